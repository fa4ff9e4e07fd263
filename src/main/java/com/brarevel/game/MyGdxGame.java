package com.brarevel.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Arrays;
import java.util.Comparator;

/**
 * MyGdxGame is the screen for the actual gameplay. MyGdxGame handles world state,
 * collision detection, combo checks, UI and such.
 */


public class MyGdxGame implements Screen {

    public static float MUSIC_VOLUME = 1;
    public static float SFX_VOLUME = 1;

    private float widthUI = 720; //Set the virtual width and height for the UI-camera
    private float heightUI = 1053;

    private int collectableId = 0;

    private int comboPoints = 0;

    private Texture reunus = new Texture("Textures/reunus.png");
    private Texture reunus2 = new Texture("Textures/reunus2.png");
    private Texture keski = new Texture("Textures/keski.png");
    private Texture comboBackground;


    //Sounding stuff
    private Sound comboSound = Gdx.audio.newSound(Gdx.files.internal("SFX_kombo.ogg"));
    private Sound hitSound = Gdx.audio.newSound(Gdx.files.internal("hitSound.wav"));
    private Sound victory = Gdx.audio.newSound(Gdx.files.internal("SFX_ui_start_001.ogg"));
    private Music music = Gdx.audio.newMusic(Gdx.files.internal("sound_of_summer_loop.wav"));

    private float playerScale = 0.0007f;
    private float newDensity = 4f;
    private float newWidth = 0.365f;
    private float newHeight = 0.565f;
    private float stateTime;
    private int fps;

    private Glows glowTextures = new Glows();
    private Array<Sprite> glows = new Array<Sprite>();
    private Array<Sprite> deletedGlows = new Array<Sprite>();
    private Box2DDebugRenderer debugRenderer = new Box2DDebugRenderer();

    private Main main;
    private I18NBundle myBundle;

    private FPSLogger fpsLogger;

    private GameStates gameState; //Game's current states

    private Array<Food> lastThreeCollected; //Will hold 3 last collected food items from the world

    private Combos combos;
    private boolean comboIsChecked;

    private Meter meter; //Supposed to represent the score of the player
    private float duration;

    private SpriteBatch UIbatch; //SpriteBatch for the UI-related drawings
    private SpriteBatch batch; //SpriteBatch for endeavours in the world
    private BitmapFont myFont;
    private GlyphLayout layout;

    private Array<Sprite> sprites; //Array for objects that get drawn on the screen
    private Array<Sprite> deletedSprites;
    private Meals meals;
    private int randomIndex;
    private Randomizer randomizer;
    private Texture meter_background;
    private Texture meter_background_extender;

    private OrthographicCamera camera; //Camera for the world
    private OrthographicCamera UIcamera; //Camera for the UI
    private Array<Collectable> collectables; //Array for objects in the world
    private Array<Body> deletedBodies; //Collectables hit by the player are killed by putting them here
    private Array<Float> distanceTraveled;
    private Texture background; //background
    private World world; //World for box2d-library
    private Player player; //The player
    private PhysicsGameObject ground; //The ground for player to stand on
    private Walls leftBarrier; //Left and right walls to stop player from
    private Walls rightBarrier; //falling sides of the world
    private boolean victoryPlayed;
    private boolean collectedAtLeastOne;
    private int pianoId;

    public MyGdxGame(Main main, I18NBundle myBundle, Preferences prefs) {
        this.main = main;
        this.myBundle = myBundle;

        // This must run before music.setVolume, which reads MUSIC_VOLUME. The volume values are
        // static, so the last screen to be built sets them for everything.
        setMusic(prefs.getBoolean("musicEnabled"));
        setSfx(prefs.getBoolean("soundEnabled"));

        music.setLooping(true);
        music.play();
        music.setVolume(MUSIC_VOLUME * 0.75f);

        gameState = GameStates.RUNNING; //Game is set to running state by default

        lastThreeCollected = new Array<Food>(); //Initialising the array

        combos = new Combos(); //Yet another initialising
        comboIsChecked = true; //comboIsChecked will be set true after three items has been collected and the combo has been checked.

        // The meter starts at 95. At 7.7 or less the game ends, and at its maximum the player
        // wins.
        meter = new Meter(95); //Meter starts at 95

        UIbatch = new SpriteBatch(); //SpriteBatches get initialised
        batch = new SpriteBatch();

        myFont = main.getDefaultFont();
        myFont.getData().setScale(1f);

        layout = new GlyphLayout(); //Used for measuring text
        layout.setText(myFont, "Score: 0000");

        fpsLogger = new FPSLogger(); //FPSLogger object

        sprites = new Array<Sprite>(); //Array for all objects in the world

        deletedSprites = new Array<Sprite>(); //Array which will hold sprites to be removed
        meals = new Meals();
        randomizer = new Randomizer(meals);
        meter_background = new Texture("Textures/meter_background.png");
        meter_background_extender = new Texture("Textures/meter_background_extender.png");

        /**
         * CAMERAS
         */
        camera = new OrthographicCamera(); //OrthographicCamera for the world
        camera.setToOrtho(false, Main.WORLD_WIDTH, Main.WORLD_HEIGHT);
        UIcamera = new OrthographicCamera(); //OrthographicCamera for the UI
        UIcamera.setToOrtho(false, widthUI, heightUI);

        collectables = new Array<Collectable>(); //Array for Objects which are to be collected by the player
        deletedBodies = new Array<Body>();
        distanceTraveled = new Array<Float>();
        // The starting high-water mark is half the world height minus one, which is 5.4 units.
        distanceTraveled.add(Main.WORLD_HEIGHT / 2f - 1);

        background = new Texture("Textures/tausta1.jpg");

        /**
         * WORLD CREATION
         */
        world = new World(new Vector2(0, -9.81f), true); //Creating the world with gravity at -9.81

        player = new Player(world, Main.WORLD_WIDTH);

        ground = new PhysicsGameObject(world, new Texture("Textures/ground_grass.png"), "static", Main.WORLD_WIDTH / 2f, 0, Main.WORLD_WIDTH / 2f - 0.01f, 0.1f, "polygon", false);
        ground.getBody().setUserData("ground");
        
        leftBarrier = new Walls(world, 0, 0, player); //Barriers
        rightBarrier = new Walls(world, Main.WORLD_WIDTH, 0, player);

        // The world starts with 18 foods. Each call also adds a sprite and a glow.
        for (int i = 0; i < 18; i++) {
            createCollectable(); //18 new foods at the start
        }

        collectedAtLeastOne = false; //No food collected by the player at the start

        /**
         * CONTACT-LISTENERS
         */
        world.setContactListener(new ContactListener() {

            @Override
            public void beginContact(Contact contact) { //Called only from a new contact

                // This assumes fixture B always carries a PhysicsGameObject as its user data. The
                // value is used only in the Food branch, where bodyB is the collected food.
                PhysicsGameObject data = (PhysicsGameObject) contact.getFixtureB().getUserData(); //Object, which relates to the contactPoint between objects

                Body bodyA = contact.getFixtureA().getBody(); //Get two colliding bodies from the world
                Body bodyB = contact.getFixtureB().getBody();

                // Only the order with the player as A and the ground as B is handled here, while
                // endContact checks both orders. If Box2D reports the pair the other way round,
                // the player never reaches ONGROUND through this path.
                if (bodyA.getUserData().equals("player") && bodyB.getUserData().equals("ground")) {
                    player.setState(States.ONGROUND);
                    Gdx.app.log("Score: ", distanceTraveled.get(0).toString());

                }
                if (bodyA.getUserData().equals("player") && bodyB.getUserData().equals("ground")) {
                    Gdx.app.log("Collision", bodyA.getUserData() + " : " + bodyB.getUserData()); //ONLY FOR DEBUG
                }
                // Removal is only queued here. The body, sprite and glow are all taken out later
                // in deleteObjects, after the physics step.
                if (bodyA.getUserData().equals("player") && bodyB.getUserData() instanceof Food) { //If the Food is touched by the player
                    Gdx.app.log("Collision", bodyA.getUserData() + " : " + bodyB.getUserData()); //ONLY FOR DEBUG
                    deletedBodies.add(bodyB); //Deletable Food
                    System.out.println("data: " + data);
                    deletedSprites.add(data.getGameObject());
                    deletedGlows.add(data.getGlow());

                    hitSound.play(SFX_VOLUME);     //Play the hitSound with user-set volumes

                    // pianoId is only ever read and reset here and is never incremented, so this
                    // check has no effect as the code stands.
                    if (pianoId == 31) pianoId = 0;

                    // The meter timer starts on the first food that is collected. The duration and
                    // the game-over checks also wait for collectedAtLeastOne.
                    if (!collectedAtLeastOne) {
                        meter.startTimer(); //Start the timer
                    }

                    collectedAtLeastOne = true;

                }

                if (bodyA.getUserData().equals("player") && bodyB.getUserData() instanceof Food) { //If the Food is touched by the player

                    player.playJumpAnimation();

                    // This acts as a sliding window of at most three items. Once it is full, each
                    // new food pushes out the oldest one, so every collection after the third
                    // triggers another combo check.
                    if (lastThreeCollected.size < 3) { //If there is less than three food-items in the lastThreeCollected-array
                        lastThreeCollected.add((Food) bodyB.getUserData()); //The new collected Food is stored in lastThreeCollected-array
                    } else {                             //If there are three or more items in the lastThreeCollected-array
                        lastThreeCollected.removeIndex(0);  //Drop the oldest
                        lastThreeCollected.add((Food) bodyB.getUserData()); //Add the newest
                    }

                    if (lastThreeCollected.size == 3) { //If there are exactly 3 items in the lastThreeCollected-array
                        comboIsChecked = false; //Then the combo should be checked
                    }

                    // If the player hits the food from below, getJumpForceDown is applied. From
                    // above or level, getJumpForceUp is applied. The impulse is applied at the
                    // body's centre, so it adds no spin.
                    if (bodyA.getPosition().y < bodyB.getPosition().y) { //If the player collectd the Food from underneath
                        Gdx.app.log("hyppy", "fromDown");

                        player.getBody().applyLinearImpulse(player.getJumpForceDown(), player.getBody().getPosition(), true);

                    } else { //else means it is collected from above

                        player.getBody().applyLinearImpulse(player.getJumpForceUp(), player.getBody().getPosition(), true);
                    }

                }
            }

            @Override
            public void endContact(Contact contact) {
                Body bodyA = contact.getFixtureA().getBody();
                Body bodyB = contact.getFixtureB().getBody();

                // Here both fixture orders are checked, because the pair can be reported either
                // way round.
                if (bodyA.getUserData().equals("player") && bodyB.getUserData().equals("ground") //If aBody is player
                        || bodyA.getUserData().equals("ground") && bodyB.getUserData().equals("player")) {  //And bBody is the ground
                    //Current state of the player is set as ONAIR
                    player.setState(States.ONAIR);
                }
                if (bodyA.getUserData().equals("player") && bodyB.getUserData() instanceof Food) {
                    Food myFood = (Food) bodyB.getUserData();
                    String userdataName = myFood.getName();
                    // The first breakfast entry whose name matches gets its amount increased, and
                    // the method then returns. The per-food counts are later passed to the
                    // feedback screen through meals.
                    for (int i = 0; i < meals.getBreakfastArr().size; i++) {
                        String arrayFoodName = meals.getBreakfastArr().get(i).getName();
                        if (userdataName.equals(arrayFoodName)) {
                            meals.getBreakfastArr().get(i).increaseAmount();
                            return;
                        }
                    }
                } else if (bodyA.getUserData() instanceof Food && bodyB.getUserData().equals("player")) {
                    Food myFood = (Food) bodyA.getUserData();
                    String userdataName = myFood.getName();
                    for (int i = 0; i < meals.getBreakfastArr().size; i++) {
                        String arrayFoodName = meals.getBreakfastArr().get(i).getName();
                        if (userdataName.equals(arrayFoodName)) {
                            meals.getBreakfastArr().get(i).increaseAmount();
                            return;
                        }

                    }
                }

            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {

            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {

            }
        });
    }

    @Override
    public void resize(int width, int height) { //Dummy

    }

    @Override
    public void render(float delta) {
        /**
         * RENDERING THE GAME (based on the state of the game)
         */
        if (gameState.equals(GameStates.RUNNING)) {

            Gdx.gl.glClearColor(0.4f, 0.8f, 1f, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT); //Clear the screen

            // The world camera is 7.2 by 12.8 world units, so every draw in this batch uses world
            // units and not pixels.
            batch.setProjectionMatrix(camera.combined);
            batch.begin();
            batch.draw(ground.getTexture(), 0, -ground.getHeight() / 2f, Main.WORLD_WIDTH, (Main.WORLD_HEIGHT / 2f)  - (Main.WORLD_HEIGHT / 4f));
           
            // stateTime keeps counting from the screen's creation. It drives the glow animation
            // and is also passed to each new Collectable.
            stateTime += Gdx.graphics.getDeltaTime(); //Advance the animation time

            if (collectedAtLeastOne) {
                duration += Gdx.graphics.getDeltaTime();
            }

            for (Collectable i : collectables) {
                i.updateGlow(stateTime);
            }

            for (Sprite i : glows) {
                i.draw(batch);
            }

            for (Sprite i : sprites) { //Every sprite is updated by drawing them in to the world
                i.draw(batch);
            }

            player.getGameObject().draw(batch); //And the player is also put in to the world...

            //Important stuff above this.
            batch.end(); //Collectables already have been drawn to the world
            drawUI(); //Draws the UI. Meter, tips.

            fps = Gdx.graphics.getFramesPerSecond();

            // Combo checking happens once per collection after the third, and it is deferred to
            // the render loop. checkCombo always returns true, so the flag closes again after one
            // check.
            if (!comboIsChecked) { //Checks if the collectable food produces a combo
                comboIsChecked = checkCombo(lastThreeCollected);
            }

            ground.update(); //Not actually necessary?
            leftBarrier.update(); //Keeps the player from going outside the
            rightBarrier.update(); //screen by putting an invisible wall where player is
            deleteObjects(); //Food gets deleted when attached to the player and after some height from the player

            // Only upward progress is kept, as a high-water mark, so the camera never follows the
            // player back down.
            if (player.getBody().getPosition().y > distanceTraveled.get(0)) { //Best Distance Traveled
                distanceTraveled.set(0, player.getBody().getPosition().y);
               
            }

            // Pressing UP or DOWN moves the camera after this line, but each frame resets it to
            // the high-water mark, so the offset lasts for one frame only.
            camera.position.y = distanceTraveled.first(); //Score / Best distance traveled
           
            if (Gdx.input.isKeyPressed(Input.Keys.UP)) {
                camera.translate(0, 0.5f);
            } else if (Gdx.input.isKeyPressed(Input.Keys.DOWN)) {
                camera.translate(0, -0.5f);
            }

            player.update(camera);
            
            camera.update();

            meter.update(); //Game friction is handled by the extendable Meter

            // A fixed step of 1/60 s is used regardless of delta, so physics speed depends on the
            // frame rate. Contact callbacks fire during this call.
            world.step(1 / 60f, 8, 3); //The world is taken on a new step


        }

    }

    private void setMusic(boolean enabled) {
        if (enabled)
            unmuteMusic();
        else
            muteMusic();
    }

    private void muteMusic() {
        System.err.println("Music muted");
        MUSIC_VOLUME = 0f;
    }

    private void unmuteMusic() {
        System.err.println("Music enabled");
        MUSIC_VOLUME = 1f;
    }

    public void stopMusic() {
        music.stop();
    }

    private void setSfx(boolean enabled) {
        if (enabled)
            enableSfx();
        else
            disableSfx();
    }

    private void disableSfx() {
        SFX_VOLUME = 0f;
    }

    private void enableSfx() {
        SFX_VOLUME = 1f;
    }

    private boolean checkCombo(Array<Food> foods) {

        System.err.println("Checking for combo...");
        // This reads the first of the foods, so it must only be called with three items
        // collected.
        System.err.println(foods.first().getName() + ":" + combos.getCombos()[0][0]);
        String slot1 = "";
        String slot2 = "";
        String slot3 = "";
        String collected = "";


        // The names are joined as "a,b,c," and each combo slot is then tested as a substring. The
        // order of the three names does not matter, and a slot name that is a substring of another
        // food's name can also match.
        for (int i1 = 0; i1 < 3; i1++) { //Luo siitä yhden isomman stringin
            collected = collected + foods.get(i1).getName() + ",";
        }
        System.out.println("collected: " + collected);
        //Check collected stringi kaikki kolme triplettiä vasten ja tutki onko kukaan pelkkää substringiä

        for (int j = 0; j < combos.getCombos().length; j++) {
            for (int i = 0; i < 3; i++) {
                switch (i) {
                    case 0:
                        slot1 = combos.getCombos()[j][i];
                        break;
                    case 1:
                        slot2 = combos.getCombos()[j][i];
                        break;
                    case 2:
                        slot3 = combos.getCombos()[j][i];
                        break;
                }
            }
            System.err.println("slots: " + slot1 + "," + slot2 + "," + slot3);

            // Every matching combo row counts, so one triple can score several combos in the same
            // check.
            if (collected.contains(slot1) && collected.contains(slot2) && collected.contains(slot3)) {
                comboPoints += Integer.parseInt(combos.getCombos()[j][3]); //Gets the combopoints
                // Column 4 holds the running count of each combo as a string, and getTop3Combos
                // reads it back.
                combos.getCombos()[j][4] = String.valueOf(Integer.valueOf(combos.getCombos()[j][4]) + 1);

                System.err.println("increase by: " + meter.getCurrent() + Integer.parseInt(combos.getCombos()[j][3]));


                meter.setCurrent(meter.getCurrent() + Integer.parseInt(combos.getCombos()[j][3]));       //Now meter-object gets increased
                this.comboSound.play(SFX_VOLUME);
            }
        }
        return true; //Set comboIsChecked as true;
    }

    public int[][] getTop3Combos() { //Method for returning the combos sorted by occurrence

        // Despite the name, every combo is returned, as {index, count} pairs sorted by count from
        // highest to lowest. Callers take the top three themselves.
        int[][] top3Combos = new int[this.combos.getCombos().length][2]; //New 2-dimensional array of combo index and occurrence
        for (int i = 0; i < this.combos.getCombos().length; i++) { //For loop for rows
            for (int j = 0; j < combos.getColumns(); j++) { //For loop for columns
                if (j == combos.getColumns() - 1) { //If it's last column
                    top3Combos[i][0] = (i); //The combo index
                    // Only the last column is read, which is the occurrence count stored at index
                    // 4 when getColumns() is 5.
                    top3Combos[i][1] = (Integer.parseInt(combos.getCombos()[i][combos.getColumns() - 1])); //The second is it's occurence-value
                }
            }
        }

        Arrays.sort(top3Combos, new Comparator<int[]>() { //Magical sorting method
            @Override
            public int compare(int[] o1, int[] o2) {
                // The arguments are reversed so the sort is descending. For example, counts {2, 5,
                // 0} become the order 5, 2, 0.
                return Integer.compare(o2[1], o1[1]); //Get the most occurrenced combos
            }
        });

        for (int i = 0; i < top3Combos.length; i++) { //For loop for rows
            System.out.print("index: ");
            for (int j = 0; j < 2; j++) { //For loop for columns
                if (j != 0) //Skip the first entry
                    System.out.print(top3Combos[i][0] + " times collected: " + top3Combos[i][j]);
            }
            System.out.println();
        }
        return top3Combos; //Returns the sorted combos matrix
    }

    private void deleteObjects() {
        /**
         * Cleaning up the working environment (delete objects, which are hit by the player and where player proceeds
         */
        for (Collectable i : new Array<Collectable>(collectables)) {
            // Each collectable that killMe reports as collected causes three new ones to spawn, so
            // the food supply grows as the player climbs. The loop runs over a copy, because
            // createCollectable adds to collectables and drops its oldest entry.
            boolean isCollected = i.killMe(world, player.getBody());
            if (isCollected) {
                createCollectable();
                createCollectable();
                createCollectable();
            }
        }

        for (Body i : deletedBodies) { //Removes objects from the world by killing their bodies
            // Box2D forbids destroying bodies inside a contact callback while the world is
            // stepping, so beginContact only queues them in deletedBodies and the bodies are
            // destroyed here, after world.step has returned.
            System.out.println("About to delete the bodyB");
            world.destroyBody(i);

            System.out.println("Spawning new collectable");
            createCollectable(); //New collectable has been born
        }
        deletedBodies.clear();

        for (Sprite i : new Array<Sprite>(sprites)) { //Sprites left far enough below the player get removed
            // A sprite is removed once it falls below the player's quarter-height point minus a
            // margin. The margin depends on the screen's pixel height, for example 1280 × 0.003 +
            // 2.5 = 6.34 units.
            if (i.getY() < player.getGameObject().getY() + player.getGameObject().getHeight() / 4 - Gdx.graphics.getHeight() * 0.003f - 2.5f) {
                // The loop runs over a copy, so removing from sprites skips no other sprite.
                sprites.removeValue(i, true);
            }
        }

        // As with deletedBodies, the list is cleared after its loop, once every queued sprite is
        // removed.
        for (Sprite i : deletedSprites) {
            sprites.removeValue(i, true);
        }
        deletedSprites.clear();

        for (Sprite i : new Array<Sprite>(glows)) { //Glows left far enough below the player get removed
            if (i.getY() < player.getGameObject().getY() + player.getGameObject().getHeight() / 4 - Gdx.graphics.getHeight() * 0.003f - 2.5f) {
                glows.removeValue(i, true);
            }
        }

        for (Sprite i : deletedGlows) {
            glows.removeValue(i, true);
        }
        deletedGlows.clear();
    }

    private void drawUI() {

        /**
         * RENDERING THE UI-STUFF TO SCREEN (Based on UIcamera)
         */

        UIbatch.setProjectionMatrix(UIcamera.combined); //Translate the virtual size to real size
        UIbatch.begin();
        // The UI is drawn in virtual 720 × 1053 units, so sizes are fractions of widthUI and
        // heightUI. For example, the meter bar is 0.96 × 720 = 691.2 units wide.
        UIbatch.draw(meter.getCurrentFrameTexture(), widthUI * 0.02f + 0, heightUI - meter.getCurrentFrameTexture().getRegionHeight() / 1.5f, widthUI * 0.96f, heightUI * 0.09f);
        UIbatch.draw(reunus, 0, heightUI - meter_background.getHeight() / 2.5f, reunus.getWidth() / 2, heightUI * 0.09f);
        UIbatch.draw(keski, widthUI / 2f - (widthUI - reunus2.getWidth()) / 2, heightUI - meter_background.getHeight() / 2.5f, widthUI - reunus2.getWidth(), heightUI * 0.09f);
        // The right edge follows the meter as a percentage of the UI width. For example, a current
        // value of 50 places it at 360 minus a quarter of the texture width.
        UIbatch.draw(reunus2, ((widthUI / 100) * meter.getCurrent()) - reunus2.getWidth() / 4f, heightUI - meter_background.getHeight() / 2.5f, reunus2.getWidth() / 2, heightUI * 0.09f);
        UIbatch.draw(meter_background_extender, widthUI * 0.965f, heightUI - meter_background.getHeight() / 2.5f, -widthUI * 0.965f + (meter.getCurrent() * widthUI / 100) + 10, heightUI * 0.09f);
        UIbatch.draw(reunus2, widthUI - reunus2.getWidth() / 2, heightUI - meter_background.getHeight() / 2.5f, reunus2.getWidth() / 2, heightUI * 0.09f);


        if (!player.getState().equals(States.ONAIR)) {
            if (!collectedAtLeastOne) {
                layout.setText(myFont, myBundle.get("tip1"));
                myFont.draw(UIbatch, myBundle.get("tip1"), widthUI / 2f - layout.width / 2, heightUI / 2f + heightUI / 3f - layout.height * 26);
                layout.setText(myFont, myBundle.get("tip2"));
                myFont.draw(UIbatch, myBundle.get("tip2"), widthUI / 2f - layout.width / 2, heightUI / 2f + heightUI / 3f - layout.height * 28);
            }
        }

        // The game ends only after the first collection, when one of these holds: the player
        // lands, drops 9 units below the camera, the meter falls to 7.7 or less, or the meter
        // reaches its maximum.
        if ((player.getState().equals(States.ONGROUND) || player.getY() < camera.position.y - 9 || meter.getCurrent() <= 7.7 || meter.getCurrent() >= meter.getMaximum()) && collectedAtLeastOne) {
            meter.getTimer().stop();
            // The victoryPlayed flag keeps the victory sound from playing more than once.
            if (meter.getCurrent() >= meter.getMaximum() && !victoryPlayed) {
                playVictory();
            }
            main.setScreen(main.createFeedbackScreen(myBundle, meals, getTop3Combos(), duration, meter.getCurrent()));
            gameState = GameStates.PAUSED;
            // The PAUSED assignment is overwritten immediately, and any state other than RUNNING
            // stops render from drawing or stepping.
            gameState = GameStates.GAMEOVER;
        }
        UIbatch.end();
    }

    public void playVictory() {
        victory.play(SFX_VOLUME);
        victoryPlayed = true;
    }

    public void createCollectable() {
        randomIndex = randomizer.run();
        // A glow colour index is derived from randomIndex. For example, 14 gives 14 % 11 - 14 % 3
        // = 3 - 2 = 1.
        int glowColorIndex = ((randomIndex % 11) - (randomIndex % 3));
        if (glowColorIndex < 0) {
            System.err.println("TRUE");
            // This runs when the difference is negative. For example, 2 gives 2 - 2 = 0 and is not
            // corrected, while 13 gives 2 - 1 = 1. Index 5 gives 5 - 2 = 3 and is also not
            // corrected.
            glowColorIndex = 11 - (randomIndex % 11) - (randomIndex % 3);
        }
        // Index 23 is forced to colour 10.
        if (randomIndex == 23)
            glowColorIndex = 10;
        System.out.println("index: " + randomIndex + " result: " + glowColorIndex + " food: " + meals.getBreakfastArr().get(randomIndex).getName()
                + " color: " + glowTextures.getColors()[glowColorIndex]
        );
        // The Collectable constructor adds its own sprite, glow and entry to the lists that are
        // passed in, so nothing is added here.
        new Collectable(world, Main.WORLD_WIDTH, Main.WORLD_HEIGHT, collectables, sprites, collectableId, meals, randomIndex,
                glowTextures.getTextureRegion(), glowColorIndex, stateTime, glowTextures.getColors(), glows);
        collectableId++;

        // Only the 20 newest collectables are kept, and the oldest is dropped from the list. Its
        // body and sprite are not destroyed here.
        if (collectables.size > 20) {
            collectables.removeValue(collectables.first(), true);
        }
    }

    @Override
    public void show() { //Dummy
    }

    @Override
    public void hide() { //Dummy

    }

    @Override
    public void pause() {
        System.err.println("GAME SCREEN WAS PAUSED");
    }

    @Override
    public void resume() {  //Dummy

    }

    @Override
    public void dispose() { //Releases the textures, sounds and the world
        // The player's texture is disposed here before player.dispose.
        player.getGameObject().getTexture().dispose();
        player.dispose();

        for (Sprite i : sprites) {
            i.getTexture().dispose();
        }

        for (Sprite i : glows) {
            i.getTexture().dispose();
        }

        for (Collectable i : collectables) {
            i.getTexture().dispose();
            i.getGlow().getTexture().dispose();
            i.dispose();
        }
        // The shared glow texture is disposed once here, after the per-collectable glow textures.
        glowTextures.getTextureRegion().getTexture().dispose();
        world.dispose();
        batch.dispose();
        UIbatch.dispose();
        ground.getTexture().dispose();
        ground.dispose();
        background.dispose();
        myFont.dispose();
        reunus.dispose();
        reunus2.dispose();
        keski.dispose();
        meter_background.dispose();
        meter_background_extender.dispose();
        music.dispose();
        comboSound.dispose();
        hitSound.dispose();
        victory.dispose();
        debugRenderer.dispose();
    }
}
