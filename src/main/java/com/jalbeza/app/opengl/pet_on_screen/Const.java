package com.jalbeza.app.opengl.pet_on_screen;

import i.a.a.g;
import i.a.a.o;

public interface Const {

    String SOUNDS = "isSound";

    int WIDTH = 720;
    int HEIGHT = 1280;
    /**
     * Evaluated once, when prefs is first read. The int fields are compile-time constants and do
     * not trigger this.
     */
    o prefs = g.a.getPreferences("pet-prefs");

}
