package server.mastertime.obj;

import com.google.gson.annotations.SerializedName;

/**
 * One element of the Hanvon employee list (the form whose text contains "fid"): the employee code
 * and its last update. Gson fills it; the code is also accepted under the key "fid", the last update
 * also under "last_update_utc".
 */
public class EmployeeLastUpdateObj {

	@SerializedName(value = "employee_code", alternate = {"fid"})
	private String employee_code = "";
	@SerializedName(value = "last_updated_utc", alternate = {"last_update_utc"})
	private String last_updated_utc = "";

	public String getEmployee_code() {
		return employee_code;
	}

	public void setEmployee_code(String employee_code) {
		this.employee_code = employee_code;
	}

	public String getLast_updated_utc() {
		return last_updated_utc;
	}

	public void setLast_updated_utc(String last_updated_utc) {
		this.last_updated_utc = last_updated_utc;
	}

	/**
	 * The same value as getLast_updated_utc, under the name JSonUtil uses.
	 */
	public String getLast_Updated_UTC() {
		return last_updated_utc;
	}
}
