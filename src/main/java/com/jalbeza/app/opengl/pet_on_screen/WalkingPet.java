/*
 * Sets up the libGDX application that shows a walking dog actor on a transparent background.
 * create must run first: it initialises Assets, centres a 720x1280 orthographic camera, and wraps
 * it in a stretching Stage that also receives input. render clears the screen and pumps queued
 * asset loads, then acts and draws the stage, which moves and draws the dog. resize swaps the
 * world's width and height when the device orientation flips.
 */
package com.jalbeza.app.opengl.pet_on_screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalbeza.app.opengl.pet_on_screen.actors.DogActor;
import com.jalbeza.app.opengl.pet_on_screen.animation.FrameAnimation;
import com.jalbeza.app.opengl.pet_on_screen.assets.Assets;
import com.jalbeza.app.opengl.pet_on_screen.camera.OrthoCamera;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class WalkingPet extends ApplicationAdapter implements Const {

    OrthoCamera orthoCamera;
    SpriteBatch spriteBatch;
    Stage stage;
    DogActor dog;

    @Override
    public void create() {
        Assets.init();
        orthoCamera = new OrthoCamera();
        orthoCamera.resize();
        // Centres the camera on the world, here at (360, 640).
        orthoCamera.setPosition(WIDTH/2f,HEIGHT/2f);

        spriteBatch = new SpriteBatch();
        // StretchViewport scales the fixed 720x1280 world to fill any screen, distorting the
        // aspect ratio rather than adding bars.
        stage = new Stage(new StretchViewport(WIDTH,HEIGHT,orthoCamera),spriteBatch);

        FileHandle walkingTexture = Gdx.files.internal("boxer/side/walk");
        FileHandle[] framesTextureRegions = walkingTexture.list();

        FrameAnimation frameAnimation = new FrameAnimation();
        // Each file in the walk folder becomes a frame lasting 0.05 s, in the order list() returns
        // them.
        for(int i=0; i<framesTextureRegions.length; i++){
            frameAnimation.addFrame(
                    framesTextureRegions[i].path(),
                    0.05f
            );
        }

        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(stage);

        Gdx.input.setInputProcessor(inputMultiplexer);
        // Catching BACK stops the system from handling that key, so it reaches the input
        // processors instead.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        dog = new DogActor(orthoCamera);
        stage.addActor(dog);
        dog.startWalking();

    }

    @Override
    public void dispose() {
        spriteBatch.dispose();
        Assets.dispose();
    }

    @Override
    public void render() {

        // Alpha 0 clears to fully transparent, not to opaque black.
        Gdx.gl.glClearColor(0, 0, 0, 0);
        // clear the color buffer
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Advances loads queued with Assets.loadTexture a step at a time, so they finish without
        // blocking a frame.
        Assets.assetManager.update();

        orthoCamera.update();
        spriteBatch.setProjectionMatrix(orthoCamera.combined);

        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();

    }

    @Override
    public void resize(int width, int height) {
        // Example: a 1920x1080 landscape resize while the world is 720x1280 sets the world to
        // 1280x720; resizing back to portrait restores 720x1280.
        if(width > height && stage.getViewport().getWorldWidth() < stage.getViewport().getWorldHeight() ){
            stage.getViewport().setWorldSize(HEIGHT,WIDTH);
        }
        if(width < height && stage.getViewport().getWorldWidth() > stage.getViewport().getWorldHeight() ){
            stage.getViewport().setWorldSize(WIDTH,HEIGHT);
        }
        // true re-centres the camera on the new world size.
        stage.getViewport().update(width,height,true);
    }

}
