/*
 * Item-click handler for author rows. It builds the same intent AuthorClickListener does, with
 * requestCode 100 and the tapped author's name. Because it uses startActivity, AuthorsActivity
 * gets no callback when QuotesActivity closes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renbevex.QuotesActivity;
import com.renbevex.AuthorsActivity;

import java.util.ArrayList;

/**
 * Starts QuotesActivity for the clicked author's name without asking for a result. Positions
 * must match the order of authors.
 */
public class AuthorSearchClickListener implements AdapterView.OnItemClickListener {

	final ArrayList authors;
	final AuthorsActivity activity;
	public AuthorSearchClickListener (AuthorsActivity _activity, ArrayList _authors) {
		this.activity = _activity;
		this.authors = _authors;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent i = new Intent();
		i.setClass(view.getContext(), QuotesActivity.class);
		i.putExtra("requestCode", 100);
		i.putExtra("author", ((Author)authors.get(position)).name);
		
		activity.startActivity(i);

	}

}
