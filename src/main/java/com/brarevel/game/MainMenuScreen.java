/*
 * Shows the main menu: a background, four text buttons and two icon toggles laid out in a
 * bottom-aligned table, with one music track looping behind them. Choices are kept in Preferences
 * under musicEnabled, soundEnabled and language, and each change is flushed right away. The music
 * setting reaches the track through the static VOLUME, while the sound setting is only stored and
 * shown by its icon. The buttons switch screens through Main, and hide disposes this screen, so
 * Main builds a new menu for each return.
 */
package com.brarevel.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

public class MainMenuScreen implements Screen {
	/**
	 * Shared by all instances: 1 when music is on and 0 when off, reapplied whenever the track is
	 * started.
	 */
	public static float VOLUME=1f;
	private Main main;
    private Stage stage;
    private Skin buttonSkin;
    private String LEVEL_1 = "1";
    private String LEVEL_2 = "2";
    private String LEVEL_3 = "3";
    private String LEVEL_4 = "4";
    private String LEVEL_5 = "5";
    private String SURVIVAL = "Surv";
    private TextButton playButton, instructionsButton, creditsButton, languageButton;
	/**
	 * Each icon texture holds two images side by side; render points the region at one half or the
	 * other, and the Image shows whatever the region covers.
	 */
	private final TextureRegion volumeTR;
	private final Image musicButton;
	private final TextureRegion sfxTR;
	private final Image sfxButton;	
    private I18NBundle myBundle;
    private Texture background;
    private Music music;
	private Preferences preferences;
	private OrthographicCamera camera;
	private SpriteBatch batch;
	
	public MainMenuScreen(Main main, I18NBundle myBundle, Preferences preferences) {
		background = new Texture("Textures/MainMenuBg.png");
		volumeTR = new TextureRegion(new Texture(Gdx.files.internal("Textures/volumeTR.png")));
		musicButton = new Image(volumeTR);
		sfxTR = new TextureRegion(new Texture(Gdx.files.internal("Textures/sfxTR.png")));
		sfxButton = new Image(sfxTR);
		music= Gdx.audio.newMusic(Gdx.files.internal("mus_pupupeli_level_dance2_loop.ogg"));
        this.main = main; 
		this.myBundle = myBundle;
		this.preferences=preferences;
        // getBoolean defaults to false, so on a first run the music starts muted until the player
        // turns it on.
        if(preferences.getBoolean("musicEnabled")) {
        	enableMusic();
        }
        else {
        	disableMusic();
        }
		music.setVolume(VOLUME);
		// The track plays even when muted, because disabling music only sets the volume to 0;
		// turning music back on therefore needs no restart.
		music.play();
		music.setLooping(true);
		music.setVolume(VOLUME);
		camera = new OrthographicCamera();
		camera.setToOrtho(false, Main.WORLD_WIDTH, Main.WORLD_HEIGHT);
		batch = new SpriteBatch();
		createStage();
    }
	
	public void createStage() {		
		// The new Stage becomes the input processor right away; show sets it again because another
		// screen may have taken input in the meantime.
		stage = new Stage();
		stage.clear();
		Gdx.input.setInputProcessor(stage);
		buttonSkin = new Skin(Gdx.files.internal("uiskin.json"));
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.font = main.getButtonFont();
		// Returning true from touchDown is what makes scene2d deliver the matching touchUp, so
		// each control acts on release.
		musicButton.addListener(new InputListener() {		    		
    		@Override
    		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    			return true;
    		}
    		@Override
    		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {		
    			preferences.putBoolean("musicEnabled", !preferences.getBoolean("musicEnabled"));
    			preferences.flush();
    			if(preferences.getBoolean("musicEnabled")) {
    	        	enableMusic();
    	        }
    	        else {
    	        	disableMusic();
    	        }		
    		}
		});
		
		sfxButton.addListener(new InputListener() {		    		
    		@Override
    		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    			return true;
    		}
    		@Override
    		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {		
    			// Only the flag changes here; nothing in this screen plays sound effects, and
    			// render redraws the icon from the flag on each frame.
    			preferences.putBoolean("soundEnabled", !preferences.getBoolean("soundEnabled"));
    			preferences.flush();		
    		}
		});
		
    			
        // Each button is an anonymous TextButton subclass so the listener can be attached in an
        // instance initializer; myBundle inside refers to this screen's field, so it picks up
        // language changes.
        playButton = new TextButton(myBundle.get("play"), buttonSkin, "default") {
		    {
		    	addListener(new InputListener() {		    		
		    		@Override
		    		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		    			return true;
		    		}
		    		@Override
		    		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {		
		    			// This screen's dispose does not release the track, so it is released here
		    			// before the game screen takes over.
		    			music.stop();
		    			music.dispose();
		    			main.setScreen(main.getNewGameScreen(myBundle));		    			
		    		}
		    	});
		    }
	};
	instructionsButton = new TextButton(myBundle.get("instructions"), buttonSkin, "default") {
	    {
	    	addListener(new InputListener() {
	    		@Override
	    		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
	    			return true;
	    		}
	    		@Override
	    		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {	    				    			
	    			main.setScreen(main.getInstructionsScreen(myBundle));	
	    		}
	    	});
	    }
 	};

	creditsButton = new TextButton(myBundle.get("credits"), buttonSkin, "default") {
	    {
	    	addListener(new InputListener() {		    		
	    		@Override
	    		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
	    			return true;
	    		}
	    		@Override
	    		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {		
	    			main.setScreen(main.getCreditsScreen(myBundle));
	    		}
	    	});
	    }
	};

	languageButton = new TextButton(myBundle.get("language"), buttonSkin, "default") {
	    {
	    	addListener(new InputListener() {		    		
	    		@Override
	    		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
	    			return true;
	    		}
	    		@Override
	    		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {		
	    			// An empty value means no language was ever saved, and show treats that like
	    			// English, so the first press goes to Finnish; later presses alternate between
	    			// "fi" and "en".
	    			if(preferences.getString("language").equals("en") || preferences.getString("language").equals("")) {
	    				myBundle = I18NBundle.createBundle(Gdx.files.internal("MyBundle"), main.getLocale());
	    				preferences.putString("language", "fi");
	    				preferences.flush();
	    			}
	    			else {
	    				myBundle=I18NBundle.createBundle(Gdx.files.internal("MyBundle"), main.getEnLocale());
	    				preferences.putString("language", "en");
	    				preferences.flush();
	    			}
	    			// Rebuilding the bundle relabels nothing by itself, so the four button texts
	    			// are set again from it.
	    			setTextButtons();
	    		}
	    	});
	    }
	};		
		Table menuTable = new Table();
		// Sizes come from the screen in pixels: on a 720 by 1280 screen each text button is 360 by
		// 128, and it spans all three columns so it sits alone in its row.
		menuTable.add(playButton).expandX().width(Gdx.graphics.getWidth()/2).height(Gdx.graphics.getHeight() * 0.1f).colspan(3).padBottom(40);
		menuTable.row();
		menuTable.add(instructionsButton).expandX().width(Gdx.graphics.getWidth()/2).height(Gdx.graphics.getHeight() * 0.1f).colspan(3).padBottom(25);
		menuTable.row();
		menuTable.add(creditsButton).expandX().width(Gdx.graphics.getWidth()/2).height(Gdx.graphics.getHeight() * 0.1f).colspan(3).padBottom(25);
		menuTable.row();
		menuTable.add(languageButton).expandX().width(Gdx.graphics.getWidth()/2).height(Gdx.graphics.getHeight() * 0.1f).colspan(3).padBottom(25);
		menuTable.row();
		// The two icons share the last row, each a square one tenth of the screen width (72 pixels
		// at 720 wide); their padding comes from the images' own sizes at build time.
		menuTable.add(musicButton).expandX().width(Gdx.graphics.getWidth() * 0.1f).height(Gdx.graphics.getWidth() * 0.10f).right().padRight((musicButton.getWidth()*0.1f)*1.5f).padBottom(sfxButton.getHeight()*0.1f);
		menuTable.add(sfxButton).expandX().width(Gdx.graphics.getWidth() * 0.1f).height(Gdx.graphics.getWidth() * 0.10f).left().padBottom(sfxButton.getHeight()*0.1f);
		menuTable.setFillParent(true);
		menuTable.setDebug(false);
		menuTable.bottom();
		stage.addActor(menuTable);
	}	
	public void setTextButtons() {
		playButton.setText(myBundle.get("play"));
		instructionsButton.setText(myBundle.get("instructions"));
		creditsButton.setText(myBundle.get("credits"));
		languageButton.setText(myBundle.get("language"));
	}

	/**
	 * Releases the track; Main calls this on the old menu before building a new one.
	 */
	public void stopMusic() {
		music.dispose();
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.4f,0.8f,1f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The background is stretched to the full window in pixels, using the batch's default
        // projection.
        batch.begin();
        batch.draw(background, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        batch.end();
		//Should the "X" be drawn or not?
        if(preferences.getBoolean("musicEnabled"))
        	volumeTR.setRegion(0, 0, volumeTR.getTexture().getWidth()/2, volumeTR.getTexture().getHeight());
        else
        	volumeTR.setRegion(volumeTR.getTexture().getWidth()/2, 0, volumeTR.getTexture().getWidth()/2, volumeTR.getTexture().getHeight());
        // Same rule as the music icon: the left half when on and the right half when off, so for a
        // 200-pixel-wide texture that is x 0 to 99 or x 100 to 199.
        if(preferences.getBoolean("soundEnabled"))
        	sfxTR.setRegion(0, 0, sfxTR.getTexture().getWidth()/2, sfxTR.getTexture().getHeight());
        else
        	sfxTR.setRegion(sfxTR.getTexture().getWidth()/2, 0, sfxTR.getTexture().getWidth()/2, sfxTR.getTexture().getHeight());
       
		stage.draw();        
	}
	
	private void disableMusic() {
		MainMenuScreen.VOLUME=0f;
		music.setVolume(VOLUME);
	}
	
	private void enableMusic() {
		MainMenuScreen.VOLUME=1f;
		music.setVolume(VOLUME);
	}
	
	@Override
	public void show() {
		// Input is taken back from whichever screen had it, and the bundle is rebuilt from the
		// saved language: "fi" gives Finnish and anything else gives English, rather than the
		// default locale that Main uses.
		Gdx.input.setInputProcessor(stage);
		music.play();
		music.setVolume(VOLUME);	
		if(preferences.getString("language").equals("fi")) {
			myBundle = I18NBundle.createBundle(Gdx.files.internal("MyBundle"), main.getLocale());
			preferences.flush();
		}else {		
			myBundle = I18NBundle.createBundle(Gdx.files.internal("MyBundle"), main.getEnLocale());
			preferences.flush();
		}
		setTextButtons();
	}
	
	@Override
	public void hide() {
		// Because hide disposes, each menu is shown once; returning to the menu needs a fresh one
		// from Main.getMainMenuScreen.
		dispose();
	}
	@Override
	public void pause() {
	}
	@Override
	public void resume() {
	}
	@Override
	public void resize(int x, int y) {
		stage.getViewport().update(x, y, true);
	}
	@Override
	public void dispose() {
		// Releases the stage, skin, icon textures, batch and background, but not the music, which
		// stopMusic or the play button handles.
		stage.dispose();
		buttonSkin.dispose();
		volumeTR.getTexture().dispose();
		sfxTR.getTexture().dispose();
		batch.dispose();
		background.dispose();
	}
}
