/*
 * Holds server connection settings, tokens and two transaction-id counters as plain getter/setter
 * pairs with no checks or conversion. Each value is only what a setter last stored, or its
 * default.
 */
package server.obj;

public class ServerConfigInfo {
	
	/**
	 * Each string starts as "" rather than null, so a getter returns null only after a setter was
	 * given null.
	 */
	private String server_code = "";
	private String app_token = "";
	private String company_uuid = "";
	private String branch_code = "";
	private String taff_id = "";
	private String event_code = "";
	/**
	 * Both counters start at 0 and take any int without range checks.
	 */
	private int start_trans_id = 0;
	private int start_trans_id_temp = 0;
	private String access_token = "";
	private String refresh_token = "";
	
	public String getServer_code() {
		return server_code;
	}
	public void setServer_code(String server_code) {
		this.server_code = server_code;
	}
	public String getApp_token() {
		return app_token;
	}
	public void setApp_token(String app_token) {
		this.app_token = app_token;
	}
	public String getCompany_uuid() {
		return company_uuid;
	}
	public void setCompany_uuid(String company_uuid) {
		this.company_uuid = company_uuid;
	}
	public String getBranch_code() {
		return branch_code;
	}
	public void setBranch_code(String branch_code) {
		this.branch_code = branch_code;
	}
	public String getTaff_id() {
		return taff_id;
	}
	public void setTaff_id(String taff_id) {
		this.taff_id = taff_id;
	}
	public String getEvent_code() {
		return event_code;
	}
	public void setEvent_code(String event_code) {
		this.event_code = event_code;
	}
	public int getStart_trans_id() {
		return start_trans_id;
	}
	public void setStart_trans_id(int start_trans_id) {
		this.start_trans_id = start_trans_id;
	}
	public int getStart_trans_id_temp() {
		return start_trans_id_temp;
	}
	public void setStart_trans_id_temp(int start_trans_id_temp) {
		this.start_trans_id_temp = start_trans_id_temp;
	}
	public String getAccess_token() {
		return access_token;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	public String getRefresh_token() {
		return refresh_token;
	}
	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}
	
	
}
