/*
 * Drives the Map Duty File panel through a PanelRig. The rig opens the panel from the menu, types
 * into named fields, clicks buttons and answers dialogs. Results are checked against the duty rows
 * in rig.db and in the table. The lambda handed to PanelRig deletes duties Q, R and S, the ids
 * these tests create.
 */
package server.gui.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import server.Program;
import server.gui.dialogbox.DialogSearch;
import server.util.LabelUtil;

/** Map Duty File screen. */
@Timeout(60)
class FileDutyPanelTest {

	static PanelRig rig;

	@BeforeAll
	static void start() throws Exception {
		rig = new PanelRig(db -> {
			for (String id : new String[] {"Q", "R", "S"}) {
				db.deleteDuty(id);
			}
		});
	}

	@Test
	void addEditDelete() throws Exception {
		FileDutyPanel p = rig.open(LabelUtil.menuMapDutyFile, FileDutyPanel.class);
		JTable table = Program.field(p, "table");

		// Both rows are saved in a row, with no further Add in between, before Cancel ends the
		// adding.
		rig.click(rig.button(p, "Add"));
		for (String[] d : new String[][] {{"Q", "1", "Normal"}, {"R", "2", "Overtime"}}) {
			rig.type(p, "txtDutyIn", d[0]);
			rig.type(p, "txtDutyOut", d[1]);
			rig.type(p, "txtDescript", d[2]);
			// click returns the text of any message it shows, so null means the save raised none.
			assertNull(rig.click(rig.button(p, "Save")));
		}
		rig.click(rig.button(p, "Cancel"));
		assertEquals("2", rig.db.selectDutyByID("R").getDuty_output());

		rig.select(table, rig.row(table, 0, "Q"));
		rig.click(rig.button(p, "Edit"));
		rig.type(p, "txtDutyOut", "3");
		assertNull(rig.click(rig.button(p, "Save")));
		assertEquals("3", rig.db.selectDutyByID("Q").getDuty_output());
		// Column 0 holds the duty input and column 1 the duty output.
		assertEquals("3", table.getValueAt(rig.row(table, 0, "Q"), 1));

		rig.select(table, rig.row(table, 0, "R"));
		rig.click(rig.button(p, "Delete"));
		rig.answer("Yes");
		assertNull(rig.db.selectDutyByID("R"));
		// row gives -1 when no row has that value in the column.
		assertEquals(-1, rig.row(table, 0, "R"));

		// a first search with no row selected starts at the top
		Program.onEdt(() -> {
			table.clearSelection();
			return null;
		});
		rig.click(rig.button(p, "Search"));
		DialogSearch s = Program.field(p, "dlgSearch");
		Program.onEdt(() -> {
			s.setTxtSearch("q");
			s.getRootPane().getDefaultButton().doClick();
			return null;
		});
		// Lower-case q finds Q, so the search ignores case.
		assertEquals("Q", table.getValueAt(table.getSelectedRow(), 0));
		rig.click(rig.button(s, "Close"));
	}

	@Test
	void inputChecks() throws Exception {
		FileDutyPanel p = rig.open(LabelUtil.menuMapDutyFile, FileDutyPanel.class);
		rig.click(rig.button(p, "Add"));
		rig.type(p, "txtDutyOut", "5");
		assertEquals("Can't save data : Please insert Duty Input.", rig.click(rig.button(p, "Save")));
		rig.answer("OK");
		rig.type(p, "txtDutyIn", "S");
		// After the error the entered output of 5 is still in place, and this save stores it; the
		// last check reads that 5 back.
		assertNull(rig.click(rig.button(p, "Save")));
		rig.type(p, "txtDutyIn", "S");
		// Retyping S while still adding is refused as a duplicate id.
		assertEquals(LabelUtil.msg_err_save_dup_id, rig.click(rig.button(p, "Save")));
		rig.answer("OK");
		assertEquals("5", rig.db.selectDutyByID("S").getDuty_output());
	}
}
