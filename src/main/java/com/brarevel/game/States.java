package com.brarevel.game;

//Used to determine is player ONGROUND, ONAIR or what you want
//REMEMBER ADD STATUSES FIRST BEFORE YOU USE IT
public enum States {
    /**
     * The tap handler in Player relies on ONGROUND to allow a jump.
     */
    ONAIR,
    ONGROUND
}
