package server.mastertime.obj;

/**
 * An employee as a sync job sends it (set/get/delete employee) and as the Hanvon SDK returns it.
 * timezone_list is the JSON text of an array of TimezoneObj ("[]" = none); identify_mode is numeric
 * text; last_update_utc is in DatetimeUtil.formatDateTimeTZ form.
 * Field names are the JSON keys (fastjson and Gson fill the fields by these names); every String
 * starts as "", never null.
 */
public class EmployeeObj {

	private String employee_code = "";
	private String name = "";
	private String card_serial_number = "";
	/**
	 * Base64 JPEG text. SyncJobProcessAPI leaves this key out of its log line.
	 */
	private String capture_jpeg_base64 = "";
	private String user_type = "";
	/**
	 * pin and pin_code are separate keys; each is filled only from its own key.
	 */
	private String pin = "";
	/**
	 * Kept as text even though the value is numeric, so the start value "" stays distinct from 0.
	 */
	private String identify_mode = "";
	/**
	 * formatDateTimeTZ form, unlike the SYNC_JOB_INFO timestamp, which uses
	 * formatDateTimeMilliSecTZ.
	 */
	private String last_update_utc = "";
	private String pin_code = "";
	/**
	 * Start and end are kept as given; nothing here checks their form or that start comes before
	 * end.
	 */
	private String time_attendance_start_datetime = "";
	private String time_attendance_end_datetime = "";
	/**
	 * JSON text of a TimezoneObj array. "[]" means no timezones, while "" stays when the key is
	 * absent.
	 */
	private String timezone_list = "";
	/**
	 * The two fingerprints are independent keys; nothing here requires either one.
	 */
	private String fingerprint_1 = "";
	private String fingerprint_2 = "";
	private String result = "";
	private String reason = "";
	private String job_num = "";
	private String idcard_jpg = "";

	public String getEmployee_code() {
		return employee_code;
	}

	/**
	 * Setters store whatever they are given, null included, so the "never null" start holds only
	 * until a setter is called with null.
	 */
	public void setEmployee_code(String employee_code) {
		this.employee_code = employee_code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCard_serial_number() {
		return card_serial_number;
	}

	public void setCard_serial_number(String card_serial_number) {
		this.card_serial_number = card_serial_number;
	}

	public String getCapture_jpeg_base64() {
		return capture_jpeg_base64;
	}

	public void setCapture_jpeg_base64(String capture_jpeg_base64) {
		this.capture_jpeg_base64 = capture_jpeg_base64;
	}

	public String getUser_type() {
		return user_type;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getIdentify_mode() {
		return identify_mode;
	}

	public void setIdentify_mode(String identify_mode) {
		this.identify_mode = identify_mode;
	}

	public String getLast_update_utc() {
		return last_update_utc;
	}

	public void setLast_update_utc(String last_update_utc) {
		this.last_update_utc = last_update_utc;
	}

	public String getPin_code() {
		return pin_code;
	}

	public void setPin_code(String pin_code) {
		this.pin_code = pin_code;
	}

	public String getTime_attendance_start_datetime() {
		return time_attendance_start_datetime;
	}

	public void setTime_attendance_start_datetime(String time_attendance_start_datetime) {
		this.time_attendance_start_datetime = time_attendance_start_datetime;
	}

	public String getTime_attendance_end_datetime() {
		return time_attendance_end_datetime;
	}

	public void setTime_attendance_end_datetime(String time_attendance_end_datetime) {
		this.time_attendance_end_datetime = time_attendance_end_datetime;
	}

	public String getTimezone_list() {
		return timezone_list;
	}

	public void setTimezone_list(String timezone_list) {
		this.timezone_list = timezone_list;
	}

	public String getFingerprint_1() {
		return fingerprint_1;
	}

	public void setFingerprint_1(String fingerprint_1) {
		this.fingerprint_1 = fingerprint_1;
	}

	public String getFingerprint_2() {
		return fingerprint_2;
	}

	public void setFingerprint_2(String fingerprint_2) {
		this.fingerprint_2 = fingerprint_2;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getJob_num() {
		return job_num;
	}

	public void setJob_num(String job_num) {
		this.job_num = job_num;
	}

	public String getIdcard_jpg() {
		return idcard_jpg;
	}

	public void setIdcard_jpg(String idcard_jpg) {
		this.idcard_jpg = idcard_jpg;
	}

	/**
	 * The same value as getLast_update_utc, under the name JSonUtil uses. It has no field or
	 * setter of its own, so the JSON key stays last_update_utc.
	 */
	public String getLast_Update_UTC() {
		return last_update_utc;
	}
}
