/*
 * Checks LinkListParser against a local HTTP feed, with a good feed and with answers it must
 * refuse. It then checks that the avvvv screen loads an address stored in the
 * "com.download.image.default2" preferences. Native graphics make the loaded image's colour
 * checkable.
 */
package cross.cut.remove.backremoval;

import static cross.cut.remove.backremoval.TestSupport.ORANGE;
import static cross.cut.remove.backremoval.TestSupport.shows;
import static cross.cut.remove.backremoval.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.widget.ImageView;

import com.download.imagenn.avvvv;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

/** The feed parser and the avvvv screen, against the stand-in feed server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageListTest {
	@Rule
	public TestSupport.Feed feed = new TestSupport.Feed();

	// Two more answers that the parser must refuse.
	@Before
	public void addBadAnswers() {
		// A 404, which fails the response-code check, and a 200 whose only image entry has neither
		// key, which fails getString.
		feed.server.createContext("/missing", exchange -> {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		feed.server.createContext("/broken", exchange -> {
			byte[] body = "{\"total\": 1, \"images\": [{}]}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
	}

	@Test
	public void parserListsEveryFrameOfTheFeed() throws IOException {
		LinkListParser parser = new LinkListParser(feed.address("feed"));
		ArrayList<HashMap<String, String>> links = parser.parseLinks();
		// The feed holds three frames, and entry 1 is the green one, showing that the list keeps
		// feed order.
		assertEquals(3, parser.getTotalCount());
		assertEquals(3, links.size());
		assertEquals(feed.address("full/green.png"), links.get(1).get(LinkListParser.FULL_IMAGE_KEY));
		assertEquals(feed.address("thumb/green.png"), links.get(1).get(LinkListParser.THUMB_IMAGE_KEY));
	}

	@Test
	public void parserRefusesBadAddressesAnswersAndFeeds() {
		// null and a string that isn't an address fail as malformed URLs, which are IOExceptions.
		// The other two fail on the status code and on the incomplete entry. fail(url) names any
		// input that got through.
		for (String url : new String[] {null, "not an address", feed.address("missing"), feed.address("broken")}) {
			try {
				new LinkListParser(url).parseLinks();
				fail(url);
			} catch (IOException expected) {
			}
		}
	}

	@Test
	public void avvvvShowsTheLastImageOfTheSecondList() throws Exception {
		// With nothing saved it starts and shows nothing.
		assertNull(((ImageView) Robolectric.buildActivity(avvvv.class).setup().get().findViewById(R.id.imageView1)).getDrawable());
		// Two entries per list; the screen is expected to show orange, the full image stored under
		// "pip2_11".
		RuntimeEnvironment.getApplication().getSharedPreferences("com.download.image.default2", Context.MODE_PRIVATE)
				.edit().putInt("Pip_size1", 2).putString("pip1_10", feed.address("thumb/blue.png"))
				.putString("pip1_11", feed.address("thumb/green.png")).putString("pip2_10", feed.address("full/blue.png"))
				.putString("pip2_11", feed.address("full/orange.png")).commit();
		ImageView image = Robolectric.buildActivity(avvvv.class).setup().get().findViewById(R.id.imageView1);
		waitFor(() -> shows(ORANGE, image));
	}
}
