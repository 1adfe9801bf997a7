package server.mastertime.obj;

import com.google.gson.annotations.SerializedName;

/**
 * One element of the Hanvon employee list (the form whose text contains "fid"): the employee code
 * and its last update. Gson fills it; the code is also accepted under the key "fid", the last update
 * also under "last_update_utc".
 */
public class EmployeeLastUpdateObj {

	/**
	 * {"fid":"E1"} and {"employee_code":"E1"} both fill employee_code. If both keys appear, Gson
	 * keeps the last one read.
	 */
	@SerializedName(value = "employee_code", alternate = {"fid"})
	private String employee_code = "";
	@SerializedName(value = "last_updated_utc", alternate = {"last_update_utc"})
	private String last_updated_utc = "";

	public String getEmployee_code() {
		return employee_code;
	}

	/**
	 * There are no setters; only Gson fills these fields.
	 */
	public String getLast_Updated_UTC() {
		return last_updated_utc;
	}
}
