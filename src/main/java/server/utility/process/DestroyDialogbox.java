package server.utility.process;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Shows a dialog apart from the caller, so a modal dialog or a wait dialog does not block the
 * work that follows. done is true from the start until setDone(false), which hides and disposes
 * the dialog. Showing and closing both run on the event thread in that order, so a close that
 * comes before the dialog was shown keeps it from being shown at all.
 */
public class DestroyDialogbox extends Thread {

	private JDialog dialog = null;

	/**
	 * volatile because setDone runs on the caller's thread while this flag is read on the event
	 * thread.
	 */
	private volatile boolean done = true;

	public DestroyDialogbox(JDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// done is read when this task runs on the event thread, not when the thread
				// started.
				if (done) {
					// For a modal dialog this call blocks until the dialog closes, but the hide
					// task queued by setDone still runs, because a modal dialog keeps dispatching
					// events.
					dialog.setVisible(true);
				}
			}
		});
	}

	/**
	 * True while the dialog is meant to be up.
	 */
	public boolean isDone() {
		return done;
	}

	/**
	 * false hides and disposes the dialog.
	 */
	public void setDone(boolean done) {
		this.done = done;
		if (!done) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					dialog.setVisible(false);
					dialog.dispose();
				}
			});
		}
	}
}
