/*
 * Drives the two frame-grid screens against a local HTTP feed. It covers the loading dialog, the
 * thumb grid, a tapped frame's preview and download, and the hand-off of its full address to the
 * background-change screen. It also covers failed downloads and the lists kept for when the device
 * is offline or the feed can't be read. Robolectric draws with native graphics here, so loaded
 * images can be checked by colour.
 */
package cross.cut.remove.backremoval;

import static cross.cut.remove.backremoval.TestSupport.BLUE;
import static cross.cut.remove.backremoval.TestSupport.click;
import static cross.cut.remove.backremoval.TestSupport.shows;
import static cross.cut.remove.backremoval.TestSupport.waitFor;
import static cross.cut.remove.backremoval.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.download.imagenn.DownloadPIP_horizontal;
import com.download.imagenn.DownloadPIP_vertical;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

/** The frame grids, fed by the stand-in feed server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameDownloadTest {
	/**
	 * A fresh rule per test; feed.address(path) builds addresses on its server, and feed.server
	 * lets a test add handlers.
	 */
	@Rule
	public TestSupport.Feed feed = new TestSupport.Feed();

	/**
	 * With no active network info, NetworkHelper.isConnected returns false.
	 */
	private static void goOffline() {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	// The grid once each of its cells has loaded its thumb.
	private static GridView loadedGrid(Activity screen, int cells) throws InterruptedException {
		GridView grid = screen.findViewById(R.id.grid);
		// Only the last cell's progress view is checked for GONE, taken as the sign that every
		// thumb has loaded.
		waitFor(() -> grid.getChildCount() == cells && grid.getChildAt(cells - 1).findViewById(R.id.progress).getVisibility() == View.GONE);
		return grid;
	}

	// Asserts that the downloading dialog of the last tap closes.
	private static void downloadFails() throws InterruptedException {
		// The dialog shown just before the latest one is taken to be the downloading dialog; its
		// text is checked before waiting for it to close.
		Dialog downloading = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
		assertNotNull(withText(downloading.getWindow().getDecorView(), "Downloading!"));
		waitFor(() -> !downloading.isShowing());
	}

	@Test
	public void horizontalGridDownloadsTheTappedFrameAndHandsItOn() throws Exception {
		DownloadPIP_horizontal screen = Robolectric.buildActivity(DownloadPIP_horizontal.class).setup().get();
		// Right after setup() the newest dialog is the loading dialog, which must be gone once the
		// grid is filled.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertNotNull(withText(loading.getWindow().getDecorView(), "Loading"));

		GridView grid = loadedGrid(screen, 3);
		assertFalse(loading.isShowing());
		assertEquals(2, grid.getNumColumns());
		assertTrue(shows(BLUE, grid.getChildAt(0).findViewById(R.id.image)));

		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// The third dialog shown holds the preview view, which should end up showing the tapped
		// frame in blue.
		ImageView preview = ShadowDialog.getShownDialogs().get(2).findViewById(R.id.downimageshow);
		waitFor(() -> shows(BLUE, preview));
		waitFor(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Downloaded!") != null);
		// OK on the "Downloaded!" dialog starts the horizontal background-change screen, with the
		// tapped frame's full address as "imglink".
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(Backgroungchange_Main_horizontal.class.getName(), next.getComponent().getClassName());
		assertEquals(feed.address("full/blue.png"), next.getStringExtra("imglink"));

		// A frame whose download fails closes its downloading dialog.
		feed.server.createContext("/full/green.png", exchange -> {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		downloadFails();

		// The frame shows under the cut-out.
		SharedData.bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		// Reusing the started intent passes "imglink", so onCreate loads the blue frame into
		// frame_image.
		ImageView frame = Robolectric.buildActivity(Backgroungchange_Main_horizontal.class, next).setup().get()
				.findViewById(R.id.frame_image);
		waitFor(() -> shows(BLUE, frame));

		// Offline, the lists saved by this fetch fill the grid again.
		goOffline();
		// With the device reported offline, three cells still appear, filled from the lists the
		// online run saved.
		loadedGrid(Robolectric.buildActivity(DownloadPIP_horizontal.class).setup().get(), 3);
	}

	@Test
	public void offlineWithNothingSavedSaysSoAndBackCloses() {
		goOffline();
		DownloadPIP_horizontal screen = Robolectric.buildActivity(DownloadPIP_horizontal.class).setup().get();
		// Offline with nothing kept, the screen only toasts and never sets a grid adapter; its
		// back view still finishes it.
		assertEquals("No Network Please On Internet", ShadowToast.getTextOfLatestToast());
		assertNull(((GridView) screen.findViewById(R.id.grid)).getAdapter());
		screen.findViewById(R.id.ivbackkkk).performClick();
		assertTrue(screen.isFinishing());
	}

	/**
	 * The w800dp qualifier gives a wider screen, where this vertical grid is expected to use three
	 * columns.
	 */
	@Test
	@Config(qualifiers = "w800dp")
	public void verticalFeedIsUnreadableSoItsSavedListsShow() throws Exception {
		DownloadPIP_vertical screen = Robolectric.buildActivity(DownloadPIP_vertical.class).setup().get();
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		assertNull(((GridView) screen.findViewById(R.id.grid)).getAdapter());
		assertEquals("No Network Please On Internet", ShadowToast.getTextOfLatestToast());

		// Eleven frames saved as a fetch saves them: green, one whose addresses fail, then blue thumbs.
		ArrayList<HashMap<String, String>> links = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < 11; i++) {
			HashMap<String, String> link = new HashMap<String, String>();
			link.put(LinkListParser.THUMB_IMAGE_KEY, feed.address(i == 0 ? "thumb/green.png" : i == 1 ? "nothing.png" : "thumb/blue.png"));
			link.put(LinkListParser.FULL_IMAGE_KEY, feed.address(i == 0 ? "full/green.png" : i == 1 ? "nothing.png" : "full/orange.png"));
			links.add(link);
		}
		// Called directly, so these eleven entries are what the next screens find kept.
		screen.onLinksParsed(links);

		// Online the feed fails again and the saved lists fill the grid.
		GridView online = loadedGrid(Robolectric.buildActivity(DownloadPIP_vertical.class).setup().get(), 11);
		online.performItemClick(online.getChildAt(1), 1, 1);
		downloadFails();

		goOffline();
		GridView grid = loadedGrid(Robolectric.buildActivity(DownloadPIP_vertical.class).setup().get(), 11);
		assertEquals(3, grid.getNumColumns());
		assertTrue(shows(TestSupport.GREEN, grid.getChildAt(0).findViewById(R.id.image)));
		// An address that fails shows the failure placeholder.
		assertTrue(shows(0xE53935, grid.getChildAt(1).findViewById(R.id.image)));
		assertTrue(shows(BLUE, grid.getChildAt(10).findViewById(R.id.image)));
	}
}
