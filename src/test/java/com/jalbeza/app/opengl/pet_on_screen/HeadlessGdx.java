package com.jalbeza.app.opengl.pet_on_screen;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * libGDX's headless backend for the walking dog, with stand-ins for the device: a GL that draws
 * nothing, frames of a fixed DELTA, an accelerometer tilted by tiltX, and audio and a log that
 * record what the app plays and logs.
 */
public class HeadlessGdx {
    public static final float DELTA = 1 / 30f;
    public static final List<String> played = new CopyOnWriteArrayList<>();
    public static final List<String> log = new CopyOnWriteArrayList<>();
    public static volatile float tiltX;
    private static boolean started;

    public static synchronized void start() {
        if (started) return;
        started = true;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1; // the tests render the frames themselves
        HeadlessApplication app = new HeadlessApplication(new ApplicationAdapter() { }, config);
        Gdx.gl = Gdx.gl20 = stub(GL20.class, (method, args) -> {
            // Shaders are made, compile and link.
            if (method.startsWith("glCreate")) return 1;
            if ((method.equals("glGetShaderiv") || method.equals("glGetProgramiv"))
                    && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
                ((IntBuffer) args[2]).put(0, 1);
            }
            return null;
        });
        Gdx.graphics = new MockGraphics() {
            @Override
            public float getDeltaTime() {
                return DELTA;
            }
        };
        Gdx.input = stub(Input.class, (method, args) -> method.equals("isPeripheralAvailable") ? args[0] == Input.Peripheral.Accelerometer
                : method.equals("getAccelerometerX") ? tiltX : null);
        Gdx.audio = stub(Audio.class, (method, args) -> method.equals("newSound") ? stub(Sound.class, (soundMethod, soundArgs) -> {
            if (soundMethod.equals("play")) played.add(((FileHandle) args[0]).name());
            return null;
        }) : null);
        app.setApplicationLogger(stub(ApplicationLogger.class, (method, args) -> log.add(args[0] + ": " + args[1])));
    }

    interface Answer {
        Object answer(String method, Object[] args);
    }

    /** An implementation of type whose methods answer, or else return 0, false or null. */
    static <T> T stub(Class<T> type, Answer answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Object result = answer.answer(method.getName(), args);
            if (result != null || !method.getReturnType().isPrimitive()) return result;
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return false;
            if (r == float.class) return 0f;
            if (r == long.class) return 0L;
            return r == int.class ? (Object) 0 : null;
        }));
    }
}
