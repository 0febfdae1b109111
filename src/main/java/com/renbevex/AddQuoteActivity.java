/*
 * Lets the user create a quote or edit an existing one, choosing the mode from the launching
 * intent's "requestCode" extra, where 101 means edit and anything else means add. onCreate finds
 * the three inputs, lets loadExtras fill them when editing, then reads author and tag names from
 * DatabaseHelper into the autocomplete adapters. saveQuote validates the inputs, writes through a
 * fresh DatabaseHelper, reports RESULT_OK and finishes. onResume paints the root layout with a
 * tiled picture or a fill colour taken from the default shared preferences.
 */
package com.renbevex;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renbevex.actionbar.ActionBarActivity;

import java.util.ArrayList;

import unnamed.AddQuoteClickListener;
import unnamed.DatabaseHelper;
import unnamed.CancelClickListener;
import unnamed.AddQuoteAboutListener;

public class AddQuoteActivity extends ActionBarActivity {
	AutoCompleteTextView authorEdit, tagEdit;
    EditText textEdit;
    /**
     * Stays 0 unless the intent supplies "requestCode", so a plain launch behaves as add mode.
     */
    int requestCode;
    public int addRequestCode = 100, editRequestCode = 101;
    String quoteId;
    /**
     * Values shown when editing began; saveQuote compares them with the edited fields to decide
     * whether the author or tag records change.
     */
    String originalAuthor, originalTag;
	
    DatabaseHelper db = new DatabaseHelper(AddQuoteActivity.this);
    
	/**
	 * Must run after the views are looked up, since edit mode writes straight into authorEdit,
	 * tagEdit and textEdit.
	 */
	private void loadExtras() {
		Bundle extras = getIntent().getExtras();
		
		if (extras!=null) {
		    if (extras.containsKey("requestCode"))
		    	requestCode = extras.getInt("requestCode");

		    if (requestCode == editRequestCode) {
			    quoteId = extras.getString("quote_id");
			    
			    originalAuthor = extras.getString("author");
			    authorEdit.setText(originalAuthor);
			    originalTag = extras.getString("tag");
			    tagEdit.setText(originalTag);
			    textEdit.setText(extras.getString("text"));
		    }
		}
	}
	
	/**
	 * Mutating first gives this view its own drawable state, so switching to REPEAT tiling does
	 * not alter other views that share the same resource drawable; non-bitmap backgrounds are left
	 * untouched.
	 */
	public static void fixBackgroundRepeat(View view) {
	    Drawable bg = view.getBackground();
	    if (bg != null) {
	        if (bg instanceof BitmapDrawable) {
	            BitmapDrawable bmp = (BitmapDrawable) bg;
	            bmp.mutate(); // make sure that we aren't sharing state anymore
	            bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	        }
	    }
	}

    public void saveQuote() {
		String authorStr = authorEdit.getText().toString();
		String tagStr = tagEdit.getText().toString();
		String textStr = textEdit.getText().toString();
		
		// Author is checked before text, so with both fields empty only the author prompt appears
		// and nothing is saved.
		if (authorStr.isEmpty()) {
			Toast.makeText(AddQuoteActivity.this, "Введите автора", Toast.LENGTH_SHORT).show();
		}
		else if (textStr.isEmpty()) {
			Toast.makeText(AddQuoteActivity.this, "Введите цитату", Toast.LENGTH_SHORT).show();
		}
		else {
	    	DatabaseHelper db = new DatabaseHelper(AddQuoteActivity.this);
			db.openWritableDatabase();

			// Comparisons ignore case, so changing only capitalisation, e.g. "plato" to "Plato",
			// leaves the author and tag records alone while the quote row is still updated with
			// the new spelling.
			if (requestCode == editRequestCode) {
				boolean authorChanged = false;
				boolean tagChanged = false;
				
				// A null original tag never counts as changed, so no tag is added or removed in
				// that case.
				if (originalTag!=null && !originalTag.equalsIgnoreCase(tagStr))
					tagChanged = true;
				
				if (!originalAuthor.equalsIgnoreCase(authorStr))
					authorChanged = true;
				
				if (authorChanged) {
					db.addAuthor(authorStr);
					db.removeAuthor(originalAuthor);
				}
				if (tagChanged) {
					db.addTag(tagStr);
					db.removeTag(originalTag);
				}
		    	db.updateQuote(quoteId, authorStr, tagStr, textStr);
		    	
		    	// The returned intent carries the saved values and whether the author or tag
		    	// record changed; add mode instead returns RESULT_OK with no data.
		    	Intent intent = new Intent();
		    	intent.putExtra("author", authorStr);
		    	intent.putExtra("tag", tagStr);
		    	intent.putExtra("text", textStr);
		    	
		    	intent.putExtra("tag_changed", tagChanged);
		    	intent.putExtra("author_changed", authorChanged);
		    	setResult(RESULT_OK, intent);
			} else {
		    	db.addQuote(authorStr, tagStr, textStr);
		    	setResult(RESULT_OK, null);
			}

	    	db.close();

			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_quote_layout);
	    
	    authorEdit = (AutoCompleteTextView) findViewById(R.id.edt_author);
	    tagEdit = (AutoCompleteTextView) findViewById(R.id.edt_tag);
	    textEdit = (EditText) findViewById(R.id.edt_text);

	    loadExtras();

	    ArrayList<String> authors, tags;
	    // Uses the field helper, opened and closed here only to read the suggestion lists.
	    db.openWritableDatabase();
		authors = db.getAuthorNames();
		tags = db.getTagNames();
	    db.close();
	    
	    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item, authors);
	    authorEdit.setAdapter(adapter);
	    
	    ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, R.layout.list_item, tags);
	    tagEdit.setAdapter(adapter2);
	    
		Button addButton = (Button)findViewById(R.id.btn_add);
		Button cancelButton = (Button)findViewById(R.id.btn_cancel);

		addButton.setOnClickListener(new AddQuoteClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater mi = getMenuInflater();
	    mi.inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.about:
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				LayoutInflater inflater = getLayoutInflater();
				View dialoglayout = inflater.inflate(R.layout.about, null);
				alertDialog.setTitle("About:");
				alertDialog.setView(dialoglayout);
				alertDialog.setPositiveButton("Ok", new AddQuoteAboutListener(this));
				
				alertDialog.show();
			
		        break;
		    case R.id.quit:
		    	finish();
		    	break;

			case R.id.preferences:
		    	startActivity(new Intent(getBaseContext(), Preferences.class));
		    	break;
		        
		}
	    // Every handled item still falls through to the superclass handler.
	    return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onResume() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	    LinearLayout parentlayout = (LinearLayout) findViewById(R.id.parentlayout);
	    
	    // With no stored choice a picture is used and the drawable name defaults to "backrepeat";
	    // otherwise the stored fill colour, white by default, is applied.
	    if (prefs.getBoolean("bgUsePicture", true)) {
	    	int fillPic = getResources().getIdentifier(prefs.getString("bgPicture", "backrepeat"), "drawable", getPackageName());
	    	parentlayout.setBackgroundResource(fillPic);
	    	
			fixBackgroundRepeat(parentlayout);
	    }
	    else {
		    parentlayout.setBackgroundColor(prefs.getInt("bgFillColor", Color.WHITE));
	    }


		super.onResume();
	}

}
