/*
 * Searches quote text for the query of an ACTION_SEARCH intent and lists the matches, or shows a
 * toast when there are none or too many. A search runs from onCreate when the activity is launched
 * with such an intent. It also runs whenever an ACTION_SEARCH intent is passed to startActivity,
 * which handles it in place instead of starting another activity. Each search opens and closes its
 * own DatabaseHelper, and a result replaces the list's adapter.
 */
package com.renbevex;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.renbevex.actionbar.ActionBarActivity;

import java.util.ArrayList;

import unnamed.SearchResultAdapter;
import unnamed.SearchResultClickListener;
import unnamed.DatabaseHelper;
import unnamed.NoOpSearchDialogListener;

public class SearchActivity extends ActionBarActivity 
{
	
	/**
	 * Turns literal backslash-n pairs into real line breaks, the same way QuotesActivity does.
	 */
	public String convertNewlines(String result)
	{
		return result.replaceAll("\\\\n", "\\\n");
	}
	
	// doubles single quotes so the value stays inside an SQL string literal
	private static String escapeQuotes(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Matches the query anywhere in the txt column through a LIKE '%...%' condition, with single
	 * quotes doubled. The database is closed on both the failure and the success path before any
	 * list work.
	 */
	private void searchQuotes(Intent searchIntent) 
	{
		String searchString = searchIntent.getStringExtra(SearchManager.QUERY);
		DatabaseHelper db = new DatabaseHelper(getBaseContext());
		db.openWritableDatabase();
		ArrayList al = null;
		
		try {
			al = db.queryQuotes("txt LIKE '%" + escapeQuotes(searchString) + "%'"); }
		catch(Exception ex)
		{
			// An exception whose message is "too much" shows a notice and ends the search with the
			// database closed. Any other one is logged and ends the search the same way, with no
			// notice.
			if ("too much".equalsIgnoreCase(ex.getMessage()))
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.too_much_results), Toast.LENGTH_SHORT).show();
			else
				Log.e("SearchActivity", "The search failed", ex);
			db.close();
			return;
		}
		

		db.close();

		// An empty result leaves any earlier list in place and only shows the no_results toast.
		if (al.size() == 0) 
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_results), Toast.LENGTH_SHORT).show();
		else 
		{
			ListView lv = (ListView)findViewById(R.id.listview);
		 	// The same list is given as both data arguments; the click listener gets the query
		 	// string, not the results.
		 	SearchResultAdapter adapter = new SearchResultAdapter(this, this, R.layout.author_listitem, al, al);
		 	lv.setAdapter(adapter);
		 	lv.setOnItemClickListener(new SearchResultClickListener(this, searchString));

		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authors);
		
		Intent intent = getIntent();
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) 
		{
			searchQuotes(intent);
		}

	}
	
	@Override
	  public boolean onCreateOptionsMenu(Menu menu) 
	  {
		getMenuInflater().inflate(R.menu.main, menu);
	    
		return super.onCreateOptionsMenu(menu);
	  }
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) 
	    {
	        switch (item.getItemId()) 
	        {
		    case R.id.quit: // Quit the application; 
		    	SearchActivity.this.finish();
		         break;
		         
		    case R.id.about: //Put up the about dialog
		        final AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		        final View v = getLayoutInflater().inflate(R.layout.about, null);
		        alertbox.setTitle("About:");
		        alertbox.setView(v);
		        alertbox.setPositiveButton("Ok", new NoOpSearchDialogListener(this));
		        alertbox.show();
		    	break;
		    	
			 case R.id.preferences:
			   	Intent preferencesActivity = new Intent(getBaseContext(), Preferences.class);
			   	 
				startActivity(preferencesActivity);  
			    	break;
			 case R.id.menu_search:
					onSearchRequested();
				 break;

	        }	
	        // Every item, handled or not, also goes to the superclass handler, whose result is
	        // returned.
	        return super.onOptionsItemSelected(item);
	    }
	    
	    
	    @Override
	    public void startActivity(Intent intent) 
	    {
	        // Intercepting here keeps repeat searches inside this screen.
	        if (Intent.ACTION_SEARCH.equals(intent.getAction()))
	    	{
	        	searchQuotes(intent);
	        } 
	        else 
	        	super.startActivity(intent);
	    }


}
