/*
 * Ice Cream Sandwich helper that behaves exactly like the Honeycomb helper it extends.
 */
package unnamed;

import android.app.Activity;

public class ActionBarHelperIcs extends ActionBarHelperHoneycomb {
	
	protected ActionBarHelperIcs(Activity activity) {
		super(activity);
	}
	
}
