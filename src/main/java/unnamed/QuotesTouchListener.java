/*
 * Turns horizontal swipes on a view into quote navigation, in the same way as the next and
 * previous click listeners. ACTION_DOWN stores the starting x in the activity's touchStartX.
 * ACTION_UP compares it with the ending x and, once past the threshold, moves back on a rightward
 * swipe or forward on a leftward one. It moves through position[0] in list mode or through history
 * in single mode.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.renbevex.QuotesActivity;
import com.renbevex.R;

public class QuotesTouchListener implements android.view.View.OnTouchListener
{
	final QuotesActivity activity;

	public QuotesTouchListener( QuotesActivity activity )
	{
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch( View view, MotionEvent motionevent )
	{
		boolean handled = true;

		// The event goes to the view first, so the view's own handling still runs; the returned
		// flag only reports whether this listener used it.
		view.onTouchEvent(motionevent);
		
		switch( motionevent.getAction() )
		{
		case MotionEvent.ACTION_DOWN:
			// remember where the swipe started
			activity.touchStartX = motionevent.getX();
			break;

		case MotionEvent.ACTION_UP:
			float endX = motionevent.getX();
			// A positive distance means the finger moved left. Example: down at 300 and up at 150
			// gives 150, a forward swipe; up at 250 gives 50, which is under the threshold and
			// ignored.
			float distance = activity.touchStartX - endX;
			// only swipes longer than 100 pixels change the quote
			if( !( Math.abs( distance ) > 100F ) )
			{
				handled = false;
			} else
			{
				if( distance < 0.0F )
				{
					if( !activity.singleMode )
					{
						if( activity.position[0] > 0 )
						{
						
							activity.position[0]--;
							activity.showQuote( (Quote)activity.quotes.get( activity.position[0] ), activity.position[0] );
						}
					} else
					{
						String id = activity.history.back();
						if( id != null )
						{
							activity.showQuote( activity.database.getQuoteById( id ), 1 );
						}
					}
					// This animation plays for every backward swipe, even when position or history
					// did not change.
					activity.findViewById(R.id.txt_text).startAnimation( AnimationUtils.loadAnimation( view.getContext(), R.anim.slide_right ) );
				} else
				if( distance > 0.0F )
				{
					if( !activity.singleMode )
					{
						if( activity.quotes.size() > 1 + activity.position[0] )
						{
							activity.position[0]++;
							activity.showQuote( (Quote)activity.quotes.get( activity.position[0] ), activity.position[0] );
							activity.findViewById(R.id.txt_text).startAnimation( AnimationUtils.loadAnimation( view.getContext(), R.anim.slide_left ) );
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
						activity.findViewById(R.id.txt_text).startAnimation( AnimationUtils.loadAnimation( view.getContext(), R.anim.slide_left ) );
					}
				}
			}
			break;

		default:
			// Move and all other actions are reported as not consumed.
			handled = false;
			break;
		}
		return handled;
	}
}
