/*
 * Handles one incoming socket command on its own thread. The JSON message is converted to TAF
 * format, and FileIOTransaction then writes the transaction files. If conversion fails, a failure
 * record is written instead. The message, tagged with the client address, is shown on the GUI.
 * Finally, a reply built by MU65Protocol goes back through the socket manager. The reply code is
 * "1" on full success, on a blank message, or when a failure file was written. Otherwise it stays
 * "0", which also covers any exception thrown while processing.
 */
package server.taff;

import golfz.mj.server.mu65.MU65Protocol;
import golfz.mj.server.socketmanager.IncomingCommandEvent;
import golfz.mj.server.socketmanager.ServerSocketManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.FileIOManager;
import server.file.FileIOTransaction;
import server.gui.GuiCenter;
import server.obj.FormatFileTrans;
import server.util.LabelUtil;
import server.utility.util.StringUtil;

public class OnlineClientThread extends Thread {

	/**
	 * A null event makes run do nothing, so no GUI update and no reply.
	 */
	private IncomingCommandEvent event = null;

	private ServerSocketManager ssOnline = null;
	
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private Logger log = null;

	/*--- Constructor ---*/
	public OnlineClientThread( 
			IncomingCommandEvent event,
			ServerSocketManager ssOnline,
			GuiCenter guiCenter,
			FileIOManager fileIO
			) throws Exception {

		this.event = event;
		this.ssOnline = ssOnline;

		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		log = LogManager.getLogger( this.getClass().getName() );
	}

	@Override
	public void run() {
		if (event != null) {
			
			// Stays "0" unless a success or a written failure file sets it to "1"; an exception
			// before that also leaves "0".
			String dataResponse = "0";
			// Filled only when a non-blank message reaches the sequence step, so a blank message
			// or an early exception replies without a sequence.
			String seq = "";
			// Set only when a conversion or write step failed; it adds command and response
			// details to the GUI line.
			boolean isMsgDebug = false;

			//--- Data ---//
			String msgData = event.getMessageData();
			String command = event.getCommandCode();
			String client = event.getClientIdentifier();

            // Outside the local network setting the raw client identifier is used unchanged as the
            // address.
            String ipAddress = client;
            if (fileIO.getNetworkFeature() == LabelUtil.Network_Local) {
            	ipAddress = StringUtil.formatIpAddress(client);
            }

			try {

				// A blank message is acknowledged with "1" without creating any transaction
				// objects.
				if (msgData.trim().length() != 0) {

					// ---- JSON To TAF ---- //
					String fileError = "";
					FileIOTransaction fileTrans = new FileIOTransaction(guiCenter, fileIO);
					FormatFileTrans transFormat = new FormatFileTrans();

					// A false result here sends the message to the failure-file branch instead of
					// the TAF conversion.
					boolean isTransJsonToTAF = transFormat.setTransaction(msgData, ipAddress);
					if (isTransJsonToTAF) { // JSON To TAF Format
							
						// A non-numeric source ID throws here, which skips the sequence step and
						// leaves the reply at "0".
						transFormat.setTypeTransaction(Integer.parseInt(fileIO.getTransSourceID()));
						boolean isTransTAF = fileTrans.transToFormatTAF(transFormat);
						if (isTransTAF) { // Write TAF File		
								
							// ---- TAF File to Transaction File and Linux File ---- //
							boolean isTransFile = fileTrans.transEventAction(transFormat);
							// This is the only path that answers "1" with no debug detail on the
							// GUI.
							if (isTransFile) { // Write Transaction and Linux File
								dataResponse = "1";
							} else { // Transaction and Linux File Error
								isMsgDebug = true;
							}

						} else { // TAF File Error
							fileError = fileTrans.transToFileError(transFormat);
							// A non-empty result is logged as the failure file written and
							// acknowledged with "1"; an empty result leaves "0".
							if (!fileError.equals("")) { // Write Failed File
								log.debug("Write transaction online to "+fileError+" : Write TAF File error ["+msgData+"]");
								dataResponse = "1"; // socket not response Error
							}
							isMsgDebug = true;

						} // check Write TAF File

					} else { // JSON File Error
						fileError = fileTrans.transToFileError(transFormat);
						if (!fileError.equals("")) { // Write Failed File
							log.debug("Write transaction online to "+fileError+" : Set Transaction error ["+msgData+"]");
							dataResponse = "1"; // socket not response Error
						}
						isMsgDebug = true;

					} // check JSON To TAF Format

					// Runs after both branches, so failed conversions still carry their sequence;
					// a sequence of 123 gives ",123".
					seq = ","+transFormat.getSequence();
					
				} else {
					dataResponse = "1"; // Socket not response Error
				} 		

			} catch (Exception e) {
				log.error("OnlineClientThread Run Exception:"+e.getMessage());
				e.printStackTrace();
			} 

			String msgDebug = "";
			// For example, a failed command 84 shows ", command=84, response=0" after the message.
			if (isMsgDebug) {
				msgDebug = ", command="+command+", response="+dataResponse;
			}
            // Uses the same network test as above, so the GUI shows the formatted address only in
            // local mode.
            if (fileIO.getNetworkFeature() == LabelUtil.Network_Local) {
            	guiCenter.ShowDataOnline(msgData+" ["+ipAddress+"]"+msgDebug);
            } else {
            	guiCenter.ShowDataOnline(msgData+" ["+client+"]"+msgDebug);
            }
			
			try {
				
				// The reply is dropped when the client is no longer in the manager's thread list.
				if (ssOnline != null
						&& ssOnline.isInClientThreadList(client)) {
					
					// Only command 84 carries the sequence back, for example "1" plus ",123" gives
					// "1,123".
					if (command.trim().equals("84")) {
						
						// ---- Get Response and command ---- //
						dataResponse += seq;
					} 
					
					String outCmd = MU65Protocol.getResponseMessage(command, dataResponse);
					ssOnline.sendResponse(client, outCmd);
				}

			} catch (Exception e1) {
				log.error("OnlineClientThread Send Response Exception:"+e1.getMessage());
				e1.printStackTrace();
			}
		}
	}
}
