/*
 * Drives the TAFF File screen through PanelRig as a user would: it opens the screen from the menu,
 * fills the detail fields, presses buttons and answers the dialogs that follow. The shared rig is
 * built once. Its preparation removes the six TAFF IDs the tests use and recreates location PT01,
 * and it does so before the TAFF Connection table first reads the database. Every save, edit and
 * delete is checked in the database and in the TAFF Connection table, whose column 1 must list the
 * same IDs in the same order as the screen's own table.
 */
package server.gui.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import server.Program;
import server.obj.DBLocationInfo;
import server.util.LabelUtil;

/** TAFF File screen; every change shows in the TAFF Connection table. */
@Timeout(60)
class FileTAFFPanelTest {

	static PanelRig rig;

	@BeforeAll
	static void start() throws Exception {
		rig = new PanelRig(db -> {
			// Both tests use these six IDs, so deleting them first keeps a rerun from tripping
			// over rows left by an earlier run.
			for (String id : new String[] {"9701", "9702", "9703", "9711", "9712", "9713"}) {
				db.deleteTaff(id);
			}
			db.deleteLocation("PT01");
			DBLocationInfo loc = new DBLocationInfo();
			loc.setLocateid("PT01");
			loc.setDescription("Plant");
			loc.setPath_txt(" ");
			loc.setPath_std(" ");
			db.insertLocation(loc);
		});
	}

	FileTAFFPanel open() throws Exception {
		return rig.open(LabelUtil.menuTAFFFile, FileTAFFPanel.class);
	}

	/** Fills the detail fields; a null location or model is left unchosen. */
	void fill(FileTAFFPanel p, String location, String id, String serial, String model) throws Exception {
		// The combo selections are made on the event dispatch thread. The text fields are filled
		// afterwards through rig.type, which makes its own hop to that thread.
		Program.onEdt(() -> {
			JComboBox<?> locations = Program.field(p, "locationIDCombo");
			if (location == null) {
				// Index 0 is the unchosen entry; saveChecks uses it to get the missing-location
				// message.
				locations.setSelectedIndex(0);
			} else {
				locations.setSelectedItem(location);
			}
			((JComboBox<?>) Program.field(p, "modelCombo")).setSelectedItem(model == null ? " " : model);
			return null;
		});
		rig.type(p, "txtTAFFID", id);
		rig.type(p, "txtSerial", serial);
		rig.type(p, "txtTAFFDesc", "Gate " + id);
	}

	@Test
	void addEditDeleteMirroredAndPrint() throws Exception {
		FileTAFFPanel p = open();
		JTable table = Program.field(p, "table");
		JTable conn = Program.field(rig.gc.getTaffConnectTable(), "table");

		// Add is pressed once and Save three times: the form stays in add mode after each save
		// until Cancel leaves it.
		rig.click(rig.button(p, "Add"));
		fill(p, "PT01", "9701", "SN9701", "VF1000");
		assertNull(rig.click(rig.button(p, "Save")));
		fill(p, "PT01", "9702", "", null);
		assertNull(rig.click(rig.button(p, "Save")));
		fill(p, "PT01", "9703", "", null);
		assertNull(rig.click(rig.button(p, "Save")));
		rig.click(rig.button(p, "Cancel"));
		assertEquals("VF1000", rig.db.selectTaffByID("9701").getHwModel());
		// column joins the trimmed cells with single spaces, so equal strings mean both tables
		// hold the same IDs in the same order.
		assertEquals(rig.column(table, 1), rig.column(conn, 1));

		rig.select(table, rig.row(table, 1, "9702"));
		rig.click(rig.button(p, "Edit"));
		rig.type(p, "txtTAFFDesc", "Back door");
		assertNull(rig.click(rig.button(p, "Save")));
		assertEquals(List.of("Back door"), Program.query("SELECT DESCRIPTION FROM DBTAFF WHERE TAFF_ID='9702'"));
		// Column 3 of the connection table shows the new description without the panel being
		// reopened.
		assertEquals("Back door", conn.getValueAt(rig.row(conn, 1, "9702"), 3));

		rig.select(table, rig.row(table, 1, "9701"));
		rig.click(rig.button(p, "Delete"));
		// The delete waits for this confirmation; nothing is removed before "Yes" is pressed.
		rig.answer("Yes");
		assertNull(rig.db.selectTaffByID("9701"));
		assertEquals(-1, rig.row(conn, 1, "9701"));
		assertEquals(rig.column(table, 1), rig.column(conn, 1));

		// print writes the PDF and returns the text of its first page. That text must show the
		// remaining rows with their current description and leave out the deleted ID.
		String text = rig.print(p, LabelUtil.pdf_taff);
		assertTrue(text.contains("9703") && text.contains("Back door") && !text.contains("9701"), text);
	}

	@Test
	void saveChecks() throws Exception {
		FileTAFFPanel p = open();
		rig.click(rig.button(p, "Add"));
		fill(p, null, "9711", "", null);
		// The checks come in this order: location, then the TAFF ID (the three-character "971" is
		// refused), then the hardware model once a serial is given.
		assertEquals("Can't save data : Please select Location ID.", rig.click(rig.button(p, "Save")));
		rig.answer("OK");
		fill(p, "PT01", "971", "", null);
		// startsWith is used because this message goes on with more text after the matched prefix.
		assertTrue(rig.click(rig.button(p, "Save")).startsWith("Can't save data : Wrong TAFF ID."));
		rig.answer("OK");
		fill(p, "PT01", "9711", "SN9711", null);
		assertTrue(rig.click(rig.button(p, "Save")).startsWith("Can't save data : Wrong Hardware Model."));
		rig.answer("OK");
		fill(p, "PT01", "9711", "SN9711", "VF600");
		assertNull(rig.click(rig.button(p, "Save")));
		fill(p, "PT01", "9712", "SN9711", "VF600");
		// SN9711 already belongs to 9711, so saving 9712 with the same serial gives the
		// duplicate-serial message.
		assertEquals(LabelUtil.msg_err_save_dup_serial, rig.click(rig.button(p, "Save")));
		rig.answer("OK");
		fill(p, "PT01", "9712", "", null);
		assertNull(rig.click(rig.button(p, "Save")));
		fill(p, "PT01", "9713", "", null);
		assertNull(rig.click(rig.button(p, "Save")));
		rig.click(rig.button(p, "Cancel"));

		// Two TAFFs without a serial number: editing one is not a duplicate serial.
		JTable table = Program.field(p, "table");
		rig.select(table, rig.row(table, 1, "9712"));
		rig.click(rig.button(p, "Edit"));
		rig.type(p, "txtTAFFDesc", "Side door");
		assertNull(rig.click(rig.button(p, "Save")));
		assertEquals(List.of("Side door"), Program.query("SELECT DESCRIPTION FROM DBTAFF WHERE TAFF_ID='9712'"));
	}
}
