/*
 * Runs a worker thread for one Hanvon device address. The thread repeatedly takes the next pending
 * sync job for its company, host and model from SQLite, sends the matching command through
 * DeviceHostControl, and writes the job's response back. A device call's result arrives through
 * notyfyEndofProcess, which fills the shared syncJobInfo and sets isActionResult, while run polls
 * that flag under a Timer. Jobs with empty, malformed or unsupported request data get a failure
 * response without any device call. The loop ends when no job is returned or the GUI reports it is
 * disconnected, after which the device is closed and the thread removes itself from the GUI.
 */
package server.hanvon;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Date;

import nida.vf1000.control.DeviceHostControl;
import nida.vf1000.infor.EmployeeInfo;
import nida.vf1000.infor.ProcessInfo;
import nida.vf1000.listerner.DeviceProcessListerner;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.mastertime.obj.EmployeeObj;
import server.mastertime.obj.SyncJobInfoObj;
import server.mastertime.util.JSonUtil;
import server.mastertime.util.MasterTimeCommand;
import server.util.LabelUtil;
import server.utility.process.Timer;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

/**
 * Serves both as the job loop and as the listener passed to DeviceHostControl, so run and the
 * callback share the job fields below; responses are filled either by notyfyEndofProcess or by
 * run's error and timeout paths.
 */
public class HanvonServerControlThread extends Thread implements DeviceProcessListerner{
	private GuiCenter guiCenter = null;
	/**
	 * Keeps run's outer and wait loops going and lets the sleep helpers skip; it turns false when
	 * no job is returned, when the GUI is no longer connected, or through setDone.
	 */
	private	boolean	isDone = true;
	private int port = 9922;
	private int timeout = 3000;
	/**
	 * Seconds run waits for a callback after a device call; the constructor replaces these
	 * defaults with values from FileIOManager.
	 */
	private int timeOutResponse = 10;
	private String company_uuid = "";
	private String host = "";
	private String sync_job = "";
	private String command = "";
	private String request = "";
	private String jobDescription = "";
    /**
     * isDataRequestError marks a job rejected before any device call, and isNotSupportCommand
     * narrows that rejection to an unsupported command.
     */
    private boolean isDataRequestError = true;
    private boolean isNotSupportCommand = true;
    /**
     * True when the current job has a result and the next one may be fetched; starting true makes
     * the first pass query SQLite.
     */
    private boolean isActionResult = true;

	/**
	 * Job being processed; run replaces it per job and notyfyEndofProcess writes its response
	 * fields.
	 */
	private SyncJobInfoObj syncJobInfo = null;
	private SQLiteManager sqLite = null;
	private Logger log = null;
	
	private DeviceHostControl device;
	private String hardwareModel = LabelUtil.HanvonModel;
	
	public HanvonServerControlThread(GuiCenter gui,FileIOManager fileIO, String company_uuid, String device_ip,SQLiteManager sqLite) throws UnknownHostException, IOException, Exception {
		this.guiCenter = gui;
        this.company_uuid = company_uuid;
		this.host = device_ip;
        this.port = fileIO.getHanvonPortCommunicate();
        // With a configured value of 10, the socket timeout becomes 10000 ms and the response wait
        // 15 s, leaving five seconds beyond the socket timeout for the callback.
        this.timeout = fileIO.getHanvonTimeOutCommunicate() * 1000;
        this.timeOutResponse = fileIO.getHanvonTimeOutCommunicate() + 5;
        this.sqLite = sqLite;
		log = LogManager.getLogger(getClass().getName());
	}

	@Override
	public void run(){
		String msg = "";

		// Paired with RemoveHanvonServer in the finally block after the loop.
		this.guiCenter.AddHanvonServer(this);

		// The device control reports results back to this object as its DeviceProcessListerner.
		device = new DeviceHostControl(this.port,this);
		msg = "Open Device "+ this.host + ":" + this.port;
		this.guiCenter.ShowProcess(msg);
		
		String msgDataRequestError = "";
		
		while(isDone){
            if (this.isActionResult){
    			// A null result means no pending job, which ends the loop through the else branch
    			// below.
    			SyncJobInfoObj ckSyncJobInfo = sqLite.selectSyncJobInfoByDevice(this.company_uuid, this.host, this.hardwareModel, false, false);
    			if (ckSyncJobInfo != null){
    				this.syncJobInfo = ckSyncJobInfo;
    				this.sync_job = this.syncJobInfo.getSync_job_uuid();
    				this.command = this.syncJobInfo.getSync_code();
    				this.request = this.syncJobInfo.getData_request();
    				this.jobDescription = this.host + ": " + MasterTimeCommand.getCommandDescription(this.command) + " ";
    				// Per-job copy, so the extra time added for employee lists does not carry into
    				// later jobs.
    				int waitSeconds = this.timeOutResponse;
                    try{
                        msg = "Start Job [ " +  this.sync_job 
                                + " - " + this.command 
                                + " ] #" + this.jobDescription;
                        // Clears the flags before dispatch; isActionResult stays false after a
                        // device call until a callback or an error path sets it again.
                        this.isActionResult = false;
                        this.isDataRequestError = false;
                        this.isNotSupportCommand = false;
                        msgDataRequestError = "";
                        if (this.command.equals(MasterTimeCommand.hanvon_vf1000_get_device_info)){
        					this.guiCenter.ShowProcess(msg);
                            device.getInformation(this.host, this.timeout);
                        }else if (this.command.equals(MasterTimeCommand.hanvon_vf1000_set_device_info)){
                            // This command is rejected outright: both flags true lead to a
                            // "Command Not Support" response with no device call.
                            this.isDataRequestError = true;
                            this.isNotSupportCommand = true;
                            this.jobDescription += this.request;
                            msg += this.request;
                            this.guiCenter.ShowProcess(msg);
                        }else if (this.command.equals(MasterTimeCommand.hanvon_vf1000_set_datetime)){
                        	// The stored request is replaced by the current local time in the base
                        	// format, and that string is what the device receives.
                        	this.request = DatetimeUtil.formatDateTimeBase.format(new Date());
                            this.jobDescription += this.request;
                            msg += this.request;
        					this.guiCenter.ShowProcess(msg);
                        	device.setDateTime(this.host, this.request, this.timeout);
                        }else if (this.command.equals(MasterTimeCommand.hanvon_vf1000_get_employee_list) ||
                        		this.command.equals(MasterTimeCommand.hanvon_vf1000_get_last_update)){
        					this.guiCenter.ShowProcess(msg);
                        	// Listing employees gets 60 extra seconds on top of the normal socket
                        	// timeout, and so does the wait for its answer.
                        	waitSeconds += 60;
                        	device.getEmployeeList(this.host, this.timeout + 60000);
                        }else if (this.command.equals(MasterTimeCommand.hanvon_vf1000_get_employee)){
                            // The request holds an EmployeeObj as JSON; an empty request or an
                            // empty employee code yields "ID is null." and no device call, while a
                            // JSON parse error is caught below as a "Fail" response.
                            if (this.request.isEmpty()){
                                this.isDataRequestError = true;
                                msgDataRequestError = "ID is null.";
                            }else{
                                EmployeeObj employeeObj = JSON.parseObject(this.request, EmployeeObj.class);
                                this.request = employeeObj.getEmployee_code();
                                if (this.request.isEmpty()){
                                    this.isDataRequestError = true;
                                    msgDataRequestError = "ID is null.";
                                }else{
                                	this.jobDescription += this.request;
                                    msg += this.request;
                					this.guiCenter.ShowProcess(msg);
                					device.getEmployeeInfor(this.host,this.request,this.timeout);
                                }
                            }
                        }else if (this.command.equals(MasterTimeCommand.hanvon_vf1000_delete_employee)){
                            // Same validation as the get branch; only the employee code reaches
                            // the device.
                            if (this.request.isEmpty()){
                                this.isDataRequestError = true;
                                msgDataRequestError = "ID is null.";
                            }else{
                                EmployeeObj employeeObj = JSON.parseObject(this.request, EmployeeObj.class);
                                this.request = employeeObj.getEmployee_code();
                                if (this.request.isEmpty()){
                                    this.isDataRequestError = true;
                                    msgDataRequestError = "ID is null.";
                                }else{
                                	this.jobDescription += this.request;
                                    msg += this.request;
                                    log.info(msg);
                					this.guiCenter.ShowProcess(msg);
                                    device.delEmployee(this.host, this.request, this.timeout);
                                }
                            }
                        }else if (this.command.equals(MasterTimeCommand.hanvon_vf1000_set_employee)){
                            // Checks run in order (request, employee code, name, capture image),
                            // and the first empty one sets the error text and stops building the
                            // record, so only one message is reported.
                            if (this.request.isEmpty()){
                                this.isDataRequestError = true;
                                msgDataRequestError = "Data is null.";
                            }else{
                                EmployeeObj employeeObj = JSON.parseObject(this.request, EmployeeObj.class);
                                this.request = employeeObj.getEmployee_code();
                                if (this.request.isEmpty()){
                                    this.isDataRequestError = true;
                                    msgDataRequestError = "ID is null.";
                                }else{
                                    this.jobDescription += this.request;
                                    msg += this.request;
                                    EmployeeInfo employeeInfo = new EmployeeInfo();
                                	// The employee code fills both the job number and the id of
                                	// the device record.
                                	employeeInfo.setJob_num(this.request);
                                	employeeInfo.setId(this.request);
                                	if (employeeObj.getName().isEmpty()){
                                        this.isDataRequestError = true;
                                        msgDataRequestError = "Name is null.";
                                	}else{
                                    	employeeInfo.setName(employeeObj.getName());
                                    	// An empty card serial is stored as an empty IC card, and
                                    	// the ID card image is sent empty in every case.
                                    	if (employeeObj.getCard_serial_number().isEmpty()){
                                        	employeeInfo.setIcCard("");
                                    	}else{
                                        	employeeInfo.setIcCard(employeeObj.getCard_serial_number());
                                    	}
                                    	employeeInfo.setIdcardjpg("");
                                    	if (employeeObj.getCapture_jpeg_base64().isEmpty()){
                                            this.isDataRequestError = true;
                                            msgDataRequestError = "Capture JPG is null.";
                                    	}else{
                                        	employeeInfo.setCapturejpg(employeeObj.getCapture_jpeg_base64());
                                            employeeInfo.setUserType(employeeObj.getUser_type());
                                            employeeInfo.setRecogPermission(employeeObj.getIdentify_mode());
                                            if (!employeeObj.getLast_update_utc().isEmpty()){
                                            	try{
                                                    // Re-formats the zone-aware timestamp into the base
                                                    // format; a parse failure marks the request invalid.
                                                    Date last_updated_utc = DatetimeUtil.formatDateTimeTZ.parse(employeeObj.getLast_update_utc());
                                                    String last_updated = DatetimeUtil.formatDateTimeBase.format(last_updated_utc);
                                                    employeeInfo.setLast_Updated(last_updated);
                                                    msg += " Last Update " + last_updated + " [ " + employeeObj.getLast_update_utc() + " ]";
                                            	}catch(Exception e){
                                                    this.isDataRequestError = true;
                                                    msgDataRequestError = "Last Update UTC Exception.";
                                            	}
                                            }
                                            employeeInfo.setPin(employeeObj.getPin());
                                            log.info(msg);
                        					this.guiCenter.ShowProcess(msg);
                        					device.setEmployeeInfor(this.host,employeeInfo,this.timeout);
                                    	}
                                	}
                                }
                            }
                        }
                        // Rejected jobs finish here without waiting: the failure response is set
                        // and isActionResult goes back to true, so the Timer wait below is skipped
                        // and the response is saved at once.
                        if (this.isDataRequestError){
                            msg += msgDataRequestError;
                            this.guiCenter.ShowProcess(msg);
                            this.isActionResult = true;
                            if (this.isNotSupportCommand){
                                syncJobInfo.setResponse_json(JSonUtil.getResultMessageToJson("Command Not Support", this.jobDescription));
                            }else{
                                syncJobInfo.setResponse_json(JSonUtil.getResultMessageToJson("Invalid data", this.jobDescription + " request_json.data:"+ msgDataRequestError));
                            }
                            syncJobInfo.setIs_response_success(false);
                            syncJobInfo.setIs_response_job(true);
                            syncJobInfo.setCan_fail(true);
                        }
                    }catch(Exception e){
                        this.isActionResult = true;
                        syncJobInfo.setResponse_json(JSonUtil.getResultMessageToJson("Fail", this.jobDescription + " Exception:"+ e.getMessage()));
                        syncJobInfo.setIs_response_success(false);
                        syncJobInfo.setIs_response_job(true);
                        syncJobInfo.setCan_fail(true);
                        msg += " Exception:"+ e.getMessage();
                        log.error(msg);
                        e.printStackTrace();
                    }
        			// Reached only after a device call that has no result yet; waitSeconds bounds
        			// how long the callback may take.
        			if (!this.isActionResult){
        				String serviceMsg = "Server [" + this.command + "] " + this.host + "-" + this.getName();
        				
        				Timer timer = new Timer(waitSeconds, serviceMsg);
        				timer.start();
        				// Loops while the Timer still reports it is running; setting its timeout
        				// flag to false once a callback has produced a response ends the wait
        				// early. Each pass sleeps 100 ms, so a job waits at most about
        				// waitSeconds seconds.
        				while (isDone && timer.isTimeout()){
                            if (this.isActionResult){
                            	if (!StringUtil.isEmpty(this.syncJobInfo.getResponse_json())){
                                    timer.setTimeout(false);
                            	}
                            }
        					setTimeSleepMiliSecond(100);
        				}
                        // If no callback produced a response, the job is recorded as "Wait
                        // Timeout"; a response already set by a callback is kept.
                        if (!this.isActionResult && StringUtil.isEmpty(this.syncJobInfo.getResponse_json())){
                            syncJobInfo.setResponse_json(JSonUtil.getResultMessageToJson("Wait Timeout", this.jobDescription));
                            syncJobInfo.setIs_response_success(false);
                            syncJobInfo.setIs_response_job(true);
                        }
        			}
                    // Only a job that has a response is written back.
                    if (!StringUtil.isEmpty(this.syncJobInfo.getResponse_json())){
                    	this.sqLite.updateResponseSyncJobInfo(this.syncJobInfo);
                    }
    			}else{
    				this.isDone = false;
    			}
            }
			// Pauses between polls, then stops the thread once the GUI reports no connection; a
			// false isDone is never turned back to true here.
			setTimeSleepMiliSecond(100);
			if (this.isDone){
				this.isDone = guiCenter.isConnect();
			}
		}
		try {
			// The finally clause deregisters the thread from the GUI even when closing the device
			// throws.
			device.closeDevice();
			msg = "Close Device "+ this.host + ":" + this.port;
			this.guiCenter.ShowProcess(msg);
		} catch (IOException e) {
			log.error("Close Device "+ this.host + ": IOException:"+ e.getMessage());
			e.printStackTrace();
		}finally{
			guiCenter.RemoveHanvonServer(this);
		}
	}
	@Override
	public void notifyConnectedDevice(Socket deviceSocket, String ipAddress) {
		
	}
	@Override
	public void notifyDisConnectDevice(String ipAddress) {
		
	}

	@Override
	public void notyfyEndofProcess(ProcessInfo processInfo) {
		// Builds the log line from the job fields run set before dispatch, so it describes the job
		// currently awaited.
		String msg = "Result Job [ " +  this.sync_job 
				+ " - " + this.command 
				+ " ] #" + this.host + ": ";
		// process result: 0 fail, 1 success, 2 timeout, 3 connect fail
		switch (processInfo.getProcessResult()) {
		case 0:
			// Failure uses the device's own error message as the result text.
			this.syncJobInfo.setResponse_json(JSonUtil.getResultMessageToJson(processInfo.getErrorMsg(), this.jobDescription));
			this.syncJobInfo.setIs_response_success(false);
			this.syncJobInfo.setIs_response_job(true);
			msg += "Fail : ";
			break;

		case 1:
            this.syncJobInfo.setIs_response_success(true);
            this.syncJobInfo.setIs_response_job(true);
            msg += "Success : ";
			// On success the response shape depends on the process id; ids 5 and 6 get a plain
			// "Success" message, and any other id leaves the response JSON as it was.
			switch (processInfo.getProcessId()) {
			case 1:
				this.syncJobInfo.setResponse_json(JSonUtil.changeTimeFormatHanvonGetInfo(processInfo.getBufferOut()));
				break;

			case 3:
				this.syncJobInfo.setResponse_json(JSonUtil.getResponseEmployeeLastUpdate(processInfo.getBufferOut()));
				break;

			case 4:
                this.syncJobInfo.setResponse_json(JSonUtil.getResponseEmployeeInfo(processInfo.getBufferOut(), this.jobDescription));
				break;

			case 5:
			case 6:
	            this.syncJobInfo.setResponse_json(JSonUtil.getResultMessageToJson("Success", this.jobDescription));
				break;

			default:
				break;
			}
			break;

		case 2:
            this.syncJobInfo.setResponse_json(JSonUtil.getResultMessageToJson("Process Timeout", this.jobDescription));
            this.syncJobInfo.setIs_response_success(false);
            this.syncJobInfo.setIs_response_job(true);
            msg += "Process Timeout : ";
			break;

		case 3:
            this.syncJobInfo.setResponse_json(JSonUtil.getResultMessageToJson("Connect Fail", this.jobDescription));
            this.syncJobInfo.setIs_response_success(false);
            this.syncJobInfo.setIs_response_job(true);
            msg += "Connect Fail : ";
			break;

		default:
			break;
		}
        // Copies is_response_job into isActionResult, which the wait loop in run reads together
        // with the response JSON to stop its Timer early; for an unmatched result code the job
        // fields are left unchanged before this copy.
        this.isActionResult = this.syncJobInfo.isIs_response_job();
        msg += this.syncJobInfo.getResponse_json();
		this.guiCenter.ShowProcess(msg);
	}
	
	/**
	 * Sleeps in one-second steps up to second times, checking isDone between steps so
	 * setDone(false) ends it within about a second; zero or a negative value returns at once, and
	 * interrupts are printed while the loop continues.
	 */
	private synchronized void setTimeSleepSecond(int second){
		int looptime = 1;
		while (this.isDone && looptime <= second) {
			looptime++;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Skips the sleep entirely once isDone is false; an interrupt is printed and swallowed rather
	 * than ending the thread.
	 */
	private synchronized void setTimeSleepMiliSecond(int milisecond){
		if (this.isDone){
			try {
				Thread.sleep(milisecond);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	public boolean isDone() {
		return isDone;
	}
	/**
	 * Setting false stops run at its next check of isDone, including inside the Timer wait.
	 */
	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}
	/**
	 * The device address this thread serves, set by the constructor.
	 */
	public String getHost() {
		return host;
	}
	/**
	 * Changing the host while run is active affects later job queries, messages and device calls,
	 * since each call passes the host again.
	 */
	public void setHost(String host) {
		this.host = host;
	}
}
