/*
 * Carries one terminal row as five independent String fields. Each setter stores its argument
 * unchanged, so a null passed in replaces the "" default.
 */
package server.obj;

/**
 * One row of table DBTAFF (TAFF_ID CHAR(4) key, LOCATE_ID, DESCRIPTION, SERIAL_NO, HARDWARE_MODEL).
 */
public class DBTaffInfo {

	/**
	 * The setter does not check the CHAR(4) width of the key column.
	 */
	private String taffid = "";
	private String locateid = "";
	private String description = "";
	private String serialno = "";
	private String hardware_model = "";

	public String getTaffid() {
		return taffid;
	}

	public void setTaffid(String taffid) {
		this.taffid = taffid;
	}

	public String getLocateid() {
		return locateid;
	}

	public void setLocateid(String locateid) {
		this.locateid = locateid;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSerialno() {
		return serialno;
	}

	public void setSerialno(String serialno) {
		this.serialno = serialno;
	}

	public String getHardware_model() {
		return hardware_model;
	}

	public void setHardware_model(String hardware_model) {
		this.hardware_model = hardware_model;
	}
}
