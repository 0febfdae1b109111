/*
 * Keeps the latest options menu passed to onCreateOptionsMenu and otherwise uses the default
 * hooks, which accept every menu.
 */
package unnamed;

import android.app.Activity;
import android.view.Menu;
import android.view.View;

public class ActionBarHelperHoneycomb extends ActionBarHelper {
	
	private Menu menu;
	private View customView = null;

	protected ActionBarHelperHoneycomb(Activity activity) {
		super(activity);
	}
		
	public boolean onCreateOptionsMenu (Menu _menu) {
		menu = _menu;
		return super.onCreateOptionsMenu(_menu);
	}
}
