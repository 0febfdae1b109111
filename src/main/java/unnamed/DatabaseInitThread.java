/*
 * Opens and then closes a writable database through DatabaseHelper on its own thread. It then
 * posts a DismissDialogRunnable to the activity's handler, which closes the progress dialog.
 */
package unnamed;

import android.app.ProgressDialog;

import com.renbevex.MainActivity;

public class DatabaseInitThread extends Thread {

	final ProgressDialog dialog;
	final MainActivity activity;
	
	public DatabaseInitThread(MainActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		final DatabaseHelper dh = new DatabaseHelper(activity);
    	dh.openWritableDatabase();
    	dh.close();
    	
    	activity.handler.post(new DismissDialogRunnable(this));
	}
}
