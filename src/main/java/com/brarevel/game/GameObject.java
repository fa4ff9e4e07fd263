package com.brarevel.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

/*
 * GameObject is the base class for gameobjects in the game
 * It extends libGDX's sprite class with these classes we can create simple 2d graphics easily.
 */

public class GameObject extends Sprite{
    /**
     * The no-argument form leaves the sprite with no texture and the default size.
     */
    public GameObject() {

    }

    public GameObject(Texture texture) {
        super(texture);
        // The size is in world units, not pixels. It sets every textured object to 6 by 3,
        // whatever the image size.
        this.setSize(6f,3f);
    }

    public Sprite getGameObject() {
        return this;
    }


}
