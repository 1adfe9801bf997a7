/*
 * Seeds dated files under LOG, starts the program with a 30-day keep and compares the folder
 * listings once connect and log cleanup have run. The same files are then written again and
 * DeleteLogFileProcess is run directly, twice. Between runs only the FileIO settings change, so
 * both later counts start from the same eight files.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static server.Program.*;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import server.gui.GuiCenter;

/**
 * Log cleanup at connect (CheckRuntime starts DeleteLogFileProcess): with DAY_KEEP_LOG=30 the
 * Server and ServerSocketTool logs dated 30 days ago or earlier go, younger ones and other files
 * stay; 0 days, or the box unticked (DELETE_LOG=0), keeps everything.
 */
@Timeout(60)
class SetupLogTest {

	@Test
	void connectDeletesTheLogsOlderThanTheSetDays() throws Exception {
		// Clears LOG so the listings hold only the seeded files and the log the program writes
		// today.
		deleteTree(new File(DIR, "LOG"));
		// Of these seven, only Server-.log at 31 and 30 days and ServerSocketTool at 45 days match
		// a deleted name; the .txt file and the Web- prefix differ, and the others are younger.
		String[] logs = { "Server/Server-" + day(-31) + ".log", "Server/Server-" + day(-30) + ".log",
				"Server/Server-" + day(-29) + ".log", "Server/Server-" + day(-30) + ".txt", "Server/Web-" + day(-40) + ".log",
				"ServerSocketTool/ServerSocketTool-" + day(-45) + ".log", "ServerSocketTool/ServerSocketTool-" + day(-1) + ".log" };
		for (String log : logs) write("LOG/" + log, "x\n");

		GuiCenter gui = start("[SOFTWARE]\nRUNTIME_SET=2\nDAY_KEEP_LOG=30\n");
		waitFor(gui::isConnect);
		// The listings are not read until the data process view shows this line.
		waitFor(() -> text(field(gui, "dataProcess")).contains("[ ServerSocketTool-true ]"));
		// Today's Server log is here because the running program writes it.
		assertEquals(set("Server-" + day(-29) + ".log", "Server-" + day(-30) + ".txt", "Web-" + day(-40) + ".log",
				"Server-" + day(0) + ".log"), files("Server"));
		assertEquals(set("ServerSocketTool-" + day(-1) + ".log"), files("ServerSocketTool"));

		// Writing every file again brings back the three deleted ones.
		for (String log : logs) write("LOG/" + log, "x\n");
		gui.getFileIO().setDayKeepLog(0);
		new DeleteLogFileProcess(gui).run();
		// Seven seeded files plus today's log make 8; a keep of 0 days deletes none of them.
		assertEquals(7 + 1, files("Server").size() + files("ServerSocketTool").size());

		gui.getFileIO().setDayKeepLog(30);
		// A 30-day keep no longer deletes anything once DELETE_LOG is off.
		gui.getFileIO().setDeleteLog(false);
		new DeleteLogFileProcess(gui).run();
		assertEquals(7 + 1, files("Server").size() + files("ServerSocketTool").size());
	}

	/**
	 * For example, -30 gives the date 30 days back as yyyy-MM-dd, the form the log names carry.
	 */
	private static String day(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/**
	 * A TreeSet makes the comparisons independent of the order in which list() returns names.
	 */
	private static TreeSet<String> files(String folder) {
		return new TreeSet<>(Arrays.asList(new File(DIR, "LOG/" + folder).list()));
	}

	private static TreeSet<String> set(String... names) {
		return new TreeSet<>(Arrays.asList(names));
	}
}
