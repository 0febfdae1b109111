/*
 * Lists favourite quotes from DatabaseHelper, reusing the authors screen layout and the author
 * list item layout. The list is read once in onCreate with the database opened and closed around
 * the read, and item clicks go to OpenQuoteListener. The options menu handles the same items as
 * the authors screen.
 */
package com.renbevex;

import android.app.AlertDialog;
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
import unnamed.FavQuoteAdapter;
import unnamed.OpenQuoteListener;
import unnamed.FavDismissListener;

public class FavActivity extends ActionBarActivity {
    /**
     * The pattern matches a backslash followed by n and the replacement yields a real newline, so
     * text holding a literal backslash-n between two words becomes two lines.
     */
    public String unescapeNewlines(String str) {
        return str.replaceAll("\\\\n", "\\\n");
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authors);

		DatabaseHelper db = new DatabaseHelper(FavActivity.this.getBaseContext());
		db.openWritableDatabase();

		// Read only here, so changes made elsewhere show up only once the activity is created
		// again.
		ArrayList quotes = db.getFavoriteQuotes();
		
		db.close();

        ListView listview = (ListView) findViewById(R.id.listview);
        listview.setAdapter(new FavQuoteAdapter(this, this, R.layout.author_listitem, quotes, quotes));
        
        listview.setOnItemClickListener(new OpenQuoteListener(this));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater mi = getMenuInflater();
	    mi.inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// About and quit return true at once; the rest fall through to the superclass handler.
		switch (item.getItemId()) {
			case R.id.about:
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				LayoutInflater inflater = getLayoutInflater();
				View dialoglayout = inflater.inflate(R.layout.about, null);
				alertDialog.setTitle("About:");
				alertDialog.setView(dialoglayout);
				alertDialog.setPositiveButton("Ok", new FavDismissListener(this));
				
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
}
