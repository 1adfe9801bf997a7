/*
 * Drives the running program through its Find Data searches over fixed records and checks the
 * count message, the table rows and the CSV export. startProgram runs once and writes the day
 * files that every test searches, so all tests share one GUI and its data. findTaf fills the TAF
 * dialog and returns the message shown after OK.
 */
package server.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static server.Program.*;

import java.io.File;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import server.gui.dialogbox.DialogFindDataTAF;
import server.gui.dialogbox.DialogFindDataUSB;
import server.util.LabelUtil;

/**
 * Utility > Find Data, from the program's start: the dialogs hand ID card, TAFF ID, dates (and
 * file) to ResultCommand, which reads the day files (or the chosen file) through
 * FileIOManager.findIDFromFile; FindDataTAFFPanel exports the result table to CSV.
 */
@Timeout(120)
class TransFindTest {

	private static GuiCenter gui;

	@BeforeAll
	static void startProgram() throws Exception {
		gui = startWithLocation();
		// The 10 April day file holds X9001 with duties 1 and 2 plus one X9002 record, and the 11
		// April file adds one more X9001, so a 10 to 11 April range spans both files.
		write("TAF/2024/04/20240410.taf", record("X9001", "1", "10042024", "080000", "0001", "0001") + "\r\n"
				+ record("X9002", "1", "10042024", "080500", "0002", "0002") + "\r\n"
				+ record("X9001", "2", "10042024", "170000", "0001", "0003") + "\r\n");
		write("TAF/2024/04/20240411.taf", record("X9001", "1", "11042024", "075900", "0001", "0004") + "\r\n");
	}

	private static String findTaf(String id, String taff) throws Exception {
		menu(gui, "Find TAF Transaction");
		JDialog dialog = window(DialogFindDataTAF.class);
		List<JTextComponent> fields = components(dialog, JTextComponent.class);
		// Fields are taken by position: ID card, TAFF ID, then start and end dates as dd/MM/yyyy.
		fields.get(0).setText(id);
		fields.get(1).setText(taff);
		fields.get(2).setText("10/04/2024");
		fields.get(3).setText("11/04/2024");
		click(dialog, "OK");
		return message();
	}

	@Test
	void findTafListsEveryRecordOfTheCardAndExportsThem() throws Exception {
		// The lower-case ID still matches the three X9001 records from both day files, listed by
		// date and time, while X9002 is left out.
		assertEquals("Found Data 3 records", findTaf("x9001", ""));
		JTable table = table(gui);
		assertEquals("1|X9001|1|10042024|080000|0001 |0001|01\n2|X9001|2|10042024|170000|0001 |0003|01\n"
				+ "3|X9001|1|11042024|075900|0001 |0004|01\n", rows(table));

		File folder = new File(DIR, "exports");
		folder.mkdirs();
		click(gui.getFrame().getContentPane(), "Export Data to CSV File");
		// The export writes a name of its own into the chosen path, so the chooser asks for a folder.
		assertEquals(JFileChooser.DIRECTORIES_ONLY, choose(folder).getFileSelectionMode());
		// The expected name holds the card and both dates of the search.
		String name = "exports/TAF_X9001,_10042024-11042024.CSV";
		// The file is read again until it has content, because the export may not be written yet
		// when the chooser closes.
		String csv = waitFor(() -> read(name).isEmpty() ? null : read(name));
		assertEquals("No.,ID CARD,DUTY,DATE,TIME,TAFF ID,SEQUENCE,EVENT\r\n1,X9001,1,10042024,080000,0001 ,0001,01\r\n"
				+ "2,X9001,2,10042024,170000,0001 ,0003,01\r\n3,X9001,1,11042024,075900,0001 ,0004,01\r\n", csv);
	}

	@Test
	void findWithoutIdCardMatchesOnTaffIdAlone() throws Exception {
		assertEquals("Found Data 1 records", findTaf("", "0002"));
		assertEquals("1|X9002|1|10042024|080500|0002 |0002|01\n", rows(table(gui)));
	}

	@Test
	void findUsbKeepsTheRecordsOfTheDateRange() throws Exception {
		// Only 0102 and 0104 should remain, because 0101 is dated 9 April, before the range, and
		// 0103 belongs to X9003.
		File rec = write("in/FIND.REC", record("X9001", "1", "09042024", "080000", "0001", "0101") + "\r\n"
				+ record("X9001", "1", "10042024", "080000", "0001", "0102") + "\r\n"
				+ record("X9003", "1", "10042024", "080100", "0001", "0103") + "\r\n"
				+ record("X9001", "2", "11042024", "170000", "0001", "0104") + "\r\n");
		menu(gui, "Find Transaction (USB)");
		JDialog dialog = window(DialogFindDataUSB.class);
		List<JTextComponent> fields = components(dialog, JTextComponent.class);
		fields.get(0).setText("X9001");
		click(dialog, LabelUtil.bt_browser);
		JFileChooser chooser = choose(rec);
		// The path field is filled only once the chooser returns, so the test waits for it before
		// opening the chooser again.
		waitFor(() -> fields.get(1).getText().isEmpty() ? null : true);
		// A file highlighted and then cancelled leaves the chosen path as it was.
		click(dialog, LabelUtil.bt_browser);
		waitFor(() -> chooser.isShowing() ? true : null);
		edt(() -> {
			chooser.setSelectedFile(new File(DIR, "TAF/2024/04/20240410.taf"));
			chooser.cancelSelection();
		});
		waitFor(() -> chooser.isShowing() ? null : true);
		// The field is read on the event thread so that it shows the value after the cancel has
		// been handled.
		assertEquals(rec.getPath(), onEdt(() -> fields.get(1).getText()));
		fields.get(2).setText("10/04/2024");
		fields.get(3).setText("11/04/2024");
		click(dialog, "OK");

		assertEquals("Found Data 2 records", message());
		assertEquals("1|X9001|1|10042024|080000|0001 |0102|01\n2|X9001|2|11042024|170000|0001 |0104|01\n", rows(table(gui)));
	}
}
