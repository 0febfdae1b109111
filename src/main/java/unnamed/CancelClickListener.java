/*
 * Finishes the add-quote screen when the attached view is clicked; nothing is saved here.
 */
package unnamed;

import android.view.View;

import com.renbevex.AddQuoteActivity;

public class CancelClickListener implements View.OnClickListener {
	final AddQuoteActivity activity;

	public CancelClickListener (AddQuoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
