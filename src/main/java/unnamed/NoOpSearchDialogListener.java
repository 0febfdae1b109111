/*
 * Button handler for SearchActivity dialogs that does nothing, so pressing the button only closes
 * the dialog and changes no search state.
 */
package unnamed;

import android.content.DialogInterface;

import com.renbevex.SearchActivity;

public class NoOpSearchDialogListener implements DialogInterface.OnClickListener
{

	final SearchActivity activity;

	public NoOpSearchDialogListener( SearchActivity searchactivity )
	{
		super();
		activity = searchactivity;

	}	

	@Override
	public void onClick( DialogInterface dialoginterface, int i )
	{

	}
}
