/*
 * Starts the program once and drives the employee import and export through the menu, the file
 * chooser and the count message. It then compares the main window's table, the DBEMPLOYEE rows and
 * the exported bytes. Each test uses its own ID prefix (C1, C2, C3) in the shared local.db, so the
 * queries do not overlap.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static server.Program.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import server.gui.GuiCenter;

/**
 * Utility > Manage File Data Employee, from the program's start: DialogChooseFileIDs exports the
 * employees of local.db to a CSV file with the header, and imports a CSV file of that form through
 * EmployeeDB(file, true) into local.db (insert, or update of an ID card that exists).
 */
@Timeout(120)
class TransCsvTest {

	private static GuiCenter gui;

	@BeforeAll
	static void startProgram() throws Exception {
		gui = startWithLocation();
	}

	@Test
	void importInsertsNewEmployeesAndUpdatesExistingOnes() throws Exception {
		// A C1001 row already exists, so importing it must update rather than insert.
		sql("INSERT INTO DBEMPLOYEE VALUES(?,?,?,?,?,?)", "C1001", "OLD", "NAME", "", "", "2024-01-01 00:00:00");
		// C1002 has single spaces for serial and reference, and the comparisons below expect them
		// kept.
		File csv = write("in/emp.csv", "ID,Name,Surname,Serial Card,Reference ID.\r\nC1001,Somchai,Jaidee,0A1B2C3D,R-1001\r\n"
				+ "C1002,Malee,Rakdee, , \r\n");
		menu(gui, "Import Employee To XML File");
		choose(csv);

		assertEquals("Data 2 records", message());
		// Names come back in upper case; the single spaces remain.
		assertEquals("C1001|SOMCHAI|JAIDEE|0A1B2C3D|R-1001\nC1002|MALEE|RAKDEE| | \n", rows(table(gui)));
		assertEquals(List.of("C1001|SOMCHAI|JAIDEE|0A1B2C3D|R-1001", "C1002|MALEE|RAKDEE| | "), query(
				"SELECT ID_CARD, FIRST_NAME, LAST_NAME, SERIAL_CARD, REFERENCE_ID FROM DBEMPLOYEE WHERE ID_CARD LIKE 'C1%' ORDER BY 1"));
	}

	@Test
	void importOfAFileInAnotherFormatIsRefused() throws Exception {
		// A semicolon header is refused for the whole file, so even the comma line C2002 is not
		// inserted.
		File csv = write("in/wrong.csv", "ID;Name\r\nC2001;Wrong;Format\r\nC2002,Only,Three\r\n");
		menu(gui, "Import Employee To XML File");
		choose(csv);

		assertTrue(message().startsWith("Wrong file format"));
		assertEquals(List.of("0"), query("SELECT COUNT(*) FROM DBEMPLOYEE WHERE ID_CARD LIKE 'C2%'"));
	}

	@Test
	void exportWritesEveryEmployeeInThaiCharsetUnderTheHeader() throws Exception {
		sql("INSERT INTO DBEMPLOYEE VALUES(?,?,?,?,?,?)", "C3001", "\u0e2a\u0e21\u0e0a\u0e32\u0e22", "BELL", "12345678",
				"R-3001", "2024-01-01 00:00:00");
		File out = new File(DIR, "exports/Staff.CSV");
		// Deleting first ensures the file compared below comes only from this export.
		out.delete();
		out.getParentFile().mkdirs();
		menu(gui, "Export Employee To CSV File");
		choose(out);

		String count = message();
		// Read as TIS-620, the charset the Thai name must survive.
		String csv = new String(Files.readAllBytes(out.toPath()), "TIS-620");
		List<String> db = query("SELECT COUNT(*) FROM DBEMPLOYEE");
		assertEquals("Data " + db.get(0) + " records", count);
		assertTrue(csv.startsWith("ID,Name,Surname,Serial Card,Reference ID.\r\n"), csv);
		assertTrue(csv.contains("\r\nC3001,\u0e2a\u0e21\u0e0a\u0e32\u0e22,BELL,12345678,R-3001\r\n"), csv);
		// The header plus one line per employee: split drops the trailing empty string, so the
		// count is the rows plus 1.
		assertEquals(Integer.parseInt(db.get(0)) + 1, csv.split("\r\n").length);
	}
}
