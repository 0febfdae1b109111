/*
 * Home screen: four dashboard buttons hand off to their own click listeners, and the options menu
 * opens the about dialog, the add-quote screen, preferences or search. Each onStart shows a
 * progress dialog and starts DatabaseInitThread with it and this activity. onResume applies the
 * background picture or colour chosen in preferences to the DashboardLayout root, and onStart also
 * calls it directly. A RESULT_OK from a launched activity shows a short toast.
 */
package com.renbevex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.renbevex.actionbar.ActionBarActivity;

import unnamed.AuthorsClickListener;
import unnamed.TagsClickListener;
import unnamed.RandomClickListener;
import unnamed.FavClickListener;
import unnamed.DatabaseInitThread;
import unnamed.MainDialogClickListener;

public class MainActivity extends ActionBarActivity {
    /**
     * Created with the activity, on the main thread; the database fill thread posts to it.
     */
    public Handler handler = new Handler();
	
	/**
	 * Mutates first so the REPEAT tiling does not carry over to other users of the same drawable,
	 * then tiles on both axes.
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
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reacts to RESULT_OK from any request code, including 100, which is used for the add
		// screen.
		if (resultCode == RESULT_OK) {
			Toast.makeText(MainActivity.this, "Успешно сохранено", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
	    ImageButton authorsBtn = (ImageButton) findViewById(R.id.btn_authors);
	    ImageButton tagsBtn = (ImageButton) findViewById(R.id.btn_tags);
	    ImageButton randomBtn = (ImageButton) findViewById(R.id.btn_random);
	    ImageButton favBtn = (ImageButton) findViewById(R.id.btn_fav);
	    
	    authorsBtn.setOnClickListener(new AuthorsClickListener(this));
	    tagsBtn.setOnClickListener(new TagsClickListener(this));
	    randomBtn.setOnClickListener(new RandomClickListener(this));
	    favBtn.setOnClickListener(new FavClickListener(this));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater mi = getMenuInflater();
	    mi.inflate(R.menu.main_activity, menu);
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
				alertDialog.setPositiveButton("Ok", new MainDialogClickListener(this));
				
				alertDialog.show();
			
			    break;
			case R.id.add:
				// Launched without extras, so AddQuoteActivity stays in add mode; 100 equals its
				// addRequestCode.
				Intent intent = new Intent();
				intent.setClass(this, AddQuoteActivity.class);
				startActivityForResult(intent, 100);
				
				break;
		    case R.id.quit:
		    	finish();
		    	break;
			case R.id.preferences:
		    	startActivity(new Intent(getBaseContext(), Preferences.class));
		    	break;
		    case R.id.menu_search:
		    	onSearchRequested();
		    	break;
		        
		}
        return super.onOptionsItemSelected(item);
    }

	@Override
	protected void onResume() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	    DashboardLayout parentlayout = (DashboardLayout) findViewById(R.id.parentlayout);
	    
	    // Picture by default with the "backrepeat" drawable; otherwise the stored fill colour,
	    // white by default.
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
	
	@Override
	public boolean onSearchRequested() {
	    return super.onSearchRequested();
	}

	@Override
	protected void onStart() {
	    // Runs on every onStart, so each return to this screen shows a new indeterminate dialog
	    // and starts a new fill thread that receives it.
	    ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.fill_db), true);
	    progressDialog.show();
	    
		new DatabaseInitThread(this, progressDialog).start();
		super.onStart();
		// Applies the background as soon as the activity starts; the system's own onResume call
		// applies it again afterwards.
		this.onResume(); 
	}
}
