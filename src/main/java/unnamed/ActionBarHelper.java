/*
 * Lets activities call one set of action-bar hooks whatever the platform version. Here the hooks
 * do nothing, return the inflater unchanged and let every menu show.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

public abstract class ActionBarHelper {
	
	protected Activity activity;
	
	protected ActionBarHelper(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Checks the newest version first, so Ice Cream Sandwich devices get the Ics helper rather
	 * than the Honeycomb one; older devices get the base helper.
	 */
	public static ActionBarHelper create(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return new ActionBarHelperIcs(activity);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return new ActionBarHelperHoneycomb(activity);
		} else {
			return new ActionBarHelperBase(activity);
		}
	}
	
	public MenuInflater wrapMenuInflater(MenuInflater inflater) {
		return inflater;
	}
	
	public void onCreate(Bundle savedInstanceState) {}
	
	public void setTitle(CharSequence title, int color) {
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
	  return true;
	}
	
	public void onPostCreate(Bundle savedInstanceState) {}
}
