/*
 * Animates a boxer dog as a libGDX scene2d actor that wanders onto the screen, does an idle
 * routine and walks off again. Frame paths from boxer.dat are sorted into per-view lists, and
 * changeState turns the lists for one randomly chosen PetState into FrameAnimations. It then
 * places the actor just off one edge and adds a moveTo action. draw renders the current AnimState
 * and moves through a chain of states: walk, sit, lie or pee, idle, reverse, walk out. act runs
 * the actions, turns device tilt into rolls, ends pauses and starts a new trip once the dog passes
 * an exit threshold. Nothing moves until startWalking is called after construction.
 */
package com.jalbeza.app.opengl.pet_on_screen.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Json;
import com.jalbeza.app.opengl.pet_on_screen.Const;
import com.jalbeza.app.opengl.pet_on_screen.animation.FrameAnimation;
import com.jalbeza.app.opengl.pet_on_screen.assets.Assets;
import com.jalbeza.app.opengl.pet_on_screen.camera.OrthoCamera;
import com.jalbeza.app.opengl.pet_on_screen.state.PetState;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Movement is always a moveTo action. destX and destY record its target, so draw can tell when a
 * walk has arrived, and act can tell whether a trip is heading toward an edge.
 */
public class DogActor extends Actor {
    /**
     * These animation slots are rebuilt on every state change. The same slot holds side, front or
     * back frames depending on petState.
     */
    private FrameAnimation walk, sit, pees, please, lick, lickFoot, up, down, right, left, jaw, lie, lieReverse, scratching, look, lick2;
    /**
     * Target of the latest moveTo. isActionFinished compares against it with exact float equality.
     * getUpDownRoll updates only destX.
     */
    private float destX, destY = 0;
    /**
     * currentTime is the millisecond start of a makePause wait. checkTime is when the
     * accelerometer Y baseline was last sampled. It starts at 0, so the first act with an
     * accelerometer takes a sample at once.
     */
    private long currentTime, checkTime;
    /**
     * Starts true so that no exit test in act can fire at the construction position before
     * startWalking adds the first trip. Every movement builder sets it back to false.
     */
    private boolean actionChosen = true;
    /**
     * Cached enum values that changeState draws the next state from.
     */
    private PetState[] states;
    private PetState petState;
    /**
     * Id of the last idle animation picked by changeStateAfterSiting. It starts at -1, which no
     * draw can equal, so the first pick is unrestricted.
     */
    private int lastIdAnimationAfterSiting = -1;
    /**
     * Every path read from boxer.dat. unloadFrames filters it by view to release textures.
     */
    private ArrayList<String> allPathList = new ArrayList<>();
    /**
     * Frame path lists per view and action, filled in file order by substring matching in
     * loadDataFromFile. The two lie-reverse lists hold the lie paths in reverse.
     */
    private ArrayList<String> sideSit = new ArrayList<>(), sideWalk = new ArrayList<>(), sideDown = new ArrayList<>(),
            sideUp = new ArrayList<>(), sideLeft = new ArrayList<>(), sideRight = new ArrayList<>(),
            sideJaw = new ArrayList<>(), sideLick = new ArrayList<>(), sideLick2 = new ArrayList<>(), sideLickFoot = new ArrayList<>(),
            sideLie = new ArrayList<>(), sideLieReverse = new ArrayList<>(), sideLook = new ArrayList<>(),
            sidePees = new ArrayList<>(), sidePlease = new ArrayList<>(), sideScratching = new ArrayList<>(),
            frontJaw = new ArrayList<>(), frontSit = new ArrayList<>(), frontLeft = new ArrayList<>(),
            frontRight = new ArrayList<>(), frontUp = new ArrayList<>(), frontDown = new ArrayList<>(),
            frontLick = new ArrayList<>(), frontLie = new ArrayList<>(), frontLieReverse = new ArrayList<>(),
            frontPees = new ArrayList<>(), frontWalk = new ArrayList<>(), backUp = new ArrayList<>(),
            backDown = new ArrayList<>(), backLeft = new ArrayList<>(), backRight = new ArrayList<>(),
            backPees = new ArrayList<>(), backScratching = new ArrayList<>(), backSit = new ArrayList<>(),
            backWalk = new ArrayList<>();
    /**
     * pause is true from makePause until act sees that 3 s have passed.
     */
    private boolean pause = false, load = false;
    /**
     * tempState is the state act switches to when a pause ends.
     */
    private AnimState currentAnimState = AnimState.WALK, tempState;
    /**
     * Duration in seconds of the next moveTo. The base is 12 for bottom walks and 15 for vertical
     * ones, and the builders scale it by the share of a full crossing left to cover. Rolls use 2
     * or 1.5.
     */
    private float time = 12;
    private OrthoCamera orthoCamera;
    /**
     * Recomputed at the end of every act. It is used only to mute the fall sound while the dog is
     * mostly off screen.
     */
    private boolean isOnScreen;

    /**
     * Each sound is checked for null before playing, so a missing asset only silences that action.
     */
    private Sound jawSound, pleaseSound, lickSound, peesSound, scratchingSound, fallDownSound, lickSideSound;
    /**
     * Read once in the constructor, so a later change to the preference does not reach an existing
     * actor.
     */
    private boolean isSound;

    /**
     * Leaves the actor sized and animated for BOTTOM_LEFT but without any action. startWalking
     * begins the first trip.
     */
    public DogActor(OrthoCamera orthoCamera) {
        this.orthoCamera = orthoCamera;

        jawSound = Assets.getSound("boxer/pies_szczekanie.mp3");
        pleaseSound = Assets.getSound("boxer/pies_prosi.mp3");
        lickSound = Assets.getSound("boxer/pies_lizanie.mp3");
        peesSound = Assets.getSound("boxer/pies_sikanie.mp3");
        scratchingSound = Assets.getSound("boxer/pies_drapanie.mp3");
        fallDownSound = Assets.getSound("boxer/pies_upadek.mp3");
        lickSideSound = Assets.getSound("boxer/pies_lizanie_bok.mp3");

        // BOTTOM_LEFT matches the unflipped side animations built by loadDataFromFile and the
        // getBottomLeftAction added by startWalking.
        states = PetState.values();
        petState = PetState.BOTTOM_LEFT;
        loadDataFromFile();
        isSound = Const.prefs.getBoolean(Const.SOUNDS, true);
    }

    /**
     * Called from act once the dog passes an exit threshold. It releases the outgoing view's
     * frames, draws a different PetState, builds that view's animations, places the actor
     * off-screen with an entry move, and resets the state to WALK.
     */
    private void changeState() {
        unloadFrames(petState);
        Gdx.app.log("petState", petState.toString());
        PetState tempState = states[MathUtils.random(0, states.length - 1)];
        // Redraws until the state differs from the current one, so the dog never repeats a trip
        // type twice in a row. The switch below shows at least four constants, so the loop ends.
        while (tempState == petState) {
            tempState = states[MathUtils.random(0, states.length - 1)];
            Gdx.app.log("tempState", tempState.toString());
        }
        petState = tempState;
        Gdx.app.log("petState", petState.toString());

        switch (petState) {
            case BOTTOM_LEFT:
                // The base time must be restored before the action builder, because every builder
                // multiplies time. A leftover roll time of 2 would otherwise shrink the whole
                // walk.
                time = 12;
                // createStartingAnimations sets the actor's bounds from the walk frame. This must
                // come before getBottomLeftAction, which reads getWidth for the start position and
                // target.
                createStartingAnimations(false);
                addAction(getBottomLeftAction());
                currentAnimState = AnimState.WALK;
                break;
            case BOTTOM_RIGHT:
                time = 12;
                createStartingAnimations(true);
                addAction(getBottomRightAction());
                currentAnimState = AnimState.WALK;
                break;
            case DOWN:
                // The back view builds only walk, sit, pees, up, down, right, left and scratching.
                // DOWN's walk and sit choices lead only to pees or scratching, and its rolls
                // rebuild their own animations, so the other slots are never drawn here.
                time = 15;
                walk = createAnimation(backWalk, false);
                walk.setRepeat(true);
                sit = createAnimation(backSit, false);
                sit.setRepeat(false);
                pees = createAnimation(backPees, false);
                pees.setRepeat(false);
                up = createAnimation(backUp, false);
                up.setRepeat(true);
                down = createAnimation(backDown, false);
                down.setRepeat(false);
                right = createAnimation(backRight, false);
                right.setRepeat(false);
                left = createAnimation(backLeft, false);
                left.setRepeat(false);
                scratching = createAnimation(backScratching, false);
                scratching.setRepeat(false);
                // Sizes the actor from the first walk frame before getDownAction reads getWidth
                // and getHeight to place it.
                setBounds(getX(), getY(), Assets.getTexture(walk.activeFrame.image).getWidth(), Assets.getTexture(walk.activeFrame.image).getHeight());
                setOrigin(Assets.getTexture(walk.activeFrame.image).getWidth() / 2, Assets.getTexture(walk.activeFrame.image).getHeight() / 2);
                addAction(getDownAction());
                currentAnimState = AnimState.WALK;
                break;
            case UP:
                // The front view leaves scratching, please, lickFoot, look and lick2 unbuilt. UP's
                // post-sit choice is always LICK, and that goes straight to SIT_REVERSE, so none
                // of those states are reached.
                time = 15;
                walk = createAnimation(frontWalk, false);
                walk.setRepeat(true);
                sit = createAnimation(frontSit, false);
                sit.setRepeat(false);
                pees = createAnimation(frontPees, false);
                pees.setRepeat(false);
                lick = createAnimation(frontLick, false);
                lick.setRepeat(false);
                up = createAnimation(frontUp, false);
                up.setRepeat(false);
                down = createAnimation(frontDown, false);
                down.setRepeat(true);
                right = createAnimation(frontRight, false);
                right.setRepeat(false);
                left = createAnimation(frontLeft, false);
                left.setRepeat(false);
                jaw = createAnimation(frontJaw, false);
                jaw.setRepeat(false);
                lie = createAnimation(frontLie, false);
                lie.setRepeat(false);
                // lie stops on its last frame, so the lying pose is held during the 3 s pause that
                // draw starts when it finishes.
                lie.stopOnLast(true);
                lieReverse = createAnimation(frontLieReverse, false);
                lieReverse.setRepeat(false);
                setBounds(getX(), getY(), Assets.getTexture(walk.activeFrame.image).getWidth(), Assets.getTexture(walk.activeFrame.image).getHeight());
                setOrigin(Assets.getTexture(walk.activeFrame.image).getWidth() / 2, Assets.getTexture(walk.activeFrame.image).getHeight() / 2);
                addAction(getUpAction());
                currentAnimState = AnimState.WALK;
                break;
        }
    }

    /**
     * Called from draw when sit finishes, to choose the idle animation. Bottom trips draw one of
     * six. DOWN always scratches and UP always licks. Each sound starts together with its
     * animation.
     */
    private void changeStateAfterSiting() {
        int animId;
        switch (petState) {
            case BOTTOM_LEFT:
            case BOTTOM_RIGHT:
                animId = MathUtils.random(0, 5);
                // Redraws while the id equals the previous one. For example, after JAW (3) a fresh
                // 3 is rejected, so no idle animation plays twice in a row on a bottom trip.
                while (animId == lastIdAnimationAfterSiting) {
                    animId = MathUtils.random(0, 5);
                }
                lastIdAnimationAfterSiting = animId;
                Gdx.app.log("changeStateAfterSiting", String.valueOf(animId));
                switch (animId) {
                    case 0:
                        currentAnimState = AnimState.SCRATCHING;
                        if (scratchingSound != null && isSound) {
                            Assets.playSound(scratchingSound, false);
                        }
                        Gdx.app.log("currentAnimState", "SCRATCHING");
                        break;
                    case 1:
                        // Side LICK has no sound here. lickSideSound plays when draw moves on to
                        // LICK2.
                        currentAnimState = AnimState.LICK;
                        Gdx.app.log("currentAnimState", "LICK");
                        break;
                    case 2:
                        currentAnimState = AnimState.LOOK;
                        Gdx.app.log("currentAnimState", "LOOK");
                        break;
                    case 3:
                        currentAnimState = AnimState.JAW;
                        if (jawSound != null && isSound) {
                            Assets.playSound(jawSound, false);
                        }
                        Gdx.app.log("currentAnimState", "JAW");
                        break;
                    case 4:
                        currentAnimState = AnimState.LICK_FOOT;
                        if (lickSound != null && isSound) {
                            Assets.playSound(lickSound, false);
                        }
                        Gdx.app.log("currentAnimState", "LICK_FOOT");
                        break;
                    case 5:
                        currentAnimState = AnimState.PLEASE;
                        if (pleaseSound != null && isSound) {
                            Assets.playSound(pleaseSound, false);
                        }
                        Gdx.app.log("currentAnimState", "PLEASE");
                        break;
                }
                break;
            case DOWN:
                currentAnimState = AnimState.SCRATCHING;
                if (scratchingSound != null && isSound) {
                    Assets.playSound(scratchingSound, false);
                }
                Gdx.app.log("currentAnimState", "SCRATCHING");
                break;
            case UP:
                currentAnimState = AnimState.LICK;
                if (lickSound != null && isSound) {
                    Assets.playSound(lickSound, false);
                }
                Gdx.app.log("currentAnimState", "LICK");
                break;
        }
    }

    /**
     * Called from draw when a walk reaches its target. random(0, 2) is inclusive, so bottom and UP
     * trips choose LIE, SIT or PEES with equal chance. DOWN chooses only PEES or SIT, because
     * changeState builds no lie animation for the back view.
     */
    private void changeStateAfterWalking() {
        int animId;
        switch (petState) {
            case BOTTOM_LEFT:
            case BOTTOM_RIGHT:
                animId = MathUtils.random(0, 2);
                Gdx.app.log("changeStateAfterWalking", String.valueOf(animId));
                switch (animId) {
                    case 0:
                        currentAnimState = AnimState.LIE;
                        Gdx.app.log("currentAnimState", "LIE");
                        break;
                    case 1:
                        currentAnimState = AnimState.SIT;
                        Gdx.app.log("currentAnimState", "SIT");
                        break;
                    case 2:
                        currentAnimState = AnimState.PEES;
                        if (peesSound != null && isSound) {
                            Assets.playSound(peesSound, false);
                        }
                        Gdx.app.log("currentAnimState", "PEES");
                        break;
                }
                break;
            case DOWN:
                animId = MathUtils.random(0, 1);
                Gdx.app.log("changeStateAfterWalking", String.valueOf(animId));
                switch (animId) {
                    case 0:
                        currentAnimState = AnimState.PEES;
                        if (peesSound != null && isSound) {
                            Assets.playSound(peesSound, false);
                        }
                        Gdx.app.log("currentAnimState", "PEES");
                        break;
                    case 1:
                        currentAnimState = AnimState.SIT;
                        Gdx.app.log("currentAnimState", "SIT");
                        break;
                }
                break;
            case UP:
                animId = MathUtils.random(0, 2);
                Gdx.app.log("changeStateAfterWalking", String.valueOf(animId));
                switch (animId) {
                    case 0:
                        currentAnimState = AnimState.LIE;
                        Gdx.app.log("currentAnimState", "LIE");
                        break;
                    case 1:
                        currentAnimState = AnimState.SIT;
                        Gdx.app.log("currentAnimState", "SIT");
                        break;
                    case 2:
                        currentAnimState = AnimState.PEES;
                        if (peesSound != null && isSound) {
                            Assets.playSound(peesSound, false);
                        }
                        Gdx.app.log("currentAnimState", "PEES");
                        break;
                }
                break;
        }
    }

    /**
     * Builds a FrameAnimation that plays the paths in list order. With reverse set,
     * Collections.reverse flips the caller's list in place, so that list stays reversed for later
     * callers. Every call here passes false.
     */
    private FrameAnimation createAnimation(ArrayList<String> pathList, boolean reverse) {
        FrameAnimation frameAnimation = new FrameAnimation();
        if (reverse) {
            Collections.reverse(pathList);
        }

        // Frames last 0.05 s. Once a path from a front or back left/right roll is seen, duration
        // becomes 0.04 and is not reset for the rest of the list. For example, every backLeft
        // frame lasts 0.04 s, while side rolls stay at 0.05 s.
        float duration = 0.05f;
        for (int i = 0; i < pathList.size(); i++) {
            if (pathList.get(i).contains("back/left") || pathList.get(i).contains("back/right") ||
                    pathList.get(i).contains("front/left") || pathList.get(i).contains("front/right")) {
                duration = 0.04f;
            }
            frameAnimation.addFrame(pathList.get(i), duration);
        }


        return frameAnimation;
    }

    /**
     * Starts a trip from off the right edge, walking left along the bottom. random(0, 4) is
     * inclusive, so one trip in five walks straight off the left edge. The others stop at a random
     * x at least half a width from either side.
     */
    private Action getBottomLeftAction() {
        int isAction = MathUtils.random(0, 4);
        Gdx.app.log("isAction Bottom", "isAction: " + isAction);
        int tempDistance;
        int tempDestX;
        if (isAction == 0) {
            // Truncated to int. With width 100 this gives -150, inside act's left exit test of x ≤
            // -149.
            tempDestX = (int) ((0 - getWidth()) * 1.5f);
        } else {
            tempDestX = MathUtils.random((int) (getWidth() / 2), (int) (orthoCamera.viewportWidth - getWidth() / 2f));
        }
        Gdx.app.log("isAction Bottom", "isAction: " + tempDestX);
        // Length of a full crossing from -width to viewportWidth + width, used as the base
        // distance for scaling time.
        tempDistance = (int) (getWidth() + getWidth() + orthoCamera.viewportWidth);
        setPosition(orthoCamera.viewportWidth + getWidth(), getHeight() / 2);
        // setPosition has to run first because getX is read here. With viewportWidth 800, width
        // 100 and a target of 400, time becomes 12 × (900 - 400) / 1000 = 6 s.
        time = time * ((getX() - tempDestX) / tempDistance);
        return getHorizontalBottomAction(tempDestX);
    }

    /**
     * Mirror of getBottomLeftAction. The dog starts at -width and walks right, and one trip in
     * five leaves past viewportWidth + width.
     */
    private Action getBottomRightAction() {
        int isAction = MathUtils.random(0, 4);
        Gdx.app.log("isAction Bottom", "isAction: " + isAction);
        int tempDistance;
        int tempDestX;
        if (isAction == 0) {
            tempDestX = (int) (orthoCamera.viewportWidth + getWidth());
        } else {
            tempDestX = MathUtils.random((int) (getWidth() / 2), (int) (orthoCamera.viewportWidth - getWidth() / 2f));
        }
        Gdx.app.log("isAction Bottom", "isAction: " + tempDestX);
        tempDistance = (int) (getWidth() + getWidth() + orthoCamera.viewportWidth);
        setPosition(0 - getWidth(), getHeight() / 2);
        // Example: width 100, viewport 800, target 300 gives 12 × (100 + 300) / 1000 = 4.8 s.
        time = time * ((getWidth() + tempDestX) / tempDistance);
        return getHorizontalBottomAction(tempDestX);
    }

    /**
     * Starts a trip from below the bottom edge at a random x, moving upward. nextInt(5) yields 0
     * to 4, so one trip in five exits past the top at viewportHeight + height. The others stop at
     * a random height on screen.
     */
    private Action getDownAction() {
        int isAction = MathUtils.random.nextInt(5);
        float tempX;
        Gdx.app.log("isAction Down", "isAction: " + isAction);

        if (isAction == 0) {
            destY = (int) (orthoCamera.viewportHeight + getHeight());
        } else {
            destY = MathUtils.random((int) (getHeight() / 2f), (int) (orthoCamera.viewportHeight - getHeight() / 2f));
        }

        int tempDistance = (int) (getHeight() + getHeight() + orthoCamera.viewportHeight);

        Gdx.app.log("isAction Down", "isAction: " + (int) (getWidth() / 2) + " " + (int) (orthoCamera.viewportWidth - getWidth() / 2f));
        tempX = MathUtils.random((int) (getWidth() / 2), (int) (orthoCamera.viewportWidth - getWidth() / 2f));
        // The spawn y of -height lies above the bottom exit test of y ≤ -1.5 × height + 1 for any
        // height over 2, so the new trip does not end immediately.
        setPosition(tempX, 0 - getHeight());
        // Example: viewportHeight 600, height 100, target 300 gives 15 × (100 + 300) / 800 = 7.5
        // s.
        time = time * ((getHeight() + destY) / tempDistance);
        return getUpDown(tempX, destY);
    }

    /**
     * Every bottom walk runs at y = height / 2, so the dog stays on one ground line. Clearing
     * actionChosen re-arms act's exit tests for the new move.
     */
    private Action getHorizontalBottomAction(float destX) {
        this.destX = destX;
        destY = getHeight() / 2f;
        Gdx.app.log("anim", "horizontal bottom");

        setRotation(0);
        actionChosen = false;
        return Actions.moveTo(this.destX, destY, time);
    }

    /**
     * Starts a trip from above the top edge at viewportHeight + height, walking down. One trip in
     * five continues to -1.5 × height, the bottom exit target.
     */
    private Action getUpAction() {
        int isAction = MathUtils.random.nextInt(5);
        float tempX;
        Gdx.app.log("isAction Up", "isAction: " + isAction);

        if (isAction == 0) {
            destY = (int) -((getHeight()) * 1.5f);
        } else {
            destY = MathUtils.random((int) (getHeight() / 2f), (int) (orthoCamera.viewportHeight - getHeight() / 2f));
        }

        int tempDistance = (int) (getHeight() + getHeight() + orthoCamera.viewportHeight);

        Gdx.app.log("isAction Up", "isAction: " + (int) (getWidth() / 2) + " " + (orthoCamera.viewportWidth - getWidth() / 2f));
        tempX = MathUtils.random((int) (getWidth() / 2), (int) (orthoCamera.viewportWidth - getWidth() / 2f));
        setPosition(tempX, orthoCamera.viewportHeight + getHeight());
        // Example: start 700, target 300, height 100, viewportHeight 600 gives 15 × 400 / 800 =
        // 7.5 s.
        time = time * ((getY() - destY) / tempDistance);
        return getUpDown(tempX, destY);
    }

    /**
     * Records both coordinates of the target so the WALK check in draw and the exit tests in act
     * compare against it.
     */
    private Action getUpDown(float tempX, float tempY) {
        destX = tempX;
        destY = tempY;
        Gdx.app.log("anim", "up down" + destX);

        setRotation(0);
        actionChosen = false;
        return Actions.moveTo(destX, destY, time);
    }

    /**
     * Used for sideways rolls on vertical trips. destY keeps its earlier value, which is harmless
     * here because the roll states in draw wait for the animation to finish rather than calling
     * isActionFinished.
     */
    private Action getUpDownRoll(float tempX, float tempY) {
        destX = tempX;
        Gdx.app.log("anim", "getUpDownRoll");

        setRotation(0);
        actionChosen = false;
        return Actions.moveTo(destX, tempY, time);
    }

    /**
     * True only when the actor sits exactly on the recorded target, as a finished moveTo leaves
     * it. Only the WALK state in draw uses this check.
     */
    private boolean isActionFinished() {
        if (getX() == destX && getY() == destY) {
            return true;
        }
        return false;
    }

    /**
     * Reacts to a tilt detected in act while walking. It picks the roll animation for the current
     * view, sets a short duration, and either adds a short move or lets the dog fall in place with
     * a sound. draw returns to walking once the animation ends.
     */
    private void makeRolling(AnimState animState) {
        time = 2;
        // Stops the running walk so the roll's move, if any, is the only action left. Branches
        // that add nothing leave the dog standing still.
        clearActions();

        switch (petState) {
            case BOTTOM_LEFT:
                switch (animState) {
                    case UP:
                        up = createAnimation(sideUp, false);
                        up.setRepeat(false);
                        up.setFlip(false);
                        break;
                    case DOWN:
                        down = createAnimation(sideDown, false);
                        down.setRepeat(false);
                        down.setFlip(false);
                        break;
                    case LEFT:
                        left = createAnimation(sideLeft, false);
                        left.setRepeat(false);
                        left.setFlip(false);
                        // On a left-bound bottom walk, tilting left rolls the dog one width
                        // further along its path over 2 s. Tilting right plays the fall in place
                        // instead.
                        addAction(getHorizontalBottomAction(getX() - getWidth()));
                        break;
                    case RIGHT:
                        right = createAnimation(sideRight, false);
                        right.setRepeat(false);
                        right.setFlip(false);

                        if (fallDownSound != null && isSound && isOnScreen) {
                            Assets.playSound(fallDownSound, false);
                        }
                        break;
                }
                break;
            case BOTTOM_RIGHT:
                switch (animState) {
                    case UP:
                        up = createAnimation(sideUp, false);
                        up.setRepeat(false);
                        up.setFlip(true);
                        break;
                    case DOWN:
                        down = createAnimation(sideDown, false);
                        down.setRepeat(false);
                        down.setFlip(true);
                        break;
                    case LEFT:
                        // The right-bound trip mirrors the left-bound one. Flipped sideRight
                        // frames serve the LEFT fall and flipped sideLeft frames serve the RIGHT
                        // roll, so each matches the dog's facing.
                        left = createAnimation(sideRight, false);
                        left.setRepeat(false);
                        left.setFlip(true);
                        if (fallDownSound != null && isSound && isOnScreen) {
                            Assets.playSound(fallDownSound, false);
                        }
                        break;
                    case RIGHT:
                        right = createAnimation(sideLeft, false);
                        right.setRepeat(false);
                        right.setFlip(true);
                        addAction(getHorizontalBottomAction(getX() + getWidth()));
                        break;
                }
                break;
            case UP:
                // Vertical trips roll in 1.5 s. Sideways rolls cover two widths.
                time = 1.5f;
                switch (animState) {
                    case DOWN:
                        down = createAnimation(frontDown, false);
                        down.setRepeat(false);
                        down.setFlip(false);
                        // Keeps the dog's column and moves it down one height. This goes through
                        // getUpDown, so destY is updated as well.
                        addAction(getUpDown(destX, getY() - getHeight()));
                        break;
                    case UP:
                        up = createAnimation(frontUp, false);
                        up.setRepeat(false);
                        up.setFlip(false);
                        if (fallDownSound != null && isSound && isOnScreen) {
                            Assets.playSound(fallDownSound, false);
                        }
                        break;
                    case LEFT:
                        left = createAnimation(frontLeft, false);
                        left.setRepeat(false);
                        left.setFlip(false);
                        addAction(getUpDownRoll(getX() - getWidth() * 2, getY()));
                        break;
                    case RIGHT:
                        right = createAnimation(frontRight, false);
                        right.setRepeat(false);
                        right.setFlip(false);
                        addAction(getUpDownRoll(getX() + getWidth() * 2, getY()));
                        break;
                }
                break;
            case DOWN:
                time = 1.5f;
                switch (animState) {
                    case UP:
                        up = createAnimation(backUp, false);
                        up.setRepeat(false);
                        up.setFlip(false);
                        addAction(getUpDown(destX, getY() + getHeight()));
                        break;
                    case DOWN:
                        down = createAnimation(backDown, false);
                        down.setRepeat(false);
                        down.setFlip(false);

                        if (fallDownSound != null && isSound && isOnScreen) {
                            Assets.playSound(fallDownSound, false);
                        }
                        break;
                    case LEFT:
                        left = createAnimation(backLeft, false);
                        left.setRepeat(false);
                        left.setFlip(false);
                        addAction(getUpDownRoll(getX() - getWidth() * 2, getY()));
                        break;
                    case RIGHT:
                        right = createAnimation(backRight, false);
                        right.setRepeat(false);
                        right.setFlip(false);
                        addAction(getUpDownRoll(getX() + getWidth() * 2, getY()));
                        break;
                }
                break;
        }
        // Set last so that draw shows the roll animation. It also stops act's tilt checks, which
        // run only during WALK, from firing again mid-roll.
        currentAnimState = animState;
    }

    /**
     * The parameter hides the petState field. changeState passes the outgoing state before
     * building the next one. Paths are matched by the substrings side, front or back.
     */
    private void unloadFrames(PetState petState){
        switch (petState) {
            case BOTTOM_LEFT:
            case BOTTOM_RIGHT:
                for (String s : allPathList) {
                    if (s.contains("side")) {
                        Assets.unload(s);
                    }
                }
                break;
            case UP:
                for (String s : allPathList) {
                    if (s.contains("front")) {
                        Assets.unload(s);
                    }
                }
                break;
            case DOWN:
                for (String s : allPathList) {
                    if (s.contains("back")) {
                        Assets.unload(s);
                    }
                }
                break;
        }
    }

    @Override
    public void act(float delta) {
        // super.act runs the move action before the exit tests below. BOTTOM_LEFT spawns at x =
        // viewportWidth + width and UP at y = viewportHeight + height, both already inside an exit
        // threshold, so those two tests also ask for a target ahead, which a trip heading away from
        // that edge does not have, however short its first step.
        super.act(delta);
        // Tilting sideways past ±5 on the X axis triggers a roll. The Y axis is compared against a
        // baseline instead of an absolute value.
        if (Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer)) {
            float tempX = Gdx.input.getAccelerometerX();

            // The baseline is refreshed at most once a second. For example, a baseline of 2.0 and
            // a current reading of -2.5 differ by -4.5, which is below -4 and triggers an UP roll.
            if (System.currentTimeMillis() - checkTime >= 1000) {
                currentAccelerometerY = Gdx.input.getAccelerometerY();
                checkTime = System.currentTimeMillis();
            }
            // Runs only while walking, so a roll cannot retrigger itself. If several tests pass in
            // one act, each makeRolling call clears the last one's actions and the final call
            // wins.
            if (currentAnimState.equals(AnimState.WALK)) {
                if (tempX > 5) {
                    makeRolling(AnimState.LEFT);
                }
                if (tempX < -5) {
                    makeRolling(AnimState.RIGHT);
                }
                if (Gdx.input.getAccelerometerY() - currentAccelerometerY < -4) {
                    makeRolling(AnimState.UP);
                }
                if (Gdx.input.getAccelerometerY() - currentAccelerometerY > 4) {
                    makeRolling(AnimState.DOWN);
                }
            }
        }

        // After 3000 ms the pending state takes over, which here is LIE_REVERSE. Until then draw
        // keeps rendering the held last frame of lie.
        if (pause && System.currentTimeMillis() - currentTime >= 3000) {
            currentAnimState = tempState;
            pause = false;
        }

        // Exit tests. Each threshold matches an exit target used by goToOutside and the isAction 0
        // branches, with 1 unit of slack so a stop just short of the target still counts.
        // actionChosen makes changeState run once per trip, and the movement builders set it back
        // to false.
        // At most one test fires per act, so a new trip moves once before it is tested.
        if (getX() <= (-(getWidth()* 1.5f)) + 1 && !actionChosen) {
            Gdx.app.log("action", "chosen");
            // Drops any move still running so the only action left after changeState is the new
            // entry move.
            clearActions();
            actionChosen = true;
            changeState();
        } else if (getX() >= (orthoCamera.viewportWidth + getWidth()) - 1 && destX >= getX() - 1 && !actionChosen) {
            Gdx.app.log("action", "chosen");
            clearActions();
            actionChosen = true;
            changeState();
        } else if (getY() >= (orthoCamera.viewportHeight + getHeight()) - 1 && destY >= getY() - 1 && !actionChosen) {
            Gdx.app.log("action", "chosen");
            clearActions();
            actionChosen = true;
            changeState();
        } else if (getY() <= (-(getHeight() * 1.5f)) + 1 && !actionChosen) {
            Gdx.app.log("action", "chosen");
            clearActions();
            actionChosen = true;
            changeState();
        }

        // Off screen means more than half the sprite lies past an edge. With width 100 and
        // viewportWidth 800, x must stay between -50 and 850.
        if (getX() < -getWidth() / 2 || getX() > orthoCamera.viewportWidth + getWidth() / 2 ||
                getY() < -getHeight() / 2 || getY() > orthoCamera.viewportHeight + getHeight() / 2) {
            isOnScreen = false;
        } else {
            isOnScreen = true;
        }
    }

    /**
     * Builds every side-view animation. reverse only sets the flip, and is true for right-bound
     * trips; the frame lists are never reordered. The bounds are taken from the first walk frame
     * so that later placement code sees the real size.
     */
    public void createStartingAnimations(boolean reverse) {
        //WALK
        walk = createAnimation(sideWalk, false);
        walk.setRepeat(true);
        walk.setFlip(reverse);
        setBounds(getX(), getY(), Assets.getTexture(walk.activeFrame.image).getWidth(), Assets.getTexture(walk.activeFrame.image).getHeight());
        setOrigin(Assets.getTexture(walk.activeFrame.image).getWidth() / 2, Assets.getTexture(walk.activeFrame.image).getHeight() / 2);
        //SIT
        sit = createAnimation(sideSit, false);
        sit.setRepeat(false);
        sit.setFlip(reverse);
        //PEES
        pees = createAnimation(sidePees, false);
        pees.setRepeat(false);
        pees.setFlip(reverse);
        //PLEASE
        please = createAnimation(sidePlease, false);
        please.setRepeat(false);
        please.setFlip(reverse);
        //LICK
        lick = createAnimation(sideLick, false);
        lick.setRepeat(false);
        lick.setFlip(reverse);
        //LICK_FOOT
        lickFoot = createAnimation(sideLickFoot, false);
        lickFoot.setRepeat(false);
        lickFoot.setFlip(reverse);
        //UP
        up = createAnimation(sideUp, false);
        up.setRepeat(false);
        up.setFlip(reverse);
        //DOWN
        down = createAnimation(sideDown, false);
        down.setRepeat(false);
        down.setFlip(reverse);
        //RIGHT
        right = createAnimation(sideRight, false);
        right.setRepeat(false);
        right.setFlip(reverse);
        //LEFT
        left = createAnimation(sideLeft, false);
        // left and lick2 repeat. draw counts lick2's finished cycles to decide when to leave
        // LICK2.
        left.setRepeat(true);
        left.setFlip(reverse);
        //JAW
        jaw = createAnimation(sideJaw, false);
        jaw.setRepeat(false);
        jaw.setFlip(reverse);
        //LIE
        lie = createAnimation(sideLie, false);
        lie.setRepeat(false);
        // Holds the last lying frame so the pose stays during the pause.
        lie.stopOnLast(true);
        lie.setFlip(reverse);
        //LIE REVERSE
        lieReverse = createAnimation(sideLieReverse, false);
        lieReverse.setRepeat(false);
        lieReverse.setFlip(reverse);
        //SCRATCHING
        scratching = createAnimation(sideScratching, false);
        scratching.setRepeat(false);
        scratching.setFlip(reverse);
        //LOOK
        look = createAnimation(sideLook, false);
        look.setRepeat(false);
        look.setFlip(reverse);

        lick2 = createAnimation(sideLick2, false);
        lick2.setRepeat(true);
        lick2.setFlip(reverse);
    }

    /**
     * Renders the current AnimState and advances the state machine when the current animation
     * finishes, so transitions follow the render loop. Each handled done flag is cleared so the
     * transition does not fire again on the next frame.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = batch.getColor();
        batch.setColor(color.r, color.g, color.b, color.a);
        if (isVisible()) {
            switch (currentAnimState) {
                case WALK:
                    walk.render(batch, getX(), getY(), this);
                    // Arrival needs exact equality with destX and destY. After choosing the
                    // resting action, walk is rewound to frame 0 and the base time is restored.
                    if (isActionFinished()) {
                        changeStateAfterWalking();
                        walk.setAnimationDone(true);
                        walk.setCurrentFrame(0);

                        if (petState.equals(PetState.BOTTOM_LEFT) || petState.equals(PetState.BOTTOM_RIGHT)) {
                            time = 12;
                        } else {
                            time = 15;
                        }
                    }
                    break;
                case LIE:
                    lie.render(batch, getX(), getY(), this);
                    // The pause check keeps makePause from being called again on every frame while
                    // lie holds its last frame, which would keep restarting the 3 s wait.
                    if (lie.isAnimationDone() && !pause) {
                        makePause(AnimState.LIE_REVERSE);
                        lie.setAnimationDone(false);
                    }
                    break;
                case LIE_REVERSE:
                    lieReverse.render(batch, getX(), getY(), this);
                    // LIE_REVERSE plays the separately reversed lie list rather than playing lie
                    // backwards.
                    if (lieReverse.isAnimationDone()) {
                        goToOutside(AnimState.WALK, walk);
                        lieReverse.setAnimationDone(false);
                    }
                    break;
                case SIT:
                    sit.render(batch, getX(), getY(), this);
                    if (sit.isAnimationDone()) {
                        changeStateAfterSiting();
                        sit.setAnimationDone(false);
                    }
                    break;
                case SIT_REVERSE:
                    // sit is played backwards here, with the reverse flag set by whichever state
                    // came before. The flag is cleared afterwards so the next SIT plays forward.
                    sit.render(batch, getX(), getY(), this);
                    if (sit.isAnimationDone()) {
                        goToOutside(AnimState.WALK, walk);
                        sit.setAnimationDone(false);
                        sit.setAnimationReverse(false);
                    }
                    break;
                case PEES:
                    pees.render(batch, getX(), getY(), this);
                    if (pees.isAnimationDone()) {
                        goToOutside(AnimState.WALK, walk);
                        pees.setAnimationDone(false);
                    }
                    break;
                case LICK:
                    lick.render(batch, getX(), getY(), this);
                    if (lick.isAnimationDone()) {
                        // On bottom trips, licking continues into the looping LICK2. Other views
                        // stand straight up.
                        if (petState.equals(PetState.BOTTOM_LEFT) || petState.equals(PetState.BOTTOM_RIGHT)) {
                            currentAnimState = AnimState.LICK2;
                            if (lickSideSound != null && isSound) {
                                Assets.playSound(lickSideSound, false);
                            }
                        } else {
                            sit.setAnimationReverse(true);
                            currentAnimState = AnimState.SIT_REVERSE;
                        }
                        lick.setAnimationDone(false);
                    }
                    break;
                case LICK_REVERSE:
                    lick.render(batch, getX(), getY(), this);
                    if (lick.isAnimationDone()) {
                        sit.setAnimationReverse(true);
                        currentAnimState = AnimState.SIT_REVERSE;
                        lick.setAnimationDone(false);
                        lick.setAnimationReverse(false);
                    }
                    break;
                case LICK2:
                    lick2.render(batch, getX(), getY(), this);
                    // Counts completed lick2 loops. After 3 loops the lick plays backwards and the
                    // counter resets to 0.
                    if (lick2.isCycleFinished()) {
                        loopCounter++;
                    }
                    if (loopCounter == 3) {
                        lick.setAnimationReverse(true);
                        currentAnimState = AnimState.LICK_REVERSE;
                        loopCounter = 0;
                        lick2.setAnimationDone(false);
                    }
                    break;
                case LOOK:
                    look.render(batch, getX(), getY(), this);
                    if (look.isAnimationDone()) {
                        sit.setAnimationReverse(true);
                        currentAnimState = AnimState.SIT_REVERSE;
                        look.setAnimationDone(false);
                    }
                    break;
                case LICK_FOOT:
                    lickFoot.render(batch, getX(), getY(), this);
                    if (lickFoot.isAnimationDone()) {
                        sit.setAnimationReverse(true);
                        currentAnimState = AnimState.SIT_REVERSE;
                        lickFoot.setAnimationDone(false);
                    }
                    break;
                case PLEASE:
                    please.render(batch, getX(), getY(), this);
                    if (please.isAnimationDone()) {
                        sit.setAnimationReverse(true);
                        currentAnimState = AnimState.SIT_REVERSE;
                        please.setAnimationDone(false);
                    }
                    break;
                case JAW:
                    jaw.render(batch, getX(), getY(), this);
                    if (jaw.isAnimationDone()) {
                        sit.setAnimationReverse(true);
                        currentAnimState = AnimState.SIT_REVERSE;
                        jaw.setAnimationDone(false);
                    }
                    break;
                case SCRATCHING:
                    scratching.render(batch, getX(), getY(), this);
                    if (scratching.isAnimationDone()) {
                        sit.setAnimationReverse(true);
                        currentAnimState = AnimState.SIT_REVERSE;
                        scratching.setAnimationDone(false);
                    }
                    break;
                // Here UP, DOWN, LEFT and RIGHT are the tilt rolls started by makeRolling, not
                // trip directions.
                case UP:
                    up.render(batch, getX(), getY(), this);
                    if (up.isAnimationDone()) {
                        goToOutside(AnimState.WALK, walk);
                        up.setAnimationDone(false);
                    }
                    break;
                case DOWN:
                    down.render(batch, getX(), getY(), this);
                    if (down.isAnimationDone()) {
                        goToOutside(AnimState.WALK, walk);
                        down.setAnimationDone(false);
                    }
                    break;
                case LEFT:
                    left.render(batch, getX(), getY(), this);
                    if (left.isAnimationDone()) {
                        // A sideways roll may still be moving when its animation ends, so its
                        // action is cleared before the walk-out move is added.
                        clearActions();
                        goToOutside(AnimState.WALK, walk);
                        left.setAnimationDone(false);
                    }
                    break;
                case RIGHT:
                    right.render(batch, getX(), getY(), this);
                    if (right.isAnimationDone()) {
                        clearActions();
                        goToOutside(AnimState.WALK, walk);
                        right.setAnimationDone(false);
                    }
                    break;
            }
        }
    }

    /**
     * Sends the dog off the screen in the direction its trip was already heading. It sets the new
     * AnimState, clears the given animation's done flag, and scales the base time by the share of
     * a full crossing still to cover. The exit target it adds is the one act's threshold expects.
     */
    public void goToOutside(AnimState animState, FrameAnimation frameAnimation) {
        currentAnimState = animState;
        frameAnimation.setAnimationDone(false);
        switch (petState) {
            case BOTTOM_LEFT:
                if (currentAnimState.equals(AnimState.LEFT)) {
                    time = 4;
                } else {
                    time = 12;
                }

                Gdx.app.log("time bottom", "destX: " + destX);
                // The divisor is cast to int. Example: width 100, viewportWidth 800, x 400 gives
                // 12 × (100 + 400) / 1000 = 6 s to reach -150.
                time = time * (((getWidth() + getX()) / (int) (getWidth() + getWidth() + orthoCamera.viewportWidth)));
                Gdx.app.log("time bottom", "time: " + time);
                addAction(getHorizontalBottomAction(-(getWidth() * 1.5f)));
                break;
            case BOTTOM_RIGHT:
                if (currentAnimState.equals(AnimState.RIGHT)) {
                    time = 4;
                } else {
                    time = 12;
                }

                Gdx.app.log("time bottom", "destX: " + destX);
                // Example: x 200 gives 12 × (800 - 200 + 100) / 1000 = 8.4 s to reach 900.
                time = time * (((orthoCamera.viewportWidth - getX() + getWidth()) / (int) (getWidth() + getWidth() + orthoCamera.viewportWidth)));
                Gdx.app.log("time bottom", "time: " + time);
                addAction(getHorizontalBottomAction(orthoCamera.viewportWidth + getWidth()));
                break;
            case UP:
                if (currentAnimState.equals(AnimState.DOWN)) {
                    time = 5;
                } else {
                    time = 15;
                }

                Gdx.app.log("time up", "destX: " + destX);
                // Example: y 300, height 100, viewportHeight 600 gives 15 × 400 / 800 = 7.5 s. The
                // target y of -150 matches act's bottom exit.
                time = time * (((getY() + getHeight()) / (int) (getHeight() + getHeight() + orthoCamera.viewportHeight)));
                Gdx.app.log("time up", "time: " + time);
                addAction(getUpDown(destX, -(getHeight() * 1.5f)));
                break;
            case DOWN:
                if (currentAnimState.equals(AnimState.UP)) {
                    time = 5;
                } else {
                    time = 15;
                }

                Gdx.app.log("time down", "destX: " + destX);
                // Example: y 300 gives 15 × (600 - 300 + 100) / 800 = 7.5 s to reach
                // viewportHeight + height.
                time = time * ((orthoCamera.viewportHeight - getY() + getHeight()) / (int) (getHeight() + getHeight() + orthoCamera.viewportHeight));
                Gdx.app.log("time down", "time: " + time);
                addAction(getUpDown(destX, orthoCamera.viewportHeight + getHeight()));
                break;
        }
    }

    /**
     * Reads boxer.dat from internal files as a JSON array of paths. Each path is added to every
     * list whose substring it contains, in file order, so frame order follows the file. It must
     * run before any animation is built, because the lists start empty.
     */
    public void loadDataFromFile() {
        Json json = new Json();
        // Replaces the empty list created with the field.
        allPathList = json.fromJson(ArrayList.class, Gdx.files.internal("boxer.dat").readString());

        for (String s : allPathList) {
            Gdx.app.log("load file", s);
            if (s.contains("boxer/side/walk")) {
                sideWalk.add(s);
            }
            if (s.contains("boxer/side/sit")) {
                sideSit.add(s);
            }
            if (s.contains("boxer/side/up")) {
                sideUp.add(s);
            }
            if (s.contains("boxer/side/down")) {
                sideDown.add(s);
            }
            if (s.contains("boxer/side/left")) {
                sideLeft.add(s);
            }
            if (s.contains("boxer/side/right")) {
                sideRight.add(s);
            }
            if (s.contains("boxer/side/jaw")) {
                sideJaw.add(s);
            }
            if (s.contains("boxer/side/lick1")) {
                sideLick.add(s);
            }
            if (s.contains("boxer/side/lick2")) {
                sideLick2.add(s);
            }
            if (s.contains("boxer/side/lick_foot")) {
                sideLickFoot.add(s);
            }
            // Lie frames go into two lists. The reverse copy is reversed after the loop, so lying
            // down and getting up share the same images.
            if (s.contains("boxer/side/lie")) {
                sideLie.add(s);
                sideLieReverse.add(s);
            }
            if (s.contains("boxer/side/look")) {
                sideLook.add(s);
            }
            if (s.contains("boxer/side/pees")) {
                sidePees.add(s);
            }
            if (s.contains("boxer/side/please")) {
                sidePlease.add(s);
            }
            if (s.contains("boxer/side/scratching")) {
                sideScratching.add(s);
            }

            if (s.contains("boxer/front/sit")) {
                frontSit.add(s);
            }
            if (s.contains("boxer/front/walk")) {
                frontWalk.add(s);
            }
            if (s.contains("boxer/front/up")) {
                frontUp.add(s);
            }
            if (s.contains("boxer/front/down")) {
                frontDown.add(s);
            }
            if (s.contains("boxer/front/left")) {
                frontLeft.add(s);
            }
            if (s.contains("boxer/front/right")) {
                frontRight.add(s);
            }
            if (s.contains("boxer/front/jaw")) {
                frontJaw.add(s);
            }
            if (s.contains("boxer/front/lick")) {
                frontLick.add(s);
            }
            if (s.contains("boxer/front/lie")) {
                frontLie.add(s);
                frontLieReverse.add(s);
            }
            if (s.contains("boxer/front/pees")) {
                frontPees.add(s);
            }

            if (s.contains("boxer/back/walk")) {
                backWalk.add(s);
            }
            if (s.contains("boxer/back/down")) {
                backDown.add(s);
            }
            if (s.contains("boxer/back/up")) {
                backUp.add(s);
            }
            if (s.contains("boxer/back/left")) {
                backLeft.add(s);
            }
            if (s.contains("boxer/back/right")) {
                backRight.add(s);
            }
            if (s.contains("boxer/back/pees")) {
                backPees.add(s);
            }
            if (s.contains("boxer/back/sit")) {
                backSit.add(s);
            }
            if (s.contains("boxer/back/scratching")) {
                backScratching.add(s);
            }
        }
        // Reversing only after the loop keeps the two lists as exact mirrors of each other.
        Collections.reverse(sideLieReverse);
        Collections.reverse(frontLieReverse);
        // Builds and sizes the side animations for the starting BOTTOM_LEFT state, so
        // getBottomLeftAction in startWalking sees a real width.
        createStartingAnimations(false);
    }

    /**
     * Records the state to resume and the start time. act makes the switch after 3000 ms, and the
     * current animation keeps rendering until then.
     */
    public void makePause(AnimState tempState) {
        this.tempState = tempState;
        pause = true;
        currentTime = System.currentTimeMillis();
        Gdx.app.log("makePause", "time: " + currentTime);
    }

    /**
     * Starts the first trip, using the left-bound bottom walk that the constructor prepared for.
     */
    public void startWalking() {
        addAction(getBottomLeftAction());
        load = true;
    }

    /**
     * Completed lick2 loops in the current LICK2 state. It runs from 0 to 3.
     */
    private int loopCounter = 0;
    /**
     * Accelerometer Y baseline that act compares tilt changes against.
     */
    private float currentAccelerometerY;

    /**
     * WALK is any movement toward a target or exit. The *_REVERSE states play a forward animation
     * backwards, except LIE_REVERSE, which has its own reversed frames. UP, DOWN, LEFT and RIGHT
     * are tilt rolls.
     */
    private enum AnimState {
        WALK, SIT, SIT_REVERSE, PEES, PLEASE, LICK, UP, DOWN, LEFT, RIGHT, JAW, LIE, LIE_REVERSE, SCRATCHING, LOOK, LICK_FOOT, LICK_REVERSE, LICK2
    }
}
