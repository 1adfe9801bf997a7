package server.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.util.LabelUtil;

/**
 * A missing EventAction.xml is created by XMLManagement with the default rows of DataDefault,
 * which rest on TAFFCommand (descriptions) and StringUtil (zero-padded codes).
 */
class DataDefaultTest {

	/**
	 * The order of these tags fixes the column indexes below: column 6 is event_write and column
	 * 12 is event_sw_3rdparty.
	 */
	private static final String[] tagElement = {
		"event_code", "event_desc", "event_unlock_out1", "event_alarm", "event_bell", "event_out4", "event_write",
		"event_all_lock", "event_all_unlock", "event_all_alarm", "event_capture", "event_sw_write", "event_sw_3rdparty"
	};

	@Test
	void missingEventFileIsWrittenWithDefaults(@TempDir Path dir) {
		String xmlFileName = dir.resolve(LabelUtil.xml_event).toString();

		// The file does not exist yet, so this call has to create it with the default rows before
		// it returns them.
		String[][] rows = new XMLManagement().ReadXMLDocument(xmlFileName, "event", tagElement);

		assertTrue(new File(xmlFileName).isFile());
		assertNotNull(rows);
		assertEquals(50, rows.length);
		assertEquals(tagElement.length, rows[0].length);
		// Codes are zero-padded to two digits, from "01" for the first row up to "50" for the
		// last.
		assertEquals("01", rows[0][0]);
		assertEquals("Event 01", rows[0][1]);
		assertEquals("50", rows[49][0]);
		// Write transaction and both software flags are on for the first nine events but the sixth.
		assertEquals("1", rows[0][6]);
		assertEquals("1", rows[0][12]);
		assertEquals("0", rows[5][6]);
		assertEquals("0", rows[9][6]);
	}
}
