package cross.cut.remove.backremoval;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderSettings {
	final ImageLoaderConfiguration configuration;

	ImageLoaderSettings(ImageLoaderConfiguration configuration) {
		this.configuration = configuration;
	}

	public static class Builder {
		private final Context context;
		private FileDiskCache diskCache;
		private CacheFileNameGenerator fileNameGenerator;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder diskCache(FileDiskCache diskCache) {
			this.diskCache = diskCache;
			return this;
		}

		public Builder fileNameGenerator(CacheFileNameGenerator fileNameGenerator) {
			this.fileNameGenerator = fileNameGenerator;
			return this;
		}

		// The cache is made here, so that the generator given names its files.
		public ImageLoaderSettings build() {
			return new ImageLoaderSettings(new ImageLoaderConfiguration.Builder(context)
					.diskCache(new UnlimitedDiskCache(diskCache.directory, null, fileNameGenerator)).build());
		}
	}
}
