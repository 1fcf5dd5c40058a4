/*
 * Robolectric tests of the start screen, on a device given OpenGL ES 2.0 and a SIM country of
 * "de". The splash's delay runs on the main looper, which wait() advances in fake time. After the
 * delay the splash either starts the consent screen for a result or starts LauncherActivity, and
 * nextStarted() reads which one. The tests also check that back, the home key, destruction and a
 * missing GLES 2.0 stop anything from opening. A stored consent answer survives into a new
 * SplashActivity instance within the same test.
 */
package com.jalbeza.app.dog_on_screen_boxer.activities;

import static com.jalbeza.app.dog_on_screen_boxer.StartTest.deviceWithGles20;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.google.ads.consent.ConsentStatus;
import com.tellato.android.ads.gdpr.GdprActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;

/** Consent at the start: the splash's 3 s wait, then the consent screen or the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void deviceInGermany() {
        deviceWithGles20();
        // The SIM country "de" is what places the device in the EEA for these tests.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("de");
    }

    private static void wait(int seconds) {
        // Runs every main-looper task due within that many seconds of fake time, so the splash's
        // delay passes without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns the class name of the next started activity, or null when none was started. Each
        // call consumes one started intent.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void unknownConsentInTheEeaIsAskedAndTheAnswerLeadsToTheMenu() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        wait(3);
        // After 3 s the consent screen must have been started for a result.
        ShadowActivity.IntentForResult ask = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(GdprActivity.class.getName(), ask.intent.getComponent().getClassName());

        GdprActivity consent = Robolectric.buildActivity(GdprActivity.class, ask.intent).setup().get();
        // The consent screen is built from the splash's own intent, and clicking the view tagged
        // PERSONALIZED answers it.
        consent.getWindow().getDecorView().findViewWithTag(ConsentStatus.PERSONALIZED).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(consent).getResultCode());
        // The result is delivered to the splash by hand, because the two activities are not linked
        // here.
        shadowOf(splash).receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertEquals(LauncherActivity.class.getName(), nextStarted(splash));

        // The answer is kept: the next start goes straight to the menu.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        wait(3);
        assertEquals(LauncherActivity.class.getName(), nextStarted(again));
    }

    @Test
    public void aFailedUpdateGoesStraightToTheMenu() {
        // With no active network the update fails, and the splash goes to the menu without asking,
        // even in the EEA.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        wait(3);
        assertEquals(LauncherActivity.class.getName(), nextStarted(splash));
    }

    @Test
    public void homeCancelsTheWaitAndTheNextResumeStartsItAgain() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        wait(1);
        // A close-system-dialogs broadcast with reason "homekey" is how the home key is signalled.
        // Sent 1 s into the 3 s wait, it must cancel the pending start.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        wait(3);
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
        // Pausing and resuming starts a full 3 s wait again, after which the consent screen opens.
        controller.pause().resume();
        wait(3);
        assertEquals(GdprActivity.class.getName(), nextStarted(controller.get()));
    }

    @Test
    public void backCancelsTheWait() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onBackPressed();
        wait(3);
        assertNull(nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSplashDestroyedDuringTheWaitOpensNothing() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        wait(1);
        // Destroying the activity 1 s into the wait must drop the pending start, so neither kind
        // of start appears once the delay has passed.
        controller.pause().stop().destroy();
        wait(3);
        assertNull(nextStarted(controller.get()));
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
    }

    @Test
    public void withoutGles20TheSplashOpensAndClosesWithoutCrashing() {
        ConfigurationInfo gles1 = new ConfigurationInfo();
        // This is version 1.0 in reqGlEsVersion's packed major/minor form, so the device lacks
        // GLES 2.0.
        gles1.reqGlEsVersion = 0x10000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles1);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        wait(3);
        controller.pause().stop().destroy();
        // Without GLES 2.0, the splash must get through its whole lifecycle without throwing and
        // without starting anything.
        assertNull(nextStarted(controller.get()));
    }

    @Test
    public void theConsentIconOnTheMenuOpensTheConsentScreen() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ArrayList<View> icons = new ArrayList<>();
        // Collects the views whose content description contains "Privacy", and the first one found
        // is tapped.
        launcher.getWindow().getDecorView().findViewsWithText(icons, "Privacy", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        icons.get(0).performClick();
        assertEquals(GdprActivity.class.getName(), nextStarted(launcher));
    }
}
