/*
 * Item-click handler for a list of Author objects, where the tapped position indexes authors. It
 * puts that author's name into an explicit intent for QuotesActivity. startActivityForResult makes
 * AuthorsActivity get a callback when QuotesActivity closes, so the caller can reload its list.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renbevex.QuotesActivity;
import com.renbevex.AuthorsActivity;

import java.util.ArrayList;

/**
 * Opens QuotesActivity for the clicked author's name and waits for a result, unlike
 * AuthorSearchClickListener.
 */
public class AuthorClickListener implements AdapterView.OnItemClickListener {

	final ArrayList authors;
	final AuthorsActivity activity;
	public AuthorClickListener (AuthorsActivity _activity, ArrayList _authors) {
		this.activity = _activity;
		this.authors = _authors;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent i = new Intent();
		i.setClass(view.getContext(), QuotesActivity.class);
		// This extra travels inside the intent; the request code for the result is the 0 passed
		// below.
		i.putExtra("requestCode", 100);
		// The cast fails unless every element of authors is an Author, and a position past its end
		// throws IndexOutOfBoundsException.
		i.putExtra("author", ((Author)authors.get(position)).name);
		
		activity.startActivityForResult(i, 0);
	}

}
