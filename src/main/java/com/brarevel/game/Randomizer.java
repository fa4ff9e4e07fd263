/*
 * Returns indices into the breakfast list in groups of three. Every third call picks a random
 * index that is divisible by 3 and differs from the last pick, and the next two calls return that
 * index plus 1 and plus 2.
 */
package com.brarevel.game;

import com.badlogic.gdx.math.MathUtils;

public class Randomizer {

    private int index;
    private int previousIndex;
    private Meals meals;
    private int timesRandomed;

    public Randomizer(Meals meals) {
        this.meals  = meals;

        timesRandomed = 0;
    }

    public int run() {

        // For example, if the random pick is 6, calls return 6, 7, 8, and then a new multiple of 3
        // other than 6.
        if(timesRandomed % 3 == 0) {
            while(true) {
                if(index % 3 == 0 && index != previousIndex) {
                    break;
                } else {
                    index = MathUtils.random(0, meals.getBreakfastArr().size-1);
                }
            }
            previousIndex = index;
        } else {
            index++;
        }
        timesRandomed++;

        return index;

    }

}
