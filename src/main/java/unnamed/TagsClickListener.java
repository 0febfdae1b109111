/*
 * Click handler that keeps the MainActivity it was built with; each click starts TagsActivity
 * through an explicit intent with no extras and asks for no result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renbevex.TagsActivity;
import com.renbevex.MainActivity;

/**
 * Dashboard button that opens TagsActivity.
 */
public class TagsClickListener implements View.OnClickListener {
	final MainActivity activity;

	public TagsClickListener (MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, TagsActivity.class);
		activity.startActivity(i);
	}
}
