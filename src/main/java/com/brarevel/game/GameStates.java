package com.brarevel.game;

/*GameStates enum structure provides the different stages of the overall game.*/

public enum GameStates {
    /**
     * The enum order is RUNNING, PAUSED, GAMEOVER, so any code using ordinal() relies on this
     * order.
     */
    RUNNING, //this state is the base state when the player is controlling the player in breakfast level
    PAUSED, //this state is when the player isn't moving but can still return back to breakfast level.
    GAMEOVER //when this state is reached, the meal combination screen is rendered on the screen
}
