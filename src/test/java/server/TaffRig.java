package server;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.stream.Stream;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.file.INIFileManager;
import server.gui.GuiCenter;
import server.obj.DBLocationInfo;
import server.obj.DBTaffInfo;
import server.util.LabelUtil;
import taffsim.TaffTerminal;

/**
 * Starts the program as Main does in the test folder: TAFF 0001 (SN0000000000001) at location LOC1
 * (TXT, STD under taffout/), both TAFF ports on free ports, posting of transactions and status on.
 */
final class TaffRig {
	final File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
	int port;
	GuiCenter gui;

	TaffRig start() throws Exception {
		for (String name : new String[] { "Config", "local.db", "TAF", "ERR", "XML", "taffout" }) {
			deleteTree(new File(dir, name));
		}
		port = freePortPair();
		new File(dir, "Config").mkdirs();
		write("Config/config.ini", "[SOFTWARE]\nRUNTIME_SET=1\n[API_PROCESS]\nACTIVE_POST=1\nACTIVE_POST_STATUS=1\n[TAFF]\n"
				+ "SERVER_PORT_COMMUNICATE=" + port + "\nIS_ACTIVE_PORT_COMMUNICATE=1\nIS_ACTIVE_PORT_ONLINE=1\n[STD_FILE]\nFILE_NAME_STD=4\n");
		write("Config/config.set", "@DATE,yyyyMMdd\n@EXTENSION,txt\n#ID,,,16,L,\n#TEXT,,,,L,,\n#DATE,,,,L,ddMMyyyy\n"
				+ "#TEXT,,,,L,,\n#TIME,,,,L,HHmm\n#TEXT,,,,L,,\n#DUTY,,,,L,\n#TEXT,,,,L,,\n#TAFF,,,,L,\n");
		SQLiteManager db = new SQLiteManager();
		db.ConnectDatabase();
		db.createTableBySQLite();
		DBLocationInfo loc = new DBLocationInfo();
		loc.setLocateid("LOC1");
		loc.setPath_txt(dir + "/taffout/TXT/");
		loc.setPath_std(dir + "/taffout/STD/");
		db.insertLocation(loc);
		DBTaffInfo taff = new DBTaffInfo();
		taff.setTaffid("0001");
		taff.setLocateid("LOC1");
		taff.setSerialno("SN0000000000001");
		taff.setHardware_model("CRU-67RF");
		db.insertTaff(taff);
		db.DisconnectDatabase();

		LabelUtil.setProperties();
		System.setProperty("log4j.configurationFile", "server/resource/log4j2.xml");
		FileIOManager fileIO = new FileIOManager();
		INIFileManager iniFile = new INIFileManager(fileIO);
		fileIO.moveDBXMLToDirectory();
		gui = new GuiCenter(fileIO, iniFile, new SQLiteManager());
		gui.ini(new ServerManagement(gui, fileIO));
		await(() -> gui.isConnect());
		return this;
	}

	TaffTerminal terminal(String taffId, String serial) {
		return new TaffTerminal("127.0.0.1", port, port + 1, taffId, "CRU-67", serial, System.out);
	}

	/** Stops the terminal and waits until the program counts no TAFF connected. */
	void close(TaffTerminal t) throws Exception {
		t.close();
		await(() -> gui.getCountTAFF() == 0);
	}

	/** The Status column of the TAFF Connection table for a TAFF ID, or null. */
	String status(String taffId) throws Exception {
		return onEdt(() -> {
			for (Component c : all(gui.getTaffConnection())) {
				for (int r = 0; c instanceof JTable && r < ((JTable) c).getRowCount(); r++) {
					if (taffId.equals(((JTable) c).getValueAt(r, 1))) return (String) ((JTable) c).getValueAt(r, 5);
				}
			}
			return null;
		});
	}

	/** The messages of the TAFF Connection view. */
	String connectionText() throws Exception {
		return onEdt(() -> text(gui.getTaffConnection()));
	}

	/** The Data Transfer view, opened as its toolbar button does. */
	String dataTransferText() throws Exception {
		return onEdt(() -> {
			gui.CallDataTransfer();
			return text(gui.getPanelBody());
		});
	}

	List<String> rows(String sql) throws Exception {
		List<String> list = new ArrayList<>();
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(dir, "local.db"));
				ResultSet rs = c.createStatement().executeQuery(sql)) {
			while (rs.next()) {
				String row = rs.getString(1);
				for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++) row += "|" + rs.getString(i);
				list.add(row);
			}
		}
		return list;
	}

	/** Every file under a folder of the run: "== name" and its text. */
	String files(String folder) throws IOException {
		StringBuilder sb = new StringBuilder();
		try (Stream<Path> s = Files.walk(new File(dir, folder).toPath())) {
			for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile).sorted()::iterator) {
				sb.append("== ").append(p.getFileName()).append('\n').append(new String(Files.readAllBytes(p), StandardCharsets.ISO_8859_1));
			}
		}
		return sb.toString();
	}

	interface Check {
		boolean ok() throws Exception;
	}

	static void await(Check check) throws Exception {
		for (int i = 0; i < 150 && !check.ok(); i++) Thread.sleep(100);
		if (!check.ok()) throw new AssertionError("not reached in 15 s");
	}

	private static <T> T onEdt(java.util.concurrent.Callable<T> c) throws Exception {
		FutureTask<T> task = new FutureTask<>(c);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	private static String text(Container root) {
		StringBuilder sb = new StringBuilder();
		for (Component c : all(root)) if (c instanceof JTextArea) sb.append(((JTextArea) c).getText());
		return sb.toString();
	}

	private static List<Component> all(Container root) {
		List<Component> list = new ArrayList<>();
		for (Component c : root.getComponents()) {
			list.add(c);
			if (c instanceof Container) list.addAll(all((Container) c));
		}
		return list;
	}

	private void write(String name, String text) throws IOException {
		Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static int freePortPair() throws IOException {
		for (int i = 0; i < 50; i++) {
			int p;
			try (ServerSocket s = new ServerSocket(0)) {
				p = s.getLocalPort();
			}
			try (ServerSocket a = new ServerSocket(p); ServerSocket b = new ServerSocket(p + 1)) {
				return p;
			} catch (IOException e) {
				// taken: try another
			}
		}
		throw new IOException("no two free ports in a row");
	}

	private static void deleteTree(File f) {
		File[] kids = f.listFiles();
		if (kids != null) for (File k : kids) deleteTree(k);
		f.delete();
	}
}
