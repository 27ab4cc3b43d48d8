// Stand-in for Google's mobile ads SDK (an ad service, not served here): only the members the app calls.
package com.google.android.gms.ads;

/** A request for an ad. */
public class AdRequest {

	public static class Builder {

		/** The stand-in serves no ads, test ones included, so the id is not kept. */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
