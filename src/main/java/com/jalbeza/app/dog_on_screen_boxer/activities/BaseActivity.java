package com.jalbeza.app.dog_on_screen_boxer.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.d;

import com.android.billingclient.api.g;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.l_2;
import com.android.billingclient.api.n_2;
import com.tellato.android.ads.AdsManager;
import com.jalbeza.app.dog_on_screen_boxer.Const;
import com.jalbeza.app.dog_on_screen_boxer.helpers.Analytics;
import com.jalbeza.app.dog_on_screen_boxer.helpers.Preferences;
import com.jalbeza.app.dog_on_screen_boxer.iab.BillingManager;
import com.jalbeza.app.opengl.pet_on_screen.listeners.OnPurchaseCompleted;
import com.google.android.gms.ads.AdListener;

import java.util.Arrays;
import java.util.List;

public abstract class BaseActivity extends d implements Const, BillingManager.BillingUpdatesListener {

    public BillingManager billingManager;

    protected boolean mIsPremium;
    protected AdsManager adsManager;


    protected String Current_SKU = "no_ads_399";
    private OnPurchaseCompleted onPurchase;
    protected OnPurchaseCompleted onPurchaseCompletedInventoryCheck;

    private void setupInAppPayment() {
        Log.d("night-lock-screen", "Creating IAB helper.");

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
        Log.d("night-lock-screen", "Showing alert dialog: " + message);
        if (!isFinishing()) bld.create().show();
    }

    void complain(String message) {
        Log.e("night-lock-screen", "Setup Payment Error: " + message);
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

        this.onPurchase = onPurchase;
        billingManager.initiatePurchaseFlow(Current_SKU, "inapp");
    }

    @Override
    public void onBillingClientSetupFinished() {
        Log.d("Billing", "Billing setup finish");


        billingManager.querySkuDetailsAsync("inapp", Arrays.asList(Const.Premium_Keys), new n_2() {

            @Override
            public void onSkuDetailsResponse(g billingResult, List<l_2> skuDetailsList) {

                Log.d("Billing", "Response code: " + billingResult.a());

                if (skuDetailsList != null) {
                    for (l_2 skuDetails : skuDetailsList) {

                        Log.d("Billing", "skuDetails: sku: " + skuDetails.b() + " price: " + skuDetails.a());
                        billingManager.getSkuDetailsMap().put(skuDetails.b(), skuDetails);


                    }


                }

            }

        });

    }

    @Override
    public void onPurchasesUpdated(List<j_2> purchases, int responseCode) {

        if (purchases != null) {
            for (j_2 purchase : purchases) {
                Log.d("Billing", "onPurchasesUpdated: " + purchase.d());


                switch (purchase.d()) {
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
                        billingManager.consumeAsync(purchase);
                        break;

                }

                if (!purchase.e()) {
                    billingManager.acknowledgePurchase(purchase);

                }
            }
        }
    }

    @Override
    public void onConsumeFinished(j_2 purchase, g result) {
        Log.d("Billing", "onConsumeFinished. Purchase: " + purchase.toString() + "; result: " + result.a());

        switch (result.a()) {
            case 0:
                break;


        }

    }

    @Override
    public void onQueryInventoryCompleted(int resultCode, List<j_2> purchases) {

        Log.d("Billing", "onQueryInventoryCompleted. resultCode: " + resultCode);
        if (resultCode == 0 && purchases != null) {
            for (j_2 purchase : purchases) {

                Log.d("Billing", "purchase owned: " + purchase.d());
                switch (purchase.d()) {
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

                if (!purchase.e()) {
                    billingManager.acknowledgePurchase(purchase);

                }

            }
        }
    }
}
