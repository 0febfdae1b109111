/*
 * Wraps another MenuInflater. inflate parses the menu XML itself first and then delegates, so the
 * helper already holds the action ids when the items reach the menu. The raw resource is read with
 * an XmlResourceParser, one event at a time up to END_DOCUMENT.
 */
package unnamed;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.view.InflateException;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Inflates through the wrapped inflater, and first records in the helper's hiddenItemIds the ids
 * of the items whose XML asks to be shown as actions, so that the compat bar draws them as buttons.
 */
public class CompatMenuInflater extends MenuInflater {

	/**
	 * Attribute lookups below match on this namespace URI, which is the one android: attributes in
	 * the menu XML carry.
	 */
	static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	final ActionBarHelperBase helper;
	final Activity activity;
	final MenuInflater inflater;

	public CompatMenuInflater(ActionBarHelperBase helper, Activity activity, MenuInflater inflater) {
		super(activity);
		this.helper = helper;
		this.activity = activity;
		this.inflater = inflater;
	}

	@Override
	public void inflate(int menuRes, Menu menu) {
		loadActionBarMetadata(menuRes);
		inflater.inflate(menuRes, menu);
	}

	/**
	 * An item counts when its showAsAction holds ifRoom or always.
	 */
	private void loadActionBarMetadata(int menuRes) {
		XmlResourceParser parser = activity.getResources().getXml(menuRes);
		try {
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
					// A missing showAsAction reads as 0 and never counts. For example,
					// ifRoom|withText is 1|4 = 5, and 5 & (2|1) = 1, so that item counts.
					int showAsAction = parser.getAttributeIntValue(ANDROID_NS, "showAsAction", 0);
					if ((showAsAction & (MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_IF_ROOM)) != 0) {
						// An item with no android:id adds 0.
						helper.hiddenItemIds.add(parser.getAttributeResourceValue(ANDROID_NS, "id", 0));
					}
				}
			}
		} catch (XmlPullParserException e) {
			throw new InflateException("Error inflating menu XML", e);
		} catch (IOException e) {
			throw new InflateException("Error inflating menu XML", e);
		} finally {
			// Runs even when a parse error has been rethrown as InflateException, so the parser is
			// always closed.
			parser.close();
		}
	}
}
