/*
 * Starts the server application, allowing one running instance at a time by means of an exclusive
 * lock on a file named after the application. The log4j configuration path is set before the first
 * logger is created. When the lock is obtained, the file manager, INI manager, GUI and server
 * management are built in order; otherwise an error dialog is shown and the process exits. A
 * shutdown hook releases the lock and deletes the lock file at exit.
 */
package server;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.file.INIFileManager;
import server.gui.GuiCenter;
import server.util.LabelUtil;

public class Main {

	private FileIOManager fileIO = null;
	private INIFileManager iniFile = null;
	private GuiCenter guiCenter = null;
	private Logger log = null;

	// for runtime application
	private File fileName = null;
	private FileChannel fileChannel = null;
	private FileLock filelock = null;

	public Main() {

		LabelUtil.setProperties();
		
		// Set log configuration
		System.setProperty("log4j.configurationFile", "server/resource/log4j2.xml");
		this.log = LogManager.getLogger( getClass().getName());

		// checkAppRuntime must run before any manager or GUI object is created, so a second
		// instance exits without touching the files or the database.
		if (this.checkAppRuntime(LabelUtil.appName)) {
			this.log.info("****************************************");
			this.log.info("Start Program " + LabelUtil.project_name + " " + LabelUtil.project_version);
			this.log.info("****************************************");
			
			fileIO = new FileIOManager();
			iniFile = new INIFileManager(fileIO);
			// The DB and XML files are moved before GuiCenter is built, since GuiCenter receives
			// the same FileIOManager.
			fileIO.moveDBXMLToDirectory();
			guiCenter = new GuiCenter(fileIO, iniFile, new SQLiteManager());
			guiCenter.ini(new ServerManagement(this.guiCenter, this.fileIO));

		} else {
			String msgErr = "Only 1 instance of application can run." + LabelUtil.endline +
					"Cann't open same application at the same time.";
			JOptionPane.showMessageDialog(null, msgErr, "Error", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
	}

	public static void main(String[] args) throws Exception {
		new Main();
	}

	/**
	 * @param appName: [Application Name] + .lock
	 */
	private synchronized boolean checkAppRuntime(String appName) {
		boolean result = true;
		try {
			// The file is kept as it is: where open files can be deleted, deleting it would let a
			// second instance lock a new file of the same name. The lock test below decides.
			this.fileName = new File(appName + ".lock");

			this.fileChannel = new RandomAccessFile(this.fileName, "rw").getChannel();
			// tryLock returns null when another process holds the lock, and the channel is then
			// closed so this instance holds nothing.
			this.filelock = fileChannel.tryLock();

			if (this.filelock == null) {
				result = false;
				this.fileChannel.close();
			}

			// Add a shutdown hook to properly release lock and delete respective file.
			ShutdownHook shutdownHook = new ShutdownHook();
			// The hook is registered even when the lock failed; unlockFile does nothing without a
			// lock, so a refused instance never deletes the running instance's lock file.
			Runtime.getRuntime().addShutdownHook(shutdownHook);

			this.log.info("Application Running.....");
			
		} catch (IOException e) {
			result = false;
			this.log.error("Application Runtime IOException:" + e.getMessage());
			e.printStackTrace();
			// An I/O failure is rethrown unchecked, so the constructor fails instead of starting
			// without the single-instance check.
			throw new RuntimeException("Could not start process.", e);
		}
		
		return result;
	}

	/**
	 * Release and close come before the delete, so the file is no longer locked or open when it is
	 * removed.
	 */
	private synchronized void unlockFile() {
		try {
			if(this.filelock != null) {
				this.filelock.release();
				this.fileChannel.close();
				this.fileName.delete();
			}
		}
		catch (IOException e) {
			this.log.error("Unlock File IOException:" + e.getMessage());
			e.printStackTrace();
		}
	}

	class ShutdownHook extends Thread {
		public void run() {
			unlockFile();
		}
	}
}
