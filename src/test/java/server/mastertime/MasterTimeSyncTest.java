/*
 * Each test builds a MasterTimeFixture, queues jobs on its API with job(), and runs the real
 * workers until SYNC_JOB_INFO shows enough confirmed or answered rows, using answered() and
 * confirmed() as wait conditions. The workers are then stopped and ResponseJobProcessAPI runs once
 * on the test thread to report the answered rows. Finally jobs() reads the API's state keyed by
 * UUID and checks it. The static counter used by job() is shared by all three tests, so creation
 * times keep rising across them.
 */
package server.mastertime;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import golfz.mj.server.socketmanager.ServerSocketManager;
import server.Program;
import server.mastertime.obj.SyncJobInfoObj;
import server.mastertime.util.JSonUtil;
import server.taff.TAFFServerProcessJob;
import taffsim.TaffTerminal;

/**
 * Sync jobs: SyncJobProcessAPI takes the API's jobs into SYNC_JOB_INFO and confirms them; a TAFF
 * job runs on the terminal stand-in through TAFFServerProcessJob (an overdue one, or one for a
 * terminal that is not connected, is answered failed), a Hanvon job through HardwareProcessJob
 * and the SDK stand-in; ResponseJobProcessAPI reports each result, and a failed job that may not
 * fail goes back to its terminal instead, unless it is overdue.
 */
class MasterTimeSyncTest {

	/**
	 * Under these settings a job created 10 days ago counts as overdue while one created now does
	 * not, which is what the t3 and r2 expectations rely on.
	 */
	private static final String SYNC = "ACTIVE_SYNC_JOB=1\nSYNC_JOB_INTERVAL_SEC=1\nACTIVE_SYNC_JOB_OVERDUE=1\nSYNC_JOB_OVERDUE_DATE=3\n";

	@Test
	@Timeout(90)
	void taffJobsRunOnTheTerminalAndTheirResultsReachTheAPI() throws Exception {
		// The port is found before the manager is built, because ServerSocketManager reads 0 as
		// the INI COMMUNICATION_PORT rather than as "any free port"; the probe socket is closed so
		// that the manager can bind the number.
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		MasterTimeFixture f = new MasterTimeFixture("mt-sync-taff", MasterTimeFixture.TOKEN, SYNC,
				"[SERVER]\nNETWORK_FEATURE=2\n[TAFF]\nIS_ACTIVE_PORT_COMMUNICATE=1\n");
		MasterTimeFixture.terminal("W731", "W7TAFF0031", "CRU-67RF");
		MasterTimeFixture.sql("DELETE FROM DBCONFIG_LAST_UPDATE WHERE DEVICE_IP = '127.0.0.31'");
		JSONObject hw = new JSONObject().put("hardware_model", "cru67rf").put("ip_address", "127.0.0.31").put("serial_no", "W7TAFF0031");
		JSONObject timezones = new JSONObject().put("total", 1).put("last_update_utc", "2026-12-02 07:31:00.000Z").put("data", new JSONArray()
				.put(new JSONObject().put("timezone_code", "02").put("timezone_detail", new JSONArray().put(new JSONObject()
						.put("day_type_id", "1").put("time_period", new JSONArray().put(new JSONObject().put("time_start", "08:00").put("time_end", "17:00")))))));
		// Letters cycle A to Z (finger[27] is 'B'), so the 817 bytes can be compared exactly once
		// they have gone through set_employee and get_employee.
		byte[] finger = new byte[817];
		for (int i = 0; i < finger.length; i++) {
			finger[i] = (byte) ('A' + i % 26);
		}
		JSONObject employee = new JSONObject().put("employee_code", "6001").put("name", "Cara O'Diaz").put("card_serial_number", "00C0FFEE")
				.put("fingerprint_1", Base64.getEncoder().encodeToString(finger))
				.put("identify_mode", "1").put("last_update_utc", "2026-12-01 08:00:00.000Z")
				.put("timezone_list", new JSONArray().put(new JSONObject().put("timezone_code", "02").put("last_update_utc", "2026-12-01 08:00:00.000Z")));
		// t3 is 10 days old and comes back expired, and t4 names serial W7TAFF0099, which no
		// connected terminal has; that makes six jobs, the count awaited below.
		f.api.addJobs(new JSONArray()
				.put(job("w7-t1", "set_employee", hw, employee, 0))
				.put(job("w7-t2", "get_employee", hw, new JSONObject().put("employee_code", "6001"), 0))
				.put(job("w7-t3", "get_device_info", hw, "", 10))
				.put(job("w7-t4", "get_device_info", new JSONObject(hw.toString()).put("serial_no", "W7TAFF0099"), "", 0))
				.put(job("w7-t5", "set_timezone", hw, timezones, 0))
				.put(job("w7-t6", "get_last_update", hw, "", 0)).toString());

		ServerSocketManager ssMU = new ServerSocketManager(port, null, null, f.fileIO.getFileINI(), "");
		// With mode 2 the manager lists the terminal only after its hello, under the TAFF ID
		// "W731" rather than its IP.
		ssMU.setNetworkMode(f.fileIO.getNetworkFeature());
		ssMU.start();
		TaffTerminal terminal = new TaffTerminal("127.0.0.1", port, -1, "W731", "CRU-67", "W7TAFF0031", System.out);
		// The connection must exist before the workers start, or the jobs for W731 would be
		// answered as for a terminal that is not connected.
		assertTrue(terminal.connectComm());
		TAFFServerProcessJob taffJob = new TAFFServerProcessJob(f.gui, f.fileIO, f.sqLite, ssMU);
		SyncJobProcessAPI sync = new SyncJobProcessAPI(f.gui, f.fileIO, f.server(), f.sqLite);
		taffJob.start();
		sync.start();
		try {
			// The class-level @Timeout bounds this wait.
			Program.waitFor(() -> answered() == 6);
		} finally {
			// The workers, terminal and server socket are shut down even when the wait fails, so
			// no thread or bound port outlives the test.
			sync.setDone(false);
			taffJob.setDone(false);
			terminal.close();
			ssMU.closeServerSocket();
		}
		new ResponseJobProcessAPI(f.gui, f.fileIO, f.server(), f.sqLite).run();
		f.stop();

		JSONObject jobs = jobs(f);
		assertEquals(0, MasterTimeFixture.count("SELECT COUNT(*) FROM SYNC_JOB_INFO"));
		assertTrue(jobs.getJSONObject("w7-t1").getBoolean("is_success"), jobs.toString());
		JSONObject back = jobs.getJSONObject("w7-t2");
		assertTrue(back.getBoolean("is_success"), back.toString());
		assertTrue(back.getJSONObject("response_json").toString().contains("Cara O'Diaz"), back.toString());
		// The MIME decoder also accepts line breaks inside the Base64 text, so the comparison
		// holds however the reply wraps it.
		assertArrayEquals(finger, Base64.getMimeDecoder().decode(back.getJSONObject("response_json").getString("fingerprint_1")));
		assertEquals("Waitting time expire", jobs.getJSONObject("w7-t3").getJSONObject("response_json").getString("result"));
		assertEquals("Connect Fail", jobs.getJSONObject("w7-t4").getJSONObject("response_json").getString("result"));
		assertFalse(jobs.getJSONObject("w7-t4").getBoolean("is_success"));
		// the timezones reached the terminal's file, whose last update the terminal's list reports
		assertTrue(jobs.getJSONObject("w7-t5").getBoolean("is_success"));
		// This is the same last_update_utc that t5's payload carried.
		assertEquals("2026-12-02 07:31:00.000Z", jobs.getJSONObject("w7-t6").getJSONObject("response_json")
				.getJSONObject("timezone").getString("last_update_utc"), jobs.toString());
	}

	@Test
	@Timeout(60)
	void hanvonJobsRunThroughTheSDKAndTheirResultsReachTheAPI() throws Exception {
		MasterTimeFixture f = new MasterTimeFixture("mt-sync-hanvon", MasterTimeFixture.TOKEN, SYNC, "[HANVON]\nIS_ACTIVE_PORT_COMMUNICATE=1\n");
		JSONObject hw = new JSONObject().put("hardware_model", "VF1000").put("ip_address", "127.0.0.37").put("serial_no", "W7HV000037");
		f.api.addJobs(new JSONArray()
				.put(job("w7-h1", "set_employee", hw, new JSONObject().put("employee_code", "7001").put("name", "Dan Ode")
						.put("capture_jpeg_base64", "/9j/4A==").put("identify_mode", "3"), 0))
				.put(job("w7-h2", "get_employee", hw, new JSONObject().put("employee_code", "7001"), 0)).toString());
		SyncJobProcessAPI sync = new SyncJobProcessAPI(f.gui, f.fileIO, f.server(), f.sqLite);
		sync.start();
		try {
			// Only confirmation is awaited here; HardwareProcessJob then runs once on the test
			// thread, and the next wait covers its answers.
			Program.waitFor(() -> confirmed() == 2);
		} finally {
			sync.setDone(false);
		}
		new HardwareProcessJob(f.gui, f.fileIO, f.server(), f.sqLite).run();
		Program.waitFor(() -> answered() == 2);
		new ResponseJobProcessAPI(f.gui, f.fileIO, f.server(), f.sqLite).run();
		f.stop();

		JSONObject jobs = jobs(f);
		assertTrue(jobs.getJSONObject("w7-h1").getBoolean("is_success"), jobs.toString());
		assertEquals("Dan Ode", jobs.getJSONObject("w7-h2").getJSONObject("response_json").getString("name"));
		assertEquals(0, MasterTimeFixture.count("SELECT COUNT(*) FROM SYNC_JOB_INFO"));
	}

	@Test
	@Timeout(60)
	void failedJobThatMayNotFailGoesBackUnlessOverdue() throws Exception {
		// The terminal INI is empty, so no terminal port is active and all four answers come from
		// fail() below.
		MasterTimeFixture f = new MasterTimeFixture("mt-sync-retry", MasterTimeFixture.TOKEN,
				SYNC + "SYNC_JOB_CAN_NOT_FAIL=1\nRETRY_SET_EMP_TIMEOUT=1\n", "");
		JSONObject hw = new JSONObject().put("hardware_model", "vf1000").put("ip_address", "127.0.0.38").put("serial_no", "W7HV000038");
		// r1 is fresh, r2 is 10 days old, r3 is a set_employee that may fail, and r4 is a
		// get_device_info that may fail.
		f.api.addJobs(new JSONArray()
				.put(job("w7-r1", "get_device_info", hw, "", 0))
				.put(job("w7-r2", "get_device_info", hw, "", 10))
				.put(job("w7-r3", "set_employee", hw, "", 0).put("can_fail", true))
				.put(job("w7-r4", "get_device_info", hw, "", 0).put("can_fail", true)).toString());
		SyncJobProcessAPI sync = new SyncJobProcessAPI(f.gui, f.fileIO, f.server(), f.sqLite);
		sync.start();
		try {
			Program.waitFor(() -> confirmed() == 4);
		} finally {
			sync.setDone(false);
		}
		// These write failed answers straight into SYNC_JOB_INFO, as a terminal worker would, so
		// ResponseJobProcessAPI sees four answered rows.
		fail(f, "w7-r1", "Connect Fail");
		fail(f, "w7-r2", "Connect Fail");
		fail(f, "w7-r3", "Wait Timeout");
		fail(f, "w7-r4", "Connect Fail");

		new ResponseJobProcessAPI(f.gui, f.fileIO, f.server(), f.sqLite).run();
		f.stop();

		JSONObject jobs = jobs(f);
		// may not fail, not overdue: back in the terminal's queue, not reported
		assertEquals("CONFIRMED", jobs.getJSONObject("w7-r1").getString("status"));
		assertEquals(1, MasterTimeFixture.count("SELECT COUNT(*) FROM SYNC_JOB_INFO WHERE SYNC_JOB_UUID = 'w7-r1' AND IS_RESPONSE_JOB = false"));
		// overdue: reported as failed
		assertEquals("DONE", jobs.getJSONObject("w7-r2").getString("status"));
		// an employee sent that timed out: back in the queue
		assertEquals("CONFIRMED", jobs.getJSONObject("w7-r3").getString("status"));
		// may fail: reported
		assertEquals("DONE", jobs.getJSONObject("w7-r4").getString("status"));
		assertFalse(jobs.getJSONObject("w7-r4").getBoolean("is_success"));
	}

	/**
	 * Each job() call advances this counter by one, moving the creation time 1 s later, e.g. the
	 * second job is created 59 s ago rather than 60 s.
	 */
	private static int order = 0;

	/** A job as the API serves it, created daysOld days ago; jobs made later are created later. */
	private static JSONObject job(String uuid, String code, JSONObject hw, Object data, int daysOld) {
		SimpleDateFormat created = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
		created.setTimeZone(TimeZone.getTimeZone("UTC"));
		// The first call with daysOld 10 gives now − 60 000 − 864 000 000 ms; the 60 s offset
		// keeps the first sixty jobs in the past.
		long time = System.currentTimeMillis() - 60000 + 1000 * order++ - daysOld * 86400000L;
		// data sits under request_json; "" stands for a job with no data.
		return new JSONObject().put("sync_job_uuid", uuid).put("sync_code", code).put("hardware", hw)
				.put("created_datetime", created.format(new Date(time)))
				.put("request_json", new JSONObject().put("data", data));
	}

	/** The job answered by its terminal, failed, as the terminal workers write it. */
	private static void fail(MasterTimeFixture f, String uuid, String result) {
		SyncJobInfoObj job = new SyncJobInfoObj();
		job.setSync_job_uuid(uuid);
		job.setResponse_json(JSonUtil.getResultMessageToJson(result, uuid));
		// Marked answered but not successful, so answered() counts the row and
		// ResponseJobProcessAPI treats it as a failed result.
		job.setIs_response_success(false);
		job.setIs_response_job(true);
		// assertTrue makes sure a row for the UUID was updated.
		assertTrue(f.sqLite.updateResponseSyncJobInfo(job));
	}

	private static int answered() {
		return count("SELECT COUNT(*) FROM SYNC_JOB_INFO WHERE IS_RESPONSE_JOB = true");
	}

	private static int confirmed() {
		return count("SELECT COUNT(*) FROM SYNC_JOB_INFO WHERE IS_CONFIRM_JOB = true");
	}

	private static int count(String query) {
		try {
			return MasterTimeFixture.count(query);
		} catch (Exception e) {
			// -1 never equals an awaited count, so a failing query makes waitFor poll again
			// instead of throwing from the lambda.
			return -1;
		}
	}

	/** The stand-in's jobs by their UUID. */
	private static JSONObject jobs(MasterTimeFixture f) {
		JSONObject result = new JSONObject();
		JSONArray list = new JSONObject(f.api.state()).getJSONArray("jobs");
		for (int i = 0; i < list.length(); i++) {
			// If a UUID appeared twice, the later entry would replace the earlier one.
			result.put(list.getJSONObject(i).getString("sync_job_uuid"), list.getJSONObject(i));
		}
		return result;
	}
}
