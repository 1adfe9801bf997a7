package server.mastertime;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import mastertimesim.MasterTimeServer;
import server.Program;
import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.file.INIFileManager;
import server.file.STDSetManager;
import server.gui.GuiCenter;
import server.obj.ServerConfigInfo;
import server.utility.encrypt.Base64Utils;

/**
 * The program's own objects as Main builds them, on a folder of its own under the test-work folder
 * (local.db stays in the working folder, as the program keeps it), and the masterTime API stand-in
 * on a free port of localhost. The INI is written before INIFileManager reads it.
 */
final class MasterTimeFixture {
	static final String TOKEN = "w7-token";
	static final String COMPANY = "w7-company";

	final MasterTimeServer api;
	final FileIOManager fileIO;
	final INIFileManager ini;
	final SQLiteManager sqLite;
	final GuiCenter gui;

	/** iniApiProcess: extra lines of [API_PROCESS]; iniOther: other sections, as INI text. */
	MasterTimeFixture(String folder, String token, String iniApiProcess, String iniOther) throws Exception {
		// Port 0 gives a free port. The API accepts TOKEN and answers for COMPANY.
		api = new MasterTimeServer(0, "/api/v1", TOKEN, COMPANY, System.out);
		api.start();
		Path dir = Paths.get(folder).toAbsolutePath();
		// The folder is wiped, so a second fixture on the same folder starts without the INI or
		// TAF files of the first.
		Program.deleteTree(dir.toFile());
		Files.createDirectories(dir.resolve("Config"));
		// The token is stored encoded with Base64Utils, as the INI keeps it.
		Files.writeString(dir.resolve("Config").resolve("config.ini"), "[API_PROCESS]\nURL=http://127.0.0.1:" + api.getPort()
				+ "/api/v1\nACCESS_TOKEN=" + Base64Utils.encodeValue(token) + "\n" + iniApiProcess + "\n" + iniOther + "\n",
				StandardCharsets.UTF_8);
		fileIO = new FileIOManager();
		fileIO.setCurPath(dir + "/");
		fileIO.initialDirectory();
		ini = new INIFileManager(fileIO);
		sqLite = new SQLiteManager();
		assertTrue(sqLite.ConnectDatabase());
		sqLite.createTableBySQLite();
		// local.db is shared by all fixtures, so the post, hardware and sync tables are emptied
		// each time.
		sql("DELETE FROM POST_TRANSACTION", "DELETE FROM POST_TRANSACTION_FAIL", "DELETE FROM HARDWARE_CONNECTION",
				"DELETE FROM SYNC_JOB_INFO", "DELETE FROM SYNC_JOB_IN_PROCESS");
		gui = new GuiCenter(fileIO, ini, sqLite);
		// The fixture runs as if the database were connected.
		gui.setConnect(true);
		// as ServerManagement.CreateSocket does before it starts the threads
		fileIO.setFormatFile(fileIO.readDataFormat("@"));
		fileIO.setStdObj(new STDSetManager(ini).SetSTDToSystemConfig());
	}

	/** The server as AutoSw3rdPartyAPIThread has it after its company lookup. */
	ServerConfigInfo server() {
		ServerConfigInfo info = ini.getListServerConfigMasterTimeAPI()[0];
		// The company is set by hand because the thread's lookup is not run here.
		info.setCompany_uuid(COMPANY);
		return info;
	}

	/** Stops the stand-in and takes the test's terminals out of DBTAFF. */
	void stop() throws Exception {
		api.stop();
		// Only the W7 rows are removed, which are the ones terminal() adds.
		sql("DELETE FROM DBTAFF WHERE LOCATE_ID = 'W7'");
	}

	static void sql(String... statements) throws Exception {
		for (String q : statements) {
			Program.sql(q);
		}
	}

	static int count(String query) throws Exception {
		// The first row of the query must be an integer.
		return Integer.parseInt(Program.query(query).get(0));
	}

	/** A DBTAFF record (terminal of a location), replacing one of the same ID. */
	static void terminal(String taffID, String serial, String model) throws Exception {
		// Any row with the same ID or the same serial is removed first, so the insert replaces it.
		sql("DELETE FROM DBTAFF WHERE TAFF_ID = '" + taffID + "' OR SERIAL_NO = '" + serial + "'",
				"INSERT INTO DBTAFF VALUES ('" + taffID + "', 'W7', 'w7 terminal', '" + serial + "', '" + model + "')");
	}
}
