/*
 * Routes a click on a compat bar button to the activity's onMenuItemSelected for the options
 * panel, the same path real menu items take.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;
import android.view.Window;

class MenuItemClickListener implements View.OnClickListener {
	
	final ActionBarHelperBase helper;
	final MenuItem item;

	MenuItemClickListener(ActionBarHelperBase helper, android.view.MenuItem item) {
		this.helper = helper;
		this.item = item;
	}
	
	@Override
	public void onClick(View view) {
		helper.activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
	}
}
