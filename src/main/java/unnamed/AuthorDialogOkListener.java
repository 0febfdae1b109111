/*
 * Handles the positive button of the author confirmation dialog: if the checkbox is ticked it
 * turns the dialog off, then it always loads the quotes of the author whose name is shown in the
 * owner's text view.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;


class AuthorDialogOkListener implements android.content.DialogInterface.OnClickListener
{
	final AuthorLinkClickListener owner;
	final CheckBox checkBox;

	AuthorDialogOkListener( AuthorLinkClickListener authorlinkclicklistener, CheckBox checkbox )
	{
		super();
		owner = authorlinkclicklistener;
		checkBox = checkbox;
	}

	@Override
	public void onClick( DialogInterface dialoginterface, int i )
	{
		// Both the in-memory flag and the stored preference are cleared, so the activity stops
		// asking at once and the choice is kept under the showAuthorDialog key.
		if( checkBox.isChecked() )
		{
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences( owner.activity ).edit();
			owner.activity.showAuthorDialog = false;
			editor.putBoolean( "showAuthorDialog", false );
			editor.commit();
		}
		owner.activity.loadByAuthor( owner.textView.getText().toString() );
	}
}
