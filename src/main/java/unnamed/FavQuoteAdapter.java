/*
 * List adapter that fills each author_listitem row with a favourite quote's text and a blank count
 * field. It depends on FavActivity for both the layout inflater and the unescapeNewlines text
 * conversion.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renbevex.FavActivity;
import com.renbevex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are built from items, not from the list given to the superclass. That list still sets the
 * row count, so items must be at least as long.
 */
public class FavQuoteAdapter extends ArrayAdapter {

	final FavActivity activity;
	final ArrayList items;
	
	public FavQuoteAdapter(FavActivity activity, Context context, int res,
			List objects, ArrayList quotesCopy) {
		super(context, res, objects);
		this.activity = activity;
		
		items = quotesCopy;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// we check if the row item is null
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.author_listitem, null);
		}
		TextView tv = (TextView)convertView.findViewById(R.id.txt_name);
		// The cast fails unless items holds Quote objects, and a position past the end of items
		// throws IndexOutOfBoundsException.
		tv.setText(activity.unescapeNewlines(((Quote)items.get(position)).text));
		tv = (TextView)convertView.findViewById(R.id.txt_count);
		// Cleared on every bind so a recycled row never shows a stale count.
		tv.setText("");
		return convertView;
		
	}
	
}
