package cross.cut.remove.backremoval;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** Loads images from their addresses into views, through Universal Image Loader. */
public class RemoteImageLoader {
	private static final RemoteImageLoader instance = new RemoteImageLoader();

	public static RemoteImageLoader getInstance() {
		return instance;
	}

	// The first settings stay in force; Universal Image Loader ignores a second init.
	public void init(ImageLoaderSettings settings) {
		ImageLoader.getInstance().init(settings.configuration);
	}

	public void displayImage(String url, ImageView imageView, ImageDisplayOptions options) {
		ImageLoader.getInstance().displayImage(url, imageView, options.options);
	}

	public void displayImage(String url, ImageView imageView, ImageDisplayOptions options,
			final ImageLoadListener listener, final ImageProgressListener progressListener) {
		ImageLoader.getInstance().displayImage(url, imageView, options.options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				listener.onLoadingStarted();
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				listener.onLoadingFailed();
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				listener.onLoadingComplete();
			}
		}, new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total) {
				progressListener.onProgressUpdate(current, total);
			}
		});
	}
}
