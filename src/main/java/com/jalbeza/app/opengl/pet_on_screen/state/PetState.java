package com.jalbeza.app.opengl.pet_on_screen.state;

/**
 * The pose of a trip: walking along the bottom edge towards the left or the right, or walking
 * vertically (DOWN with the back frames, UP with the front frames).
 */
public enum PetState {
    BOTTOM_LEFT, BOTTOM_RIGHT, DOWN, UP
}
