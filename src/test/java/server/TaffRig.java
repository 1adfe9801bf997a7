package server;

import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import javax.swing.JTable;
import javax.swing.JTextArea;

import server.gui.GuiCenter;
import taffsim.TaffTerminal;

/**
 * Starts the program as Main does in the test folder: TAFF 0001 (SN0000000000001) at location LOC1
 * (TXT, STD under taffout/), both TAFF ports on free ports, posting of transactions and status on.
 */
final class TaffRig {
	/**
	 * The communication port. The terminal uses port + 1 for data.
	 */
	int port;
	GuiCenter gui;

	TaffRig start() throws Exception {
		// Both port and port + 1 must be free.
		port = freePortPair();
		// Only the communication port is set here. The data port the terminal uses is port + 1,
		// which freePortPair checked as well.
		Program.fresh("[SOFTWARE]\nRUNTIME_SET=1\n[API_PROCESS]\nACTIVE_POST=1\nACTIVE_POST_STATUS=1\n[TAFF]\n"
				+ "SERVER_PORT_COMMUNICATE=" + port + "\nIS_ACTIVE_PORT_COMMUNICATE=1\nIS_ACTIVE_PORT_ONLINE=1\n[STD_FILE]\nFILE_NAME_STD=4\n",
				"TAF", "ERR", "XML", "taffout");
		Program.write("Config/config.set", Program.DATA_FORMAT);
		Program.tables();
		// Both location folders end in "/".
		Program.location("LOC1", Program.DIR + "/taffout/TXT/", Program.DIR + "/taffout/STD/");
		Program.taff("0001", "LOC1", "SN0000000000001", "CRU-67RF");
		gui = Program.launch();
		Program.waitFor(gui::isConnect);
		return this;
	}

	TaffTerminal terminal(String taffId, String serial) {
		return new TaffTerminal("127.0.0.1", port, port + 1, taffId, "CRU-67", serial, System.out);
	}

	/** Stops the terminal and waits until the program counts no TAFF connected. */
	void close(TaffTerminal t) throws Exception {
		t.close();
		// Waiting for a count of 0 keeps the next test on this shared program from seeing this
		// terminal.
		Program.waitFor(() -> gui.getCountTAFF() == 0);
	}

	/** The Status column of the TAFF Connection table for a TAFF ID, or null. */
	String status(String taffId) throws Exception {
		// Read on the event thread. Column 1 holds the TAFF ID and column 5 the status.
		return Program.onEdt(() -> {
			for (JTable t : Program.components(gui.getTaffConnection(), JTable.class)) {
				for (int r = 0; r < t.getRowCount(); r++) {
					if (taffId.equals(t.getValueAt(r, 1))) return (String) t.getValueAt(r, 5);
				}
			}
			return null;
		});
	}

	/** The messages of the TAFF Connection view. */
	String connectionText() throws Exception {
		return Program.onEdt(() -> text(gui.getTaffConnection()));
	}

	/** The Data Transfer view, opened as its toolbar button does. */
	String dataTransferText() throws Exception {
		return Program.onEdt(() -> {
			// Switching the view changes Swing components, so it runs on the event thread.
			gui.CallDataTransfer();
			return text(gui.getPanelBody());
		});
	}

	/** Every file under a folder of the run: "== name" and its text. */
	String files(String folder) throws IOException {
		StringBuilder sb = new StringBuilder();
		// Files.walk throws if the folder does not exist.
		try (Stream<Path> s = Files.walk(new File(Program.DIR, folder).toPath())) {
			for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile).sorted()::iterator) {
				// ISO-8859-1 maps each byte to one char, so any file content reads without a
				// decoding error. Texts are joined with no separator, in sorted path order.
				sb.append("== ").append(p.getFileName()).append('\n').append(new String(Files.readAllBytes(p), StandardCharsets.ISO_8859_1));
			}
		}
		return sb.toString();
	}

	private static String text(Container root) {
		StringBuilder sb = new StringBuilder();
		for (JTextArea a : Program.components(root, JTextArea.class)) sb.append(a.getText());
		return sb.toString();
	}

	private static int freePortPair() throws IOException {
		for (int i = 0; i < 50; i++) {
			int p;
			// Port 0 asks the system for any free port. Binding p and p + 1 together then checks
			// that the pair is free.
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
}
