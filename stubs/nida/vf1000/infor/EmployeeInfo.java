/*
 * Stand-in for the Hanvon face-terminal SDK (nida.vf1000), which no registry serves.
 * One employee as a Hanvon terminal keeps it. Every value is text; last_Updated is
 * "yyyy-MM-dd HH:mm:ss", recogPermission the identify mode digit.
 */
package nida.vf1000.infor;

public class EmployeeInfo {
	private String job_num = "";
	private String id = "";
	private String name = "";
	private String icCard = "";
	private String idcardjpg = "";
	private String capturejpg = "";
	private String userType = "";
	private String recogPermission = "";
	private String last_Updated = "";
	private String pin = "";

	public String getJob_num() {
		return job_num;
	}

	public void setJob_num(String job_num) {
		this.job_num = job_num;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcCard() {
		return icCard;
	}

	public void setIcCard(String icCard) {
		this.icCard = icCard;
	}

	public String getIdcardjpg() {
		return idcardjpg;
	}

	public void setIdcardjpg(String idcardjpg) {
		this.idcardjpg = idcardjpg;
	}

	public String getCapturejpg() {
		return capturejpg;
	}

	public void setCapturejpg(String capturejpg) {
		this.capturejpg = capturejpg;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getRecogPermission() {
		return recogPermission;
	}

	public void setRecogPermission(String recogPermission) {
		this.recogPermission = recogPermission;
	}

	public String getLast_Updated() {
		return last_Updated;
	}

	public void setLast_Updated(String last_Updated) {
		this.last_Updated = last_Updated;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}
}
