// Stand-in for the second ad network's ad request (see InterstitialController).
package cross.cut.remove.backremoval;

public class InterstitialRequest {

	public static class Builder {
		public InterstitialRequest build() {
			return new InterstitialRequest();
		}
	}
}
