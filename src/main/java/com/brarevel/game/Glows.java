package com.brarevel.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/*
This class is used to provide glow color that is applied to the items near the user.
 */

public class Glows {

    private TextureRegion textureRegion; //glow texture
    private Color[] colors; //array of all the possible color values


    public Glows() {
        // There are exactly 11 colours at indices 0 to 10, so an index chosen from this array must
        // stay below 11.
        this.colors = new Color[11];
        this.textureRegion = new TextureRegion(new Texture("Textures/glow.png"));
        // Each entry is a new Color, so changing one in place does not change the shared Color
        // constants.
        this.colors[0] = new Color(Color.RED);
        this.colors[1] = new Color(Color.VIOLET);
        this.colors[2] = new Color(Color.BLUE);
        this.colors[3] = new Color(Color.ORANGE);
        this.colors[4] = new Color(Color.YELLOW);
        this.colors[5] = new Color(Color.CYAN);
        this.colors[6] = new Color(Color.BLACK);
        this.colors[7] = new Color(Color.WHITE);
        this.colors[8] = new Color(Color.GRAY);
        this.colors[9] = new Color(Color.GREEN);
        this.colors[10] = new Color(Color.PINK);
    }

    public Color[] getColors() { return this.colors; }

    public TextureRegion getTextureRegion() { return this.textureRegion; }
}
