package server.hanvon;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.gui.GuiCenter;
import server.utility.util.StringUtil;

/**
 * Sweeps GuiCenter's Hanvon client list every few seconds: a terminal that has not checked in for
 * LabelUtil.hanvonTimeCheckStatus is dropped and marked disconnected by
 * GuiCenter.CheckStatusHanvonClient. setDone(false) stops the thread within a second.
 */
public class HanvonStatusOnline extends Thread {
	/**
	 * Seconds between sweeps.
	 */
	private static final int CHECK_SECONDS = 5;

	private GuiCenter guiCenter = null;
	/**
	 * True while the thread should run; setDone(false) ends it.
	 */
	private volatile boolean isDone = true;
	private Logger log = null;

	public HanvonStatusOnline(GuiCenter gui) {
		this.guiCenter = gui;
		setName("HanvonStatusOnline");
		setDaemon(true);
		log = LogManager.getLogger(getClass().getName());
	}

	@Override
	public void run() {
		String msg = "Hanvon Status Online Start";
		guiCenter.ShowProcess(msg);
		log.info(msg);
		while (isDone) {
			// Sleeps in one-second steps, so a stop is seen within a second rather than after
			// five.
			for (int i = 0; i < CHECK_SECONDS && isDone; i++) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// An interrupt does not stop the thread; only isDone does.
					e.printStackTrace();
				}
			}
			// A stop during the sleep skips the last sweep.
			if (!isDone) {
				break;
			}
			String dropped;
			// The client list is a plain ArrayList that HanvonServerOnline also changes; both lock
			// on guiCenter around it.
			synchronized (guiCenter) {
				// Returns the dropped terminals, or an empty value when none were dropped.
				dropped = guiCenter.CheckStatusHanvonClient();
			}
			if (!StringUtil.isEmpty(dropped)) {
				msg = "Hanvon Status Online Disconnected : " + dropped;
				guiCenter.ShowProcess(msg);
				log.info(msg);
			}
		}
		msg = "Hanvon Status Online Stop";
		guiCenter.ShowProcess(msg);
		log.info(msg);
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}
}
