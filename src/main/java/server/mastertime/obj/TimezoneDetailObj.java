package server.mastertime.obj;

/**
 * The periods of one day type ("1".."8"): time_period is the JSON text of an array of TimePeriodObj.
 * Field names are the JSON keys (fastjson and Gson fill the fields by these names); every String
 * starts as "", never null.
 */
public class TimezoneDetailObj {

	private String day_type_id = "";
	/**
	 * time_period is JSON text, not a list, so it needs its own parse after this object is filled.
	 */
	private String time_period = "";

	public String getDay_type_id() {
		return day_type_id;
	}

	public void setDay_type_id(String day_type_id) {
		this.day_type_id = day_type_id;
	}

	public String getTime_period() {
		return time_period;
	}

	public void setTime_period(String time_period) {
		this.time_period = time_period;
	}
}
