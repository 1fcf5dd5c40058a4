/*
 * Construction starts the connection at once; only an OK setup calls onBillingClientSetupFinished
 * and then onQueryInventoryCompleted, in that order, so inventory always follows setup. Purchase
 * results from the client arrive in onPurchasesUpdated. Those results, the inventory and
 * consumeAllPurchases all pass through verified(), which turns a null list into an empty one and
 * keeps only signature-checked entries. skuDetailsMap is the state shared with callers: they fill
 * it through getSkuDetailsMap, and initiatePurchaseFlow reads it.
 */
package com.jalbeza.app.dog_on_screen_boxer.iab;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drives the Play billing client for one activity: connects, reports setup, reports the owned
 * purchases, launches purchase flows and passes their results on. Only purchases whose signature
 * verifies against the app's public key reach the listener.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "BillingManager";

    /**
     * Used as the context for the client and as the host of every purchase flow.
     */
    private final Activity activity;
    /**
     * Decoded again on each signature check; a value that isn't a base64 X.509 RSA key makes every
     * check fail, so no purchase reaches the listener.
     */
    private final String base64PublicKey;
    private final BillingUpdatesListener listener;
    private final BillingClient billingClient;
    /**
     * Returned as is by getSkuDetailsMap, so the entries a caller puts there are the ones
     * initiatePurchaseFlow looks up by product id; nothing in this class adds to it.
     */
    private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();

    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onPurchasesUpdated(List<Purchase> purchases, int responseCode);

        void onConsumeFinished(Purchase purchase, BillingResult result);

        void onQueryInventoryCompleted(int resultCode, List<Purchase> purchases);
    }

    public BillingManager(Activity activity, String base64PublicKey, BillingUpdatesListener listener) {
        this.activity = activity;
        this.base64PublicKey = base64PublicKey;
        this.listener = listener;
        // Passing this as the listener routes every purchase result from the client to
        // onPurchasesUpdated below.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        // The connection is asynchronous: the constructor returns before setup finishes, so
        // callers learn of readiness only through onBillingClientSetupFinished.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                Log.d(TAG, "Setup finished: " + result.getResponseCode());
                // Any other code is only logged: the listener hears nothing and no inventory is
                // queried.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    BillingManager.this.listener.onBillingClientSetupFinished();
                    // Runs after the listener's setup callback, so the listener is ready before it
                    // receives the owned purchases.
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only logged; nothing here starts the connection again.
                Log.d(TAG, "Billing service disconnected");
            }
        });
    }

    private void queryPurchases() {
        // Synchronous query of INAPP purchases only; subscriptions aren't included.
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        // The response code passes through unchanged even when purchases were dropped, so an OK
        // code can come with an empty list.
        listener.onQueryInventoryCompleted(result.getResponseCode(), verified(result.getPurchasesList()));
    }

    public void querySkuDetailsAsync(String itemType, List<String> skuList, SkuDetailsResponseListener responseListener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(itemType).build();
        // The client's answer goes straight to responseListener; nothing is stored in
        // skuDetailsMap here.
        billingClient.querySkuDetailsAsync(params, responseListener);
    }

    public Map<String, SkuDetails> getSkuDetailsMap() {
        return skuDetailsMap;
    }

    /**
     * Uses the SkuDetails that querySkuDetailsAsync put in the map; the client answers an unknown
     * product with ITEM_UNAVAILABLE.
     */
    public void initiatePurchaseFlow(String skuId, String billingType) {
        Log.d(TAG, "Launching purchase flow for " + skuId + " (" + billingType + ")");
        // The billingType argument is only logged; the product type comes from the SkuDetails
        // found in the map.
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsMap.get(skuId)).build();
        // The outcome arrives later through onPurchasesUpdated, not from this call.
        billingClient.launchBillingFlow(activity, params);
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        Log.d(TAG, "Purchases updated: " + result.getResponseCode());
        // The client may pass a null list; verified() turns it into an empty list, so the listener
        // never gets null.
        listener.onPurchasesUpdated(verified(purchases), result.getResponseCode());
    }

    public void consumeAsync(final Purchase purchase) {
        // Only the token identifies what is consumed.
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.consumeAsync(params, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult result, String purchaseToken) {
                // Reports the Purchase captured here rather than the returned token, so the
                // listener knows which purchase finished; it is called on success and failure
                // alike.
                listener.onConsumeFinished(purchase, result);
            }
        });
    }

    public void acknowledgePurchase(Purchase purchase) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult result) {
                // The result is only logged; the listener isn't told whether acknowledgement
                // worked.
                Log.d(TAG, "Acknowledged: " + result.getResponseCode());
            }
        });
    }

    /** Consumes the owned purchases that pass the signature check. */
    public void consumeAllPurchases() {
        // Each verified purchase gets its own asynchronous consume, and each result comes back
        // separately through onConsumeFinished.
        for (Purchase purchase : verified(billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList())) {
            consumeAsync(purchase);
        }
    }

    /** Consumes every owned purchase, checked or not, so a test device can buy again. */
    public void consumeAllPurchasesDebug() {
        List<Purchase> owned = billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
        // This path skips verified(), which handles a null list elsewhere, so the null check is
        // needed here.
        if (owned == null) return;
        for (Purchase purchase : owned) {
            Log.d(TAG, "Consuming " + purchase.getSku());
            consumeAsync(purchase);
        }
    }

    public void destroy() {
        // Ends the client's connection; nothing in this class starts it again.
        billingClient.endConnection();
    }

    private List<Purchase> verified(List<Purchase> purchases) {
        List<Purchase> result = new ArrayList<>();
        // A null list gives an empty one, so callers can iterate without a check.
        if (purchases == null) return result;
        for (Purchase purchase : purchases) {
            // Each purchase is checked on its own: of two owned purchases where one signature
            // fails, the result holds just the other.
            if (isSignatureValid(purchase.getOriginalJson(), purchase.getSignature())) {
                result.add(purchase);
            } else {
                Log.w(TAG, "Purchase with a bad signature dropped: " + purchase.getSku());
            }
        }
        return result;
    }

    private boolean isSignatureValid(String signedData, String signature) {
        try {
            // The key is rebuilt from base64 on every call rather than held, so each purchase
            // costs a decode and a key parse.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            // RSA signature over the SHA-1 digest of the exact bytes of the purchase's original
            // JSON; any reformatting of that JSON fails the check.
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // A null signedData throws here and lands in the catch, which counts it as invalid.
            verifier.update(signedData.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            // A key or signature that does not decode fails the check.
            Log.w(TAG, "Signature check failed: " + e);
            return false;
        }
    }
}
