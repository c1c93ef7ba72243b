package com.google.android.gms.ads;

/**
 * Stand-in for an ad request and its Builder; addTestDevice() names a test device.
 */
public final class AdRequest {

	public static final class Builder {
		public Builder addTestDevice(String testDeviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
