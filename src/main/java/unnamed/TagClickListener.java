/*
 * Opens the quotes list filtered by the tapped tag's name without waiting for a result. It differs
 * from the for-result listener only in how the activity is started.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renbevex.QuotesActivity;
import com.renbevex.TagsActivity;

import java.util.ArrayList;

public class TagClickListener implements AdapterView.OnItemClickListener {

	final ArrayList tags;
	final TagsActivity activity;
	public TagClickListener (TagsActivity _activity, ArrayList _tags) {
		this.activity = _activity;
		this.tags = _tags;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent i = new Intent();
		i.setClass(view.getContext(), QuotesActivity.class);
		i.putExtra("requestCode", 101);
		// A position past the end of tags makes get throw.
		i.putExtra("tag", ((Tag)tags.get(position)).name);
		
		activity.startActivity(i);

	}

}
