/*
 * Runs in its own thread to write template files for one client into its DATA\<clientRef>\ID\
 * folder from fileIO's download ID table. It registers the client with the GUI as uploading while
 * it works.
 */
package server.taff;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.utility.file.FileUtility;

public class WriteTPLDownloadIDTable extends Thread {
	
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	
	private String clientRef = null;

	private Logger log = null;

	public WriteTPLDownloadIDTable(GuiCenter guiCenter, FileIOManager fileIO, String clientRef) throws Exception {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;

		this.clientRef = clientRef;

		this.log = LogManager.getLogger(this.getClass().getName());

	}
	
	@Override
	public void run() {
		try {
			//Write ID numList
			this.guiCenter.AddClientForUploadTPL(this.clientRef);

			String tmpPath = FileUtility.makeDirectory(this.fileIO.getPathDATA() + this.clientRef + "\\ID\\");
			// An empty path from makeDirectory skips the write.
			if(!tmpPath.equals("")) fileIO.writeTPLFromDownloadIDTable(tmpPath);
		} catch (Exception e) {
			this.log.error("WriteTPLDownloadIDTable Run Exception:" + e.getMessage());
			e.printStackTrace();
		}finally{
			// The client is removed from the GUI's upload list whether the write succeeded or
			// failed.
			this.guiCenter.RemoveClientForUploadTPL(this.clientRef);
		}
	}
	
}
