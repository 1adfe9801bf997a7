package server.mastertime.obj;

import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

/**
 * One row of table HARDWARE_CONNECTION (DEVICE_SN key, DATETIMESTAMP, RESPONSE_JSON): the latest
 * connection state of a device waiting to be posted to masterTime.
 */
public class HardwareConnectionObj {

	/**
	 * Every field starts as "", not null, but the setters store whatever they are given, null
	 * included.
	 */
	private String device_sn = "";
	private String datetimestamp = "";
	private String response_json = "";

	public String getDevice_sn() {
		return device_sn;
	}

	public void setDevice_sn(String device_sn) {
		this.device_sn = device_sn;
	}

	public String getDatetimestamp() {
		return datetimestamp;
	}

	public void setDatetimestamp(String datetimestamp) {
		this.datetimestamp = datetimestamp;
	}

	public String getResponse_json() {
		return response_json;
	}

	public void setResponse_json(String response_json) {
		this.response_json = response_json;
	}

	/**
	 * Fills this object with the serial number, the connection JSON and the current time (the
	 * sortable log form the table is ordered by). Returns null when sn or json is empty.
	 */
	public HardwareConnectionObj getDataHardwareConnectionObj(String sn, String json) {
		if (StringUtil.isEmpty(sn) || StringUtil.isEmpty(json)) {
			return null;
		}
		// Only the serial number is trimmed, because it is the table key; the JSON is stored and
		// posted exactly as passed.
		this.device_sn = sn.trim();
		this.response_json = json;
		this.datetimestamp = DatetimeUtil.getCurrentDateTimeMsLog();
		return this;
	}
}
