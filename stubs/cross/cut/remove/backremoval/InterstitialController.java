// Stand-in for the second ad network's interstitial, which the frame screens fall back on: there
// is no ad network here, so its ad never loads and show() shows nothing.
package cross.cut.remove.backremoval;

import android.content.Context;

public class InterstitialController {
	public final AdState adState = new AdState();

	public static class AdState {
		public boolean isLoaded() {
			return false;
		}
	}

	public InterstitialController(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(InterstitialRequest request) {
	}

	public void setAdListener(InterstitialListener listener) {
	}

	public void show() {
	}
}
