/*
 * Click handler that keeps the MainActivity it was built with; each click starts AuthorsActivity
 * through an explicit intent with no extras and asks for no result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renbevex.AuthorsActivity;
import com.renbevex.MainActivity;

/**
 * Dashboard button that opens AuthorsActivity.
 */
public class AuthorsClickListener implements View.OnClickListener {
	final MainActivity activity;

	public AuthorsClickListener (MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, AuthorsActivity.class);
		activity.startActivity(i);
	}
}
