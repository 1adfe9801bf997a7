package server.mastertime;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.mastertime.obj.HardwareConnectionObj;
import server.mastertime.util.APIMasterTime;
import server.obj.ServerConfigInfo;

/**
 * Posts the queued device online/offline states (HARDWARE_CONNECTION, one row per serial) to
 * masterTime, oldest first, until the queue is empty. A sent row is deleted. A row the API
 * rejects (4xx) is deleted too, since there is no fail table for it and a newer state of the same
 * device replaces it anyway. When the API cannot be reached the pass ends and the row waits for
 * the next pass.
 */
public class AutoPostConnectionAPI extends MasterTimeWorker {

	public AutoPostConnectionAPI(GuiCenter guiCenter, FileIOManager fileIO, ServerConfigInfo serverInfo, SQLiteManager sqLite) {
		super(guiCenter, fileIO, serverInfo, sqLite);
	}

	public void run() {

		// Returns false when another pass is running; this pass then ends without calling
		// RemovePostStatusServer.
		if (!guiCenter.AddPostStatusServer(this)) {
			return;
		}

		String msg = "";
		int countSend = 0;
		try {
			APIMasterTime api = newAPI();

			// Stop is checked once per row.
			while (isDone) {
				// Null when the queue is empty, which ends the pass.
				HardwareConnectionObj hwConnection = sqLite.selectHardwareConnection();
				if (hwConnection == null) {
					break;
				}

				if (api.postHardwareConnection(serverInfo, hwConnection.getDevice_sn(), hwConnection.getResponse_json())) {
					// If the delete fails, the pass ends so the same row is not posted again in a
					// loop.
					if (!sqLite.deleteHardwareConnection(hwConnection)) {
						break;
					}
					countSend++;
				} else if (api.isRejected()) {
					msg = "Post Hardware Connection masterTime " + serverInfo.getServer_code() + " SN:" + hwConnection.getDevice_sn() + " Fail [" + api.getResponseCode() + "] " + api.getResponseBody();
					guiCenter.ShowProcess(msg);
					log.info(msg);
					if (!sqLite.deleteHardwareConnection(hwConnection)) {
						break;
					}
				} else {
					msg = "Post Hardware Connection masterTime " + serverInfo.getServer_code() + " Error [" + api.getResponseCode() + "], retry next time";
					guiCenter.ShowProcess(msg);
					log.info(msg);
					// The API could not be reached; the row stays queued for the next pass.
					break;
				}
			}

		} catch (Exception e) {
			log.error("AutoPostConnectionAPI Exception: " + e.getMessage());
			e.printStackTrace();
		} finally {
			// The summary is shown only when at least one row was sent.
			if (countSend > 0) {
				msg = "Post Hardware Connection masterTime " + serverInfo.getServer_code() + " " + countSend + " records";
				guiCenter.ShowProcess(msg);
				log.info(msg);
			}
			guiCenter.RemovePostStatusServer(this);
		}
	}

}
