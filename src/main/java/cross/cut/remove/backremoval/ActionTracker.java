package cross.cut.remove.backremoval;

import android.content.Context;
import android.preference.PreferenceManager;

public class ActionTracker {

	// Keeps the last step the user reached in the default preferences.
	public static void track(Context context, int step) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("step", step).commit();
	}
}
