/*
 * Click handler for a dialog's buttons that keeps the AuthorsActivity it was built with; a click
 * runs no code of its own.
 */
package unnamed;

import android.content.DialogInterface;

import com.renbevex.AuthorsActivity;

public class AuthorsAboutListener implements DialogInterface.OnClickListener {

	final AuthorsActivity activity; 
	
	/**
	 * Takes no action of its own on click.
	 */
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
    	
    }

	public AuthorsAboutListener(AuthorsActivity activity) {
		this.activity = activity;
	}
	
}
