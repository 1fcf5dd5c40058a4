/*
 * Stand-in for the maker's cross-promotion library (com.tellato.android.crosspromo), written from
 * the app's calls.
 */
package com.tellato.android.crosspromo;

/** Implemented by the library's cross-promo components; the app reads none of its names. */
public interface CrossPromoConst {
}
