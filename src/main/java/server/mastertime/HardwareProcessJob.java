package server.mastertime;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.hanvon.HanvonServerControlThread;
import server.obj.ServerConfigInfo;
import server.util.LabelUtil;
import server.utility.util.StringUtil;

/**
 * Hands the confirmed, not yet successful sync jobs of this company to the Hanvon terminals: for
 * each terminal IP that has such jobs and no control thread yet, it starts a
 * HanvonServerControlThread, which works that terminal's queue and ends when it is empty. TAFF
 * jobs are taken by TAFFServerProcessJob. One pass per start; AutoSw3rdPartyAPIThread starts the
 * next one.
 */
public class HardwareProcessJob extends MasterTimeWorker {

	public HardwareProcessJob(GuiCenter guiCenter, FileIOManager fileIO, ServerConfigInfo serverInfo, SQLiteManager sqLite) {
		super(guiCenter, fileIO, serverInfo, sqLite);
	}

	public void run() {

		// If GuiCenter does not list this pass, run returns before the try block, so the finally
		// does not remove any listed pass.
		if (!guiCenter.AddHardwareServer(this)) {
			return;
		}

		String msg = "";
		try {
			// When Hanvon communication is off, nothing starts, but the finally still unregisters
			// the pass.
			if (fileIO.isActiveHanvonCommunicate()) {
				String[] deviceIP = sqLite.getListDeviceIPInSyncJob(serverInfo.getCompany_uuid(), LabelUtil.HanvonModel);
				if (deviceIP != null) {
					// isDone is checked per IP, so a stop leaves the remaining terminals without a
					// thread in this pass.
					for (int i = 0; i < deviceIP.length && isDone; i++) {
						String ip = deviceIP[i].trim();
						// Blank IP entries are skipped.
						if (StringUtil.isEmpty(ip)) {
							continue;
						}
						// Only one control thread per terminal.
						if (guiCenter.GetHanvonServerList(ip)) {
							// If one terminal's thread fails to start, the error is shown and the
							// loop goes on to the next IP.
							try {
								HanvonServerControlThread hanvonControl = new HanvonServerControlThread(guiCenter, fileIO, serverInfo.getCompany_uuid(), ip, sqLite);
								hanvonControl.start();
							} catch (Exception e) {
								msg = "Open HanvonServerControlThread " + ip + " Fail";
								guiCenter.ShowProcess(msg);
								log.error(msg + " :: " + e.getMessage());
								e.printStackTrace();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			log.error("HardwareProcessJob Exception: " + e.getMessage());
			e.printStackTrace();
		} finally {
			guiCenter.RemoveHardwareServer(this);
		}
	}

}
