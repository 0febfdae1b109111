/*
 * Lists every tag from the database and reloads the list when a screen opened from it returns
 * RESULT_CANCELED, as QuotesActivity does after an edit or delete. A search intent passed to
 * startActivity is handled here: tags are filtered with searchTags, and a TagClickListener
 * replaces the TagClickForResultListener used for the full list. Each load opens and closes its
 * own DatabaseHelper.
 */
package com.renbevex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.renbevex.actionbar.ActionBarActivity;

import java.util.ArrayList;

import unnamed.TagListAdapter;
import unnamed.DatabaseHelper;
import unnamed.EmptyDialogClickListener;
import unnamed.TagClickForResultListener;
import unnamed.TagClickListener;

public class TagsActivity extends ActionBarActivity 
{
	/**
	 * Reads the tags and closes the database, then passes the same list as both adapter data
	 * arguments and to the click listener.
	 */
	private void loadTags()
	{
		DatabaseHelper db = new DatabaseHelper(this.getBaseContext());
		db.openWritableDatabase();
		ArrayList tags = db.getTags();
		db.close();
		final ListView lv = (ListView) findViewById(R.id.listview);
		final	TagListAdapter adapt = new TagListAdapter(this, this, R.layout.author_listitem, tags, tags);
		lv.setAdapter(adapt);
		lv.setOnItemClickListener(new TagClickForResultListener(this, tags));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, including RESULT_OK, keeps the current list.
		if (resultCode == Activity.RESULT_CANCELED) 
		{
			loadTags();
		}
	}

	   @Override
	    public void onCreate(Bundle savedInstanceState) 
	   {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.authors);
	        loadTags();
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
		    	// quit and about return true directly; the rest reach the superclass handler.
		    	boolean ret = true;	
		        switch (item.getItemId()) 
		        {
			    case R.id.quit: // Quit the application; 
			    	this.finish();
			         return ret;
			         
			    case R.id.about: //Put up the about dialog
			        final AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			        final View v = getLayoutInflater().inflate(R.layout.about, null);
			        alertbox.setTitle("About:");
			        alertbox.setView(v);
			        alertbox.setPositiveButton("Ok", new EmptyDialogClickListener(this));
			        alertbox.show();
			    	return ret;
			    	
				case R.id.preferences:
					startActivity(new Intent(getBaseContext(), Preferences.class));
				    break;
				    
				case R.id.menu_search: 
					onSearchRequested();
					break;
				    
				// Home only closes this screen.
				case android.R.id.home:
					this.finish();
					break;
					
				default:
					break;
		        }
		        ret = super.onOptionsItemSelected(item);
		        return ret;
		    }

		    @Override 
		    public boolean onSearchRequested()
		    {
		    	return super.onSearchRequested();
		    }
		    
		    @Override
		    public void startActivity(Intent intent) 
		    {
		        // The query comes from the "query" extra, and the results replace the adapter
		        // without opening another activity.
		        if (Intent.ACTION_SEARCH.equals(intent.getAction()))
		    	{
		    		DatabaseHelper db = new DatabaseHelper(this.getBaseContext());
		    		db.openWritableDatabase();
		    		ArrayList tags = db.searchTags(intent.getStringExtra("query"));
		    		db.close();
		    		final ListView lv = (ListView) findViewById(R.id.listview);
		    		final	TagListAdapter adapt = new TagListAdapter(this, this, R.layout.author_listitem, tags, tags);
		    		lv.setAdapter(adapt);
		    	    
		    		lv.setOnItemClickListener(new TagClickListener(this, tags));
		        } 
		        else 
		        	super.startActivity(intent);
		    }
}
