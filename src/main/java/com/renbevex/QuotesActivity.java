/*
 * Displays quotes one at a time, either from a list chosen by the launching intent's requestCode
 * (author, tag, favorites, search) or singly as a random or id-selected quote. onCreate fills
 * quotes and position, and showQuote renders the quote at an index. The navigation, touch and
 * author listeners receive this activity and work through its public fields such as quotes,
 * position, history and singleMode. Menu actions share, copy, star, edit or delete currentQuote,
 * and edits return through onActivityResult. Edits and deletes set RESULT_CANCELED so the caller
 * sees that data changed, and onResume reapplies display preferences each time the screen returns.
 */
package com.renbevex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renbevex.actionbar.ActionBarActivity;
import com.flurry.android.FlurryAgent;
import com.google.ads.AdView;

import java.lang.reflect.Method;
import java.util.ArrayList;

import unnamed.ActionBarHelperBase;
import unnamed.AuthorLinkClickListener;
import unnamed.DatabaseHelper;
import unnamed.NavigationHistory;
import unnamed.NextQuoteClickListener;
import unnamed.NoOpQuotesDialogListener;
import unnamed.PreviousQuoteClickListener;
import unnamed.Quote;
import unnamed.QuotesAdListener;
import unnamed.QuotesTouchListener;

public class QuotesActivity extends ActionBarActivity
{
	/**
	 * Opened writable in onCreate and kept open until onDestroy closes it.
	 */
	public DatabaseHelper database;
	/**
	 * True when a single random or id-selected quote is shown instead of a list; onCreate then
	 * leaves quotes empty.
	 */
	public boolean singleMode = false;
	/**
	 * Raw list of Quote objects for the list modes; entries are cast to Quote when read, and
	 * position[0] indexes into it.
	 */
	public ArrayList quotes;
	TextView quoteText;
 	/**
 	 * Captured in onPrepareOptionsMenu so showQuote can change the star icon when the action bar
 	 * delegate is not ActionBarHelperBase.
 	 */
 	MenuItem favoriteMenuItem;
 	public float touchStartX; // where the current swipe started
 	/**
 	 * Quote on screen, set by showQuote; it is null before the first one and after a delete in
 	 * single mode, and every menu action on a quote checks for that.
 	 */
 	Quote currentQuote = null;
	/**
	 * Favourite state of the quote last passed to showQuote; onPrepareOptionsMenu reads it to pick
	 * the star icon.
	 */
	boolean favorite;
	Bundle intentExtras;
	/**
	 * One-element array holding the index of the shown quote in quotes; the reference is final,
	 * and the element is changed in place here and by code holding this activity.
	 */
	final public int[] position = {0};
	/**
	 * Mode this screen was opened with, read from the launching intent's extras; it stays 0 when
	 * the extra is absent, and 0 matches no case in onCreate.
	 */
	int requestCode = 0;
	/**
	 * Used only in single mode here: onCreate adds the first id, and deletes and list-leaving
	 * edits remove the current one.
	 */
	public NavigationHistory history = new NavigationHistory();// hold IDs of displaid quotes in random mode
	/**
	 * Set for author lists, either from onCreate with code 100 or from loadByAuthor.
	 */
	public boolean authorMode = false;
	
	public boolean showAuthorDialog = true; // set from preferences
	
	/**
	 * One listener instance is attached to both the parent layout and the quote text, so touches
	 * on either reach the same handler.
	 */
	private void setupTouchListeners()
	{
		LinearLayout layout = (LinearLayout) this.findViewById(R.id.parentlayout);
		QuotesTouchListener listener = new QuotesTouchListener(QuotesActivity.this);
		layout.setOnTouchListener(listener);
		quoteText.setOnTouchListener(listener);
	}
	
	/**
	 * Renders the quote at index position. Escaped newlines in the text become line breaks, and
	 * the text is scrolled back to the top. A 1-based counter is shown, so index 2 of 5 reads
	 * "3/5". The author gets one trailing space, which loadByAuthor later strips. The star updates
	 * only when the menu_fav view exists: the icon goes on favoriteMenuItem, or through setStarred
	 * on the button when the delegate is ActionBarHelperBase.
	 */
	public void showQuote(Quote quote, int position)
	{
		this.currentQuote = quote;
		TextView textView = (TextView) this.findViewById(R.id.txt_text);
		textView.setText(convertNewlines(quote.text));
		textView.scrollTo(0, 0);
		TextView posView = (TextView) this.findViewById(R.id.txt_pos);
		posView.setText(String.valueOf(position+1) + "/" + quotes.size());
		TextView authorView = (TextView) this.findViewById(R.id.txt_author);
		authorView.setText(quote.author+ " "); 
		 
		favorite = quote.favorite;
		
		final View button = this.findViewById(R.id.menu_fav);
		
		if (button != null)
		{
			if (this.getDelegate().getClass() != ActionBarHelperBase.class) 
			{
				if (favorite)
					favoriteMenuItem.setIcon(getResources().getDrawable(R.drawable.btn_star_big_on_disable));
				else 
					favoriteMenuItem.setIcon(getResources().getDrawable(R.drawable.btn_star_big_off_disable));
			}
			else
					((ActionBarHelperBase)this.getDelegate()).setStarred((ImageButton)button,  favorite);
		}
		
	}
	
	/**
	 * Switches to a list of every quote whose author matches the given label text as a LIKE
	 * pattern, with single quotes escaped, then shows the first one. The argument must still carry
	 * the one trailing space that showQuote appends, because the last character is cut off
	 * unconditionally: "Abc " becomes "Abc". The counter is made visible again because single mode
	 * hides it.
	 */
	public void loadByAuthor(String author)
	{
	   author = author.substring(0, author.length()-1);//remove padding space
	   quotes = database.queryQuotesWhere("author LIKE '" + escapeQuotes(author) + "'");
	   authorMode = true;
	   singleMode = false;
	   TextView posView = (TextView) this.findViewById(R.id.txt_pos);
	   posView.setVisibility(View.VISIBLE);
	   position[0] = 0; // go to first one
	   showQuote((Quote)quotes.get(position[0]), position[0]);
	}
    
	/**
	 * Turns each literal backslash-n pair stored in the text into a real line break. The pattern
	 * matches the two characters and the replacement yields a newline, so a stored a\nb displays
	 * on two lines.
	 */
	private String convertNewlines(String text) {return text.replaceAll("\\\\n", "\\\n");}
	
	// doubles single quotes so the value stays inside an SQL string literal
	private static String escapeQuotes(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Both buttons get listeners holding this activity; onResume only toggles their visibility.
	 */
	private void setupNavButtons()
	{
		ImageButton prev = ((ImageButton)findViewById(R.id.btn_prev));
		ImageButton next = ((ImageButton)findViewById(R.id.btn_next));
		
		prev.setOnClickListener(new PreviousQuoteClickListener(QuotesActivity.this));
		next.setOnClickListener(new NextQuoteClickListener(QuotesActivity.this));
	}
	
	private void setupAuthorClick()
	{
		TextView author = (TextView) findViewById(R.id.txt_author);
		author.setOnClickListener(new AuthorLinkClickListener(QuotesActivity.this, author));
	}

	/**
	 * Forces a bitmap background to tile in both directions; a null or non-bitmap background is
	 * left as it is. onResume calls this right after setBackgroundResource.
	 */
	public static void fixBackgroundRepeat(View view) 
	{
	    Drawable bg = view.getBackground();
	    if(bg != null) 
	    {
	        if (bg instanceof BitmapDrawable) {
	            BitmapDrawable bmp = (BitmapDrawable) bg;
	            bmp.mutate(); // make sure that we aren't sharing state anymore
	            bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	        }    
	    }
	}
	
	 /**
	  * Sends the text in double quotes, followed by " - " and the author, as plain text through
	  * the system chooser titled share_via.
	  */
	 public void shareQuote(Quote quote) 
	 {
	       Intent sendIntent = new Intent();
	       sendIntent.setAction(Intent.ACTION_SEND);
	       sendIntent.setType("text/plain");
	       sendIntent.putExtra(Intent.EXTRA_TEXT, "\"" + convertNewlines(quote.text)+ "\" - " + quote.author);        
	       startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via))); 
	 }
	 
	 /**
	  * Writes text to the clipboard through reflection, choosing by the clipboard service's
	  * runtime class. The older text ClipboardManager takes setText directly. The content
	  * ClipboardManager needs a ClipData built with newPlainText and set as the primary clip. Any
	  * other class writes nothing, and reflection failures are logged, not thrown.
	  */
	 public void copyToClipboard(String text){
		 	text = convertNewlines(text);
			final Object service = getSystemService(Context.CLIPBOARD_SERVICE);   // Gets a handle to the clipboard service
			
			try 
			{
				final Class serviceClass = service.getClass();
			    if("android.text.ClipboardManager".equals(serviceClass.getName())) 
			    {
			        Method mtd = serviceClass.getMethod("setText", CharSequence.class);
			        mtd.invoke(service, text);
			    } 
			    else if("android.content.ClipboardManager".equals(serviceClass.getName())) 
			    {
					Class clipDataClass = Class.forName("android.content.ClipData");
					Method mtd = clipDataClass.getMethod("newPlainText", CharSequence.class, CharSequence.class);
					Object clip = mtd.invoke(null, "DeepQuotes", text);  // clip is the object you create from the ClipData 
					mtd = serviceClass.getMethod("setPrimaryClip", clipDataClass);     // This sets the clip on the clipboard
					mtd.invoke(service, clip);
			     }
			 }
			 catch (Exception e)
			 {
			     Log.e("ProjectsException", "There was and error copying the text: " + e.getMessage());
			 }
		}

	/**
	 * Runs when the editor started from the menu returns; any result other than RESULT_OK leaves
	 * the quote untouched.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if (resultCode == Activity.RESULT_OK) 
		{
			Toast.makeText(this, "Успешно сохранено", Toast.LENGTH_SHORT).show();
			
			// The saved fields become the current quote's, so the author link and the menu work on
			// them, and it is shown as showQuote shows every quote.
			currentQuote.author = data.getExtras().getString("author");
			currentQuote.tag = data.getExtras().getString("tag");
			currentQuote.text = data.getExtras().getString("text");
			showQuote(currentQuote, position[0]);

			// this.requestCode is the mode this screen was opened with, not the returning child's
			// request code. So the quote leaves the list only when the edit changed the author in
			// an author list or the tag in a tag list.
			if (((this.requestCode == 100 && data.getExtras().getBoolean("author_changed") == true)||
			(this.requestCode == 101 && data.getExtras().getBoolean("tag_changed") == true)))
			{
				// Tells the caller its data changed, since the quote no longer matches the list
				// this screen was opened for.
				this.setResult(Activity.RESULT_CANCELED);
			
					// In single mode the edited quote stays on screen, and only its id is dropped
					// from history.
					if (singleMode)
							history.removeCurrent(); // remove already viewed ID from history
					else
					{
						
						// Removal keeps the same index when a later quote exists. With 3 quotes
						// and index 2 removed, 2 remain, so index 1 is shown; removing the last
						// remaining quote closes the screen.
						quotes.remove(position[0]); 
					
						
						if (quotes.size() > position[0])
							showQuote((Quote)quotes.get(position[0]), position[0]);
						else if (position[0] > 0)
							showQuote((Quote)quotes.get(--position[0]), position[0]);
						else 
							finish();
					}
				}
			}
		
		
	}


	@Override
	public void onBackPressed () 
	{
		// When the screen was opened on one quote by id (code 105), MainActivity is started with
		// CLEAR_TOP first; the normal back handling still runs afterwards.
		if (this.requestCode == 105) 
		{
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		super.onBackPressed();
	}

	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotelayout);
        // Null when launched without extras; the cases below read extras without checking, so
        // every requestCode other than 0 needs them.
        intentExtras = getIntent().getExtras();
        
        if (intentExtras != null && intentExtras.containsKey("requestCode"))
        	requestCode = intentExtras.getInt("requestCode");

		database = new DatabaseHelper(getBaseContext());
		database.openWritableDatabase();
        // Starts empty, so modes that run no query (single mode or requestCode 0) still have a
        // list of size 0.
        quotes = new ArrayList();
        singleMode = false;
        
        // Each mode fills quotes through an SQL condition built by concatenation, with single
        // quotes doubled by escapeQuotes. Favorites and search also restore the starting index
        // from the "current" extra.
        switch (requestCode)
        {
        	case 100: // by author
        		quotes = database.queryQuotesWhere("author LIKE '" + escapeQuotes(intentExtras.getString("author")) + "'");
        		authorMode = true;
        		break;
        	case 101: // by tag
           		quotes = database.queryQuotesWhere("tag LIKE '" + escapeQuotes(intentExtras.getString("tag")) + "'");
        		break;
        	case 102:
        	case 105: // single mode
        		this.findViewById(R.id.txt_pos).setVisibility(View.INVISIBLE);
        		singleMode = true;
        	  break;
        	case 103: // favorites
        		quotes = database.getFavoriteQuotes();
        		position[0] = intentExtras.getInt("current"); // current position
        		break;
        	case 104: // search results
        		// Matches the term anywhere in the txt column, the same way SearchActivity does.
        		quotes = database.queryQuotesWhere("txt LIKE '%" + escapeQuotes(intentExtras.getString("search")) + "%'");
        		position[0] = intentExtras.getInt("current"); // current position
        		break;
        }
        
        quoteText = ((TextView)findViewById(R.id.txt_text));
        quoteText.setMovementMethod(new ScrollingMovementMethod());
        
        // List modes show position[0] only when the list is non-empty; an empty list leaves the
        // view blank and currentQuote null.
        if (!singleMode)
        {
	        if (quotes.size() > 0)
	        	showQuote((Quote)quotes.get(position[0]), position[0]);
        }
        else
        {
        	Quote quote;
        	if (requestCode == 105)
        		quote = database.getQuoteById(intentExtras.getString("id"));// get quote to show by id
        	else
        		quote = database.getRandomQuote();
        	
        	// The first shown id starts the history of displayed quotes.
        	history.add(quote.id); // add to history
        	showQuote(quote, 0);
        }
	 	
 	
	 	setupNavButtons();
	    setupTouchListeners();
	    setupAuthorClick();
	    
	    ((AdView)this.findViewById(R.id.adView)).setAdListener(new QuotesAdListener(QuotesActivity.this));

        // Default result is OK; edits and deletes switch it to RESULT_CANCELED.
        this.setResult(Activity.RESULT_OK);
    }


    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
    	getMenuInflater().inflate(R.menu.quote, menu);
    	return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    protected void onDestroy() 
    {
    	// Closes the helper opened in onCreate.
    	database.close();
    	super.onDestroy();
    }

    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
		// about and quit return true at once. Every other item, handled or not, falls through to
		// the superclass handler, whose result is returned.
		boolean ret = true;	


        switch (item.getItemId()) 
        {
	    	case R.id.menu_share:
	    		// Share, copy, edit and delete, like the star, do nothing while no quote is shown.
	    		if (currentQuote != null)
        			shareQuote(currentQuote);
	    		break;
	
	    	case R.id.menu_fav:
	    		if (currentQuote != null)
	    		{
	    			// The flag is flipped in memory first, then the icon is set through whichever
	    			// path the delegate supports, and last the new state is written with
	    			// setFavorite.
	    			currentQuote.favorite = !currentQuote.favorite;
	    			boolean state = currentQuote.favorite;
					if (this.getDelegate().getClass() != ActionBarHelperBase.class) 
	    			{
						if (state)
							item.setIcon(getResources().getDrawable(R.drawable.btn_star_big_on_disable));
						else
							item.setIcon(getResources().getDrawable(R.drawable.btn_star_big_off_disable));
		    		}
		    		else
		    		{
		    			if (state)
		    				((ActionBarHelperBase)this.getDelegate()).setMenuItemIcon(item, getResources().getDrawable(R.drawable.btn_star_big_on_disable));
		    			else
		    				((ActionBarHelperBase)this.getDelegate()).setMenuItemIcon(item, getResources().getDrawable(R.drawable.btn_star_big_off_disable));
		    		}
		    		database.setFavorite(currentQuote.id, state);
	    		}
	    		break;
	    		
	    	case R.id.edit: 
	    		if (currentQuote == null)
	    			break;
	    		// Marks data as changed before opening the editor; its result comes back in
	    		// onActivityResult.
	    		this.setResult(Activity.RESULT_CANCELED);
	    		Intent intent = new Intent();
	    		intent.setClass(this, AddQuoteActivity.class);
	    		intent.putExtra("author", currentQuote.author);
	    		intent.putExtra("tag", currentQuote.tag);
	    		intent.putExtra("text", currentQuote.text);
	    		intent.putExtra("quote_id", currentQuote.id);
	    		intent.putExtra("requestCode", 101);
	    		startActivityForResult(intent, 101);
	    		break;
	    		
	    	case R.id.delete: 
	    		if (currentQuote == null)
	    			break;
	    		this.setResult(Activity.RESULT_CANCELED);
	    		// The quote is removed from the database by id, with its author and tag also
	    		// passed, before the screen is updated.
	    		database.deleteQuote(currentQuote.id, currentQuote.author, currentQuote.tag); // delete from db
				// Single mode keeps the deleted quote's text on screen. List mode removes it and
				// moves as in onActivityResult: it keeps the same index if a later quote exists,
				// otherwise takes the previous one, and closes the screen when none remain.
				if (singleMode)
				{
					history.removeCurrent(); // remove already viewed ID from history
					currentQuote = null; // the deleted quote is no longer there to act on
				}
				else
				{
					quotes.remove(position[0]); 

					if (quotes.size() > position[0])
						showQuote((Quote)quotes.get(position[0]), position[0]);
					else if (position[0] > 0)
						showQuote((Quote)quotes.get(--position[0]), position[0]);
					else
						finish();
				}
				// Shown in every case, including after finish().
				Toast.makeText(this, "Успешно удалено", Toast.LENGTH_SHORT).show();

	    	    break;
	
	    	case R.id.copy :
	    		if (currentQuote != null)
	    			copyToClipboard("\"" + currentQuote.text + "\" - " + currentQuote.author);
	    		break;
	    		
		    case R.id.about:
		        final AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		        final View v = getLayoutInflater().inflate(R.layout.about, null);
		        alertbox.setTitle("About:");
		        alertbox.setView(v);
		        alertbox.setPositiveButton("Ok", new NoOpQuotesDialogListener(this));
		        alertbox.show();
		    	return ret;
		 
		    case R.id.preferences:
				startActivity(new Intent(getBaseContext(), Preferences.class));  
		    	break;
		    	
		    case R.id.quit: // Quit the application; 
		    	this.finish();
		         return ret;
			 // Starts MainActivity without flags, and the item then also reaches the superclass
			 // handler.
			 case android.R.id.home:
				 Intent intentHome = new Intent();
				 intentHome.setClass(this, MainActivity.class);
				 startActivity(intentHome);
				 break;
			default:
				break;
        }
        ret = super.onOptionsItemSelected(item);
        return ret;
    }




    
    @Override
    protected void onPause()
    {
    	super.onPause();
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) 
    {

	    // Takes the second item of the inflated quote menu as the star. It is stored so showQuote
	    // can update it later.
	    favoriteMenuItem =  menu.getItem(1);
		if (favorite)
			menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.btn_star_big_on_disable));
        else
			menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.btn_star_big_off_disable));
    	return super.onPrepareOptionsMenu(menu);
    }
    
    @Override
    protected void onResume()
    {
    	// Preferences are reapplied on every resume, so changes made in the Preferences screen
    	// show on return.
    	super.onResume();

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);        
        TextView text = (TextView)this.findViewById(R.id.txt_text);
        TextView author = (TextView)this.findViewById(R.id.txt_author);
        TextView pos = (TextView)this.findViewById(R.id.txt_pos);

        pos.setTextColor(preferences.getInt("textColor", Color.BLACK));
        text.setTextColor(preferences.getInt("textColor", Color.BLACK));
        // textSize is stored as a string and parsed; the author line is 2 smaller, so 18 with the
        // default of 20.
        text.setTextSize(Integer.parseInt(preferences.getString("textSize", "20")));
        author.setTextColor(preferences.getInt("textColor", Color.BLACK));
        author.setTextSize(Integer.parseInt(preferences.getString("textSize", "20"))-2);
        
        ImageButton prev = ((ImageButton)findViewById(R.id.btn_prev));
        ImageButton next = ((ImageButton)findViewById(R.id.btn_next));
        
        if (preferences.getBoolean("shownavigate", true))
        {
        	prev.setVisibility(View.VISIBLE);
        	next.setVisibility(View.VISIBLE);
        }
        else
        {
        	prev.setVisibility(View.GONE);
        	next.setVisibility(View.GONE);
        }
        

        
        LinearLayout l = (LinearLayout) findViewById(R.id.parentlayout);
        if (preferences.getBoolean("bgUsePicture", true))     
        {        
			// bgPicture holds a drawable resource name resolved at runtime, "backrepeat" by
			// default, and fixBackgroundRepeat then tiles the result.
			l.setBackgroundResource(getResources().getIdentifier(preferences.getString("bgPicture", "backrepeat"), "drawable", this.getPackageName()));
			QuotesActivity.fixBackgroundRepeat(l);
        }
        else
        	l.setBackgroundColor(preferences.getInt("bgFillColor", Color.WHITE));
        
        
        // Only stored here, for other code holding this activity.
        showAuthorDialog = preferences.getBoolean("showAuthorDialog", true);
        
        String font = preferences.getString("font","consolai");
  	  	  
        // The font is an asset file named by the preference plus ".ttf", so consolai.ttf by
        // default; only the quote text gets it.
        Typeface tf = Typeface.createFromAsset(getAssets(), font + ".ttf");

        text.setTypeface(tf);
    }
    
    @Override
    protected void onStart() 
    {
    	super.onStart();
	    // Starts an analytics session that onStop ends, so the two calls stay paired across the
	    // visible lifetime.
	    FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }
    
    @Override
    protected void onStop() 
    {
    	super.onStop();
    	FlurryAgent.onEndSession(this);
    }


}
