/*
 * Converts the .REC record files in one client's action folder into transactions on a worker
 * thread. run loads format definitions into FileIOManager and builds the folder path from the data
 * root, client reference and action. It refuses any path that resolves outside the data root. Each
 * non-blank line is parsed with the client IP; lines that parse and convert are written as events
 * for the action, and the rest go to an error file. The GUI process flag is true during the run,
 * and for the DUM action data_response is replaced by a record count.
 */
package server.taff;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.file.FileIOTransaction;
import server.gui.GuiCenter;
import server.obj.FormatFileTrans;
import server.utility.file.FileUtility;
import server.utility.util.StringUtil;

public class ConvertDataFormat extends Thread {

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private SQLiteManager sqLite = null;
	private COMProtocolInfo recive = null;
	private String action = null;
	private String data_response = null;
	private Logger log = null;

	// Constructor
	public ConvertDataFormat(GuiCenter guiCenter, FileIOManager fileIO, SQLiteManager sqLite, COMProtocolInfo recive, String action, String data_response) throws Exception {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.sqLite = sqLite;
		this.recive = recive;
		// Trimmed here, so a null action makes the constructor throw, and " DUM " still matches
		// the DUM test in run.
		this.action = action.trim();
		this.data_response = data_response;
		log = LogManager.getLogger(this.getClass().getName());
	}

	@Override
	public void run() {

		guiCenter.setProcess(true);
		FileInputStream fstream = null;
		DataInputStream in = null;
		BufferedReader br = null;
        
		try {
		    String strLine = null;
		    
		    fileIO.setFormatFile(fileIO.readDataFormat("@"));	// Read Data format file	
		    if (fileIO.getFormatFile() != null) {
		    	// The "#" format is read only when the "@" format file loaded.
		    	fileIO.setFormatData(fileIO.readDataFormat("#"));
		    }
		    fileIO.setStdObj(guiCenter.GenerateSTD());

            FileIOTransaction fileTrans = new FileIOTransaction(guiCenter, fileIO);
            FormatFileTrans transFormat = new FormatFileTrans();
            String fileError = "";
            
            // Get all file in data folder
            String pathFile = fileIO.getPathDATA()+recive.getClientRef()+"\\" + action + "\\";
            // The client reference and action both come from outside, so the resolved path must
            // stay under the data root; otherwise the IOException skips straight to the catch.
            if (!isUnderFolder(fileIO.getPathDATA(), pathFile)) {
            	throw new IOException("Invalid data path [" + pathFile + "]");
            }
            File srcFile = new File(pathFile);
            ArrayList<File> arrFile = FileUtility.getAllFile(srcFile, ".REC");
            if (arrFile != null && arrFile.size() > 0) {
            	for (int i = 0; i < arrFile.size(); i++) {
            		
            		fstream = new FileInputStream(arrFile.get(i));
					in = new DataInputStream(fstream);				
					br = new BufferedReader(new InputStreamReader(in));
					strLine = null;
					// Reset per file, so log counts and the DUM response cover one file only.
					int countRec = 0;
					String fileName = arrFile.get(i).getAbsolutePath();

					// Read File Line By Line
					guiCenter.ShowProcess("Start Process file[" + fileName + "]");

					log.info("Start Process file[" + fileName + "]");
					while ((strLine = br.readLine()) != null) {
	                	if (strLine.trim().length() == 0) {
							continue;
	                	} else {
							countRec++;

							// A line failing setTransaction and a line whose transaction fails
							// transToFormatTAF both go to the error file; only the log message
							// differs.
							if (transFormat.setTransaction(strLine, recive.getClientIP())) {	// Write transaction/event to server
								
			    			    // Write transaction to file taf
								if (fileTrans.transToFormatTAF(transFormat)) {
									fileTrans.transEventActionWrite(transFormat, action);
								} else {
					                fileError = fileTrans.transToFileError(transFormat);
									log.debug("Write transaction online to "+ fileError + " : Data DateTime is error [" + transFormat.getTrans() + "]");
								}
								
							} else {
								fileError = fileTrans.transToFileError(transFormat);
								log.debug("Write transaction online to "+ fileError+ " : Wrong CRC in data [" + transFormat.getTrans()+"]");
							}
	                	}
					}
					// Overwritten per file, so with several files the last file's count wins; 42
					// records become a six-character '0'-padded value.
					if (action.equals("DUM")) {
						data_response = StringUtil.padStr(Integer.toString(countRec), 6, '0', true);
					}
					guiCenter.ShowProcess("End Process file[" + fileName + "] " + countRec + " Records");
					log.info("End Process file[" + fileName + "] " + countRec + " Records");
					br.close();	// Release this file before opening the next one
            	}
            }
		} catch (Exception e) {
			log.error("ConvertDataFormat Exception:" + e.getMessage());
			e.printStackTrace();
		} finally {
            // Closes whatever the last loop pass opened if an exception cut it short; each close
            // has its own catch so one failure does not skip the others.
            try {
				if (fstream != null) {
					fstream.close();	// Close File InputStream
				}	
			} catch (Exception e) {
				log.error("ConvertDataFormat Close File Stream Exception:" + e.getMessage());
				e.printStackTrace();
			}
			try {
				if (in != null) {
					in.close(); 	// Close DataInputStream
				}
			} catch (Exception e) {
				log.error("ConvertDataFormat Close Data Stream Exception:" + e.getMessage());
				e.printStackTrace();
			}
			try {
				if (br != null) {
					br.close(); 	// Close BufferedReader
				}
			} catch (Exception e) {
				log.error("ConvertDataFormat Close Buffer Exception:" + e.getMessage());
				e.printStackTrace();
			}
		}
		// Runs after the finally block; because run catches every Exception, the flag is cleared
		// even when processing throws one.
		guiCenter.setProcess(false);
	}

	/**
	 * Same check as in COMCreateUploadIDThread: canonical paths plus a trailing separator, false
	 * on IOException.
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
