/*
 * The feed address is decrypted in onCreate and, when a network is present, handed to
 * FetchImagesTask, whose worker thread parses it into URL pairs. onLinksParsed splits the pairs
 * into index-aligned thumbnail and full-image lists and saves both, and onPostExecute then builds
 * the grid. Offline, or when parsing throws an IOException, the two saved lists are read back
 * instead. The grid adapter keeps the gridImageUrls reference and sets the static displayOptions,
 * so setupGrid must run only after the lists are filled. connectionState is fixed once in onCreate
 * and decides whether the shared progressDialog is used.
 */
package com.download.imagenn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.ads.h;
import com.facebook.ads.j;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import cross.cut.remove.backremoval.ActionTracker;
import cross.cut.remove.backremoval.AppConstants;
import cross.cut.remove.backremoval.Backgroungchange_Main_verical;
import cross.cut.remove.backremoval.InterstitialController;
import cross.cut.remove.backremoval.InterstitialListener;
import cross.cut.remove.backremoval.InterstitialRequest;
import cross.cut.remove.backremoval.LinkListParser;
import cross.cut.remove.backremoval.NetworkHelper;
import cross.cut.remove.backremoval.R;
import cross.cut.remove.backremoval.StatusDialog;
import cross.cut.remove.backremoval.StorageHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Shows a grid of remote thumbnails. Tapping one previews it, loads its full-size image, then
 * passes the full URL on. When offline or when the fetch fails, it uses the URL lists saved in
 * default shared preferences by the last successful fetch.
 */
public class DownloadPIP_vertical extends Activity {

	Context context = this;
	/**
	 * Built in the ImageGridAdapter constructor and also read by the tap handler for the preview
	 * and full image, so it stays null until the first adapter exists.
	 */
	static DisplayImageOptions	displayOptions;
	protected	ImageLoader								imageLoader = ImageLoader.getInstance ();
	ImageLoaderConfiguration imageLoaderConfig;

	/**
	 * Thumbnail URLs shown in the grid; entry i pairs with fullImageUrls entry i, whether both
	 * came from onLinksParsed or from the two saved lists.
	 */
	private static List<String>	gridImageUrls;
	private static List<String>	statusList	= new ArrayList<String> ();
	private static String		key			= "YOUR_KEY";
	private static String		secretKey	= "This Is " + key;
	private List<String>		thumbImageUrls;
	private List<String>		fullImageUrls;
	GridView			gridView;

	StatusDialog progressDialog;
	ImageView									backImage;

	public static int			startPage	= 1;
	int	screenHeight,screenWidth;
	/**
	 * 1 when NetworkHelper reported a connection in onCreate, else 0; nothing assigns it
	 * afterwards, so later connectivity changes do not alter dialog handling.
	 */
	int		connectionState	= 0;
	int totalCount					= 0;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_image_grid);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenHeight = displayMetrics.heightPixels;
		screenWidth = displayMetrics.widthPixels;
		backImage = (ImageView) findViewById(R.id.ivbackkkk);
		// Any exception from the interstitial setup is caught and ignored, so onCreate still wires
		// the back button and starts loading the grid.
		try {

			final h interstitialAd = new h (context, AppConstants.facebookPlacementId.toString().trim());
			interstitialAd.a = new j () {
				@Override
				public void a() {
					// loads the secondary interstitial and shows it once loaded
					try {
						InterstitialListener interstitialAdListner = null;

						final InterstitialController interstitial = new InterstitialController (DownloadPIP_vertical.this);
						interstitial.setAdUnitId (AppConstants.interstitialAdUnitId);

						InterstitialRequest interstitialRequest = new InterstitialRequest.Builder ().build ();
						interstitial.loadAd (interstitialRequest);
						interstitialAdListner = new InterstitialListener () {
							@Override
							public void onAdLoaded() {
								// The ad is shown only if the controller reports it as loaded when
								// this callback arrives.
								if (interstitial.adState.isLoaded ())
									interstitial.show ();
							}

							@Override
							public void onAdFailedToLoad(int error) {
							}
						};

						interstitial.setAdListener (interstitialAdListner);
					} catch (Exception e) {
					}

				}

				@Override
				public void b() {
					interstitialAd.b ();
				}
			};
			interstitialAd.a ();
		} catch (Exception e) {
		}

		backImage.setOnClickListener (new View.OnClickListener () {

			@Override
			public void onClick(View v) {
				finish ();
			}
		});

		// decrypt returns null if Base64 decoding or AES decryption throws, and when online that
		// null becomes the feed URL given to FetchImagesTask.
		String feedUrl = decrypt ("DtOCUJxINhg8B20CPC92XLpplbYWSWh6ZQJBybJBx9cfL8Ojw4fG03HJenx01IQLxJkMIK5eMiR3zZl60+da8kzNjcYrNzlEIlTDgh+ewhqId/9Qamgb6wUStbnR4V6Z8+bQ76HqQKiWZl/f0u4U9g==");

		if (NetworkHelper.isConnected (getBaseContext ())) {
			connectionState = 1;
			Log.e ("start", "start");
			new FetchImagesTask ().execute (new String[] {feedUrl});
		} else {
			connectionState = 0;
			// Offline path: the lists saved by the last successful fetch are reloaded; with none
			// saved both are empty, so only a toast appears and no grid is set up.
			gridImageUrls = loadStatusList (context);
			fullImageUrls = loadSecondaryList (context);
			if (gridImageUrls.size () > 0) {
				setupGrid ();
			} else {
				Toast.makeText (context, "No Network Please On Internet", Toast.LENGTH_SHORT).show ();
			}
		}

	}


	/**
	 * Called from fetchLinks on the AsyncTask worker thread, not the UI thread; onPostExecute
	 * reads the fields set here after doInBackground returns. Each map must hold both
	 * LinkListParser keys, since a missing one makes toString throw a NullPointerException that
	 * fetchLinks does not catch.
	 */
	public void onLinksParsed(ArrayList<HashMap<String, String>> object) {

		Log.e ("start4444", "start444");

		fullImageUrls = new ArrayList<String> ();
		thumbImageUrls = new ArrayList<String> ();
		// Both lists are appended in the same iteration, keeping a thumbnail and its full image at
		// the same index; an empty result leaves both lists empty.
		for (int i = 0; i <= object.size () - 1; i++) {
			String fullImageUrl = object.get (i).get (LinkListParser.FULL_IMAGE_KEY).toString ();
			String thumbImageUrl = object.get (i).get (LinkListParser.THUMB_IMAGE_KEY).toString ();
			fullImageUrls.add (fullImageUrl);
			thumbImageUrls.add (thumbImageUrl);
		}

		gridImageUrls = thumbImageUrls;

		// Saving here replaces the lists that offline launches and the failure path in
		// onPostExecute read back.
		saveStatusList (thumbImageUrls);
		saveSecondaryList (fullImageUrls);

	}

	public void setupGrid() {

		gridView = (GridView) findViewById (R.id.grid);
		// Column count follows the pixel width: a 720-pixel-wide screen gets 3 columns, a
		// 480-pixel one gets 2.
		if (screenWidth >= 700) {
			gridView.setNumColumns (3);
		} else {
			gridView.setNumColumns (2);
		}
		// The adapter must be built after gridImageUrls is set, because it keeps the list
		// reference it sees at construction; it also assigns the static displayOptions used by the
		// tap handler below.
		gridView.setAdapter (new ImageGridAdapter (this));
		imageLoader = ImageLoader.getInstance ();
		File cacheDir = StorageHelper.getCacheDirectory (this,
				Environment.getExternalStorageDirectory ().getAbsoluteFile () + "/" + getPackageName ());
		// The disk cache has no size limit and names cached files by the hash code of the image
		// URI.
		imageLoaderConfig = new ImageLoaderConfiguration.Builder (this).diskCache (new UnlimitedDiskCache (cacheDir)).diskCacheFileNameGenerator (new HashCodeFileNameGenerator ())

				.build ();

		imageLoader.init (imageLoaderConfig);

		gridView.setOnItemClickListener (new AdapterView.OnItemClickListener () {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

				// The progress dialog is created only online, and onLoadingComplete and
				// onLoadingFailed dismiss it under the same check.
				if (connectionState == 1) {
					progressDialog = new StatusDialog (DownloadPIP_vertical.this,
							5);
					progressDialog.setCancelable (false);
					progressDialog.setTitleText ("Downloading!").setContentText ("Please Wait....!").show ();
				} else {
					Toast.makeText (context, "Please Connect Interent", Toast.LENGTH_SHORT).show ();
				}
				// Each tap builds a new preview dialog, and it is shown at the end whether or not
				// a network is present.
				final Dialog dialog = new Dialog (DownloadPIP_vertical.this);
				dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
				dialog.setContentView (R.layout.bbbb);
				ImageView imageView = (ImageView) dialog.findViewById (R.id.downimageshow);
				// Both sides are three quarters of the screen in integer pixels: a 1920-pixel
				// height gives 960 + 480 = 1440.
				imageView.getLayoutParams ().height = (screenHeight / 2) + (screenHeight / 4);
				imageView.getLayoutParams ().width = (screenWidth / 2) + (screenWidth / 4);

				// The thumbnail is shown in the preview while the full-size image at the same
				// position loads into the second view below.
				imageLoader.displayImage (gridImageUrls.get (position), imageView,
						displayOptions);

				ImageView dummyimageView = (ImageView) dialog.findViewById (R.id.dummyimage);

				final ProgressBar progressBar = (ProgressBar) dialog.findViewById (R.id.progress1);

				// Loading the full image drives the progress bar and, on success, the completion
				// dialog; on failure only the bar is hidden and the progress dialog dismissed,
				// with no message.
				imageLoader.displayImage (fullImageUrls.get (position), dummyimageView,
						displayOptions, new SimpleImageLoadingListener () {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								progressBar.setProgress (0);
								progressBar.setVisibility (View.VISIBLE);
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								progressBar.setVisibility (View.GONE);
								if (connectionState == 1) {
									progressDialog.dismiss ();
								}
							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								progressBar.setVisibility (View.GONE);
								if (connectionState == 1) {
									progressDialog.dismiss ();
								}

								StatusDialog downloadedDialog = new StatusDialog (DownloadPIP_vertical.this,
										2).setTitleText ("Downloaded!").setContentText ("Download successful....!");
								downloadedDialog.confirmListener = new StatusDialog.OnConfirmListener () {
									@Override
									public void onClick(StatusDialog statusDialog) {

										Intent i = new Intent (DownloadPIP_vertical.this, Backgroungchange_Main_verical.class);
										// position is the tapped grid index captured by the
										// enclosing listener, so the full URL paired with that
										// thumbnail is passed as the imglink extra.
										i.putExtra ("imglink", fullImageUrls.get (position));
										ActionTracker.track (context, 1);
										startActivity (i);
									}

								};
								downloadedDialog.show ();

							}
						}, new ImageLoadingProgressListener () {
							@Override
							public void onProgressUpdate(String imageUri, View view, int current, int total) {
								// Converts the loaded amount to a percentage: 512 of 2048 gives
								// round(25.0) = 25.
								progressBar.setProgress (Math.round (100.0f * current / total));
							}
						});

				dialog.show ();
				dialog.setCancelable (true);

			}
		});

	}

	// Base64-decodes the input and decrypts it with AES using the static key
	private static String decrypt(String encrypted) {

		// Stays null unless every step succeeds. The key bytes are secretKey in the platform
		// default charset, and AES accepts only 16, 24 or 32 byte keys; another length, bad Base64
		// or bad padding throws, and the catch leaves null.
		String p = null;
		try {
			byte[] raw = secretKey.getBytes ();
			SecretKeySpec skeySpec = new SecretKeySpec (raw, "AES");
			Cipher cipher = Cipher.getInstance ("AES");
			cipher.init (Cipher.DECRYPT_MODE, skeySpec);
			byte[] original = cipher.doFinal (Base64.decode (encrypted, Base64.DEFAULT));

			p = new String (original, "UTF-8");
		} catch (Exception e) {
		}
		return p;
	}

	/**
	 * Writes the count under Status_size and entry i under Status_i. Entries left from an earlier,
	 * longer list keep their keys but are never read, since loadStatusList stops at the saved
	 * count.
	 */
	private void saveStatusList(List<String> thumbnals) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences (this);
		SharedPreferences.Editor editor = prefs.edit ();
		editor.putInt ("Status_size", thumbnals.size ());

		for (int i = 0; i < thumbnals.size (); i++) {
			editor.remove ("Status_" + i);
			editor.putString ("Status_" + i, thumbnals.get (i));
		}
		editor.commit ();
	}

	/**
	 * Reads Status_size entries in index order; a missing count gives an empty list, and a missing
	 * entry is added as null.
	 */
	private static List<String> loadStatusList(Context context) {
		List<String> statusList = new ArrayList<String> ();

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences (context);
		int size = prefs.getInt ("Status_size", 0);

		for (int i = 0; i < size; i++) {
			String thumbnailImg = prefs.getString ("Status_" + i, null);
			statusList.add (thumbnailImg);
		}
		return statusList;
	}

	/**
	 * Same layout as saveStatusList under separate keys for the full-image URLs, with the count in
	 * Status_size1.
	 */
	private void saveSecondaryList(List<String> thumbnals) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences (this);
		SharedPreferences.Editor editor = prefs.edit ();
		editor.putInt ("Status_size1", thumbnals.size ());

		for (int i = 0; i < thumbnals.size (); i++) {
			// The key is the prefix plus the index, e.g. index 3 gives "Status1_3".
			editor.remove ("Status1_" + i);
			editor.putString ("Status1_" + i, thumbnals.get (i));
		}
		editor.commit ();
	}

	/**
	 * Counterpart of loadStatusList for the full-image keys; returns an empty list when
	 * Status_size1 is absent.
	 */
	private static List<String> loadSecondaryList(Context context) {
		List<String> statusList = new ArrayList<String> ();

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences (context);
		int size = prefs.getInt ("Status_size1", 0);

		for (int i = 0; i < size; i++) {
			String thumbnailImg = prefs.getString ("Status1_" + i, null);
			statusList.add (thumbnailImg);
		}
		return statusList;
	}

	/**
	 * The lifecycle order matters: onPreExecute shows the loading dialog on the UI thread,
	 * doInBackground fetches and stores the lists on a worker thread, and onPostExecute builds the
	 * grid and dismisses the dialog.
	 */
	final class FetchImagesTask extends AsyncTask {

		private Exception loadError = null;
		private DownloadPIP_horizontal downloadPipHorizontal = null;

		@Override
		protected Object doInBackground(Object[] params) {
			// execute receives a String[] as its varargs array, so the cast back to String[]
			// holds.
			return fetchLinks ((String[]) params);
		}

		@Override
		protected void onPostExecute(Object object) {
			// A null result means parseLinks threw an IOException; a non-null one means
			// onLinksParsed already filled the lists.
			ArrayList<HashMap<String, String>> result = (ArrayList<HashMap<String, String>>) object;
			super.onPostExecute (result);

			// A null result means the fetch failed, and the saved lists are shown as when offline.
			// The loading dialog is dismissed either way.
			if (result != null) {
				setupGrid ();
			} else {
				gridImageUrls = loadStatusList (context);
				fullImageUrls = loadSecondaryList (context);
				if (gridImageUrls.size () > 0) {
					setupGrid ();
				} else {
					Toast.makeText (context, "No Network Please On Internet", Toast.LENGTH_SHORT).show ();
				}
			}
			progressDialog.dismiss ();

		}

		private ArrayList<HashMap<String, String>> fetchLinks(String... urls) {
			// With no argument the parser gets an empty URL.
			String url = (urls.length > 0) ? urls[0] : "";

			ArrayList<HashMap<String, String>> result = null;
			Log.e ("start111", "start111");
			final LinkListParser parser = new LinkListParser (url);
			try {

				result = parser.parseLinks ();
				totalCount = parser.getTotalCount ();

				Log.e ("start222", "start222" + totalCount);

				onLinksParsed (result);
			} catch (IOException e) {
				// The exception is kept in loadError and result stays null, which sends
				// onPostExecute to the saved lists.
				loadError = e;
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute ();
			// Created on the UI thread and made non-cancelable, so it stays until onPostExecute
			// dismisses it.
			progressDialog = new StatusDialog (DownloadPIP_vertical.this,
					5);
			progressDialog.setTitleText ("Loading");
			progressDialog.setCancelable (false);
			progressDialog.setTitleText ("Loading").setContentText ("Please Wait....!").show ();
			Log.e ("star0000", "star0000");
		}
	}

	/**
	 * Holds the views of one grid cell, stored as the cell's tag so recycled cells skip
	 * findViewById.
	 */
	static final class ViewHolder {
		ImageView	thumbnail;
		ImageView miniDownIcon;
		ProgressBar	progressBar;
	}

	static final class ImageGridAdapter extends BaseAdapter {
		/**
		 * Takes the reference held in gridImageUrls when the adapter is created; a later
		 * reassignment of the static field is not seen by this adapter.
		 */
		private List<String>			imageUrls	= gridImageUrls;
		private LayoutInflater			inflater;

		ImageGridAdapter(Context context) {
			inflater = LayoutInflater.from (context);

			DisplayImageOptions.Builder displayOptBuilder = new DisplayImageOptions.Builder ();
			displayOptBuilder.showImageOnLoading (R.drawable.stub_image);
			displayOptBuilder.showImageForEmptyUri (R.drawable.image_for_empty_url);
			displayOptBuilder.showImageOnFail (R.drawable.image_for_empty_url);
			displayOptBuilder.cacheInMemory (true);
			displayOptBuilder.cacheOnDisk (true);
			displayOptBuilder.considerExifParams (true);

			displayOptions = displayOptBuilder.bitmapConfig (Bitmap.Config.RGB_565).build ();

		}

		@Override
		public int getCount() {

			return imageUrls.size ();
		}

		@Override
		public Object getItem(int position) {
			// No item object is exposed; the tap handler indexes gridImageUrls and fullImageUrls
			// by position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			View view = convertView;
			// A null convertView means a new cell must be inflated; otherwise the recycled cell's
			// holder is reused.
			if (convertView == null) {
				view = inflater.inflate (R.layout.item_grid_imageother, parent, false);
				holder = new ViewHolder ();
				assert view != null;
				holder.thumbnail = (ImageView) view.findViewById (R.id.image);
				holder.miniDownIcon = (ImageView) view.findViewById (R.id.minidownicon);
				holder.progressBar = (ProgressBar) view.findViewById (R.id.progress);

				view.setTag (holder);
			} else {
				holder = (ViewHolder) view.getTag ();
			}

			// The callbacks update this cell's holder, showing its progress bar while the
			// thumbnail loads and hiding it on success or failure.
			ImageLoader.getInstance ().displayImage (imageUrls.get (position), holder.thumbnail, displayOptions, new SimpleImageLoadingListener () {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					holder.progressBar.setProgress (0);
					holder.progressBar.setVisibility (View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					holder.progressBar.setVisibility (View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					holder.progressBar.setVisibility (View.GONE);
				}
			}, new ImageLoadingProgressListener () {
				@Override
				public void onProgressUpdate(String imageUri, View view, int current, int total) {
					holder.progressBar.setProgress (Math.round (100.0f * current / total));
				}
			});

			return view;
		}

	}
}
