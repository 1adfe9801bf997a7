package server.data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import server.base.SQLiteManager;

/**
 * local.db as the File screens use it: each panel builds its rows as [tag, value] pairs
 * (SetObjectToXML), then calls addXMLDocument, updateXMLDocument(old key, rows) and
 * removeXMLDocument(key) of its server.data class, and reloads by building the class again.
 */
class StoreTest {

	private static SQLiteManager sql;

	@BeforeAll
	static void freshDatabase() {
		new File("local.db").delete();
		sql = new SQLiteManager();
		assertTrue(sql.ConnectDatabase());
		sql.createTableBySQLite();
	}

	private static Object[][] rows(String[] tags, String... values) {
		Object[][] data = new Object[tags.length][2];
		for (int i = 0; i < tags.length; i++) {
			data[i][0] = tags[i];
			data[i][1] = values[i];
		}
		return data;
	}

	@Test
	void recordsAddedEditedFoundAndDeleted() {
		// Location File
		LocationDB loc = new LocationDB(sql);
		assertNull(loc.getData());
		assertTrue(loc.addXMLDocument(rows(loc.getTagElement(), "L01", "Gate", "C:\\OUT\\", "C:\\STD\\")));
		assertFalse(loc.addXMLDocument(rows(loc.getTagElement(), "L01", "Again", " ", " ")), "duplicate Location ID");

		// TAFF File: the key is the TAFF ID (column 1)
		TaffDB taff = new TaffDB(sql);
		assertTrue(taff.addXMLDocument(rows(taff.getTagElement(), "L01", "T001", "Front", "12345678", "TAFF-X")));
		assertFalse(taff.addXMLDocument(rows(taff.getTagElement(), "L01", "T001", "Dup", " ", " ")), "duplicate TAFF ID");
		assertEquals(1, taff.updateXMLDocument("T001", rows(taff.getTagElement(), "L01", "T002", "Back", "87654321", "TAFF-Y")));
		taff = new TaffDB(sql);
		assertArrayEquals(new Object[] {"L01", "T002", "Back", "87654321", "TAFF-Y"}, taff.getData()[0]);
		assertEquals("T002", taff.getTAFFIDBySerial("87654321"));

		// Location edit L01 -> L02 carries the TAFF along; delete is refused while a TAFF uses it
		assertEquals(1, loc.updateXMLDocument("L01", rows(loc.getTagElement(), "L02", "Gate 2", "C:\\OUT2\\", "C:\\STD2\\")));
		assertTrue(sql.updateLocationIDToTAFF("L01", "L02"));
		loc = new LocationDB(sql);
		assertEquals("Gate 2", loc.getLocationPath("L02").getDescription());
		assertEquals("L02", new TaffDB(sql).getLocationIDByTaff("T002"));
		assertTrue(sql.checkLocationExist("L02"));

		// Employee File
		EmployeeDB emp = new EmployeeDB(sql);
		assertTrue(emp.addXMLDocument(rows(emp.getTagElement(), "1001", "ANNA", "SMITH", "0A1B2C3D", "R-1")));
		assertFalse(emp.addXMLDocument(rows(emp.getTagElement(), "1001", "X", "Y", " ", " ")), "duplicate ID Card");
		assertEquals(1, emp.updateXMLDocument("1001", rows(emp.getTagElement(), "1001", "ANNA", "JONES", "0A1B2C3E", "R-2")));
		emp = new EmployeeDB(sql);
		assertEquals("JONES", emp.getData()[0][2]);
		assertEquals("R-2", emp.getReferenceIDByIDCard("1001"));
		assertEquals("1001", emp.getIDCardBySerialNo("0A1B2C3E"));

		// Duty File and Work Code File
		DutyDB duty = new DutyDB(sql);
		assertTrue(duty.addXMLDocument(rows(duty.getTagElement(), "A", "1", "In")));
		assertEquals(1, duty.updateXMLDocument("A", rows(duty.getTagElement(), "A", "2", "In late")));
		assertEquals("2", new DutyDB(sql).getOutputByDutyInput("A"));
		WorkCodeDB work = new WorkCodeDB(sql);
		assertTrue(work.addXMLDocument(rows(work.getTagElement(), "001", "Meeting", "M01")));
		assertEquals(1, work.updateXMLDocument("001", rows(work.getTagElement(), "002", "Meeting", "M02")));
		assertEquals("M02", new WorkCodeDB(sql).getOutputByWorkCodeInput("002"));

		// Delete, in the order the screens allow it
		assertTrue(new TaffDB(sql).removeXMLDocument("T002"));
		assertFalse(sql.checkLocationExist("L02"));
		assertTrue(new LocationDB(sql).removeXMLDocument("L02"));
		assertTrue(new EmployeeDB(sql).removeXMLDocument("1001"));
		assertTrue(new DutyDB(sql).removeXMLDocument("A"));
		assertTrue(new WorkCodeDB(sql).removeXMLDocument("002"));
		assertNull(new LocationDB(sql).getData());
		assertNull(new TaffDB(sql).getData());
		assertNull(new EmployeeDB(sql).getData());
		assertNull(new DutyDB(sql).getData());
		assertNull(new WorkCodeDB(sql).getData());
	}
}
