/*
 * Shows a credits page: twelve localized lines and one final line drawn centred on a fixed 720 by
 * 1280 camera, with a back button on a scene2d stage that returns to the main menu. The
 * constructor builds the font, buttons, table and text and makes the stage the input processor.
 * render draws the text with the batch first and then draws the stage over it, and dispose frees
 * the stage, skin, font and batch.
 */
package com.brarevel.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

public class CreditsScreen implements Screen{

    // Text
    private int fontSize = 38, padding;
    private SpriteBatch batch = new SpriteBatch();
    private final float width = 720;
    private final float height = 1280;
    private GlyphLayout layout = new GlyphLayout();
    private I18NBundle myBundle;
    OrthographicCamera camera;
    private FreeTypeFontGenerator generator;
    private FreeTypeFontGenerator.FreeTypeFontParameter parameter;
    private BitmapFont descFont;

    // Stage
    private final Stage myStage;

    // Skin
    private final Skin buttonSkin;

    // Actions
    private TextButton playButton;
    private TextButton backButton;

    // Text
    private String[] credits;

    public CreditsScreen(final Main main, I18NBundle myBundle) {
        this.myBundle = myBundle;

        camera = new OrthographicCamera();
        camera.setToOrtho(false, width, height);

        // Create a font
        generator = new FreeTypeFontGenerator(Gdx.files.internal("calibri.ttf"));
        parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = fontSize;
        parameter.borderColor = Color.BLACK;
        parameter.borderWidth = 1;
        descFont = generator.generateFont(parameter);
        // The generated font stays usable after its generator is disposed.
        generator.dispose();

        myStage = new Stage();

        // Skin
        buttonSkin = new Skin(Gdx.files.internal("uiskin.json"));

        // Create start button
        playButton = new TextButton(myBundle.get("play"), buttonSkin, "default"){
            {
                addListener(new InputListener(){
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        // Returning true claims the touch so this listener also receives touchUp,
                        // where the screen switch happens.
                        return true;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        main.setScreen(main.getNewGameScreen(myBundle));
                    }
                });
            }
        };

        // Set the font scale of the button
        playButton.getLabel().setFontScale(Gdx.graphics.getWidth() / width, Gdx.graphics.getHeight() / height);

        // Create back button
        backButton = new TextButton(myBundle.get("backToMainMenu"), buttonSkin, "default"){
            {
                addListener(new InputListener(){
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        return true;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        main.setScreen(main.getMainMenuScreen());
                    }
                });
            }
        };

        // Set the font scale of the button
        backButton.getLabel().setFontScale(Gdx.graphics.getWidth() / width, Gdx.graphics.getHeight() / height);

        Table restartTable = new Table();
        restartTable.add(backButton)
                .expandX().width(Gdx.graphics.getWidth() * 0.33f).height(Gdx.graphics.getWidth() * 0.33f / 2)
                .padBottom(10).right()
                .padRight(Gdx.graphics.getWidth()*0.025f + (Gdx.graphics.getWidth() * 0.33f) * 1.5f)
                .padBottom(Gdx.graphics.getWidth() * 0.05f);

        restartTable.setFillParent(true);
        restartTable.setDebug(false);
        myStage.addActor(restartTable);

        // The stage takes input as soon as this screen is built, not when it is shown.
        Gdx.input.setInputProcessor(myStage);

        // Align the button to the bottom
        restartTable.bottom();

        credits = new String[12];
        for(int i = 0; i < credits.length; i++){
            // Every line comes from the same bundle key, formatted with its index as the argument.
            credits[i] = myBundle.format("creditsText", i);
        }
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.4f, 0.8f, 1.0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        // Reset each frame because the loop below keeps adding to it.
        padding = 0;

        descFont.setColor(Color.WHITE);

        for(int i = 0; i < credits.length; i++) {
            layout.setText(descFont, credits[i]);
            // Extra spacing before every pair of lines after the first
            if (i % 2 == 0 && i != 0)
                padding += layout.height * 2;

            descFont.draw(batch, credits[i], width / 2 - layout.width / 2, height - 64 - (layout.height * 2 * (i)) - padding);
        }

        layout.setText(descFont, "credits-site.example");
        // The final line uses a fixed slot 18 line steps down plus three quarters of a line, based
        // on its own height, instead of following the loop's padding.
        descFont.draw(batch, "credits-site.example", width / 2 - layout.width / 2, height - 64 - (layout.height * 2 * 18) - layout.height / 2 - layout.height / 4);


        batch.end();

        // Draw the stage to the screen
        myStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Only the stage viewport follows the window; the text camera stays 720 by 1280, so the
        // text is stretched to fit.
        myStage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    /**
     * The font generator was disposed once the font was made, so only the font is disposed here.
     */
    @Override
    public void dispose() {
        myStage.dispose();
        buttonSkin.dispose();
        descFont.dispose();
        batch.dispose();
    }
}
