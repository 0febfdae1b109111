/*
 * Dialog click handler for the tags screen whose onClick does nothing with the button pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.renbevex.TagsActivity;

public class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	final TagsActivity activity;
	public EmptyDialogClickListener (TagsActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
	
}
