package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/**
 * The program's own start (Main) on a new folder, under Xvfb: main window, first-run prompt,
 * defaults in the INI, tables in local.db, the log file, and the single-instance lock.
 */
class MainStartTest {

	@Test
	void startOnNewFolderOpensMainWindowAndRefusesSecondInstance() throws Exception {
		File dir = new File(System.getProperty("user.dir"));
		for (String name : new String[] { "Config", "local.db", "LOG" }) {
			deleteTree(new File(dir, name));
		}

		new Main();

		JFrame frame = waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JFrame && w.isShowing()) return (JFrame) w;
			}
			return null;
		});
		List<String> menus = new ArrayList<>();
		JMenuBar bar = frame.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) menus.add(bar.getMenu(i).getText());
		assertEquals(List.of("File", "Tools", "Utility", "Setup", "Help"), menus);
		List<String> tools = new ArrayList<>();
		for (Component c : all(frame.getContentPane())) {
			if (c instanceof JToolBar) {
				for (Component b : ((JToolBar) c).getComponents()) {
					if (b instanceof AbstractButton) tools.add(((AbstractButton) b).getText());
				}
			}
		}
		assertEquals(List.of("Data Transfer", "Data Process", "TAFF Connection"), tools);

		JDialog prompt = waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && text((JDialog) w).contains("Data Configuration")) return (JDialog) w;
			}
			return null;
		});
		assertNotNull(prompt);

		String ini = Files.readString(new File(dir, "Config/config.ini").toPath(), StandardCharsets.UTF_8);
		assertTrue(ini.contains("SERVER_PORT_COMMUNICATE"), ini);
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(dir, "local.db"));
				ResultSet rs = c.getMetaData().getTables(null, null, "DBEMPLOYEE", null)) {
			assertTrue(rs.next());
		}
		File[] logs = new File(dir, "LOG/Server").listFiles((d, n) -> n.startsWith("Server-"));
		assertTrue(logs != null && logs.length == 1);

		// A second start while this one holds the lock does not start the program.
		File secondOut = new File(dir, "second.out");
		Process second = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "server.Main")
				.directory(dir).redirectErrorStream(true).redirectOutput(secondOut).start();
		second.waitFor(8, TimeUnit.SECONDS);
		second.destroyForcibly().waitFor();
		String out = Files.readString(secondOut.toPath(), StandardCharsets.UTF_8);
		assertTrue(out.contains("Application Running"), out);
		assertFalse(out.contains("Start Program"), out);
	}

	interface Probe<T> { T get(); }

	private static <T> T waitFor(Probe<T> probe) throws InterruptedException {
		for (int i = 0; i < 150; i++) {
			T t = probe.get();
			if (t != null) return t;
			Thread.sleep(100);
		}
		throw new AssertionError("not shown in time");
	}

	private static List<Component> all(Container root) {
		List<Component> list = new ArrayList<>();
		for (Component c : root.getComponents()) {
			list.add(c);
			if (c instanceof Container) list.addAll(all((Container) c));
		}
		return list;
	}

	private static String text(JDialog d) {
		StringBuilder sb = new StringBuilder();
		for (Component c : all(d.getContentPane())) {
			if (c instanceof JLabel) sb.append(((JLabel) c).getText());
			if (c instanceof JTextComponent) sb.append(((JTextComponent) c).getText());
		}
		return sb.toString();
	}

	private static void deleteTree(File f) {
		File[] kids = f.listFiles();
		if (kids != null) for (File k : kids) deleteTree(k);
		f.delete();
	}
}
