package cross.cut.remove.backremoval;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import feedserver.FeedServer;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

final class TestSupport {
	// The colours of the stand-in feed's images, in the feed's order.
	static final int BLUE = 0x1E88E5, GREEN = 0x43A047, ORANGE = 0xFB8C00;

	// The stand-in feed server for a test, with the app's plain-http requests sent to it.
	static class Feed extends ExternalResource {
		HttpServer server;

		@Override
		protected void before() throws IOException {
			server = FeedServer.start(0, new File("stubs/feed-images"));
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		}

		@Override
		protected void after() {
			server.stop(0);
		}

		String address(String path) {
			return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
		}
	}

	// Runs the main looper while background work goes on, until done holds; ten seconds at most.
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static int centreColour(ImageView view) {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF;
	}

	// Images decoded as RGB_565 keep 5 or 6 bits a channel.
	static boolean shows(int rgb, ImageView view) {
		if (!(view.getDrawable() instanceof BitmapDrawable)) {
			return false;
		}
		int colour = centreColour(view);
		for (int shift = 0; shift < 24; shift += 8) {
			if (Math.abs((colour >> shift & 0xFF) - (rgb >> shift & 0xFF)) > 8) {
				return false;
			}
		}
		return true;
	}

	// The view under root whose text is text, or null.
	static TextView withText(View root, String text) {
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return (TextView) root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView found = withText(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static void click(View root, String text) {
		assertTrue(withText(root, text).performClick());
	}
}
