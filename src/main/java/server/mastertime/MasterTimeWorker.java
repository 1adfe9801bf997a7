package server.mastertime;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.mastertime.util.APIMasterTime;
import server.obj.ServerConfigInfo;

/**
 * What the masterTime workers of one server share: GuiCenter lists them by getServerInfo() and
 * stops them with setDone(false), which ends their loop.
 */
public abstract class MasterTimeWorker extends Thread {

	protected final GuiCenter guiCenter;
	protected final FileIOManager fileIO;
	protected final ServerConfigInfo serverInfo;
	protected final SQLiteManager sqLite;
	protected final Logger log;
	/**
	 * True while the worker should run. It starts true so run enters its loop, and setDone(false)
	 * ends it at the next check.
	 */
	protected boolean isDone = true;

	protected MasterTimeWorker(GuiCenter guiCenter, FileIOManager fileIO, ServerConfigInfo serverInfo, SQLiteManager sqLite) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.serverInfo = serverInfo;
		this.sqLite = sqLite;
		// The logger is named after the concrete subclass, so each worker logs under its own
		// class.
		this.log = LogManager.getLogger(getClass().getName());
	}

	/** A client of the INI API URL. */
	protected APIMasterTime newAPI() throws Exception {
		// Returns a new client on each call. Each run makes one and keeps it for the whole pass.
		return new APIMasterTime(fileIO.getApiURL(), fileIO.isAPILocalServer());
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}

	public ServerConfigInfo getServerInfo() {
		return serverInfo;
	}

}
