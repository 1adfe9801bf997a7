package server.obj;

/**
 * One row of a command result table: the TAFF ID (or, for Convert TAF, the file name), its IP
 * address and description (no caller sets them, so both stay ""), and the row status (-1 while
 * processing, 12 when the file is missing).
 */
public class CommandResultInfo {

	private String taffID = "";
	/**
	 * rowCurrent starts at 0, which is neither -1 (processing) nor 12 (file missing).
	 */
	private int rowCurrent = 0;
	private String ipAddress = "";
	private String taffDesc = "";

	public String getTaffID() {
		return taffID;
	}

	public void setTaffID(String taffID) {
		this.taffID = taffID;
	}

	public int getRowCurrent() {
		return rowCurrent;
	}

	public void setRowCurrent(int rowCurrent) {
		this.rowCurrent = rowCurrent;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public String getTaffDesc() {
		return taffDesc;
	}
}
