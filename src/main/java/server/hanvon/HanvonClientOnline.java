package server.hanvon;

/**
 * One Hanvon terminal in GuiCenter's client list. The times are DatetimeUtil.getCurrentDateTime()
 * strings: the last check-in, the last clock set and the last information read.
 */
public class HanvonClientOnline {
	/**
	 * All fields start as empty strings and stay non-null unless a setter is given null.
	 */
	private String clientID = "";
	private String clientIP = "";
	private String clientSN = "";
	private String timeConnect = "";
	private String timeSetDate = "";
	private String timeGetInfo = "";

	public String getClientID() {
		return clientID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	/**
	 * clientIP has no getter in this class; it is only stored.
	 */
	public void setClientIP(String clientIP) {
		this.clientIP = clientIP;
	}

	public String getClientSN() {
		return clientSN;
	}

	public void setClientSN(String clientSN) {
		this.clientSN = clientSN;
	}

	public String getTimeConnect() {
		return timeConnect;
	}

	/**
	 * Set to the current time on every check-in, which is what the status sweep measures staleness
	 * against.
	 */
	public void setTimeConnect(String timeConnect) {
		this.timeConnect = timeConnect;
	}

	public String getTimeSetDate() {
		return timeSetDate;
	}

	public void setTimeSetDate(String timeSetDate) {
		this.timeSetDate = timeSetDate;
	}

	public String getTimeGetInfo() {
		return timeGetInfo;
	}

	public void setTimeGetInfo(String timeGetInfo) {
		this.timeGetInfo = timeGetInfo;
	}
}
