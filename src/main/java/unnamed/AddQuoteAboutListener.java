/*
 * Click handler for a dialog's buttons that keeps the AddQuoteActivity it was built with; a click
 * runs no code of its own.
 */
package unnamed;

import android.content.DialogInterface;

import com.renbevex.AddQuoteActivity;

public class AddQuoteAboutListener implements DialogInterface.OnClickListener {

	final AddQuoteActivity activity; 
	
	/**
	 * Takes no action of its own on click.
	 */
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
    	
    }

	public AddQuoteAboutListener(AddQuoteActivity activity) {
		this.activity = activity;
	}
	
}
