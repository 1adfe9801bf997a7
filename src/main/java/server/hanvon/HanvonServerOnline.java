package server.hanvon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import nida.vf1000.control.DeviceHostControl;
import nida.vf1000.infor.ProcessInfo;
import nida.vf1000.listerner.DeviceProcessListerner;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.file.FileIOTransaction;
import server.gui.GuiCenter;
import server.obj.FormatFileTrans;
import server.utility.util.DatetimeUtil;

/**
 * The Hanvon online port ([HANVON] SERVER_PORT_ONLINE, TCP): Hanvon terminals check in and send
 * their transactions here.
 *
 * Message format: one JSON object per line (UTF-8) from the terminal; the server answers every line
 * with one line, "1" (taken) or "0" (not taken, send again).
 *   {"type":"checkin","device_sn":"<serial>"}
 *   {"type":"transaction","device_sn":"<serial>","employee_code":"0001",
 *    "transaction_date_time":"yyyy-MM-dd HH:mm:ss", ...}
 *   {"type":"enroll","device_sn":"<serial>","employee_code":"0001",
 *    "transaction_date_time":"<time of the enrolment>","card_serial_number":"...","last_update_utc":"..."}
 * A transaction carries the transaction JSON keys FormatFileTrans.setTransaction reads
 * (employee_code, transaction_date_time, event_code, duty, sequence, work_code, card_serial_number,
 * capture_jpeg_base64 for a photo, photo_extension); device_code (the TAFF ID) is filled in from
 * DBTAFF by the serial when the terminal leaves it out. stubs/hanvonsim/HanvonTerminal is a
 * stand-in terminal that sends these lines.
 *
 * Every line is a check-in: GuiCenter.CheckRequestTimeClientList lists the terminal and says when
 * to set its clock (1) or read its information (2). That is done through the SDK
 * (DeviceHostControl on [HANVON] SERVER_PORT_COMMUNICATE) when [HANVON] IS_ACTIVE_PORT_COMMUNICATE
 * is on, and then the terminal's hardware connection is posted, with its employee count when read.
 * A transaction goes the way of a TAFF online one (TAF file, event action, ERR file on failure)
 * and also to the Hanvon RAW file (the message without its photo) and, with a photo, the photo file.
 */
public class HanvonServerOnline {
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private SQLiteManager sqLite = null;
	/**
	 * Null while closed; OpenServer and CloseServer both hold this object's lock when they change
	 * it.
	 */
	private volatile ServerSocket serverSocket = null;
	/**
	 * Guarded by its own lock: accept threads add, client threads remove, and CloseServer closes
	 * and clears.
	 */
	private final List<Socket> clients = new ArrayList<Socket>();
	private Logger log = null;

	public HanvonServerOnline(GuiCenter gui, FileIOManager fileIO, SQLiteManager sqLite) {
		this.guiCenter = gui;
		this.fileIO = fileIO;
		this.sqLite = sqLite;
		log = LogManager.getLogger(getClass().getName());
	}

	/** Opens the port and returns; the terminals are served on threads of their own. */
	public synchronized void OpenServer() throws IOException {
		// A second call while open does nothing; a closed socket is replaced by a new one.
		if (serverSocket != null && !serverSocket.isClosed()) {
			return;
		}
		int port = fileIO.getHanvonPortOnline();
		// If the port cannot be bound, the IOException leaves before serverSocket or any thread
		// changes.
		final ServerSocket ss = new ServerSocket(port);
		serverSocket = ss;
		Thread accept = new Thread("HanvonServerOnline-" + port) {
			@Override
			public void run() {
				// The loop is given its own socket, not the field, so it ends when that socket
				// closes, even if a newer one has been opened since.
				acceptClients(ss);
			}
		};
		// Daemon threads so the accept and client threads never keep the JVM alive.
		accept.setDaemon(true);
		accept.start();
		String msg = "Open HanvonServerOnline On Port : " + port;
		guiCenter.ShowProcess(msg);
		log.info(msg);
	}

	/** Closes the port and every terminal's connection; calling it again does nothing. */
	public synchronized void CloseServer() {
		ServerSocket ss = serverSocket;
		// Cleared before closing, so a repeated call finds null and skips the close and the
		// message.
		serverSocket = null;
		if (ss != null) {
			try {
				ss.close();
			} catch (IOException e) {
				log.error("Close HanvonServerOnline: " + e.getMessage());
			}
			String msg = "Close HanvonServerOnline On Port : " + ss.getLocalPort();
			guiCenter.ShowProcess(msg);
			log.info(msg);
		}
		// Closing a client socket makes its readLine throw and ends serveClient; that thread's
		// remove then waits for this lock and finds the list already cleared.
		synchronized (clients) {
			for (Socket s : clients) {
				try {
					s.close();
				} catch (IOException e) {
					log.error("Close Hanvon client: " + e.getMessage());
				}
			}
			clients.clear();
		}
	}

	private void acceptClients(ServerSocket ss) {
		while (!ss.isClosed()) {
			try {
				// Blocks until a terminal connects; CloseServer closing ss makes this throw
				// SocketException, after which isClosed ends the loop.
				final Socket socket = ss.accept();
				synchronized (clients) {
					// Listed before its thread starts, so CloseServer can close it even if
					// serveClient has not begun.
					clients.add(socket);
				}
				Thread client = new Thread("HanvonServerOnline-" + socket.getInetAddress().getHostAddress()) {
					@Override
					public void run() {
						serveClient(socket);
					}
				};
				client.setDaemon(true);
				client.start();
			} catch (SocketException e) {
				// closed by CloseServer
			} catch (IOException e) {
				// Any other I/O error is logged and the loop keeps accepting.
				log.error("HanvonServerOnline Accept Exception:" + e.getMessage());
			}
		}
	}

	private void serveClient(Socket socket) {
		String ip = socket.getInetAddress().getHostAddress();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			OutputStream out = socket.getOutputStream();
			String line;
			// readLine returns null once the terminal closes its side, which ends the loop.
			while ((line = in.readLine()) != null) {
				// Blank lines get no answer, so a terminal must not wait for a reply to one.
				if (line.trim().isEmpty()) {
					continue;
				}
				// Replies are one line per non-blank line, in order. The next line is not read
				// until this one is answered, so a slow SDK call in checkIn delays the reply.
				String answer = processMessage(line, ip);
				out.write((answer + "\n").getBytes(StandardCharsets.UTF_8));
				out.flush();
			}
		} catch (IOException e) {
			log.info("Hanvon client " + ip + " closed: " + e.getMessage());
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				log.error("Close Hanvon client " + ip + ": " + e.getMessage());
			}
			synchronized (clients) {
				clients.remove(socket);
			}
		}
	}

	private String processMessage(String line, String ip) {
		JSONObject message;
		try {
			message = new JSONObject(line);
		} catch (JSONException e) {
			guiCenter.ShowDataOnline(line + " [" + ip + "], Hanvon message error");
			log.error("Hanvon message error [" + ip + "]: " + e.getMessage());
			// "0" tells the terminal to send the line again.
			return "0";
		}
		String sn = message.optString("device_sn", "").trim();
		if (sn.isEmpty()) {
			guiCenter.ShowDataOnline(line + " [" + ip + "], Hanvon message without serial");
			return "0";
		}
		// Every message with a serial refreshes the terminal, before its type is checked, even an
		// unknown type.
		checkIn(ip, sn);

		String type = message.optString("type", "");
		if (type.equals("checkin")) {
			return "1";
		}
		// Filled only when the terminal leaves device_code out or blank.
		if (message.optString("device_code", "").trim().isEmpty()) {
			message.put("device_code", sqLite.getTAFFIDBySerial(sn));
		}
		if (type.equals("transaction")) {
			return transaction(message, ip);
		} else if (type.equals("enroll")) {
			return enroll(message, ip);
		}
		guiCenter.ShowDataOnline(line + " [" + ip + "], Hanvon message type unknown");
		return "0";
	}

	private void checkIn(String ip, String sn) {
		int action;
		// The client list is a plain ArrayList that HanvonStatusOnline also changes; both lock on
		// guiCenter around it.
		synchronized (guiCenter) {
			// 0 means nothing is due, 1 means set the clock, 2 means read the information.
			action = guiCenter.CheckRequestTimeClientList(ip, sn);
		}
		if (action == 0) {
			return;
		}
		String users = "";
		if (fileIO.isActiveHanvonCommunicate()) {
			String msg = "Hanvon " + ip + " [" + sn + "] " + (action == 1 ? "Set Date Time" : "Get Information") + " : ";
			// Blocks this terminal's thread for up to the communicate timeout plus 5 seconds.
			ProcessInfo result = new DeviceCall().run(ip, action);
			if (result == null) {
				msg += "Wait Timeout";
			} else if (result.getProcessResult() == 1) {
				msg += "Success";
				if (action == 2) {
					try {
						// If employee_count is missing, opt returns null and toString throws; the
						// exception is caught and users stays empty.
						users = new JSONObject(result.getBufferOut()).opt("employee_count").toString();
					} catch (Exception e) {
						log.error("Hanvon information [" + ip + "]: " + e.getMessage());
					}
				}
			} else {
				msg += "Fail " + result.getProcessResult() + " " + result.getErrorMsg();
			}
			guiCenter.ShowProcess(msg);
			log.info(msg);
		}
		// Posted whenever action is not 0, even with the SDK port off or after a failed call;
		// users is empty unless the information was read.
		guiCenter.setHardwareConnection(sn, true, users);
	}

	/**
	 * An employee enrolled on the terminal: queued for masterTime (POST_TRANSACTION "85") through
	 * FileIOTransaction.insertQueueTransactionEnrollOnline; "1" when queued or when posting
	 * enrolments is off.
	 */
	private String enroll(JSONObject message, String ip) {
		FormatFileTrans trans = new FormatFileTrans();
		// The && short-circuit means nothing is queued when the message does not parse.
		boolean result = trans.setTransaction(message.toString(), ip)
				&& new FileIOTransaction(guiCenter, fileIO).insertQueueTransactionEnrollOnline(trans);
		guiCenter.ShowDataOnline(trans.getTrans() + " [" + ip + "] enroll" + (result ? "" : ", response=0"));
		return result ? "1" : "0";
	}

	private String transaction(JSONObject message, String ip) {
		// data keeps the photo for FormatFileTrans; raw, taken after the removal, leaves it out of
		// the RAW file and the log lines.
		String data = message.toString();
		message.remove("capture_jpeg_base64");
		String raw = message.toString();

		// Stays "0" unless the transaction is written, or kept in the ERR file.
		String dataResponse = "0";
		boolean isMsgDebug = false;
		String photoFile = "";
		String record = raw;
		try {
			String fileError = "";
			FileIOTransaction fileTrans = new FileIOTransaction(guiCenter, fileIO);
			FormatFileTrans trans = new FormatFileTrans();
			if (trans.setTransaction(data, ip)) {
				record = trans.getTrans();
				// A non-numeric source ID throws here; the catch below leaves the answer at "0".
				trans.setTypeTransaction(Integer.parseInt(fileIO.getTransSourceID()));
				if (fileTrans.transToFormatTAF(trans)) {
					// The RAW and photo files are written only after the TAF write succeeds.
					fileTrans.transToFormatRAWHanvon(trans, raw);
					photoFile = fileTrans.photoToFileRAWHanvon(trans);
					if (fileTrans.transEventAction(trans)) {
						dataResponse = "1";
					} else {
						// With the TAF and RAW files already written, the answer stays "0", so the
						// terminal sends the same transaction again.
						isMsgDebug = true;
					}
				} else {
					// The TAF write failed. The answer is "1" only when the transaction was kept
					// in the ERR file.
					fileError = fileTrans.transToFileError(trans);
					if (!fileError.equals("")) {
						log.debug("Write transaction Hanvon to " + fileError + " : Write TAF File error [" + raw + "]");
						dataResponse = "1";
					}
					isMsgDebug = true;
				}
			} else {
				fileError = fileTrans.transToFileError(trans);
				if (!fileError.equals("")) {
					log.debug("Write transaction Hanvon to " + fileError + " : Set Transaction error [" + raw + "]");
					dataResponse = "1";
				}
				isMsgDebug = true;
			}
		} catch (Exception e) {
			log.error("HanvonServerOnline Transaction Exception:" + e.getMessage());
			e.printStackTrace();
		}

		String msgDebug = "";
		if (isMsgDebug) {
			msgDebug = ", response=" + dataResponse;
		}
		if (!photoFile.equals("")) {
			msgDebug += ", photo=" + photoFile;
		}
		// record is the formatted transaction when it parsed; otherwise it is the message without
		// the photo.
		guiCenter.ShowDataOnline(record + " [" + ip + "]" + msgDebug);
		return dataResponse;
	}

	/**
	 * One SDK call to a terminal: sets its clock (action 1) or reads its information (action 2),
	 * and waits for the SDK's answer as long as HanvonServerControlThread does.
	 */
	private class DeviceCall implements DeviceProcessListerner {
		private final CountDownLatch done = new CountDownLatch(1);
		/**
		 * Set on the SDK's thread and read after the await, hence volatile.
		 */
		private volatile ProcessInfo result = null;

		ProcessInfo run(String ip, int action) {
			// The setting is in seconds; 10 gives a 10000 ms SDK timeout and a wait of up to 15000
			// ms below.
			int timeout = fileIO.getHanvonTimeOutCommunicate() * 1000;
			// A new host control for each call, always closed in the finally block.
			DeviceHostControl device = new DeviceHostControl(fileIO.getHanvonPortCommunicate(), this);
			try {
				if (action == 1) {
					device.setDateTime(ip, DatetimeUtil.formatDateTimeBase.format(new Date()), timeout);
				} else {
					device.getInformation(ip, timeout);
				}
				// A timeout is not checked here; result then stays null, which checkIn reports as
				// "Wait Timeout".
				done.await(timeout + 5000, TimeUnit.MILLISECONDS);
			} catch (Exception e) {
				log.error("Hanvon device " + ip + " Exception:" + e.getMessage());
			} finally {
				try {
					device.closeDevice();
				} catch (IOException e) {
					log.error("Close Device " + ip + ": IOException:" + e.getMessage());
				}
			}
			return result;
		}

		@Override
		public void notifyConnectedDevice(Socket deviceSocket, String ipAddress) {
		}

		@Override
		public void notifyDisConnectDevice(String ipAddress) {
		}

		@Override
		public void notyfyEndofProcess(ProcessInfo processInfo) {
			// A callback arriving after the wait has timed out still sets result, but run has
			// already returned.
			result = processInfo;
			done.countDown();
		}
	}
}
