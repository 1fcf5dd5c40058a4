/*
 * Starts the app as the system would: the launcher intent is resolved against the manifest, that
 * activity is built, the main looper is advanced 3 s so its delayed start fires, and the started
 * activity is built from the intent it sent. The test then walks the screen's view tree, printing
 * views that show something and counting visible buttons. deviceWithGles20 and startApp are public
 * static so other tests can begin from the same screen.
 */
package com.jalbeza.app.dog_on_screen_boxer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalbeza.app.dog_on_screen_boxer.activities.LauncherActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start as Android makes it (README: the start command): the manifest's launcher entry,
 * its 3 s splash, then the launcher screen, which is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The device's GPU: OpenGL ES 2.0, which the splash asks for. */
    public static void deviceWithGles20() {
        ConfigurationInfo gles = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits and the minor in the lower,
        // so 0x20000 reads as 2.0.
        gles.reqGlEsVersion = 0x20000;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles);
    }

    /** Starts the app from its launcher entry and returns the activity on screen after the splash. */
    public static Activity startApp() throws Exception {
        deviceWithGles20();
        // Picasso takes its context from this provider; without creating it, a screen that loads
        // images through Picasso fails to start.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Context app = RuntimeEnvironment.getApplication();
        // setPackage restricts resolution to this app's own launcher entry.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo entry = app.getPackageManager().resolveActivity(launch, 0);
        Activity splash = Robolectric.buildActivity(Class.forName(entry.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // Runs every task posted on the main looper up to 3 s ahead; a shorter idle leaves the
        // splash's start pending and getNextStartedActivity returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Building from the intent the splash sent passes its extras on to the next screen.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    @Test
    public void launcherEntryLeadsThroughTheSplashToTheMenu() throws Exception {
        Activity screen = startApp();
        System.out.println("On screen: " + screen.getClass().getSimpleName());
        StringBuilder shown = new StringBuilder();
        // Starts at the content root, so only the activity's own layout is described.
        int buttons = describe(screen.findViewById(android.R.id.content), "  ", shown);
        System.out.print(shown);

        assertTrue(screen instanceof LauncherActivity);
        assertEquals(5, buttons);
    }

    /** Appends the visible views that show something, and returns how many buttons there are. */
    private static int describe(View view, String indent, StringBuilder out) {
        // A hidden view cuts off its whole subtree, so a Button inside a GONE layout isn't counted
        // even if it is VISIBLE itself.
        if (view.getVisibility() != View.VISIBLE) return 0;
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        int buttons = view instanceof Button ? 1 : 0;
        // Button extends TextView, so buttons are printed here with their label; other views
        // appear only if they have an id or a content description.
        if (view instanceof TextView) {
            out.append(indent).append(view.getClass().getSimpleName()).append(' ').append(id)
                    .append(": ").append(((TextView) view).getText()).append('\n');
        } else if (!id.isEmpty() || view.getContentDescription() != null) {
            out.append(indent).append(view.getClass().getSimpleName()).append(' ').append(id)
                    .append(view.getContentDescription() == null ? "" : " (" + view.getContentDescription() + ")").append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Counts add up from the children: a layout with one visible Button and one GONE
                // Button returns 1.
                buttons += describe(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
        return buttons;
    }
}
