package server.mastertime.obj;

/**
 * One time period: start and end as "HH:mm".
 * Field names are the JSON keys (fastjson and Gson fill the fields by these names); every String
 * starts as "", never null.
 */
public class TimePeriodObj {

	/**
	 * Kept as text: nothing here checks the "HH:mm" form or that the end follows the start.
	 */
	private String time_start = "";
	private String time_end = "";

	public String getTime_start() {
		return time_start;
	}

	public void setTime_start(String time_start) {
		this.time_start = time_start;
	}

	public String getTime_end() {
		return time_end;
	}

	public void setTime_end(String time_end) {
		this.time_end = time_end;
	}
}
