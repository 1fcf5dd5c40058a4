/*
 * Base activity for the app's screens that sets up ads and in-app billing. In onCreate it creates
 * the ads manager, restores the premium flag from preferences into it, and starts a BillingManager
 * with this activity as its listener. When billing setup finishes, SKU details for
 * Const.Premium_Keys are cached in the manager's map. Both new purchases and owned-purchase
 * queries treat "no_ads_399" as the premium upgrade, saving it to the "premium-account" preference
 * and the ads manager, while any other SKU is consumed. Lifecycle calls are forwarded to the ads
 * manager, and onDestroy also destroys the billing manager.
 */
package com.jalbeza.app.dog_on_screen_boxer.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.tellato.android.ads.AdsManager;
import com.jalbeza.app.dog_on_screen_boxer.Const;
import com.jalbeza.app.dog_on_screen_boxer.helpers.Analytics;
import com.jalbeza.app.dog_on_screen_boxer.helpers.Preferences;
import com.jalbeza.app.dog_on_screen_boxer.iab.BillingManager;
import com.jalbeza.app.opengl.pet_on_screen.listeners.OnPurchaseCompleted;
import com.google.android.gms.ads.AdListener;

import java.util.Arrays;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements Const, BillingManager.BillingUpdatesListener {

    /**
     * Created by setupInAppPayment during onCreate; the purchase and consume methods below rely on
     * that having run.
     */
    public BillingManager billingManager;

    /**
     * Read from the "premium-account" preference in onCreate and set to true when the premium SKU
     * appears in a purchase or in inventory; nothing here sets it back to false.
     */
    protected boolean mIsPremium;
    protected AdsManager adsManager;


    /**
     * The SKU that launchPurchaseFlow buys and that purchase analytics records; it matches the
     * premium case in both switches.
     */
    protected String Current_SKU = "no_ads_399";
    /**
     * Stored by launchPurchaseFlow and run after a new premium purchase.
     * onPurchaseCompletedInventoryCheck is run instead when inventory shows premium is already
     * owned.
     */
    private OnPurchaseCompleted onPurchase;
    protected OnPurchaseCompleted onPurchaseCompletedInventoryCheck;

    private void setupInAppPayment() {
        Log.d(TAG, "Creating IAB helper.");

        billingManager = new BillingManager(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY", this);

    }

    // We're being destroyed. It's important to dispose of the helper here!
    @Override
    public void onDestroy() {
        this.adsManager.onDestroy(this);
        billingManager.destroy();

        super.onDestroy();
    }

    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        // No dialog is shown once the activity is finishing, so none is attached to an activity on
        // its way out.
        if (!isFinishing()) bld.create().show();
    }

    void complain(String message) {
        Log.e(TAG, "Setup Payment Error: " + message);
        alert("Error: " + message);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adsManager = new AdsManager(this);

        mIsPremium = Preferences.getBoolean(this, "premium-account", false);
        adsManager.savePremium(this, mIsPremium);

        setupInAppPayment();

    }

    @Override
    protected void onPause() {
        this.adsManager.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.adsManager.onResume(this);

    }

    /**
     * The banner load is posted to the UI thread, and the layout is made visible only when an ad
     * loads, so callers can keep it hidden until then. A null layout does nothing.
     */
    protected void enableAdmob(final RelativeLayout layout) {

        if (layout != null)
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adsManager.loadAdmobBanner(BaseActivity.this, layout, new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            Log.d("AdsManager", "Admob banner failed to load: " + i);

                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            layout.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
    }

    public void consumeAllPurchases() {
        billingManager.consumeAllPurchases();
    }

    public void consumeAllPurchasesDebug() {
        billingManager.consumeAllPurchasesDebug();
    }

    protected void launchPurchaseFlow(OnPurchaseCompleted onPurchase) {

        // The callback is stored before the flow starts because the result arrives later, in
        // onPurchasesUpdated. "inapp" is the billing library's one-time product type.
        this.onPurchase = onPurchase;
        billingManager.initiatePurchaseFlow(Current_SKU, "inapp");
    }

    @Override
    public void onBillingClientSetupFinished() {
        Log.d("Billing", "Billing setup finish");


        // Each returned SkuDetails is stored in the manager's map under its SKU. A null list only
        // logs the response code.
        billingManager.querySkuDetailsAsync("inapp", Arrays.asList(Const.Premium_Keys), new SkuDetailsResponseListener() {

            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                Log.d("Billing", "Response code: " + billingResult.getResponseCode());

                if (skuDetailsList != null) {
                    for (SkuDetails skuDetails : skuDetailsList) {

                        Log.d("Billing", "skuDetails: sku: " + skuDetails.getSku() + " price: " + skuDetails.getPrice());
                        billingManager.getSkuDetailsMap().put(skuDetails.getSku(), skuDetails);


                    }


                }

            }

        });

    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases, int responseCode) {

        if (purchases != null) {
            for (Purchase purchase : purchases) {
                Log.d("Billing", "onPurchasesUpdated: " + purchase.getSku());


                switch (purchase.getSku()) {
                    case "no_ads_399":

                        Analytics.logInAppEvent(this, Analytics.Purchase_Completed);
                        Analytics.logInAppEventSku(this, Current_SKU);


                        mIsPremium = true;
                        Preferences.putBoolean(this, "premium-account", true);
                        alert("Thank you for upgrading to premium!");

                        adsManager.savePremium(this, true);

                        if (this.onPurchase != null)
                            this.onPurchase.postPurchaseAction();
                        break;

                    default:
                        // Any SKU other than the premium one is consumed, which lets the billing
                        // library sell it again.
                        billingManager.consumeAsync(purchase);
                        break;

                }

                // Runs after the switch for every purchase, premium or not, because the billing
                // library expects each purchase to be acknowledged.
                if (!purchase.isAcknowledged()) {
                    billingManager.acknowledgePurchase(purchase);

                }
            }
        }
    }

    @Override
    public void onConsumeFinished(Purchase purchase, BillingResult result) {
        Log.d("Billing", "onConsumeFinished. Purchase: " + purchase.toString() + "; result: " + result.getResponseCode());

        // Response code 0 is the billing library's OK. No case currently does anything beyond the
        // log above.
        switch (result.getResponseCode()) {
            case 0:
                break;


        }

    }

    @Override
    public void onQueryInventoryCompleted(int resultCode, List<Purchase> purchases) {

        Log.d("Billing", "onQueryInventoryCompleted. resultCode: " + resultCode);
        // Any non-zero result code or a null list skips processing entirely.
        if (resultCode == 0 && purchases != null) {
            for (Purchase purchase : purchases) {

                Log.d("Billing", "purchase owned: " + purchase.getSku());
                // Unlike onPurchasesUpdated, restoring an owned premium shows no alert and logs no
                // analytics, and it runs onPurchaseCompletedInventoryCheck instead of onPurchase.
                switch (purchase.getSku()) {
                    case "no_ads_399":
                        mIsPremium = true;
                        Preferences.putBoolean(this, "premium-account", true);
                        adsManager.savePremium(this, true);


                        if (this.onPurchaseCompletedInventoryCheck != null)
                            this.onPurchaseCompletedInventoryCheck.postPurchaseAction();

                        break;

                    default:
                        billingManager.consumeAsync(purchase);
                        break;

                }

                if (!purchase.isAcknowledged()) {
                    billingManager.acknowledgePurchase(purchase);

                }

            }
        }
    }
}
