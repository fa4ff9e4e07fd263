package com.brarevel.game;

import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.Locale;

/**
 * Runs Main on libGDX's headless backend the way the desktop launcher runs it, with a GL20 mock
 * in place of OpenGL, a 450 x 800 screen, frames of 1/60 s and an input that keeps its processor.
 * The test thread plays the application's loop: runnables, then Main.render().
 */
class Harness {
    static HeadlessApplication app;
    static Main main;
    static int mouseX, mouseY;
    static boolean touched;
    static int keyDown = -1;
    private static InputProcessor processor;

    static Main start(boolean clearPrefs) {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // Preferences get a directory of their own, and start(false) keeps whatever the previous
        // start wrote there.
        config.preferencesDirectory = ".prefs-test/";
        main = new Main();
        // The loop is left empty so no thread runs frames; the test thread drives every frame
        // through frame().
        app = new HeadlessApplication(main, config) {
            @Override
            protected void mainLoop() {
            }

            // Reports Desktop, as the launcher's backend does, so code that checks the application
            // type behaves as it does on the desktop.
            @Override
            public ApplicationType getType() {
                return ApplicationType.Desktop;
            }
        };
        // These are set after the application is built, so they replace whatever it installed.
        // Every int-returning GL call answers 1, so textures, buffers and shaders get nonzero
        // handles. Compile and link status queries write 1, so shaders count as built.
        Gdx.gl = Gdx.gl20 = mock(GL20.class, invocation -> {
            String name = invocation.getMethod().getName();
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int pname = invocation.getArgument(1);
                if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS)
                    ((IntBuffer) invocation.getArgument(2)).put(0, 1);
            }
            // Other return types get Mockito's defaults: null, false or zero.
            return invocation.getMethod().getReturnType() == int.class ? 1 : RETURNS_DEFAULTS.answer(invocation);
        });
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return 450;
            }

            @Override
            public int getHeight() {
                return 800;
            }

            @Override
            public float getDeltaTime() {
                // Each frame is exactly 1/60 s, so 60 frames are one second of game time whatever
                // the wall clock does.
                return 1 / 60f;
            }
        };
        // click() and tap() send events straight to the processor kept here, so they reach
        // whichever screen set it last.
        Gdx.input = new MockInput() {
            @Override
            public void setInputProcessor(InputProcessor inputProcessor) {
                processor = inputProcessor;
            }

            @Override
            public InputProcessor getInputProcessor() {
                return processor;
            }

            @Override
            public int getX() {
                return mouseX;
            }

            @Override
            public int getY() {
                return mouseY;
            }

            @Override
            public boolean justTouched() {
                return touched;
            }

            @Override
            public boolean isKeyPressed(int key) {
                // Only one key can be held at a time; -1 matches no key.
                return key == keyDown;
            }
        };
        // Every sound and music created comes back as a mock, so tests can verify calls such as
        // stop() and play().
        Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
        // The mouse starts at the screen centre, with nothing touched and no key held, so state
        // left by an earlier test does not carry over.
        mouseX = 225;
        mouseY = 400;
        touched = false;
        keyDown = -1;
        // Clearing happens before create() so Main reads empty settings; start(false) keeps the
        // stored language and volumes.
        if (clearPrefs) {
            prefs().clear();
            prefs().flush();
        }
        // create() is called by hand because the loop is empty, and only after every Gdx field
        // above is in place.
        main.create();
        return main;
    }

    /** A fresh start with empty preferences, past the splash screen by a click. */
    static Main startAtMenu() {
        start(true);
        return skipSplash();
    }

    static Main skipSplash() {
        // The first frame sees the touch and leaves the splash. The second runs the menu once with
        // no touch pending.
        touched = true;
        frame();
        touched = false;
        frame();
        return main;
    }

    static I18NBundle english() {
        return bundle(new Locale("en", "UK"));
    }

    static I18NBundle finnish() {
        return bundle(new Locale("fi", "FI"));
    }

    /** Menu, Play, and the first frames in which the player settles on the ground. */
    static MyGdxGame play() {
        startAtMenu();
        click(english().get("play"));
        // 30 frames are half a second of game time.
        frames(30);
        return (MyGdxGame) main.getScreen();
    }

    /** Where the foods stand when the game starts, in the order they were spawned. */
    static Array<Vector2> foodPositions(MyGdxGame game) {
        Array<Vector2> positions = new Array<>();
        for (Collectable food : Harness.<Array<Collectable>>get(game, "collectables"))
            positions.add(food.getBody().getPosition().cpy());
        return positions;
    }

    /** Puts the player, still, where the user steered it, and lets the frames pass in which it touches and collects. */
    static void moveTo(MyGdxGame game, Vector2 position) {
        Player player = get(game, "player");
        // Velocity is zeroed so only contacts in the next frames move the body. Waking it makes
        // Box2D step a body that may be asleep.
        player.getBody().setTransform(position, 0);
        player.getBody().setLinearVelocity(0, 0);
        player.getBody().setAwake(true);
        frames(3);
    }

    static I18NBundle bundle(Locale locale) {
        return I18NBundle.createBundle(Gdx.files.internal("MyBundle"), locale);
    }

    static Preferences prefs() {
        return Gdx.app.getPreferences("MyPreferences");
    }

    static void frame() {
        // Posted runnables run before render, as in the application's own loop.
        app.executeRunnables();
        main.render();
    }

    static void frames(int count) {
        for (int i = 0; i < count; i++)
            frame();
    }

    /** Presses and releases at the centre of the actor, through the stage that has the input. */
    static void click(Actor actor) {
        // This assumes the input belongs to a Stage. It throws when a screen gave it to another
        // processor, such as the player's GestureDetector.
        Stage stage = (Stage) processor;
        // Stage coordinates have y up and screen coordinates have y down; the point is converted
        // so the stage maps it back onto the same actor.
        Vector2 point = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        stage.touchDown((int) point.x, (int) point.y, 0, 0);
        stage.touchUp((int) point.x, (int) point.y, 0, 0);
    }

    static void click(String label) {
        // The first button with that label, in stage order, gets the click.
        for (Actor actor : actors(TextButton.class)) {
            if (((TextButton) actor).getText().toString().equals(label)) {
                click(actor);
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** The actors of one type on the stage that has the input, in the order they were added. */
    static Array<Actor> actors(Class<?> type) {
        Array<Actor> found = new Array<>();
        collect(((Stage) processor).getRoot(), type, found);
        return found;
    }

    /**
     * Depth first. A Group that matches is collected and its children are not searched.
     */
    private static void collect(Group group, Class<?> type, Array<Actor> found) {
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor))
                found.add(actor);
            else if (actor instanceof Group)
                collect((Group) actor, type, found);
        }
    }

    /** A tap where the mouse is, through whatever has the input (the player's GestureDetector). */
    static void tap() {
        processor.touchDown(mouseX, mouseY, 0, 0);
        processor.touchUp(mouseX, mouseY, 0, 0);
    }

    /** Whether the screen was disposed: its own font's texture then has no GL handle left. */
    static boolean disposed(Object screen) {
        // Every screen passed here needs a descFont field.
        return Harness.<BitmapFont>get(screen, "descFont").getRegion().getTexture().getTextureObjectHandle() == 0;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) {
        try {
            return (T) field(owner, name).get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object owner, String name, Object value) {
        try {
            field(owner, name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object owner, String name) {
        // The search walks up the superclasses so inherited private fields are found. Where a name
        // is shadowed, the class nearest the runtime type wins.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new AssertionError("no field " + name);
    }
}
