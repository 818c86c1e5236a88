/*
 * Shows a grid of preview images from a remote link list, and for a tapped cell loads the
 * full-size image in a dialog before passing its URL to Backgroungchange_Main_horizontal. onCreate
 * decrypts the list address and, when connected, runs ImageListTask, whose background step parses
 * the list into parallel full and preview URL lists and stores both in default shared preferences.
 * When offline, or when parsing fails, the stored lists are read back instead. setupGridView must
 * run only after gridImageUrls is filled, because GridAdapter keeps that static list when it is
 * built and also sets the static imageOptions that the tap dialog uses. The single loadingDialog
 * field is reused by the list task and by each tap.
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
import cross.cut.remove.backremoval.Backgroungchange_Main_horizontal;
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

public class DownloadPIP_horizontal extends Activity {
	GridView gridView;
	/**
	 * Preview URLs shown by the grid. Indices match fullImageUrls, so one tapped position selects
	 * both.
	 */
	static List<String> gridImageUrls;
	/**
	 * Set only in GridAdapter's constructor, so it stays null until setupGridView has built an
	 * adapter.
	 */
	static DisplayImageOptions imageOptions;  
	StatusDialog loadingDialog;

	/**
	 * Pixel sizes from onCreate. screenWidth alone sets the column count in setupGridView.
	 */
	int screenHeight,screenWidth; 
	List<String> fullImageUrls;
	List<String> previewUrls;
	public static int viewMode = 1;
	private static List<String> pendingUrls = new ArrayList<String>();
	ImageView backbutton;

	/**
	 * networkstatus is 1 when onCreate found a connection, else 0. Tap handlers use it to decide
	 * whether a download dialog exists to dismiss.
	 */
	int networkstatus = 0,totalcount=0;
	
	private static String _3SEED = "MySecure";
	private static String CipherText = "This Is "+ _3SEED;

	// Decrypts a Base64-encoded AES string, returns null on failure
	private static String _3decrypt(String encryptedData) {

		// Cipher.getInstance("AES") uses the provider's default mode and padding, so the input
		// must have been encrypted the same way. Any exception, such as bad Base64 or a failed
		// doFinal, leaves decrypted as null.
		String decrypted = null;
		try {
			byte[] keyBytes = CipherText.getBytes();

			SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			byte[] results = cipher.doFinal(Base64.decode(encryptedData, Base64.DEFAULT));
			decrypted = new String(results,"UTF-8");
		} catch (Exception e) {

		}
		return decrypted;
	}

	// URL lists are cached in preferences so the grid works offline
	public final void savePreviewUrls(List<String> urls) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(DownloadPIP_horizontal.this);
		SharedPreferences.Editor editor = prefs.edit();
		// Size and each indexed key are rewritten. Saving 3 URLs after an earlier 5 writes
		// Status_hh0..2 and size 3, and leaves Status_hh3..4 in place, but loadPreviewUrls reads
		// only indices 0..2.
		editor.putInt("Status_sizehh", urls.size());
		for (int i = 0; i < urls.size(); i++) {
			editor.remove("Status_hh" + i);
			editor.putString("Status_hh" + i, urls.get(i));

		}
		// commit writes synchronously. Here it runs on ImageListTask's background thread.
		editor.commit();
	}

	private static List<String> loadPreviewUrls(Context context) {
		List<String> urls = new ArrayList<String>();
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// A missing size gives 0 and an empty list, which callers treat as no cache. A missing
		// entry within range adds null.
		int size = prefs.getInt("Status_sizehh", 0);
		for (int i = 0; i < size; i++) {
			urls.add(prefs.getString("Status_hh" + i, null));
		}

		return urls;
	}

	/**
	 * Same scheme as savePreviewUrls under separate keys. The two stored lists stay parallel only
	 * because parseImageList saves both together.
	 */
	public final void saveFullImageUrls(List<String> urls) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(DownloadPIP_horizontal.this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("Status_size1hh", urls.size());
		for (int i = 0; i < urls.size(); i++) {
			editor.remove("Status_1hh" + i);
			editor.putString("Status_1hh" + i, urls.get(i));

		}
		editor.commit();
	}

	private static List<String> loadFullImageUrls(Context context) {
		List<String> urls = new ArrayList<String>();
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		int size = prefs.getInt("Status_size1hh", 0);
		for (int i = 0; i < size; i++) {
			urls.add(prefs.getString("Status_1hh" + i, null));
		}

		return urls;
	}
	ImageLoaderConfiguration loaderconfig;
	/**
	 * Holds the shared singleton. setupGridView fetches the same instance again and initializes
	 * it.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fr_image_grid_hor);
		// Any exception from the ad setup is swallowed, so the rest of onCreate still runs.
		try{
			final h adView =new h (activityContext,
            		AppConstants.facebookPlacementId.toString().trim());
			
			adView.a=new j() {
				
				@Override
				public void b() {
					adView.b();
				}
				
				@Override
				public void a() {
					// Requests an interstitial and shows it only after its listener reports that
					// loading finished.
					try{

						
						final InterstitialController interstitial = new InterstitialController(DownloadPIP_horizontal.this);
						
						interstitial.setAdUnitId(AppConstants.interstitialAdUnitId);
						
						InterstitialRequest adRequest = new InterstitialRequest.Builder().build();
						interstitial.loadAd(adRequest);

						// Prepare the Interstitial Ad Listener
						interstitial.setAdListener(new InterstitialListener() {
						    
							@Override
						    public void onAdFailedToLoad(int errorCode) {
						    	};

							@Override
						    public void onAdLoaded() {
						    	// Shows only while adState reports loaded, so a stale callback
						    	// shows nothing.
						    	if (interstitial.adState.isLoaded()) {
									  interstitial.show();
									}
						    	}
						});
						
					}catch(Exception e){}
				}
			};
			adView.a();
			
		}catch(Exception ex){}

		// Metrics are in pixels. A width of 720 gives 3 grid columns and 480 gives 2.
		final DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth=dm.widthPixels;

		backbutton=(ImageView)findViewById(R.id.ivbackkkk);
		backbutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The decrypted list address becomes ImageListTask's only parameter.
		String Url = _3decrypt("DtOCUJxINhg8B20CPC92XLpplbYWSWh6ZQJBybJBx9cfL8Ojw4fG03HJenx01IQLxJkMIK5eMiR3zZl60+da8nR6OHSXL3NKzJgAfuTyeeAZqIfFEPgCEKxYS8LWmDxaC3SjY1DXbWzW+k0+AdFdZg==");
    	// Online, the task fetches and caches the lists. Offline, the grid is built from the last
    	// cached lists.
    	if (NetworkHelper.isConnected(getBaseContext())) {

			networkstatus = 1;
			new ImageListTask().execute(new String[]{Url});
		} else {
			networkstatus = 0;
			gridImageUrls = loadPreviewUrls(activityContext);
			fullImageUrls = loadFullImageUrls(activityContext);
			// The grid is built only when the cache has at least one URL. Otherwise a toast
			// appears and the grid gets no adapter.
			if(gridImageUrls.size()>0)
			{
				setupGridView();
			}
			
			else
			{
				Toast.makeText(activityContext, "No Network Please On Internet",
					   Toast.LENGTH_SHORT).show();
			}

		}

	}
	/**
	 * Assigned during field initialization to the activity itself, so it is ready before onCreate
	 * runs.
	 */
	@SuppressWarnings("rawtypes")
	Context activityContext=this;
	/**
	 * doInBackground runs parseImageList off the UI thread, and onPostExecute builds the grid on
	 * the UI thread. The dialog shown in onPreExecute is dismissed at the end of onPostExecute on
	 * both branches.
	 */
	final class ImageListTask extends AsyncTask {
		private Exception error = null;

		private DownloadPIP_horizontal owner = null;

		@Override
		protected Object doInBackground(Object[] params) {
			return parseImageList((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			// The result is null when the parser threw IOException. The cached lists are then used
			// as when offline, and the dialog is still dismissed.
			ArrayList<HashMap<String, String>> _result = (ArrayList<HashMap<String, String>>) result;
			super.onPostExecute(_result);

			if (_result != null) {
				setupGridView();
			} else {
				gridImageUrls = loadPreviewUrls(activityContext);
				fullImageUrls = loadFullImageUrls(activityContext);
				if(gridImageUrls.size()>0)
					setupGridView();
				else
					Toast.makeText(activityContext, "No Network Please On Internet",
						   Toast.LENGTH_SHORT).show();
			}

			loadingDialog.dismiss();
		}

		private ArrayList<HashMap<String, String>> parseImageList(
				String... params) {
			// With no parameters the parser receives an empty query string.
			String query = params.length > 0 ? params[0] : "";

			LinkListParser jsonParser = new LinkListParser(
					query);
			ArrayList<HashMap<String, String>> imageList = null;

			try {

				imageList = jsonParser.parseLinks();
				totalcount=jsonParser.getTotalCount();
				
				DownloadPIP_horizontal.this.fullImageUrls = new ArrayList<String>();
				DownloadPIP_horizontal.this.previewUrls = new ArrayList<String>();

				// Each entry adds its full and thumbnail URLs at the same index. For example,
				// entry 2 fills fullImageUrls[2] and previewUrls[2].
				for (int i = 0; i <= imageList.size() - 1; i++) {
					String fullImageUrl = imageList.get(i)
							.get(LinkListParser.FULL_IMAGE_KEY).toString();
					String previewUrl = imageList.get(i)
							.get(LinkListParser.THUMB_IMAGE_KEY).toString();
					fullImageUrls.add(fullImageUrl);
					previewUrls.add(previewUrl);
				}

				// Sets the static list on the background thread. setupGridView reads it afterwards
				// in onPostExecute.
				gridImageUrls = previewUrls;

				// The cache is written only after a successful parse. When parseLinks throws, the
				// older cache stays and onPostExecute loads it.
				savePreviewUrls(previewUrls);
				saveFullImageUrls(fullImageUrls);

			} catch (IOException e) {
				error = e;
			}

			// Null when parseLinks threw IOException, which onPostExecute checks for.
			return imageList;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Made non-cancelable so the user waits until onPostExecute dismisses it.
			loadingDialog = new StatusDialog(
					DownloadPIP_horizontal.this, 5)
					.setTitleText("Loading");
			loadingDialog.setCancelable(false);
			loadingDialog.setTitleText("Loading").setContentText("Please Wait....!")
					.show();
		}
	}

	/**
	 * Must run on the UI thread after gridImageUrls is set. Each call replaces the adapter and
	 * configures the ImageLoader with an unbounded disk cache.
	 */
	public final void setupGridView() {

		gridView = (GridView) findViewById(R.id.grid);

		// Screens at least 700 px wide get 3 columns, narrower ones get 2.
		if(screenWidth>=700)
			gridView.setNumColumns(3);
			else
				gridView.setNumColumns(2);
		
		
		GridAdapter adapter=null;
		adapter=new GridAdapter(this);
		
		gridView.setAdapter(adapter);
		imageLoader = ImageLoader.getInstance();
		// The cache directory is requested under the external storage root plus the package name.
		File cacheDir = StorageHelper.getCacheDirectory(this, Environment.getExternalStorageDirectory().getAbsoluteFile()+"/"+getPackageName());
		loaderconfig = new ImageLoaderConfiguration.Builder(DownloadPIP_horizontal.this).diskCache(new UnlimitedDiskCache(cacheDir))
		.diskCacheFileNameGenerator(new HashCodeFileNameGenerator()).build();
		imageLoader.init(loaderconfig);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

				// The progress dialog is created only when online, and onLoadingComplete and
				// onLoadingFailed dismiss it under the same check.
				if (networkstatus == 1) {
					loadingDialog = new StatusDialog(DownloadPIP_horizontal.this,
							5);
					loadingDialog.setCancelable(false);
					loadingDialog.setTitleText("Downloading!")
							.setContentText("Please Wait....!").show();
				} else {
					Toast.makeText(
							activityContext,
							"Please Connect Interent",
							Toast.LENGTH_SHORT).show();
				}
				// The dialog shows the preview for this position at once, while the full image
				// loads into dummyimage. Completion of that full load opens the "Downloaded!"
				// dialog.
				Dialog d=new Dialog(DownloadPIP_horizontal.this);
				d.requestWindowFeature(Window.FEATURE_NO_TITLE);
				d.setContentView(R.layout.bbbb_hor);
				ImageView showImage = (ImageView) d.findViewById(R.id.downimageshow);
				DownloadPIP_horizontal.this.imageLoader.displayImage(
						gridImageUrls.get(position), showImage,
						DownloadPIP_horizontal.imageOptions);
			
				
				final ImageView imageView = (ImageView) d.findViewById(R.id.dummyimage);
				final ProgressBar progressBar1 = (ProgressBar) d.findViewById(R.id.progress1);
				// Uses the full-size URL at the same position as the tapped preview.
				DownloadPIP_horizontal.this.imageLoader.displayImage(
						fullImageUrls.get(position), imageView,
						DownloadPIP_horizontal.imageOptions, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								progressBar1.setProgress(0);
								progressBar1.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								progressBar1.setVisibility(View.GONE);
								if (networkstatus == 1) {
									loadingDialog.dismiss();
								}
							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								progressBar1.setVisibility(View.GONE);
								
								if (networkstatus == 1) {
									loadingDialog.dismiss();
								}
								
								// Confirming starts Backgroungchange_Main_horizontal with the full
								// URL in the "imglink" extra, after ActionTracker.track records
								// action 1.
								StatusDialog downloadedDialog=
										new StatusDialog(DownloadPIP_horizontal.this, 2)
										.setTitleText("Downloaded!").setContentText("Download successful....!");
								downloadedDialog.confirmListener=new StatusDialog.OnConfirmListener() {

									@Override
									public void onClick(StatusDialog statusDialog) {
										Intent intent = new Intent(
												DownloadPIP_horizontal.this,
												Backgroungchange_Main_horizontal.class);
										intent.putExtra("imglink",
												fullImageUrls.get(position));
										ActionTracker.track(activityContext, 1);
										
										startActivity(intent);
									}
								};
								downloadedDialog.show();

							}
						}, new ImageLoadingProgressListener() {
							@Override
							public void onProgressUpdate(String imageUri, View view, int current, int total) {
								// Float math avoids integer truncation. For example, 300 of 1200
								// bytes gives round(25.0f) = 25.
								progressBar1.setProgress(Math
										.round(100.0f * current / total));
							}
						});
				// Cancelable, so back or an outside tap closes the preview dialog.
				d.show();
				d.setCancelable(true);

			}

		});

	}

	/**
	 * Caches one grid cell's child views, stored as the cell's tag so recycled cells skip
	 * findViewById.
	 */
	static final class ViewHolder {
		ImageView imageView;
		ProgressBar progressBar;
		ImageView downloadIcon;

	}

	// GridView adapter
	static final class GridAdapter extends BaseAdapter {

		/**
		 * Keeps the list reference held by gridImageUrls at construction time. A later
		 * reassignment of that field reaches the grid only through a new adapter from
		 * setupGridView.
		 */
		private List<String> imageUrls = gridImageUrls;

		private LayoutInflater inflater;

		/**
		 * Shared display options: a stub image while loading, a fallback for empty or failed URLs,
		 * memory and disk caching, EXIF orientation, and RGB_565 at 2 bytes per pixel instead of
		 * 4.
		 */
		GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
			optionsBuilder.showImageOnLoading(R.drawable.stub_image);
			optionsBuilder.showImageForEmptyUri(R.drawable.image_for_empty_url);
			optionsBuilder.showImageOnFail(R.drawable.image_for_empty_url);
			optionsBuilder.cacheInMemory(true);
			optionsBuilder.cacheOnDisk(true);
			optionsBuilder.considerExifParams(true);
			imageOptions=optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565).build();
		}

		@Override
		public int getCount() {
			// An empty list yields a grid with no cells.
			return imageUrls.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null, so click handling indexes the URL lists by position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			final ViewHolder holder;
			// Only new cells are inflated. Recycled cells reuse the holder stored in their tag.
			if (view == null) {
					view = inflater.inflate(
							R.layout.item_grid_imageother_hor, parent, false);
				holder = new ViewHolder();
					assert view != null;
					holder.imageView = (ImageView) view
							.findViewById(R.id.image);
				
				holder.downloadIcon = (ImageView) view.findViewById(R.id.minidownicon);
				
				holder.progressBar = (ProgressBar) view
						.findViewById(R.id.progress);
				view.setTag(holder);

			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Each bind loads this position's URL into the cell. The progress bar is shown while
			// loading and hidden on either success or failure.
			ImageLoader.getInstance().displayImage(imageUrls.get(position), holder.imageView,
					imageOptions, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							holder.progressBar.setProgress(0);
							holder.progressBar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							holder.progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							holder.progressBar.setVisibility(View.GONE);
						}
					}, new ImageLoadingProgressListener() {
						@Override
						public void onProgressUpdate(String imageUri, View view, int current, int total) {
							// Same percentage as the tap dialog: 50 of 200 bytes shows 25.
							holder.progressBar.setProgress(Math
									.round(100.0f * current / total));
						}
					});

			return view;
		}

	}

}
