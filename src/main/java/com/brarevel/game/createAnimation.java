package com.brarevel.game;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import fi.tamk.tiko.project.ilvesgame.Utilities;

public class createAnimation {

    /**
     * Splits the whole texture behind the region into a columns by rows grid; the region's own
     * bounds are ignored.
     */
    public static Animation createAnimation(int columns, int rows, TextureRegion textureRegion, int speed) {
        int FRAME_COLS = columns;
        int FRAME_ROWS = rows;
        int FRAME_WIDTH = textureRegion.getTexture().getWidth() / FRAME_COLS;
        int FRAME_HEIGHT = textureRegion.getTexture().getHeight() / FRAME_ROWS;
        TextureRegion[][] tmp = TextureRegion.split(textureRegion.getTexture(), FRAME_WIDTH, FRAME_HEIGHT);
        // Place the regions into a 1D array. The Animation constructor requires a 1D array.
        TextureRegion[] animation_frames = Utilities.toTextureArray(tmp, FRAME_COLS, FRAME_ROWS);
        // speed counts 1/60 second ticks per frame: speed 2 gives 2/60 s, so 30 frames loop in one
        // second. Integer division would give zero, hence 60f.
        Animation idleAnimation = new Animation(speed/60f, animation_frames);
        return idleAnimation;
    }

}
