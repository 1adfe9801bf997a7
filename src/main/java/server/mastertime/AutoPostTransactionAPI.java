package server.mastertime;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.mastertime.obj.PostTransactionObj;
import server.mastertime.util.APIMasterTime;
import server.mastertime.util.JSonUtil;
import server.obj.ServerConfigInfo;
import server.utility.util.StringUtil;

/**
 * Posts the queued terminal transactions (POST_TRANSACTION rows with COMMAND_ID "83") to
 * masterTime, oldest first, until the queue is empty. A sent row leaves the queue; a row the API
 * rejects (4xx) moves to POST_TRANSACTION_FAIL; when the API cannot be reached the pass ends and
 * the row waits for the next pass. AutoSw3rdPartyAPIThread starts a new pass every 30 seconds
 * while no pass of this server is listed in GuiCenter.
 */
public class AutoPostTransactionAPI extends MasterTimeWorker {

	public AutoPostTransactionAPI(GuiCenter guiCenter, FileIOManager fileIO, ServerConfigInfo serverInfo, SQLiteManager sqLite) {
		super(guiCenter, fileIO, serverInfo, sqLite);
	}

	public void run() {

		// If GuiCenter does not list this pass, run returns before the try block, so the finally
		// never unregisters a pass that is listed.
		if (!register(guiCenter)) {
			return;
		}

		String msg = "";
		int countSend = 0;
		int countFail = 0;
		try {
			APIMasterTime api = newAPI();

			// isDone stays true until setDone(false). It is checked once per row, so a row already
			// being posted still finishes.
			while (isDone) {
				// This is the head row of this COMMAND_ID, and it comes back until it is deleted.
				// So each branch below either deletes it or ends the pass.
				PostTransactionObj postTrans = sqLite.selectPostTransaction(getCommandID());
				if (postTrans == null) {
					break;
				}

				String json = getRequestJSON(postTrans);
				if (StringUtil.isEmpty(json)) {
					json = postTrans.getResponse_json();
				}

				if (post(api, json)) {
					// A failed delete ends the pass; otherwise the row just sent would be selected
					// and posted again at once.
					if (!sqLite.deletePostTransaction(postTrans)) {
						break;
					}
					countSend++;
				} else if (api.isRejected()) {
					msg = getTitle() + " masterTime " + serverInfo.getServer_code() + " Fail [" + api.getResponseCode() + "] " + postTrans.getData_request() + " " + api.getResponseBody();
					guiCenter.ShowProcess(msg);
					log.info(msg);
					sqLite.insertPostTransactionFail(postTrans);
					if (!sqLite.deletePostTransaction(postTrans)) {
						break;
					}
					countFail++;
				} else {
					msg = getTitle() + " masterTime " + serverInfo.getServer_code() + " Error [" + api.getResponseCode() + "], retry next time";
					guiCenter.ShowProcess(msg);
					log.info(msg);
					break;
				}
			}

		} catch (Exception e) {
			log.error(getClass().getSimpleName() + " Exception: " + e.getMessage());
			e.printStackTrace();
		} finally {
			// The summary is also shown after an exception, counting the rows handled before it.
			if (countSend > 0 || countFail > 0) {
				msg = getTitle() + " masterTime " + serverInfo.getServer_code() + " " + countSend + " records, fail " + countFail + " records";
				guiCenter.ShowProcess(msg);
				log.info(msg);
			}
			unregister(guiCenter);
		}
	}

	/** The COMMAND_ID of the POST_TRANSACTION rows this worker posts. */
	protected String getCommandID() {
		return "83";
	}

	protected String getTitle() {
		return "Post Transaction";
	}

	protected boolean register(GuiCenter guiCenter) {
		return guiCenter.AddPostServer(this);
	}

	protected void unregister(GuiCenter guiCenter) {
		guiCenter.RemovePostServer(this);
	}

	/**
	 * The record's own date and time replace the ones in the queued JSON; when that fails the
	 * queued JSON goes as it is.
	 */
	protected String getRequestJSON(PostTransactionObj postTrans) {
		return JSonUtil.updateJSONKeyTransactionTimeAndTimezone(postTrans.getResponse_json(), postTrans.getData_request());
	}

	protected boolean post(APIMasterTime api, String json) {
		return api.postTransaction(serverInfo, json);
	}

}
