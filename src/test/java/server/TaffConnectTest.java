/*
 * Starts one program for the whole class and has each test connect a terminal to it. Each test
 * then polls the TAFF Connection view, its table and local.db until they show the expected result.
 * The program and database are shared, so each test closes its terminal and waits for a count of
 * zero. That keeps "Count Connection = 1" true for the next test.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import taffsim.TaffTerminal;

/**
 * A TAFF terminal (the stand-in) on the program's communication port, the program started as Main
 * does: connection views and table, its status (06), and a terminal the program does not know.
 */
@Timeout(60)
class TaffConnectTest {
	static TaffRig rig;

	@BeforeAll
	static void start() throws Exception {
		rig = new TaffRig().start();
	}

	@Test
	void connectAndDisconnectShowInViewTableAndList() throws Exception {
		// This ID and serial match the DBTAFF row the rig inserts.
		TaffTerminal t = rig.terminal("0001", "SN0000000000001");
		assertTrue(t.connectComm());
		// Column 5 of the table row for 0001 must read "1". The view text accumulates, so contains
		// is enough.
		Program.waitFor(() -> "1".equals(rig.status("0001")) && rig.connectionText().contains("NEW_CONNECTION ==> 0001  ,  Count Connection = 1\n"));

		// Utility > View List Connection
		rig.gui.CallTAFFConnection();
		// The view is opened first, then the list of connected devices is written into it.
		rig.gui.showTAFFConnectList();
		Program.waitFor(() -> rig.connectionText().contains("Count Connection = 1\n*********** List Device Connecting ***********\n [ 1 ] 0001\n"));

		t.close();
		Program.waitFor(() -> "0".equals(rig.status("0001")) && rig.connectionText().contains("DISCONNECTED ==> 0001  ,  Count Connection = 0\n"));
		rig.gui.showTAFFConnectList();
		// endsWith checks the latest output, since earlier lines stay in the view.
		Program.waitFor(() -> rig.connectionText().endsWith("*********** Device Not Connecting ***********\n"));
	}

	@Test
	void statusMarksHardwareConnected() throws Exception {
		TaffTerminal t = rig.terminal("0001", "SN0000000000001");
		assertTrue(t.connectComm());
		assertTrue(t.sendStatus());
		// The status post arrives asynchronously, so the row is polled for.
		Program.waitFor(() -> !Program.query("SELECT RESPONSE_JSON FROM HARDWARE_CONNECTION WHERE DEVICE_SN='SN0000000000001'").isEmpty());
		String json = Program.query("SELECT RESPONSE_JSON FROM HARDWARE_CONNECTION WHERE DEVICE_SN='SN0000000000001'").get(0);
		assertTrue(json.contains("\"is_connect\":true") && json.contains("\"register_user\":0"), json);
		rig.close(t);
	}

	/** Known by nothing in DBTAFF: shown as not found, its status not kept, its output to ERR. */
	@Test
	void unknownTerminal() throws Exception {
		// No DBTAFF row has ID 0999.
		TaffTerminal t = rig.terminal("0999", "SN0000000000999");
		assertTrue(t.connectComm());
		Program.waitFor(() -> rig.connectionText().contains("NEW_CONNECTION ==> 0999  ,  Count Connection = 1 , Not Found in TAFF Connection List\n"));
		assertTrue(t.sendStatus());
		assertTrue(t.connectData());
		String rec = t.punch("2001,I,02012026090000");
		// The transaction is still acknowledged, with sequence 0001.
		assertEquals("1,0001", t.sendTransaction("84", rec));
		assertTrue(rig.files("TAF").contains(rec), rig.files("TAF"));
		// In the files() output, a file named 20260102.txt (from the date 02012026) is followed by
		// the record starting 2001.
		assertTrue(rig.files("ERR").contains("20260102.txt\n2001"), rig.files("ERR"));
		// Gives the status post time to happen, so an empty result is meaningful.
		Thread.sleep(500);
		List<String> hw = Program.query("SELECT DEVICE_SN FROM HARDWARE_CONNECTION WHERE DEVICE_SN<>'SN0000000000001'");
		assertEquals(List.of(), hw);
		rig.close(t);
	}
}
