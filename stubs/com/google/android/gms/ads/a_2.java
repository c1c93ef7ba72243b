package com.google.android.gms.ads;

/**
 * Stand-in for the ad listener: a() is called when a shown ad is closed.
 */
public class a_2 {
	public void a() {
	}
}
