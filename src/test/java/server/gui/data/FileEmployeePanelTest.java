/*
 * Drives the Employee File panel through PanelRig. Records are added, edited, searched, deleted
 * and printed, and each step is checked against rig.db, the table and the status text. Row counts
 * are compared with the count taken at the start, so rows that other tests leave behind do not
 * matter. The cleanup given to PanelRig removes PE01 to PE03, the ids used here.
 */
package server.gui.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import server.Program;
import server.util.LabelUtil;

/** Employee File screen: File > Open File > Employee File. */
@Timeout(60)
class FileEmployeePanelTest {

	static PanelRig rig;

	@BeforeAll
	static void start() throws Exception {
		rig = new PanelRig(db -> {
			for (String id : new String[] {"PE01", "PE02", "PE03"}) {
				db.deleteEmployee(id);
			}
		});
	}

	FileEmployeePanel open() throws Exception {
		return rig.open(LabelUtil.menuEmployeeFile, FileEmployeePanel.class);
	}

	@Test
	void addEditSearchDeleteAndPrint() throws Exception {
		FileEmployeePanel p = open();
		JTable table = Program.field(p, "table");
		// Counts are checked against this starting size: the two adds give before+2, and the
		// delete then leaves before+1.
		int before = table.getRowCount();

		rig.click(rig.button(p, "Add"));
		for (String[] e : new String[][] {{"PE01", "Anna", "Smith"}, {"PE02", "Bob", "Jones"}}) {
			rig.type(p, "txtIDCard", e[0]);
			rig.type(p, "txtFName", e[1]);
			rig.type(p, "txtLName", e[2]);
			assertNull(rig.click(rig.button(p, "Save")));
		}
		assertEquals("Bob", rig.db.selectEmplyeeByID("PE02").getFirstname());
		assertEquals(before + 2, table.getRowCount());
		// The status text carries the row count: with 5 rows before, it reads 7 Record after the
		// adds.
		assertTrue(rig.statusText().contains((before + 2) + " Record"), rig.statusText());
		rig.click(rig.button(p, "Cancel"));

		rig.select(table, rig.row(table, 0, "PE01"));
		rig.click(rig.button(p, "Edit"));
		rig.type(p, "txtFName", "Annie");
		assertNull(rig.click(rig.button(p, "Save")));
		assertEquals("Annie", rig.db.selectEmplyeeByID("PE01").getFirstname());
		assertEquals("Annie", table.getValueAt(rig.row(table, 0, "PE01"), 1));

		// Search by Last Name (column 2) selects the matching row.
		rig.select(table, 0);
		// Row 0 is selected first, so the search starts from a known row.
		rig.click(rig.button(p, "Search"));
		server.gui.dialogbox.DialogSearch s = Program.field(p, "dlgSearch");
		Program.onEdt(() -> {
			s.setTxtSearch("jONES");
			((javax.swing.JComboBox<?>) Program.field(s, "searchBy")).setSelectedIndex(2);
			// jONES matches Jones, so the search ignores case.
			s.getRootPane().getDefaultButton().doClick();
			return null;
		});
		assertEquals("PE02", table.getValueAt(table.getSelectedRow(), 0));
		rig.click(rig.button(s, "Close"));
		// closing the search after an edit keeps the row it found
		assertEquals("PE02", table.getValueAt(table.getSelectedRow(), 0));

		rig.select(table, rig.row(table, 0, "PE02"));
		rig.click(rig.button(p, "Delete"));
		rig.answer("Yes");
		assertNull(rig.db.selectEmplyeeByID("PE02"));
		assertEquals(before + 1, table.getRowCount());
		assertTrue(rig.statusText().contains((before + 1) + " Record"), rig.statusText());

		// print returns the text of the PDF. PE02 must be absent because it was deleted before
		// printing.
		String text = rig.print(p, LabelUtil.pdf_employee);
		assertTrue(text.contains("PE01") && text.contains("Annie") && !text.contains("PE02"), text);
	}

	@Test
	void idChecks() throws Exception {
		FileEmployeePanel p = open();
		rig.click(rig.button(p, "Add"));
		rig.type(p, "txtFName", "Carl");
		rig.type(p, "txtLName", "Berg");
		assertEquals("Can't save data : Please insert ID Card.", rig.click(rig.button(p, "Save")));
		rig.answer("OK");

		rig.type(p, "txtIDCard", "PE03");
		rig.type(p, "txtSerialCard", "12345");
		// Five digits are refused as a wrong serial card; the eight digits tried next are
		// accepted.
		assertTrue(rig.click(rig.button(p, "Save")).startsWith("Can't save data : Wrong Serial Card."));
		rig.answer("OK");

		rig.type(p, "txtSerialCard", "12345678");
		assertNull(rig.click(rig.button(p, "Save")));
		rig.type(p, "txtIDCard", "PE03");
		rig.type(p, "txtFName", "Dan");
		rig.type(p, "txtLName", "Berg");
		// Saving the same ID again is refused, and the first save's name and serial card stay in
		// the database.
		assertEquals(LabelUtil.msg_err_save_dup_id, rig.click(rig.button(p, "Save")));
		rig.answer("OK");
		assertEquals("Carl", rig.db.selectEmplyeeByID("PE03").getFirstname());
		assertEquals("12345678", rig.db.selectEmplyeeByID("PE03").getSerialcard());
	}
}
