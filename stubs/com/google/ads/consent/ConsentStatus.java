/*
 * Stand-in for the Google Mobile Ads Consent SDK's ConsentStatus (com.google.android.ads.consent),
 * which no registry here serves.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    PERSONALIZED, NON_PERSONALIZED, UNKNOWN
}
