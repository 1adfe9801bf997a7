/*
 * Starts the program in this JVM on a folder with no Config, local.db or LOG, then checks what the
 * first start creates: the menus and tool bar buttons, the Data Configuration prompt, the INI
 * defaults, the DBEMPLOYEE table and one Server- log. While this instance is still running, it
 * starts a second JVM with the same class path in the same folder and reads that process's output
 * to check that it refused to start.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static server.Program.*;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import org.junit.jupiter.api.Test;

/**
 * The program's own start (Main) on a new folder, under Xvfb: main window, first-run prompt,
 * defaults in the INI, tables in local.db, the log file, and the single-instance lock.
 */
class MainStartTest {

	@Test
	void startOnNewFolderOpensMainWindowAndRefusesSecondInstance() throws Exception {
		// Deleting these first makes every run a first start, so the prompt, the INI and the table
		// checked below can only have come from this Main.
		for (String name : new String[] { "Config", "local.db", "LOG" }) {
			deleteTree(new File(DIR, name));
		}

		new Main();

		JFrame frame = window(JFrame.class);
		List<String> menus = new ArrayList<>();
		JMenuBar bar = frame.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) menus.add(bar.getMenu(i).getText());
		assertEquals(List.of("File", "Tools", "Utility", "Setup", "Help"), menus);
		List<String> tools = new ArrayList<>();
		for (JToolBar t : components(frame.getContentPane(), JToolBar.class)) {
			for (Component b : t.getComponents()) {
				if (b instanceof AbstractButton) tools.add(((AbstractButton) b).getText());
			}
		}
		assertEquals(List.of("Data Transfer", "Data Process", "TAFF Connection"), tools);

		// The lambda returns null until a showing dialog whose text contains Data Configuration
		// exists.
		JDialog prompt = waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && text(w).contains("Data Configuration")) return (JDialog) w;
			}
			return null;
		});
		assertNotNull(prompt);

		String ini = read("Config/config.ini");
		assertTrue(ini.contains("SERVER_PORT_COMMUNICATE"), ini);
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(DIR, "local.db"));
				ResultSet rs = c.getMetaData().getTables(null, null, "DBEMPLOYEE", null)) {
			assertTrue(rs.next());
		}
		// Exactly one log is expected, which holds only because the LOG folder was deleted above.
		File[] logs = new File(DIR, "LOG/Server").listFiles((d, n) -> n.startsWith("Server-"));
		assertTrue(logs != null && logs.length == 1);

		// A second start while this one holds the lock does not start the program.
		File secondOut = new File(DIR, "second.out");
		Process second = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "server.Main")
				.directory(DIR).redirectErrorStream(true).redirectOutput(secondOut).start();
		// The second process is killed after at most 8 seconds either way, so a second start that
		// wrongly keeps running cannot outlive the test.
		second.waitFor(8, TimeUnit.SECONDS);
		second.destroyForcibly().waitFor();
		String out = read("second.out");
		assertTrue(out.contains("Application Running"), out);
		assertFalse(out.contains("Start Program"), out);
	}
}
