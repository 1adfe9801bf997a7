package server.mastertime.obj;

/**
 * An off-site grant for one employee (JSonUtil.getEmployeeOffSiteGrant): the location, its
 * detail, the radius in metres and the granted period. Only the getters JSonUtil reads: nothing in
 * the program builds one.
 */
public class EmployeeOffSiteGrant {

	private String employee_code = "";
	private String title_th = "";
	private String title_en = "";
	/**
	 * The coordinates are kept as text and passed on without parsing here.
	 */
	private String latitude = "";
	private String longitude = "";
	private String timezone = "";
	private String location_code = "";
	/**
	 * An int, so a grant that never sets it reads a radius of 0.
	 */
	private int radius_meter = 0;
	/**
	 * Both times are text as given; nothing here checks their form or order.
	 */
	private String start_time = "";
	private String end_time = "";

	public String getEmployee_code() {
		return employee_code;
	}

	public String getTitle_th() {
		return title_th;
	}

	public String getTitle_en() {
		return title_en;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getTimezone() {
		return timezone;
	}

	public String getLocation_code() {
		return location_code;
	}

	public int getRadius_meter() {
		return radius_meter;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}
}
