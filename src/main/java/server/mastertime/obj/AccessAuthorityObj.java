package server.mastertime.obj;

/**
 * One element of an authority job's data: an employee, a timezone code and the access periods
 * (access_control_datetime, the JSON text of an array of TimezoneAccessObj).
 * Field names are the JSON keys (fastjson and Gson fill the fields by these names); every String
 * starts as "", never null.
 */
public class AccessAuthorityObj {

	private String employee_code = "";
	private String timezone_code = "";
	/**
	 * Kept as text; whoever uses it parses it into TimezoneAccessObj elements.
	 */
	private String access_control_datetime = "";

	public String getEmployee_code() {
		return employee_code;
	}

	/**
	 * Setters store whatever they are given, null included.
	 */
	public void setEmployee_code(String employee_code) {
		this.employee_code = employee_code;
	}

	public String getTimezone_code() {
		return timezone_code;
	}

	public void setTimezone_code(String timezone_code) {
		this.timezone_code = timezone_code;
	}

	public String getAccess_control_datetime() {
		return access_control_datetime;
	}

	public void setAccess_control_datetime(String access_control_datetime) {
		this.access_control_datetime = access_control_datetime;
	}
}
