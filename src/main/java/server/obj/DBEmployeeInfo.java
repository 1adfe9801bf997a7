/*
 * Carries one employee row as six independent String fields with plain getters and setters. No
 * field is checked, trimmed or derived from another.
 */
package server.obj;

/**
 * One row of table DBEMPLOYEE (ID_CARD CHAR(16) key, FIRST_NAME, LAST_NAME, SERIAL_CARD,
 * REFERENCE_ID, LAST_UPDATE). Every value starts as "", never null.
 */
public class DBEmployeeInfo {

	/**
	 * The setter stores any value as given, so a null or a value longer than the 16-character key
	 * column is not refused here.
	 */
	private String idcard = "";
	private String firstname = "";
	private String lastname = "";
	private String serialcard = "";
	private String referenceid = "";
	private String lastupdate = "";

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getSerialcard() {
		return serialcard;
	}

	public void setSerialcard(String serialcard) {
		this.serialcard = serialcard;
	}

	public String getReferenceid() {
		return referenceid;
	}

	public void setReferenceid(String referenceid) {
		this.referenceid = referenceid;
	}

	public String getLastupdate() {
		return lastupdate;
	}

	public void setLastupdate(String lastupdate) {
		this.lastupdate = lastupdate;
	}
}
