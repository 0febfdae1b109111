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
 * Same row binding as AuthorListAdapter. Positions index into authors, while the row count comes
 * from objects, so authors must be at least that long.
 */
public class AuthorListAdapterCopy extends ArrayAdapter {

	final ArrayList authors;
	final TagsActivity activity;
	
	public AuthorListAdapterCopy(TagsActivity activity, Context context,
			int textViewResourceId, List objects, ArrayList _authors) {
		super(context, textViewResourceId, objects);
		this.activity = activity;
		authors = _authors;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row and inflates a new one only when none is offered.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.author_listitem, null);
		}
		TextView tname = (TextView)convertView.findViewById(R.id.txt_name);
		tname.setText(((Tag)authors.get(position)).name);
		
		TextView tcount = (TextView)convertView.findViewById(R.id.txt_count);
		tcount.setText(((Tag)authors.get(position)).count);
		return convertView;
	}
	
	
	
	
}
