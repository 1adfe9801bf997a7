package server.mastertime.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * A get-employee sync job's reply (JSonUtil.getResponseEmployeeInfo): a terminal answer without an
 * identify mode is stored with 8 (card or face).
 */
class JSonUtilTest {

	@Test
	void missingIdentifyModeFallsBackTo8() {
		// The terminal answer holds only employee_code, so identify_mode must come from the
		// fallback.
		assertEquals(8, new JSONObject(JSonUtil.getResponseEmployeeInfo("{\"employee_code\":\"0002\"}", "x")).getInt("identify_mode"));
	}
}
