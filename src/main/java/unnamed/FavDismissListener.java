/*
 * A dialog click listener that stores a FavActivity, but its click handler is empty and so does
 * nothing extra.
 */
package unnamed;

import android.content.DialogInterface;

import com.renbevex.FavActivity;

public class FavDismissListener implements DialogInterface.OnClickListener {

	final FavActivity activity; 
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
    	
    }

	public FavDismissListener(FavActivity activity) {
		this.activity = activity;
	}
	
}
