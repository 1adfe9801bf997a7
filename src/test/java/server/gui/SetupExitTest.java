/*
 * Checks the ways the main window leaves: menu Exit and window closing both lead to a refusal or a
 * confirm dialog. The tray icon's action toggles the window, and its popup either opens the window
 * or asks to exit. A real Yes is run in child JVMs so that the test JVM survives it. Each child
 * runs this class's main in its own working folder; the parent reads the child's output file and
 * checks that the lock file is gone. The in-process tests share one connected program started
 * once.
 */
package server.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;
import static server.Program.*;

import java.awt.MenuItem;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import server.Main;
import server.util.LabelUtil;

/**
 * Exit: the confirm dialog, the refusal while a Convert TAF runs, Yes in a program of its own
 * (started twice in one folder, so the second start needs the lock the first freed), and the tray
 * where the display has one (a Debian tray program, wmdocker, is started when installed).
 */
@Timeout(120)
class SetupExitTest {

	static GuiCenter gui;
	/**
	 * Holds the tray program when one was started, so it is ended after all tests.
	 */
	static Process tray;

	@BeforeAll
	static void startConnected() throws Exception {
		if (new File("/usr/bin/wmdocker").canExecute()) {
			tray = new ProcessBuilder("wmdocker").start();
			// Gives the tray program time to come up before the program looks for a system tray.
			Thread.sleep(1000);
		}
		gui = start("[SOFTWARE]\nRUNTIME_SET=2\n");
		waitFor(gui::isConnect);
	}

	@AfterAll
	static void stopTray() {
		if (tray != null) tray.destroy();
	}

	@Test
	void exitAsksFirstAndIsRefusedWhileConvertTAFRuns() throws Exception {
		// A date in the Convert TAF list is what makes Exit refuse. It is removed again so the
		// window close that follows asks for confirmation instead.
		gui.AddConvertTAFDateList("20240101"); // as a Convert TAF thread does while it runs
		menu(gui, LabelUtil.menuExit);
		JDialog warning = dialog("OK");
		assertTrue(text(warning).contains("Can't Exit Program : Program is processing."));
		close(warning, "OK");
		gui.RemoveConvertTAFDateList("20240101");

		closeWindow(gui.getFrame());
		JDialog confirm = dialog("No");
		assertTrue(text(confirm).contains(LabelUtil.msg_confirm_exit_program));
		// No keeps the program running, which the visibility check then confirms.
		close(confirm, "No");
		assertTrue(gui.getFrame().isShowing());
	}

	@Test
	void trayClickAndOpenShowTheWindow() throws Exception {
		assumeTrue(SystemTray.isSupported(), "no system tray on this display");
		// The program's icon is taken as the first icon in this JVM's tray.
		TrayIcon icon = SystemTray.getSystemTray().getTrayIcons()[0];
		JFrame frame = (JFrame) gui.getFrame();
		// The first action hides the shown window and the second shows it again. The third hides
		// it, so that Open has something to show.
		fire(icon.getActionListeners(), icon);
		assertFalse(frame.isVisible());
		fire(icon.getActionListeners(), icon);
		assertTrue(frame.isVisible());
		fire(icon.getActionListeners(), icon);
		MenuItem open = icon.getPopupMenu().getItem(0);
		assertEquals("Open", open.getLabel());
		fire(open.getActionListeners(), open);
		assertTrue(frame.isVisible());

		// Item 2 of the popup is exit. Its listener is queued, not run inline, because it opens
		// the confirm dialog that is then answered No.
		MenuItem exit = icon.getPopupMenu().getItem(2);
		SwingUtilities.invokeLater(() -> exit.getActionListeners()[0].actionPerformed(new ActionEvent(exit, 0, "")));
		close(dialog("No"), "No");
	}

	@Test
	void yesEndsTheProgramAndFreesTheLockForTheNextStart() throws Exception {
		File dir = new File(DIR, "exit-run");
		deleteTree(dir);
		write("exit-run/Config/config.ini", "[SOFTWARE]\nRUNTIME_SET=2\n");
		// Both runs use the same folder, so the second start works only if the first run's Yes
		// removed the lock file.
		for (int run = 1; run <= 2; run++) {
			File out = new File(dir, "out" + run + ".txt");
			Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
					System.getProperty("java.class.path"), SetupExitTest.class.getName()).directory(dir)
					.redirectErrorStream(true).redirectOutput(out).start();
			// The child falls back to System.exit(3) after 30 seconds, so exit value 0 shows that
			// the Yes path ended the program itself.
			assertTrue(p.waitFor(60, TimeUnit.SECONDS), "still running");
			assertEquals(0, p.exitValue());
			assertTrue(read("exit-run/out" + run + ".txt").contains("Exit Program " + LabelUtil.project_name));
			assertFalse(new File(dir, LabelUtil.appName + ".lock").exists());
		}
	}

	/** The program of yesEndsTheProgram...: started, its window closed, Yes clicked. */
	public static void main(String[] args) throws Exception {
		GuiCenter gui = field(new Main(), "guiCenter");
		waitFor(gui::isConnect);
		closeWindow(gui.getFrame());
		click(dialog("No"), "Yes");
		// Waits for Yes to end the JVM. Reaching the exit call instead gives code 3, which the
		// parent's check for 0 rejects.
		Thread.sleep(30000);
		System.exit(3);
	}

	private static void closeWindow(java.awt.Window w) {
		// Dispatching WINDOW_CLOSING on the event thread acts like pressing the window's close
		// button.
		SwingUtilities.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
	}

	/**
	 * Calls each listener in turn on the event thread, with the given source.
	 */
	private static void fire(ActionListener[] listeners, Object source) throws Exception {
		edt(() -> {
			for (ActionListener l : listeners) l.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, ""));
		});
	}
}
