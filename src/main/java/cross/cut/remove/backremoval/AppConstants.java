package cross.cut.remove.backremoval;

/** Ad placement ids; placeholders, as the ad networks are stand-ins (see stubs/). */
public class AppConstants {
	public static final String facebookPlacementId = "PLACEMENT_ID";
	public static final String interstitialAdUnitId = "AD_UNIT_ID";
}
