/*
 * Creates a thin, static vertical barrier whose x stays fixed while update moves it to the
 * player's current height.
 */
package com.brarevel.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class Walls {

    private Player player;

    private Body body;
    private Vector2 position;

    public Walls(World world, float x, float y, Player player) {
        this.player = player;
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;


        bodyDef.position.set(x, y);

        body = world.createBody(bodyDef);

        // Collision handling can recognise this body by the string "barrier".
        body.setUserData("barrier");

        this.position = new Vector2(body.getPosition().x, player.getBody().getPosition().y);


        FixtureDef fixtureDef = new FixtureDef();

        PolygonShape polygonShape = new PolygonShape();

        // The half-extents give a box 0.04 wide and about 4.27 tall.
        polygonShape.setAsBox(0.02f, 2.1333334f);
        fixtureDef.shape = polygonShape;

        fixtureDef.density = 0;
        body.createFixture(fixtureDef);

        // Box2D copies the shape into the fixture, so the shape can be disposed right away.
        polygonShape.dispose();
    }

    public void update() {
        position.set(body.getPosition().x, player.getBody().getPosition().y);
        // The static body is moved by setTransform, so it follows the player vertically without
        // being simulated.
        body.setTransform(position.x, position.y, 0);
    }

    public Body getBody() {
        return body;
    }
}
