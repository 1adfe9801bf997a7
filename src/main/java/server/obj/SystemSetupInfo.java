/*
 * Holds the program's setup settings as plain text fields, each null until a setter fills it.
 * Setters store values unchecked, and most getters return the field as is. The six time getters
 * (two reset times and four getTransTime slots) normalize on read instead. A null, ":" or any
 * value not exactly five characters long is replaced by "**:**" and written back into the field.
 * So a read can change state, and every later read sees the placeholder until a setter stores a
 * new value.
 */
package server.obj;

public class SystemSetupInfo {

	/**
	 * Every setting is a String, so a caller needing a number or flag from one must parse it;
	 * nothing here checks a value's form when it is set.
	 */
	private String serverIPAddress = null;
	private String useRefId = null;
	private String useSerialNo = null;
	private String deleteLog = null;
	private String dayKeepLog= null;
	private String transLine = null;
	private String processLine = null;
	private String connectLine = null;
	private String resetApp = null;
	/**
	 * The two reset times share the five-character normalizing rule with the four getTransTime
	 * fields below; see getResetTime1.
	 */
	private String resetTime1 = null;
	private String resetTime2 = null;
	private String useMinimize = null;
	private String branchCode = null;
	private String apiLocalServer = null;
	private String apiURL = null;
	private String accessToken = null;
	private String taffId = null;
	private String getTransLimit = null;
	private String filterTracking = null;
	private String filterTrackingOnly = null;
	private String filterTAStatus = null;
	private String filterTAStatusSuccess = null;
	private String getTransaction = null;
	private String getTransactionBranch = null;
	/**
	 * Four time slots read through getters that coerce anything other than a five-character value
	 * to "**:**", so callers always get a non-null, five-character result.
	 */
	private String getTransTime1 = null;
	private String getTransTime2 = null;
	private String getTransTime3 = null;
	private String getTransTime4 = null;
	private String postTransaction = null;
	private String postStatusOnline = null;
	private String postEnrollEmployee = null;
	private String syncJobToDevice = null;
	private String syncJobCanNotFail = null;
	private String syncJobOverdue = null;
	private String dayJobOverdue = null;
	private String activeHanvonOnline = null;
	private String hanvonPortOnline = null;
	private String activeHanvonCommunicate = null;
	private String hanvonPortCommunicate = null;
	private String activeTAFFOnline = null;
	private String activeTAFFCommunicate = null;
	private String TAFFPortCommunicate = null;

	/**
	 * Plain accessors return fields exactly as stored, null included, unless they are one of the
	 * six time getters.
	 */
	public String getServerIPAddress() {
		return serverIPAddress;
	}

	public void setServerIPAddress(String serverIPAddress) {
		this.serverIPAddress = serverIPAddress;
	}

	public String getUseRefId() {
		return useRefId;
	}

	public void setUseRefId(String useRefId) {
		this.useRefId = useRefId;
	}

	public String getUseSerialNo() {
		return useSerialNo;
	}

	public void setUseSerialNo(String useSerialNo) {
		this.useSerialNo = useSerialNo;
	}

	public String getDeleteLog() {
		return deleteLog;
	}

	public void setDeleteLog(String deleteLog) {
		this.deleteLog = deleteLog;
	}

	public String getDayKeepLog() {
		return dayKeepLog;
	}

	public void setDayKeepLog(String dayKeepLog) {
		this.dayKeepLog = dayKeepLog;
	}

	public String getTransLine() {
		return transLine;
	}

	public void setTransLine(String transLine) {
		this.transLine = transLine;
	}

	public String getProcessLine() {
		return processLine;
	}

	public void setProcessLine(String processLine) {
		this.processLine = processLine;
	}

	public String getConnectLine() {
		return connectLine;
	}

	public void setConnectLine(String connectLine) {
		this.connectLine = connectLine;
	}

	public String getResetApp() {
		return resetApp;
	}

	public void setResetApp(String resetApp) {
		this.resetApp = resetApp;
	}

	/**
	 * Returns a five-character time text or the "**:**" placeholder. For example, "08:30" is kept,
	 * while null, ":" and "8:30" (four characters) all become "**:**". Only the length is tested,
	 * so a five-character value such as "ab:cd" passes through unchanged.
	 */
	public String getResetTime1() {
		// The placeholder is stored back into the field, not just returned, so the field itself
		// holds "**:**" after the first read of a bad value.
		if (this.resetTime1 == null || this.resetTime1.equals(":") || resetTime1.length() != 5) {
			this.resetTime1 = "**:**";
		}
		return resetTime1;
	}

	/**
	 * Stores the value unchecked; any correction happens only on the next call to getResetTime1.
	 */
	public void setResetTime1(String resetTime1) {
		this.resetTime1 = resetTime1;
	}

	public String getResetTime2() {
		// Same rule as getResetTime1: anything but a five-character string is replaced in the
		// field by "**:**".
		if (this.resetTime2 == null || this.resetTime2.equals(":") || resetTime2.length() != 5) {
			this.resetTime2 = "**:**";
		}
		return resetTime2;
	}

	/**
	 * Unchecked store; getResetTime2 normalizes it on the next read.
	 */
	public void setResetTime2(String resetTime2) {
		this.resetTime2 = resetTime2;
	}

	public String getUseMinimize() {
		return useMinimize;
	}

	public void setUseMinimize(String useMinimize) {
		this.useMinimize = useMinimize;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public String getApiLocalServer() {
		return apiLocalServer;
	}

	public void setApiLocalServer(String apiLocalServer) {
		this.apiLocalServer = apiLocalServer;
	}

	public String getApiURL() {
		return apiURL;
	}

	public void setApiURL(String apiURL) {
		this.apiURL = apiURL;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getTaffId() {
		return taffId;
	}

	public void setTaffId(String taffId) {
		this.taffId = taffId;
	}

	/**
	 * Returned as raw text; any numeric limit must be parsed by the caller, and null comes back if
	 * it was never set.
	 */
	public String getGetTransLimit() {
		return getTransLimit;
	}

	public void setGetTransLimit(String getTransLimit) {
		this.getTransLimit = getTransLimit;
	}

	public String getFilterTracking() {
		return filterTracking;
	}

	public void setFilterTracking(String filterTracking) {
		this.filterTracking = filterTracking;
	}

	public String getFilterTrackingOnly() {
		return filterTrackingOnly;
	}

	public void setFilterTrackingOnly(String filterTrackingOnly) {
		this.filterTrackingOnly = filterTrackingOnly;
	}

	public String getFilterTAStatus() {
		return filterTAStatus;
	}

	public void setFilterTAStatus(String filterTAStatus) {
		this.filterTAStatus = filterTAStatus;
	}

	public String getFilterTAStatusSuccess() {
		return filterTAStatusSuccess;
	}

	public void setFilterTAStatusSuccess(String filterTAStatusSuccess) {
		this.filterTAStatusSuccess = filterTAStatusSuccess;
	}

	public String getGetTransaction() {
		return getTransaction;
	}

	public void setGetTransaction(String getTransaction) {
		this.getTransaction = getTransaction;
	}

	public String getGetTransactionBranch() {
		return getTransactionBranch;
	}

	public void setGetTransactionBranch(String getTransactionBranch) {
		this.getTransactionBranch = getTransactionBranch;
	}

	/**
	 * Like the reset-time getters, this coerces null, ":" or a value of the wrong length to
	 * "**:**" and keeps that in the field; "23:59" passes, "235" does not.
	 */
	public String getGetTransTime1() {
		if (this.getTransTime1 == null || this.getTransTime1.equals(":") || getTransTime1.length() != 5) {
			this.getTransTime1 = "**:**";
		}
		return getTransTime1;
	}

	/**
	 * Stored as given; an empty string here reads back as "**:**" because its length is 0, not 5.
	 */
	public void setGetTransTime1(String getTransTime1) {
		this.getTransTime1 = getTransTime1;
	}

	public String getGetTransTime2() {
		// Same five-character rule as getGetTransTime1, with the placeholder written back into the
		// field.
		if (this.getTransTime2 == null || this.getTransTime2.equals(":") || getTransTime2.length() != 5) {
			this.getTransTime2 = "**:**";
		}
		return getTransTime2;
	}

	public void setGetTransTime2(String getTransTime2) {
		this.getTransTime2 = getTransTime2;
	}

	public String getGetTransTime3() {
		// Same five-character rule, so the returned value is never null.
		if (this.getTransTime3 == null || this.getTransTime3.equals(":") || getTransTime3.length() != 5) {
			this.getTransTime3 = "**:**";
		}
		return getTransTime3;
	}

	public void setGetTransTime3(String getTransTime3) {
		this.getTransTime3 = getTransTime3;
	}

	public String getGetTransTime4() {
		// Fourth getTransTime slot, with the same check; "24:00" would pass, since only the length
		// is tested.
		if (this.getTransTime4 == null || this.getTransTime4.equals(":") || getTransTime4.length() != 5) {
			this.getTransTime4 = "**:**";
		}
		return getTransTime4;
	}

	public void setGetTransTime4(String getTransTime4) {
		this.getTransTime4 = getTransTime4;
	}

	public String getPostTransaction() {
		return postTransaction;
	}

	public void setPostTransaction(String postTransaction) {
		this.postTransaction = postTransaction;
	}

	public String getPostStatusOnline() {
		return postStatusOnline;
	}

	public void setPostStatusOnline(String postStatusOnline) {
		this.postStatusOnline = postStatusOnline;
	}

	public String getPostEnrollEmployee() {
		return postEnrollEmployee;
	}

	public void setPostEnrollEmployee(String postEnrollEmployee) {
		this.postEnrollEmployee = postEnrollEmployee;
	}

	public String getSyncJobToDevice() {
		return syncJobToDevice;
	}

	public void setSyncJobToDevice(String syncJobToDevice) {
		this.syncJobToDevice = syncJobToDevice;
	}

	public String getSyncJobCanNotFail() {
		return syncJobCanNotFail;
	}

	public void setSyncJobCanNotFail(String syncJobCanNotFail) {
		this.syncJobCanNotFail = syncJobCanNotFail;
	}

	public String getSyncJobOverdue() {
		return syncJobOverdue;
	}

	public void setSyncJobOverdue(String syncJobOverdue) {
		this.syncJobOverdue = syncJobOverdue;
	}

	public String getDayJobOverdue() {
		return dayJobOverdue;
	}

	public void setDayJobOverdue(String dayJobOverdue) {
		this.dayJobOverdue = dayJobOverdue;
	}

	public String getActiveHanvonOnline() {
		return activeHanvonOnline;
	}

	public void setActiveHanvonOnline(String activeHanvonOnline) {
		this.activeHanvonOnline = activeHanvonOnline;
	}

	public String getHanvonPortOnline() {
		return hanvonPortOnline;
	}

	public void setHanvonPortOnline(String hanvonPortOnline) {
		this.hanvonPortOnline = hanvonPortOnline;
	}

	public String getActiveHanvonCommunicate() {
		return activeHanvonCommunicate;
	}

	public void setActiveHanvonCommunicate(String activeHanvonCommunicate) {
		this.activeHanvonCommunicate = activeHanvonCommunicate;
	}

	public String getHanvonPortCommunicate() {
		return hanvonPortCommunicate;
	}

	public void setHanvonPortCommunicate(String hanvonPortCommunicate) {
		this.hanvonPortCommunicate = hanvonPortCommunicate;
	}

	public String getActiveTAFFOnline() {
		return activeTAFFOnline;
	}

	public void setActiveTAFFOnline(String activeTAFFOnline) {
		this.activeTAFFOnline = activeTAFFOnline;
	}

	public String getActiveTAFFCommunicate() {
		return activeTAFFCommunicate;
	}

	public void setActiveTAFFCommunicate(String activeTAFFCommunicate) {
		this.activeTAFFCommunicate = activeTAFFCommunicate;
	}

	public String getTAFFPortCommunicate() {
		return TAFFPortCommunicate;
	}

	/**
	 * The field name starts with a capital letter, so the parameter differs from it only in case
	 * and the assignment needs no this prefix; the value is not checked.
	 */
	public void setTAFFPortCommunicate(String tAFFPortCommunicate) {
		TAFFPortCommunicate = tAFFPortCommunicate;
	}

	
}
