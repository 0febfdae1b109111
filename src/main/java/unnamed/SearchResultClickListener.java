/*
 * Item-click handler for search results. It starts QuotesActivity without a result, passing
 * requestCode 104, the tapped position as current and the query string as search. It sends a
 * position within the query's hits, not a quote id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renbevex.QuotesActivity;
import com.renbevex.SearchActivity;

public class SearchResultClickListener implements AdapterView.OnItemClickListener
{

	final SearchActivity activity;
	final String query;

	public SearchResultClickListener( SearchActivity searchactivity, String query )
	{
		super();
		activity = searchactivity;
		this.query = query;

	}

	@Override
	public void onItemClick( AdapterView adapterview, View view, int position, long id )
	{
		Intent intent = new Intent();
		intent.setClass(view.getContext(),QuotesActivity.class);
		intent.putExtra("requestCode",104);
		intent.putExtra("current",position);
		intent.putExtra("search",query);
        intent.putExtra("searchactivity", "txt");
		activity.startActivity(intent);
	}
}
