/*
 * Shows the game's objective text with two buttons, one starting a new game and one returning to
 * the main menu. The constructor builds a bordered 36-pixel font from calibri.ttf, loads the
 * translated objective text, and places both buttons in a bottom-aligned table on a stage that
 * becomes the input processor. render draws the text through a 720x1280 camera, then draws the
 * stage on top of it, and dispose frees the stage, skin, font and batch.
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

public class InstructionsScreen implements Screen {
    private int fontSize = 36;
    private SpriteBatch batch = new SpriteBatch();
    OrthographicCamera camera;
    private I18NBundle myBundle;
    private TextButton playButton;
    private final Stage myStage;
    private final Skin buttonSkin;
    private BitmapFont descFont;
    private FreeTypeFontGenerator generator;
    private FreeTypeFontGenerator.FreeTypeFontParameter parameter;
    private GlyphLayout layout;
    private String wrappedText;
    private TextButton backButton;
    private final float width = 720f;
    private final float height = 1280f;
    public InstructionsScreen(Main main, I18NBundle myBundle) {
        this.layout = new GlyphLayout();
        this.myBundle = myBundle;

        this.camera = new OrthographicCamera();
        this.camera.setToOrtho(false, width, height);
        this.generator = new FreeTypeFontGenerator(Gdx.files.internal("calibri.ttf"));
        this.parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        this.parameter.size = this.fontSize; // <-- Font size in pixels (not points!)
        this.parameter.borderColor = Color.BLACK;
        this.parameter.borderWidth = 1f;
        this.descFont = this.generator.generateFont(this.parameter);
        // The generated font keeps its own glyph textures, so the generator can be released as
        // soon as the font is made.
        this.generator.dispose();
        myStage = new Stage();
        buttonSkin = new Skin(Gdx.files.internal("uiskin.json"));
        this.playButton = new TextButton(myBundle.get("play"), buttonSkin, "default"){
            {
                addListener(new InputListener(){
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                        // Returning true claims the touch, which is what lets this listener
                        // receive the matching touchUp.
                        return true;
                    }
                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button){
                       // The menu music is stopped only on this path; going back to the menu
                       // leaves it playing.
                       main.getMainMenuScreen().stopMusic();
                       main.setScreen(main.getNewGameScreen(myBundle));
                    }
                });
            };
        };
        // Labels are scaled by the real screen size over 720x1280, so a 1080x1920 screen gives a
        // scale of 1.5 on both axes, because the stage works in screen pixels rather than camera
        // units.
        this.playButton.getLabel().setFontScale(Gdx.graphics.getWidth() / this.width, Gdx.graphics.getHeight() / this.height);
        // Back to menu
        this.backButton = new TextButton(myBundle.get("backToMainMenu"), buttonSkin, "default") {
            {
                addListener(new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        return true;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        main.setScreen(main.getMainMenuScreen());
                    }

                    ;
                });
            }
        };

        this.backButton.getLabel().setFontScale(Gdx.graphics.getWidth() / this.width, Gdx.graphics.getHeight() / this.height);
        Table restartTable = new Table();
        // Each button is a third of the screen wide and half as tall as wide; back sits right in
        // its cell and play sits left, so they meet near the middle, and the later padBottom of 5%
        // replaces the earlier 10.
        restartTable.add(this.backButton).expandX().width(Gdx.graphics.getWidth() * 0.33f).height(Gdx.graphics.getWidth() * 0.33f / 2).padBottom(10).right().padRight(Gdx.graphics.getWidth() * 0.05f).padBottom(Gdx.graphics.getWidth() * 0.05f);
        restartTable.add(this.playButton).expandX().width(Gdx.graphics.getWidth() * 0.33f).height(Gdx.graphics.getWidth() * 0.33f / 2).padBottom(10).left().padBottom(Gdx.graphics.getWidth() * 0.05f);
        restartTable.setFillParent(true);
        restartTable.setDebug(false); //set true to show table debug lines
        myStage.addActor(restartTable);
        // Input is routed here in the constructor, since show is empty.
        Gdx.input.setInputProcessor(this.myStage);

        restartTable.bottom();
        this.layout.setText(this.descFont, "Yritä kerätä kolme samalla värillä");
        // Semicolons in the bundle text mark line breaks.
        this.wrappedText = myBundle.get("objective").replace(';', '\n');

    }
    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.4f, 0.8f, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.batch.setProjectionMatrix(this.camera.combined);
        this.batch.begin();
        // x is half the 720 width minus half the width measured at 525, and y is 64 below the 1280
        // top, since the font draws downward from y.
        this.descFont.draw(this.batch, this.wrappedText, (width /2) - this.layout.width /2, 1216);
        this.batch.end();
        // The stage is drawn after batch.end so the buttons appear over the text.
        this.myStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // true recentres the stage camera on the new viewport size.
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

    @Override
    public void dispose() {
        myStage.dispose();
        buttonSkin.dispose();
        this.descFont.dispose();
        this.batch.dispose();
    }
}
