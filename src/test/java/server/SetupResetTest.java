package server;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static server.Program.*;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import server.gui.GuiCenter;

/**
 * Reset application at the set times: the System Configuration flag and times (INI AUTO_PROCESS)
 * reach ServerManagement's reset thread (CheckClockProcess). Its check runs once a minute, so this
 * takes about 70 seconds.
 */
@Timeout(150)
class SetupResetTest {

	@Test
	void resetRunsAtASetTimeAndAtNoOther() throws Exception {
		// the first check comes a minute after the thread starts: keep it inside the next minute
		while (Calendar.getInstance().get(Calendar.SECOND) > 40) Thread.sleep(500);
		// The next minute in HH:mm. At 10:15:30 this gives "10:16".
		String next = minute(1);
		new File(DIR, "run-TextMasterTime.bat").delete(); // the restart would end this JVM
		GuiCenter gui = start("[SOFTWARE]\nRUNTIME_SET=2\n[AUTO_PROCESS]\nRESET_APP=1\nRESET_APP_TIME1=" + next
				+ "\nRESET_APP_TIME2=**:**\n");
		waitFor(gui::isConnect);

		// set as ServerManagement sets a running reset thread again: another time; the flag off
		GuiCenter gui2 = connected(gui), gui3 = connected(gui);
		CheckClockProcess otherTime = new CheckClockProcess(gui2);
		otherTime.setProcessTime1(minute(2));
		CheckClockProcess flagOff = new CheckClockProcess(gui3);
		flagOff.setProcess(false);
		otherTime.start();
		flagOff.start();

		// Wait up to 90 s for the reset to take the first program down.
		for (int i = 0; i < 90 && gui.isConnect(); i++) Thread.sleep(1000);
		String log = "LOG/Server/Server-" + new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + ".log";
		waitFor(() -> read(log).contains("Program Processing... Reset Application on Runtime Process"));
		assertTrue(text(field(gui, "dataProcess")).contains("##### Stop Process #####"));
		// Give the other two threads time past their own minute check.
		Thread.sleep(5000);
		// Neither thread may have reset its window: one has another time, the other has the flag
		// off.
		assertTrue(gui2.isConnect() && gui3.isConnect());
		otherTime.setDone(false);
		flagOff.setDone(false);
	}

	/**
	 * HH:mm, the form RESET_APP_TIME values take.
	 */
	private static String minute(int add) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MINUTE, add);
		return new SimpleDateFormat("HH:mm").format(c.getTime());
	}

	/** A second connected program window on the same settings, to see whether a thread resets it. */
	private static GuiCenter connected(GuiCenter gui) {
		// Shares FileIO, INI and SQLite with the first window. It is set connected so that a reset
		// would show as isConnect() false.
		GuiCenter other = new GuiCenter(gui.getFileIO(), gui.getIniFile(), gui.getSqLite());
		other.setServM(new ServerManagement(other, gui.getFileIO()));
		other.setConnect(true);
		return other;
	}
}
