/*
 * Moves to the next quote. In list mode it steps position[0] forward through the loaded quotes and
 * stops at the last one. In single mode it replays history forward, or at its end fetches a random
 * quote and pushes its id so going back can return to it.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.renbevex.QuotesActivity;
import com.renbevex.R;

public class NextQuoteClickListener implements View.OnClickListener
{

	final QuotesActivity activity;

	public NextQuoteClickListener( QuotesActivity quotesactivity )
	{
		super();
		activity = quotesactivity;

	}

	@Override
	public void onClick( View view )
	{
		if( !activity.singleMode )
		{
			// Example: with 3 quotes at position 2, 3 > 3 is false, so nothing moves and no
			// animation plays.
			if( activity.quotes.size() > 1 + activity.position[0] )
			{
			
				activity.position[0]++;
				activity.showQuote( (Quote)activity.quotes.get( activity.position[0] ), activity.position[0] );
				activity.findViewById(R.id.txt_text).startAnimation( AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_right ) );
			}
		} else
		{
			String id = activity.history.forward();
			if( id != null )
			{
				activity.showQuote( activity.database.getQuoteById( id ), 1 );
			} else
			{
				Quote quote = activity.database.getRandomQuote();
				activity.showQuote( quote, 1 );
				activity.history.push( quote.id );
			}
			activity.findViewById(R.id.txt_text).startAnimation( AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_right ) );
		}

	}
}
