/*
 * Robolectric tests of the settings screen. Each test builds a fresh SettingsActivity, after
 * registering Picasso's provider, and drives it by clicking its views. The tests check four
 * things: the sound switch shows and stores a preference, the change-dog dialog lists one row per
 * entry of the link and title arrays and opens a row's link, large screens get bigger icons, and
 * sharing sends the store link. The tap, log and share checks come from LauncherActivityTest.
 */
package com.jalbeza.app.dog_on_screen_boxer.activities;

import static com.jalbeza.app.dog_on_screen_boxer.activities.LauncherActivityTest.assertLogged;
import static com.jalbeza.app.dog_on_screen_boxer.activities.LauncherActivityTest.assertShared;
import static com.jalbeza.app.dog_on_screen_boxer.activities.LauncherActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.jalbeza.app.dog_on_screen_boxer.InitializeListViewOtherDogs;
import com.jalbeza.app.dog_on_screen_boxer.R;
import com.jalbeza.app.dog_on_screen_boxer.helpers.Preferences;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private SettingsActivity settings;

    @Before
    public void openSettings() {
        // This must come before buildActivity, because setup() takes the activity through create,
        // start and resume at once, so anything the screen uses has to exist by then.
        Robolectric.setupContentProvider(PicassoProvider.class);
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void soundSwitchShowsAndStoresTheSetting() {
        SwitchCompat sound = settings.findViewById(R.id.switch1);
        assertTrue("on when nothing is stored", sound.isChecked());
        sound.performClick();
        // With a default of true, this read is false only if the click stored false.
        assertFalse(Preferences.getBoolean(settings, "isSound", true));
        // A second instance shows that the switch is drawn from the stored value, not from the
        // first screen's state.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((SwitchCompat) again.findViewById(R.id.switch1)).isChecked());

        settings.onBackPressed();
        assertTrue("back leaves through the interstitial", settings.isFinishing());
    }

    @Test
    public void changeDogListsTheOtherDogsWhoseRowsOpenTheirLinks() {
        tap(settings, R.id.buttonChangeDog);
        assertLogged("share content_type=Settings click: change dog");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's list holds one child, and that child's first child holds the rows. Each row
        // has its icon at index 0 and its title at index 1.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) dialog.findViewById(R.id.other_dogs_list)).getChildAt(0)).getChildAt(0);
        String[] links = settings.getResources().getStringArray(R.array.linksArray);
        String[] titles = settings.getResources().getStringArray(R.array.titlesArray);
        // There is one row per link. The last row is the one checked, so a short list or a shifted
        // order shows up.
        assertEquals(links.length, rows.getChildCount());
        ViewGroup last = (ViewGroup) rows.getChildAt(links.length - 1);
        assertEquals(titles[links.length - 1], ((TextView) last.getChildAt(1)).getText().toString());
        // With the default qualifiers the icon is 80 dp wide, converted to pixels by dp().
        assertEquals(dp(80), last.getChildAt(0).getLayoutParams().width);

        last.performClick();
        // Clicking the row must start an ACTION_VIEW intent that carries the matching entry of
        // linksArray.
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(links[links.length - 1], open.getDataString());

        dialog.findViewById(R.id.buttonCloseAds).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    @Config(qualifiers = "large")
    public void onATabletTheOtherDogsHaveLargerIcons() {
        // The "large" qualifier makes the device a tablet. A list built directly keeps its rows in
        // child 0, and its icons must be 100 dp wide.
        ViewGroup rows = (ViewGroup) new InitializeListViewOtherDogs(settings).getChildAt(0);
        assertEquals(dp(100), ((ViewGroup) rows.getChildAt(0)).getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void shareSendsTheStoreLink() {
        tap(settings, R.id.buttonShareApp);
        assertShared(shadowOf(settings).getNextStartedActivity());
        assertLogged("share content_type=Settings click: share app");
    }

    /**
     * Converts dp to pixels with the screen density and rounds the result. At a density of 2,
     * dp(80) gives 160.
     */
    private int dp(int dp) {
        return Math.round(dp * settings.getResources().getDisplayMetrics().density);
    }
}
