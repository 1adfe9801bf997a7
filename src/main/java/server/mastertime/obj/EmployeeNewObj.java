package server.mastertime.obj;

import org.json.JSONObject;

/**
 * An employee to create or update in masterTime (JSonUtil.getEmployeeInformation and
 * getEmployeeUpdateFields). optional_information is put as a JSON object when not null.
 */
public class EmployeeNewObj {

	private String employee_code = "";
	private String firstname_th = "";
	private String lastname_th = "";
	private String firstname_en = "";
	private String lastname_en = "";
	private String identification_number = "";
	private String identification_type = "";
	private String organization_code = "";
	private String position_code = "";
	private String employee_type_code = "";
	private String shift_code = "";
	private String role_code = "";
	private JSONObject optional_information = null;

	public String getEmployee_code() {
		return employee_code;
	}

	public void setEmployee_code(String employee_code) {
		this.employee_code = employee_code;
	}

	public String getFirstname_th() {
		return firstname_th;
	}

	public void setFirstname_th(String firstname_th) {
		this.firstname_th = firstname_th;
	}

	public String getLastname_th() {
		return lastname_th;
	}

	public void setLastname_th(String lastname_th) {
		this.lastname_th = lastname_th;
	}

	public String getFirstname_en() {
		return firstname_en;
	}

	public void setFirstname_en(String firstname_en) {
		this.firstname_en = firstname_en;
	}

	public String getLastname_en() {
		return lastname_en;
	}

	public void setLastname_en(String lastname_en) {
		this.lastname_en = lastname_en;
	}

	public String getIdentification_number() {
		return identification_number;
	}

	public void setIdentification_number(String identification_number) {
		this.identification_number = identification_number;
	}

	public String getIdentification_type() {
		return identification_type;
	}

	public void setIdentification_type(String identification_type) {
		this.identification_type = identification_type;
	}

	public String getOrganization_code() {
		return organization_code;
	}

	public void setOrganization_code(String organization_code) {
		this.organization_code = organization_code;
	}

	public String getPosition_code() {
		return position_code;
	}

	public void setPosition_code(String position_code) {
		this.position_code = position_code;
	}

	public String getEmployee_type_code() {
		return employee_type_code;
	}

	public void setEmployee_type_code(String employee_type_code) {
		this.employee_type_code = employee_type_code;
	}

	public String getShift_code() {
		return shift_code;
	}

	public void setShift_code(String shift_code) {
		this.shift_code = shift_code;
	}

	public String getRole_code() {
		return role_code;
	}

	public void setRole_code(String role_code) {
		this.role_code = role_code;
	}

	public JSONObject getOptional_information() {
		return optional_information;
	}

	public void setOptional_information(JSONObject optional_information) {
		this.optional_information = optional_information;
	}
}
