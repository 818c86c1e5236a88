package cross.cut.remove.backremoval;

import android.graphics.Bitmap;

public class BitmapConverter {

	// ARGB_8888 keeps the alpha channel, so the erased parts stay transparent.
	public static Bitmap convert(Bitmap bitmap) {
		return bitmap.copy(Bitmap.Config.ARGB_8888, false);
	}
}
