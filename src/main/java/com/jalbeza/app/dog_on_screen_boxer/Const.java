/*
 * Holds shared integer and string constants in one interface; Premium_Keys is an array built from
 * SKU_no_ads, so it holds exactly that one entry.
 */
package com.jalbeza.app.dog_on_screen_boxer;

public interface Const {
    int SPLASH_TIMEOUT = 2000;

    int REQUEST_CODE_ASK_PERMISSIONS_GET_ACCOUNTS = 4123;
    String TAG = "night-lock-screen";
    String IMAGES_PATH = "sources";
    String TAG_CONTAINER_ID = "YOUR_TAG_CONTAINER_ID";
    String base64EncodedPublicKey =
                    "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    int RC_REQUEST = 10221;
    String SKU_no_ads = "no_ads_399";
    String[] Premium_Keys = {
            SKU_no_ads};
    int REQUEST_CODE_OVERLAY  = 2342;
}
