/*
 * Walks a photo through the app's screens as a user would. It is picked on StartScreen, then
 * erased with strokes, undo, redo and stroke width on EraseScreen. Apply asks for an orientation
 * and leads to the matching background-change screen and its frame grid. Each next screen is read
 * from the shadow of the screen that started it and built with that same intent. SharedData.bitmap
 * and the stored orientation carry state between steps.
 */
package cross.cut.remove.backremoval;

import static cross.cut.remove.backremoval.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.download.imagenn.DownloadPIP_horizontal;
import com.download.imagenn.DownloadPIP_vertical;

import myy.photocutpaste.erase.EraseHelp;
import myy.photocutpaste.erase.EraseScreen;
import myy.photocutpaste.erase.PhotoEraserView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The start, the erase screen and the background-change screens, joined as the app joins them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCutTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// Picks a red 200 x 100 photo on the start screen and follows it to the erase screen.
	private EraseScreen pickPhoto() throws Exception {
		StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
		// Set to 2 first, so the 0 checked after the pick proves that a new photo resets the
		// orientation.
		PrefsHelper.setOrientation(start, 2);
		click(start.getWindow().getDecorView(), "Choose photo");
		Intent pick = shadowOf(start).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		File file = folder.newFile("photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Feeds the file Uri back as the picker's result, which StartScreen decodes and stores in
		// SharedData.bitmap.
		shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

		assertEquals(0, PrefsHelper.getOrientation(start));
		assertEquals(200, SharedData.bitmap.getWidth());
		return startNext(start, EraseScreen.class);
	}

	private static <T extends Activity> T startNext(Activity from, Class<T> screen) {
		return controllerOfNext(from, screen).get();
	}

	/**
	 * Fails unless the next started activity is the given screen, then builds it with that intent;
	 * the controller is returned so a caller can pause and resume it.
	 */
	private static <T extends Activity> ActivityController<T> controllerOfNext(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup();
	}

	// A finger stroke across the middle of the view, from left to right.
	private static void stroke(View view) {
		// Staying 20 pixels in from each side keeps the stroke inside the view; y is its middle
		// row.
		float y = view.getHeight() / 2f;
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, view.getWidth() / 2f, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, view.getWidth() - 20, y, 0));
	}

	// How many pixels of the cut-out's middle column are transparent.
	private static int erasedHeight(Bitmap bitmap) {
		// With the 200 x 100 photo this scans column 100, so a horizontal stroke across it leaves
		// about as many fully transparent pixels as the stroke is thick in photo pixels.
		int erased = 0;
		for (int y = 0; y < bitmap.getHeight(); y++) {
			erased += Color.alpha(bitmap.getPixel(bitmap.getWidth() / 2, y)) == 0 ? 1 : 0;
		}
		return erased;
	}

	@Test
	public void pickedPhotoIsErasedAndAppliedToTheVerticalScreen() throws Exception {
		EraseScreen erase = pickPhoto();
		View root = erase.getWindow().getDecorView();
		PhotoEraserView eraser = erase.findViewById(R.id.photo_eraser_view);
		View topBar = erase.findViewById(R.id.layout_topbar);

		// Undo with no strokes must be harmless and leave the middle column opaque.
		click(root, "Undo");
		assertEquals(0, erasedHeight(eraser.getBitmap()));

		long time = SystemClock.uptimeMillis();
		// Down at (20, 200) in view pixels hides the top bar and up shows it again; the Undo after
		// drops this stroke.
		eraser.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, 200, 0));
		assertEquals(View.INVISIBLE, topBar.getVisibility());
		eraser.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 300, 200, 0));
		assertEquals(View.VISIBLE, topBar.getVisibility());
		click(root, "Undo");

		stroke(eraser);
		Bitmap cut = eraser.getBitmap();
		int narrow = erasedHeight(cut);
		assertTrue(narrow > 0);
		// The photo's centre (100, 50) is cleared while (100, 5), near its top edge, stays red, so
		// the stroke is narrower than the photo.
		assertEquals(0, Color.alpha(cut.getPixel(100, 50)));
		assertEquals(Color.RED, cut.getPixel(100, 5));

		click(root, "Undo");
		assertEquals(0, erasedHeight(eraser.getBitmap()));
		// Redo brings back the same stroke, hence the same count of transparent pixels.
		click(root, "Redo");
		assertEquals(narrow, erasedHeight(eraser.getBitmap()));

		click(root, "Undo");
		((SeekBar) erase.findViewById(R.id.seekbar_erase_stroke)).setProgress(40);
		stroke(eraser);
		assertTrue(erasedHeight(eraser.getBitmap()) > 2 * narrow);
		// The new stroke emptied the undone ones.
		click(root, "Redo");
		assertEquals(1, eraser.paths.size());

		click(root, "Help");
		startNext(erase, EraseHelp.class);

		// The pick reset the orientation to 0, so Apply asks first; the positive button chooses
		// vertical, and idling the main looper runs the work queued by the tap.
		click(root, "Apply");
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Choose View Orientation", shadowOf(choice).getTitle().toString());
		choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// SharedData.bitmap now holds the erased cut-out, transparent at the photo's centre.
		assertEquals(0, Color.alpha(SharedData.bitmap.getPixel(100, 50)));

		ActivityController<Backgroungchange_Main_verical> background = controllerOfNext(erase,
				Backgroungchange_Main_verical.class);
		Backgroungchange_Main_verical vertical = background.get();
		ImageView cutOut = vertical.findViewById(R.id.cut_out_image);
		// The screen shows the very bitmap in SharedData, stores orientation 1 and, with no
		// "imglink", leaves the frame empty.
		assertSame(SharedData.bitmap, ((BitmapDrawable) cutOut.getDrawable()).getBitmap());
		assertEquals(1, PrefsHelper.getOrientation(vertical));
		assertNull(((ImageView) vertical.findViewById(R.id.frame_image)).getDrawable());

		click(vertical.getWindow().getDecorView(), "Frames");
		assertEquals(DownloadPIP_vertical.class.getName(),
				shadowOf(vertical).getNextStartedActivity().getComponent().getClassName());

		// Erase again: Apply with the stored orientation comes back here with the new cut-out.
		click(vertical.getWindow().getDecorView(), "Erase");
		// Pausing now lets the later resume rerun onResume, which reloads SharedData.bitmap into
		// the cut-out view.
		background.pause();
		EraseScreen again = startNext(vertical, EraseScreen.class);
		stroke(again.findViewById(R.id.photo_eraser_view));
		// With orientation 1 stored, Apply asks nothing and just finishes the erase screen.
		click(again.getWindow().getDecorView(), "Apply");
		assertTrue(again.isFinishing());
		background.resume();
		assertSame(SharedData.bitmap, ((BitmapDrawable) cutOut.getDrawable()).getBitmap());
	}

	@Test
	public void horizontalChoiceOpensTheHorizontalScreen() throws Exception {
		EraseScreen erase = pickPhoto();
		click(erase.getWindow().getDecorView(), "Apply");
		// The negative button chooses horizontal, whose screen stores 2 and opens the horizontal
		// frame grid.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Backgroungchange_Main_horizontal horizontal = startNext(erase, Backgroungchange_Main_horizontal.class);
		assertEquals(2, PrefsHelper.getOrientation(horizontal));
		click(horizontal.getWindow().getDecorView(), "Frames");
		assertEquals(DownloadPIP_horizontal.class.getName(),
				shadowOf(horizontal).getNextStartedActivity().getComponent().getClassName());

		click(erase.getWindow().getDecorView(), "Cancel");
		assertTrue(erase.isFinishing());
	}

	@Test
	public void cancelledPickChangesNothing() {
		// Cleared first, so a bitmap left by another test can't hide a write.
		SharedData.bitmap = null;
		StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
		PrefsHelper.setOrientation(start, 2);
		click(start.getWindow().getDecorView(), "Choose photo");
		// A cancelled result with no data must leave the bitmap, the orientation and the started
		// activities as they were.
		shadowOf(start).receiveResult(shadowOf(start).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertNull(SharedData.bitmap);
		assertEquals(2, PrefsHelper.getOrientation(start));
		assertNull(shadowOf(start).getNextStartedActivity());
		assertFalse(start.isFinishing());
	}
}
