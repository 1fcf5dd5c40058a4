/*
 * Shared portrait world size, the sound preference key and the "pet-prefs" preferences store.
 */
package com.jalbeza.app.opengl.pet_on_screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public interface Const {

    String SOUNDS = "isSound";

    int WIDTH = 720;
    int HEIGHT = 1280;
    Preferences prefs = Gdx.app.getPreferences("pet-prefs");

}
