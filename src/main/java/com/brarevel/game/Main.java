/*
 * Runs the app. It loads the saved language into a message bundle and shows a splash screen, which
 * gives way to the main menu after 2.5 seconds or when skipSplash is called. It also builds two
 * fonts from one TrueType file. The screen getters build a fresh screen on each call, and before
 * replacing the one from the previous call they stop its music or dispose it. The bundle and the
 * preferences are passed to the screens it builds.
 */
package com.brarevel.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Timer;

import java.util.Locale;

public class Main extends Game {
	public static final float WORLD_WIDTH = 7.2f;
	public static final float WORLD_HEIGHT = 12.8f;
	private SplashScreen splashScreen;
	private MyGdxGame gameScreen;
	private Timer timer;
	private MainMenuScreen mainMenuScreen;
	private CreditsScreen creditsScreen;
	private InstructionsScreen instructionsScreen;
	private FeedbackScreen feedbackScreen;
	private FreeTypeFontGenerator generator;
    private FreeTypeFontGenerator.FreeTypeFontParameter parameter;
    private BitmapFont defaultFont;
    private BitmapFont buttonFont;
    private int FONT_SIZE=32;
    private Preferences preferences;
    private I18NBundle myBundle;
   	private Locale locale= new Locale("fi","FI");
   	private Locale enLocale= new Locale("en","UK");
    private Locale defaultLocale = Locale.getDefault();

	@Override
	public void create() {							
		preferences = Gdx.app.getPreferences("MyPreferences");
		// getString returns an empty string for a key that was never saved, so a first run falls
		// to the JVM default locale rather than Finnish.
		if(preferences.getString("language").equals("fi")) {
			myBundle = I18NBundle.createBundle(Gdx.files.internal("MyBundle"), locale);
			preferences.flush();
		}else {		
			myBundle = I18NBundle.createBundle(Gdx.files.internal("MyBundle"),defaultLocale);
			preferences.flush();
		}
		preferences.flush();
		// The menu is built here, before the fonts below exist, so getButtonFont still returns
		// null while its constructor runs.
		mainMenuScreen = new MainMenuScreen(this, myBundle, preferences);
		splashScreen=new SplashScreen(this);			
		setScreen(splashScreen);		
		timer = new Timer();
		// The arguments are a delay of 2.5 s, an interval of 0 and a repeat count of 0, so the
		// task runs once and switches to the menu unless skipSplash has already stopped the timer.
		timer.scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				setScreen(mainMenuScreen);			
			}
		}, 2.5F, 0f, 0);		
		/***
    	 * Generating fonts with FreeTypeFont
    	 */
        this.generator=new FreeTypeFontGenerator(Gdx.files.internal("calibri.ttf"));
        this.parameter=new FreeTypeFontGenerator.FreeTypeFontParameter();
        this.parameter.size=FONT_SIZE;
        this.parameter.borderColor=Color.BLACK;
        this.parameter.borderWidth=1;
        this.defaultFont=generator.generateFont(parameter);
        // Both fonts come from the same parameters: size 32 with a one-pixel black border.
        buttonFont = generator.generateFont(parameter);    		
        generator.dispose(); //The fonts keep their own glyphs, so the generator is no longer needed
	}
	
	// Each of these three screens is built anew on every visit, so the one from the last visit is
	// disposed first.
	public CreditsScreen getCreditsScreen(I18NBundle myBundle) {
		if(creditsScreen != null) creditsScreen.dispose();
		creditsScreen = new CreditsScreen(this, myBundle);
		return creditsScreen;
	}
	public InstructionsScreen getInstructionsScreen(I18NBundle myBundle) {
		if(instructionsScreen != null) instructionsScreen.dispose();
		instructionsScreen = new InstructionsScreen(this, myBundle);
		return instructionsScreen;
	}
	
	public FeedbackScreen createFeedbackScreen(I18NBundle myBundle, Meals meals, int[][] top3Combos, float duration, float meter) {
		if(feedbackScreen != null) feedbackScreen.dispose();
		feedbackScreen = new FeedbackScreen(this, myBundle, meals, top3Combos, duration, preferences, meter);
		return feedbackScreen;
	}
	
	public Locale getLocale() {
		return locale;
	}
	public Locale getEnLocale() {
		return enLocale;
	}
	public Locale getDefaultLocale() {
		return defaultLocale;
	}
	/**
	 * Stopping the timer keeps the pending task from firing later and setting the menu a second
	 * time.
	 */
	public void skipSplash() {
		timer.stop();
		setScreen(mainMenuScreen);
	}
	
	@Override
	public void render () {
		super.render();		
	}
	
	/**
	 * Each stopMusic call is guarded because gameScreen is null until a game has been started; the
	 * resulting NullPointerException is only logged. A new menu is then built, since the previous
	 * one disposes itself when hidden.
	 */
	public MainMenuScreen getMainMenuScreen() {
		try {
			gameScreen.stopMusic();
		} catch (NullPointerException e) {
			System.err.println("First time running");
		}
		try {
			mainMenuScreen.stopMusic();
		} catch (NullPointerException e) {
			System.err.println("First time running");
		}
		mainMenuScreen = new MainMenuScreen(this, myBundle, preferences);
		return mainMenuScreen;
	}
	/**
	 * Stops the previous game's music, if there was a game, and returns a new game screen that
	 * shares the preferences with the menu.
	 */
	public MyGdxGame getNewGameScreen(I18NBundle myBundle) {
		try {
			gameScreen.stopMusic();
		} catch (NullPointerException e) {
			System.err.println("First time running");
		}
		gameScreen = new MyGdxGame(this, myBundle, preferences);
		return gameScreen;
	}
	public BitmapFont getDefaultFont() {
    	return defaultFont;
    }
	public BitmapFont getButtonFont() {
		return buttonFont;
	}
    
	/**
	 * Only the two fonts are released here; the generator was already disposed in create.
	 */
	@Override
	public void dispose() {
		defaultFont.dispose();
	    buttonFont.dispose();
	}
}
