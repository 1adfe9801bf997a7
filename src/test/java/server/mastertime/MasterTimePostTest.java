/*
 * Checks masterTime posting against MasterTimeServer and the queue tables that MasterTimeFixture
 * empties. The first test queues rows through the program's own code: a transaction through
 * FileIOTransaction, and a Hanvon check-in with an enrolment through HanvonServerOnline. It then
 * runs AutoSw3rdPartyAPIThread until the queues are empty and reads what the server received from
 * its state JSON. The second test runs AutoPostTransactionAPI once for each failing case: a
 * refused token, an unreachable server, and a rejected row.
 */
package server.mastertime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import server.Program;
import server.file.FileIOTransaction;
import server.hanvon.HanvonServerOnline;
import server.mastertime.obj.PostTransactionObj;
import server.obj.FormatFileTrans;

/**
 * Posting to masterTime: what the terminals queue (a transaction, a device coming on line, an
 * enrolment) reaches the API stand-in through AutoSw3rdPartyAPIThread, and a sent row leaves its
 * queue; a row that was not taken stays, or goes to POST_TRANSACTION_FAIL when the API rejects it.
 */
class MasterTimePostTest {

	private static final String POSTS = "ACTIVE_POST=1\nACTIVE_POST_STATUS=1\nACTIVE_POST_ENROLL_EMPLOYEE=1\n";

	@Test
	@Timeout(60)
	void queuedTransactionConnectionAndEnrolmentReachTheAPI() throws Exception {
		int hanvonPort;
		// This free port is for HanvonServerOnline. Only the online port is on, since the INI
		// switches communicate off.
		try (ServerSocket free = new ServerSocket(0)) {
			hanvonPort = free.getLocalPort();
		}
		MasterTimeFixture f = new MasterTimeFixture("mt-post", MasterTimeFixture.TOKEN, POSTS,
				"[HANVON]\nIS_ACTIVE_PORT_ONLINE=1\nIS_ACTIVE_PORT_COMMUNICATE=0\nSERVER_PORT_ONLINE=" + hanvonPort);
		// terminal replaces any row with the same ID or serial. W702's serial is the one the enrol
		// message below uses.
		MasterTimeFixture.terminal("W701", "W7TAFF0001", "CRU-67RF");
		MasterTimeFixture.terminal("W702", "W7HV000001", "VF1000");

		// a TAFF online transaction, as OnlineClientThread hands it on
		FormatFileTrans trans = new FormatFileTrans();
		assertTrue(trans.setTransaction("{\"employee_code\":\"2001\",\"transaction_date_time\":\"2026-12-11 08:00:00\",\"device_code\":\"W701\"}", "127.0.0.1"));
		// The type is set to the program's transaction source ID before transEventAction queues
		// the row.
		trans.setTypeTransaction(Integer.parseInt(f.fileIO.getTransSourceID()));
		new FileIOTransaction(f.gui, f.fileIO).transEventAction(trans);
		// a Hanvon terminal checks in (connection) and reports an enrolment
		HanvonServerOnline online = new HanvonServerOnline(f.gui, f.fileIO, f.sqLite);
		online.OpenServer();
		try (Socket s = new Socket("127.0.0.1", hanvonPort)) {
			OutputStream out = s.getOutputStream();
			out.write(("{\"type\":\"enroll\",\"device_sn\":\"W7HV000001\",\"employee_code\":\"3001\","
					+ "\"transaction_date_time\":\"2026-12-11 09:00:00\",\"card_serial_number\":\"CAFE01\"}\n").getBytes(StandardCharsets.UTF_8));
			// "1" means the server took the message. The device is recorded as connected, and its
			// enrolment is queued.
			assertEquals("1", new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine());
		} finally {
			online.CloseServer();
		}
		// The two queued rows match the transaction and the enrolment the server later receives.
		// The connection waits in its own table.
		assertEquals(2, MasterTimeFixture.count("SELECT COUNT(*) FROM POST_TRANSACTION"));
		assertEquals(1, MasterTimeFixture.count("SELECT COUNT(*) FROM HARDWARE_CONNECTION WHERE DEVICE_SN = 'W7HV000001'"));

		AutoSw3rdPartyAPIThread thread = new AutoSw3rdPartyAPIThread(f.gui, f.fileIO);
		thread.start();
		try {
			Program.waitFor(() -> {
				try {
					// A failed count is read as not finished yet, so waitFor keeps polling.
					return MasterTimeFixture.count("SELECT COUNT(*) FROM POST_TRANSACTION") == 0
							&& MasterTimeFixture.count("SELECT COUNT(*) FROM HARDWARE_CONNECTION") == 0;
				} catch (Exception e) {
					return false;
				}
			});
		} finally {
			thread.setDone(false);
			f.stop();
		}

		// state holds what the server took, with transactions, connections and enrolments kept
		// apart.
		JSONObject state = new JSONObject(f.api.state());
		JSONObject posted = state.getJSONArray("transactions").getJSONObject(0);
		assertEquals("2001", posted.getString("employee_code"));
		assertEquals("W701", posted.getString("device_code"));
		assertFalse(posted.getString("transaction_date_time").isEmpty());
		assertTrue(state.getJSONObject("connections").getJSONObject("W7HV000001").getBoolean("is_connect"));
		JSONObject enrolment = state.getJSONArray("enrolments").getJSONObject(0);
		assertEquals("3001", enrolment.getJSONObject("employee").getString("employee_code"));
		assertEquals("CAFE01", enrolment.getJSONObject("employee").getString("card_serial_number"));
		assertEquals("W7HV000001", enrolment.getString("device_sn"));
		assertFalse(enrolment.getString("send_date_time").isEmpty());
		// Every row was taken, so none reached the fail table.
		assertEquals(0, MasterTimeFixture.count("SELECT COUNT(*) FROM POST_TRANSACTION_FAIL"));
	}

	@Test
	@Timeout(60)
	void rowNotTakenStaysOrGoesToTheFailTable() throws Exception {
		// The fixture sends "not-the-token" while the server expects TOKEN, so the login is
		// refused.
		MasterTimeFixture f = new MasterTimeFixture("mt-post-fail", "not-the-token", POSTS, "");
		PostTransactionObj row = new PostTransactionObj().getDataPostTransactionObj("83",
				"4001            I11122026080000W701 000101   00", "{\"employee_code\":\"4001\",\"transaction_date_time\":\"\"}", "", "");
		assertNotNull(row);
		assertTrue(f.sqLite.insertPostTransaction(row));

		// the token is refused: nothing is posted, the row stays
		new AutoPostTransactionAPI(f.gui, f.fileIO, f.server(), f.sqLite).run();
		assertEquals(1, MasterTimeFixture.count("SELECT COUNT(*) FROM POST_TRANSACTION"));
		// The login, answered 401, is the only request. No transaction post was tried.
		assertEquals(new JSONArray().put("POST /api/v1/auth/login/software3rdparty [401]").toString(),
				new JSONArray(f.api.requests()).toString());

		// the API cannot be reached: the row stays
		f.stop();
		new AutoPostTransactionAPI(f.gui, f.fileIO, f.server(), f.sqLite).run();
		assertEquals(1, MasterTimeFixture.count("SELECT COUNT(*) FROM POST_TRANSACTION"));

		// the API rejects the row (its record gives no date): it moves to the fail table
		MasterTimeFixture g = new MasterTimeFixture("mt-post-fail", MasterTimeFixture.TOKEN, POSTS, "");
		assertTrue(g.sqLite.insertPostTransaction(new PostTransactionObj().getDataPostTransactionObj("83", "short",
				"{\"employee_code\":\"4002\"}", "", "")));
		new AutoPostTransactionAPI(g.gui, g.fileIO, g.server(), g.sqLite).run();
		g.stop();
		// The server answers the post with 400. The row leaves the queue and lands in the fail
		// table with its DATA_REQUEST kept as 'short'.
		assertEquals(0, MasterTimeFixture.count("SELECT COUNT(*) FROM POST_TRANSACTION"));
		assertEquals(1, MasterTimeFixture.count("SELECT COUNT(*) FROM POST_TRANSACTION_FAIL WHERE DATA_REQUEST = 'short'"));
		assertTrue(g.api.requests().contains("POST /api/v1/time-attendance/transactions [400]"));
	}
}
