package server.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import server.Program;
import server.obj.SystemSetupInfo;

/**
 * The changed-settings check that Connect runs before it saves (SystemConfigToINI): the screen's
 * values against the INI, with the token kept in Base64 in the file and compared decoded.
 */
class SetupChangeCheckTest {

	@Test
	@SuppressWarnings("rawtypes")
	void changesAreListedAndSavedOnesNoLonger() {
		Program.deleteTree(new File(Program.DIR, "Config"));
		FileIOManager fileIO = new FileIOManager();
		SystemConfigToINI sysConfig = new SystemConfigToINI(new INIFileManager(fileIO));

		SystemSetupInfo screen = sysConfig.getConfigFromINI();
		assertTrue(sysConfig.CheckDataToChange(screen).isEmpty());

		String port = screen.getHanvonPortOnline();
		screen.setAccessToken("abc123");
		screen.setHanvonPortOnline("9940");
		Vector<Vector> rows = sysConfig.CheckDataToChange(screen);
		assertEquals(Arrays.asList(Arrays.asList("Access Token", "", "abc123"), Arrays.asList("Hanvon Port Online", port, "9940")),
				rows);

		sysConfig.setConfigToINI(screen);
		assertTrue(Program.read("Config/config.ini").contains("ACCESS_TOKEN=YWJjMTIz\n"));
		assertEquals(9940, fileIO.getHanvonPortOnline());
		assertTrue(sysConfig.CheckDataToChange(screen).isEmpty());
	}
}
