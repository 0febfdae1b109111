/*
 * Handles the negative button of the author confirmation dialog built by AuthorLinkClickListener;
 * it does nothing, so no author's quotes are loaded.
 */
package unnamed;

import android.content.DialogInterface;

class AuthorDialogCancelListener implements android.content.DialogInterface.OnClickListener
{
	final AuthorLinkClickListener owner;

	AuthorDialogCancelListener( AuthorLinkClickListener authorlinkclicklistener )
	{
		super();
		owner = authorlinkclicklistener;
	}

	@Override
	public void onClick( DialogInterface dialoginterface, int i )
	{
	}
}
