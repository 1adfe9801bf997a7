package server.file;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Start-up check of the runtime files. The automatic restart (CheckClockProcess) launches
 * curPath + the start file named in the INI (SOFTWARE/BAT, the .bat or the .jar); when that file is
 * missing a restart would fail, so this logs a warning. It only warns and changes nothing.
 */
public class CheckRunTimeObj {

	private Logger log = null;

	public CheckRunTimeObj() {
		log = LogManager.getLogger(getClass().getName());
	}

	/**
	 * Returns true when the start file exists.
	 */
	public boolean CheckRuntime(FileIOManager fileIO) {
		boolean result = false;
		if (fileIO != null && fileIO.getFileBAT() != null) {
			File startFile = new File(fileIO.getCurPath() + fileIO.getFileBAT());
			result = startFile.isFile();
			if (result) {
				log.info("Runtime start file [" + startFile.getPath() + "]");
			} else {
				log.warn("Runtime start file not found [" + startFile.getPath() + "], the automatic restart can not start the application");
			}
		}
		return result;
	}
}
