/*
 * Moves back one quote: in list mode it lowers position[0] unless it is already 0; in single mode
 * it asks history for the previous id.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.renbevex.QuotesActivity;
import com.renbevex.R;

public class PreviousQuoteClickListener implements View.OnClickListener
{

	final QuotesActivity activity;

	public PreviousQuoteClickListener( QuotesActivity quotesactivity )
	{
		super();
		activity = quotesactivity;

	}

	@Override
	public void onClick( View view )
	{
		if( !activity.singleMode )
		{
			if( activity.position[0] > 0 )
			{
				
				activity.position[0]--;
				activity.showQuote( (Quote)activity.quotes.get( activity.position[0] ), activity.position[0] );
				activity.findViewById(R.id.txt_text).startAnimation( AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_left ) );
			}
		} else
		{
			// In single mode no animation plays, and when history has nothing earlier the current
			// quote stays on screen.
			String id = activity.history.back();
			if( id != null )
			{
				activity.showQuote( activity.database.getQuoteById( id ), 1 );
			}
		}

	}
}
