package server.mastertime;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import server.file.FileIOManager;
import server.file.FileIOTransaction;
import server.gui.GuiCenter;
import server.mastertime.util.APIMasterTime;
import server.obj.FormatFileTrans;
import server.obj.ServerConfigInfo;
import server.utility.util.StringUtil;

/**
 * Fetches the transactions of this company from masterTime, page by page, and writes each one to
 * the local TAF file and the configured data-format files. It runs once per start: at an INI
 * schedule time, or by hand from Tools > masterTime.
 *
 * An ordinary run reads from the cursor START_TRANS_ID and moves it (INI and serverInfo) after
 * every page. A run by date and time (the dialog's range in fileIO) reads that range from the
 * first transaction on, keeps its own cursor in START_TRANS_ID_TEMP and leaves START_TRANS_ID
 * alone.
 */
public class AutoGetTransactionAPI extends MasterTimeWorker {

	/**
	 * Tag passed to transEventActionWrite for every record written by this worker.
	 */
	private static final String action = "API";

	// AutoSw3rdPartyAPIThread clears these about a second after start(), so they are taken here.
	private boolean isManual = false;
	private String stDate = "";
	private String edDate = "";
	private String msgGetTrans = "";

	public AutoGetTransactionAPI(GuiCenter guiCenter, FileIOManager fileIO, ServerConfigInfo serverInfo) {
		super(guiCenter, fileIO, serverInfo, null);
		this.isManual = guiCenter.isManualGetTransMTT();
		this.stDate = fileIO.getStDateManual();
		this.edDate = fileIO.getEdDateManual();
		this.msgGetTrans = fileIO.getMsgGetTrans();
	}

	public void run() {

		// Returns false when another fetch is running; this run then ends without calling
		// RemoveGetServer.
		if (!guiCenter.AddGetServer(this)) {
			return;
		}

		String msg = "";
		// A manual run with either end of the range empty falls back to an ordinary cursor run.
		boolean isByDate = isManual && !StringUtil.isEmpty(stDate) && !StringUtil.isEmpty(edDate);
		// A run by date starts from 0, so the range is read from its first transaction.
		int cursor = isByDate ? 0 : serverInfo.getStart_trans_id();
		int limit = fileIO.getGetTransLimit();
		int countAll = 0;
		int countWrite = 0;
		int countError = 0;

		try {
			msg = msgGetTrans + " Get Transaction masterTime " + serverInfo.getServer_code()
					+ (isByDate ? " [" + stDate + " - " + edDate + "]" : " start id " + cursor);
			guiCenter.ShowProcess(msg);
			log.info(msg);

			APIMasterTime api = newAPI();
			FileIOTransaction fileTrans = new FileIOTransaction(guiCenter, fileIO);
			// A non-numeric source ID throws here; the finally block still logs the summary and
			// removes this worker.
			int typeTransaction = Integer.parseInt(fileIO.getTransSourceID());

			// Stop is checked once per page, so a stop ends the run after the current page.
			while (isDone) {
				String body = api.getTransaction(serverInfo, getQuery(isByDate, cursor, limit));
				// An API error ends the run; the cursor keeps the value saved after the last full
				// page.
				if (!api.isSuccess()) {
					msg = msgGetTrans + " Get Transaction masterTime " + serverInfo.getServer_code() + " Error [" + api.getResponseCode() + "] " + api.getResponseBody();
					guiCenter.ShowProcess(msg);
					log.info(msg);
					break;
				}

				JSONObject bodyObj = new JSONObject(body);
				JSONArray transList = bodyObj.optJSONArray("data");
				// A body without "data" counts as an empty page and ends the run.
				int count = (transList == null) ? 0 : transList.length();
				int lastID = 0;

				for (int i = 0; i < count; i++) {
					JSONObject transObj = transList.getJSONObject(i);
					// Takes the largest ID in the page, so the order of records within the page
					// does not matter.
					lastID = Math.max(lastID, transObj.optInt("transaction_id", 0));

					// The local record carries the INI TAFF_ID (instead of the API's reader) and
					// EVENT_CODE; FormatFileTrans reads a JSON transaction with these keys.
					if (!StringUtil.isEmpty(serverInfo.getTaff_id())) {
						transObj.put("device_code", serverInfo.getTaff_id().trim());
					}
					if (!StringUtil.isEmpty(serverInfo.getEvent_code())) {
						transObj.put("event_code", serverInfo.getEvent_code().trim());
					}

					FormatFileTrans transFormat = new FormatFileTrans();
					String error = "Set Transaction error";
					if (transFormat.setTransaction(transObj.toString(), "")) {
						transFormat.setTypeTransaction(typeTransaction);
						transFormat.setBranchCode(serverInfo.getBranch_code());
						// From here on, a failure means the TAF write refused the date and time.
						error = "Data DateTime is error";
						if (fileTrans.transToFormatTAF(transFormat)) {
							fileTrans.transEventActionWrite(transFormat, action);
							countWrite++;
							error = null;
						}
					}
					if (error != null) {
						// Both kinds of failure go to the ERR file; the cursor still moves past
						// them.
						String fileError = fileTrans.transToFileError(transFormat);
						log.debug("Write transaction masterTime to " + fileError + " : " + error + " [" + transObj.toString() + "]");
						countError++;
					}
				}
				countAll += count;

				// The server's last_transaction_id can move the cursor past skipped IDs; for a
				// page of IDs 101 to 150 with last_transaction_id 180, the cursor becomes 180.
				lastID = Math.max(lastID, bodyObj.optInt("last_transaction_id", 0));
				// If the cursor did not advance, the loop stops instead of fetching the same page
				// again.
				if (count == 0 || lastID <= cursor) {
					break;
				}

				cursor = lastID;
				// A run by date moves only the temporary cursor; START_TRANS_ID stays as it was.
				if (isByDate) {
					serverInfo.setStart_trans_id_temp(cursor);
					guiCenter.getIniFile().setStartTransactionIDTemp(String.valueOf(cursor));
				} else {
					serverInfo.setStart_trans_id(cursor);
					guiCenter.getIniFile().setStartTransactionID(String.valueOf(cursor));
				}

				msg = msgGetTrans + " Get Transaction masterTime " + serverInfo.getServer_code() + " " + countAll + " records (last id " + cursor + ")";
				guiCenter.ShowProcess(msg);

				// A short page is the last one; with limit 500 and 320 returned, no further
				// request is made.
				if (count < limit) {
					break;
				}
			}

		} catch (Exception e) {
			log.error("AutoGetTransactionAPI Exception: " + e.getMessage());
			e.printStackTrace();
		} finally {
			msg = msgGetTrans + " Get Transaction masterTime " + serverInfo.getServer_code() + " " + countAll + " records, write " + countWrite + ", error " + countError;
			guiCenter.ShowProcess(msg);
			log.info(msg);
			guiCenter.RemoveGetServer(this);
		}
	}

	/**
	 * E5 query: the cursor, the page size, the INI filters and, for a run by date, the range.
	 */
	private Map<String, String> getQuery(boolean isByDate, int cursor, int limit) {
		Map<String, String> query = new LinkedHashMap<String, String>();
		query.put("start_id", String.valueOf(cursor));
		query.put("limit", String.valueOf(limit));
		if (isByDate) {
			query.put("start_datetime", stDate);
			query.put("end_datetime", edDate);
		}
		// The filters are read from fileIO again for every page.
		query.put("branch_code", fileIO.getBranchCodeListGetTrans());
		query.put("source_id", fileIO.getTransSourceID());
		query.put("include_taff", fileIO.isGetTAFFTransaction() ? "1" : "0");
		query.put("tracking", fileIO.isFilterTracking() ? "1" : "0");
		query.put("tracking_only", fileIO.isFilterTrackingOnly() ? "1" : "0");
		query.put("ta_status", fileIO.isFilterTAStatus() ? "1" : "0");
		query.put("ta_status_success", fileIO.isFilterTAStatusSuccess() ? "1" : "0");
		return query;
	}

}
