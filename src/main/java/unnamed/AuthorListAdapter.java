package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renbevex.R;
import com.renbevex.AuthorsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each Author's name and count in an author_listitem row. Rows are read from authors, but the
 * row count comes from objects, so authors must hold at least as many entries.
 */
public class AuthorListAdapter extends ArrayAdapter {

	final ArrayList authors;
	final AuthorsActivity activity;
	
	public AuthorListAdapter(AuthorsActivity activity, Context context,
			int textViewResourceId, List objects, ArrayList _authors) {
		super(context, textViewResourceId, objects);
		this.activity = activity;
		authors = _authors;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused; a new row is inflated only when none is offered.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.author_listitem, null);
		}
		TextView tname = (TextView)convertView.findViewById(R.id.txt_name);
		tname.setText(((Author)authors.get(position)).name);
		
		TextView tcount = (TextView)convertView.findViewById(R.id.txt_count);
		tcount.setText(((Author)authors.get(position)).count);
		return convertView;
	}
}
