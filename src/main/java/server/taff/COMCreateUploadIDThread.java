/*
 * Handles one received upload-ID request on its own thread. run takes the shared COMProtocolInfo,
 * checks that the client's ID folder resolves under the data folder, and ensures that folder
 * exists. It then reads three one-character values and a comma-separated ID list from the received
 * data. It reports progress through GuiCenter. With a zero ID count it only shows a not-requested
 * message; otherwise it stores the padded count as request data, registers the client and starts a
 * COMToTAFFThread sharing the same COMProtocolInfo.
 */
package server.taff;

import golfz.mj.server.socketmanager.ServerSocketManager;

import java.io.File;
import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.util.TAFFCommand;
import server.utility.file.FileUtility;
import server.utility.util.StringUtil;

public class COMCreateUploadIDThread extends Thread {

	private FileIOManager fileIO = null;
	private COMProtocolInfo recive = null;
	private SQLiteManager sqLite = null;
	private GuiCenter guiCenter = null;
	private ServerSocketManager sMU = null;
	private Logger log = null;

	// Constructor
	public COMCreateUploadIDThread(GuiCenter guiCenter, FileIOManager fileIO, SQLiteManager sqLite, ServerSocketManager sMU, COMProtocolInfo recive) throws Exception {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.sqLite = sqLite;
		this.sMU = sMU;
		this.recive = recive;
		log = LogManager.getLogger(this.getClass().getName());
	}

	@Override
	public void run() {

		String reciveData = recive.getDataRecive();
		String command = recive.getCommand();
		String client = recive.getClient();
		// The client reference comes straight from the received packet, so it is checked below
		// before any folder is made from it.
		String fileUploadIDs = fileIO.getPathDATA() + recive.getClientRef() + "\\ID\\";
		if (!isUnderFolder(fileIO.getPathDATA(), fileUploadIDs)) {
			log.error("Create Upload ID Thread invalid client reference: " + recive.getClientRef());
			return;
		}

		String idFilePath = FileUtility.makeDirectory(fileUploadIDs) + "ID.IDS"; // Make sure the ID directory exists
		String mu = "1";
		String c1 = "1";
		String c2 = "1";
		// Each of the first three characters falls back to "1" when the data is too short or null;
		// for "12", mu is "1", c1 is "2" and c2 stays "1".
		try {
			mu = reciveData.substring(0, 1);	// MU #
		} catch(Exception e) {
		}
		try {
			c1 = reciveData.substring(1, 2);
		} catch(Exception e) {
		}
		try {
			c2 = reciveData.substring(2, 3);
		} catch(Exception e) {
		}
		
		try {
			// Data shorter than three characters throws here and lands in the outer catch, so
			// nothing is started.
			String id = reciveData.substring(3, reciveData.length());
			String[] dataID = id.split(",");
            guiCenter.ShowProcess("Wait for build file Upload ID Table of TAFF " + client + " [" + dataID.length + " ids]");
            int numEmployee = 0;

			if (!reciveData.substring(0, 3).equals("222")) {
			}
		    guiCenter.ShowProcess("Build file success, Upload ID Table of TAFF " + client + " [" + numEmployee + " ids]");

            if (numEmployee == 0) {
            	String actResponse = "A";
            	boolean dbOk = false;
				String msgDisplay = "Not Request : " + TAFFCommand.getCommandName(command) + "[" + command + "] TAFF " + client + " [Because No Data ID]";
                guiCenter.ShowProcess(msgDisplay + " [Result : " + dbOk + "]");
            } else {
					String num_response = "";
					
					try {
						num_response = Integer.toString(numEmployee);
					} catch (Exception ee) {
					}
					// The count text is padded with '0' to six characters before it becomes the
					// request data handed to COMToTAFFThread.
					num_response = StringUtil.padStr(num_response, 6, '0', true);
					
					recive.setDataRequest(num_response);
					guiCenter.AddClientForUploadID(client);

					try {
						COMToTAFFThread comToTAFF = new COMToTAFFThread(guiCenter, fileIO, sqLite, sMU, recive);
						comToTAFF.start();
					} catch (Exception ee) {
						log.info("COMToTAFFThread Start Thread Exception");
						ee.printStackTrace();
					}
            }
		} catch (Exception ex) {
			log.error("Create Upload ID Thread Exception:" + ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * Compares canonical paths, which resolve ".." and links, and appends a separator to both so a
	 * sibling such as DATA2 never matches base DATA; any IOException counts as outside.
	 */
	private static boolean isUnderFolder(String base, String path) {
		try {
			String basePath = new File(base).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath += File.separator;
			}
			return (target + File.separator).startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}
}
