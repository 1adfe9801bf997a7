/*
 * Starts the whole program on a fresh folder and talks to it over a real localhost socket as a
 * HanvonTerminal. The folder's INI turns on the Hanvon online and communicate ports and status and
 * transaction posting. startProgram picks a free port and writes the INI, the data format, the
 * tables, location LOC1 and three TAFF records. It then waits until the server accepts connections
 * and the TAFF Connection table exists. Tests read results back from the GUI views, the TAF, TXT,
 * STD, RAW and ERR folders, and the database. Any LabelUtil timing field a test lowers is restored
 * in finally, so later tests see the usual value.
 */
package server.hanvon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static server.Program.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import hanvonsim.HanvonTerminal;
import server.gui.GuiCenter;
import server.util.LabelUtil;

/**
 * Hanvon terminals as the program runs them: started as Main starts it, on a folder with Hanvon
 * online (and communicate) on and status and transaction posting on, TAFF records of the stand-in's
 * serials, and the stand-in terminal (stubs/hanvonsim) as the peer on a real localhost port.
 */
@Timeout(60)
class HanvonOnlineTest {
	private static GuiCenter gc;
	private static int port;

	@BeforeAll
	static void startProgram() throws Exception {
		// Port 0 asks the system for a free port. Closing the socket right away frees that port
		// for the program to bind.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		fresh("[API_PROCESS]\nACTIVE_POST=1\nACTIVE_POST_STATUS=1\n[HANVON]\nIS_ACTIVE_PORT_ONLINE=1\nSERVER_PORT_ONLINE=" + port
				+ "\nIS_ACTIVE_PORT_COMMUNICATE=1\n[STD_FILE]\nFILE_NAME_STD=4\n", "TAF", "RAW", "ERR", "XML", "OUT");
		write("Config/config.set", DATA_FORMAT);
		tables();
		location("LOC1", DIR + "/OUT/TXT/", DIR + "/OUT/STD/");
		// Each TAFF ID "010"+i is paired with serial "HV0000000"+i, so status("0101") finds the
		// terminal that checked in as HV00000001.
		for (int i = 1; i <= 3; i++) {
			taff("010" + i, "LOC1", "HV0000000" + i, "vf1000");
		}
		gc = launch();
		// Any failed connect counts as not yet listening, and waitFor tries again. Readiness also
		// needs the connection table to exist.
		waitFor(() -> {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return gc.getTaffConnectTable() != null;
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	void checkInShowsTerminalConnectedSetsClockThenReadsInfoAndPostsConnection() throws Exception {
		int getInfo = LabelUtil.hanvonTimeGetInfo;
		// The info interval is cut to one second, so the check-in after the 1.1 s sleep is due for
		// an info read. The first check-in only sets the clock.
		LabelUtil.hanvonTimeGetInfo = 1000;
		try (Socket s = new Socket("127.0.0.1", port)) {
			HanvonTerminal terminal = new HanvonTerminal(s, "HV00000001");
			assertEquals("1", terminal.checkIn());
			// Column 5 of the connection table reads "1" once the terminal is connected.
			assertEquals("1", status("0101"));
			assertTrue(view(gc::CallTAFFConnection).contains("NEW_CONNECTION ==> 0101"));
			assertTrue(view(gc::CallDataProcess).contains("[HV00000001] Set Date Time : Success"));
			// hardware returns the RESPONSE_JSON rows kept for this serial in HARDWARE_CONNECTION.
			assertTrue(hardware("HV00000001").contains("\"is_connect\":true"));

			Thread.sleep(1100);
			assertEquals("1", terminal.checkIn());
			assertTrue(view(gc::CallDataProcess).contains("[HV00000001] Get Information : Success"));
			assertTrue(hardware("HV00000001").contains("\"register_user\":0"));
		} finally {
			LabelUtil.hanvonTimeGetInfo = getInfo;
		}
	}

	@Test
	void transactionsWrittenToTafTxtStdRawPhotoAndPostQueue() throws Exception {
		File photo = new File(DIR, "face.jpg");
		// The file is seven bytes long; the check on the saved .jpg's length shows it was stored
		// whole.
		Files.write(photo.toPath(), new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9 });
		try (Socket s = new Socket("127.0.0.1", port)) {
			HanvonTerminal terminal = new HanvonTerminal(s, "HV00000002");
			assertEquals("1", terminal.checkIn());
			assertEquals("1", terminal.transaction("0001;2026-01-15 08:00:00"));
			assertEquals("1", terminal.transaction("0002;2026-01-15 08:05:00;" + photo));
		}
		String shown = view(gc::CallDataTransfer);
		// Each transaction is written in several layouts: the TAF line shown here and in the day's
		// TAF file, a comma-separated line under LOC1's text path, and a line under its standard
		// path.
		assertTrue(shown.contains("0001            *150120260800000102 000101"), shown);
		assertTrue(shown.contains("photo="), shown);
		assertTrue(read("TAF/2026/01/20260115.taf").contains("0002            *150120260805000102 000201"));
		assertTrue(read("OUT/TXT/20260115.txt").contains("0002            ,15012026,0805,*,0102"));
		assertTrue(read("OUT/STD/15JAN26.taf").contains("0000000000000001*1501202608000102000101"));
		String raw = read("RAW/DATA_ONLINE/2026/01/20260115.raw");
		// The raw JSON keeps the employee code but not the base64 photo. The photo is stored on
		// its own as a .jpg named by date, time and employee code.
		assertTrue(raw.contains("\"employee_code\":\"0002\"") && !raw.contains("capture_jpeg_base64"), raw);
		assertTrue(new File(DIR, "RAW/PIC_ONLINE/2026/01/15/20260115_080500_0002.jpg").length() == 7);
		// One queued row per transaction, both under command ID '83'.
		assertEquals(List.of("2"), query("SELECT COUNT(*) FROM POST_TRANSACTION WHERE COMMAND_ID='83' AND DEVICE_SN='HV00000002'"));
	}

	@Test
	void silentTerminalMarkedDisconnectedAfterStatusTimeout() throws Exception {
		int timeout = LabelUtil.hanvonTimeCheckStatus;
		LabelUtil.hanvonTimeCheckStatus = 3000;
		try {
			// The start time is taken before the check-in, so the elapsed time at the end can only
			// overstate the silence. A drop before 3000 ms therefore fails the check.
			long last = System.currentTimeMillis();
			try (Socket s = new Socket("127.0.0.1", port)) {
				assertEquals("1", new HanvonTerminal(s, "HV00000003").checkIn());
			}
			assertEquals("1", status("0103"));
			// The socket is already closed but the status still reads "1". The change to "0" comes
			// only from the status time-out, which waitFor polls for.
			waitFor(() -> "0".equals(status("0103")));
			assertTrue(System.currentTimeMillis() - last >= 3000, "dropped before the time-out");
			assertTrue(view(gc::CallTAFFConnection).contains("DISCONNECTED ==> 0103"));
			assertTrue(hardware("HV00000003").contains("\"is_connect\":false"));
		} finally {
			LabelUtil.hanvonTimeCheckStatus = timeout;
		}
	}

	/** GuiCenter.CheckRequestTimeClientList: clock on first contact and hourly, info every minute. */
	@Test
	void clockSetFirstAndBeforeInfoRead() throws Exception {
		int setDate = LabelUtil.hanvonTimeSetDatetime, getInfo = LabelUtil.hanvonTimeGetInfo;
		// times are kept to the second: 2.1 s apart is 2 or 3 s, calls in a row 0 or 1 s
		LabelUtil.hanvonTimeSetDatetime = 4000;
		LabelUtil.hanvonTimeGetInfo = 2000;
		try {
			// Worked trace with a 4 s clock interval and a 2 s info interval. First contact
			// returns 1 (clock) and an immediate repeat returns 0. After about 2 s the info read
			// is due and returns 2, then 0 again. After about 4 s both are due, and 1 shows that
			// the clock is chosen first.
			assertEquals(1, gc.CheckRequestTimeClientList("127.0.0.1", "HV00000009"));
			assertEquals(0, gc.CheckRequestTimeClientList("127.0.0.1", "HV00000009"));
			Thread.sleep(2100);
			assertEquals(2, gc.CheckRequestTimeClientList("127.0.0.1", "HV00000009"));
			assertEquals(0, gc.CheckRequestTimeClientList("127.0.0.1", "HV00000009"));
			Thread.sleep(2100);
			assertEquals(1, gc.CheckRequestTimeClientList("127.0.0.1", "HV00000009"));
			// a serial without a TAFF record is listed under the serial itself
			assertTrue(view(gc::CallTAFFConnection).contains("NEW_CONNECTION ==> HV00000009"));
		} finally {
			LabelUtil.hanvonTimeSetDatetime = setDate;
			LabelUtil.hanvonTimeGetInfo = getInfo;
		}
	}

	/** Lines the server cannot take are answered "0"; a transaction without a date goes to ERR. */
	@Test
	void badMessagesAnsweredZeroAndUndatedTransactionKeptInErr() throws Exception {
		try (Socket s = new Socket("127.0.0.1", port)) {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			OutputStream out = s.getOutputStream();
			// Four lines: text that is not JSON, a check-in with no serial, an unknown type, and a
			// transaction without a date. Only the last is answered "1", so the joined answers
			// read "0001".
			String[] lines = { "not json", "{\"type\":\"checkin\"}", "{\"type\":\"hello\",\"device_sn\":\"HV00000008\"}",
					"{\"type\":\"transaction\",\"device_sn\":\"HV00000008\",\"employee_code\":\"7777\"}" };
			String answers = "";
			for (String line : lines) {
				out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
				answers += in.readLine();
			}
			assertEquals("0001", answers);
		}
		// ERR starts empty in the fresh folder, so the undated transaction must be its only .err
		// file, and that file holds employee code 7777.
		File[] err = new File(DIR, "ERR").listFiles((d, n) -> n.endsWith(".err"));
		assertTrue(err != null && err.length == 1 && Files.readString(err[0].toPath()).contains("7777"));
	}

	/** Text of the view the toolbar button shows. */
	private static String view(Runnable call) throws Exception {
		// The toolbar call and the reading both run on the event dispatch thread. The text of
		// every text component in the frame is joined, so the shown view is included wherever it
		// sits.
		return onEdt(() -> {
			call.run();
			StringBuilder sb = new StringBuilder();
			for (JTextComponent c : components(gc.getFrame(), JTextComponent.class)) sb.append(c.getText());
			return sb.toString();
		});
	}

	/** Status column of the TAFF Connection table for a TAFF ID. */
	private static String status(String taffId) throws Exception {
		return onEdt(() -> {
			String result = null;
			for (JTable t : components(gc.getTaffConnection(), JTable.class)) {
				for (int r = 0; r < t.getRowCount(); r++) {
					// Column 1 holds the TAFF ID and column 5 the status. A later matching row
					// overwrites an earlier one, and the result is null when no row matches.
					if (taffId.equals(t.getValueAt(r, 1))) result = String.valueOf(t.getValueAt(r, 5));
				}
			}
			return result;
		});
	}

	private static String hardware(String sn) throws Exception {
		// Each matching row gives one JSON text, joined line by line.
		return String.join("\n", query("SELECT RESPONSE_JSON FROM HARDWARE_CONNECTION WHERE DEVICE_SN='" + sn + "'"));
	}
}
