package server.gui.utility;

import javax.swing.JDialog;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.CheckRuntime;
import server.gui.GuiCenter;

/**
 * Connects (isConnect true) or disconnects the server in the background behind a wait dialog.
 * The constructor shows the dialog, turns the config panel's Connect/Disconnect button off if
 * that panel exists, and starts CheckRuntime, which does the work, then hides the dialog and turns
 * the button back on. It returns at once, so it can be called at start-up, from the event thread
 * and from worker threads.
 */
public class WaitForConnecting {

	private Logger log = null;

	public WaitForConnecting(GuiCenter guiCenter, boolean isConnect) {
		log = LogManager.getLogger(getClass().getName());

		String msg = isConnect ? "Wait a moment. Connecting the server" : "Wait a moment. Disconnecting the server";
		JDialog dlgWait = Dialogbox.createDialogWait(guiCenter.getFrame(), "Wait...", msg);
		// The wait dialog is not modal, so showing it does not block this thread.
		dlgWait.setVisible(true);

		// At start-up no config panel exists yet, and CheckRuntime creates it.
		if (guiCenter.getSystemConfig() != null) {
			guiCenter.SetButtonControlSystem(false);
		}

		// Only a failure to start the thread is caught here; once CheckRuntime runs, it hides the
		// dialog and turns the button back on itself.
		try {
			new CheckRuntime(guiCenter, dlgWait, isConnect).start();
		} catch (Exception e) {
			log.error("Start CheckRuntime fail :: " + e.getMessage());
			// When the thread never started, nothing else would hide the dialog or turn the button
			// back on.
			dlgWait.setVisible(false);
			dlgWait.dispose();
			if (guiCenter.getSystemConfig() != null) {
				guiCenter.SetButtonControlSystem(true);
			}
		}
	}
}
