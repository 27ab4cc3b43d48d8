// Stand-in for Google's mobile ads SDK (an ad service, not served here): only the members the app calls.
package com.google.android.gms.ads;

/** Hears of an interstitial's events; this stand-in never closes an ad, as none ever loads. */
public abstract class AdListener {

	public void onAdClosed() {
	}
}
