/*
 * Click handler that keeps the MainActivity it was built with; each click starts QuotesActivity
 * without asking for a result. The launch carries requestCode 102 as an extra, the value
 * DashboardTest checks for this button.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renbevex.QuotesActivity;
import com.renbevex.MainActivity;

/**
 * Dashboard button that opens QuotesActivity in random mode.
 */
public class RandomClickListener implements View.OnClickListener {
	final MainActivity activity;

	public RandomClickListener (MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, QuotesActivity.class);
		i.putExtra("requestCode", 102);
		activity.startActivity(i);
	}
}
