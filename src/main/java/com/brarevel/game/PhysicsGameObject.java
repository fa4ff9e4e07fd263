package com.brarevel.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import fi.tamk.tiko.project.ilvesgame.Utilities;

/**
 * Wraps one Box2D body with one fixture, and a rendered sprite from the GameObject base, which the
 * update methods keep aligned with the body.
 */
public class PhysicsGameObject extends GameObject {
    private TextureRegion currentFrameTexture;
    private Animation<TextureRegion> walkAnimation;
    private Sprite glow;

    private Body body;
    private PolygonShape polygonShape;
    private CircleShape circleShape;
    private Fixture fixture;

    public PhysicsGameObject(){}

    /**
     * @param world Used to create body inside physics world
     * @param texture Texture to be rendered
     * @param type Box2D world type of body (static, dynamic, kinematic);
     * @param posX Start position X
     * @param posY Start position Y
     * @param width Half-width of the box when shape is "polygon"
     * @param height Half-height of the box when shape is "polygon"
     * @param shape Only shapes "polygon" and "circle" are available, case sensitive
     * @param sensor Use true if you don`t want objects to bounce when they come in contact, false when you want
     */
    public PhysicsGameObject(World world, Texture texture, String type, float posX, float posY, float width, float height, String shape, boolean sensor) {
        super(texture);
        super.setPosition(0,0);


        BodyDef bodyDef = new BodyDef();

        // An unknown type string leaves the BodyDef default, which in Box2D is a static body;
        // matching is exact and case sensitive.
        if(type.equals("dynamic")) {
            bodyDef.type = BodyDef.BodyType.DynamicBody;
        } else if(type.equals("static")) {
            bodyDef.type = BodyDef.BodyType.StaticBody;
        } else if(type.equals("kinematic")) {
            bodyDef.type = BodyDef.BodyType.KinematicBody;
        }

        bodyDef.position.set(posX, posY);

        body = world.createBody(bodyDef);

        FixtureDef fixtureDef = new FixtureDef();

        // Both shapes are always allocated, whichever is used, so dispose can free both without
        // checking which one was chosen.
        polygonShape = new PolygonShape();
        circleShape = new CircleShape();

        // Any other shape string leaves fixtureDef.shape null, and createFixture will then fail.
        if(shape.equals("polygon")) {
            polygonShape.setAsBox(width, height);
            fixtureDef.shape = polygonShape;
        }  else if(shape.equals("circle")) {
            // The circle radius is fixed at 0.3 world units; width and height are ignored for
            // circles.
            circleShape.setRadius(0.3f);
            fixtureDef.shape = circleShape;
        }


        fixtureDef.density = 4;
        fixture = body.createFixture(fixtureDef);
        // A sensor fixture still reports contacts but produces no collision response.
        fixture.setSensor(sensor);
        // The fixture's user data points back to this object so contact callbacks can reach it
        // from the fixture.
        fixture.setUserData(this);

    }

    /**
     * @param world Used to create body inside physics world
     * @param texture Texture to be rendered
     * @param sheet Sprite sheet used for the glow animation
     * @param stateTime Animation state time used to pick the first frame
     * @param color Tint of the glow sprite
     * @param type Box2D world type of body (static, dynamic, kinematic);
     * @param posX Start position X
     * @param posY Start position Y
     * @param width Half-width of the box when shape is "polygon"
     * @param height Half-height of the box when shape is "polygon"
     * @param shape Only shapes "polygon" and "circle" are available, case sensitive
     * @param sensor Use true if you don`t want objects to bounce when they come in contact, false when you want
     */
    public PhysicsGameObject(World world, Texture texture, TextureRegion sheet, float stateTime, Color color, String type, float posX, float posY, float width, float height, String shape, boolean sensor) {
        super(texture);

        glow = new Sprite(sheet);
        glow.setColor(color);
        // Scales the sheet region to world units: a 500 pixel wide region becomes 500 / 5 * 0.0062
        // = 0.62 units.
        glow.setSize(glow.getWidth() / 5 * 0.0062f, glow.getHeight() / 5 * 0.0062f);

        super.setPosition(0,0);

        //Create walking animation
        createWalkAnimation(sheet, stateTime);

        BodyDef bodyDef = new BodyDef();

        if(type.equals("dynamic")) {
            bodyDef.type = BodyDef.BodyType.DynamicBody;
        } else if(type.equals("static")) {
            bodyDef.type = BodyDef.BodyType.StaticBody;
        } else if(type.equals("kinematic")) {
            bodyDef.type = BodyDef.BodyType.KinematicBody;
        }

        bodyDef.position.set(posX, posY);

        body = world.createBody(bodyDef);

        FixtureDef fixtureDef = new FixtureDef();

        polygonShape = new PolygonShape();
        circleShape = new CircleShape();

        if(shape.equals("polygon")) {
            polygonShape.setAsBox(width, height);
            fixtureDef.shape = polygonShape;
        }  else if(shape.equals("circle")) {
            circleShape.setRadius(0.3f);
            fixtureDef.shape = circleShape;
        }


        fixtureDef.density = 4;
        fixture = body.createFixture(fixtureDef);
        fixture.setSensor(sensor);
        fixture.setUserData(this);

    }

    /**
     * Must only be called on objects built with the sprite sheet constructor; otherwise
     * walkAnimation and glow are null.
     */
    public void updateGlow(float stateTime) {
        // Looping lookup, so stateTime can grow without bound.
        currentFrameTexture = walkAnimation.getKeyFrame(stateTime, true);
        glow.setRegion(currentFrameTexture);
    }

    public Sprite getGlow() {
        return glow;
    }

    /**
     * Centres the sprite horizontally on the body. A body whose user data is "ground" is placed
     * with the sprite's top at the body position, others are centred vertically.
     */
    public void update() {
        this.setX(body.getPosition().x - this.getWidth() / 2);
        // The body's user data must be set before update is called, or this throws.
        if(body.getUserData().equals("ground")) {
            this.setY(body.getPosition().y - this.getHeight());
        } else {
            this.setY(body.getPosition().y - this.getHeight() / 2);
        }


    }

    /**
     * Splits the whole texture behind the region into a 5 by 6 grid of 30 frames, ignoring the
     * region's own bounds.
     */
    private void createWalkAnimation(TextureRegion sprite, float stateTime) {
        int FRAME_COLS = 5;
        int FRAME_ROWS = 6;
        int FRAME_WIDTH = sprite.getTexture().getWidth() / FRAME_COLS;
        int FRAME_HEIGHT = sprite.getTexture().getHeight() / FRAME_ROWS;
        TextureRegion[][] tmp = TextureRegion.split(sprite.getTexture(), FRAME_WIDTH, FRAME_HEIGHT);
        TextureRegion[] animation_frames = Utilities.toTextureArray(tmp, FRAME_COLS, FRAME_ROWS);
        // Each frame lasts 1/15 second, so the 30 frames loop every 2 seconds.
        walkAnimation = new Animation(0.06666667f, animation_frames);
        currentFrameTexture = walkAnimation.getKeyFrame(stateTime, true);
    }

    public Body getBody() {
        return body;
    }
    /**
     * Only the shapes are freed here; the body stays in the world and the texture is not released.
     */
    public void dispose() {
        polygonShape.dispose();
        circleShape.dispose();
    }
}
