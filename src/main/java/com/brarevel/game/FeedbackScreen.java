package com.brarevel.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

/*
This is the game over screen which appears when the game ends. All of the different game stats are briefly shown on this screen
 */

public class FeedbackScreen implements Screen {
    /**
     * Game over screen for one session. It builds its fonts, textures, stage and buttons in the
     * constructor, then draws the two best meal combos, the current and best times, the win or
     * lose text and the record notice.
     */
    private Main main;
    private SpriteBatch spriteBatch = new SpriteBatch();
    private float padding;  // padding from the top of the screen
    private float width = 720; // screen width
    private float height = 1280; // screen height
    private Texture unhealthy = new Texture("Textures/unhealthy.png"); //texture image that is shown if meal combo is unhealthy
    private Texture healthy = new Texture("Textures/healthy2.png"); //texture image that is shown if meal combo is healthy
    private float duration; //length of the game session
    private int minutes; //length of the game session in minutes
    private int seconds;//length of the game session in seconds
    private boolean newRecord; //is true when a new record time is set
    private boolean completed;//true when endmeter has been filled
    private OrthographicCamera camera;
    private BitmapFont myFont; //mealtrio font
    private GlyphLayout layout; //this is used to measure the text layout
    private Sprite glyphSprite;
    private int srcX;
    private int srcY;
    private Sprite xSprite; //this sprite contains the x character
    private int fontSize = 32;
    private FreeTypeFontGenerator generator; //this is used to generate a new bitmapfont
    private FreeTypeFontGenerator.FreeTypeFontParameter parameter;
    private BitmapFont descFont; //used to write meal combo descriptions
    private BitmapFont timeFont; //used to write time details
    private Meals meals; //arraylist of all the meal objects
    private int[][] top3Combos; //integer array containing the best meal combination details and total score.
    private String wrappedText; //text to be written on the screen
    private I18NBundle myBundle; //translation bundle that contains all the translated strings
    private Skin buttonSkin;
    private Stage restartStage; //the stage that buttons and texttables are drawn upon
    private BitmapFont.Glyph glyph;
    private Preferences preferences; //used to store global high score (lowest time record)
    private String[] descriptions; //the meal combo descriptions that are shown on this screen


    /**
     * top3Combos must hold at least two rows, and each row must have a combo index at [0] and a
     * count at [1], because rows 0 and 1 are both read here and in render. A meter of 95 or more
     * counts as completed, and only a completed run can set the stored best time.
     */
    public FeedbackScreen(Main main, I18NBundle myBundle, Meals meals, int[][] top3Combos, float duration, Preferences preferences, float meter) {
        this.preferences = preferences;
        this.duration = duration;
        // The cast applies before the division, so fractions are dropped, e.g. 125.7 seconds gives
        // minutes 2 and seconds 5.
        this.minutes = (int)duration/60;
        this.seconds = (int)duration%60;
        System.err.println(this.minutes + ":" + this.seconds + " meter: " + meter);
        System.err.println("current:" + this.duration + " pref: " + this.preferences.getFloat("duration"));
        if(meter >= 95) {
            System.out.println("TRUE");
            this.completed = true;
            // A stored value of 0 means no record yet, and that case is caught by the else branch.
            // Any positive duration is not less than 0, so this first test cannot catch it.
            if(duration < this.preferences.getFloat("duration")) { // if new global high score has been set
                System.out.println("New record!");
                this.preferences.putFloat("duration", duration);
                this.preferences.flush();
                this.newRecord = true;
            } else if(this.preferences.getFloat("duration") == 0) { //if there is no previous record
                System.err.println("No previous record found!!!");
                this.preferences.putFloat("duration", duration);
                this.preferences.flush();
                this.newRecord = true;
            }
        }
        this.camera = new OrthographicCamera();
        this.camera.setToOrtho(false, this.width, this.height);
        myFont = main.getDefaultFont();
        // This changes the shared default font from Main, so every other user of that font is
        // scaled by 2 as well.
        myFont.getData().setScale(2f);
        layout = new GlyphLayout();
        glyphSprite = new Sprite();
        xSprite = new Sprite(new Texture("Textures/ex.png"));


        this.generator = new FreeTypeFontGenerator(Gdx.files.internal("calibri.ttf"));
        this.parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        this.parameter.size = this.fontSize; // <-- Font size in pixels (not points!)
        this.parameter.borderColor = Color.BLACK;
        this.parameter.borderWidth = 1f;
        this.descFont = this.generator.generateFont(this.parameter);
        // Both fonts come from the same parameters and differ only in the 1.5 scale applied to
        // timeFont.
        this.timeFont = this.generator.generateFont(this.parameter);
        this.timeFont.getData().setScale(1.5f);
        this.generator.dispose(); // both fonts are made, so the generator can go


        this.meals = meals;

        this.top3Combos = top3Combos;
        this.myBundle = myBundle;


        // Restart button
        buttonSkin = new Skin(Gdx.files.internal("uiskin.json"));

        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();

        style.font = main.getDefaultFont();


        restartStage = new Stage();


        TextButton restartButton = new TextButton(myBundle.get("restart"), buttonSkin, "default") {
            {
                addListener(new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        return true;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        // The screen reference captured here is used because the anonymous button
                        // subclass has no myBundle of its own.
                        main.setScreen(main.getNewGameScreen(FeedbackScreen.this.myBundle));
                    }
                });
            }
        };


        // The button label is scaled by the ratio of the real screen to the 720x1280 design size,
        // which keeps it in proportion on other resolutions.
        restartButton.getLabel().setFontScale(Gdx.graphics.getWidth()/width, Gdx.graphics.getHeight()/height);

        // Back to menu button
        TextButton backButton = new TextButton(myBundle.get("backToMainMenu"), buttonSkin, "default") {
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
                });
            }
        };

        backButton.getLabel().setFontScale(Gdx.graphics.getWidth()/width, Gdx.graphics.getHeight()/height);

        Table restartTable = new Table();
        restartTable.add(backButton).expandX().width(Gdx.graphics.getWidth() * 0.33f).height(Gdx.graphics.getWidth() * 0.33f / 2).padBottom(10).right().padRight(Gdx.graphics.getWidth() * 0.05f).padBottom(Gdx.graphics.getWidth() * 0.05f);
        restartTable.add(restartButton).expandX().width(Gdx.graphics.getWidth() * 0.33f).height(Gdx.graphics.getWidth() * 0.33f / 2).padBottom(10).left().padBottom(Gdx.graphics.getWidth() * 0.05f);
        restartTable.setFillParent(true);
        restartTable.setDebug(false); //set true to show table debug lines
        restartStage.addActor(restartTable);
        // This stage becomes the input processor, so only these two buttons receive touches while
        // this screen is shown.
        Gdx.input.setInputProcessor(restartStage);

        restartTable.bottom();

        this.descriptions = new String[2];
        // Put first two best combinations in this array
        for(int i = 0; i < descriptions.length; i++) {
            // Each semicolon in the translated description becomes a line break, so translators
            // use ';' to split lines.
            this.descriptions[i] = myBundle.format("comboDescription",top3Combos[i][0]).replace(';', '\n');
        }

        // This takes the glyph for '9'. render uses it for the "99" drawing, which draws that one
        // glyph twice.
        this.glyph = myFont.getData().getGlyph('9');
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.4f, 0.8f, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        spriteBatch.setProjectionMatrix(camera.combined);
        spriteBatch.begin();
        // The width and height of "99x" in myFont are the base unit for sizing the healthy and
        // unhealthy banners below.
        layout.setText(myFont, "99x");
        padding = 400;
        //Below, displays a large texture image that indicates if meal combo was healthy or not

        if(top3Combos[0][0] > 6) {
            spriteBatch.draw(unhealthy,width*0.1f - layout.width/2, height - height*0.03f, layout.width + height*0.09f + width * 0.78f - layout.width, layout.height * -9.5f);
        } else {
            spriteBatch.draw(healthy,width*0.1f - layout.width/2, height - height*0.03f, layout.width + height*0.09f + width * 0.78f - layout.width, layout.height * -9.5f);
        }

        if(top3Combos[1][0] > 6) {
            // The second banner is shifted down by padding, which is 400.
            spriteBatch.draw(unhealthy,width*0.1f - layout.width/2, height - height*0.03f - padding, layout.width + height*0.09f + width * 0.78f - layout.width, layout.height * -9.5f);
        } else {
            spriteBatch.draw(healthy,width*0.1f - layout.width/2, height - height*0.03f - padding, layout.width + height*0.09f + width * 0.78f - layout.width, layout.height * -9.5f);
        }

        //loops through two times to show one regular and healthy meal combination

        for(int i = 0; i < descriptions.length; i++) {
        wrappedText = "";
            this.layout.setText(myFont, "99x");
            // Padding is reset each pass because it is doubled at the end of the loop body. For
            // i=1 the offset padding*i is therefore 400.
            padding = 400;
            //draw the meal combination of the three meals on the left
            for(int j = 0; j < 3; j++) {
                // The combo index times 3 gives the start of that combo's three consecutive foods
                // in the breakfast list. For example, combo 2 uses foods 6, 7 and 8.
                spriteBatch.draw(meals.getBreakfastArr().get(top3Combos[i][0] * 3 + j).getTexture(), width*0.14f, height - height*0.125f - layout.height * j * 2.6f - padding*i, width * 0.12f, width * 0.12f);
            }
            // Counts above 9 are always shown as "99x" using the stored glyph, drawn twice. They
            // are not rendered as their real digits.
            if(top3Combos[i][1] > 9) {
                // below statements are used to draw the 99x text used to describe high score
                srcX = this.glyph.srcX + myFont.getRegion().getRegionX();
                srcY = this.glyph.srcY + myFont.getRegion().getRegionY();
                glyphSprite.setRegion(myFont.getRegion().getTexture());
                glyphSprite.setRegion(srcX, srcY, this.glyph.width, this.glyph.height);
                // The glyph is drawn rotated 90 degrees and scaled by 2, so the "99x" text reads
                // vertically.
                spriteBatch.draw(glyphSprite, width * 0.110f, height - height * 0.22f - padding * i, 0, 0, layout.width / 5f, layout.height / 2f, 2, 2, 90);
                spriteBatch.draw(glyphSprite, width * 0.110f, height - height * 0.18f - padding * i, 0, 0, layout.width / 5f, layout.height / 2f, 2, 2, 90);
                spriteBatch.draw(xSprite, width * 0.110f, height - height * 0.14f - padding * i, 0, 0, layout.width / 5f, layout.height / 3f, 2, 2, 90);
            } else {
                // A local glyph, so the stored '9' for the "99" drawing stays as it is. The count
                // has one digit here.
                BitmapFont.Glyph glyph = myFont.getData().getGlyph(String.valueOf(top3Combos[i][1]).charAt(0));
                // below statements are used to draw the 9x text used to describe high score
                srcX = glyph.srcX + myFont.getRegion().getRegionX();
                srcY = glyph.srcY + myFont.getRegion().getRegionY();
                glyphSprite.setRegion(myFont.getRegion().getTexture());
                glyphSprite.setRegion(srcX, srcY, glyph.width, glyph.height);
                spriteBatch.draw(glyphSprite, width * 0.110f, height - height * 0.21f - padding * i, 0, 0, layout.width / 5f, layout.height / 2f, 2, 2, 90);
                spriteBatch.draw(xSprite, width * 0.110f, height - height * 0.17f - padding * i, 0, 0, layout.width / 5f, layout.height / 3f, 2, 2, 90);
            }
            layout.setText(descFont, this.descriptions[i]);
            this.wrappedText = this.descriptions[i];
            descFont.draw(spriteBatch, wrappedText, width * 0.265f, height - height*0.04f - padding * i);
            padding *= 2;
        }

        // Below, these statements display the time related information
        // These kind of if-statements calculate time to make sure that it is written correctly

        layout.setText(timeFont, myBundle.get("bestTime") + " " + (int)this.preferences.getFloat("duration")/60 + ":" + (int)this.preferences.getFloat("duration")%60);
        // Each part shorter than two digits gets a leading "0". For example, 65 seconds shows as
        // 01:05.
        if(String.valueOf((int)this.duration/60).length() < 2 && String.valueOf((int)this.duration%60).length() < 2) {
            timeFont.draw(spriteBatch, myBundle.get("currentTime") + " 0" + (int)this.duration/60 + ":0" + (int)this.duration%60, width/2 - layout.width * 1.1f, height/2 - height/8 - layout.height * 7);
        } else if(String.valueOf((int)this.duration%60).length() < 2) {
            timeFont.draw(spriteBatch, myBundle.get("currentTime") + " " + (int)this.duration/60 + ":0" + (int)this.duration%60, width/2 - layout.width * 1.1f, height/2 - height/8 - layout.height * 7);
        } else if(String.valueOf((int)this.duration/60).length() < 2) {
            timeFont.draw(spriteBatch, myBundle.get("currentTime") + " 0" + (int)this.duration/60 + ":" + (int)this.duration%60, width/2 - layout.width * 1.1f, height/2 - height/8 - layout.height * 7);
        } else {
            timeFont.draw(spriteBatch, myBundle.get("currentTime") + " " + (int)this.duration/60 + ":" + (int)this.duration%60, width/2 - layout.width * 1.1f, height/2 - height/8 - layout.height * 7);
        }

        if(String.valueOf((int)this.preferences.getFloat("duration")/60).length() < 2 && String.valueOf((int)this.preferences.getFloat("duration")%60).length() < 2) {
            timeFont.draw(spriteBatch, myBundle.get("bestTime") + " 0" + (int)this.preferences.getFloat("duration")/60 + ":0" + (int)this.preferences.getFloat("duration")%60, width/2, height/2 - height/8 - layout.height * 7);
        } else if(String.valueOf((int)this.preferences.getFloat("duration")%60).length() < 2) {
            timeFont.draw(spriteBatch, myBundle.get("bestTime") + " " + (int)this.preferences.getFloat("duration")/60 + ":0" + (int)this.preferences.getFloat("duration")%60, width/2, height/2 - height/8 - layout.height * 7);
        } else if(String.valueOf((int)this.preferences.getFloat("duration")/60).length() < 2) {
            timeFont.draw(spriteBatch, myBundle.get("bestTime") + " 0" + (int)this.preferences.getFloat("duration")/60 + ":" + (int)this.preferences.getFloat("duration")%60, width/2, height/2 - height/8 - layout.height * 7);
        } else {
            timeFont.draw(spriteBatch, myBundle.get("bestTime") + " " + (int)this.preferences.getFloat("duration")/60 + ":" + (int)this.preferences.getFloat("duration")%60, width/2, height/2 - height/8 - layout.height * 7);
        }

        if(this.completed) {
            layout.setText(myFont, myBundle.get("win"));
            myFont.draw(spriteBatch, myBundle.get("win"), width/2 - layout.width/2, height/2 - height/8 - layout.height);
        } else {
            layout.setText(myFont, myBundle.get("lose"));
            myFont.draw(spriteBatch, myBundle.get("lose"), width/2 - layout.width/2, height/2 - height/8 - layout.height);
        }

        if(newRecord) {
            layout.setText(myFont, myBundle.get("newRecord"));
            myFont.draw(spriteBatch, myBundle.get("newRecord"), width/2 - layout.width/2, height/2 - height/8 - layout.height * 2.5f - layout.height/2);
        }
        spriteBatch.end();
        // The stage is drawn after the batch has ended, so the buttons appear on top of everything
        // else.
        restartStage.draw();

    }

    @Override
    public void resize(int width, int height) {
        restartStage.getViewport().update(width, height, true);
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
     * The generator was disposed in the constructor. myFont is the font shared from Main, so it is
     * not disposed here.
     */
    @Override
    public void dispose() {
        buttonSkin.dispose();
        restartStage.dispose();
        spriteBatch.dispose();
        descFont.dispose();
        timeFont.dispose();
        healthy.dispose();
        unhealthy.dispose();
        xSprite.getTexture().dispose();
    }
}
