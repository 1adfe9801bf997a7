package server.mastertime.obj;

import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

/**
 * One row of tables POST_TRANSACTION / POST_TRANSACTION_FAIL / INTEGRATION_API (DATETIMESTAMP,
 * COMMAND_ID, DATA_REQUEST, RESPONSE_JSON, DEVICE_SN, HARDWARE_MODEL; key COMMAND_ID + DATA_REQUEST):
 * a transaction ("83") or an enrolment ("85") waiting to be posted to masterTime. DATA_REQUEST holds
 * the TAF record, RESPONSE_JSON the body to post.
 */
public class PostTransactionObj {

	/**
	 * Every field starts as "", but the setters store whatever they are given, null included.
	 */
	private String datetimestamp = "";
	private String command_id = "";
	private String data_request = "";
	private String response_json = "";
	private String device_sn = "";
	private String hardware_model = "";

	public String getDatetimestamp() {
		return datetimestamp;
	}

	public void setDatetimestamp(String datetimestamp) {
		this.datetimestamp = datetimestamp;
	}

	public String getCommand_id() {
		return command_id;
	}

	public void setCommand_id(String command_id) {
		this.command_id = command_id;
	}

	public String getData_request() {
		return data_request;
	}

	public void setData_request(String data_request) {
		this.data_request = data_request;
	}

	public String getResponse_json() {
		return response_json;
	}

	public void setResponse_json(String response_json) {
		this.response_json = response_json;
	}

	public String getDevice_sn() {
		return device_sn;
	}

	public void setDevice_sn(String device_sn) {
		this.device_sn = device_sn;
	}

	public String getHardware_model() {
		return hardware_model;
	}

	public void setHardware_model(String hardware_model) {
		this.hardware_model = hardware_model;
	}

	/**
	 * Fills this object and stamps it with the current time (the sortable log form the table is
	 * ordered by). Returns null when command, request or response is empty. A null sn or model is
	 * kept as "".
	 */
	public PostTransactionObj getDataPostTransactionObj(String command, String request, String response, String sn, String hwModel) {
		// Only these three are required. sn and hwModel may be null or empty; null is stored as ""
		// and anything else is trimmed.
		if (StringUtil.isEmpty(command) || StringUtil.isEmpty(request) || StringUtil.isEmpty(response)) {
			return null;
		}
		// Command, request and response are stored untrimmed, so the COMMAND_ID + DATA_REQUEST key
		// is exactly what the caller passed.
		this.command_id = command;
		this.data_request = request;
		this.response_json = response;
		this.device_sn = (sn == null) ? "" : sn.trim();
		this.hardware_model = (hwModel == null) ? "" : hwModel.trim();
		// Calling this again on the same object overwrites every field and takes a new timestamp.
		this.datetimestamp = DatetimeUtil.getCurrentDateTimeMsLog();
		return this;
	}
}
