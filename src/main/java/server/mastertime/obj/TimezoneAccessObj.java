package server.mastertime.obj;

/**
 * One access period of an authority: start and end as "yyyy-MM-dd'T'HH:mm:ss".
 * Field names are the JSON keys (fastjson and Gson fill the fields by these names); every String
 * starts as "", never null.
 */
public class TimezoneAccessObj {

	/**
	 * The "yyyy-MM-dd'T'HH:mm:ss" form carries no zone offset. Nothing here checks the form or
	 * that the end follows the start.
	 */
	private String access_control_start_datetime = "";
	private String access_control_end_datetime = "";

	public String getAccess_control_start_datetime() {
		return access_control_start_datetime;
	}

	public void setAccess_control_start_datetime(String access_control_start_datetime) {
		this.access_control_start_datetime = access_control_start_datetime;
	}

	public String getAccess_control_end_datetime() {
		return access_control_end_datetime;
	}

	public void setAccess_control_end_datetime(String access_control_end_datetime) {
		this.access_control_end_datetime = access_control_end_datetime;
	}
}
