/*
 * Cuts a whole texture into a grid of equal frames and builds an Animation from them.
 */
package com.brarevel.game;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import fi.tamk.tiko.project.ilvesgame.Utilities;

public class createAnimation {

    public static Animation createAnimation(int columns, int rows, TextureRegion textureRegion, int speed) {
        // Integer division drops leftover pixels. For example, a width of 1000 split into 6
        // columns gives frames 166 px wide.
        int FRAME_WIDTH = textureRegion.getTexture().getWidth() / columns;
        int FRAME_HEIGHT = textureRegion.getTexture().getHeight() / rows;
        TextureRegion[][] tmp = TextureRegion.split(textureRegion.getTexture(), FRAME_WIDTH, FRAME_HEIGHT);
        // Place the regions into a 1D array. The Animation constructor requires a 1D array.
        TextureRegion[] animation_frames = Utilities.toTextureArray(tmp, columns, rows);
        // speed is counted in 60ths of a second per frame. For example, 2 gives a frame duration
        // of 0.0333 s.
        return new Animation(speed/60f, animation_frames);
    }

}
