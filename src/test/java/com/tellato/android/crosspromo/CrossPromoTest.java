/*
 * Robolectric tests of the cross-promo lists. Before each test a CrossPromoServer serves the ads
 * in stubs/crosspromo-ads.json on the port of the app's configured server address, and the server
 * is stopped after the test. The tests drive the offerwall screen, the launcher's ad list,
 * CrossLinkPreference and CrossPromoSBAdapter. They check rows, icons and badges, the link each
 * tap opens, and the click each tap reports back to the server. Asynchronous results are polled
 * with await() for up to 10 s.
 */
package com.tellato.android.crosspromo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbeza.app.dog_on_screen_boxer.InitializeListViewAds;
import com.jalbeza.app.dog_on_screen_boxer.activities.CrosspromoActivity;
import com.jalbeza.app.dog_on_screen_boxer.activities.LauncherActivity;
import com.jalbeza.crosspromo.dto.LinkedAd;
import com.squareup.picasso.PicassoProvider;
import com.tellato.android.cm_libs.R;
import com.tellato.android.crosspromo.components.CrossLinkPreference;
import com.tellato.android.crosspromo.server.CrossPromoServer;
import com.tellato.android.sb.cross_promo.CrossPromoApp;
import com.tellato.android.sb.cross_promo.CrossPromoSBAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The lists of other apps, served by the cross-promo server stand-in from stubs/crosspromo-ads.json. */
@RunWith(RobolectricTestRunner.class)
public class CrossPromoTest {
    /**
     * Reassigned whenever startServer runs, which the launcher test does a second time mid-test.
     */
    private CrossPromoServer server;
    /**
     * A plain activity that serves as the context and as the starting activity for the preference
     * and adapter tests.
     */
    private Activity activity;

    @Before
    public void startServer() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the port of the configured URL is used, so the app's own requests reach this
        // server.
        server = new CrossPromoServer("stubs/crosspromo-ads.json", Uri.parse(activity.getString(R.string.crosspromo_server_url)).getPort());
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main thread until condition holds; the app's requests run in the background, and
     * Picasso batches its results by the clock, which moves only with the main thread here.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Fails the test once 10 s have passed without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A real sleep gives the background threads time to make progress between looper
            // advances.
            Thread.sleep(20);
        }
    }

    /**
     * Checks that the tap started an ACTION_VIEW intent for the link. It then waits until the
     * server holds exactly one click and checks that the click's JSON contains the title.
     */
    private void assertOpenedAndReported(Activity from, String title, String link) throws InterruptedException {
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(link, open.getDataString());
        await(() -> server.getClicks().size() == 1);
        assertTrue(server.getClicks().get(0).contains("\"title\":\"" + title + "\""));
    }

    @Test
    public void funnyAppsListsTheOfferwallAdsAndATapOpensAndReportsOne() throws Exception {
        CrosspromoActivity screen = Robolectric.buildActivity(CrosspromoActivity.class).setup().get();
        ListView list = screen.findViewById(com.jalbeza.app.dog_on_screen_boxer.R.id.listViewFreeApps);
        // Waits until the adapter is set and holds the three offerwall ads.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Builds row 0 straight from the adapter, without a layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Funny Faces", ((TextView) row.findViewById(R.id.textViewAdTitle)).getText().toString());

        // Fires the list's item click for row 0, as a tap would.
        list.performItemClick(row, 0, 0);
        assertOpenedAndReported(screen, "Funny Faces", "https://play.google.com/store/search?q=funny+faces&c=apps");
        screen.findViewById(R.id.buttonCloseAds).performClick();
        assertTrue(screen.isFinishing());
    }

    private static ViewGroup rows(InitializeListViewAds list) {
        // An InitializeListViewAds keeps its rows inside its first child.
        return (ViewGroup) list.getChildAt(0);
    }

    @Test
    public void launcherListShowsTheStoredAdsAndATapReportsAndOpensOne() throws Exception {
        server.stop(); // no fetch can store ads before the launcher reads them
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ViewGroup box = launcher.findViewById(com.jalbeza.app.dog_on_screen_boxer.R.id.list_view_box);
        assertEquals("nothing stored yet", 0, rows((InitializeListViewAds) box.getChildAt(0)).getChildCount());
        // Restarts the server so that later fetches succeed. This also builds a new activity in
        // the activity field.
        startServer();
        // Each list fetches the ads for the next time.
        await(() -> rows(new InitializeListViewAds(launcher)).getChildCount() == 2);
        ViewGroup row = (ViewGroup) rows(new InitializeListViewAds(launcher)).getChildAt(0);
        // In each row the title is child 1, and child 2 carries the icon, whose background must
        // come from gp2_icon.
        assertEquals("Cat on Screen", ((TextView) row.getChildAt(1)).getText().toString());
        assertEquals(R.drawable.gp2_icon, shadowOf(row.getChildAt(2).getBackground()).getCreatedFromResId());

        row.performClick();
        assertOpenedAndReported(launcher, "Cat on Screen", "https://play.google.com/store/search?q=cat+on+screen&c=apps");
    }

    @Test
    public void linkPreferenceShowsItsAdAndOpensOnlyARealLink() throws Exception {
        // A bundled ad: it has a link and a drawable resource, but no icon URL.
        LinkedAd bundled = new LinkedAd("Dachshund", "https://example.com/dachshund", null, R.drawable.other_dog_1);
        CrossLinkPreference preference = new CrossLinkPreference(activity, bundled);
        List<LinkedAd> clicked = new ArrayList<>(), viewed = new ArrayList<>();
        preference.setOnCrossClickListener(clicked::add);
        preference.setOnCrossViewListener(viewed::add);
        View row = preference.getView(null, new FrameLayout(activity));
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageAdIcon).getVisibility());
        assertEquals("Dachshund", ((TextView) row.findViewById(R.id.textViewAdTitle)).getText().toString());
        // Building the row reports the ad as viewed, once.
        assertEquals(Arrays.asList(bundled), viewed);
        row.performClick();
        // The tap reaches the click listener, opens the link and reports the click to the server.
        assertEquals(Arrays.asList(bundled), clicked);
        assertOpenedAndReported(activity, "Dachshund", "https://example.com/dachshund");

        String icon = "http://localhost:8089/icons/fish.png";
        // An ad with an empty link and a remote icon.
        CrossLinkPreference noLink = new CrossLinkPreference(activity, new LinkedAd("Fish", "", icon, null));
        noLink.setOnCrossClickListener(clicked::add);
        View fish = noLink.getView(null, new FrameLayout(activity));
        // The icon's URL is kept as the image view's tag.
        assertEquals(icon, fish.findViewById(R.id.imageAdIcon).getTag());
        fish.performClick();
        // The count is still one, because with an empty link the tap reaches no listener and
        // starts no activity.
        assertEquals(1, clicked.size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void linkPreferenceReadsUrlLabelAndIconFromXml() throws Exception {
        // The parser is moved forward to the element named by CrossLinkPreference's full class
        // name, and the constructor reads that element's url, label and icon.
        XmlResourceParser xml = activity.getResources().getXml(R.xml.cross_link_preference);
        while (!CrossLinkPreference.class.getName().equals(xml.getName())) xml.next();
        CrossLinkPreference preference = new CrossLinkPreference(activity, xml);
        assertEquals("https://play.google.com/store/search?q=dachshund+on+screen&c=apps", preference.getUrl());
        assertEquals("Dachshund on Screen", preference.getLabel());
        assertEquals(R.drawable.other_dog_1, preference.getIconId());
    }

    @Test
    public void promoAdapterShowsTheBadgeOnceLoadedAndTicksRewardedApps() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.fish";
        // Registers com.example.fish as an installed package.
        shadowOf(activity.getPackageManager()).installPackage(installed);
        ListView list = new ListView(activity);
        activity.setContentView(list);
        List<CrossPromoApp> apps = new ArrayList<>(Arrays.asList(
                new CrossPromoApp("http://localhost:8089/icons/cat.png", "com.example.cat"),
                new CrossPromoApp("http://localhost:8089/icons/fish.png", "com.example.fish")));
        list.setAdapter(new CrossPromoSBAdapter(activity, apps));
        assertEquals(2, list.getAdapter().getCount());
        // Waits until both rows are laid out and each row's badge shows, which the test expects
        // once that row's picture has loaded.
        await(() -> list.getChildCount() == 2 && list.getChildAt(0).findViewById(R.id.badge).getVisibility() == View.VISIBLE
                && list.getChildAt(1).findViewById(R.id.badge).getVisibility() == View.VISIBLE);
        // The cat app is not installed, so its tick stays hidden. The fish app is installed and
        // gets the tick.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.checked).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.checked).getVisibility());

        // The rewarded, loaded app's row is reused for one not installed whose picture is missing.
        View reused = list.getChildAt(1);
        // Position 1 becomes an app that is not installed and whose picture is missing, and its
        // failed load is expected to show the error toast.
        apps.set(1, new CrossPromoApp("http://localhost:8089/icons/missing.png", "com.example.missing"));
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        await(() -> ShadowToast.showedToast("Error. Check internet connection"));
        // The ListView must reuse the same row view for position 1.
        assertSame(reused, list.getChildAt(1));
        assertEquals(View.GONE, reused.findViewById(R.id.checked).getVisibility());
        // The reused row must drop both the tick and the badge it showed for the previous app.
        assertEquals(View.GONE, reused.findViewById(R.id.badge).getVisibility());
    }
}
