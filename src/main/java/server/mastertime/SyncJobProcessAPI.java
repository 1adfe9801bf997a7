package server.mastertime;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import server.base.SQLiteManager;
import server.data.TaffDB;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.mastertime.obj.SyncJobInfoObj;
import server.mastertime.util.APIMasterTime;
import server.mastertime.util.JSonUtil;
import server.obj.ServerConfigInfo;
import server.util.LabelUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

/**
 * Pulls the pending sync jobs of this company from masterTime every SYNC_JOB_INTERVAL_SEC
 * seconds, stores each one in SYNC_JOB_INFO and confirms it to the API. The device workers
 * (HardwareProcessJob for Hanvon, TAFFServerProcessJob for TAFF) then take the confirmed jobs.
 */
public class SyncJobProcessAPI extends MasterTimeWorker {

	public SyncJobProcessAPI(GuiCenter guiCenter, FileIOManager fileIO, ServerConfigInfo serverInfo, SQLiteManager sqLite) {
		super(guiCenter, fileIO, serverInfo, sqLite);
	}

	public void run() {

		// If GuiCenter does not list this worker, run returns without the open and close messages.
		if (!guiCenter.AddSyncServer(this)) {
			return;
		}

		String msg = "Open SyncJobProcessAPI " + serverInfo.getServer_code();
		guiCenter.ShowProcess(msg);
		log.info(msg);

		try {
			APIMasterTime api = newAPI();

			// Each cycle catches its own errors, so one bad response does not end the worker. Only
			// a failure in newAPI or a stop ends run.
			while (isDone) {
				try {
					getSyncJob(api);
				} catch (Exception e) {
					log.error("SyncJobProcessAPI Get Sync Job Exception: " + e.getMessage());
					e.printStackTrace();
				}
				// SYNC_JOB_INTERVAL_SEC; a value that did not parse (0) still waits a second.
				setTimeSleepSecond(Math.max(1, fileIO.getSyncIntervalSec()));
			}

		} catch (Exception e) {
			log.error("SyncJobProcessAPI Exception: " + e.getMessage());
			e.printStackTrace();
		} finally {
			msg = "Close SyncJobProcessAPI " + serverInfo.getServer_code();
			guiCenter.ShowProcess(msg);
			log.info(msg);
			guiCenter.RemoveSyncServer(this);
		}
	}

	/**
	 * One E6 request, then store and confirm each job it returns.
	 */
	private void getSyncJob(APIMasterTime api) throws Exception {
		String msg = "";

		// BRANCH_CODE_LIST_SYNC_JOB holds location IDs; the jobs are then limited to the serials
		// of the devices at those locations.
		String serials = "";
		String branchList = fileIO.getBranchCodeListSyncJob();
		if (!StringUtil.isEmpty(branchList)) {
			serials = new TaffDB(sqLite).getHardwareSerialNoByLocation(branchList.trim());
			// When the listed locations have no device serials, no request is made this cycle.
			if (StringUtil.isEmpty(serials)) {
				log.info("Sync Job " + serverInfo.getServer_code() + ": no hardware serial no. at location " + branchList);
				return;
			}
		}

		// serials is "" when BRANCH_CODE_LIST_SYNC_JOB is empty.
		String body = api.getSyncJob(serverInfo, LabelUtil.hwModelSync, serials, fileIO.getSyncLimitRec());
		// After a failed request, the next try comes after the usual interval.
		if (!api.isSuccess()) {
			msg = "Get Sync Job masterTime " + serverInfo.getServer_code() + " Error [" + api.getResponseCode() + "]";
			guiCenter.ShowProcess(msg);
			log.info(msg);
			return;
		}

		String data = JSonUtil.getJSONKey(body, "data");
		// A missing or empty data key means there are no jobs this cycle.
		if (StringUtil.isEmpty(data)) {
			return;
		}
		JSONArray jobList = new JSONArray(data);
		int countJob = 0;
		// isDone is checked per job, so a stop leaves the remaining jobs neither stored nor
		// confirmed.
		for (int i = 0; i < jobList.length() && isDone; i++) {
			JSONObject jobObj = jobList.getJSONObject(i);
			String jobJson = jobObj.toString();

			SyncJobInfoObj syncJobInfo = getSyncJobInfo(jobObj);
			// A job without sync_job_uuid can be neither stored nor confirmed, so it is skipped.
			if (StringUtil.isEmpty(syncJobInfo.getSync_job_uuid())) {
				continue;
			}

			// The photo is left out of the log line.
			String logJson = JSonUtil.updateJSONKeyCapture_jpeg_base64(jobJson);
			if (StringUtil.isEmpty(logJson)) {
				logJson = jobJson;
			}
			log.info("Sync Job " + serverInfo.getServer_code() + ": " + logJson);

			// A job fetched again is already stored (the key is company and job UUID), so the
			// insert fails; it is confirmed anyway.
			if (!sqLite.insertSyncJobInfo(syncJobInfo)) {
				log.info("Sync Job " + syncJobInfo.getSync_job_uuid() + " not inserted (already stored or invalid)");
			}

			// If the confirm fails, the stored row keeps is_confirm_job false, so the device
			// workers do not take it.
			if (api.confirmSyncJob(serverInfo, syncJobInfo.getSync_job_uuid())) {
				syncJobInfo.setIs_confirm_job(true);
				// The update result is not checked; the job is counted as confirmed either way.
				sqLite.updateConfirmSyncJobInfo(syncJobInfo);
				countJob++;
				msg = "Sync Job [ " + syncJobInfo.getSync_job_uuid() + " - " + syncJobInfo.getSync_code() + " ] #" + syncJobInfo.getDevice_ip() + " " + syncJobInfo.getHardware_model();
				guiCenter.ShowProcess(msg);
			} else {
				msg = "Confirm Sync Job masterTime " + syncJobInfo.getSync_job_uuid() + " Error [" + api.getResponseCode() + "]";
				guiCenter.ShowProcess(msg);
				log.info(msg);
			}
		}

		if (countJob > 0) {
			msg = "Get Sync Job masterTime " + serverInfo.getServer_code() + " " + countJob + " jobs";
			guiCenter.ShowProcess(msg);
			log.info(msg);
		}
	}

	/**
	 * Maps one E6 job to a SYNC_JOB_INFO row (not yet confirmed, not answered).
	 */
	private SyncJobInfoObj getSyncJobInfo(JSONObject jobObj) {
		SyncJobInfoObj syncJobInfo = new SyncJobInfoObj();

		// The creation time orders the jobs and feeds the overdue rule, both in
		// formatDateTimeMilliSecTZ; a missing or other time becomes now.
		String created = jobObj.optString("created_datetime", "");
		String datetimestamp = "";
		// The shared formatter is not thread-safe.
		synchronized (DatetimeUtil.formatDateTimeMilliSecTZ) {
			try {
				// Parsing and then formatting yields exactly the stored form. A parse failure,
				// including an empty created_datetime, gives the current time.
				datetimestamp = DatetimeUtil.formatDateTimeMilliSecTZ.format(DatetimeUtil.formatDateTimeMilliSecTZ.parse(created));
			} catch (Exception e) {
				datetimestamp = DatetimeUtil.formatDateTimeMilliSecTZ.format(new Date());
			}
		}

		JSONObject hardware = jobObj.optJSONObject("hardware");
		// A job without a hardware object gets an empty model, device code, IP and serial.
		if (hardware == null) {
			hardware = new JSONObject();
		}

		syncJobInfo.setDatetimestamp(datetimestamp);
		syncJobInfo.setCompany_uuid(serverInfo.getCompany_uuid());
		// Every value is trimmed, and a missing key becomes "", so no field is null.
		syncJobInfo.setSync_job_uuid(jobObj.optString("sync_job_uuid", "").trim());
		syncJobInfo.setSync_code(jobObj.optString("sync_code", "").trim());
		// Compared with LabelUtil.TAFFModel / HanvonModel, which are lower case.
		syncJobInfo.setHardware_model(hardware.optString("hardware_model", "").trim().toLowerCase());
		syncJobInfo.setDevice_code(hardware.optString("device_code", "").trim());
		syncJobInfo.setDevice_ip(hardware.optString("ip_address", "").trim());
		syncJobInfo.setDevice_sn(hardware.optString("serial_no", "").trim());
		syncJobInfo.setData_request(getDataRequest(jobObj));
		// A new job starts with no response, not successful, not answered and not confirmed.
		syncJobInfo.setResponse_json("");
		syncJobInfo.setIs_response_success(false);
		syncJobInfo.setIs_response_job(false);
		syncJobInfo.setIs_confirm_job(false);
		// A missing can_fail counts as false, which makes a failed job eligible for retry under
		// SYNC_JOB_CAN_NOT_FAIL.
		syncJobInfo.setCan_fail(jobObj.optBoolean("can_fail", false));
		// A missing priority counts as 0.
		syncJobInfo.setPriority(jobObj.optInt("priority", 0));

		return syncJobInfo;
	}

	/**
	 * request_json.data as JSON text (or the text itself when it is a string); "" when absent.
	 */
	private String getDataRequest(JSONObject jobObj) {
		String result = "";
		JSONObject request = jobObj.optJSONObject("request_json");
		if (request != null) {
			Object data = request.opt("data");
			// A JSON null counts as absent. An object or array becomes its JSON text; for example,
			// data {"a":1} gives the text {"a":1}.
			if (data != null && data != JSONObject.NULL) {
				result = data.toString();
			}
		}
		return result;
	}

	private void setTimeSleepSecond(int second) {
		int loop = 1;
		// Sleeps in one-second steps so setDone(false) ends the wait within about a second; a
		// value of 5 means at most five sleeps. An interrupt is printed and the wait goes on.
		while (isDone && loop <= second) {
			loop++;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
