/*
 * Drives the Location File panel, and the TAFF File panel for one TAFF, through PanelRig. Results
 * are checked against rig.db, direct SQL on DBLOCATION, and the tables. One location gets a TXT
 * output folder picked through choose and is then used by TAFF 9801. That TAFF blocks deleting the
 * location and follows it when the location's ID is renamed. The cleanup passed to PanelRig
 * deletes TAFF 9801 and then the location ids the tests use.
 */
package server.gui.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import server.Program;
import server.util.LabelUtil;

/** Location File screen, and the TAFF rows that use a location. */
@Timeout(60)
class FileLocationPanelTest {

	static PanelRig rig;

	@BeforeAll
	static void start() throws Exception {
		rig = new PanelRig(db -> {
			db.deleteTaff("9801");
			for (String id : new String[] {"PL01", "PL02", "PL09", "PL03"}) {
				db.deleteLocation(id);
			}
		});
	}

	FileLocationPanel open() throws Exception {
		return rig.open(LabelUtil.menuLocationFile, FileLocationPanel.class);
	}

	@Test
	void addRenameDeleteAndPrint() throws Exception {
		FileLocationPanel p = open();
		JTable table = Program.field(p, "table");
		// A real folder under the working directory, created so that it can be picked as the TXT
		// output path.
		File txt = new File("w2-loc-txt").getAbsoluteFile();
		txt.mkdirs();

		rig.click(rig.button(p, "Add"));
		rig.type(p, "txtLocationID", "PL01");
		rig.type(p, "txtLocationDesc", "Head Office");
		// TXT returns a non-null result here; choose then picks the folder.
		assertNotNull(rig.click(rig.button(p, "TXT")));
		rig.choose(txt);
		assertNull(rig.click(rig.button(p, "Save")));
		rig.type(p, "txtLocationID", "PL02");
		assertNull(rig.click(rig.button(p, "Save")));
		rig.click(rig.button(p, "Cancel"));
		// The stored path is the folder's path with a trailing backslash.
		assertEquals(txt.getPath() + "\\", rig.db.selectLocationByID("PL01").getPathOutputTXT());
		// The description is read with SQL straight from DBLOCATION.
		assertEquals(List.of("Head Office"), Program.query("SELECT DESCRIPTION FROM DBLOCATION WHERE LOCATE_ID='PL01'"));

		// A TAFF at PL01, added on the TAFF screen.
		FileTAFFPanel t = rig.open(LabelUtil.menuTAFFFile, FileTAFFPanel.class);
		rig.click(rig.button(t, "Add"));
		Program.onEdt(() -> {
			((JComboBox<?>) Program.field(t, "locationIDCombo")).setSelectedItem("PL01");
			return null;
		});
		rig.type(t, "txtTAFFID", "9801");
		// Saving TAFF 9801 at PL01 puts PL01 in use.
		assertNull(rig.click(rig.button(t, "Save")));

		// In use: refused. Renamed: the TAFF rows follow, in local.db and in the TAFF Connection table.
		p = open();
		table = Program.field(p, "table");
		rig.select(table, rig.row(table, 0, "PL01"));
		// Deleting a location that a TAFF uses is refused with a message, and the row stays.
		assertEquals(LabelUtil.msg_err_del_data_location, rig.click(rig.button(p, "Delete")));
		rig.answer("OK");
		assertNotNull(rig.db.selectLocationByID("PL01"));
		rig.click(rig.button(p, "Edit"));
		rig.type(p, "txtLocationID", "PL09");
		assertNull(rig.click(rig.button(p, "Save")));
		assertNull(rig.db.selectLocationByID("PL01"));
		assertEquals("PL09", rig.db.selectTaffByID("9801").getLocateID());
		JTable conn = Program.field(rig.gc.getTaffConnectTable(), "table");
		// In the TAFF Connection table, column 1 holds the TAFF ID and column 2 its location.
		assertEquals("PL09", conn.getValueAt(rig.row(conn, 1, "9801"), 2));

		rig.select(table, rig.row(table, 0, "PL02"));
		rig.click(rig.button(p, "Delete"));
		rig.answer("Yes");
		assertNull(rig.db.selectLocationByID("PL02"));
		assertEquals(-1, rig.row(table, 0, "PL02"));

		String text = rig.print(p, LabelUtil.pdf_location);
		assertTrue(text.contains("PL09") && text.contains("Head Office") && !text.contains("PL02"), text);
	}

	@Test
	void idChecks() throws Exception {
		FileLocationPanel p = open();
		rig.click(rig.button(p, "Add"));
		assertEquals("Can't save data : Please insert Location ID.", rig.click(rig.button(p, "Save")));
		rig.answer("OK");
		rig.type(p, "txtLocationID", "PL03");
		assertNull(rig.click(rig.button(p, "Save")));
		rig.type(p, "txtLocationID", "PL03");
		rig.type(p, "txtLocationDesc", "again");
		assertEquals(LabelUtil.msg_err_save_dup_id, rig.click(rig.button(p, "Save")));
		rig.answer("OK");
		// A location saved with no description is stored as a single space, and the duplicate's
		// again is never written.
		assertEquals(List.of(" "), Program.query("SELECT DESCRIPTION FROM DBLOCATION WHERE LOCATE_ID='PL03'"));
	}
}
