/*
 * Adapter for search hits. Each row reuses the author_listitem layout, shows the quote text after
 * SearchActivity's convertNewlines and leaves the count field blank. The row count comes from
 * objects given to the superclass, while the text is read from quotes, so quotes must be at least
 * as long.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renbevex.R;
import com.renbevex.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends ArrayAdapter
{

	final SearchActivity activity;
	final ArrayList quotes;

	public SearchResultAdapter( SearchActivity activity, Context context, int textViewResourceId, List objects, ArrayList _quotes )
	{
		super( context, textViewResourceId, objects );
		this.activity = activity;
		quotes = _quotes;

	}

	@Override
	public View getView( int position, View view, ViewGroup parent )
	{
		if( view == null )
		{
			view = activity.getLayoutInflater().inflate( R.layout.author_listitem, null );
		}
		((TextView)view.findViewById( R.id.txt_name )).setText( 
				activity.convertNewlines( ((Quote)quotes.get( position )).text ) );
		((TextView)view.findViewById( R.id.txt_count )).setText( "" );
		return view;
	}
}
