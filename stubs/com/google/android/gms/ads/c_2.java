package com.google.android.gms.ads;

/**
 * Stand-in for an ad request and its builder a_2; b() names a test device.
 */
public final class c_2 {

	public static final class a_2 {
		public a_2 b(String testDeviceId) {
			return this;
		}

		public c_2 a() {
			return new c_2();
		}
	}
}
