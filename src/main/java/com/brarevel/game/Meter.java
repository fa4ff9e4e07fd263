/*
 * Tracks a value that starts at 50 and, once startTimer runs, drains by 0.5 every 0.2 seconds,
 * while cycling a looping sprite-sheet animation for drawing.
 */
package com.brarevel.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;

import fi.tamk.tiko.project.ilvesgame.Utilities;

public class Meter extends GameObject {
	
	private float stateTime;
	private TextureRegion currentFrameTexture;
	private Animation<TextureRegion> walkAnimation;
	private float current=50;
	/**
	 * Field initializers run before the constructor body, so the sheet is already loaded when
	 * createWalkAnimation reads it.
	 */
	private TextureRegion textureRegion = new TextureRegion(new Texture("Textures/mittari_sheet.png"));
	private float maximum;
	private Timer timer;

	public Meter(int maximum) {
		createWalkAnimation();
		this.maximum=maximum;
		timer = new Timer();
	}

	public float getMaximum() {
		return maximum;
	}
	
	public Timer getTimer() {
		return timer;
	}
	
	public float getCurrent() {
		return current;
	}

	public void setCurrent(float current) {
		this.current=current;
	}

	public void startTimer() {
		// With a delay of 0, an interval of 0.2 s and no repeat count, the task runs at once and
		// then keeps repeating: 2.5 units a second, taking 50 to 0 in 20 seconds. It only
		// subtracts while the value is above 0.
		timer.scheduleTask(new Timer.Task() {
			@Override
			public void run() {

				if (current>0)
					current=current-0.5f;
			}
		}, 0f, 0.2f);	
	}


	public void update() {
		stateTime += Gdx.graphics.getDeltaTime();
		// Must be called on each frame; the looping flag wraps the time so the frames cycle.
		currentFrameTexture = walkAnimation.getKeyFrame(stateTime, true);
	}

	public TextureRegion getCurrentFrameTexture() {
		return currentFrameTexture;
	}

	private void createWalkAnimation() { 
		int tileWidth=textureRegion.getTexture().getWidth()/2;
		System.err.println(tileWidth);
		int tileHeight=textureRegion.getTexture().getHeight()/15;
		System.err.println(tileHeight);
		// Integer division splits the sheet into a 2 by 15 grid; if all 30 tiles become frames, at
		// 1/30 s each a loop lasts one second.
		TextureRegion[] allFrames=Utilities.toTextureArray(TextureRegion.split(textureRegion.getTexture(), tileWidth, tileHeight),2,15);
		walkAnimation=new Animation<>(0.033333335f, allFrames); 
		currentFrameTexture=walkAnimation.getKeyFrame(stateTime,true);
	}
}
