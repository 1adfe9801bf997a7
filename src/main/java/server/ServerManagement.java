/*
 * Starts and stops the server's background services and listening sockets, and handles the
 * commands those sockets deliver. CreateSocket loads data formats, then starts the third-party API
 * thread, the Hanvon server and status thread, the TAFF command socket with its processing job,
 * the online socket with its schedule thread, and a clock-check thread. Each of these has its own
 * config flag and its own catch, so one failure does not stop the later steps. CloseSocket calls
 * setDone(false) or a close method on whatever was started, and OnlineSchedule opens or closes the
 * online socket while keeping one ServerSocketManager across cycles. The socket managers call back
 * into the anonymous listeners: command "06" marks hardware as connected, and "83"/"84" are
 * handled by an OnlineClientThread or inline by TAFFResponseOnline, which records the transaction
 * and sends a reply.
 */
package server;

import golfz.mj.server.mu65.MU65Protocol;
import golfz.mj.server.socketmanager.IncomingCommandEvent;
import golfz.mj.server.socketmanager.IncomingCommandListener;
import golfz.mj.server.socketmanager.ServerSocketConnectionEvent;
import golfz.mj.server.socketmanager.ServerSocketConnectionListener;
import golfz.mj.server.socketmanager.ServerSocketManager;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.file.FileIOTransaction;
import server.gui.GuiCenter;
import server.hanvon.HanvonServerOnline;
import server.hanvon.HanvonStatusOnline;
import server.mastertime.AutoSw3rdPartyAPIThread;
import server.obj.FormatFileTrans;
import server.taff.OnlineClientThread;
import server.taff.OnlineScheduleThread;
import server.taff.TAFFServerProcessJob;
import server.util.LabelUtil;
import server.utility.util.StringUtil;

public class ServerManagement {
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private SQLiteManager sqLite = null;
	private ServerSocketManager ssMU = null;
	private ServerSocketManager ssOnline = null;
	private OnlineScheduleThread onlineScheduleThread = null;
	private TAFFServerProcessJob taffServerProcessJob = null;
	private AutoSw3rdPartyAPIThread autoSw3rdPartyAPIThread = null;
	private HanvonServerOnline hanvonServerOnline = null;
	private HanvonStatusOnline hanvonStatusOnline = null;
	private CheckClockProcess checkResetApp = null;
	private Logger log = null;
	
	/**
	 * Both ports keep these defaults until CreateSocket loads them from config, and OnlineSchedule
	 * uses portOnline as it stands at the time of the call.
	 */
	private int portMU = 0;
	private int portOnline = 1;
	/**
	 * Cleared on the first CreateSocket, so the main GUI's IsFirst hook runs once per instance and
	 * not on later reconnects.
	 */
	private boolean isFirst = true;

	/**
	 * The listener fields below are initialised before this body runs, so they are already set
	 * when CreateSocket passes them to the socket managers.
	 */
	public ServerManagement(GuiCenter guiCenter, FileIOManager fileIO) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.sqLite = guiCenter.getSqLite();
		this.log = LogManager.getLogger(this.getClass().getName());
	}

	/**
	 * Returns true whenever it reaches the end, because each step catches its own exception and
	 * reports it through the GUI and the log. Callers cannot tell from the result whether any
	 * service failed to start.
	 */
	public synchronized boolean CreateSocket() {
		boolean result = false;
		String msg = "";
		
		// The "#" data format is read only when an "@" file format was found; otherwise the data
		// format keeps its previous value.
		fileIO.setFormatFile(fileIO.readDataFormat("@"));
		if (fileIO.getFormatFile() != null) {
			fileIO.setFormatData(fileIO.readDataFormat("#"));
		}
		fileIO.setStdObj(guiCenter.GenerateSTD());
		
		guiCenter.ShowProcess("##### Start Process #####");
		log.info("##### Start Process #####");
		
		/* Step 1: Open autoSw3rdPartyAPIThread */
		if (!fileIO.getApiURL().equals("")) {
			// This step is skipped when the API URL is empty. A failure while constructing or
			// starting the thread is logged, and the Hanvon and TAFF steps still run.
			try {
				autoSw3rdPartyAPIThread = new AutoSw3rdPartyAPIThread(guiCenter, fileIO);
				autoSw3rdPartyAPIThread.start();
			} catch (Exception e) {
				msg = "Open AutoSw3rdPartyAPI Fail";
				guiCenter.ShowProcess(msg);
				log.error(msg + " :: " + e.getMessage());
				e.printStackTrace();
			}
		}
		
		/* Step 2: Open hanvonServerOnline, hanvonStatusOnline */
		if (fileIO.isActiveHanvonOnline()) {
			try {
				hanvonServerOnline = new HanvonServerOnline(guiCenter, fileIO, sqLite);
				hanvonServerOnline.OpenServer();
			} catch (Exception e) {
				msg = "Open HanvonServerOnline Fail";
				guiCenter.ShowProcess(msg);
				log.error(msg + " :: " + e.getMessage());
				e.printStackTrace();
			}
			
			// This has a separate try from the server open, so the status thread still starts when
			// OpenServer throws.
			try {
				hanvonStatusOnline = new HanvonStatusOnline(guiCenter);
				hanvonStatusOnline.start();
			} catch (Exception e) {
				msg = "Open HanvonStatusOnline Fail";
				guiCenter.ShowProcess(msg);
				log.error(msg + " :: " + e.getMessage());
				e.printStackTrace();
			}
		}

		/* Step 3: Open TAFF communicate socket, TAFFServerProcessJob */
		portMU = fileIO.getPortMU();
		// Both ports are read even when TAFF is inactive, because OnlineSchedule relies on
		// portOnline.
		portOnline = fileIO.getPortOnline();
		if (fileIO.isActiveTaffCommunicate()) {
			String host = fileIO.getSpecifyServerIPAddress(false);
			try {
				// If the socket manager throws while being built or started, the TAFF processing
				// job below is never created, because it sits in the same try block.
				ssMU = new ServerSocketManager(portMU, MUServerSocketListener, MUIncomingListener, fileIO.getFileINI(), host);
				ssMU.setNetworkMode(fileIO.getNetworkFeature());
				ssMU.start();
				guiCenter.ShowProcess("Create ServerSocketManager " + host + " On Port : " + portMU);
				// The job receives ssMU, so it works on the same socket manager that this class
				// later closes.
				taffServerProcessJob = new TAFFServerProcessJob(guiCenter, fileIO, sqLite, ssMU);
				taffServerProcessJob.start();
			} catch (Exception e) {
				msg = "Open ServerSocketManager On Port : " + portMU + " Fail";
				guiCenter.ShowProcess(msg);
				log.error(msg + " :: " + e.getMessage());
				e.printStackTrace();
			}
		}

		/* Step 4: Open TAFF online socket, OnlineScheduleThread */
		if (fileIO.isActiveTaffOnline()) {
			// A false result from OnlineSchedule is ignored here, so the schedule thread starts
			// even when the online socket failed to open.
			OnlineSchedule(true);
			try {
				onlineScheduleThread = new OnlineScheduleThread(guiCenter, fileIO);
				onlineScheduleThread.start();
			} catch (Exception e) {
				msg = "Open OnlineScheduleThread Fail";
				guiCenter.ShowProcess(msg);
				log.error(msg + " :: " + e.getMessage());
				e.printStackTrace();
			}
		}

		/* Step 5: Open Check Reset Application */
		try {
			// A reset thread still running is reconfigured in place; CloseSocket stops and drops
			// it, so the next connect starts a new one.
			if (checkResetApp != null) {
				checkResetApp.setProcess(fileIO.isResetApp());
				checkResetApp.setProcessTime1(fileIO.getResetTime1());
				checkResetApp.setProcessTime2(fileIO.getResetTime2());
			} else {
				checkResetApp = new CheckClockProcess(guiCenter);
				checkResetApp.start();
			}
		} catch (Exception e) {
			msg = "Open CheckResetApplication Fail";
			guiCenter.ShowProcess(msg);
			log.error(msg + " :: " + e.getMessage());
			e.printStackTrace();
		}

		// Placed after every step, so the GUI hook fires even if some services failed.
		if (isFirst) {
			isFirst = false;
			guiCenter.getMainGui().IsFirst();
		}

		result = true;
		return result;
	}

	/**
	 * Apart from checkResetApp, the fields keep their old objects after this runs. The next
	 * CreateSocket assigns new thread and ssMU objects, while ssOnline is kept and reopened by
	 * OnlineSchedule.
	 */
	public synchronized boolean CloseSocket() {
		boolean result = false;
		String msg = "";

		guiCenter.ShowProcess("##### Stop Process #####");
		log.info("##### Stop Process #####");

		/* Step 1: Stop autoSw3rdPartyAPIThread */
		if (autoSw3rdPartyAPIThread != null) {
			autoSw3rdPartyAPIThread.setDone(false);
		}
		
		/* Step 2: Stop hanvonServerOnline */
		if (hanvonServerOnline != null) {
			hanvonServerOnline.CloseServer();
		}
		
		/* Step 3: Stop hanvonStatusOnline */
		if (hanvonStatusOnline != null) {
			hanvonStatusOnline.setDone(false);
		}
		
		/* Step 4: Stop Check Reset Application */
		if (checkResetApp != null) {
			checkResetApp.setDone(false);
			checkResetApp = null;
		}

		/* Step 5: Stop TAFF sockets, TAFFServerProcessJob, OnlineScheduleThread */
		if (taffServerProcessJob != null) {
			taffServerProcessJob.setDone(false);
		}
		if (ssMU != null) {
			ssMU.closeServerSocket();
		}
		if (onlineScheduleThread != null) {
			onlineScheduleThread.setDone(false);
		}
		// Closes the online socket only if it is open, and keeps the manager object so that a
		// later open can reuse it.
		OnlineSchedule(false);

		// Returns true unconditionally, after the GUI is told the server is no longer connected.
		guiCenter.setConnect(false);
		result = true;
		return result;
	}

	/**
	 * Returns false only when opening throws IOException; closing always returns true. The first
	 * open creates and starts a manager. A later open after a close calls openServerSocket on the
	 * same manager. An open while the socket is already open does nothing and returns true.
	 */
	public synchronized boolean OnlineSchedule(boolean isOpen) {
		boolean result = true;
		String msg = "";
		if (isOpen) {
			String host = this.fileIO.getSpecifyServerIPAddress(false);
			try {
				if (ssOnline == null) {
					ssOnline = new ServerSocketManager(portOnline, OnlineServerSocketListener, OnlineIncomingListener, fileIO.getFileINI(), host);
					ssOnline.setNetworkMode(fileIO.getNetworkFeature());
					ssOnline.start();

					msg = "Schedule Create ServerSocketManager Online " + host + " On Port : "
							+ portOnline;
					guiCenter.ShowProcess(msg);
					log.info(msg);
				} else {
					if (ssOnline != null && !ssOnline.isServerSocketOpened()) {
						ssOnline.openServerSocket();
						// The success message appears only if the socket really reports as open
						// afterwards; otherwise nothing is logged and the result stays true.
						if (ssOnline.isServerSocketOpened()) {
							msg = "Schedule Open ServerSocketManager Online " + host
									+ " On Port : " + portOnline + " Complete";
							guiCenter.ShowProcess(msg);
							log.info(msg);
						}
					}
				}
			} catch (IOException e) {
				msg = "Schedule Open ServerSocketManager Online " + host + " On Port : " + portOnline
						+ " Fail";
				guiCenter.ShowProcess(msg);
				log.error(msg + " :: " + e.getMessage());
				e.printStackTrace();
				result = false;
			}
		} else {
			if (ssOnline != null && ssOnline.isServerSocketOpened()) {
				ssOnline.closeServerSocket();
				msg = "Schedule Close ServerSocketManager Online On Port : " + portOnline;
				guiCenter.ShowProcess(msg);
				log.info(msg);
			}
		}
		return result;
	}

	ServerSocketConnectionListener MUServerSocketListener = new ServerSocketConnectionListener() {
		public synchronized void serverSocketManagerEvent(ServerSocketConnectionEvent event) {
			if (event != null) {
				String client = "";
				int countClient = 0;
				try {
					client = event.getClientIdentifier();
					if (ssMU.getOnlineClientIdentifierArray() != null && ssMU.getOnlineClientIdentifierArray().length > 0) {
						countClient = ssMU.getOnlineClientIdentifierArray().length;
					}
				} catch (Exception e) {
					try{
						countClient = Integer.parseInt(e.getMessage());
					}catch(Exception ex){
					}
					guiCenter.ShowTAFFConnection("event exception " + e.getMessage());
				}
				
				// The count included in the messages below is whatever guiCenter reports,
				// replacing the value computed above.
				countClient = guiCenter.getCountClient();

				// Only types 1 and 2 are handled; any other event type produces no output.
				switch (event.getEventType()) {
				case 1: // new connection
					guiCenter.ShowTAFFConnection("NEW_CONNECTION ==> " + client
							+ "  ,  Count Connection = " + countClient
							+ guiCenter.UpdateStatusConnectionTable(client, "1"));
					break;
				case 2: // disconnected
					guiCenter.ShowTAFFConnection("DISCONNECTED ==> " + client
							+ "  ,  Count Connection = " + countClient
							+ guiCenter.UpdateStatusConnectionTable(client, "0"));
					break;
				}
			} else {
				guiCenter.ShowTAFFConnection("event null");
			}

		}
	};
	
	IncomingCommandListener MUIncomingListener = new IncomingCommandListener() {
		public synchronized void IncomingCommandEvent(IncomingCommandEvent event) {
			// Command "06" is acted on only when posting online status is enabled, and every other
			// command on this port is ignored.
			if (event.getCommandCode().trim().equals("06")) {
				if (fileIO.isPostStatusOnline()) {
					String real_emp = "0";
					// The second comma-separated field is passed on; for example, "A,123" yields
					// "123", while data with no comma keeps the default "0".
					String[] obj = event.getMessageData().split(",");
					if (obj.length >= 2){
						real_emp = obj[1];
					}
					// The socket's client identifier is mapped to a device serial number before
					// the GUI is updated.
					String sn = guiCenter.getSqLite().getSerialNoByTaff(event.getClientIdentifier());
					guiCenter.setHardwareConnection(sn, true, real_emp);
				}
			}
		}
	};
	
	ServerSocketConnectionListener OnlineServerSocketListener = new ServerSocketConnectionListener() {
		public synchronized void serverSocketManagerEvent(ServerSocketConnectionEvent event) {
			// connection events on the online port need no handling
			switch (event.getEventType()) {
			default:
				break;
			}
		}
	};

	IncomingCommandListener OnlineIncomingListener = new IncomingCommandListener() {
		public synchronized void IncomingCommandEvent(IncomingCommandEvent event) {
			// Commands other than "83" and "84" are ignored on the online port.
			if (event.getCommandCode().trim().equals("83") || event.getCommandCode().trim().equals("84")) {
				// In threaded mode each command gets its own OnlineClientThread, so the listener
				// returns at once. Otherwise the reply is built inline, and because
				// TAFFResponseOnline is synchronized on this instance, inline commands are
				// processed one at a time.
				if (fileIO.isThreadOnline()) {
					try {
						new OnlineClientThread(event, ssOnline, guiCenter, fileIO).start();
					} catch (RuntimeException e) {
						log.error("OnlineClientThread Start Thread RuntimeException");
						e.printStackTrace();
					} catch (Exception e) {
						log.error("OnlineClientThread Start Thread Exception");
						e.printStackTrace();
					}
				} else {
					TAFFResponseOnline(event, ssOnline, guiCenter, fileIO, sqLite);
				}
			}
		}
	};
	
	/**
	 * The parameters shadow the fields of the same names, and only the values passed in are used.
	 * The reply is "1" when the message is empty, when the transaction is written and its event
	 * action succeeds, or when a failed transaction is written to an error file; otherwise it is
	 * "0".
	 */
	public synchronized void TAFFResponseOnline(
			IncomingCommandEvent event, 
			ServerSocketManager ssOnline, 
			GuiCenter guiCenter, 
			FileIOManager fileIO,
			SQLiteManager sqLite) {
		if (event != null) {
			boolean isMsgDebug = false;
			String msgData = event.getMessageData();
			String command = event.getCommandCode();
			String client = event.getClientIdentifier();
			String dataResponse = "0";
			String seq = "";

			String ipAddress = client;
			// In local network mode the client identifier is formatted as an IP address for both
			// the transaction and the display; other modes use it unchanged.
			if (fileIO.getNetworkFeature() == LabelUtil.Network_Local) {
				ipAddress = StringUtil.formatIpAddress(client);
			}

			try {
				if (msgData.trim().length() != 0) {
					String fileError = "";
					FileIOTransaction fileTrans = new FileIOTransaction(guiCenter, fileIO);
					FormatFileTrans transFormat = new FormatFileTrans();

					if (transFormat.setTransaction(msgData, ipAddress)) {
						// A non-numeric source ID throws NumberFormatException, which the catch
						// below logs, leaving the reply at "0" and seq empty.
						transFormat.setTypeTransaction(Integer.parseInt(fileIO.getTransSourceID()));
						if (fileTrans.transToFormatTAF(transFormat)) {
							if (fileTrans.transEventAction(transFormat)) {
								dataResponse = "1";
							} else {
								isMsgDebug = true;
							}
						} else {
							fileError = fileTrans.transToFileError(transFormat);
							if (!fileError.equals("")) {
								log.debug("Write transaction online to " + fileError
										+ " : Write TAF File error [" + msgData + "]");
								dataResponse = "1";
							}
							// Any path that is not fully processed sets the debug flag, so the
							// displayed line shows the command and the reply code.
							isMsgDebug = true;
						}
					} else {
						fileError = fileTrans.transToFileError(transFormat);
						if (!fileError.equals("")) {
							log.debug("Write transaction online to " + fileError
									+ " : Set Transaction error [" + msgData + "]");
							dataResponse = "1";
						}
						isMsgDebug = true;
					}

					// The sequence is captured on both success and failure, so an "84" reply still
					// carries it; for example, sequence 15 with success gives "1,15".
					seq = "," + transFormat.getSequence();
				} else {
					dataResponse = "1";
				}
			} catch (Exception e) {
				log.error("TAFFResponseOnline Exception:" + e.getMessage());
				e.printStackTrace();
			}

			String msgDebug = "";
			if (isMsgDebug) {
				msgDebug = ", command=" + command + ", response=" + dataResponse;
			}
			if (fileIO.getNetworkFeature() == LabelUtil.Network_Local) {
				guiCenter.ShowDataOnline(msgData + " [" + ipAddress + "]" + msgDebug);
			} else {
				guiCenter.ShowDataOnline(msgData + " [" + client + "]" + msgDebug);
			}

			try {
				// A reply is sent only while the client is still in the manager's thread list, so
				// a client that has already disconnected receives nothing.
				if (ssOnline != null && ssOnline.isInClientThreadList(client)) {
					if (command.trim().equals("84")) {
						dataResponse = dataResponse + seq;
					}

					// MU65Protocol builds the outgoing frame from the original command code and
					// the reply code.
					String outCmd = MU65Protocol.getResponseMessage(command, dataResponse);
					ssOnline.sendResponse(client, outCmd);
				}
			} catch (Exception e) {
				log.error("TAFFResponseOnline Send Response Exception:" + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null until CreateSocket has opened the TAFF command socket.
	 */
	public ServerSocketManager getSsMU() {
		return ssMU;
	}

	/**
	 * Replaces the manager that the TAFF connection listener queries and that CloseSocket closes.
	 */
	public void setSsMU(ServerSocketManager ssMU) {
		this.ssMU = ssMU;
	}
}
