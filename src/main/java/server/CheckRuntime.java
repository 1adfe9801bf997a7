/*
 * Performs one connect or one disconnect of the server on a background thread, chosen by the
 * isConnect flag passed in. The disconnect path waits for a ServerManagement, closes its socket,
 * waits for the GUI to report disconnected and then disconnects the database. The connect path
 * starts log cleanup and connects the database with up to three tries. It then rebuilds the
 * connection table and, unless the runtime setting is 0, creates the server socket. Both paths end
 * by hiding the optional dialog and re-enabling the config controls according to the final
 * isConnect.
 */
package server;

import javax.swing.JDialog;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.gui.GuiCenter;
import server.gui.TAFFConnectionTablePanel;

public class CheckRuntime extends Thread {

	private GuiCenter guiCenter = null;
	private JDialog dlgImg = null;
	/**
	 * Direction of the run. The connect path sets it false when the socket cannot be created, and
	 * the final SetEnabledDefault call uses that value.
	 */
	private boolean isConnect = false;

	private ServerManagement servM = null;
	private SQLiteManager sqLite = null;
	
	private Logger log = null;

	public CheckRuntime(GuiCenter guiCenter, JDialog dlgImg, boolean isConnect) throws Exception {

		this.guiCenter = guiCenter;
		this.dlgImg = dlgImg;
		this.isConnect = isConnect;

		servM = guiCenter.getServM();
		sqLite = guiCenter.getSqLite();
		
		log = LogManager.getLogger(this.getClass().getName());

	}

	@Override
	public void run() {

		String msgDisplay = "";
		
		if (!isConnect) {

			boolean baseConnect = true;
			
			guiCenter.ClearHanvonClientList();

			// Polls every 500 ms until the GUI center has a ServerManagement; if none is ever set,
			// the thread waits forever.
			while (servM == null) {
				servM = guiCenter.getServM();
				if (servM == null) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			
			if(servM.CloseSocket()){
			
				// Waits for the GUI connect flag to clear after the close; only then is the status
				// bar icon set to disconnected.
				while (guiCenter.isConnect()) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				guiCenter.UpdateIconStatusBar(false);
				
				log.info("Disconnect Program");

			}

			// Retries with no delay until DisconnectDatabase reports success, showing and logging
			// each failure.
			while (baseConnect) {

				if (sqLite.DisconnectDatabase()) {
					msgDisplay = "Disconnect Database Complete";
					guiCenter.ShowProcess(msgDisplay);
					log.info(msgDisplay);
					baseConnect = false;
				} else {
					msgDisplay = "Disconnect Database Fail";
					guiCenter.ShowProcess(msgDisplay);
					log.info(msgDisplay);
				}
			
			}
			

		} else {
			//DeleteLogFileProcess
			try {
				@SuppressWarnings("unused")
				DeleteLogFileProcess deleteLogFileProcess = new DeleteLogFileProcess(guiCenter);
				deleteLogFileProcess.start();
			} catch (Exception e) {
				msgDisplay = "Open DeleteLogFileProcess Fail";
				guiCenter.ShowProcess(msgDisplay);
				log.error(msgDisplay + " :: " + e.getMessage());
				e.printStackTrace();
			}

			boolean baseConnect = false;
			int tryConnect = 0;
			// Makes at most three attempts, 500 ms apart after each failure; a success ends the
			// loop because baseConnect becomes true.
			while(!baseConnect &&  tryConnect < 3){
				baseConnect = sqLite.ConnectDatabase();
				if(baseConnect){
					msgDisplay = "Connect Database Complete";
					guiCenter.ShowProcess(msgDisplay);
					log.info(msgDisplay);
					
					//Update SoftwareVersion
					guiCenter.getIniFile().setSoftwareNewVersion();
					// On each successful connect the stored software version is updated first,
					// then the tables are dropped and created again.
					sqLite.dropTableBySQLite();
					sqLite.createTableBySQLite();
					
					// When posting is not online, post transactions are deleted with the command
					// value 1.
					if(!guiCenter.getFileIO().isPostStatusOnline()){
						sqLite.deletePostTransactionByCommand(Integer.toString(1));
					}
				
				}else{
					tryConnect++;
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

			if (!baseConnect) {
				msgDisplay = "Connect Database Fail";
				guiCenter.ShowProcess(msgDisplay);
				log.error(msgDisplay);
			}

			guiCenter.setTaffConnectTable(new TAFFConnectionTablePanel(guiCenter));

			guiCenter.getSystemConfig(servM).SetEnabledDefault(isConnect);
			// The buttons stay disabled during socket setup and are enabled again at the end of
			// run().
			guiCenter.getSystemConfig(servM).SetButtonControl(false);

			final int COM = 0;
			// A runtime setting of 0 skips socket creation and asks for data configuration
			// instead; isConnect stays true in that case.
			if (guiCenter.getFileIO().getRuntimeSet() != COM) {

				while (servM == null) {
					servM = guiCenter.getServM();
					if (servM == null) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}

				boolean isSocketOk = false;
				// The socket is created only after a successful database connect; otherwise this
				// counts as a socket failure.
				if (servM != null && baseConnect) {
					
					isSocketOk = servM.CreateSocket();

				}

				if (isSocketOk) {
					guiCenter.UpdateIconStatusBar(true);
					guiCenter.setConnect(true);
				} else {
					isConnect = isSocketOk;

					guiCenter.UpdateIconStatusBar(false);
					guiCenter.setConnect(false);

					guiCenter.getMainGui()
							.GetDlgWarningConnect("Create ServerSocket Fail,\nPlease setup IP Address & Port Connection");

					if (servM != null) {
						servM.CloseSocket();
					}
				}

			} else {
				guiCenter.UpdateIconStatusBar(false);
				guiCenter.setConnect(false);

				guiCenter.getMainGui().GetDlgWarningSetDataConfig();
			}

		}

		if (dlgImg != null) {
			dlgImg.setVisible(false);
			dlgImg.dispose();
		}

		guiCenter.getSystemConfig(servM).SetEnabledDefault(isConnect);
		guiCenter.getSystemConfig(servM).SetButtonControl(true);

	}
}
