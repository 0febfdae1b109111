/*
 * Button handler for QuotesActivity dialogs that does nothing, so pressing the button only closes
 * the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.renbevex.QuotesActivity;

public class NoOpQuotesDialogListener implements DialogInterface.OnClickListener
{

	final QuotesActivity activity;

	public NoOpQuotesDialogListener( QuotesActivity quotesactivity )
	{
		super();
		activity = quotesactivity;

	}

	@Override
	public void onClick( DialogInterface dialoginterface, int i )
	{

	}
}
