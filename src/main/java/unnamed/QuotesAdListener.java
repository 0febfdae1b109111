package unnamed;

import com.renbevex.QuotesActivity;
import com.flurry.android.FlurryAgent;
import com.google.ads.AdErrorCode;
import com.google.ads.AdEventListener;
import com.google.ads.AdSlot;

public class QuotesAdListener implements AdEventListener
{
	final QuotesActivity activity;

	public QuotesAdListener( QuotesActivity activity1 )
	{
		super();
		activity = activity1;
	}

	@Override
	public void onDismissScreen( AdSlot adview )
	{
	}

	@Override
	public void onFailedToReceiveAd( AdSlot adview, AdErrorCode errorcode )
	{
	}

	@Override
	public void onLeaveApplication( AdSlot adview )
	{
	}

	@Override
	public void onPresentScreen( AdSlot adview )
	{
	}

	@Override
	public void onReceiveAd( AdSlot adview )
	{
		FlurryAgent.logEvent( "onReceiveAd" );
	}
}
