/*
 * Shows four logo textures on a light blue background until any touch or click calls
 * main.skipSplash. The logos are drawn in world units through a camera sized to Main.WORLD_WIDTH
 * by Main.WORLD_HEIGHT, and they are released in dispose.
 */
package com.brarevel.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

//This would be called when the game is started
public class SplashScreen implements Screen {

    private Main main;
    private OrthographicCamera camera;
    private SpriteBatch batch;

    private Texture tamk;
    private Texture tiko;
    private Texture ukk;
    private Texture peto;

    public SplashScreen(Main main) {

        this.main = main; //assign game

        camera = new OrthographicCamera();
        // The camera works in world units, so every logo size below is the texture's pixel size
        // times a scale factor.
        camera.setToOrtho(false, Main.WORLD_WIDTH, Main.WORLD_HEIGHT);
        batch = new SpriteBatch();

        tamk = new Texture("Textures/logos/tamk_eng_pysty_RGB.png"); //assign texture when starting Screen
        tiko = new Texture("Textures/logos/tiko_musta_eng.png");
        ukk = new Texture("Textures/logos/ukkinstitute.png");
        peto = new Texture("Textures/logos/PETO-logo.png");
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.4f, 0.8f, 1f, 1); //color of the background
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Rendering still finishes for this frame after skipSplash is called.
        if(Gdx.input.justTouched()) {
            //Go to next screen
            main.skipSplash();
        }

        batch.setProjectionMatrix(camera.combined);
        // Each logo is centred horizontally with x = WORLD_WIDTH/2 − scaledWidth/2. Its top edge
        // sits 25%, 45%, 48% or 74% of WORLD_HEIGHT below the top, because y = WORLD_HEIGHT −
        // scaledHeight − offset.
        batch.begin();
            //TAMK
            batch.draw(tamk, Main.WORLD_WIDTH / 2f - tamk.getWidth() * 0.0015f / 2f, (Main.WORLD_HEIGHT - tamk.getHeight() * 0.0015f) - Main.WORLD_HEIGHT * 0.25f, tamk.getWidth() * 0.0015f, tamk.getHeight() * 0.0015f);
            //TIKO
            batch.draw(tiko, Main.WORLD_WIDTH / 2f - tiko.getWidth() * 0.005f / 2f, (Main.WORLD_HEIGHT - tiko.getHeight() * 0.005f) - Main.WORLD_HEIGHT * 0.45f, tiko.getWidth() * 0.005f, tiko.getHeight() * 0.005f);
            //UKK
            batch.draw(ukk, Main.WORLD_WIDTH / 2f - ukk.getWidth() * 0.008f / 2f, (Main.WORLD_HEIGHT - ukk.getHeight() * 0.008f) - Main.WORLD_HEIGHT * 0.48f, ukk.getWidth() * 0.008f, ukk.getHeight() * 0.008f);
            //PETO
            batch.draw(peto, Main.WORLD_WIDTH / 2f - peto.getWidth() * 0.007f / 2f, (Main.WORLD_HEIGHT - peto.getHeight() * 0.007f) - Main.WORLD_HEIGHT * 0.74f, peto.getWidth() * 0.007f, peto.getHeight() * 0.007f);
        batch.end();
    }

    /**
     * The camera is not changed on resize, so the layout keeps its world size.
     */
    @Override
    public void resize(int width, int height) {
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
     * hide does nothing, so the textures and batch stay loaded until this is called.
     */
    @Override
    public void dispose() {
        //Release the textures and the batch
        tamk.dispose();
        tiko.dispose();
        ukk.dispose();
        peto.dispose();
        batch.dispose();
    }
}
