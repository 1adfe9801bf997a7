package server.obj;

/**
 * A TAFF terminal or a location as the transaction output needs it. A DBTAFF row fills the TAFF ID,
 * location, description, serial number and hardware model; a DBLOCATION row fills the location,
 * description and the two output folders (PATH_TXT, PATH_STD).
 */
public class DeviceInfo {

	/**
	 * Which fields are filled depends on the source row. From DBTAFF the two output folders stay
	 * "", and from DBLOCATION the TAFF ID, serial and model stay "".
	 */
	private String taffID = "";
	private String locateID = "";
	private String description = "";
	private String serialRD = "";
	private String hwModel = "";
	private String pathOutputTXT = "";
	private String pathOutputSTD = "";

	public String getTaffID() {
		return taffID;
	}

	public void setTaffID(String taffID) {
		this.taffID = taffID;
	}

	public String getLocateID() {
		return locateID;
	}

	public void setLocateID(String locateID) {
		this.locateID = locateID;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSerialRD() {
		return serialRD;
	}

	public void setSerialRD(String serialRD) {
		this.serialRD = serialRD;
	}

	public String getHwModel() {
		return hwModel;
	}

	public void setHwModel(String hwModel) {
		this.hwModel = hwModel;
	}

	public String getPathOutputTXT() {
		return pathOutputTXT;
	}

	public void setPathOutputTXT(String pathOutputTXT) {
		this.pathOutputTXT = pathOutputTXT;
	}

	public String getPathOutputSTD() {
		return pathOutputSTD;
	}

	public void setPathOutputSTD(String pathOutputSTD) {
		this.pathOutputSTD = pathOutputSTD;
	}
}
