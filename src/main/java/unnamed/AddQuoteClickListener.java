/*
 * Forwards a click on its view to the activity's saveQuote, so that click is what triggers saving
 * the entered quote.
 */
package unnamed;

import android.view.View;

import com.renbevex.AddQuoteActivity;

public class AddQuoteClickListener implements View.OnClickListener
{

	final AddQuoteActivity activity;

	public AddQuoteClickListener( AddQuoteActivity activity )
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick( View view )
	{
		activity.saveQuote();
	}
}
