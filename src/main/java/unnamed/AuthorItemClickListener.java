package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renbevex.QuotesActivity;
import com.renbevex.SearchActivity;

public class AuthorItemClickListener implements AdapterView.OnItemClickListener
{

	final SearchActivity activity;
	final String author;

	public AuthorItemClickListener( SearchActivity searchactivity, String s )
	{
		super();
		activity = searchactivity;
		author = s;

	}

	@Override
	public void onItemClick( AdapterView adapterview, View view, int i, long l )
	{
		Intent intent = new Intent();
		intent.setClass(view.getContext(),QuotesActivity.class);
		intent.putExtra("requestCode",104);
		intent.putExtra("current",i);
		intent.putExtra("search",author);
        intent.putExtra("searchactivity", "txt");
		activity.startActivity(intent);
	}
}
