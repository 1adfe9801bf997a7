/*
 * Stand-in for the Hanvon face-terminal SDK (nida.vf1000), which no registry serves.
 * It does not reach a device: each terminal (by host) is kept in memory in this process, with its
 * employees and its clock, and lives as long as the program. Every operation answers at once
 * through the listener's notyfyEndofProcess (see ProcessInfo for the ids and results):
 *   getInformation   id 1, {"time":"yyyy-MM-dd HH:mm:ss","ip":host,"port":port,"employee_count":n}
 *   getEmployeeList  id 3, ["<id>",...]
 *   getEmployeeInfor id 4, {"result","reason","employee_code","name","card_serial_number",
 *                    "capture_jpeg_base64","user_type","identify_mode","job_num","pin","idcard_jpg",
 *                    "last_update_utc" (yyyy-MM-dd HH:mm:ss.SSSXXX, UTC)}
 *   setEmployeeInfor, setDateTime id 5; delEmployee id 6
 * An unknown employee or an unreadable date-time fails (result 0); an empty host is "connect fail".
 */
package nida.vf1000.control;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import nida.vf1000.infor.EmployeeInfo;
import nida.vf1000.infor.ProcessInfo;
import nida.vf1000.listerner.DeviceProcessListerner;

public class DeviceHostControl {
	private static final int GET_INFORMATION = 1;
	private static final int GET_EMPLOYEE_LIST = 3;
	private static final int GET_EMPLOYEE = 4;
	private static final int SET = 5;
	private static final int DELETE_EMPLOYEE = 6;
	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	private static final Map<String, Terminal> terminals = new HashMap<String, Terminal>();

	private final int port;
	private final DeviceProcessListerner listener;

	public DeviceHostControl(int port, DeviceProcessListerner listener) {
		this.port = port;
		this.listener = listener;
	}

	public void getInformation(String host, int timeoutMs) {
		Terminal t = terminal(host, GET_INFORMATION);
		if (t == null) {
			return;
		}
		JSONObject info = new JSONObject();
		synchronized (t) {
			info.put("time", new SimpleDateFormat(DATE_TIME).format(t.now()));
			info.put("ip", host.trim());
			info.put("port", port);
			info.put("employee_count", t.employees.size());
		}
		success(GET_INFORMATION, info.toString());
	}

	public void setDateTime(String host, String dateTime, int timeoutMs) {
		Terminal t = terminal(host, SET);
		if (t == null) {
			return;
		}
		Date date;
		try {
			SimpleDateFormat f = new SimpleDateFormat(DATE_TIME);
			f.setLenient(false);
			date = f.parse(dateTime);
		} catch (Exception e) {
			fail(SET, "Invalid date time " + dateTime);
			return;
		}
		synchronized (t) {
			t.clockOffset = date.getTime() - System.currentTimeMillis();
		}
		success(SET, "");
	}

	public void getEmployeeList(String host, int timeoutMs) {
		Terminal t = terminal(host, GET_EMPLOYEE_LIST);
		if (t == null) {
			return;
		}
		JSONArray list;
		synchronized (t) {
			list = new JSONArray(t.employees.keySet());
		}
		success(GET_EMPLOYEE_LIST, list.toString());
	}

	public void getEmployeeInfor(String host, String employeeId, int timeoutMs) {
		Terminal t = terminal(host, GET_EMPLOYEE);
		if (t == null) {
			return;
		}
		EmployeeInfo e;
		synchronized (t) {
			e = t.employees.get(key(employeeId));
		}
		if (e == null) {
			fail(GET_EMPLOYEE, "Employee Not Found " + employeeId);
			return;
		}
		JSONObject json = new JSONObject();
		json.put("result", "Success");
		json.put("reason", "");
		json.put("employee_code", e.getId());
		json.put("name", e.getName());
		json.put("card_serial_number", e.getIcCard());
		json.put("capture_jpeg_base64", e.getCapturejpg());
		json.put("user_type", e.getUserType());
		json.put("identify_mode", e.getRecogPermission());
		json.put("job_num", e.getJob_num());
		json.put("pin", e.getPin());
		json.put("idcard_jpg", e.getIdcardjpg());
		json.put("last_update_utc", toUtc(e.getLast_Updated()));
		success(GET_EMPLOYEE, json.toString());
	}

	public void delEmployee(String host, String employeeId, int timeoutMs) {
		Terminal t = terminal(host, DELETE_EMPLOYEE);
		if (t == null) {
			return;
		}
		EmployeeInfo e;
		synchronized (t) {
			e = t.employees.remove(key(employeeId));
		}
		if (e == null) {
			fail(DELETE_EMPLOYEE, "Employee Not Found " + employeeId);
		} else {
			success(DELETE_EMPLOYEE, "");
		}
	}

	public void setEmployeeInfor(String host, EmployeeInfo info, int timeoutMs) {
		Terminal t = terminal(host, SET);
		if (t == null) {
			return;
		}
		if (info == null || key(info.getId()).isEmpty()) {
			fail(SET, "Employee ID is empty");
			return;
		}
		synchronized (t) {
			if (info.getLast_Updated() == null || info.getLast_Updated().trim().isEmpty()) {
				info.setLast_Updated(new SimpleDateFormat(DATE_TIME).format(t.now()));
			}
			t.employees.put(key(info.getId()), info);
		}
		success(SET, "");
	}

	/** Nothing to close: the terminal's memory stays for the next DeviceHostControl. */
	public void closeDevice() throws IOException {
	}

	/** The terminal at host, or null (listener told "Connect Fail") when host is empty. */
	private Terminal terminal(String host, int processId) {
		if (host == null || host.trim().isEmpty()) {
			listener.notyfyEndofProcess(new ProcessInfo(processId, 3, "Connect Fail", ""));
			return null;
		}
		synchronized (terminals) {
			Terminal t = terminals.get(host.trim());
			if (t == null) {
				t = new Terminal();
				terminals.put(host.trim(), t);
			}
			return t;
		}
	}

	private static String key(String employeeId) {
		return employeeId == null ? "" : employeeId.trim();
	}

	/** "yyyy-MM-dd HH:mm:ss" local time to "yyyy-MM-dd HH:mm:ss.SSSXXX" in UTC, or "". */
	private static String toUtc(String local) {
		try {
			Date d = new SimpleDateFormat(DATE_TIME).parse(local);
			SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSXXX");
			utc.setTimeZone(TimeZone.getTimeZone("UTC"));
			return utc.format(d);
		} catch (Exception e) {
			return "";
		}
	}

	private void success(int processId, String bufferOut) {
		listener.notyfyEndofProcess(new ProcessInfo(processId, 1, "", bufferOut));
	}

	private void fail(int processId, String errorMsg) {
		listener.notyfyEndofProcess(new ProcessInfo(processId, 0, errorMsg, ""));
	}

	/** One terminal's memory: its employees by ID and how far its clock is from this machine's. */
	private static class Terminal {
		private final Map<String, EmployeeInfo> employees = new TreeMap<String, EmployeeInfo>();
		private long clockOffset = 0;

		private Date now() {
			return new Date(System.currentTimeMillis() + clockOffset);
		}
	}
}
