package com.jalbeza.app.opengl.pet_on_screen;

import com.badlogic.gdx.graphics.g2d.j_2;
import com.jalbeza.app.opengl.pet_on_screen.actors.DogActor;
import com.jalbeza.app.opengl.pet_on_screen.animation.FrameAnimation;
import com.jalbeza.app.opengl.pet_on_screen.assets.Assets;
import com.jalbeza.app.opengl.pet_on_screen.camera.OrthoCamera;

import i.a.a.b;
import i.a.a.k_2;
import i.a.a.s.a;
import i.a.a.v.a.g;

public class WalkingPet extends b implements Const {

    OrthoCamera orthoCamera;
    j_2 spriteBatch;
    g stage;
    DogActor dog;

    @Override
    public void create() {
        Assets.init();
        orthoCamera = new OrthoCamera();
        orthoCamera.resize();
        // Centres the camera on the virtual world, at (360, 640) for 720x1280.
        orthoCamera.setPosition(WIDTH/2f,HEIGHT/2f);

        spriteBatch = new j_2();
        stage = new g(new com.badlogic.gdx.utils.p0.b(WIDTH,HEIGHT,orthoCamera),spriteBatch);

        a walkingTexture = i.a.a.g.e.a("boxer/side/walk");
        a[] framesTextureRegions = walkingTexture.g();

        FrameAnimation frameAnimation = new FrameAnimation();
        for(int i=0; i<framesTextureRegions.length; i++){
            frameAnimation.addFrame(
                    framesTextureRegions[i].k(),
                    0.05f
            );
        }

        k_2 inputMultiplexer = new k_2();
        inputMultiplexer.a(stage);

        i.a.a.g.d.c(inputMultiplexer);
        i.a.a.g.d.b(true);

        dog = new DogActor(orthoCamera);
        stage.I(dog);
        dog.startWalking();

    }

    @Override
    public void dispose() {
        spriteBatch.dispose();
        Assets.dispose();
    }

    @Override
    public void render() {

        // All four components are zero, so alpha is cleared to 0 too.
        i.a.a.g.f.c(0, 0, 0, 0);
        // clear the color buffer
        i.a.a.g.f.H(16384);

        Assets.assetManager.Y();

        orthoCamera.update();
        spriteBatch.G(orthoCamera.combined);

        stage.H(i.a.a.g.b.d());
        stage.Q();

    }

    @Override
    public void resize(int width, int height) {
        // Swaps the virtual WIDTH/HEIGHT pair to follow the screen orientation. Each branch fires
        // only when the current pair is the other way round, so repeated resizes in the same
        // orientation change nothing.
        if(width > height && stage.Z().i() < stage.Z().h() ){
            stage.Z().m(HEIGHT,WIDTH);
        }
        if(width < height && stage.Z().i() > stage.Z().h() ){
            stage.Z().m(WIDTH,HEIGHT);
        }
        // This must run after any swap so the new pair is applied to the actual screen size.
        stage.Z().o(width,height,true);
    }

}
