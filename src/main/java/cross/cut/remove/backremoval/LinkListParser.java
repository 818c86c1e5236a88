/*
 * Makes one blocking HTTP GET for a JSON frame feed and turns each entry of its "images" array
 * into a map holding the full and thumb addresses, keeping feed order. parseLinks() also records
 * the feed's "total", which getTotalCount() returns afterwards; it stays 0 until a parse gets that
 * far.
 */
package cross.cut.remove.backremoval;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fetches the frame feed, {"total": n, "images": [{FULL_IMAGE_KEY: address, THUMB_IMAGE_KEY:
 * address}, ...]}, and gives one map a frame.
 */
public class LinkListParser {
	public static final String FULL_IMAGE_KEY = "full_image";
	public static final String THUMB_IMAGE_KEY = "thumb_image";

	private final String url;
	/**
	 * Taken from the feed's "total" field rather than counted, so it may differ from the number of
	 * links returned.
	 */
	private int totalCount;

	public LinkListParser(String url) {
		this.url = url;
	}

	// A bad address, a failed request, an answer other than 200 or a malformed feed throws.
	public ArrayList<HashMap<String, String>> parseLinks() throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("Feed answered " + connection.getResponseCode());
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			for (String line; (line = reader.readLine()) != null;) {
				body.append(line);
			}
			JSONObject feed = new JSONObject(body.toString());
			totalCount = feed.getInt("total");
			JSONArray images = feed.getJSONArray("images");
			ArrayList<HashMap<String, String>> links = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < images.length(); i++) {
				JSONObject image = images.getJSONObject(i);
				HashMap<String, String> link = new HashMap<String, String>();
				// getString throws when an entry lacks either key, so one incomplete entry fails
				// the whole parse rather than being skipped.
				link.put(FULL_IMAGE_KEY, image.getString(FULL_IMAGE_KEY));
				link.put(THUMB_IMAGE_KEY, image.getString(THUMB_IMAGE_KEY));
				links.add(link);
			}
			return links;
		} catch (JSONException e) {
			throw new IOException("Malformed feed", e);
		} finally {
			connection.disconnect();
		}
	}

	public int getTotalCount() {
		return totalCount;
	}
}
