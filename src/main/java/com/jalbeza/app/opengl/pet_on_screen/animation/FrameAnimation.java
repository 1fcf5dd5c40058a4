/*
 * Plays a sequence of frames given as texture paths, each shown for its own duration, forward or
 * in reverse, looping or once, with optional horizontal flip. Frames are added first; the first
 * addFrame selects frame 0 and starts its countdown. Each render overload draws the active frame's
 * texture through Assets and then advances the timer by the frame delta, so the frame drawn in a
 * call is the one chosen by the call before. The done, cycle-finished and stop-on-last flags let
 * callers detect or control the end of a run.
 */
package com.jalbeza.app.opengl.pet_on_screen.animation;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalbeza.app.opengl.pet_on_screen.actors.DogActor;
import com.jalbeza.app.opengl.pet_on_screen.assets.Assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

public class FrameAnimation {

    ArrayList <Frame> frames;
    public Frame activeFrame;
    /**
     * Seconds left before the active frame is replaced; update counts it down.
     */
    float time;
    int index;
    boolean isReverse;
    boolean done;
    boolean onLast=false;
    boolean repeat;
    boolean isFlip=false;
    boolean cycleFinished;
    Sprite sprite;
    float posX,posY;

    public class Frame{
        public String image;
        float length;
    }

    public FrameAnimation(){
        isReverse=false;
        frames = new ArrayList<Frame>();
        repeat=true; //default
    }

    public FrameAnimation (Array<String> frameNames, float frameLength){
        isReverse=false;
        frames = new ArrayList<Frame>();
        for (String frameName : frameNames) {
            addFrame(frameName, frameLength);
        }
        repeat=true; //default
    }

    public void setAnimationReverse(boolean isReverse){
        this.isReverse=isReverse;

        // Jumps straight to the last frame; with no frames, frames.get(-1) throws.
        index = frames.size()-1;
        activeFrame=frames.get(index);
    }

    public void addFrame(String image,float length){
        Frame frame = new Frame();
        frame.image=image;
        frame.length=length;
        // Only the first frame added sets the starting index, active frame and timer; later frames
        // are just appended.
        if(frames.size()==0){
            index=0;
            activeFrame=frame;
            time=frame.length;
        }
        // Adding a frame re-arms an animation that had already finished.
        done=false;
        frames.add(frame);
    }

    public ArrayList<Frame> getFrames(){
        return frames;
    }

    public void setAnimationDone(boolean done){ this.done = done; }

    private void update(float delta){
        // Once done, updates stop, and cycleFinished keeps whatever value it had on the last
        // update.
        if(done) return;

        cycleFinished=false;
        // At most one frame advances per call, and the timer restarts at the full frame length
        // with no carry-over. Example at 0.05 s frames and 0.016 s deltas: 0.034, 0.018 and 0.002
        // remain after three calls, and the fourth call reaches -0.014 and advances.
        time-=delta;
        if(time<=0){
            if(!isReverse){
                if(index==frames.size()-1){
                    if(repeat){
                        cycleFinished=true;
                        index=0;
                    }else{
                        // stopOnLast(true) leaves the last frame showing after a one-shot run;
                        // otherwise the run ends back on frame 0.
                        if(onLast){
                            done = true;
                            //keep the index to last frame
                        }else{
                            done=true;
                            index=0;
                        }
                    }
                }
                else{
                    index++;
                }
                activeFrame=frames.get(index);
                time=activeFrame.length;
            }else{ //Reverse
                // In reverse the wrap goes from frame 0 to the last frame, and a one-shot reverse
                // run ends on the last frame.
                if(index==0){
                    if(repeat){
                        cycleFinished=true;
                        index=frames.size()-1;
                    }else{
                        done=true;
                        index=frames.size()-1;
                    }
                }
                else{
                    index--;
                }
                activeFrame=frames.get(index);
                time=activeFrame.length;

            }
        }
    }

    public void render(SpriteBatch batch){
        batch.draw(
                Assets.getTexture(activeFrame.image),
                posX,
                posY
        );
        update(Gdx.graphics.getDeltaTime());
    }

    public void render(SpriteBatch batch,float x,float y,float w,float h){
        batch.draw(Assets.getTexture(activeFrame.image),x,y,w,h);
        update(Gdx.graphics.getDeltaTime());

    }

    public void render(Batch batch,float x,float y,DogActor dogActor){

            if(isFlip){
                // A new Sprite is built on every flipped draw so the flip applies to the current
                // frame's texture.
                sprite = new Sprite(Assets.getTexture(activeFrame.image));
                sprite.flip(true,false);
            }

            // Resizes the actor to the current frame's texture each draw, so its bounds follow
            // frames of differing sizes.
            dogActor.setBounds(x,y,Assets.getTexture(activeFrame.image).getWidth(),Assets.getTexture(activeFrame.image).getHeight());
            // Integer division: a 101-pixel-wide texture gets origin x 50.
            dogActor.setOrigin(Assets.getTexture(activeFrame.image).getWidth()/2,Assets.getTexture(activeFrame.image).getHeight()/2);

            if(isFlip){
                // Subtracting the origin centres the frame on (x, y) rather than putting its
                // corner there.
                batch.draw(
                        sprite,
                        x - dogActor.getOriginX(),
                        y - dogActor.getOriginY(),
                        Assets.getTexture(activeFrame.image).getWidth(),
                        Assets.getTexture(activeFrame.image).getHeight()
                );
            }else{
                batch.draw(
                        Assets.getTexture(activeFrame.image),
                        x - dogActor.getOriginX(),
                        y - dogActor.getOriginY(),
                        Assets.getTexture(activeFrame.image).getWidth(),
                        Assets.getTexture(activeFrame.image).getHeight()
                );
            }



        update(Gdx.graphics.getDeltaTime());
    }

    public void render(Batch batch,float x,float y){

        batch.draw(
                Assets.getTexture(activeFrame.image),
                x,
                y
        );
        update(Gdx.graphics.getDeltaTime());
    }

    public void stopOnLast(boolean stopOnLast){
        this.onLast=stopOnLast;
    }

    public boolean isAnimationDone(){
        return done;
    }

    public void setPosition(float x,float y){
        posX = x;
        posY = y;
    }

    public void setRepeat(boolean repeat){
        this.repeat=repeat;
    }

    /**
     * Replaces the frame without resetting the timer, so the new frame only lasts for the time the
     * old one had left.
     */
    public void setCurrentFrame(int frameID){
        this.index = frameID;
        this.activeFrame=frames.get(index);
    }

    public boolean isCycleFinished(){
        return cycleFinished;
    }

    public void setFlip(boolean isFlip){
        this.isFlip = isFlip;
    }
}
