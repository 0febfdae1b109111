/*
 * Binds each row from the Tag at the same position, so the name and count always come from one
 * Tag. count is already a string and goes into the TextView unchanged; for example, a Tag with
 * count "2" shows 2 beside its name.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renbevex.R;
import com.renbevex.TagsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each Tag's name and count in an author_listitem row. Rows are read from tags, but the
 * row count comes from objects, so tags must hold at least as many entries.
 */
public class TagListAdapter extends ArrayAdapter {

	final ArrayList tags;
	final TagsActivity activity;
	
	public TagListAdapter(TagsActivity activity, Context context,
			int textViewResourceId, List objects, ArrayList _tags) {
		super(context, textViewResourceId, objects);
		this.activity = activity;
		tags = _tags;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused; a new row is inflated only when none is offered.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.author_listitem, null);
		}
		TextView tname = (TextView)convertView.findViewById(R.id.txt_name);
		// The cast fails unless tags holds Tag objects, and a position past its end throws
		// IndexOutOfBoundsException.
		tname.setText(((Tag)tags.get(position)).name);
		
		TextView tcount = (TextView)convertView.findViewById(R.id.txt_count);
		tcount.setText(((Tag)tags.get(position)).count);
		return convertView;
	}
}
