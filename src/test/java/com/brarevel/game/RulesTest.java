/*
 * Tests the game rules behind the jobs: combos, combo ranking, the meal order the randomizer
 * serves, glow colours, the conditions for losing and the best time. These tests reach into
 * MyGdxGame, Combos, Meter and Meals by reflection and also call some of them directly. Meter
 * readings are compared with a 1.5 tolerance.
 */
package com.brarevel.game;

import static com.brarevel.game.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on and that can fail unseen. */
class RulesTest {

    @Test
    void threeFoodsOfOneMealInAnyOrderMakeACombo() {
        MyGdxGame game = play();
        Array<Vector2> foods = foodPositions(game);
        // Foods 9 to 11 form one meal, so this food picks out that meal's combo row.
        Collectable first = Harness.<Array<Collectable>>get(game, "collectables").get(9);
        Meals meals = get(game, "meals");
        String[] combo = ((Combos) get(game, "combos")).getCombos()[meals.getBreakfastArr().indexOf((Food) first.getBody().getUserData(), true) / 3];
        Meter meter = get(game, "meter");

        // The first food of three different meals, then two of one meal with another between
        for (int i : new int[] {0, 3, 6, 11, 9}) {
            float before = meter.getCurrent();
            moveTo(game, foods.get(i));
            assertEquals(before, meter.getCurrent(), 1.5f);
        }
        for (String[] row : ((Combos) get(game, "combos")).getCombos())
            assertEquals("0", row[4]);

        float before = meter.getCurrent();
        moveTo(game, foods.get(10));
        // Food 10 completes the meal. The meter must rise by the bonus in column 3, and the count
        // must become "1".
        assertEquals(before + Integer.parseInt(combo[3]), meter.getCurrent(), 1.5f);
        assertEquals("1", combo[4]);
    }

    @Test
    void top3CombosAreSortedByCountHighestFirst() {
        MyGdxGame game = play();
        String[][] combos = ((Combos) get(game, "combos")).getCombos();
        combos[0][4] = "2";
        combos[1][4] = "5";
        combos[9][4] = "7";
        // One row per meal, 11 in all, each holding the meal index and its count, sorted from
        // highest count down; meals with no combo come after with a count of 0.
        int[][] top = game.getTop3Combos();
        assertEquals(11, top.length);
        assertArrayEquals(new int[] {9, 7}, top[0]);
        assertArrayEquals(new int[] {1, 5}, top[1]);
        assertArrayEquals(new int[] {0, 2}, top[2]);
        assertEquals(0, top[3][1]);
    }

    @Test
    void theRandomizerServesAMealStartingAtAMultipleOfThreeAndThenItsOtherTwoFoods() {
        // The harness is started so that libGDX is set up before Meals is built.
        start(true);
        Randomizer randomizer = new Randomizer(new Meals());
        int previous = -1;
        for (int meal = 0; meal < 200; meal++) {
            // Each meal starts at a multiple of 3, never repeats the meal just served and then
            // yields its other two foods in order.
            int start = randomizer.run();
            assertEquals(0, start % 3);
            assertNotEquals(previous, start);
            assertEquals(start + 1, randomizer.run());
            assertEquals(start + 2, randomizer.run());
            previous = start;
        }
    }

    @Test
    void theThreeFoodsOfAMealShareAGlowColourThatNoOtherMealHas() {
        MyGdxGame game = play();
        Array<Collectable> collectables = get(game, "collectables");
        Meals meals = get(game, "meals");
        // A fixed seed makes the 200 meals repeatable, so the run is the same every time.
        MathUtils.random.setSeed(7);
        Map<Integer, Color> colours = new HashMap<>();
        for (int n = 0; n < 200; n++) {
            for (int i = 0; i < 3; i++)
                game.createCollectable();
            Color colour = collectables.peek().getGlow().getColor();
            for (int i = 1; i <= 3; i++) {
                Collectable food = collectables.get(collectables.size - i);
                assertEquals(colour, food.getGlow().getColor());
                int meal = meals.getBreakfastArr().indexOf((Food) food.getBody().getUserData(), true) / 3;
                // Each meal keeps the colour it was first seen with, and 11 distinct colours
                // across the 11 meals show that no two meals share one.
                assertEquals(colours.computeIfAbsent(meal, m -> colour), colour);
            }
        }
        assertEquals(11, new HashSet<>(colours.values()).size());
    }

    @Test
    void aGameIsLostOnLandingFallingOrALowMeterButNeverBeforeTheFirstFood() {
        MyGdxGame game = play();
        Meter meter = get(game, "meter");
        // A meter of 5 would otherwise lose, but before the first food the game must go on.
        meter.setCurrent(5);
        frames(3);
        assertSame(game, main.getScreen());

        // Landing back on the ground after a food
        game = play();
        Vector2 ground = ((Player) get(game, "player")).getBody().getPosition().cpy();
        moveTo(game, foodPositions(game).first());
        assertSame(game, main.getScreen());
        moveTo(game, ground);
        assertLost();

        // Falling 9 below the camera, which stays at the highest point
        game = play();
        moveTo(game, foodPositions(game).first());
        moveTo(game, new Vector2(1, 20));
        // The camera stays at 20 or higher, so dropping to 10 puts the player at least 10 below
        // it.
        moveTo(game, new Vector2(1, 10));
        assertLost();

        // A meter down to 7.7
        game = play();
        moveTo(game, foodPositions(game).first());
        ((Meter) get(game, "meter")).setCurrent(7.7f);
        frame();
        assertLost();
    }

    private static void assertLost() {
        assertInstanceOf(FeedbackScreen.class, main.getScreen());
        assertFalse((Boolean) get(main.getScreen(), "completed"));
    }

    @Test
    void theBestTimeIsTheFastestWonRun() {
        Main main = startAtMenu();
        I18NBundle en = english();
        Meals meals = new Meals();
        int[][] top = {{0, 0}, {1, 0}};
        // Each run is a duration paired with a second value that decides whether it counts as won.
        // With 95 it does, with 50 it does not. For example, 60 at 50 is faster than 80 but leaves
        // the best at 80, and 0 means no best time has been stored yet.
        float[][] runs = {{50, 50}, {100, 95}, {80, 95}, {90, 95}, {60, 50}};
        float[] best = {0, 100, 80, 80, 80};
        boolean[] record = {false, true, true, false, false};
        for (int i = 0; i < runs.length; i++) {
            FeedbackScreen feedback = main.createFeedbackScreen(en, meals, top, runs[i][0], runs[i][1]);
            assertEquals(best[i], prefs().getFloat("duration"));
            assertEquals(record[i], get(feedback, "newRecord"));
        }
    }
}
