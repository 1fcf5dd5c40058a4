/*
 * Holds two static libGDX AssetManagers, one resolving internal paths and one resolving external
 * storage, and wraps them in load-on-demand getters for textures, atlases and sounds. init must
 * run before any getter uses a manager. A getter that finds its asset missing queues it and calls
 * finishLoading, which blocks until that asset and anything else queued has loaded. loadTexture
 * only queues, so its textures arrive through the per-frame update that WalkingPet.render calls.
 * dispose releases both managers and the assets they hold.
 */
package com.jalbeza.app.opengl.pet_on_screen.assets;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.ExternalFileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

public class Assets {

    public static AssetManager assetManager;
    public static AssetManager assetManagerExternal;

    public static void init(){
        assetManager = new AssetManager();
        assetManagerExternal = new AssetManager(new ExternalFileHandleResolver());
    }

    /**
     * Queues only; the texture becomes available after enough assetManager.update calls, or after
     * any later finishLoading.
     */
    public static void loadTexture(String path){
        if(!assetManager.isLoaded(path)){
            assetManager.load(path, Texture.class);
        }
    }

    /**
     * Before init, the null manager throws here, the exception is caught and logged, and null is
     * returned.
     */
    public static Texture getTexture(String path){
        try{
            if(path!=null){
                if(!assetManager.isLoaded(path)){
                    assetManager.load(path, Texture.class);
                    assetManager.finishLoading();
                }
                // The linear min and mag filter is applied again on every call, including for
                // textures that were already loaded.
                assetManager.get(path,Texture.class).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                return assetManager.get(path, Texture.class);
            }
            return null;
        }catch(Exception e){
            Gdx.app.log("Assets","Exception ",e);
            return null;
        }
    }

    /**
     * Same pattern as getTexture, but paths resolve against external storage through the second
     * manager.
     */
    public static Texture getTextureExternal(String path){
        try {
            if (path != null) {
                if (!assetManagerExternal.isLoaded(path)) {
                    assetManagerExternal.load(path, Texture.class);
                    assetManagerExternal.finishLoading();
                }
                assetManagerExternal.get(path, Texture.class).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                return assetManagerExternal.get(path, Texture.class);
            }
            return null;
        }catch(Exception e){ Gdx.app.log("Assets","Exception ",e); return null; }
    }

    public static TextureAtlas getTextureRegion(String path){
        // Before init this returns a new TextureAtlas rather than null.
        if(assetManager!=null){
            if(!assetManager.isLoaded(path)){
                assetManager.load(path,TextureAtlas.class);
                assetManager.finishLoading();
            }
            return assetManager.get(path,TextureAtlas.class);
        }
        return new TextureAtlas();
    }

    public static Sound getSound(String path){
        try {
            if (assetManager != null) {
                // The check includes the type, so a path loaded as another type goes to the load
                // branch, and any failure there is logged and gives null.
                if (assetManager.isLoaded(path,Sound.class)) {
                    return assetManager.get(path, Sound.class);
                }else{
                    assetManager.load(path, Sound.class);
                    assetManager.finishLoading();
                    return assetManager.get(path, Sound.class);
                }
            }
        }catch(Exception e){
            Gdx.app.log("Assets",path+": "+"asset loaded but not Sound type");
        }
        return null;
    }

    public static void playSound(Sound sound,boolean isLooping){
        if(isLooping){
            // Looping is set on the playback ID that play returns, so only this instance loops.
            long id = sound.play(1f);
            sound.setLooping(id,isLooping);
        }else{
            sound.play(1f);
        }
    }

    public static void dispose(){
        if(assetManager!=null){
            assetManager.dispose();
        }
        if(assetManagerExternal!=null){
            assetManagerExternal.dispose();
        }
    }

    public static boolean isFileExists(String path){
        // Checks external storage only, so internal asset paths are not found here.
        FileHandle file = Gdx.files.external(path);
        if(file.exists()){
            return true;
        }else{
            return false;
        }
    }

    public static void unload(String path){
        if(assetManager!=null && path!=null){
            // The isLoaded guard skips paths that were never loaded instead of passing them to
            // unload.
            if(assetManager.isLoaded(path)){
                assetManager.unload(path);
            }
        }
    }

    private static void unloadExternal(String path){
        if(assetManagerExternal!=null && path!=null){
            if(assetManagerExternal.isLoaded(path)){
                assetManagerExternal.unload(path);
            }
        }
    }
}
