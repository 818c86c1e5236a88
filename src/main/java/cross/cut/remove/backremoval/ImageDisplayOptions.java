package cross.cut.remove.backremoval;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageDisplayOptions {
	final DisplayImageOptions options;

	ImageDisplayOptions(DisplayImageOptions options) {
		this.options = options;
	}

	public static class Builder {
		// Images shown while loading, for an empty address and when loading fails.
		public int stubImageRes;
		public int emptyUriImageRes;
		public int failImageRes;
		public boolean cacheInMemory;
		public boolean cacheOnDisk;
		public boolean considerExifParams;
		private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

		public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
			this.bitmapConfig = bitmapConfig;
			return this;
		}

		public ImageDisplayOptions build() {
			return new ImageDisplayOptions(new DisplayImageOptions.Builder().showImageOnLoading(stubImageRes)
					.showImageForEmptyUri(emptyUriImageRes).showImageOnFail(failImageRes)
					.cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk).considerExifParams(considerExifParams)
					.bitmapConfig(bitmapConfig).build());
		}
	}
}
