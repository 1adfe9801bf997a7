package server.mastertime.obj;

/**
 * The request data of a renew-hardware-code job: the new code (numeric, up to 4 digits) that
 * becomes the TAFF ID.
 * Field names are the JSON keys (fastjson and Gson fill the fields by these names); every String
 * starts as "", never null.
 */
public class HardwareInfo {

	/**
	 * Kept as text: nothing here checks that the value is numeric or at most 4 digits.
	 */
	private String hardware_code = "";

	public String getHardware_code() {
		return hardware_code;
	}

	public void setHardware_code(String hardware_code) {
		this.hardware_code = hardware_code;
	}
}
