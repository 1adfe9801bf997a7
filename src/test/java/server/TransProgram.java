package server;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import server.base.SQLiteManager;
import server.gui.GuiCenter;

/**
 * Support of the Trans* tests (not a test itself). start() writes what the Data Configuration
 * screen saves (config.set, the CRU65 STD settings, RUNTIME_SET=1) and a local.db with location
 * L01 (TXT and STD folders under OUT) and TAFF 0001, then starts the program with new Main() in
 * the test folder. The other methods drive its windows as a user does: menu items, dialog fields
 * and buttons, file choosers.
 */
public final class TransProgram {

	public static final File DIR = new File(System.getProperty("user.dir"));

	private TransProgram() {
	}

	public static GuiCenter start() throws Exception {
		for (String name : new String[] { "Config", "local.db", "TAF", "ERR", "OUT" }) {
			deleteTree(new File(DIR, name));
		}
		write("Config/config.ini", "[SOFTWARE]\nRUNTIME_SET=1\n[API_PROCESS]\nACTIVE_POST=1\n[STD_FILE]\n"
				+ "FILE_NAME_STD=2\nFORMAT_STD=16\nSAVE_SECOND=0\nTAFF_FORMAT=4\nSUB_DIRECTORY=0\n");
		write("Config/config.set", "@DATE,yyyyMMdd\n@EXTENSION,txt\n#ID,,,,L,\n#TEXT,,,,L,,\n#DATE,,,,L,ddMMyyyy\n"
				+ "#TEXT,,,,L,,\n#TIME,,,,L,HHmm\n");
		SQLiteManager sql = new SQLiteManager();
		sql.ConnectDatabase();
		sql.createTableBySQLite();
		sql.DisconnectDatabase();
		sql("INSERT INTO DBLOCATION VALUES(?,?,?,?)", "L01", "Gate", new File(DIR, "OUT/TXT").getPath(),
				new File(DIR, "OUT/STD").getPath());
		sql("INSERT INTO DBTAFF VALUES(?,?,?,?,?)", "0001", "L01", "Front", "SN0001", "TAFF-X");

		Main main = new Main();
		Field field = Main.class.getDeclaredField("guiCenter");
		field.setAccessible(true);
		GuiCenter gui = (GuiCenter) field.get(main);
		waitFor(() -> gui.isConnect() ? gui : null);
		return gui;
	}

	/** A transaction record: 47 characters ending with the XOR check code. */
	public static String record(String id, String duty, String ddMMyyyy, String hhmmss, String taff, String seq) {
		String r = String.format("%-16s%s%s%s%-5s%s01   ", id, duty, ddMMyyyy, hhmmss, taff, seq);
		int x = 0;
		for (char c : r.toCharArray()) x ^= c;
		return r + String.format("%02X", x & 0xff);
	}

	public static File write(String path, String text) throws Exception {
		File f = new File(DIR, path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
		return f;
	}

	public static String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(DIR, path).toPath()), StandardCharsets.ISO_8859_1);
	}

	public static void sql(String update, String... values) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(DIR, "local.db"));
				PreparedStatement st = c.prepareStatement(update)) {
			for (int i = 0; i < values.length; i++) st.setString(i + 1, values[i]);
			st.executeUpdate();
		}
	}

	public static List<String> query(String select) throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(DIR, "local.db"));
				ResultSet rs = c.createStatement().executeQuery(select)) {
			while (rs.next()) {
				StringBuilder sb = new StringBuilder();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) sb.append(i > 1 ? "|" : "").append(rs.getString(i));
				rows.add(sb.toString());
			}
		}
		return rows;
	}

	/** Clicks the menu item with this text in the main window's menu bar. */
	public static void menu(GuiCenter gui, String item) throws Exception {
		JMenuItem found = null;
		for (int i = 0; i < gui.getFrame().getJMenuBar().getMenuCount() && found == null; i++) {
			found = find(gui.getFrame().getJMenuBar().getMenu(i), item);
		}
		final JMenuItem click = found;
		SwingUtilities.invokeLater(() -> click.doClick());
	}

	private static JMenuItem find(JMenu menu, String item) {
		for (Component c : menu.getMenuComponents()) {
			if (c instanceof JMenu) {
				JMenuItem m = find((JMenu) c, item);
				if (m != null) return m;
			} else if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText())) {
				return (JMenuItem) c;
			}
		}
		return null;
	}

	/** The showing window of this class. */
	public static <T extends Window> T window(Class<T> type) throws Exception {
		return waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) return type.cast(w);
			}
			return null;
		});
	}

	/** The text of the showing message dialog, closed with its OK button. */
	public static String message() throws Exception {
		JDialog d = waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && button((JDialog) w, "OK") != null
						&& components((JDialog) w, JTextComponent.class).size() == 1) return (JDialog) w;
			}
			return null;
		});
		String text = components(d, JTextComponent.class).get(0).getText();
		click(d, "OK");
		waitFor(() -> d.isShowing() ? null : d);
		return text;
	}

	/** Chooses these files (or a folder) in the showing file chooser, which it returns. */
	public static JFileChooser choose(File... files) throws Exception {
		JFileChooser chooser = waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					List<JFileChooser> list = components((JDialog) w, JFileChooser.class);
					if (!list.isEmpty()) return list.get(0);
				}
			}
			return null;
		});
		SwingUtilities.invokeLater(() -> {
			if (chooser.isMultiSelectionEnabled()) chooser.setSelectedFiles(files);
			else chooser.setSelectedFile(files[0]);
			chooser.approveSelection();
		});
		return chooser;
	}

	public static void click(Container c, String text) {
		AbstractButton b = button(c, text);
		SwingUtilities.invokeLater(() -> b.doClick());
	}

	private static AbstractButton button(Container c, String text) {
		for (AbstractButton b : components(c, AbstractButton.class)) {
			if (text.equals(b.getText())) return b;
		}
		return null;
	}

	public static JTable table(GuiCenter gui) throws Exception {
		return waitFor(() -> {
			List<JTable> tables = components(gui.getFrame().getContentPane(), JTable.class);
			return tables.isEmpty() || !tables.get(0).isShowing() ? null : tables.get(0);
		});
	}

	/** The cells of the table, a row a line, cells joined by "|". */
	public static String rows(JTable table) {
		StringBuilder sb = new StringBuilder();
		for (int r = 0; r < table.getRowCount(); r++) {
			for (int c = 0; c < table.getColumnCount(); c++) sb.append(c > 0 ? "|" : "").append(table.getValueAt(r, c));
			sb.append('\n');
		}
		return sb.toString();
	}

	public static <T> List<T> components(Container root, Class<T> type) {
		List<T> list = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) list.add(type.cast(c));
			if (c instanceof Container) list.addAll(components((Container) c, type));
		}
		return list;
	}

	public static <T> T waitFor(Supplier<T> probe) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			T t = probe.get();
			if (t != null) return t;
			Thread.sleep(100);
		}
		throw new AssertionError("not reached in time");
	}

	private static void deleteTree(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) deleteTree(c);
		}
		f.delete();
	}
}
