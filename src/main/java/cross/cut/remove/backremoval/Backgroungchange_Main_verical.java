package cross.cut.remove.backremoval;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.download.imagenn.DownloadPIP_vertical;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import myy.photocutpaste.erase.EraseScreen;

import java.io.File;

/**
 * Shows the cut-out photo, SharedData.bitmap, on top of the frame at the extra "imglink". Frames
 * opens the frame grid, Erase the erase screen.
 */
public class Backgroungchange_Main_verical extends Activity {
	// Stored with PrefsHelper, so that Apply on the erase screen comes back here.
	int orientation = 1;
	Class<?> framesScreen = DownloadPIP_vertical.class;
	ImageView cutOutImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_backgroungchange);
		PrefsHelper.setOrientation(this, orientation);
		cutOutImage = (ImageView) findViewById(R.id.cut_out_image);

		String imglink = getIntent().getStringExtra("imglink");
		if (imglink != null) {
			// The frame screens' cache folder, which already holds the downloaded frame.
			File cacheDir = StorageHelper.getCacheDirectory(this,
					Environment.getExternalStorageDirectory().getAbsoluteFile() + "/" + getPackageName());
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.init(new ImageLoaderConfiguration.Builder(this).diskCache(new UnlimitedDiskCache(cacheDir)).build());
			imageLoader.displayImage(imglink, (ImageView) findViewById(R.id.frame_image),
					new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The erase screen may have changed the cut-out meanwhile.
		cutOutImage.setImageBitmap(SharedData.bitmap);
	}

	public void onClickFrames(View view) {
		startActivity(new Intent(this, framesScreen));
	}

	public void onClickErase(View view) {
		startActivity(new Intent(this, EraseScreen.class));
	}
}
