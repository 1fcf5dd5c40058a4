package com.jalbeza.app.opengl.pet_on_screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.jalbeza.app.opengl.pet_on_screen.assets.Assets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The walking dog in libGDX's headless backend, on the real boxer.dat and frames. */
public class WalkingPetTest {
    private static final int WIDTH_PX = 1080, HEIGHT_PX = 1920;
    private WalkingPet pet;

    @Before
    public void startPet() {
        HeadlessGdx.start();
        HeadlessGdx.tiltX = 0;
        HeadlessGdx.played.clear();
        HeadlessGdx.log.clear();
        MathUtils.random.setSeed(2); // the first trip stops on the screen
        Const.prefs.putBoolean(Const.SOUNDS, true);
        pet = new WalkingPet();
        pet.create();
        pet.resize(WIDTH_PX, HEIGHT_PX);
    }

    @After
    public void stopPet() {
        pet.dispose();
    }

    /** Renders frames until the log holds line, or 20 s have passed; returns the lines logged meanwhile. */
    private List<String> renderUntil(String line) {
        int from = HeadlessGdx.log.size();
        long end = System.currentTimeMillis() + 20000;
        while (!HeadlessGdx.log.subList(from, HeadlessGdx.log.size()).contains(line) && System.currentTimeMillis() < end) {
            pet.render();
        }
        return new ArrayList<>(HeadlessGdx.log.subList(from, HeadlessGdx.log.size()));
    }

    @Test
    public void dogWalksInStopsIdlesLeavesAndTakesAnotherPose() {
        assertTrue(pet.stage.getActors().contains(pet.dog, true));
        // BOTTOM_LEFT: enters beyond the right edge, at the bottom, and walks left.
        assertEquals(Const.WIDTH + pet.dog.getWidth(), pet.dog.getX(), 0);
        assertEquals(pet.dog.getHeight() / 2, pet.dog.getY(), 0);
        // A fast frame's first step, under one unit, is no exit yet.
        pet.stage.act(1 / 240f);
        assertFalse(HeadlessGdx.log.contains("action: chosen"));
        for (int i = 0; i < 10; i++) pet.render();
        assertTrue(pet.dog.getX() < Const.WIDTH + pet.dog.getWidth());

        List<String> trip = renderUntil("action: chosen");
        int stop = indexOfPrefix(trip, "changeStateAfterWalking");
        int idle = indexOfPrefix(trip, "currentAnimState");
        assertTrue("stops and plays an idle animation before leaving: " + trip, stop >= 0 && idle > stop);

        // The exit picks another pose in the same frame.
        List<String> change = trip.subList(trip.indexOf("action: chosen") + 1, trip.size());
        assertEquals("petState: BOTTOM_LEFT", change.get(0));
        String newState = null;
        for (String line : change) if (line.startsWith("petState")) newState = line;
        assertNotEquals("petState: BOTTOM_LEFT", newState);
    }

    /** A new pose may spawn inside an exit threshold (UP does): it must walk before it is tested. */
    @Test
    public void eachExitStartsOneTrip() {
        int exits = 0;
        long end = System.currentTimeMillis() + 60000;
        while (exits < 4 && System.currentTimeMillis() < end) {
            int from = HeadlessGdx.log.size();
            pet.render();
            int chosen = Collections.frequency(HeadlessGdx.log.subList(from, HeadlessGdx.log.size()), "action: chosen");
            assertTrue("one exit, one new trip", chosen <= 1);
            exits += chosen;
        }
        assertEquals(4, exits);
    }

    @Test
    public void tiltWhileWalkingRollsTheDogAndOnlyThen() {
        for (int i = 0; i < 30; i++) pet.render();
        assertFalse(Assets.assetManager.isLoaded("boxer/side/left/left_01.png"));
        HeadlessGdx.tiltX = 6;
        pet.render();
        assertTrue("the roll's frames are drawn", Assets.assetManager.isLoaded("boxer/side/left/left_01.png"));
        // Rolling, not walking: a tilt the other way starts no second roll.
        HeadlessGdx.tiltX = -6;
        pet.render();
        assertFalse(Assets.assetManager.isLoaded("boxer/side/right/right_01.png"));
    }

    @Test
    public void soundsPlayOnlyWhenTheSoundSettingIsOn() {
        for (int i = 0; i < 60; i++) pet.render();
        HeadlessGdx.tiltX = -6; // a roll against the walk: the dog falls
        pet.render();
        assertEquals(1, HeadlessGdx.played.size());

        pet.dispose();
        HeadlessGdx.tiltX = 0;
        HeadlessGdx.played.clear();
        Const.prefs.putBoolean(Const.SOUNDS, false);
        pet = new WalkingPet();
        pet.create();
        for (int i = 0; i < 60; i++) pet.render();
        HeadlessGdx.tiltX = -6;
        pet.render();
        assertTrue(HeadlessGdx.played.isEmpty());
    }

    @Test
    public void landscapeSwapsTheWorldSize() {
        pet.resize(HEIGHT_PX, WIDTH_PX);
        assertEquals(Const.HEIGHT, pet.stage.getViewport().getWorldWidth(), 0);
        assertEquals(Const.WIDTH, pet.stage.getViewport().getWorldHeight(), 0);
        pet.resize(WIDTH_PX, HEIGHT_PX);
        assertEquals(Const.WIDTH, pet.stage.getViewport().getWorldWidth(), 0);
    }

    private static int indexOfPrefix(List<String> lines, String prefix) {
        for (int i = 0; i < lines.size(); i++) if (lines.get(i).startsWith(prefix)) return i;
        return -1;
    }
}
