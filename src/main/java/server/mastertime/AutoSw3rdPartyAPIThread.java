/*
 * Runs a supervisor loop that repeatedly starts worker threads for a third-party time API: syncing
 * jobs, posting enrollments, posting connection status, posting transactions, and fetching
 * transactions back. One worker of each kind is started for every configured server that is
 * enabled for that kind of work. Before looping, the server list from the ini file is filtered to
 * servers that have a token and a company UUID, and missing UUIDs are looked up through the API.
 * Which workers start depends on switches read from FileIOManager on each pass and on per-server
 * lists held by GuiCenter. Transaction fetch runs once on a manual request, or when the current
 * short time equals one of four configured times. The isDone flag gates the loop and every sleep,
 * and it is handed to the most recently started worker of each kind at the end of every pass.
 */
package server.mastertime;

import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.mastertime.util.APIMasterTime;
import server.obj.ServerConfigInfo;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class AutoSw3rdPartyAPIThread extends Thread{

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	/**
	 * True while the thread should keep running; run, both sleep helpers and the workers' setDone
	 * calls all read it, and only setDone changes it.
	 */
	private boolean isDone = true;
	
	/**
	 * Each worker field is overwritten on every start, so it references only the last instance
	 * created of that kind, and only that instance receives the setDone calls in run and
	 * createProcessGetTransaction.
	 */
	private SyncJobProcessAPI syncJobProcess = null;
	private ResponseJobProcessAPI responseJobProcess = null;
	private HardwareProcessJob hardwareProcessJob = null;
	private AutoPostEnrollEmployeeAPI postEnrollEmployee = null;
	private AutoPostConnectionAPI postConnection = null;
	private AutoPostTransactionAPI postTransaction = null;
	private AutoGetTransactionAPI getTransaction = null;
	
	private SQLiteManager sqLite = null;
	private Logger log = null;
	
	/**
	 * The SQLite manager is taken from guiCenter once here and passed to every worker this class
	 * creates except the transaction fetcher.
	 */
	public AutoSw3rdPartyAPIThread(GuiCenter guiCenter, FileIOManager fileIO)  throws Exception{
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.sqLite = guiCenter.getSqLite();
		this.log = LogManager.getLogger(this.getClass().getName());
	}
	
	public void run(){
		
		String msg = "Open AutoSw3rdPartyAPIThread";
		guiCenter.ShowProcess(msg);
		log.info(msg);
		
		String currentTime = "";
		
		// The server list is resolved before the loop and rebuilt only while no server qualifies;
		// otherwise servers whose token or UUID lookup failed stay excluded until the thread is restarted.
		ServerConfigInfo serverInfo[] = manageAPIMasterTime(guiCenter.getIniFile().getListServerConfigMasterTimeAPI());
		// Each pass lasts at least 30 seconds, plus one second per worker started, so the schedule
		// times below are tested at most twice a minute.
		while (isDone) {
			try {
				
				if(serverInfo != null){
					
					// Sync, response and hardware workers start only when job sync is on and at
					// least one of the two device communication switches is active.
					if(fileIO.isSyncJobToDevice() && (fileIO.isActiveHanvonCommunicate() || fileIO.isActiveTaffCommunicate())){
						createSyncJobAndResponseJobProcess(serverInfo);
					}
					
					if(fileIO.isPostEnrollEmployee()){
						createProcessPostEnrollEmployee(serverInfo);
					}
					
					if(fileIO.isPostStatusOnline()){
						createProcessPostConnection(serverInfo);
					}
					
					if(fileIO.isPostTransaction()){
						createProcessPostTransaction(serverInfo);
					}
					
					currentTime = DatetimeUtil.getCurrentTimeShort();
					// A manual request takes priority over the schedule; the flag and both manual
					// date fields are cleared only after createProcessGetTransaction returns, so
					// that method still reports the manual mode.
					if(guiCenter.isManualGetTransMTT()){
						
						createProcessGetTransaction(serverInfo);
						guiCenter.setManualGetTransMTT(false);
						fileIO.setStDateManual("");
						fileIO.setEdDateManual("");
						
					}else{
						if(fileIO.isAutoGetTransaction()){
							// This is an exact string comparison, so each configured time must use
							// the same format that getCurrentTimeShort returns.
							if(currentTime.equals(fileIO.getGetTransactionTime1()) || 
									currentTime.equals(fileIO.getGetTransactionTime2()) || 
									currentTime.equals(fileIO.getGetTransactionTime3()) ||
									currentTime.equals(fileIO.getGetTransactionTime4())){
								
								createProcessGetTransaction(serverInfo);
							}
						}
					}
					
					setTimeSleepSecond(30);
					
				}else{
					msg = "Manage ServerConfig API masterTime is null";
					guiCenter.ShowProcess(msg);
					log.info(msg);
					// With no usable server the loop only retries after 30 minutes, rebuilding
					// serverInfo before the next pass.
					setTimeSleepMinute(30);
					serverInfo = manageAPIMasterTime(guiCenter.getIniFile().getListServerConfigMasterTimeAPI());
				}
				
			} catch (Exception e) {
				// An exception ends only the current pass; a pass that throws before its sleep
				// goes straight into the next pass.
				log.error("Auto Sw3rdParty API Thread Exception: "+e.getMessage());
			}finally{
				
				//Close Process
				try {
					// Runs after every pass, not only on shutdown: while running it re-sends true,
					// and once setDone(false) has been called it forwards false to the last worker
					// of each kind before the loop exits.
					if(syncJobProcess != null){
						syncJobProcess.setDone(isDone);
					}
				} catch (Exception e) {
					log.error("SyncJobProcessAPIThread Exception:"+e.getMessage());
					e.printStackTrace();
				}
				try {
					if(responseJobProcess != null){
						responseJobProcess.setDone(isDone);
					}
				} catch (Exception e) {
					log.error("ResponseJobProcessAPIThread Exception:"+e.getMessage());
					e.printStackTrace();
				}
				try {
					if(hardwareProcessJob != null){
						hardwareProcessJob.setDone(isDone);
					}
				} catch (Exception e) {
					log.error("HardwareProcessJobThread Exception:"+e.getMessage());
					e.printStackTrace();
				}
				try {
					if(postEnrollEmployee != null){
						postEnrollEmployee.setDone(isDone);
					}
				} catch (Exception e) {
					log.error("AutoPostEnrollEmployeeAPI Exception:"+e.getMessage());
					e.printStackTrace();
				}
				try {
					if(postConnection != null){
						postConnection.setDone(isDone);
					}
				} catch (Exception e) {
					log.error("AutoPostConnectionAPI Exception:"+e.getMessage());
					e.printStackTrace();
				}
				try {
					if(postTransaction != null){
						postTransaction.setDone(isDone);
					}
				} catch (Exception e) {
					log.error("AutoPostTransactionAPI Exception:"+e.getMessage());
					e.printStackTrace();
				}
				try {
					if(getTransaction != null){
						getTransaction.setDone(isDone);
					}
				} catch (Exception e) {
					log.error("AutoGetTransactionAPI Exception:"+e.getMessage());
					e.printStackTrace();
				}
				
			}
		}
		
		msg = "Close AutoSw3rdPartyAPIThread";
		guiCenter.ShowProcess(msg);
		log.info(msg);
	}
	
	/**
	 * Returns the given servers that have a non-empty token and a company UUID, or null when none
	 * qualify, which run treats as the cue to wait 30 minutes and try again. A missing UUID is
	 * fetched by matching the server code and token; on success it is written into the passed
	 * ServerConfigInfo object and into the ini file, so the caller's array elements change. A
	 * failed lookup or an exception drops only that server.
	 */
	private synchronized ServerConfigInfo[] manageAPIMasterTime(ServerConfigInfo[] serverInfo){
		
		ServerConfigInfo result[] = null;
		String msg = "";
		
		ArrayList<ServerConfigInfo> tmp = new ArrayList<ServerConfigInfo>();
		
		if(serverInfo != null){
			for (int i = 0; i < serverInfo.length; i++) {
				
				if(!serverInfo[i].getApp_token().equals("")){
					String serverCode = serverInfo[i].getServer_code();
					String token = serverInfo[i].getApp_token();
					String uuid = serverInfo[i].getCompany_uuid(); 
					
					try {
						boolean hasUUID = false;
						// A new client is built for each server, using the API URL and
						// local-server switch as they stand at that moment.
						APIMasterTime api = new APIMasterTime(fileIO.getApiURL(),fileIO.isAPILocalServer());
						
						if(StringUtil.isEmpty(uuid)){
							hasUUID = api.getCompanyUUIDByMatchingToken(serverCode, token);
							if(hasUUID){
								uuid = api.getCompanyUUID();
								serverInfo[i].setCompany_uuid(uuid);
								guiCenter.getIniFile().setAccessUUID(uuid);
							}else{
								guiCenter.ShowProcess(serverCode+" Get Login Software 3rd Party To Matching Token Error");
							}
						}else{
							hasUUID = true;
						}
						
						if(hasUUID){
							tmp.add(serverInfo[i]);
						}
						
					} catch (Exception e) {
						log.error("manageAPIMasterTime Exception:"+e.getMessage());
						e.printStackTrace();
					}
					
				}else{
					msg = "Manage "+serverInfo[i].getServer_code()+", Server Token Not Found.";
					guiCenter.ShowProcess(msg);
					log.info(msg);
				}
				
			}
		}else{
			msg = "Manage ServerConfig API masterTime is null";
			guiCenter.ShowProcess(msg);
			log.info(msg);
		}
		
		// Copies into an array only when something qualified; for example, of three servers with
		// one empty token and one failed lookup, a one-element array is returned, and if none
		// pass, result stays null rather than zero-length.
		if(tmp.size() > 0){
			result = new ServerConfigInfo[tmp.size()];
			for (int i = 0; i < tmp.size(); i++) {
				result[i] = tmp.get(i);
			}
			return result;
		}
		
		return result;
	}
	
	/**
	 * For each server with a token, starts up to three workers, one for each GuiCenter list that
	 * contains the server code. ckProcessStart is reset per server, so the one-second pause
	 * follows only a server that actually got a worker.
	 */
	private synchronized void createSyncJobAndResponseJobProcess(ServerConfigInfo[] serverInfo){
		String msg = "";
		boolean ckProcessStart = false;
		if(serverInfo != null){
			for (int i = 0; i < serverInfo.length; i++) {
				
				if(!serverInfo[i].getApp_token().equals("")){
					ckProcessStart = false;
				    
				    //Sync Job To Device zone
					if(guiCenter.GetSyncServerList(serverInfo[i].getServer_code())){
						try{
							syncJobProcess = new SyncJobProcessAPI(guiCenter, fileIO, serverInfo[i], sqLite);
							syncJobProcess.start();
							ckProcessStart = true;
						}catch(Exception e){
							msg = "Open SyncJobProcessAPIThread Fail";
							guiCenter.ShowProcess(msg);
							log.error(msg+" :: "+e.getMessage());
							e.printStackTrace();
						}
					}
					
					//Response Job Process Zone
					if(guiCenter.GetResponseServerList(serverInfo[i].getServer_code())){
						try{
							responseJobProcess = new ResponseJobProcessAPI(guiCenter, fileIO, serverInfo[i], sqLite);
							responseJobProcess.start();
							ckProcessStart = true;
						}catch(Exception e){
							msg = "Open ResponseJobProcessAPIThread Fail";
							guiCenter.ShowProcess(msg);
							log.error(msg+" :: "+e.getMessage());
							e.printStackTrace();
						}
					}
					
					//Hardware Process Zone
					if(guiCenter.GetHardwareServerList(serverInfo[i].getServer_code())){
						try{
							hardwareProcessJob = new HardwareProcessJob(guiCenter, fileIO, serverInfo[i], sqLite);
							hardwareProcessJob.start();
							ckProcessStart = true;
						}catch(Exception e){
							msg = "Open HardwareProcessJobThread Fail";
							guiCenter.ShowProcess(msg);
							log.error(msg+" :: "+e.getMessage());
							e.printStackTrace();
						}
					}
					
					if(ckProcessStart){
						setTimeSleepSecond(1);
					}
					
				}else{
					msg = "Sync Job "+serverInfo[i].getServer_code()+", Server Token Not Found.";
					guiCenter.ShowProcess(msg);
					log.info(msg);
				}
			}
		}else{
			msg = "Sync Job Get ServerConfig API masterTime is null";
			guiCenter.ShowProcess(msg);
			log.info(msg);
		}
	}
	
	/**
	 * Starts one enrollment-posting worker for each server with a token that GuiCenter lists for
	 * enrollment posting, pausing one second after each start; a failed construction or start is
	 * reported and the loop moves on to the next server.
	 */
	private synchronized void createProcessPostEnrollEmployee(ServerConfigInfo[] serverInfo){
		String msg = "";
		if(serverInfo != null){
			for (int i = 0; i < serverInfo.length; i++) {
				
				if(!serverInfo[i].getApp_token().equals("")){
					
					if(guiCenter.GetServerPostEnrollList(serverInfo[i].getServer_code())){
						try{
							postEnrollEmployee = new AutoPostEnrollEmployeeAPI(guiCenter, fileIO, serverInfo[i], sqLite);
							postEnrollEmployee.start();
							setTimeSleepSecond(1);
						}catch(Exception e){
							msg = "Open PostEnrollEmployeeThread Fail";
							guiCenter.ShowProcess(msg);
							log.error(msg+" :: "+e.getMessage());
							e.printStackTrace();
						}
					}
					
				}else{
					msg = "Post Enroll Employee "+serverInfo[i].getServer_code()+", Server Token Not Found.";
					guiCenter.ShowProcess(msg);
					log.info(msg);
				}
			}
		}else{
			msg = "Post Enroll Employee Get ServerConfig API masterTime is null";
			guiCenter.ShowProcess(msg);
			log.info(msg);
		}
	}
	
	/**
	 * Same pattern as createProcessPostEnrollEmployee, driven by the post-status list and starting
	 * connection-status workers.
	 */
	private synchronized void createProcessPostConnection(ServerConfigInfo[] serverInfo){
		String msg = "";
		if(serverInfo != null){
			for (int i = 0; i < serverInfo.length; i++) {
				
				if(!serverInfo[i].getApp_token().equals("")){
					
					if(guiCenter.GetServerPostStatusList(serverInfo[i].getServer_code())){
						try{
							postConnection = new AutoPostConnectionAPI(guiCenter, fileIO, serverInfo[i], sqLite);
							postConnection.start();
							setTimeSleepSecond(1);
						}catch(Exception e){
							msg = "Open PostConnectionThread Fail";
							guiCenter.ShowProcess(msg);
							log.error(msg+" :: "+e.getMessage());
							e.printStackTrace();
						}
					}
					
				}else{
					msg = "Post Hardware Connection "+serverInfo[i].getServer_code()+", Server Token Not Found.";
					guiCenter.ShowProcess(msg);
					log.info(msg);
				}
			}
		}else{
			msg = "Post Hardware Connection Get ServerConfig API masterTime is null";
			guiCenter.ShowProcess(msg);
			log.info(msg);
		}
	}
	
	/**
	 * Same pattern again, driven by the transaction-post list.
	 */
	private synchronized void createProcessPostTransaction(ServerConfigInfo[] serverInfo){
		String msg = "";
		if(serverInfo != null){
			for (int i = 0; i < serverInfo.length; i++) {
				
				if(!serverInfo[i].getApp_token().equals("")){
					
					if(guiCenter.GetServerPostList(serverInfo[i].getServer_code())){
						try{
							postTransaction = new AutoPostTransactionAPI(guiCenter, fileIO, serverInfo[i], sqLite);
							postTransaction.start();
							setTimeSleepSecond(1);
						}catch(Exception e){
							msg = "Open PostTransactionThread Fail";
							guiCenter.ShowProcess(msg);
							log.error(msg+" :: "+e.getMessage());
							e.printStackTrace();
						}
					}
					
				}else{
					msg = "Post Transaction "+serverInfo[i].getServer_code()+", Server Token Not Found.";
					guiCenter.ShowProcess(msg);
					log.info(msg);
				}
			}
		}else{
			msg = "Post Transaction Get ServerConfig API masterTime is null";
			guiCenter.ShowProcess(msg);
			log.info(msg);
		}
	}
	
	/**
	 * Sets the fetch label in FileIOManager, logs the start, and then starts one fetch worker for
	 * each listed server with a token. Unlike the posting methods, one try wraps the whole loop,
	 * so an exception from any worker's construction or start skips every remaining server for
	 * this call.
	 */
	private synchronized void createProcessGetTransaction(ServerConfigInfo[] serverInfo){
		
		String msg = "";
		
		if(guiCenter.isManualGetTransMTT()){
			fileIO.setMsgGetTrans("[Manual]");
			msg = "Start Manual Get Transaction masterTime";
		}else{
			fileIO.setMsgGetTrans("[Auto]");
			msg = "Start Auto Get Transaction masterTime";
			// When reached from run's schedule branch, isAutoGetTransaction has just been true, so
			// the label normally becomes [Auto Schedule] and msg gains [Schedule].
			if(fileIO.isAutoGetTransaction()){
				fileIO.setMsgGetTrans("[Auto Schedule]");
				msg+="[Schedule]";
			}
		}
		guiCenter.ShowProcess(msg);
		log.info(msg);
		
		
		try {
			if(serverInfo != null){
				for (int i = 0; i < serverInfo.length; i++) {
					
					if(!serverInfo[i].getApp_token().equals("")){
						
						if(guiCenter.GetServerGetList(serverInfo[i].getServer_code())){
							
							getTransaction = new AutoGetTransactionAPI(guiCenter, fileIO, serverInfo[i]);
							getTransaction.start();
							setTimeSleepSecond(1);
							
						}
						
					}else{
						msg = "Get Transaction "+serverInfo[i].getServer_code()+", Server Token Not Found.";
						guiCenter.ShowProcess(msg);
						log.info(msg);
					}
				}
			}else{
				msg = "Get Transaction Get ServerConfig API masterTime is null";
				guiCenter.ShowProcess(msg);
				log.info(msg);
			}
		} catch (Exception e) {
			log.error("Auto Sw3rdParty API Thread Exception: "+e.getMessage());
		}finally{
			try {
				// The last fetch worker created receives the current isDone value, which is true
				// during normal running.
				if(getTransaction != null){
					getTransaction.setDone(isDone);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// The manual flag is read again here; because run has not cleared it yet, the start and
		// end messages name the same mode.
		if(guiCenter.isManualGetTransMTT()){
			msg = "End Manual Get Transaction masterTime";
		}else{
			msg = "End Auto Get Transaction masterTime";
			if(fileIO.isAutoGetTransaction()){
				msg+="[Schedule]";
			}
		}
		guiCenter.ShowProcess(msg);
		log.info(msg);
		
	}
	
	/**
	 * Sleeps in one-second steps, rechecking isDone before each, for 60 × minute steps; 30 minutes
	 * gives 1800 steps. An interrupt is printed and the wait continues with the next step. Being
	 * synchronized, it holds this object's monitor while waiting, but setDone is not synchronized
	 * and can still be called.
	 */
	private synchronized void setTimeSleepMinute(int minute){
		int timeLap = 60*minute;
		int loop = 1;
		
		while(isDone && loop <= timeLap){
			loop++;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Uses the same stepping as setTimeSleepMinute with one step per second; a value of 0 or less
	 * returns at once, and 30 gives up to 30 one-second sleeps.
	 */
	private synchronized void setTimeSleepSecond(int second){
		int loop = 1;
		
		while(isDone && loop <= second){
			loop++;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	public boolean isDone() {
		return isDone;
	}

	/**
	 * Passing false ends run after the current pass and any sleep in progress, and the finally
	 * block of that pass forwards false to the last worker of each kind.
	 */
	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}
	
}
