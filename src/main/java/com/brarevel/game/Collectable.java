/*
 * Creates a static circular physics pickup showing one breakfast item and adds its sprite, glow
 * and itself to arrays the caller owns. The first pickup stays at the body's starting spot; each
 * later one is placed relative to the last pickup in the array. killMe destroys a body once it
 * falls far enough below the player and tells the caller so.
 */
package com.brarevel.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

public class Collectable extends PhysicsGameObject {
    /**
     * Both bounds are 1.5, so each new pickup lands exactly 1.5 units above the previous one, e.g.
     * a previous pickup at y 3.5 puts this one at 5.0.
     */
    private float minDistance = 1.5f, maxDistance = 1.5f;
    int objectId;
    int id;

    public Collectable(World world, float WORLD_WIDTH, float WORLD_HEIGHT, Array<Collectable> collectables, Array<Sprite> sprites, int id, Meals meals, int foodIndex, TextureRegion glowRegion, int glowColorIndex, float stateTime, Color[] glowColors, Array<Sprite> glowSprites){

        super(world, new Texture("Textures/default.png"), new Sprite(glowRegion), stateTime, glowColors[glowColorIndex], "static", WORLD_WIDTH / 2, 3.5f, 0.3f, 0.3f, "circle", true);

        glowSprites.add(getGlow());

        setTexture(meals.getBreakfastArr().get(foodIndex).getTexture());

        // Set the active userdata for the collision check
        getBody().setUserData(meals.getBreakfastArr().get(foodIndex));
        // Converts pixel size to world units, e.g. a 200-pixel-wide texture becomes 0.84 units
        // wide.
        setSize(getTexture().getWidth() * 0.0042f, getTexture().getHeight() * 0.0042f);

        sprites.add(this.getGameObject());

        // If not the first object
        if (id != 0)
            moveToRandomPosition(WORLD_WIDTH, collectables);
        else
            // Move it to body location
            repositionSprite(this.getBody().getPosition().x, this.getBody().getPosition().y);

        getGlow().setPosition(
                getBody().getPosition().x - getGlow().getWidth() / 2,
                getBody().getPosition().y - getGlow().getHeight() / 2
        );

        collectables.add(this);
        this.id = id;
    }

    // Move object to somewhere slightly higher
    public void moveToRandomPosition(float WORLD_WIDTH, Array<Collectable> collectables){
        // Keeps the whole sprite inside the world horizontally by holding the centre half a width
        // away from each edge.
        float coll_start_x = MathUtils.random(getGameObject().getWidth() / 2, WORLD_WIDTH - (getGameObject().getWidth() / 2));
        float coll_start_y = collectables.get(collectables.size-1).getBody().getPosition().y;
        coll_start_y = MathUtils.random(minDistance + coll_start_y, collectables.get(collectables.size-1).getBody().getPosition().y + maxDistance);
        getBody().setTransform(coll_start_x, coll_start_y, 0);
        repositionSprite(coll_start_x, coll_start_y);
    }

    public void repositionSprite(float x, float y){
        // Set the position of the sprite so it adjust its position to the body
        setPosition(x - (getGameObject().getWidth() / 2), y - (getGameObject().getHeight() / 2));
    }

    private Texture getRandomTexture(Meals meals){
        // Both bounds are inclusive, and the body's user data is set to the same item as the
        // texture so collisions match what is drawn.
        int randomNum = MathUtils.random(0, meals.getBreakfastArr().size-1);
        getBody().setUserData(meals.getBreakfastArr().get(randomNum));
        return meals.getBreakfastArr().get(randomNum).getTexture();
    }

    // Destroy the body once it is far enough below the player
    public boolean killMe(World world, Body playerBody){
        // On a 1280-pixel-tall screen the cutoff is 3.84 + 2.5 = 6.34 units below the player.
        if (getBody().getPosition().y < playerBody.getPosition().y - Gdx.graphics.getHeight() * 0.003f - 2.5f) {
            System.out.println("About to delete a body out of range");
            // The body no longer exists after this, so the caller must stop using getBody() for
            // this object.
            world.destroyBody(getBody());
            return true;
        }
        return false;
    }

    @Override
    public Body getBody() {
        return super.getBody();
    }
}
