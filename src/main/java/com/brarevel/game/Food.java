package com.brarevel.game;

import com.badlogic.gdx.graphics.Texture;

/*
This class instantiates all meal objects that can be found in the game. It holds information such as amount and name that is necessary in the game
 */

public class Food {
    /**
     * The tag is printed on each increase as a simple marker in the console.
     */
    private String TAG = "FOOD CLASS";
    private String name; //name of the meal
    private Texture texture; //image that present meal object
    private int amount; // amount of the meal that can be found in the level

    /**
     * The amount always starts at 0 and only grows through increaseAmount.
     */
    public Food(String name, Texture texture) {
        this.name = name;
        this.amount = 0;
        this.texture = texture;
    }
    //below are the public getters
    public int getAmount() { return this.amount; }
    public String getName() { return this.name; }
    public Texture getTexture() { return this.texture; }

    //this is used to increment amount by one
    public void increaseAmount() {
        this.amount++;
        System.out.println(TAG);
        System.out.println(this.amount);
    }
}
