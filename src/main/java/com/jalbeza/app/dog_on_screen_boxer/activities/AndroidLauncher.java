/*
 * Shows a libGDX-rendered walking pet in a transparent, full-screen system overlay window that
 * ignores touch and focus, so it floats above other apps. onCreate builds the overlay at once, and
 * checkDrawOverlayPermission and onActivityResult lead to the same builder once drawing over other
 * apps is allowed. While the activity is resumed, accelerometer readings go to a ShakeDetector,
 * whose callback plays a bark sound when the SOUNDS preference allows it. A broadcast receiver
 * listens for two actions that stop NotificationService and remove the overlay. onDestroy
 * unregisters both listeners, removes the overlay if it is still attached and releases the player.
 */
package com.jalbeza.app.dog_on_screen_boxer.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.jalbeza.app.dog_on_screen_boxer.R;
import com.jalbeza.app.dog_on_screen_boxer.helpers.Preferences;
import com.jalbeza.app.dog_on_screen_boxer.helpers.ShakeDetector;
import com.jalbeza.app.dog_on_screen_boxer.services.NotificationService;
import com.jalbeza.app.opengl.pet_on_screen.WalkingPet;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication implements SensorEventListener {

    private SensorManager mSensorManager; //obsluga akcelerometru//
    private Sensor mAccelerometer;
    private ShakeDetector mShakeDetector;
    /**
     * Broadcast action strings; onReceive compares the incoming action against them, and onResume
     * registers the receiver for both.
     */
    public static String FINISH_ACTIVITY = "broadcast-finish";
    public static String STOP_SERVICE = "broadcast-stop";
    SensorManager sensorManager;
    WindowManager windowManager;
    RelativeLayout windowManagerLayout;
    WindowManager.LayoutParams windowManagerParams;
    /**
     * Passed to startActivityForResult and compared in onActivityResult; any value works as long
     * as the two places match.
     */
    int REQUEST_CODE_OVERLAY = 1234;

    private MediaPlayer mp;

    private BroadcastReceiver broadcastReceiver;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On API 23+ a result for this request is checked with canDrawOverlays; results for other
        // request codes are ignored there. Below 23 the call goes to checkDrawOverlayPermission,
        // which on those versions builds the overlay directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (requestCode == REQUEST_CODE_OVERLAY) {

                if (Settings.canDrawOverlays(this)) {
                    // permission granted
                    launchWalkingView();
                } else {
                    // Denied: checkDrawOverlayPermission opens the settings screen again, so the
                    // user is asked until permission is granted.
                    checkDrawOverlayPermission();
                }
            }
        } else {
            checkDrawOverlayPermission();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        launchWalkingView();
    }

    private void launchWalkingView() {

        /*/ wlacza sensory akcelerometru /*/
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // 8 bits for each of red, green, blue and alpha give the GL surface an alpha channel, so
        // pixels not covered by the pet show the screen beneath.
        cfg.a = 8;
        cfg.b = 8;
        cfg.g = 8;
        cfg.r = 8;

        cfg.useAccelerometer = true;
        cfg.useCompass = true;
        cfg.useGyroscope = true;

        WalkingPet walkingPet = new WalkingPet();

        // initializeForView returns the libGDX GL view without making it the content view; it is
        // added to the overlay layout below instead.
        View gameView = initializeForView(walkingPet, cfg);

        if (graphics.getView() instanceof SurfaceView) {
            SurfaceView glView = (SurfaceView) graphics.getView();
            // force alpha channel - I'm not sure we need this as the GL surface is
            // already using alpha channel
            glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        } else {
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        }

        windowManagerParams = new WindowManager.LayoutParams();
        windowManagerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        windowManagerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The window type depends on the API level. For example, API 21 gets TYPE_TOAST, API 24
        // gets TYPE_SYSTEM_ALERT, and API 26 and up get TYPE_APPLICATION_OVERLAY, the only overlay
        // type the platform accepts from API 26.
        if (Build.VERSION.SDK_INT < 23) {
            windowManagerParams.type = WindowManager.LayoutParams.TYPE_TOAST;

        } else if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 26) {
            windowManagerParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        } else {
            windowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

        }
        // FLAG_NOT_TOUCHABLE and FLAG_NOT_FOCUSABLE let touches and key input pass through to
        // whatever is beneath, so the pet cannot be tapped and does not take input from other
        // apps.
        windowManagerParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        windowManagerLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        windowManagerLayout.addView(gameView, relativeParams);
        // The overlay is attached here. The removeView calls in the receiver and in onDestroy rely
        // on windowManagerLayout still holding this same instance.
        windowManager.addView(windowManagerLayout, windowManagerParams);

        // The detector is not registered here. onResume registers it with mAccelerometer, and
        // onDestroy unregisters it.
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mShakeDetector = new ShakeDetector();
        mShakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {

            @Override
            public void onShake(int count) {
                handleShakeEvent(count);
            }
        });

        // A single player is created here, reused for every shake and released in onDestroy.
        mp = MediaPlayer.create(this, R.raw.pies_szczekanie);

        // Built here but registered in onResume with a filter for FINISH_ACTIVITY and STOP_SERVICE
        // only.
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();
                Log.d("Broadcast", "no jestem");

                // CLEAR_TOP with SINGLE_TOP brings an existing LauncherActivity to the front and
                // clears the activities above it. The service is then stopped, the overlay removed
                // and this activity finished.
                if (action.equals(AndroidLauncher.FINISH_ACTIVITY)) {
                    AndroidLauncher.this.startActivity(
                            new Intent(AndroidLauncher.this, LauncherActivity.class)
                                    .setFlags
                                            (Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    );
                    AndroidLauncher.this.stopService(new Intent(AndroidLauncher.this, NotificationService.class));
                    windowManager.removeView(windowManagerLayout);
                    finish();
                }
                // Same teardown as above, but it exits the libGDX application instead of returning
                // to LauncherActivity.
                if (action.equals(AndroidLauncher.STOP_SERVICE)) {
                    AndroidLauncher.this.stopService(new Intent(AndroidLauncher.this, NotificationService.class));
                    windowManager.removeView(windowManagerLayout);
                    Gdx.app.exit();
                }
            }
        };

    }

    /**
     * On API 23+ without the permission, opens the system overlay settings screen for this
     * package, and the answer comes back to onActivityResult under REQUEST_CODE_OVERLAY. Otherwise
     * it builds the overlay at once.
     */
    private void checkDrawOverlayPermission() {
        /** check if we already  have permission to draw over other apps */
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                // if not construct intent to request permission
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                // request permission via start activity for result
                startActivityForResult(intent, REQUEST_CODE_OVERLAY);

            } else {
                // permission already granted
                launchWalkingView();
            }
        } else {
            launchWalkingView();
        }
    }

    /**
     * The shake count is only logged. Sound plays unless the SOUNDS preference is set to false,
     * since an unset preference defaults to true.
     */
    private void handleShakeEvent(int count) {

        Log.d("ShakeEvent", "count: " + count);
        if (Preferences.getBoolean(this, Preferences.Keys.SOUNDS, true))
            mp.start();
    }


    @Override
    protected void onDestroy() {

        // Shake callbacks stop before mp is released below, so handleShakeEvent cannot start a
        // released player.
        mSensorManager.unregisterListener(mShakeDetector);
        AndroidLauncher.this.unregisterReceiver(broadcastReceiver);
        // The broadcasts remove the overlay themselves; any other end, such as back, leaves it to here.
        if (windowManagerLayout.getParent() != null)
            windowManager.removeView(windowManagerLayout);
        if (mp != null)
            mp.release();
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FINISH_ACTIVITY);
        intentFilter.addAction(STOP_SERVICE);
        // The receiver built in launchWalkingView is registered on every resume.
        AndroidLauncher.this.registerReceiver(broadcastReceiver, intentFilter);

        // SENSOR_DELAY_UI sets the rate at which the detector receives accelerometer readings
        // while the activity is resumed.
        mSensorManager.registerListener(mShakeDetector, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


}
