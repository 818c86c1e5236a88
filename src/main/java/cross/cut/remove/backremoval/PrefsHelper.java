package cross.cut.remove.backremoval;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The view orientation kept in the default preferences: 0 asks the user, 1 is vertical, 2 is
 * horizontal.
 */
public class PrefsHelper {
	private static final String ORIENTATION = "orientation";

	public static int getOrientation(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(ORIENTATION, 0);
	}

	public static void setOrientation(Context context, int orientation) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(ORIENTATION, orientation).commit();
	}
}
