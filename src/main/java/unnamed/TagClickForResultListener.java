/*
 * Opens the quotes list for the tapped tag and waits for a result, so TagsActivity's result
 * handling runs when that screen closes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renbevex.QuotesActivity;
import com.renbevex.TagsActivity;

import java.util.ArrayList;

public class TagClickForResultListener implements AdapterView.OnItemClickListener {

	final ArrayList tags;
	final TagsActivity activity;
	public TagClickForResultListener (TagsActivity _activity, ArrayList _tags) {
		this.activity = _activity;
		this.tags = _tags;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent i = new Intent();
		i.setClass(view.getContext(), QuotesActivity.class);
		i.putExtra("requestCode", 101);
		// The position indexes tags directly, so tags must match the list's order and size.
		i.putExtra("tag", ((Tag)tags.get(position)).name);
		
		activity.startActivityForResult(i, 0);
	}

}
