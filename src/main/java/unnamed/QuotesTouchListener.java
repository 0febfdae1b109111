package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.renbevex.QuotesActivity;
import com.renbevex.R;

public class QuotesTouchListener implements android.view.View.OnTouchListener
{
	final QuotesActivity activity;

	public QuotesTouchListener( QuotesActivity activity1 )
	{
		super();
		activity = activity1;
	}

	@Override
	public boolean onTouch( View view, MotionEvent motionevent )
	{
		boolean flag = true;

		view.onTouchEvent(motionevent);
		
		switch( motionevent.getAction() )
		{
		case 0:
			// remember where the swipe started
			QuotesActivity.setTextScale( activity, motionevent.getX() );
			break;

		case 1:
			float f = motionevent.getX();
			float f1 = 
					QuotesActivity.getTextScale( activity ) - f;
			// only swipes longer than 100 pixels change the quote
			if( !( Math.abs( f1 ) > 100F ) )
			{
				flag = false;
			} else
			{
				if( f1 < 0.0F )
				{
					if( !activity.singleMode )
					{
						if( activity.position[0] > 0 )
						{
						
							activity.position[0]--;
							QuotesActivity.showQuote( activity, (Quote)activity.quotes.get( activity.position[0] ), activity.position[0] );
						}
					} else
					{
						String s = activity.history.back();
						if( s != null )
						{
							QuotesActivity.showQuote( activity, activity.database.getQuoteById( s ), 1 );
						}
					}
					activity.findViewById(R.id.txt_text).startAnimation( AnimationUtils.loadAnimation( view.getContext(), R.anim.slide_right ) );
				} else
				if( f1 > 0.0F )
				{
					if( !activity.singleMode )
					{
						if( activity.quotes.size() > 1 + activity.position[0] )
						{
							activity.position[0]++;
							QuotesActivity.showQuote( activity, (Quote)activity.quotes.get( activity.position[0] ), activity.position[0] );
							activity.findViewById(R.id.txt_text).startAnimation( AnimationUtils.loadAnimation( view.getContext(), R.anim.slide_left ) );
						}
					} else
					{
						String s1 = activity.history.forward();
						if( s1 != null )
						{
							QuotesActivity.showQuote( activity, activity.database.getQuoteById( s1 ), 1 );
						} else
						{
							Quote quote = activity.database.getRandomQuote();
							QuotesActivity.showQuote( activity, quote, 1 );
							activity.history.push( quote.id );
						}
						activity.findViewById(R.id.txt_text).startAnimation( AnimationUtils.loadAnimation( view.getContext(), R.anim.slide_left ) );
					}
				}
			}
			break;

		default:
			flag = false;
			break;
		}
		return flag;
	}
}
