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
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import server.base.SQLiteManager;
import server.gui.GuiCenter;

/**
 * Support of the tests that run the program (not a test itself): the test folder (Config, local.db
 * and the other folders the program works in), the start with new Main() as the start command does
 * it, and its windows driven as a user does: menu items, dialog fields and buttons, file choosers.
 */
public final class Program {

	/**
	 * The working folder of the run. Every path these helpers take is under it, and it is the same
	 * folder new Main() works in.
	 */
	public static final File DIR = new File(System.getProperty("user.dir"));

	/** The data format (config.set) the Data Configuration screen saves by default. */
	public static final String DATA_FORMAT = "@DATE,yyyyMMdd\n@EXTENSION,txt\n#ID,,,16,L,\n#TEXT,,,,L,,\n#DATE,,,,L,ddMMyyyy\n"
			+ "#TEXT,,,,L,,\n#TIME,,,,L,HHmm\n#TEXT,,,,L,,\n#DUTY,,,,L,\n#TEXT,,,,L,,\n#TAFF,,,,L,\n";

	private Program() {
	}

	/** Starts the program on a fresh Config (only this INI text) and local.db. */
	public static GuiCenter start(String ini) throws Exception {
		fresh(ini);
		return launch();
	}

	/** Deletes Config, local.db and these folders of the test folder, then writes this config.ini. */
	public static void fresh(String ini, String... folders) throws Exception {
		deleteTree(new File(DIR, "Config"));
		deleteTree(new File(DIR, "local.db"));
		for (String name : folders) deleteTree(new File(DIR, name));
		write("Config/config.ini", ini);
	}

	/**
	 * The start of the Trans* tests: what the Data Configuration screen saves (config.set, the CRU65
	 * STD settings, RUNTIME_SET=1) and a local.db with location L01 (TXT and STD folders under OUT),
	 * TAFF 0001 and duty 1 put out as I; returns once the program is connected.
	 */
	public static GuiCenter startWithLocation() throws Exception {
		fresh("[SOFTWARE]\nRUNTIME_SET=1\n[API_PROCESS]\nACTIVE_POST=1\n[STD_FILE]\n"
				+ "FILE_NAME_STD=2\nFORMAT_STD=16\nSAVE_SECOND=0\nTAFF_FORMAT=4\nSUB_DIRECTORY=0\n", "TAF", "ERR", "OUT");
		write("Config/config.set", "@DATE,yyyyMMdd\n@EXTENSION,txt\n#ID,,,,L,\n#TEXT,,,,L,,\n#DATE,,,,L,ddMMyyyy\n"
				+ "#TEXT,,,,L,,\n#TIME,,,,L,HHmm\n#TEXT,,,,L,,\n#DUTY,,,,L,\n");
		tables();
		location("L01", new File(DIR, "OUT/TXT").getPath(), new File(DIR, "OUT/STD").getPath());
		taff("0001", "L01", "SN0001", "TAFF-X");
		sql("INSERT INTO DBDUTY VALUES(?,?,?)", "1", "I", "In");
		GuiCenter gui = launch();
		waitFor(gui::isConnect);
		return gui;
	}

	/** A transaction record: 47 characters ending with the XOR check code. */
	public static String record(String id, String duty, String ddMMyyyy, String hhmmss, String taff, String seq) {
		// The parts are a 16-character ID, duty, an 8-character date, a 6-character time, the TAFF
		// ID padded to 5, the sequence, then "01" and three spaces. With a one-character duty and
		// a four-character sequence that makes 45 characters. For example, T5001 is padded with 11
		// spaces.
		String r = String.format("%-16s%s%s%s%-5s%s01   ", id, duty, ddMMyyyy, hhmmss, taff, seq);
		int x = 0;
		// The check code is the XOR of all the characters before it, written as two uppercase hex
		// digits. The mask keeps it to two digits.
		for (char c : r.toCharArray()) x ^= c;
		return r + String.format("%02X", x & 0xff);
	}

	/** new Main() in the test folder; its GuiCenter. */
	public static GuiCenter launch() throws Exception {
		// Main's constructor starts the program. Its private field named guiCenter is read by
		// reflection, so that field must keep this name.
		return field(new Main(), "guiCenter");
	}

	/** local.db with the program's tables. */
	public static void tables() {
		// The tables are made by the program's own SQLiteManager, so the schema is the program's.
		// Run this before sql(), location() or taff() insert rows.
		SQLiteManager sql = new SQLiteManager();
		sql.ConnectDatabase();
		sql.createTableBySQLite();
		sql.DisconnectDatabase();
	}

	public static void location(String id, String txt, String std) throws Exception {
		// The insert is positional: ID, "Gate", the TXT folder and the STD folder, in the column
		// order the program creates.
		sql("INSERT INTO DBLOCATION VALUES(?,?,?,?)", id, "Gate", txt, std);
	}

	public static void taff(String id, String location, String serial, String model) throws Exception {
		sql("INSERT INTO DBTAFF VALUES(?,?,?,?,?)", id, location, "Gate " + id, serial, model);
	}

	public static File write(String path, String text) throws Exception {
		File f = new File(DIR, path);
		// Parent folders are made first, so paths like TAF/2024/03/... can be written after
		// fresh() has deleted them.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	/** The file's text, "" when it can not be read. */
	public static String read(String path) {
		try {
			return new String(Files.readAllBytes(new File(DIR, path).toPath()), StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			// A missing file reads as "", so waitFor can poll for a file the program has not
			// written yet.
			return "";
		}
	}

	public static void sql(String update, String... values) throws Exception {
		// Each call opens and closes its own connection, so no connection stays open beside the
		// program's.
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(DIR, "local.db"));
				PreparedStatement st = c.prepareStatement(update)) {
			// Every value is bound as a string. JDBC parameter indexes start at 1.
			for (int i = 0; i < values.length; i++) st.setString(i + 1, values[i]);
			st.executeUpdate();
		}
	}

	/** The rows of the query, cells joined by "|". */
	public static List<String> query(String select) throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(DIR, "local.db"));
				ResultSet rs = c.createStatement().executeQuery(select)) {
			while (rs.next()) {
				StringBuilder sb = new StringBuilder();
				// A NULL cell appears as the text "null".
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) sb.append(i > 1 ? "|" : "").append(rs.getString(i));
				rows.add(sb.toString());
			}
		}
		return rows;
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) throws Exception {
		// getDeclaredField finds only fields declared on the object's own class, not inherited
		// ones.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	/** Clicks the menu item (or toolbar button) with this text in the main window. */
	public static void menu(GuiCenter gui, String item) {
		// Toolbar buttons are searched before menu items. The first item whose text matches
		// exactly is clicked.
		List<AbstractButton> items = new ArrayList<>(components(gui.getFrame().getContentPane(), AbstractButton.class));
		for (int i = 0; i < gui.getFrame().getJMenuBar().getMenuCount(); i++) {
			addItems(gui.getFrame().getJMenuBar().getMenu(i), items);
		}
		for (AbstractButton b : items) {
			if (item.equals(b.getText())) {
				// invokeLater, not invokeAndWait, because the click may open a modal dialog.
				// invokeAndWait would block here until that dialog closed, so window(), dialog()
				// or choose() could never reach it.
				SwingUtilities.invokeLater(b::doClick);
				return;
			}
		}
		throw new AssertionError("no menu item " + item);
	}

	private static void addItems(JMenu menu, List<AbstractButton> items) {
		for (Component c : menu.getMenuComponents()) {
			// Submenus are walked into. Separators and other components are skipped.
			if (c instanceof JMenu) addItems((JMenu) c, items);
			else if (c instanceof JMenuItem) items.add((JMenuItem) c);
		}
	}

	/** The showing window of this class. */
	public static <T extends Window> T window(Class<T> type) throws Exception {
		// Window.getWindows() also returns hidden and disposed windows, so only showing ones
		// count.
		return waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) return type.cast(w);
			}
			return null;
		});
	}

	/** The showing dialog that has a button with this text. */
	public static JDialog dialog(String button) throws Exception {
		return waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && button((JDialog) w, button) != null) return (JDialog) w;
			}
			return null;
		});
	}

	/** Clicks the button and waits until its dialog is closed. */
	public static void close(JDialog d, String button) throws Exception {
		click(d, button);
		// null means "not yet" to waitFor, so this polls until the dialog stops showing.
		waitFor(() -> d.isShowing() ? null : d);
	}

	/** The text of the showing message dialog, closed with its OK button. */
	public static String message() throws Exception {
		JDialog d = waitFor(() -> {
			for (Window w : Window.getWindows()) {
				// A message dialog is recognised by an OK button and exactly one text component. A
				// dialog with more fields does not match.
				if (w instanceof JDialog && w.isShowing() && button((JDialog) w, "OK") != null
						&& components((JDialog) w, JTextComponent.class).size() == 1) return (JDialog) w;
			}
			return null;
		});
		String text = components(d, JTextComponent.class).get(0).getText();
		close(d, "OK");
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
		// Selection and approval run on the event thread. Without multi-selection only files[0] is
		// used, so at least one file must be given.
		SwingUtilities.invokeLater(() -> {
			if (chooser.isMultiSelectionEnabled()) chooser.setSelectedFiles(files);
			else chooser.setSelectedFile(files[0]);
			chooser.approveSelection();
		});
		return chooser;
	}

	public static void click(Container c, String text) {
		AbstractButton b = button(c, text);
		// If no button has this text, b is null and this throws NullPointerException on the
		// calling thread.
		SwingUtilities.invokeLater(b::doClick);
	}

	private static AbstractButton button(Container c, String text) {
		for (AbstractButton b : components(c, AbstractButton.class)) {
			if (text.equals(b.getText())) return b;
		}
		return null;
	}

	/** The texts of the labels and text components under c, a line each. */
	public static String text(Container c) {
		StringBuilder sb = new StringBuilder();
		for (JLabel l : components(c, JLabel.class)) sb.append(l.getText()).append('\n');
		for (JTextComponent t : components(c, JTextComponent.class)) sb.append(t.getText()).append('\n');
		return sb.toString();
	}

	/** The first table of the main window, once it shows. */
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
			// A matching container is still searched into, so results are depth-first and get(0)
			// is the outermost, earliest match.
			if (c instanceof Container) list.addAll(components((Container) c, type));
		}
		return list;
	}

	public interface Probe<T> {
		T get() throws Exception;
	}

	/** The probe's first result that is neither null nor false, within 30 s. */
	public static <T> T waitFor(Probe<T> probe) throws Exception {
		// 300 tries 100 ms apart is about 30 s plus the probes' own time. Boolean.FALSE counts as
		// not yet, so probes like gui::isConnect work. An exception from the probe ends the wait
		// at once.
		for (int i = 0; i < 300; i++) {
			T t = probe.get();
			if (t != null && !Boolean.FALSE.equals(t)) return t;
			Thread.sleep(100);
		}
		throw new AssertionError("not reached in time");
	}

	/** Runs r on the event thread and waits for it. */
	public static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Calls c on the event thread; its result. */
	public static <T> T onEdt(Callable<T> c) throws Exception {
		FutureTask<T> task = new FutureTask<>(c);
		SwingUtilities.invokeAndWait(task);
		// get() rethrows an exception thrown by c, wrapped in ExecutionException.
		return task.get();
	}

	public static void deleteTree(File f) {
		// listFiles() is null for a plain file or a missing path, so both are accepted. A failed
		// delete is ignored.
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) deleteTree(c);
		}
		f.delete();
	}
}
