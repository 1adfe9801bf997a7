package server.obj;

/**
 * One hit of a transaction search, as the fixed-width transaction line gives it: ID card (0-16),
 * duty (16), date ddMMyyyy (17-25), time HHmmss (25-31), TAFF ID (31-36), sequence (36-40) and event
 * code (40-42). The running number is the row number of the report.
 */
public class FindDataInfo {

	/**
	 * Every field starts as "", so a column never set reads as empty, not null; the setters store
	 * what they are given.
	 */
	private String no = "";
	private String id = "";
	private String duty = "";
	private String date = "";
	private String time = "";
	/**
	 * Five characters, left aligned and space padded, so a short TAFF ID may carry trailing
	 * blanks.
	 */
	private String taff_id = "";
	private String sequence = "";
	private String event = "";

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTaff_id() {
		return taff_id;
	}

	public void setTaff_id(String taff_id) {
		this.taff_id = taff_id;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}
}
