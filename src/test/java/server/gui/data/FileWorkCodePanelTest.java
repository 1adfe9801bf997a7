/*
 * Exercises the Work Code File screen through PanelRig, checking each save, edit and delete
 * against the database and the screen's table. The rig's preparation deletes every work code, so
 * the table starts empty. The methods run in name order, so addEditDeleteAndPrint runs first and
 * leaves only W01 behind. limitOfTwentyCodes then fills the file up to its cap.
 */
package server.gui.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

import server.Program;
import server.obj.DBWorkCodeInfo;
import server.util.LabelUtil;

/** Work Code File screen and its 20-record limit (the limit test runs last: it fills the file). */
@Timeout(60)
@TestMethodOrder(MethodOrderer.MethodName.class)
class FileWorkCodePanelTest {

	static PanelRig rig;

	@BeforeAll
	static void start() throws Exception {
		rig = new PanelRig(db -> {
			DBWorkCodeInfo[] all = db.selectWorkCode();
			// The null check covers a null result as well as an empty array.
			for (int i = 0; all != null && i < all.length; i++) {
				db.deleteWorkCode(all[i].getWorkcode());
			}
		});
	}

	FileWorkCodePanel open() throws Exception {
		return rig.open(LabelUtil.menuWorkCodeFile, FileWorkCodePanel.class);
	}

	@Test
	void addEditDeleteAndPrint() throws Exception {
		FileWorkCodePanel p = open();
		JTable table = Program.field(p, "table");

		rig.click(rig.button(p, "Add"));
		// Each triple is code, description and output. It is typed into the same add form and
		// saved, and the form stays in add mode for the next triple.
		for (String[] w : new String[][] {{"W01", "Cleaning", "1"}, {"W02", "Repair", "2"}}) {
			rig.type(p, "txtCode", w[0]);
			rig.type(p, "txtDesc", w[1]);
			rig.type(p, "txtOutput", w[2]);
			assertNull(rig.click(rig.button(p, "Save")));
		}
		rig.click(rig.button(p, "Cancel"));
		assertEquals("Repair", rig.db.selectWorkCodeByID("W02").getDescription());

		rig.select(table, rig.row(table, 0, "W01"));
		rig.click(rig.button(p, "Edit"));
		rig.type(p, "txtDesc", "Cleaning floor");
		assertNull(rig.click(rig.button(p, "Save")));
		assertEquals("Cleaning floor", rig.db.selectWorkCodeByID("W01").getDescription());

		rig.select(table, rig.row(table, 0, "W02"));
		rig.click(rig.button(p, "Delete"));
		rig.answer("Yes");
		assertNull(rig.db.selectWorkCodeByID("W02"));
		// column joins every row, so a result of exactly "W01" proves that only one row is left.
		assertEquals("W01", rig.column(table, 0));

		String text = rig.print(p, LabelUtil.pdf_workcode);
		assertTrue(text.contains("W01") && text.contains("Cleaning floor") && !text.contains("W02"), text);
	}

	@Test
	void limitOfTwentyCodes() throws Exception {
		FileWorkCodePanel p = open();
		JTable table = Program.field(p, "table");
		rig.click(rig.button(p, "Add"));
		// The loop counts on from the rows already shown. With W01 present it adds L02 through
		// L20, which brings the total to exactly 20.
		for (int i = table.getRowCount() + 1; i <= 20; i++) {
			rig.type(p, "txtCode", String.format("L%02d", i));
			assertNull(rig.click(rig.button(p, "Save")));
		}
		rig.type(p, "txtCode", "L21");
		// The 21st save is refused with the limit message followed by " 20 Records.", and L21 is
		// never written.
		assertEquals(LabelUtil.msg_warning_limit_data + " 20 Records.", rig.click(rig.button(p, "Save")));
		rig.answer("OK");
		assertNull(rig.db.selectWorkCodeByID("L21"));
		assertEquals(20, rig.db.selectWorkCode().length);

		// Once the file is full, Add is refused as well, and Save stays disabled afterwards.
		assertEquals(LabelUtil.msg_warning_limit_data + " 20 Records.", rig.click(rig.button(p, "Add")));
		rig.answer("OK");
		assertFalse(rig.button(p, "Save").isEnabled());
	}
}
