package cross.cut.remove.backremoval;

import java.io.File;

/** The folder that downloaded images are cached in; ImageLoaderSettings builds the cache on it. */
public class FileDiskCache {
	final File directory;

	public FileDiskCache(File directory) {
		this.directory = directory;
	}
}
