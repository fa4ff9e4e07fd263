/*
 * Drives the player character. It builds a dynamic, upright box body with idle and jump animations
 * and registers a tap listener that makes the player jump. On each frame, update(camera) picks the
 * animation frame, caps the body's velocity, pushes the body sideways from accelerometer tilt on
 * Android or from the cursor position on desktop, and then centres the sprite on the body. The
 * jump is only allowed while the state is ONGROUND, and only setState can change that state from
 * outside.
 */
package com.brarevel.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

//Player extends PhysicsGameObject, so it gets everything PhysicsGameObject has
public class Player extends PhysicsGameObject implements GestureDetector.GestureListener {



    /**The constants that will determine the movement of our player**/
    private float movementMultiplier = 15f;
    /**
     * A tap applies an upward impulse of jumpForce (40). The getters return vectors built from it:
     * 80 for up and 40 for down.
     */
    private float jumpForce = 40f;



    /**Animations**/
    //texture to be shown on first spawn and animation simulator
    private Animation<TextureRegion> idleAnimation = createAnimation.createAnimation(5, 6, new TextureRegion(this.getTexture()), 2);
    /**
     * Field initialisers run after the superclass constructor has returned, so getTexture() above
     * already returns the idle texture. With speed 2, each frame lasts 2/60 s, so the jump's ten
     * frames take 0.333 s, which matches the jump window used in update.
     */
    private Animation<TextureRegion> jumpAnimation = createAnimation.createAnimation(5, 2, new TextureRegion(new Texture("Textures/jump.png")), 2);
    private Animation walkAnimation;
    private TextureRegion currentFrameTexture;


    /**
     * Player`s body movement and forces constraints
     */
    private Vector2 jumpForceUp;
    private Vector2 jumpForceDown;
    private Vector2 movementForceStr;
    private Vector2 maxVelocity;
    private Vector3 mousePosition;

    //accelometerX Variable determines playes movement rate when tilt the phone
    private float accelometerX;


    //Used by TextureRegion State machine
    private float stateTime;
    /**
     * Starting at the end of the jump window makes update show idle frames until playJumpAnimation
     * resets this to 0.
     */
    private float jumpStateTime = 0.33333334f; //Past the jump frames, so the idle texture shows on spawn
    private float startTime;

    private float world_width;

    private States state;

    private Array<String> types;
    private Array<Integer> collected;


    public Player(World world, float world_width) {
        //Creates the body with the Texture holding the player`s animation frames, placed in the horizontal center of the world
        super(world, new Texture("Textures/idle.png"), "dynamic", world_width / 2.0f , 0.0049f, 0.365f ,0.565f, "polygon",false);

        //set jump animation to play once
        jumpAnimation.setPlayMode(Animation.PlayMode.NORMAL);
        currentFrameTexture =  idleAnimation.getKeyFrame(stateTime, true);
        jumpForceUp = new Vector2(0, jumpForce * 2);
        jumpForceDown = new Vector2(0, jumpForce);
        // accelometerX is still 0 here, so the force starts as (0, 0). It is set again on every
        // Android frame.
        movementForceStr = new Vector2(accelometerX * movementMultiplier, 0);
        // The x limit (6) is applied in both directions. The y limit (9) only caps upward speed,
        // so falling is never clamped.
        maxVelocity = new Vector2(6, 9);
        mousePosition = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
        // Fixed rotation keeps the box upright. The setTransform calls in update also force the
        // angle back to 0.
        this.getBody().setFixedRotation(true);

        this.setSize(super.getTexture().getWidth() * 0.000645f, super.getTexture().getHeight() * 0.000695f);
        System.err.println("sheet width: " + this.getGameObject().getTexture().getWidth() + " sheet height: "+  this.getGameObject().getTexture().getHeight() );
        System.err.println("Player size: " + super.getTexture().getWidth() * 0.00049f + ", " +  super.getTexture().getHeight() * 0.00059f);

        this.world_width = world_width;

        // The player starts ONAIR, so taps do nothing until setState(ONGROUND) is called.
        state = States.ONAIR;

        types = new Array<>();
        collected = new Array<>();

        //For the collisions
        this.getBody().setUserData("player");

        //Tapping makes the player jump when on ground
        Gdx.input.setInputProcessor(new GestureDetector(new GestureDetector.GestureListener() {
            @Override
            public boolean touchDown(float x, float y, int pointer, int button) {
                return false;
            }

            @Override
            public boolean tap(float x, float y, int count, int button) {
                Gdx.app.log("GestureListener", "Tap!");
                // A jump needs the ONGROUND state. The state is not changed here, so repeated taps
                // in the same grounded period each add another impulse.
                if(Player.this.state.equals(States.ONGROUND)) {
                    Player.this.playJumpAnimation();
                    Player.this.getBody().applyLinearImpulse(new Vector2(0, Player.this.jumpForce), Player.this.getBody().getLocalPoint(Player.this.getBody().getPosition()), true);

                }
                // Returning false leaves the tap unconsumed.
                return false;
            }

            @Override
            public boolean longPress(float x, float y) {
                return false;
            }

            @Override
            public boolean fling(float velocityX, float velocityY, int button) {
                return false;
            }

            @Override
            public boolean pan(float x, float y, float deltaX, float deltaY) {
                return false;
            }

            @Override
            public boolean panStop(float x, float y, int pointer, int button) {
                return false;
            }

            @Override
            public boolean zoom(float initialDistance, float distance) {
                return false;
            }

            @Override
            public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
                return false;
            }

            @Override
            public void pinchStop() {
            }
        }));
    }

    public Vector2 getJumpForceUp() {
        return jumpForceUp;
    }

    public Vector2 getJumpForceDown() {
        return jumpForceDown;
    }

    /**
     * Resetting jumpStateTime to 0 restarts the jump clock, so update shows jump frames for the
     * next 0.333 s.
     */
    public void playJumpAnimation() {
        startTime = stateTime;
        jumpStateTime = 0;
    }

    /**
     * Order matters. Frame selection uses the advanced clocks, the velocity caps run before the
     * steering forces, and the sprite is placed last so it matches the body's final position this
     * frame.
     */
    public void update(OrthographicCamera camera) {
        stateTime += Gdx.graphics.getDeltaTime();
        // The jump animation runs on its own clock. Once that clock passes 0.333 s, the looping
        // idle animation takes over on the shared stateTime.
        if(jumpStateTime < 0.33333334f) {
            System.err.println("Playing jump animation");
            currentFrameTexture =  jumpAnimation.getKeyFrame(jumpStateTime, true);
            jumpStateTime += Gdx.graphics.getDeltaTime();
        }
        else {
            currentFrameTexture =  idleAnimation.getKeyFrame(stateTime, true);
        }
        this.getGameObject().setRegion(currentFrameTexture);

        //When going up, set a maximum


        if(super.getBody().getLinearVelocity().y > maxVelocity.y) {
            Gdx.app.log("VelocityY", "Reached the limit");
            getBody().setLinearVelocity(getBody().getLinearVelocity().x, maxVelocity.y);
        }


        // Speed is clamped to ±6 and its sign is kept. For example, -7.5 becomes -6.
        if (super.getBody().getLinearVelocity().x > maxVelocity.x || super.getBody().getLinearVelocity().x < -maxVelocity.x) {
            if (super.getBody().getLinearVelocity().x > 0) {
                this.getBody().setLinearVelocity(maxVelocity.x, this.getBody().getLinearVelocity().y);
            } else {
                this.getBody().setLinearVelocity(-maxVelocity.x, this.getBody().getLinearVelocity().y);
            }

        }

        // Only the Android and Desktop platform types have steering cases. Any other application
        // type skips steering, but the sprite is still synced below.
        switch(Gdx.app.getType()) {
            case Android:
                accelometerX = Gdx.input.getAccelerometerX();
                movementForceStr.set(accelometerX * movementMultiplier, 0);

                // Tilt between -1.75 and 1.75 is a dead zone. A positive reading pushes left: at
                // 3.0 the force is -45, and the body is also shifted by -1.5 × delta (about -0.025
                // at 60 fps) while its x speed is above -4.9.
                if(Gdx.input.getAccelerometerX() > 1.75f) {
                    getBody().applyForce(-movementForceStr.x, movementForceStr.y, getBody().getPosition().x, getBody().getPosition().y, true);

                    if(this.getBody().getLinearVelocity().x > -4.9f) {
                        getBody().setTransform(getBody().getPosition().x + (Gdx.graphics.getDeltaTime() * -1.5f), getBody().getPosition().y, 0);
                    }
                }
                else if(Gdx.input.getAccelerometerX() < -1.75f) {

                    // The reading is negative, so multiplying by -movementMultiplier gives a
                    // rightward force. For example, -3.0 gives 45.
                    movementForceStr.set(accelometerX * -movementMultiplier, 0);
                    getBody().applyForce(movementForceStr.x, movementForceStr.y, getBody().getPosition().x, getBody().getPosition().y, true);

                    if(this.getBody().getLinearVelocity().x < 4.9f) {
                        getBody().setTransform(getBody().getPosition().x + (1.5f * Gdx.graphics.getDeltaTime()), getBody().getPosition().y, 0);
                    }
                }
                else {
                    //Minimizing player movement
                    super.getBody().setLinearVelocity(super.getBody().getLinearVelocity().x - (super.getBody().getLinearVelocity().x / 10f), super.getBody().getLinearVelocity().y);
                }
                break;
            case Desktop:
                // Screen coordinates are converted into world units through the camera, so the
                // cursor can be compared with the body position.
                mousePosition.set(Gdx.input.getX(), Gdx.input.getY(), 0);
                mousePosition = camera.unproject(mousePosition);

                // Steering only starts once the cursor is past the body's left edge, which is its
                // centre minus half the sprite width. The force is (cursor x − world_width) × 4.
                // For example, a cursor at 1 in a world 5 wide gives -16.
                if(mousePosition.x < super.getBody().getPosition().x - super.getGameObject().getWidth()/2) {
                    super.getBody().applyForce(new Vector2((mousePosition.x - world_width) * 4, 0), super.getBody().getLocalPoint(super.getBody().getPosition()), true);

                    if(this.getBody().getLinearVelocity().x > -4.9f) {
                        getBody().setTransform(getBody().getPosition().x + (Gdx.graphics.getDeltaTime() * -1.5f), getBody().getPosition().y, 0);
                    }
                }
                else if(mousePosition.x > super.getBody().getPosition().x + super.getGameObject().getWidth()/2) {
                    // The rightward force grows with the cursor's world x. For example, x = 4
                    // gives 16.
                    super.getBody().applyForce(new Vector2(mousePosition.x * 4, 0), super.getBody().getLocalPoint(super.getBody().getPosition()), true);

                    if(this.getBody().getLinearVelocity().x < 4.9f) {
                        getBody().setTransform(getBody().getPosition().x + (1.5f * Gdx.graphics.getDeltaTime()), getBody().getPosition().y, 0);
                    }
                }
                else {
                    //Minimizing player movement
                    super.getBody().setLinearVelocity(super.getBody().getLinearVelocity().x - (super.getBody().getLinearVelocity().x / 10f), super.getBody().getLinearVelocity().y);
                }
                break;
        }
        // Subtracting half the width and height puts the sprite's bottom-left corner so that the
        // sprite is centred on the body.
        super.getGameObject().setPosition(super.getBody().getPosition().x - super.getGameObject().getWidth() / 2, super.getBody().getPosition().y - super.getGameObject().getHeight() / 2);
    }

    /**
     * The tap listener reads this state to decide whether a jump is allowed.
     */
    public States getState() {
        return state;
    }

    public void setState(States state) {
        this.state = state;
    }

    /**
     * The Player's own GestureListener methods all do nothing and return false. Gesture handling
     * lives in the listener registered in the constructor.
     */
    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {
    }
}
