/*
 * Shows, in a single ImageView, the last URL of a list saved in the SharedPreferences file
 * com.download.image.default2. Both loaders build their keys from the stored category, which
 * onCreate reads, then sets to 1 and commits, so the second load uses category 1 keys. The image
 * loader is configured with an unlimited disk cache before any image is displayed.
 */
package com.download.imagenn;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cross.cut.remove.backremoval.R;
import cross.cut.remove.backremoval.StorageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class avvvv extends Activity {

    List<String> firstPipList;
    List<String> secondPipList;
    ImageView previewImage;
    int category;
    SharedPreferences prefs;
    private DisplayImageOptions displayOptions;
    protected ImageLoader imageLoader = ImageLoader.getInstance ();
    ImageLoaderConfiguration imageLoaderConfig;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.aaaaaaaaaaaa);


        previewImage = (ImageView) findViewById (R.id.imageView1);
        prefs = getSharedPreferences ("com.download.image.default2", Context.MODE_PRIVATE);
        category = prefs.getInt ("category", 1);

        // StorageHelper receives a Gop folder path under external storage; the disk cache there
        // has no size limit and hash-code file names.
        File cacheDir = StorageHelper.getCacheDirectory (this,
                Environment.getExternalStorageDirectory ().getAbsoluteFile () + "/Gop");
        imageLoaderConfig = new ImageLoaderConfiguration.Builder (this).diskCache (new UnlimitedDiskCache (cacheDir)).diskCacheFileNameGenerator (new HashCodeFileNameGenerator ())
                .build ();

        System.gc ();

        prefs = getSharedPreferences ("com.download.image.default2", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit ();

        firstPipList = new ArrayList<String> ();
        secondPipList = new ArrayList<String> ();

        // This check reads Pip_size with no category, while the loaders take their count from
        // Pip_size plus the stored category.
        if (prefs.getInt ("Pip_size", 0) != 0) {
            firstPipList = loadFirstPipList ();
            secondPipList = loadSecondPipList ();
        }

        imageLoader.init (imageLoaderConfig);


        DisplayImageOptions.Builder displayOptBuilder = new DisplayImageOptions.Builder ();
        displayOptBuilder.showImageOnLoading (R.drawable.stub_image);
        displayOptBuilder.showImageForEmptyUri (R.drawable.image_for_empty_url);
        displayOptBuilder.showImageOnFail (R.drawable.image_for_empty_url);
        displayOptBuilder.cacheInMemory (true);
        displayOptBuilder.cacheOnDisk (true);
        displayOptBuilder.considerExifParams (true);

        displayOptions = displayOptBuilder.bitmapConfig (Bitmap.Config.RGB_565).build ();

        // From here on the loaders build category 1 keys, such as Pip_size1 for the count.
        edit.putInt ("category", 1);
        edit.commit ();

        // When Pip_size1 is non-zero the lists are reloaded under category 1, replacing any loaded
        // above.
        if (prefs.getInt ("Pip_size1", 0) != 0) {
            firstPipList = loadFirstPipList ();
            secondPipList = loadSecondPipList ();
        }

        // Both lists have one length. With nothing saved they are empty and no image is shown.
        if (secondPipList.isEmpty ()) {
            return;
        }
        Log.e ("sss", "aa " + firstPipList.get (0) + " bb " + secondPipList.size () + " aa ");

        imageLoader.init (imageLoaderConfig);

        // Shows the last second-list entry: with 4 entries, index 3. A null entry counts as an
        // empty URI to the image loader and gets image_for_empty_url.
        imageLoader.displayImage (secondPipList.get (secondPipList.size () - 1), previewImage,
                displayOptions);

    }


    /**
     * Reads the category at call time, then Pip_size plus category entries under keys made of
     * pip1_, the category and the index with no separator: category 1, index 3 gives pip1_13. A
     * missing entry is added as null.
     */
    private List<String> loadFirstPipList() {
        List<String> pipList = new ArrayList<String> ();
        prefs = getSharedPreferences ("com.download.image.default2", Context.MODE_PRIVATE);
        int category = prefs.getInt ("category", 1);
        prefs.edit ();
        int size = prefs.getInt ("Pip_size" + category, 0);
        for (int i = 0; i < size; i++) {
            String thumbnailImg = prefs.getString ("pip1_" + category + i, null);
            pipList.add (thumbnailImg);
        }
        return pipList;
    }

    /**
     * Uses the same count key as loadFirstPipList and reads pip2_ entries, e.g. pip2_13 for
     * category 1, index 3.
     */
    private List<String> loadSecondPipList() {
        List<String> pipList = new ArrayList<String> ();
        prefs = getSharedPreferences ("com.download.image.default2", Context.MODE_PRIVATE);
        int category = prefs.getInt ("category", 1);
        prefs.edit ();
        int size = prefs.getInt ("Pip_size" + category, 0);
        for (int i = 0; i < size; i++) {
            String thumbnailImg = prefs.getString ("pip2_" + category + i, null);
            pipList.add (thumbnailImg);
        }
        return pipList;
    }
}
