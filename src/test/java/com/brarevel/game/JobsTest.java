/*
 * Tests each job of the game end to end through Harness, which runs Main headless on a test
 * thread. Each test starts from scratch with start, startAtMenu or play. It then presses buttons
 * by their bundle label, advances frames by hand and reads or replaces private fields by
 * reflection. Audio comes from Mockito mocks, so music and sound calls can be verified.
 * Preferences live in a test directory, so a later start(false) sees what an earlier run saved.
 */
package com.brarevel.game;

import static com.brarevel.game.Harness.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

/** One test for each job in the game, driven as a player drives it. */
class JobsTest {

    @Test
    void startShowsTheSplashUntilAClickOpensTheMenu() {
        Main main = start(true);
        // With no touch these frames must leave the splash in place; only the touched frame that
        // follows may open the menu.
        frames(3);
        assertInstanceOf(SplashScreen.class, main.getScreen());
        touched = true;
        frame();
        assertInstanceOf(MainMenuScreen.class, main.getScreen());
    }

    @Test
    void menuPlayStopsTheMenuMusicAndOpensTheGame() {
        Main main = startAtMenu();
        // Gdx.audio answers with mocks, so the menu's music is a Mockito mock and its stop can be
        // verified after Play.
        Music music = get(main.getScreen(), "music");
        click(english().get("play"));
        verify(music).stop();
        assertInstanceOf(MyGdxGame.class, main.getScreen());
    }

    @Test
    void instructionsShowTheObjectiveAndLeadBackOrIntoAGame() {
        Main main = startAtMenu();
        I18NBundle en = english();
        Screen menu = main.getScreen();
        click(en.get("instructions"));
        frame();
        Screen instructions = main.getScreen();
        String objective = get(instructions, "wrappedText");
        // The bundle marks line breaks in the objective with ';', and the screen is expected to
        // hold the text with each one turned into a newline.
        assertEquals(en.get("objective").replace(';', '\n'), objective);
        assertFalse(objective.contains(";"));

        click(en.get("backToMainMenu"));
        assertInstanceOf(MainMenuScreen.class, main.getScreen());
        // Going back builds a new menu rather than returning to the first one.
        assertNotSame(menu, main.getScreen());

        // This music belongs to the second menu; on Play it must be disposed, whereas the first
        // menu's music was only stopped.
        Music music = get(main.getScreen(), "music");
        frame();
        click(en.get("instructions"));
        // A second visit to the instructions must dispose the earlier instructions screen.
        // disposed() sees this because the GL mock gives each texture handle 1 and disposal leaves
        // 0.
        assertTrue(disposed(instructions));
        frame();
        click(en.get("play"));
        verify(music).dispose();
        assertInstanceOf(MyGdxGame.class, main.getScreen());
    }

    @Test
    void creditsShowTwelveLinesFromTheBundleAndGoBack() {
        Main main = startAtMenu();
        I18NBundle en = english();
        click(en.get("credits"));
        Screen screen = main.getScreen();
        String[] credits = get(screen, "credits");
        // Putting the lines in a set checks that all twelve differ, and the loop then checks that
        // line i is creditsText formatted with i.
        assertEquals(12, new HashSet<>(Arrays.asList(credits)).size());
        for (int i = 0; i < credits.length; i++)
            assertEquals(en.format("creditsText", i), credits[i]);

        frame();
        click(en.get("backToMainMenu"));
        assertInstanceOf(MainMenuScreen.class, main.getScreen());
        frame();
        click(en.get("credits"));
        assertTrue(disposed(screen));
    }

    @Test
    void theLanguageButtonSwitchesAtOnceAndIsKeptForTheNextStart() {
        Main main = startAtMenu();
        I18NBundle en = english();
        I18NBundle fi = finnish();
        click(en.get("language"));
        // The choice is written to preferences and the buttons are relabelled in the same click,
        // with no frame in between.
        assertEquals("fi", prefs().getString("language"));
        assertEquals(fi.get("play"), firstButton());

        click(fi.get("instructions"));
        assertEquals(fi.get("objective").replace(';', '\n'), get(main.getScreen(), "wrappedText"));

        // Preferences are not cleared here, so the new Main must read "fi" and build its menu in
        // Finnish.
        start(false);
        skipSplash();
        assertEquals(fi.get("play"), firstButton());
        click(fi.get("language"));
        assertEquals("en", prefs().getString("language"));
        assertEquals(en.get("play"), firstButton());
    }

    private static String firstButton() {
        return ((TextButton) actors(TextButton.class).first()).getText().toString();
    }

    @Test
    void theMusicAndSoundIconsFlipTheirSettings() {
        Main main = startAtMenu();
        MainMenuScreen menu = (MainMenuScreen) main.getScreen();
        Music music = get(menu, "music");
        TextureRegion musicIcon = get(menu, "volumeTR");
        TextureRegion soundIcon = get(menu, "sfxTR");
        // Each icon texture holds two states side by side. A region starting at half the texture's
        // width shows "off" and one starting at 0 shows "on". With empty preferences, music starts
        // off.
        int offHalf = musicIcon.getTexture().getWidth() / 2;
        Array<Actor> icons = actors(Image.class);
        assertEquals(offHalf, musicIcon.getRegionX());

        // The images are found in the order they were added: the music icon first, then the sound
        // icon.
        click(icons.get(0));
        assertTrue(prefs().getBoolean("musicEnabled"));
        verify(music).setVolume(1f);
        click(icons.get(1));
        assertTrue(prefs().getBoolean("soundEnabled"));
        // The icon regions are checked only after a frame, so the clicks alone are not expected to
        // move them.
        frame();
        assertEquals(0, musicIcon.getRegionX());
        assertEquals(0, soundIcon.getRegionX());

        click(icons.get(0));
        assertFalse(prefs().getBoolean("musicEnabled"));
        // Turning music off sets the menu's static volume to 0, and the game later reads its
        // volumes from these settings: music off gives 0, sound on gives 1.
        assertEquals(0f, MainMenuScreen.VOLUME);
        frame();
        assertEquals(offHalf, musicIcon.getRegionX());

        click(english().get("play"));
        assertEquals(0f, MyGdxGame.MUSIC_VOLUME);
        assertEquals(1f, MyGdxGame.SFX_VOLUME);
    }

    @Test
    void playJumpsSteersCollectsFoodsAndFollowsTheHighestPoint() throws InterruptedException {
        MyGdxGame game = play();
        Player player = get(game, "player");
        assertEquals(States.ONGROUND, player.getState());
        // This turns the world x into a screen x at 450 pixels per 7.2 world units, so the tap
        // lands on the player; for example, x = 3.6 gives mouseX 225.
        mouseX = (int) (player.getBody().getPosition().x * 450 / 7.2f);
        tap();
        frames(5);
        assertEquals(States.ONAIR, player.getState());
        assertTrue(player.getBody().getLinearVelocity().y > 0);

        float x = player.getBody().getPosition().x;
        // The player must drift toward the pointer at the left edge while airborne.
        mouseX = 0;
        frames(5);
        assertTrue(player.getBody().getPosition().x < x);

        Array<Collectable> collectables = get(game, "collectables");
        Array<Sprite> sprites = get(game, "sprites");
        Array<Sprite> glows = get(game, "glows");
        Collectable food = collectables.get(1);
        Collectable other = collectables.get(2);
        Vector2 spot = food.getBody().getPosition().cpy();
        // Placing a second food on the first one's spot makes the player touch both in one step,
        // which tests removing two foods at once.
        other.getBody().setTransform(spot, 0); // both are touched in the same physics step
        int spriteCount = sprites.size;
        int spawned = get(game, "collectableId");
        moveTo(game, spot);
        // After collecting, the player must be moving up again, even though moveTo stopped it.
        assertTrue(player.getBody().getLinearVelocity().y > 0);
        assertFalse(sprites.contains(food, true) || sprites.contains(other, true));
        assertFalse(glows.contains(food.getGlow(), true) || glows.contains(other.getGlow(), true));
        // Both foods leave the sprite and glow lists and two new ones take their place. So the
        // sprite count is unchanged and the spawn counter rises by 2.
        assertEquals(spriteCount, sprites.size);
        assertEquals(spawned + 2, (int) get(game, "collectableId"));
        Array<Body> bodies = new Array<>();
        ((World) get(game, "world")).getBodies(bodies);
        for (Body body : bodies)
            assertFalse(body.getUserData() instanceof Food && body.getPosition().epsilonEquals(spot));
        assertNotSame(food, collectables.peek());
        Meter meter = get(game, "meter");
        Thread.sleep(300);
        frame();
        // After real time has passed, the meter must read below 50.
        assertTrue(meter.getCurrent() < 50);

        OrthographicCamera camera = get(game, "camera");
        moveTo(game, new Vector2(1, 20));
        float highest = camera.position.y;
        assertTrue(highest >= 20);
        moveTo(game, new Vector2(1, 16));
        // Moving down must not lower the camera, which stays at the highest point reached.
        assertEquals(highest, camera.position.y);
        keyDown = Input.Keys.UP;
        frame();
        // Holding UP must raise the camera by exactly 0.5 in one frame.
        assertEquals(highest + 0.5f, camera.position.y);

        keyDown = -1;
        frames(10);
        // Sprites lower than this line must have been removed. It is the player's y plus a quarter
        // of its height, less 2.4 (800 × 0.003) and 2.5. For example, y 16 and height 1 give
        // 11.35.
        float limit = player.getGameObject().getY() + player.getGameObject().getHeight() / 4 - 800 * 0.003f - 2.5f;
        for (Sprite sprite : sprites)
            assertTrue(sprite.getY() >= limit);
        // The newest food must be spawned above the player.
        assertTrue(collectables.peek().getBody().getPosition().y > player.getBody().getPosition().y);
    }

    @Test
    void reachingTheMaximumWinsWithTheVictorySound() {
        MyGdxGame game = play();
        // A food is collected first, so the win is checked in a run already under way.
        moveTo(game, foodPositions(game).first());
        Meter meter = get(game, "meter");
        // Pushing the meter past its maximum must end the game as completed on the next frame,
        // with the victory sound played.
        meter.setCurrent(meter.getMaximum() + 5);
        frame();
        assertInstanceOf(FeedbackScreen.class, main.getScreen());
        assertTrue((Boolean) get(main.getScreen(), "completed"));
        verify((Sound) get(game, "victory")).play(anyFloat());
    }

    @Test
    void feedbackShowsTheBestCombosTheTimesAndTheRecord() {
        MyGdxGame game = play();
        I18NBundle en = english();
        Array<Vector2> foods = foodPositions(game);
        Meals meals = get(game, "meals");
        Collectable first = Harness.<Array<Collectable>>get(game, "collectables").get(3);
        // Each meal has three foods in a row in the breakfast array, so dividing the food's index
        // by 3 gives its meal.
        int meal = meals.getBreakfastArr().indexOf((Food) first.getBody().getUserData(), true) / 3;
        // Foods 3 to 5 are the three foods of one meal, so collecting them makes one combo.
        for (int i = 3; i < 6; i++)
            moveTo(game, foods.get(i));
        set(game, "duration", 65f);
        Meter meter = get(game, "meter");
        meter.setCurrent(meter.getMaximum() + 5);
        frame();

        FeedbackScreen feedback = (FeedbackScreen) main.getScreen();
        String[] descriptions = get(feedback, "descriptions");
        assertEquals(en.format("comboDescription", meal).replace(';', '\n'), descriptions[0]);
        // The second description is the first meal in index order with no combo: meal 0, or meal 1
        // when the combo was meal 0.
        assertEquals(en.format("comboDescription", meal == 0 ? 1 : 0).replace(';', '\n'), descriptions[1]);
        assertTrue((Boolean) get(feedback, "newRecord"));
        // With preferences cleared, the 65 s of this won run becomes the stored best time.
        assertEquals(65f, prefs().getFloat("duration"), 0.1f);
        // A spy replaces the screen's font so that its draw calls can be checked; 65 s must appear
        // as 01:05.
        BitmapFont timeFont = spy((BitmapFont) get(feedback, "timeFont"));
        set(feedback, "timeFont", timeFont);
        frame();
        verify(timeFont).draw(any(Batch.class), eq(en.get("currentTime") + " 01:05"), anyFloat(), anyFloat());
        verify(timeFont).draw(any(Batch.class), eq(en.get("bestTime") + " 01:05"), anyFloat(), anyFloat());

        click(en.get("restart"));
        assertInstanceOf(MyGdxGame.class, main.getScreen());
        assertNotSame(game, main.getScreen());
        // Setting a new feedback screen must dispose the old one but leave the shared default font
        // alive.
        main.setScreen(main.createFeedbackScreen(en, meals, game.getTop3Combos(), 70f, 50f));
        assertTrue(disposed(feedback));
        assertNotEquals(0, main.getDefaultFont().getRegion().getTexture().getTextureObjectHandle());
        frame();
        click(en.get("backToMainMenu"));
        assertInstanceOf(MainMenuScreen.class, main.getScreen());
    }
}
