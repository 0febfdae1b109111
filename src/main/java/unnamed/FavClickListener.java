/*
 * Click handler that keeps the MainActivity it was built with; each click starts FavActivity
 * through an explicit intent with no extras and asks for no result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renbevex.FavActivity;
import com.renbevex.MainActivity;

/**
 * Dashboard button that opens FavActivity.
 */
public class FavClickListener implements View.OnClickListener {
	final MainActivity activity;

	public FavClickListener (MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, FavActivity.class);
		activity.startActivity(i);
	}
}
