package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for an interstitial ad. There is no ad server, so loading leaves it not loaded.
 */
public final class InterstitialAd {

	/** Only a test's own call sets this; nothing here loads an ad. */
	public boolean loaded;

	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** Shows a loaded ad, which then counts as closed: the listener's onAdClosed() is called. */
	public void show() {
		if (loaded) {
			loaded = false;
			if (listener != null) {
				listener.onAdClosed();
			}
		}
	}
}
