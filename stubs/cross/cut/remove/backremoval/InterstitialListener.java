// Stand-in for the second ad network's interstitial listener (see InterstitialController).
package cross.cut.remove.backremoval;

public interface InterstitialListener {
	void onAdLoaded();

	void onAdFailedToLoad(int error);
}
