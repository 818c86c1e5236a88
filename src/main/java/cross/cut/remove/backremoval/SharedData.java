package cross.cut.remove.backremoval;

import android.graphics.Bitmap;

/**
 * The photo that the screens hand on to each other: picked on the start screen, cut on the erase
 * screen and shown on the background-change screens.
 */
public class SharedData {
	public static Bitmap bitmap;
}
