/*
 * Shows the author list from DatabaseHelper in a ListView and filters it in place when a search is
 * submitted. loadAuthors and the search branch of startActivity each open the database, read a
 * list, close it, then rebind an adapter and a matching click listener to the same ListView. The
 * full list is reloaded when a launched activity returns RESULT_CANCELED.
 */
package com.renbevex;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.renbevex.actionbar.ActionBarActivity;

import java.util.ArrayList;

import unnamed.DatabaseHelper;
import unnamed.AuthorClickListener;
import unnamed.AuthorsAboutListener;
import unnamed.AuthorListAdapter;
import unnamed.AuthorSearchClickListener;

public class AuthorsActivity extends ActionBarActivity {
	private void loadAuthors() {
		DatabaseHelper db = new DatabaseHelper(AuthorsActivity.this.getBaseContext());
		db.openWritableDatabase();

		ArrayList<String> authors = db.getAuthors();
		
		db.close();

        ListView listview = (ListView) findViewById(R.id.listview);
        // The same list fills both list arguments of the adapter, and the click listener is handed
        // that list as well.
        listview.setAdapter(new AuthorListAdapter(this, this, R.layout.author_listitem, authors, authors));
        listview.setOnItemClickListener(new AuthorClickListener(this, authors));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		// Only a cancelled result triggers the reload; RESULT_OK leaves the list as it is.
		if (resultCode == RESULT_CANCELED)
			loadAuthors();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authors);

		  loadAuthors();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater mi = getMenuInflater();
	    mi.inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// About and quit return true directly; the other items break out and reach the superclass
		// handler.
		switch (item.getItemId()) {
			case R.id.about:
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				LayoutInflater inflater = getLayoutInflater();
				View dialoglayout = inflater.inflate(R.layout.about, null);
				alertDialog.setTitle("About:");
				alertDialog.setView(dialoglayout);
				alertDialog.setPositiveButton("Ok", new AuthorsAboutListener(this));
				
				alertDialog.show();
			
			    return true;
			case R.id.quit:
		    	finish();
		    	return true;
			case R.id.preferences:
		    	startActivity(new Intent(getBaseContext(), Preferences.class));
		    	break;
		    case R.id.menu_search:
		    	onSearchRequested();
		    	break;
		    case android.R.id.home:
		    	finish();
		    	break;
		        
		}

        return super.onOptionsItemSelected(item);
    }
	
	//This method is called after the search bar fetches the text entered by the user
	@Override
	public void startActivity(Intent intent) {
        // Search intents are consumed here and never started as activities: the matches replace
        // the list, with AuthorSearchClickListener in place of AuthorClickListener. Any other
        // intent goes through the normal startActivity.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
        	
    		DatabaseHelper db = new DatabaseHelper(AuthorsActivity.this.getBaseContext());
			db.openWritableDatabase();

			ArrayList<String> authors = db.searchAuthors(intent.getStringExtra(SearchManager.QUERY));
			
			db.close();
			
	        ListView listview = (ListView) findViewById(R.id.listview);
	        listview.setAdapter(new AuthorListAdapter(this, this, R.layout.author_listitem, authors, authors));
	        listview.setOnItemClickListener(new AuthorSearchClickListener(this, authors));
        }
        else
        	super.startActivity(intent);
    }
}
