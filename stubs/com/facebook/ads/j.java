// Stand-in for the Facebook Audience Network interstitial listener (see h).
package com.facebook.ads;

public interface j {
	// The ad failed to load.
	void a();

	// The ad loaded.
	void b();
}
