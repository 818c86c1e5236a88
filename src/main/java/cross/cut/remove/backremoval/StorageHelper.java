package cross.cut.remove.backremoval;

import android.content.Context;

import java.io.File;

public class StorageHelper {

	// The folder at path, made when missing; the app's own cache folder when it can't be made.
	public static File getCacheDirectory(Context context, String path) {
		File dir = new File(path);
		if (dir.isDirectory() || dir.mkdirs()) {
			return dir;
		}
		return context.getCacheDir();
	}
}
