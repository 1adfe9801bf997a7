package server.mastertime;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.mastertime.obj.PostTransactionObj;
import server.mastertime.util.APIMasterTime;
import server.mastertime.util.JSonUtil;
import server.obj.ServerConfigInfo;

/**
 * Posts the queued employee enrolments (POST_TRANSACTION rows with COMMAND_ID "85") to
 * masterTime the way AutoPostTransactionAPI posts the transactions, listed in GuiCenter's enrolment
 * list while it runs.
 */
public class AutoPostEnrollEmployeeAPI extends AutoPostTransactionAPI {

	public AutoPostEnrollEmployeeAPI(GuiCenter guiCenter, FileIOManager fileIO, ServerConfigInfo serverInfo, SQLiteManager sqLite) {
		super(guiCenter, fileIO, serverInfo, sqLite);
	}

	@Override
	protected String getCommandID() {
		// COMMAND_ID of the enrolment rows. The base loop selects only this id, so the "83" rows
		// stay queued for AutoPostTransactionAPI.
		return "85";
	}

	@Override
	protected String getTitle() {
		return "Post Enroll Employee";
	}

	@Override
	protected boolean register(GuiCenter guiCenter) {
		// When this returns false, run ends before its try block, so no other listed pass is
		// removed.
		return guiCenter.AddPostEnrollServer(this);
	}

	@Override
	protected void unregister(GuiCenter guiCenter) {
		guiCenter.RemovePostEnrollServer(this);
	}

	/**
	 * The send date and time come from the TAF record at the head of DATA_REQUEST; when that
	 * fails the queued JSON goes as it is.
	 */
	@Override
	protected String getRequestJSON(PostTransactionObj postTrans) {
		// If this returns empty, run falls back to the queued response_json.
		return JSonUtil.updateJSONKeySendDateTimeAndTimezone1(postTrans.getResponse_json(), postTrans.getData_request());
	}

	@Override
	protected boolean post(APIMasterTime api, String json) {
		return api.postEnrollEmployee(serverInfo, json);
	}
}
