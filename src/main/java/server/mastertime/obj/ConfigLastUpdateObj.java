package server.mastertime.obj;

/**
 * One row of table DBCONFIG_LAST_UPDATE (key DEVICE_IP + CONFIG_NAME): the masterTime last update
 * (UTC) of one configuration (bell, lock, unlock, holiday, timezone, authority) sent to a device.
 */
public class ConfigLastUpdateObj {

	/**
	 * DEVICE_IP and CONFIG_NAME together key the row, so there is one last update per device and
	 * configuration.
	 */
	private String device_ip = "";
	private String config_name = "";
	/**
	 * Text in UTC, as stored; it stays "" until set.
	 */
	private String last_update_utc = "";

	public String getDevice_ip() {
		return device_ip;
	}

	public void setDevice_ip(String device_ip) {
		this.device_ip = device_ip;
	}

	public String getConfig_name() {
		return config_name;
	}

	public void setConfig_name(String config_name) {
		this.config_name = config_name;
	}

	public String getLast_update_utc() {
		return last_update_utc;
	}

	public void setLast_update_utc(String last_update_utc) {
		this.last_update_utc = last_update_utc;
	}
}
