package com.jalbeza.app.opengl.pet_on_screen.assets;

import com.badlogic.gdx.graphics.g2d.k_2;

import i.a.a.g;
import i.a.a.p.e;
import i.a.a.p.g.q.a;
import i.a.a.q.b;
import i.a.a.t.l_2;

/**
 * All state is static. init must run before any load, and again after dispose, because the
 * disposed managers stay referenced.
 */
public class Assets {

    public static e assetManager;
    public static e assetManagerExternal;

    public static void init(){
        assetManager = new e();
        assetManagerExternal = new e(new a());
    }

    public static void loadTexture(String path){
        if(!assetManager.O(path)){
            assetManager.Q(path, l_2.class);
        }
    }

    /**
     * Returns null for a null path and on any exception, which is logged. FrameAnimation uses the
     * result without a null check.
     */
    public static l_2 getTexture(String path){
        try{
            if(path!=null){
                if(!assetManager.O(path)){
                    assetManager.Q(path, l_2.class);
                    assetManager.n();
                }
                assetManager.r(path,l_2.class).s(l_2.b.Linear, l_2.b.Linear);
                return assetManager.r(path, l_2.class);
            }
            return null;
        }catch(Exception e){
            g.a.log("Assets","Exception ",e);
            return null;
        }
    }

    public static l_2 getTextureExternal(String path){
        try {
            if (path != null) {
                if (!assetManagerExternal.O(path)) {
                    assetManagerExternal.Q(path, l_2.class);
                    assetManagerExternal.n();
                }
                assetManagerExternal.r(path, l_2.class).s(l_2.b.Linear, l_2.b.Linear);
                return assetManagerExternal.r(path, l_2.class);
            }
            return null;
        }catch(Exception e){ return null; }
    }

    public static k_2 getTextureRegion(String path){
        // Before init this returns a new k_2 rather than null.
        if(assetManager!=null){
            if(!assetManager.O(path)){
                assetManager.Q(path,k_2.class);
                assetManager.n();
            }
            return assetManager.r(path,k_2.class);
        }
        return new k_2();
    }

    /**
     * Returns null before init and on any exception. The log text assumes the failure was a type
     * mismatch.
     */
    public static b getSound(String path){
        try {
            if (assetManager != null) {
                if (assetManager.P(path,b.class)) {
                    return assetManager.r(path, b.class);
                }else{
                    assetManager.Q(path, b.class);
                    assetManager.n();
                    return assetManager.r(path, b.class);
                }
            }
        }catch(Exception e){
            g.a.log("Assets",path+": "+"asset loaded but not Sound type");
        }
        return null;
    }

    public static void playSound(b btSound,boolean isSoundEnabled){
        if(isSoundEnabled){
            long id = btSound.j(1f);
            btSound.x(id,isSoundEnabled);
        }else{
            btSound.j(1f);
        }
    }

    /**
     * Each manager is disposed only if init created it.
     */
    public static void dispose(){
        if(assetManager!=null){
            assetManager.dispose();
        }
        if(assetManagerExternal!=null){
            assetManagerExternal.dispose();
        }
    }

    public static boolean isFileExists(String path){
        i.a.a.s.a file = g.e.c(path);
        if(file.c()){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Does nothing for a null path, before init, or when the manager does not know the path.
     */
    public static void unload(String path){
        if(assetManager!=null && path!=null){
            if(assetManager.O(path)){
                assetManager.X(path);
            }
        }
    }

    private static void unloadExternal(String path){
        if(assetManagerExternal!=null && path!=null){
            if(assetManagerExternal.O(path)){
                assetManagerExternal.X(path);
            }
        }
    }
}
