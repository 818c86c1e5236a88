// Stand-in for the Facebook Audience Network interstitial that the frame screens call: there is
// no ad network here, so every load fails at once through a.a() and nothing is ever shown.
package com.facebook.ads;

import android.content.Context;

public class h {
	public j a;

	public h(Context context, String placementId) {
	}

	// Loads an ad: none is ever had, so the failure callback runs.
	public void a() {
		a.a();
	}

	// Shows the loaded ad: there is none.
	public void b() {
	}
}
