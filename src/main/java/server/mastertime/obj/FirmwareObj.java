package server.mastertime.obj;

/**
 * The request data of a firmware job: the firmware file as Base64.
 * Field names are the JSON keys (fastjson and Gson fill the fields by these names); every String
 * starts as "", never null.
 */
public class FirmwareObj {

	/**
	 * The whole file is held as one string, about four thirds of the file's size; a 3 MB file is
	 * about 4 MB of text.
	 */
	private String firmware_base64 = "";

	public String getFirmware_base64() {
		return firmware_base64;
	}

	public void setFirmware_base64(String firmware_base64) {
		this.firmware_base64 = firmware_base64;
	}
}
