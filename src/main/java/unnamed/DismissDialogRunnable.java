/*
 * Dismisses the dialog held by a DatabaseInitThread, once the activity's handler runs it.
 */
package unnamed;

class DismissDialogRunnable implements Runnable {

	final DatabaseInitThread task;
	
	DismissDialogRunnable(DatabaseInitThread task) {
		this.task = task;
	}
	
	public void run() {
		task.dialog.dismiss();
	}
	
	
}
