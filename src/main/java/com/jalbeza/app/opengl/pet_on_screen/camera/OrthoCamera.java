package com.jalbeza.app.opengl.pet_on_screen.camera;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.jalbeza.app.opengl.pet_on_screen.Const;

/**
 * Camera over the virtual WIDTH x HEIGHT world of Const, with y pointing up.
 */
public class OrthoCamera extends OrthographicCamera implements Const {

    public void resize() {
        setToOrtho(false, WIDTH, HEIGHT);
    }

    public void setPosition(float x, float y) {
        position.set(x, y, 0);
        update();
    }
}
