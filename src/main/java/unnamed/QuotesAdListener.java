/*
 * Ad event callbacks for QuotesActivity. Only a received ad is acted on, by logging an onReceiveAd
 * event through FlurryAgent. Dismiss, failure, leave and present events are ignored.
 */
package unnamed;

import com.renbevex.QuotesActivity;
import com.flurry.android.FlurryAgent;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

public class QuotesAdListener implements AdListener
{
	final QuotesActivity activity;

	public QuotesAdListener( QuotesActivity activity )
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onDismissScreen( Ad adview )
	{
	}

	@Override
	public void onFailedToReceiveAd( Ad adview, AdRequest.ErrorCode errorcode )
	{
	}

	@Override
	public void onLeaveApplication( Ad adview )
	{
	}

	@Override
	public void onPresentScreen( Ad adview )
	{
	}

	@Override
	public void onReceiveAd( Ad adview )
	{
		FlurryAgent.logEvent( "onReceiveAd" );
	}
}
