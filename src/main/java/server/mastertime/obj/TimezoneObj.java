package server.mastertime.obj;

/**
 * One timezone: its code ("01".."20"), timezone_detail (the JSON text of an array of
 * TimezoneDetailObj) and its last update (UTC).
 * Field names are the JSON keys (fastjson and Gson fill the fields by these names); every String
 * starts as "", never null.
 */
public class TimezoneObj {

	/**
	 * timezone_code is text, so "01" and "1" are different codes; keep the two-digit form.
	 */
	private String timezone_code = "";
	/**
	 * timezone_detail holds nested JSON as a string and needs its own parse.
	 */
	private String timezone_detail = "";
	private String last_update_utc = "";

	public String getTimezone_code() {
		return timezone_code;
	}

	public void setTimezone_code(String timezone_code) {
		this.timezone_code = timezone_code;
	}

	public String getTimezone_detail() {
		return timezone_detail;
	}

	public void setTimezone_detail(String timezone_detail) {
		this.timezone_detail = timezone_detail;
	}

	public String getLast_update_utc() {
		return last_update_utc;
	}

	public void setLast_update_utc(String last_update_utc) {
		this.last_update_utc = last_update_utc;
	}
}
