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

	private static Logger log = LogManager.getLogger(CheckRunTimeObj.class.getName());

	public void CheckRuntime(FileIOManager fileIO) {
		if (fileIO != null && fileIO.getFileBAT() != null) {
			// The name is appended with no separator, so curPath must end in one; the restart
			// builds its path the same way.
			File startFile = new File(fileIO.getCurPath() + fileIO.getFileBAT());
			// isFile: a directory of that name counts as missing.
			if (startFile.isFile()) {
				log.info("Runtime start file [" + startFile.getPath() + "]");
			} else {
				log.warn("Runtime start file not found [" + startFile.getPath() + "], the automatic restart can not start the application");
			}
		}
	}
}
