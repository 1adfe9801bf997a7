package server;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.gui.GuiCenter;
import server.utility.file.FileUtility;
import server.utility.util.DatetimeUtil;

/**
 * Deletes the log files dated getDayKeepLog() days ago or earlier from the Server and
 * ServerSocketTool log folders, when "Delete Log files older than" is ticked (isDeleteLog());
 * unticked, or 0 or a negative value of days, turns cleanup off.
 */
public class DeleteLogFileProcess extends Thread {

	private GuiCenter guiCenter = null;
	
	private Logger log = null;
	
	public DeleteLogFileProcess(GuiCenter guiCenter)throws Exception {

		this.guiCenter = guiCenter;
		
		log = LogManager.getLogger(this.getClass().getName());
		
	}

	@Override
	public void run(){

		int day = guiCenter.getFileIO().getDayKeepLog();

		if (guiCenter.getFileIO().isDeleteLog() && day > 0) {
			
			String pathLog = guiCenter.getFileIO().getPathLOG();
			
			String extension = ".log";
			
			String path = pathLog + "Server\\";
			String prefix = "Server-";
			
			deleteLogFile(path, prefix, "yyyy-MM-dd", extension, -day);
			
			path = pathLog + "ServerSocketTool\\";
			prefix = "ServerSocketTool-";
			
			deleteLogFile(path, prefix, "yyyy-MM-dd", extension, -day);
			
		}

	}

	/**
	 * numDay is negative to go back in time; the dd/MM/yyyy date is only for the message, and
	 * formatFile builds the file name, e.g. Server-yyyy-MM-dd.log.
	 */
	public boolean deleteLogFile(String pathLog, String prefix, String formatFile, String extension, int numDay){

		boolean result = false;

		String date = "";
		date = DatetimeUtil.increaseDate("dd/MM/yyyy", new Date(), numDay, 0, 0);

		String day = "";
		day = DatetimeUtil.increaseDate(formatFile, new Date(), numDay, 0, 0);

		String fileName = prefix + day + extension;

		result = FileUtility.getListFileForDelete(pathLog, fileName, extension);

		// An empty prefix is shown as "Web-" only in the message; the name already passed to the
		// file search keeps the empty prefix.
		if(prefix.equals("")){
			prefix = "Web-";
		}

		String msg = "Delete Log File System less than " + date
				+ " [ " + prefix + result + " ]";
		guiCenter.ShowProcess(msg);
		log.info(msg);
		
		return result;

	}

}
