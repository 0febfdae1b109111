/*
 * A dialog click listener that stores a MainActivity, but its click handler is empty and so does
 * nothing extra.
 */
package unnamed;

import android.content.DialogInterface;

import com.renbevex.MainActivity;

public class MainDialogClickListener implements DialogInterface.OnClickListener {

		final MainActivity activity;
	
		public void onClick(DialogInterface d, int which) {

		}
		
		public MainDialogClickListener(MainActivity activity) {
			this.activity = activity;
		}
		
}
