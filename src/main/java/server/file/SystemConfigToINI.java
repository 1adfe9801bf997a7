/*
 * Converts a SystemSetupInfo settings object to and from keyed sections of an INI file held by an
 * INIFileManager, and reports which settings a candidate object would change. getConfigFromINI
 * calls reloadINIFile, then copies each trimmed key into a fresh SystemSetupInfo. setConfigToINI
 * writes the object's fields back through saveIniValue, derives a few extra keys along the way,
 * and finishes with setINIToFileIO. CheckDataToChange reads the stored values through
 * getConfigFromINI and passes each pair to checkObjectToChange, which collects rows of label, old
 * value and new value. All three paths share the single manager given to the constructor.
 */
package server.file;

import java.util.Vector;

import server.obj.SystemSetupInfo;
import server.util.LabelUtil;
import server.utility.encrypt.Base64Utils;
import server.utility.util.StringUtil;

public class SystemConfigToINI {
	/**
	 * The manager behind every read and write here; only the constructor assigns it, so a null
	 * passed in fails on the first method call rather than at construction.
	 */
	private INIFileManager iniF = null;
	
	public SystemConfigToINI(INIFileManager iniFile) {
		this.iniF = iniFile;
	}
	
	/**
	 * Calls reloadINIFile before reading anything, then builds a new object on each call. Each
	 * value is trimmed, so getIniValue must return a non-null string for every key listed here.
	 */
	public SystemSetupInfo getConfigFromINI(){
		iniF.reloadINIFile();
		SystemSetupInfo obj = new SystemSetupInfo();
		// TAFF Config
		obj.setServerIPAddress(iniF.getIniValue("SERVER","SERVER_IPADDRESS").trim());
		obj.setActiveTAFFOnline(iniF.getIniValue("TAFF","IS_ACTIVE_PORT_ONLINE").trim());
		obj.setActiveTAFFCommunicate(iniF.getIniValue("TAFF","IS_ACTIVE_PORT_COMMUNICATE").trim());
		obj.setTAFFPortCommunicate(iniF.getIniValue("TAFF","SERVER_PORT_COMMUNICATE").trim());
		
		obj.setUseRefId(iniF.getIniValue("SOFTWARE","REF_ID").trim());
		obj.setUseSerialNo(iniF.getIniValue("SOFTWARE","SERIAL_NO").trim());
		obj.setDeleteLog(iniF.getIniValue("SOFTWARE","DELETE_LOG").trim());
		obj.setDayKeepLog(iniF.getIniValue("SOFTWARE","DAY_KEEP_LOG").trim());
		obj.setUseMinimize(iniF.getIniValue("SOFTWARE","MINIMIZE_APP").trim());
		
		obj.setResetApp(iniF.getIniValue("AUTO_PROCESS","RESET_APP").trim());
		obj.setResetTime1(iniF.getIniValue("AUTO_PROCESS","RESET_APP_TIME1").trim());
		obj.setResetTime2(iniF.getIniValue("AUTO_PROCESS","RESET_APP_TIME2").trim());
	
		// API
		obj.setBranchCode(iniF.getIniValue("API_PROCESS","BRANCH_CODE").trim());
		obj.setApiLocalServer(iniF.getIniValue("API_PROCESS","API_LOCAL_SERVER").trim());
		obj.setApiURL(iniF.getIniValue("API_PROCESS","URL").trim());
		// The token is stored Base64-encoded and decoded here, so the returned object holds the
		// plain value; setConfigToINI applies encodeValue to reverse this step.
		obj.setAccessToken(Base64Utils.decodeValue(iniF.getIniValue("API_PROCESS","ACCESS_TOKEN").trim()));
		obj.setTaffId(iniF.getIniValue("API_PROCESS","TAFF_ID").trim());
		obj.setGetTransLimit(iniF.getIniValue("API_PROCESS","GET_TRANSACTION_LIMIT").trim());
		obj.setFilterTracking(iniF.getIniValue("API_PROCESS","FILTER_TRACKING").trim());
		obj.setFilterTrackingOnly(iniF.getIniValue("API_PROCESS","FILTER_TRACKING_ONLY").trim());
		obj.setFilterTAStatus(iniF.getIniValue("API_PROCESS","FILTER_TA_STATUS").trim());
		obj.setFilterTAStatusSuccess(iniF.getIniValue("API_PROCESS","FILTER_TA_STATUS_SUCCESS").trim());
		
		obj.setGetTransaction(iniF.getIniValue("API_PROCESS","ACTIVE_GET").trim());
		obj.setGetTransTime1(iniF.getIniValue("API_PROCESS","GET_TRANSACTION_TIME1").trim());
		obj.setGetTransTime2(iniF.getIniValue("API_PROCESS","GET_TRANSACTION_TIME2").trim());
		obj.setGetTransTime3(iniF.getIniValue("API_PROCESS","GET_TRANSACTION_TIME3").trim());
		obj.setGetTransTime4(iniF.getIniValue("API_PROCESS","GET_TRANSACTION_TIME4").trim());
		
		obj.setPostTransaction(iniF.getIniValue("API_PROCESS","ACTIVE_POST").trim());
		obj.setPostStatusOnline(iniF.getIniValue("API_PROCESS","ACTIVE_POST_STATUS").trim());
		obj.setPostEnrollEmployee(iniF.getIniValue("API_PROCESS","ACTIVE_POST_ENROLL_EMPLOYEE").trim());

		obj.setSyncJobToDevice(iniF.getIniValue("API_PROCESS","ACTIVE_SYNC_JOB").trim());
		obj.setSyncJobOverdue(iniF.getIniValue("API_PROCESS","ACTIVE_SYNC_JOB_OVERDUE").trim());
		obj.setDayJobOverdue(iniF.getIniValue("API_PROCESS","SYNC_JOB_OVERDUE_DATE").trim());
		
		obj.setActiveHanvonOnline(iniF.getIniValue("HANVON","IS_ACTIVE_PORT_ONLINE").trim());
		obj.setHanvonPortOnline(iniF.getIniValue("HANVON","SERVER_PORT_ONLINE").trim());
		obj.setActiveHanvonCommunicate(iniF.getIniValue("HANVON","IS_ACTIVE_PORT_COMMUNICATE").trim());
		obj.setHanvonPortCommunicate(iniF.getIniValue("HANVON","SERVER_PORT_COMMUNICATE").trim());
		
		return obj;
	}
	
	/**
	 * Returns the same fixed message whatever is saved. Values from obj are written as given and
	 * are not trimmed, unlike the reads in getConfigFromINI.
	 */
	public String setConfigToINI( SystemSetupInfo obj ){
		String result = "Save System Configuration to INI";
		//TAFF config
		iniF.saveIniValue("SERVER","SERVER_IPADDRESS", obj.getServerIPAddress());
		iniF.saveIniValue("TAFF","IS_ACTIVE_PORT_ONLINE", obj.getActiveTAFFOnline());
		iniF.saveIniValue("TAFF","IS_ACTIVE_PORT_COMMUNICATE", obj.getActiveTAFFCommunicate());
		iniF.saveIniValue("TAFF","SERVER_PORT_COMMUNICATE", obj.getTAFFPortCommunicate());
		
		// Startup file depends on whether the app runs minimized
		if(obj.getUseMinimize().equals("0")) {
			// Only the exact string "0" selects fileBAT; "1", " 0" or an empty value all select
			// fileJAR. getUseMinimize must not return null, or equals throws before anything below
			// is saved.
			iniF.saveIniValue("SOFTWARE","BAT", LabelUtil.fileBAT);
		}else {
			iniF.saveIniValue("SOFTWARE","BAT", LabelUtil.fileJAR);
		}
		iniF.saveIniValue("SOFTWARE","REF_ID",obj.getUseRefId());
		iniF.saveIniValue("SOFTWARE","SERIAL_NO",obj.getUseSerialNo());
		iniF.saveIniValue("SOFTWARE","DELETE_LOG",obj.getDeleteLog());
		iniF.saveIniValue("SOFTWARE","DAY_KEEP_LOG",obj.getDayKeepLog());
		iniF.saveIniValue("SOFTWARE","MINIMIZE_APP",obj.getUseMinimize());
		
		iniF.saveIniValue("AUTO_PROCESS","RESET_APP", obj.getResetApp());
		iniF.saveIniValue("AUTO_PROCESS","RESET_APP_TIME1", obj.getResetTime1());
		iniF.saveIniValue("AUTO_PROCESS","RESET_APP_TIME2", obj.getResetTime2());
		//API
		String branchCode = iniF.getIniValue("API_PROCESS","BRANCH_CODE").trim();
		String branchSyncJob = iniF.getIniValue("API_PROCESS","BRANCH_CODE_LIST_SYNC_JOB").trim();
		if(StringUtil.isEmpty(branchSyncJob) || branchSyncJob.equals(branchCode)) {
			iniF.saveIniValue("API_PROCESS","BRANCH_CODE_LIST_SYNC_JOB", obj.getBranchCode());
		}
		iniF.saveIniValue("API_PROCESS","BRANCH_CODE", obj.getBranchCode());
		iniF.saveIniValue("API_PROCESS","API_LOCAL_SERVER", obj.getApiLocalServer());
		iniF.saveIniValue("API_PROCESS","URL", obj.getApiURL());
		// The stored token is decoded and compared before the ACCESS_TOKEN save below overwrites
		// it. If the token changes, ACCESS_UUID is cleared so it is not reused with the new token.
		String accessToken = Base64Utils.decodeValue(iniF.getIniValue("API_PROCESS","ACCESS_TOKEN").trim());
		// A null token in obj also counts as a change here, because equals returns false for null.
		if(!accessToken.equals(obj.getAccessToken())) {
			iniF.saveIniValue("API_PROCESS","ACCESS_UUID", "");
		}
		// The token is kept Base64-encoded in the file and decoded when read back, which matches
		// getConfigFromINI.
		iniF.saveIniValue("API_PROCESS","ACCESS_TOKEN", Base64Utils.encodeValue(obj.getAccessToken()));
		// The remaining API_PROCESS keys are copied straight from obj with no checks, so an
		// invalid limit or time string is stored as is.
		iniF.saveIniValue("API_PROCESS","TAFF_ID", obj.getTaffId());
		iniF.saveIniValue("API_PROCESS","GET_TRANSACTION_LIMIT", obj.getGetTransLimit());
		iniF.saveIniValue("API_PROCESS","FILTER_TRACKING", obj.getFilterTracking());
		iniF.saveIniValue("API_PROCESS","FILTER_TRACKING_ONLY", obj.getFilterTrackingOnly());
		iniF.saveIniValue("API_PROCESS","FILTER_TA_STATUS", obj.getFilterTAStatus());
		iniF.saveIniValue("API_PROCESS","FILTER_TA_STATUS_SUCCESS", obj.getFilterTAStatusSuccess());
		
		iniF.saveIniValue("API_PROCESS","ACTIVE_GET", obj.getGetTransaction());
		iniF.saveIniValue("API_PROCESS","GET_TRANSACTION_TIME1", obj.getGetTransTime1());
		iniF.saveIniValue("API_PROCESS","GET_TRANSACTION_TIME2", obj.getGetTransTime2());
		iniF.saveIniValue("API_PROCESS","GET_TRANSACTION_TIME3", obj.getGetTransTime3());
		iniF.saveIniValue("API_PROCESS","GET_TRANSACTION_TIME4", obj.getGetTransTime4());
		
		iniF.saveIniValue("API_PROCESS","ACTIVE_POST", obj.getPostTransaction());
		iniF.saveIniValue("API_PROCESS","ACTIVE_POST_STATUS", obj.getPostStatusOnline());
		iniF.saveIniValue("API_PROCESS","ACTIVE_POST_ENROLL_EMPLOYEE", obj.getPostEnrollEmployee());


		iniF.saveIniValue("API_PROCESS","ACTIVE_SYNC_JOB", obj.getSyncJobToDevice());
		iniF.saveIniValue("API_PROCESS","ACTIVE_SYNC_JOB_OVERDUE", obj.getSyncJobOverdue());
		iniF.saveIniValue("API_PROCESS","SYNC_JOB_OVERDUE_DATE", obj.getDayJobOverdue());

		iniF.saveIniValue("HANVON","IS_ACTIVE_PORT_ONLINE", obj.getActiveHanvonOnline());
		iniF.saveIniValue("HANVON","SERVER_PORT_ONLINE", obj.getHanvonPortOnline());
		iniF.saveIniValue("HANVON","IS_ACTIVE_PORT_COMMUNICATE", obj.getActiveHanvonCommunicate());
		iniF.saveIniValue("HANVON","SERVER_PORT_COMMUNICATE", obj.getHanvonPortCommunicate());
		
		// The port is read from the manager, not from obj, and DATA_PORT is always one above it.
		// Example: a communicate port of 5000 stores COMMUNICATION_PORT 5000 and DATA_PORT 5001.
		int portComm = (iniF.getTAFFPortCommunicate());
		int portData = portComm+1;
		iniF.saveIniValue("PORT","COMMUNICATION_PORT", Integer.toString(portComm));
		iniF.saveIniValue("PORT","DATA_PORT", Integer.toString(portData));
		// Called once, after every saveIniValue call in this method, so keys added to this method
		// should be saved above this line.
		iniF.setINIToFileIO();
		return result;
	}
	
	/**
	 * Returns one row per differing setting, in the order of the calls below; an empty vector
	 * means nothing differs. Nothing is written here, so it can be used to preview the effect of
	 * setConfigToINI.
	 */
	public Vector<Vector> CheckDataToChange( SystemSetupInfo obj ){
		Vector<Vector> result = new Vector<Vector>();
		try{
			// Stored values come from getConfigFromINI, which also reloads the file, so they are
			// trimmed and non-null; this keeps objOld safe to call equals on.
			SystemSetupInfo objINI = this.getConfigFromINI();
			
			result = checkObjectToChange(result,objINI.getServerIPAddress(),obj.getServerIPAddress(),"IP Address Connection" );
			result = checkObjectToChange(result,objINI.getActiveTAFFOnline(),obj.getActiveTAFFOnline(),"Active TAFF Online" );
			result = checkObjectToChange(result,objINI.getActiveTAFFCommunicate(),obj.getActiveTAFFCommunicate(),"Active TAFF Communicate" );
			result = checkObjectToChange(result,objINI.getTAFFPortCommunicate(),obj.getTAFFPortCommunicate(),"TAFF Port Communicate" );
			
			result = checkObjectToChange(result,objINI.getUseRefId(),obj.getUseRefId(),"Use Reference ID" );
			result = checkObjectToChange(result,objINI.getUseSerialNo(),obj.getUseSerialNo(),"Use Serial No" );
			result = checkObjectToChange(result,objINI.getDeleteLog(),obj.getDeleteLog(),"Delete Log" );
			result = checkObjectToChange(result,objINI.getDayKeepLog(),obj.getDayKeepLog(),"Day Keep Log" );
			result = checkObjectToChange(result,objINI.getUseMinimize(),obj.getUseMinimize(),"Minimize App" );
	
			result = checkObjectToChange(result,objINI.getResetApp(),obj.getResetApp(),"Reset App" );
			result = checkObjectToChange(result,objINI.getResetTime1(),obj.getResetTime1(),"Reset Time1" );
			result = checkObjectToChange(result,objINI.getResetTime2(),obj.getResetTime2(),"Reset Time2" );
			//API
			result = checkObjectToChange(result,objINI.getBranchCode(),obj.getBranchCode(),"Branch Code" );
			result = checkObjectToChange(result,objINI.getApiLocalServer(),obj.getApiLocalServer(),"API Local Server" );
			result = checkObjectToChange(result,objINI.getApiURL(),obj.getApiURL(),"API URL" );
			// Both sides are compared in decoded form, since getConfigFromINI decodes the stored
			// token; a changed token's row therefore holds both plain values.
			result = checkObjectToChange(result,objINI.getAccessToken(),obj.getAccessToken(),"Access Token" );
			result = checkObjectToChange(result,objINI.getTaffId(),obj.getTaffId(),"TAFF ID" );
			result = checkObjectToChange(result,objINI.getGetTransLimit(),obj.getGetTransLimit(),"Transaction Limit" );
			result = checkObjectToChange(result,objINI.getFilterTracking(),obj.getFilterTracking(),"Filter Tracking" );
			result = checkObjectToChange(result,objINI.getFilterTrackingOnly(),obj.getFilterTrackingOnly(),"Filter Tracking Only" );
			result = checkObjectToChange(result,objINI.getFilterTAStatus(),obj.getFilterTAStatus(),"Filter TA Status" );
			result = checkObjectToChange(result,objINI.getFilterTAStatusSuccess(),obj.getFilterTAStatusSuccess(),"Filter TA Status Success" );
			
			result = checkObjectToChange(result,objINI.getGetTransaction(),obj.getGetTransaction(),"Get Transaction" );
			result = checkObjectToChange(result,objINI.getGetTransTime1(),obj.getGetTransTime1(),"Get Transaction Time 1" );
			result = checkObjectToChange(result,objINI.getGetTransTime2(),obj.getGetTransTime2(),"Get Transaction Time 2" );
			result = checkObjectToChange(result,objINI.getGetTransTime3(),obj.getGetTransTime3(),"Get Transaction Time 3" );
			result = checkObjectToChange(result,objINI.getGetTransTime4(),obj.getGetTransTime4(),"Get Transaction Time 4" );
			
			result = checkObjectToChange(result,objINI.getPostTransaction(),obj.getPostTransaction(),"Post Transaction" ); 
			result = checkObjectToChange(result,objINI.getPostStatusOnline(),obj.getPostStatusOnline(),"Post Status Online" );
			result = checkObjectToChange(result,objINI.getPostEnrollEmployee(),obj.getPostEnrollEmployee(),"Post Enroll Employee" );

			// These labels differ from the INI key names: ACTIVE_SYNC_JOB shows as "Active Sync
			// Job" and SYNC_JOB_OVERDUE_DATE shows as "Sync Job Over Due Date".
			result = checkObjectToChange(result,objINI.getSyncJobToDevice(),obj.getSyncJobToDevice(),"Active Sync Job" );
			result = checkObjectToChange(result,objINI.getSyncJobOverdue(),obj.getSyncJobOverdue(),"Sync Job Over Due" );
			result = checkObjectToChange(result,objINI.getDayJobOverdue(),obj.getDayJobOverdue(),"Sync Job Over Due Date" );
			
			result = checkObjectToChange(result,objINI.getActiveHanvonOnline(),obj.getActiveHanvonOnline(),"Active Hanvon Online" );
			result = checkObjectToChange(result,objINI.getHanvonPortOnline(),obj.getHanvonPortOnline(),"Hanvon Port Online" );
			result = checkObjectToChange(result,objINI.getActiveHanvonCommunicate(),obj.getActiveHanvonCommunicate(),"Active Hanvon Communicate" );
			result = checkObjectToChange(result,objINI.getHanvonPortCommunicate(),obj.getHanvonPortCommunicate(),"Hanvon Port Communicate" );
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Adds a row only when the two strings differ exactly; case and spaces count. Example: old
	 * "1", new "0", label "Delete Log" adds ["Delete Log", "1", "0"], while old "1", new "1" adds
	 * nothing. A null objNew counts as a change, but a null objOld throws. The same response
	 * vector is changed and returned.
	 */
	public Vector<Vector>checkObjectToChange(Vector<Vector> response,String objOld,String objNew,String msg){
		if(!objOld.equals(objNew)){
			Vector<String> result = new Vector<String>();
			// Fixed positions: 0 holds the label, 1 the stored value and 2 the new value, in the
			// order callers read them.
			result.add(0,msg);
			result.add(1,objOld);
			result.add(2,objNew);
			response.add(result);
		}
		return response;
	}
}
