package server.mastertime.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;

import server.mastertime.obj.EmployeeObj;

/**
 * A get-employee sync job: the terminal's answer becomes an EmployeeObj and the flat reply that is
 * stored as the job's response_json; the reply reads back into an EmployeeObj the way the workers
 * read employee JSON (fastjson), and ResponseJobProcessAPI reads its "result".
 */
class JSonUtilTest {

	@Test
	void employeeAnswerToReplyAndBack() {
		String answer = "{\"result\":\"Success\",\"reason\":\"\",\"employee_code\":\"0001\",\"name\":\"Anna Smith\","
				+ "\"card_serial_number\":\"0A1B2C3D\",\"capture_jpeg_base64\":\"/9j/4A==\",\"user_type\":\"1\","
				+ "\"identify_mode\":3,\"job_num\":\"J7\",\"pin\":\"1234\",\"idcard_jpg\":\"\","
				+ "\"last_update_utc\":\"2024-03-15 08:30:00.000Z\"}";

		String reply = JSonUtil.getResponseEmployeeInfo(answer, "Get Employee 0001");

		JSONObject json = new JSONObject(reply);
		assertEquals("Get Employee 0001", json.getString("message"));
		assertEquals(3, json.getInt("identify_mode"));
		assertEquals("Success", JSonUtil.getJSONKey(reply, "result"));

		EmployeeObj back = JSON.parseObject(reply, EmployeeObj.class);
		assertEquals("0001", back.getEmployee_code());
		assertEquals("Anna Smith", back.getName());
		assertEquals("0A1B2C3D", back.getCard_serial_number());
		assertEquals("/9j/4A==", back.getCapture_jpeg_base64());
		assertEquals("1", back.getUser_type());
		assertEquals("3", back.getIdentify_mode());
		assertEquals("J7", back.getJob_num());
		assertEquals("1234", back.getPin());
		assertEquals("2024-03-15 08:30:00.000Z", back.getLast_Update_UTC());

		// A missing identify mode falls back to 8 (card or face).
		assertEquals(8, new JSONObject(JSonUtil.getResponseEmployeeInfo("{\"employee_code\":\"0002\"}", "x")).getInt("identify_mode"));
	}
}
