/*
 * Each test sets the billing client's products and owned purchases through BillingClient's static
 * addProduct and addOwnedPurchase, builds LauncherActivity, and idles the main looper. It then
 * checks the premium-account preference, the banner's visibility and what the store still holds.
 * Purchases built by purchase() fail the signature check, so they reach the launcher only when a
 * test calls its listener methods directly. The helpers come from LauncherActivityTest.
 */
package com.jalbeza.app.dog_on_screen_boxer.activities;

import static com.jalbeza.app.dog_on_screen_boxer.activities.LauncherActivityTest.assertLogged;
import static com.jalbeza.app.dog_on_screen_boxer.activities.LauncherActivityTest.launcher;
import static com.jalbeza.app.dog_on_screen_boxer.activities.LauncherActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.jalbeza.app.dog_on_screen_boxer.R;
import com.jalbeza.app.dog_on_screen_boxer.helpers.Preferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/** The no-ads purchase behind the billing stand-in (unpaid unless a test says otherwise), and the ads. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void unpaidAgain() {
        // JUnit calls this after every test, so billing state added by one test is reset before
        // the next.
        BillingClient.reset();
    }

    private static Purchase purchase(String sku, String token) throws Exception {
        // The signature is a fixed base64 string that doesn't verify against the app's key, so
        // BillingManager drops these purchases.
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\",\"acknowledged\":false}", "c2lnbmF0dXJl");
    }

    /** What the store says the account owns. */
    private List<Purchase> owned() {
        // A separate client with a no-op listener, used only to read what is owned.
        BillingClient store = BillingClient.newBuilder(app).setListener((result, purchases) -> { }).build();
        store.startConnection(new BillingClientStateListener() {
            public void onBillingSetupFinished(BillingResult result) { }

            public void onBillingServiceDisconnected() { }
        });
        // Queried right after startConnection, without waiting for onBillingSetupFinished.
        return store.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
    }

    private boolean premium() {
        // False when the preference was never written.
        return Preferences.getBoolean(app, "premium-account", false);
    }

    private static void idle() {
        // Runs every task posted to the main looper so far before the checks continue.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noAdsRunsThePurchaseFlowWhichEndsUnpaid() throws Exception {
        BillingClient.addProduct(new SkuDetails("{\"productId\":\"no_ads_399\",\"type\":\"inapp\",\"price\":\"3.99 EUR\"}"));
        LauncherActivity launcher = launcher();
        idle();
        // The product's price is read back from billingManager's map, so the map was filled by the
        // time the looper idled.
        assertEquals("3.99 EUR", launcher.billingManager.getSkuDetailsMap().get("no_ads_399").getPrice());

        tap(launcher, R.id.buttonNoAds);
        assertLogged("share content_type=Launcher click: no ads");
        assertLogged("present_offer item_id=Purchase_click_launcher");
        // Response code 1 is the billing library's USER_CANCELED, as logged by
        // BillingManager.onPurchasesUpdated.
        assertTrue("the flow came back cancelled", ShadowLog.getLogsForTag("BillingManager").stream().anyMatch(log -> log.msg.equals("Purchases updated: 1")));
        assertFalse(premium());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.bannerContainer).getVisibility());
    }

    @Test
    public void ownedPurchasesMakeThePremiumAccountAndTheOthersAreConsumed() throws Exception {
        Purchase noAds = purchase("no_ads_399", "t1"), coins = purchase("coins", "t2");
        BillingClient.addOwnedPurchase(noAds);
        BillingClient.addOwnedPurchase(coins);
        LauncherActivity launcher = launcher();
        idle();
        // verified() drops both purchases, so the inventory the launcher receives is empty.
        assertFalse("the store's purchases fail the signature check", premium());

        ViewGroup box = launcher.findViewById(R.id.list_view_box);
        View list = box.getChildAt(0);
        // Called directly with code 0, OK, to hand the launcher purchases that skipped the
        // signature check.
        launcher.onQueryInventoryCompleted(0, Arrays.asList(noAds, coins));
        idle();
        assertTrue(premium());
        assertEquals(View.GONE, launcher.findViewById(R.id.bannerContainer).getVisibility());
        // assertNotSame compares references: the first child must be a new view object.
        assertNotSame("the cross-promo list is rebuilt", list, box.getChildAt(0));
        List<Purchase> left = owned();
        // coins was consumed and is gone; no_ads_399 stays owned and is now acknowledged.
        assertEquals(1, left.size());
        assertEquals("no_ads_399", left.get(0).getSku());
        assertTrue(left.get(0).isAcknowledged());
    }

    @Test
    public void aCompletedPurchaseIsLoggedAndStored() throws Exception {
        LauncherActivity launcher = launcher();
        // The same direct call as above, bypassing the signature check; 0 is OK.
        launcher.onPurchasesUpdated(Arrays.asList(purchase("no_ads_399", "t1")), 0);
        assertLogged("present_offer item_id=Purchase_completed");
        assertLogged("add_payment_info value=no_ads_399");
        assertTrue(premium());
    }

    @Test
    public void aPremiumAccountGetsNoBannerAndNoInterstitial() {
        Preferences.putBoolean(app, "premium-account", true);
        LauncherActivity launcher = launcher();
        ViewGroup banner = launcher.findViewById(R.id.bannerContainer);
        assertEquals(View.GONE, banner.getVisibility());
        // No ad view is even added to the container.
        assertEquals(0, banner.getChildCount());
        assertEquals("no test button on a user's device", View.GONE, launcher.findViewById(R.id.testButton).getVisibility());
        // With premium, settings opens directly as the next started activity.
        tap(launcher, R.id.buttonSettings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsHidesTheBannerWhenItFailsToLoad() {
        // With no active network the banner can't load, which is the failure case.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.bannerContainer).getVisibility());
    }

    @Test
    public void onATestDeviceTheTestButtonConsumesThePurchasesAndEndsPremium() throws Exception {
        // Turns on developer options, the setting this test uses to mark a test device.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        BillingClient.addOwnedPurchase(purchase("no_ads_399", "t1"));
        Preferences.putBoolean(app, "premium-account", true);
        LauncherActivity launcher = launcher();
        idle();
        View test = launcher.findViewById(R.id.testButton);
        assertEquals(View.VISIBLE, test.getVisibility());
        test.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the consume callbacks run before the store and the preference are checked.
        idle();
        assertTrue(owned().isEmpty());
        assertFalse(premium());
        // The ads are back: a new screen shows the banner.
        assertEquals(View.VISIBLE, launcher().findViewById(R.id.bannerContainer).getVisibility());
    }
}
