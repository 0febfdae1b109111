/*
 * Handles a click on an author name, and acts only while the activity is not in author mode. If
 * showAuthorDialog is set it opens a confirmation dialog that holds the dontshowagaincheckbox
 * layout. The checkbox goes to AuthorDialogOkListener, which reads it and loads the author;
 * AuthorDialogCancelListener does nothing. Otherwise the author's quotes are loaded straight away.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renbevex.QuotesActivity;
import com.renbevex.R;

public class AuthorLinkClickListener implements android.view.View.OnClickListener
{
	final QuotesActivity activity;
	final TextView textView;

	public AuthorLinkClickListener( QuotesActivity activity, TextView textview )
	{
		super();
		this.activity = activity;
		textView = textview;
	}

	@Override
	public void onClick( View view )
	{
		if( !activity.authorMode )
		{
			if( activity.showAuthorDialog )
			{
				AlertDialog.Builder builder = new AlertDialog.Builder( activity );
				builder.setTitle( "\u041C\u0443\u0434\u0440\u044B\u0435 \u0441\u043B\u043E\u0432\u0430" );
				builder.setMessage( "\u0412\u044B \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0442\u0435\u043B\u044C\u043D\u043E \u0445\u043E\u0442\u0438\u0442\u0435 \u043E\u0442\u043A\u0440\u044B\u0442\u044C \u0446\u0438\u0442\u0430\u0442\u044B \u0430\u0432\u0442\u043E\u0440\u0430?" );
				// Inflated with a null parent because the dialog, not a view group, hosts this
				// view.
				View dialogView = activity.getLayoutInflater().inflate( R.layout.dontshowagaincheckbox, null );
				CheckBox checkbox = (CheckBox)dialogView.findViewById( R.id.skip );
				builder.setView( dialogView );
				builder.setPositiveButton( "\u0414\u0430", new 
						AuthorDialogOkListener( this, checkbox ) 
				);
				builder.setNegativeButton( "\u041E\u0442\u043C\u0435\u043D\u0430", new AuthorDialogCancelListener( this ) );
				builder.show();
			} else
			{
				// The name is read from the text view at click time, so it matches whatever text
				// the view shows at that moment.
				activity.loadByAuthor( textView.getText().toString() );
			}
		}
	}
}
