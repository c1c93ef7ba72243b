package com.google.android.gms.ads;

/**
 * Stand-in for the ad listener: onAdClosed() is called when a shown ad is closed.
 */
public class AdListener {
	public void onAdClosed() {
	}
}
