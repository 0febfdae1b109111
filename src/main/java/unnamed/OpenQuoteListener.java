/*
 * Opens QuotesActivity when a list row is tapped. It passes request code 103 and the tapped row's
 * position as the "current" extra, and starts the activity from the stored FavActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renbevex.FavActivity;
import com.renbevex.QuotesActivity;

public class OpenQuoteListener implements AdapterView.OnItemClickListener {

	final FavActivity activity;
	
	public OpenQuoteListener(FavActivity activity) {
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView av, View v, int position, long id) {
		Intent i = new Intent();
		i.setClass(v.getContext(), QuotesActivity.class);
		i.putExtra("requestCode", 103);
		i.putExtra("current", position);

		activity.startActivity(i);

	}
	
}
