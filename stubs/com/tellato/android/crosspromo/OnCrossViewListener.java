/*
 * Stand-in for the maker's cross-promotion library (com.tellato.android.crosspromo), written from
 * the app's calls.
 */
package com.tellato.android.crosspromo;

import com.jalbeza.crosspromo.dto.LinkedAd;

public interface OnCrossViewListener {
    void onItemView(LinkedAd ad);
}
