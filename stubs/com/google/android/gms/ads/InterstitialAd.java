// Stand-in for Google's mobile ads SDK (an ad service, not served here): only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad. There is no ad network here, so a request never loads an ad: isLoaded stays
 * false, the listener never hears of a closed ad, and show is never reached.
 */
public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public boolean isLoading() {
		return false;
	}

	public boolean isLoaded() {
		return false;
	}

	/** Asks for an ad; with no ad network the request ends at once, unfilled. */
	public void loadAd(AdRequest request) {
	}

	public void show() {
	}
}
