/*
 * Each test starts HeadlessGdx and the assets before building an animation of frames A, B and C.
 * It then counts renders and reads the active frame's image, so a number of renders maps directly
 * to a frame index.
 */
package com.jalbeza.app.opengl.pet_on_screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.jalbeza.app.opengl.pet_on_screen.animation.FrameAnimation;
import com.jalbeza.app.opengl.pet_on_screen.assets.Assets;

import org.junit.Before;
import org.junit.Test;

/** FrameAnimation's rules; each render advances one frame (frames of 0.03 s, renders of 1/30 s). */
public class FrameAnimationTest {
    private static final String A = "boxer/side/sit/sit_01.png", B = "boxer/side/sit/sit_02.png", C = "boxer/side/walk/walk_01.png";
    /**
     * A Batch whose methods do nothing and return defaults, since only the frame logic is under
     * test.
     */
    private final Batch batch = HeadlessGdx.stub(Batch.class, (method, args) -> null);
    private FrameAnimation animation;

    @Before
    public void threeFrames() {
        HeadlessGdx.start();
        Assets.init();
        animation = new FrameAnimation();
        for (String frame : new String[]{A, B, C}) animation.addFrame(frame, 0.03f);
    }

    private String render(int times) {
        for (int i = 0; i < times; i++) animation.render(batch, 0, 0);
        // Returns the image of the frame that is active after the renders.
        return animation.activeFrame.image;
    }

    @Test
    public void repeatWrapsToTheFirstFrameAndMarksTheCycle() {
        // Starting from A, two renders reach C, and the next wraps to A. Only that wrapping update
        // reports the cycle as finished.
        assertEquals(C, render(2));
        assertFalse(animation.isCycleFinished());
        assertEquals(A, render(1));
        assertTrue(animation.isCycleFinished());
        assertEquals(B, render(1));
        assertFalse("only in the update that wrapped", animation.isCycleFinished());
        assertFalse(animation.isAnimationDone());
    }

    @Test
    public void withoutRepeatTheAnimationEndsOnFrameZeroOrWithStopOnLastOnTheLast() {
        animation.setRepeat(false);
        // Without repeat, the third render ends on frame zero, A, and marks the animation done.
        // Later renders leave it there.
        assertEquals(A, render(3));
        assertTrue(animation.isAnimationDone());
        assertEquals("a done animation stays", A, render(2));

        // Rebuilds a fresh three-frame animation for the second case.
        threeFrames();
        animation.setRepeat(false);
        animation.stopOnLast(true);
        // With stopOnLast, the same three renders end on C instead.
        assertEquals(C, render(3));
        assertTrue(animation.isAnimationDone());
    }

    @Test
    public void reversePlaysBackwardsAndEndsOnTheLastFrame() {
        animation.setRepeat(false);
        animation.setAnimationReverse(true);
        // Turning on reverse moves the active frame to the last one at once.
        assertEquals(C, animation.activeFrame.image);
        // Two renders go from C through B to A, and the third ends on C and marks the animation
        // done.
        assertEquals(A, render(2));
        assertFalse(animation.isAnimationDone());
        assertEquals(C, render(1));
        assertTrue(animation.isAnimationDone());

        threeFrames();
        // A repeating reverse goes C, B, A and wraps back to C on the third render, flagging the
        // cycle.
        animation.setAnimationReverse(true);
        assertEquals(C, render(3));
        assertTrue("a repeating reverse wraps", animation.isCycleFinished());
    }
}
