package server.mastertime;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.mastertime.obj.SyncJobInfoObj;
import server.mastertime.util.APIMasterTime;
import server.mastertime.util.JSonUtil;
import server.mastertime.util.MasterTimeCommand;
import server.obj.ServerConfigInfo;
import server.utility.util.DatetimeUtil;

/**
 * Sends the results of the answered sync jobs of this company back to masterTime, oldest first,
 * until none is left; a reported job is deleted from SYNC_JOB_INFO. When the API does not take a
 * result the pass ends, since the same job would come back at once.
 *
 * Two INI flags put a failed job back in its device queue instead of reporting it, unless the
 * job is overdue (ACTIVE_SYNC_JOB_OVERDUE / SYNC_JOB_OVERDUE_DATE):
 * SYNC_JOB_CAN_NOT_FAIL for a job the API marked can_fail false, and RETRY_SET_EMP_TIMEOUT for a
 * set_employee job that timed out.
 */
public class ResponseJobProcessAPI extends MasterTimeWorker {

	public ResponseJobProcessAPI(GuiCenter guiCenter, FileIOManager fileIO, ServerConfigInfo serverInfo, SQLiteManager sqLite) {
		super(guiCenter, fileIO, serverInfo, sqLite);
	}

	public void run() {

		if (!guiCenter.AddResponseServer(this)) {
			return;
		}

		String msg = "";
		try {
			APIMasterTime api = newAPI();

			while (isDone) {
				// The same answered job comes back until it is deleted or its answered flag is
				// cleared. So each branch below does one of these or ends the pass.
				SyncJobInfoObj syncJobInfo = sqLite.selectSyncJobInfoByDevice(serverInfo.getCompany_uuid(), "", "", true, false);
				if (syncJobInfo == null) {
					break;
				}

				if (isRetryJob(syncJobInfo)) {
					// Clearing the answered flag puts the job back in its device queue. A failed
					// update ends the pass; otherwise the same job would be picked again at once.
					syncJobInfo.setIs_response_job(false);
					if (!sqLite.updateResponseSyncJobInfoIsFalse(syncJobInfo)) {
						break;
					}
					msg = "Retry Job [ " + syncJobInfo.getSync_job_uuid() + " - " + syncJobInfo.getSync_code() + " ] #" + syncJobInfo.getDevice_ip() + " " + syncJobInfo.getResponse_json();
					guiCenter.ShowProcess(msg);
					log.info(msg);
					continue;
				}

				// Both successful and failed results are reported here; the result travels inside
				// syncJobInfo.
				if (api.responseSyncJob(serverInfo, syncJobInfo)) {
					msg = "Response Job [ " + syncJobInfo.getSync_job_uuid() + " - " + syncJobInfo.getSync_code() + " ] #" + syncJobInfo.getDevice_ip()
							+ (syncJobInfo.isIs_response_success() ? " Success" : " Fail");
					guiCenter.ShowProcess(msg);
					log.info(msg + " " + syncJobInfo.getResponse_json());
					// A failed delete ends the pass; otherwise the job would be reported again at
					// once.
					if (!sqLite.deleteSyncJobInfo(syncJobInfo.getSync_job_uuid())) {
						break;
					}
				} else {
					msg = "Response Job masterTime [ " + syncJobInfo.getSync_job_uuid() + " ] Error [" + api.getResponseCode() + "] " + api.getResponseBody();
					guiCenter.ShowProcess(msg);
					log.info(msg);
					break;
				}
			}

		} catch (Exception e) {
			log.error("ResponseJobProcessAPI Exception: " + e.getMessage());
			e.printStackTrace();
		} finally {
			guiCenter.RemoveResponseServer(this);
		}
	}

	/**
	 * True when a failed job goes back to its device instead of being reported.
	 */
	private boolean isRetryJob(SyncJobInfoObj syncJobInfo) {
		// A successful job is always reported, never retried.
		if (syncJobInfo.isIs_response_success()) {
			return false;
		}
		// Overdue takes precedence over both retry flags, so an old failed job is reported even
		// when can_fail is false. The age is taken from DATETIMESTAMP, which is stored in
		// formatDateTimeMilliSecTZ.
		if (fileIO.isSyncJobOverdue()
				&& DatetimeUtil.checkDateTimeOverThan(DatetimeUtil.formatDateTimeMilliSecTZ, syncJobInfo.getDatetimestamp(), fileIO.getDayJobOverdue(), false)) {
			return false;
		}
		if (fileIO.isSyncJobCanNotFail() && !syncJobInfo.isCan_fail()) {
			return true;
		}
		if (fileIO.isRetrySetEmpTimeOut() && MasterTimeCommand.hanvon_vf1000_set_employee.equals(syncJobInfo.getSync_code())) {
			// "Wait Timeout" / "Process Timeout" (Hanvon) and "Time out" (TAFF act 0).
			String result = JSonUtil.getJSONKey(syncJobInfo.getResponse_json(), "result").toLowerCase().replace(" ", "");
			return result.indexOf("timeout") > -1;
		}
		return false;
	}

}
