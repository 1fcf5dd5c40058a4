/*
 * Each test starts AndroidLauncher fully and then checks what it leaves behind: overlay-type
 * windows in the window manager, intents it started or stopped, and whether the MediaPlayer plays.
 * ShadowAndroidGraphics lets libGDX's Android backend come up without a GL context. shake sends
 * accelerometer events straight to every listener registered with the sensor manager, and
 * broadcasts are delivered by idling the main looper.
 */
package com.jalbeza.app.dog_on_screen_boxer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.jalbeza.app.dog_on_screen_boxer.helpers.Preferences;
import com.jalbeza.app.dog_on_screen_boxer.services.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** The dog's overlay: WalkingPet's libGDX view over the other apps, the shake bark, and its end. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidLauncherTest.ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

    /** Stands in for the device's EGL, which Robolectric lacks: it offers OpenGL ES 2.0, and no GL thread answers destroy. */
    @Implements(AndroidGraphics.class)
    public static class ShadowAndroidGraphics {
        @Implementation
        protected boolean checkGL20() {
            return true;
        }

        @Implementation
        protected void destroy() {
        }
    }

    private MediaPlayer bark;
    private ActivityController<AndroidLauncher> controller;
    private AndroidLauncher launcher;

    @Before
    public void startOverlay() {
        // Without media info for a data source ShadowMediaPlayer rejects it; an empty MediaInfo
        // lets the app's players be created.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // bark ends up holding the last MediaPlayer created, which the tests take to be the bark
        // sound.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> bark = player);
        // setup runs create, start and resume and makes the activity visible, so the overlay is in
        // place before any test runs.
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
    }

    /** The windows over other apps. */
    private List<View> overlays() {
        ShadowWindowManagerImpl windows = Shadow.extract(launcher.getSystemService(Context.WINDOW_SERVICE));
        List<View> overlays = new ArrayList<>();
        for (View window : windows.getViews()) {
            // Filtering on overlay type leaves out the activity's own window.
            if (((WindowManager.LayoutParams) window.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                overlays.add(window);
            }
        }
        return overlays;
    }

    private void shake(long ms) {
        SensorManager sensors = (SensorManager) launcher.getSystemService(Context.SENSOR_SERVICE);
        for (SensorEventListener listener : shadowOf(sensors).getListeners()) {
            // 30 m/s² on x is 30 / 9.81 ≈ 3.06 g, over ShakeDetector's 2.7 g threshold; the
            // timestamp is scaled from ms to the ns that SensorEvent carries.
            listener.onSensorChanged(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER),
                    new float[]{30, 0, 0}).setTimestamp(ms * 1000000).build());
        }
    }

    @Test
    public void walkingPetIsDrawnInAFullScreenOverlay() {
        assertEquals(1, overlays().size());
        View overlay = overlays().get(0);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.height);
        assertTrue(((ViewGroup) overlay).getChildAt(0) instanceof GLSurfaceView);
    }

    @Test
    public void aShakeBarksOnlyWithTheSoundOn() {
        // The two calls are 10 s apart, more than ShakeDetector's 3 s reset, so the second shake
        // counts again as shake 1 rather than being swallowed by the 500 ms slop.
        shake(10000);
        assertTrue(bark.isPlaying());
        // Pausing first means a false isPlaying below can only come from the muted second shake.
        bark.pause();
        Preferences.putBoolean(launcher, "isSound", false);
        shake(20000);
        assertFalse(bark.isPlaying());
    }

    @Test
    public void finishBringsBackTheMenuAndEndsServiceAndOverlay() {
        launcher.sendBroadcast(new Intent(AndroidLauncher.FINISH_ACTIVITY));
        // sendBroadcast only queues delivery; idling the main looper runs the receiver before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LauncherActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertEquals(NotificationService.class.getName(), shadowOf(launcher).getNextStoppedService().getComponent().getClassName());
        assertTrue(overlays().isEmpty());
        assertTrue(launcher.isFinishing());
        // Runs the rest of the lifecycle on the already finishing activity, so onDestroy is
        // exercised too.
        controller.pause().stop().destroy();
    }

    @Test
    public void leavingByBackEndsTheOverlay() {
        launcher.onBackPressed();
        // The overlay is checked only after destroy, so this test accepts removal in any lifecycle
        // step up to onDestroy.
        controller.pause().stop().destroy();
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void stopEndsServiceAndOverlayAndExits() {
        launcher.sendBroadcast(new Intent(AndroidLauncher.STOP_SERVICE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NotificationService.class.getName(), shadowOf(launcher).getNextStoppedService().getComponent().getClassName());
        assertTrue(overlays().isEmpty());
        assertTrue(launcher.isFinishing());
        // Unlike FINISH_ACTIVITY, stopping doesn't bring the menu back.
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }
}
