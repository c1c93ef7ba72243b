package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for an interstitial ad. There is no ad server, so loading leaves it not loaded.
 */
public final class g {

	/** Only a test's own call sets this; nothing here loads an ad. */
	public boolean loaded;

	private a_2 listener;

	public g(Context context) {
	}

	public void a(String adUnitId) {
	}

	public void a(a_2 listener) {
		this.listener = listener;
	}

	public void a(c_2 request) {
	}

	public boolean a() {
		return loaded;
	}

	/** Shows a loaded ad, which then counts as closed: the listener's a() is called. */
	public void b() {
		if (loaded) {
			loaded = false;
			if (listener != null) {
				listener.a();
			}
		}
	}
}
