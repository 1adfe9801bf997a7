/*
 * Runs a background polling loop that takes pending sync jobs for the TAFF hardware model from
 * SQLite and hands each one to a TAFFServerControlThread for a connected device. For each job it
 * builds a COMProtocolInfo request. It records a failed response in the database when the job is
 * overdue or the device has no live client thread. The loop runs while isDone is true;
 * setDone(false) from another thread stops it after the current pass, and an exception ends it
 * too.
 */
package server.taff;

import golfz.mj.server.socketmanager.ServerSocketManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.mastertime.obj.SyncJobInfoObj;
import server.mastertime.util.JSonUtil;
import server.mastertime.util.MasterTimeCommand;
import server.util.LabelUtil;
import server.util.TAFFCommand;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class TAFFServerProcessJob extends Thread {
	
	/**
	 * Despite its name, true means keep running, and the loop exits once it is false.
	 */
	private boolean isDone = true;
	
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private SQLiteManager sqLite = null;
	private ServerSocketManager ssMU = null;
	
	private Logger log = null;
	private String hardwareModel = LabelUtil.TAFFModel;

	public TAFFServerProcessJob(GuiCenter guiCenter,
			FileIOManager fileIO,
			SQLiteManager sqLite,
			ServerSocketManager ssMU) throws Exception {
		
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.sqLite = sqLite;
		this.ssMU = ssMU;
		this.log = LogManager.getLogger(this.getClass().getName());

	}
	
	@Override
	public void run() {
		String msg = "TAFFServer Process Job Start Process";
		guiCenter.ShowProcess(msg);
		this.log.info(msg);

		// Waits five seconds before the first poll.
		try { Thread.sleep(5*1000); } catch (InterruptedException e) { e.printStackTrace(); }

		try{
			while(this.isDone){
				//Get JOB
				SyncJobInfoObj syncJobInfo = sqLite.selectSyncJobInfoByDevice("", "", this.hardwareModel, false, true);
				if(syncJobInfo != null){
					String jobCreate = syncJobInfo.getDatetimestamp();
					String command = MasterTimeCommand.getMasterTimeCommandToTAFF(syncJobInfo.getSync_code());
					String request = syncJobInfo.getData_request();
					String jobDescription = syncJobInfo.getDevice_ip() + ": " + MasterTimeCommand.getCommandDescription(syncJobInfo.getSync_code());
					if(!StringUtil.isEmpty(syncJobInfo.getData_request())){
						jobDescription += " " + syncJobInfo.getData_request();
					}

					String clientID = sqLite.getTAFFIDBySerial(syncJobInfo.getDevice_sn());
					String clientIP = syncJobInfo.getDevice_ip();
					COMProtocolInfo recive = new COMProtocolInfo();
					recive.setDataPackege(request);
					recive.setCommand(command);
					recive.setClientID(clientID);
					// The key used to find the device's client thread depends on the network mode.
					// In local mode it is the device IP formatted by StringUtil.formatIpAddr;
					// otherwise it is the TAFF ID looked up from the device serial.
					if(fileIO.getNetworkFeature() == LabelUtil.Network_Local){
						String ipAddress = clientIP;
						recive.setClientIP(ipAddress);
						recive.setClient(StringUtil.formatIpAddr(ipAddress));
						recive.setClientRef(ipAddress);
					}else{
						recive.setClientIP(clientIP);
						recive.setClient(clientID);
						recive.setClientRef(clientID);
					}
					recive.setRunning("");
					recive.setDataRecive(request);

					if(recive != null){
						String ckVer = ssMU.getClientProductCode(recive.getClient());
						msg = TAFFCommand.getCommandName(recive.getCommand()) + "[" + recive.getCommand() + "] #" + recive.getClient() + " Data --> " + recive.getDataRecive().trim() + " [TAFF Ver." + ckVer + "]";
						guiCenter.ShowProcess(msg);
						this.log.info(msg);

						// Only a device with a live client thread under that key gets the job;
						// otherwise the job is marked as answered and failed with "Connect Fail".
						if(ssMU.isInClientThreadList(recive.getClient())){
							boolean ckJob = true;

							//[CHK JOB] TimeOut
							if(fileIO.isSyncJobOverdue()){
								if(DatetimeUtil.checkDateTimeOverThan(DatetimeUtil.formatDateTimeMilliSecTZ, jobCreate, fileIO.getDayJobOverdue(), false)){
									syncJobInfo.setResponse_json(JSonUtil.getResultMessageToJson("Waitting time expire", jobDescription));
									syncJobInfo.setIs_response_success(false);
									syncJobInfo.setIs_response_job(true);
									this.sqLite.updateResponseSyncJobInfo(syncJobInfo);

									ckJob = false;
								}
							}

							//[CK OK] JOB
							if(ckJob){
								// A job whose mapped command is "CS" starts no control thread
								// here.
								if(!recive.getCommand().equals("CS")){
									//Work Job
									recive.setSyncJobInfo(syncJobInfo);
									try{
										TAFFServerControlThread comClientChild = new TAFFServerControlThread(this.guiCenter
												, this.fileIO
												, this.sqLite
												, this.ssMU
												, recive);

										// Each job gets its own thread, and the loop moves on
										// without waiting for it; a failure to start is only
										// logged.
										comClientChild.start();
									}catch(Exception e){
										this.log.error("TAFFServerControlThread Start Thread Exception:" + e.getMessage());
										e.printStackTrace();
									}
								}
							}
						}else{
							syncJobInfo.setResponse_json(JSonUtil.getResultMessageToJson("Connect Fail", jobDescription));
							syncJobInfo.setIs_response_success(false);
							syncJobInfo.setIs_response_job(true);
							this.sqLite.updateResponseSyncJobInfo(syncJobInfo);
						}
					}
						
					// Pauses one second after handling a job and half a second when none is
					// pending.
					setTimeSleepMiliSecond(1*1000);
				}else{
					setTimeSleepMiliSecond(500);
				}
			}
	     }catch(Exception e){
	    	// Any exception that escapes the loop stops the processor for good; clearing isDone
	    	// lets isDone() report that it stopped.
	    	this.isDone = false;
	 		this.log.error("TAFFServer Process Job Run Exception:" + e.getMessage());
	 		e.printStackTrace();
	     }
		
		msg = "TAFFServer Process Job End Process";
		guiCenter.ShowProcess(msg);
		this.log.info(msg);
	}
	
	/**
	 * Skips the pause once a stop has been requested, so setDone(false) takes effect at the next
	 * loop check. Holds this object's lock while sleeping.
	 */
	private synchronized void setTimeSleepMiliSecond(int milisecond){
		if(this.isDone){
			try { Thread.sleep(milisecond); } catch (InterruptedException e) { e.printStackTrace(); }
		}
	}


	public boolean isDone() {
		return isDone;
	}


	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}
	
}
