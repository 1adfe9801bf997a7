/*
 * Exercises the INI settings on a temporary folder. A FileIOManager is rooted there and creates
 * its directories. Building INIFileManager over it writes Config/config.ini and fills the
 * FileIOManager getters. SystemConfigToINI then loads, compares and saves a SystemSetupInfo
 * through that same INIFileManager. The tests read the file text directly to check what was
 * written, and call reloadINIFile to check what is read back. Each test builds its own
 * FileIOManager and INIFileManager pair.
 */
package server.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.obj.SystemSetupInfo;
import server.util.LabelUtil;

/**
 * Config\config.ini on an empty folder: INIFileManager writes the defaults and loads them into
 * FileIOManager; the System Configuration screen's save (SystemConfigToINI) is read back.
 */
class SettingsTest {

	/**
	 * Builds the FileIOManager both tests need: it is rooted at the temp folder with a trailing
	 * slash appended, and initialDirectory runs before any INIFileManager is made from it.
	 */
	private static FileIOManager fileIOIn(Path dir) {
		FileIOManager fileIO = new FileIOManager();
		fileIO.setCurPath(dir.toString() + "/");
		fileIO.initialDirectory();
		return fileIO;
	}

	@Test
	void defaultsWrittenAndSavedValuesReadBack(@TempDir Path dir) throws Exception {
		FileIOManager fileIO = fileIOIn(dir);
		INIFileManager ini = new INIFileManager(fileIO);

		Path file = dir.resolve("Config").resolve("config.ini");
		String text = Files.readString(file, StandardCharsets.UTF_8);
		// The whole file text is the assertion message, so a failure shows what was actually
		// written.
		assertTrue(text.contains("[API_PROCESS]") && text.contains("DAY_KEEP_LOG=30"), text);
		assertEquals(30, fileIO.getDayKeepLog());
		assertEquals(LabelUtil.apiCloud, fileIO.getApiURL());
		int port = Integer.parseInt(LabelUtil.server_port);
		assertEquals(port, fileIO.getPortMU());
		// The online port is one above the MU port, as the checks after saving 5100 also show,
		// where the online port reads 5101.
		assertEquals(port + 1, fileIO.getPortOnline());

		// what the screen does: load, change, save
		SystemConfigToINI toINI = new SystemConfigToINI(ini);
		SystemSetupInfo obj = toINI.getConfigFromINI();
		obj.setAccessToken("token:Ünïcode/42");
		obj.setDayKeepLog("7");
		obj.setTAFFPortCommunicate("5100");
		obj.setBranchCode("BR01");
		// Four fields differ from the loaded values, so four changes are reported; the same check
		// after saving reports zero.
		assertEquals(4, toINI.CheckDataToChange(obj).size());
		toINI.setConfigToINI(obj);

		text = Files.readString(file, StandardCharsets.UTF_8);
		assertFalse(text.contains("token:"), "token is kept Base64-encoded");
		ini.reloadINIFile();
		assertEquals("token:Ünïcode/42", ini.getAccessToken());
		assertEquals(7, fileIO.getDayKeepLog());
		assertEquals(5100, fileIO.getPortMU());
		assertEquals(5101, fileIO.getPortOnline());
		assertEquals("BR01", fileIO.getBranchCode());
		// Saving the branch code also sets the branch list of the sync job read back from the INI.
		assertEquals("BR01", ini.getBranchCodeListSyncJob());
		assertEquals(0, toINI.CheckDataToChange(obj).size());
	}

	@Test
	void missingKeyGetsItsDefaultBack(@TempDir Path dir) throws Exception {
		FileIOManager fileIO = fileIOIn(dir);
		INIFileManager ini = new INIFileManager(fileIO);
		Path file = dir.resolve("Config").resolve("config.ini");
		String text = Files.readString(file, StandardCharsets.UTF_8);
		// DAY_KEEP_LOG is left blank and the whole GET_TRANSACTION_LIMIT line is removed (\R
		// matches any line break). A reload then meets one empty key and one missing key, and both
		// get their defaults back in memory and in the file.
		Files.writeString(file, text.replace("DAY_KEEP_LOG=30", "DAY_KEEP_LOG=").replaceAll("GET_TRANSACTION_LIMIT=500\\R", ""),
				StandardCharsets.UTF_8);

		ini.reloadINIFile();

		assertEquals(30, fileIO.getDayKeepLog());
		assertEquals(500, fileIO.getGetTransLimit());
		text = Files.readString(file, StandardCharsets.UTF_8);
		assertTrue(text.contains("DAY_KEEP_LOG=30") && text.contains("GET_TRANSACTION_LIMIT=500"), text);
	}
}
