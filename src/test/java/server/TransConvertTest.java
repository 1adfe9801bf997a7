/*
 * Starts the program once with location L01, then drives two conversions from the menu: a date
 * range of TAF day files and a USB .REC file. After each, it reads the result table and labels and
 * compares the written TXT, STD, TAF, ERR files and POST_TRANSACTION. Record lines are built with
 * record(), and a record is made bad by breaking its check code or its date.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static server.Program.*;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import server.gui.GuiCenter;
import server.gui.dialogbox.DialogConvertTAF;

/**
 * Utility > Convert Data, from the program's start: ResultCommand, ConvertTAFTransaction and
 * DialogChooseFileTAF through FileIOTransaction into the TXT and STD files of the TAFF's location,
 * POST_TRANSACTION, and ERR\<date>.err for the lines that are not a transaction; the TXT duty is
 * mapped through DBDUTY (1 to I), an unmapped one is kept.
 */
@Timeout(120)
class TransConvertTest {

	private static GuiCenter gui;
	/**
	 * The ERR file is named by today's date, not by the dates of the transactions.
	 */
	private static final String TODAY_ERR = "ERR/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".err";

	@BeforeAll
	static void startProgram() throws Exception {
		gui = startWithLocation();
	}

	@Test
	void convertTafRangeWritesTxtStdAndQueueAndCountsFiles() throws Exception {
		// Three day files converted at once, on a first run: XML/EventAction.xml is not made yet.
		new File(DIR, "XML/EventAction.xml").delete();
		// Keeps 45 of the 47 characters and appends "00" in place of the real check code.
		String bad = record("T5001", "1", "15032024", "120000", "0001", "0003").substring(0, 45) + "00";
		String txt = "";
		for (int day = 15; day <= 17; day++) {
			String tafs = "", lines = "";
			for (int n = 1; n <= 3; n++) {
				// For n = 1..3 the time is 070000, 080000 or 090000, and the sequence is the day
				// plus "0n", for example 1501.
				tafs += record("T500" + n, "1", day + "032024", "0" + (6 + n) + "0000", "0001", day + "0" + n) + "\r\n";
				lines += "T500" + n + "," + day + "032024,0" + (6 + n) + "00,I\r\n";
			}
			// The file for day 15 begins with the bad line, so it has 4 lines, 3 of them valid.
			write("TAF/2024/03/202403" + day + ".taf", day == 15 ? bad + "\r\n" + tafs : tafs);
			txt += lines;
		}

		menu(gui, "Convert TAF Transaction");
		DialogConvertTAF dialog = window(DialogConvertTAF.class);
		List<JTextComponent> dates = components(dialog, JTextComponent.class);
		dates.get(0).setText("15/03/2024");
		// The range includes the 18th, for which no file exists.
		dates.get(1).setText("18/03/2024");
		click(dialog, "OK");

		JTable table = table(gui);
		// Waits until no cell still shows -1 and all 4 rows are present.
		String rows = waitFor(() -> rows(table).contains("-1") || table.getRowCount() < 4 ? null : rows(table));
		// For the 15th, 4 lines give 3 converted. The 18th, with no file, shows 12 and dashes.
		assertEquals("20240315.taf|1|4|3\n20240316.taf|1|3|3\n20240317.taf|1|3|3\n20240318.taf|12|-|-\n", rows);
		String labels = "";
		for (JLabel l : components(gui.getFrame().getContentPane(), JLabel.class)) labels += l.getText() + ";";
		// Three days were converted and one failed.
		assertTrue(labels.contains("Total: 4  Files") && labels.contains("Success: 3  Files") && labels.contains("Fail: 1  Files"), labels);

		assertEquals(txt, read("OUT/TXT/20240315.txt") + read("OUT/TXT/20240316.txt") + read("OUT/TXT/20240317.txt"));
		// The STD file is named 15MAR24.taf. The ID is zero-padded to 16, the duty stays 1
		// unmapped, and the time is HHmm.
		assertEquals("00000000000T50011150320240700" + "0001\r\n00000000000T50021150320240800" + "0001\r\n"
				+ "00000000000T50031150320240900" + "0001\r\n", read("OUT/STD/15MAR24.taf"));
		// 3 days times 3 valid lines gives 9; the bad line is not queued.
		assertEquals(List.of("9"), query("SELECT COUNT(*) FROM POST_TRANSACTION WHERE DATA_REQUEST LIKE 'T500%'"));
		assertTrue(read(TODAY_ERR).contains(bad + "\r\n"));
	}

	@Test
	void convertUsbAddsDayFilesAndSendsBadCodeAndBadDateToErr() throws Exception {
		String day1 = record("T6001", "1", "01032024", "080000", "0001", "0101");
		String day2 = record("T6001", "1", "02032024", "080000", "0001", "0102");
		String day2b = record("T6002", "2", "02032024", "170000", "0001", "0103");
		// Replaces the check code with "ZZ".
		String badCode = day1.substring(0, 45) + "ZZ";
		// Day 32 is invalid, but the check code is computed correctly.
		String badDate = record("T6001", "1", "32032024", "080000", "0001", "0104");
		File rec = write("in/USB1.REC", day1 + "\r\n" + badCode + "\r\n" + day2 + "\r\n" + badDate + "\r\n" + day2b + "\r\n");

		menu(gui, "Convert Transaction (USB)");
		choose(rec);

		JTable table = table(gui);
		// Waits until both day rows show status 1.
		String rows = waitFor(() -> table.getRowCount() == 2 && "1".equals("" + table.getValueAt(0, 1))
				&& "1".equals("" + table.getValueAt(1, 1)) ? rows(table) : null);
		// The bad lines are not counted in either day: 01/03 has 1 line and 02/03 has 2.
		assertTrue(rows.contains("01/03/2024|1|1|1\n") && rows.contains("02/03/2024|1|2|2\n"), rows);

		assertEquals(day1 + "\r\n", read("TAF/2024/03/20240301.taf"));
		assertEquals(day2 + "\r\n" + day2b + "\r\n", read("TAF/2024/03/20240302.taf"));
		// Duty 2 has no DBDUTY row, so it is written as 2.
		assertEquals("T6001,02032024,0800,I\r\nT6002,02032024,1700,2\r\n", read("OUT/TXT/20240302.txt"));
		String err = read(TODAY_ERR);
		assertTrue(err.contains(badCode + "\r\n") && err.contains(badDate + "\r\n"), err);
	}
}
