/*
 * Each test builds LauncherActivity, taps one button and reads the outcome from Robolectric's
 * records: the next started activity or service, the broadcasts sent, and the analytics events the
 * app logs under the FirebaseAnalytics tag. The start button depends on the overlay permission set
 * through ShadowSettings and on ActivityManager's running-service list. launcher, tap,
 * assertShared and assertLogged are package-private static so PremiumTest reuses them.
 */
package com.jalbeza.app.dog_on_screen_boxer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;

import com.jalbeza.app.dog_on_screen_boxer.R;
import com.jalbeza.app.dog_on_screen_boxer.services.NotificationService;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The launcher menu. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    static LauncherActivity launcher() {
        // Picasso takes its context from this provider, so it must exist before the activity loads
        // images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    /** Taps a button and lets its press animation end. */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Results are checked after this, so anything the click defers by up to 1 s of main-looper
        // time has already run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void assertDogStarted(LauncherActivity launcher) {
        // getNextStartedService and getNextStartedActivity each take the oldest recorded intent
        // off their queue, so every call here consumes one entry.
        assertEquals(NotificationService.class.getName(), shadowOf(launcher).getNextStartedService().getComponent().getClassName());
        assertEquals(AndroidLauncher.class.getName(), nextStarted(launcher));
        assertTrue("the menu closes", launcher.isFinishing());
    }

    /** A share of the app: plain text with the store link. */
    static void assertShared(Intent share) {
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // endsWith allows any text before the link, but nothing after it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.jalbeza.app.dog_on_screen_boxer"));
    }

    /** An event that the app logged through Firebase Analytics: its name and parameter. */
    static void assertLogged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // Matches the whole message exactly, name and parameter in one string, e.g. share
            // content_type=Launcher click: start.
            if (item.msg.equals(event)) return;
        }
        // Only reached if no log line under the tag matches.
        fail("not logged: " + event);
    }

    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsOpensThroughTheInterstitial() {
        LauncherActivity launcher = launcher();
        tap(launcher, R.id.buttonSettings);
        assertEquals(SettingsActivity.class.getName(), nextStarted(launcher));
        // Each button's click is logged as a share event whose content_type names the button.
        assertLogged("share content_type=Launcher click: settings");
    }

    @Test
    public void shareSendsTheStoreLink() {
        LauncherActivity launcher = launcher();
        tap(launcher, R.id.buttonShare);
        // The started intent itself is checked as ACTION_SEND, so a share wrapped in a chooser
        // would fail here.
        assertShared(shadowOf(launcher).getNextStartedActivity());
        assertLogged("share content_type=Launcher click: share app");
        // Two events for one tap: the click and the share itself.
        assertLogged("share content_type=Launcher share app");
    }

    @Test
    public void funnyAppsOpensTheCrossPromoScreen() {
        LauncherActivity launcher = launcher();
        tap(launcher, R.id.buttonFunnyApps);
        assertEquals(CrosspromoActivity.class.getName(), nextStarted(launcher));
        assertLogged("share content_type=Launcher click: funny apps");
    }

    @Test
    public void startWithTheOverlayGrantStartsTheDog() {
        // Decides what Settings.canDrawOverlays reports to the activity.
        ShadowSettings.setCanDrawOverlays(true);
        LauncherActivity launcher = launcher();
        tap(launcher, R.id.buttonStart);
        assertDogStarted(launcher);
        assertLogged("share content_type=Launcher click: start");
    }

    @Test
    public void startWithoutTheGrantAsksTheSystemAndAGrantStartsTheDog() {
        ShadowSettings.setCanDrawOverlays(false);
        LauncherActivity launcher = launcher();
        tap(launcher, R.id.buttonStart);
        // The tap's record is this request for a result from the system's overlay permission
        // screen.
        ShadowActivity.IntentForResult ask = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.getAction());
        // The request code is pinned; receiveResult below delivers the result under the same code.
        assertEquals(2342, ask.requestCode);

        ShadowSettings.setCanDrawOverlays(true);
        // The grant is set first so it is already in place when onActivityResult runs;
        // receiveResult finds the request by its intent.
        shadowOf(launcher).receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertDogStarted(launcher);
    }

    @Test
    public void whileTheDogRunsTheButtonShowsStopAndATapStopsIt() {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName("com.jalbeza.app.dog_on_screen_boxer", NotificationService.class.getName());
        Context app = RuntimeEnvironment.getApplication();
        // Makes ActivityManager report NotificationService as running, which is what puts the
        // button in its stop state when the activity is created.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        LauncherActivity launcher = launcher();
        Button start = launcher.findViewById(R.id.buttonStart);
        // getCreatedFromResId names the drawable resource the background came from.
        assertEquals(R.drawable.menu_01_stop, shadowOf(start.getBackground()).getCreatedFromResId());

        tap(launcher, R.id.buttonStart);
        List<Intent> broadcasts = shadowOf(launcher.getApplication()).getBroadcastIntents();
        // The last recorded broadcast is the one this tap sent.
        assertEquals(AndroidLauncher.STOP_SERVICE, broadcasts.get(broadcasts.size() - 1).getAction());
        // The same Button flips back to start after the tap, without the activity being rebuilt.
        assertEquals(R.drawable.menu_01_start, shadowOf(start.getBackground()).getCreatedFromResId());
    }
}
