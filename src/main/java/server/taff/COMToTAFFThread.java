/*
 * Runs one queued sync job against a connected TAFF device on its own thread, then records the
 * outcome in the SQLite job tables. run() sends the command through the ServerSocketManager with
 * this object as the listener, then polls until CommandResponseEvent stores the device's reply in
 * eventResult. It maps the reply to an act code and a response payload per command, sometimes
 * writing files, updating config rows or starting follow-up threads. The callback and run() share
 * eventResult and msgDisplay, so the reply must arrive through the listener registered by
 * sendCommand before the wait loop can finish.
 */
package server.taff;

import golfz.mj.server.mu65.MU65Protocol;
import golfz.mj.server.socketmanager.CommandResponseEvent;
import golfz.mj.server.socketmanager.CommandResponseListener;
import golfz.mj.server.socketmanager.ServerSocketManager;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.mastertime.obj.ConfigLastUpdateObj;
import server.mastertime.obj.SyncJobInfoObj;
import server.mastertime.util.JSonUtil;
import server.mastertime.util.MasterTimeCommand;
import server.obj.DBTaffInfo;
import server.util.LabelUtil;
import server.util.TAFFCommand;
import server.utility.file.FileTar;
import server.utility.file.FileUtility;
import server.utility.process.Timer;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

/**
 * A Thread and a CommandResponseListener at once: the socket manager calls back into the same
 * object whose run() is waiting, so each instance serves exactly one command and should not be
 * reused.
 */
public class COMToTAFFThread extends Thread implements CommandResponseListener {

	/**
	 * Receives progress lines through ShowProcess for both the outgoing request and the device
	 * reply.
	 */
	private GuiCenter guiCenter = null;
    /**
     * Supplies data, video and template paths, and the template and display-conversion helpers
     * used when parsing replies.
     */
    private FileIOManager fileIO = null;
    /**
     * Records the final job result, and is also used for the config last-update and TAFF ID
     * lookups and updates.
     */
    private SQLiteManager sqLite = null;
    /**
     * Connection registry for the devices; commands go out through it and it can disconnect a
     * client.
     */
    private ServerSocketManager ssMU = null;
    /**
     * The job being executed; run() reads its command, client, request data and sync job, and some
     * branches overwrite its request data.
     */
    private COMProtocolInfo recive = null;
    /**
     * Null until the device replies; CommandResponseEvent sets it and run() polls it to end the
     * wait, so a null value after the wait means no reply arrived.
     */
    private CommandResponseEvent eventResult = null;
    private Logger log = null;
    /**
     * Written by both run() and the callback, holding the last line sent to the GUI and the log.
     */
    private String msgDisplay = "";
    
    /**
     * Only stores the collaborators and creates the logger; nothing is sent until the caller
     * invokes start().
     */
    public COMToTAFFThread(GuiCenter guiCenter, FileIOManager fileIO, 
    		SQLiteManager sqLite, ServerSocketManager ssMU, COMProtocolInfo recive) throws Exception
    {
		this.guiCenter = guiCenter;
        this.fileIO = fileIO;
        this.sqLite = sqLite;
    	this.ssMU = ssMU; 
    	this.recive = recive;
    	log = LogManager.getLogger(this.getClass().getName());
    }
    
	/**
	 * Flow: check the client is still connected, send the command, wait for the reply, turn it
	 * into actResponse/dataResponse, then persist the result. An empty actResponse at the end
	 * means no database update is made by this thread.
	 */
	@Override
	public void run() {

        // Act code reported for the job; "1" means success and anything else is stored as a
        // failure message.
        String actResponse = "";
        // Payload stored as the job's response JSON when actResponse is "1"; its format depends on
        // the command.
        String dataResponse = "";
        String command = recive.getCommand();  
        String client = recive.getClient();  
        String clientRef = recive.getClientRef();
        // Human-readable label (client IP plus sync-code description, and any request data) used
        // inside the result JSON messages.
        String jobDescription = recive.getClientIP() + ": " + MasterTimeCommand.getCommandDescription(recive.getSyncJobInfo().getSync_code());
        
        if(!StringUtil.isEmpty(recive.getDataRequest()))
        	jobDescription += " " + recive.getDataRequest();
        
        try { 
       
        	// A client no longer held by the socket manager cannot answer, so it is dropped and
        	// the job fails with act code "2" without sending anything.
        	if(!ssMU.isInClientThreadList(client))
        	{
        		ssMU.disconnectClient(client);
        		actResponse = "2";
        	}
        	else
        	{
        		boolean checkResult = false;
        		// Timeout handed to sendCommand itself; the reply wait further down uses its own
        		// per-command timeout.
        		int timeOutS = 35000;
        		int data_len = 0;
        		String data_out = null;
            	// Commands 80 and 44 carry a binary request, so the byte form is sent; if the job
            	// has no byte request nothing is sent and checkResult stays false.
            	if (command.equals("80") || command.equals("44"))
        		{
            		byte[] reqByte = recive.getDataRequestByte();
            		if(reqByte!=null)
            		{
        				byte[] outCmd = MU65Protocol.getCommandMessageAsByteArray(command, reqByte);
        				checkResult = ssMU.sendCommand(client, outCmd, this, timeOutS);
        				data_len = outCmd.length; //For Log
        				// Only requests of these two exact lengths are rendered for the log: the
        				// leading byte is dropped and the rest is converted to a display string;
        				// any other length logs data_out as null.
        				if(reqByte.length==892 || reqByte.length==1758)
        				{
        					byte[] data = new byte[reqByte.length-1];
        					System.arraycopy(reqByte, 1, data, 0, data.length);
        					data_out = fileIO.covertDisplayDataID(data);
        				}
            		}
        		}
            	else if(command.equals("26") || command.equals("42"))
        		{
            		// Commands 26 and 42 also send raw bytes, but only the first 50 characters of
            		// the framed message go into the log.
            		byte[] reqByte = recive.getDataRequestByte();
            		if(reqByte!=null)
            		{
        				byte[] outCmd = MU65Protocol.getCommandMessageAsByteArray(command, reqByte);
        				checkResult = ssMU.sendCommand(client, outCmd, this, timeOutS);
        				data_len = outCmd.length; //For Log
        				data_out = new String(outCmd).substring(0, 50);
            		}
        		}
        		else
        		{
        			// All other commands are framed from the string request and sent as text, and
        			// the framed text itself is logged.
        			data_out = MU65Protocol.getCommandMessage(command, recive.getDataRequest());
        			checkResult = ssMU.sendCommand(client, data_out, this, timeOutS);
        			data_len = data_out.length(); //For Log
        		}
        		        		
        		msgDisplay = "Server Request : " + TAFFCommand.getCommandName(command) + "[" + command + "] TAFF " + client + " Data --> " + data_out +
        				" Length = " + data_len + " [Result : " + checkResult + "]";
        		
        		//Show Log
        		guiCenter.ShowProcess(msgDisplay);
				log.info(msgDisplay);
				
				// A false checkResult skips the wait entirely and ends in the disconnect branch
				// below.
				if(checkResult)
				{			
					int timeout = 0;
					String dataReq = "";
					// The reply timeout may depend on the request: A0 and 47 pass their request
					// text, 64 passes the size in bytes of the named video file, and every other
					// command passes an empty string.
					if (command.equals("A0") || command.equals("47"))
					{
						 dataReq = recive.getDataRequest(); 
					}
					else if (command.equals("64"))
					{
						File file = new File(fileIO.getPathVideo() + recive.getDataRequest());
						dataReq = Integer.toString((int)file.length());
					} 
					 
					timeout = TAFFCommand.setTimeoutCommand(command, dataReq);
							            		
					String serviceMsg = "Server " + TAFFCommand.getCommandName(command) + "[" + command + "] " + client + "-" + this.getName();
					Timer timer = new Timer(timeout, serviceMsg);
					timer.start();
					// Polls every 300 ms while timer.isTimeout() stays true; a reply stored by
					// CommandResponseEvent clears that flag so the loop ends on the next pass.
					while(timer.isTimeout())
					{
						if(eventResult!=null)
							timer.setTimeout(false);
						else
							try {
								Thread.sleep(300);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
					}
					
					// Still null after the wait means the device never answered within the
					// timeout, reported as "9".
					if(eventResult==null)
					{
						actResponse = "9";
					}
					else if(eventResult.getMessageData()==null)
					{
						actResponse = "4"; 
					}
					else
					{
						// ckCmd picks the numeric switch below; it is false for 47 and 48 and for
						// any command that does not parse as an integer (A0, A1, D0 and so on),
						// which go to the string branch further down.
						boolean ckCmd = true;
						int cmd = 0;
						try{
							cmd = Integer.parseInt(command);
	        				if(cmd==47 || cmd==48) ckCmd = false;
						}catch(Exception ex){ ckCmd = false; }
					    						
						// A bare "?" reply is reported as command error "11" whatever the command
						// was.
						if(eventResult.getMessageData().equals("?") || eventResult.getMessageData()=="?")
						{
							if(eventResult.getMessageData().length() == 1)
								actResponse = "11"; //Command error
						}
						else if(ckCmd)
						{
							byte[] byteEventResult = eventResult.getMessageDataAsByteArray();
							String tmpEventResult = "";
							try {
								// The reply bytes are decoded with the charset named by
								// LabelUtil.fontThaiByte; if that charset is unsupported,
								// tmpEventResult stays empty and the cases below see an empty
								// reply.
								tmpEventResult = new String(byteEventResult, LabelUtil.fontThaiByte);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							
							// Event type 1 is a normal reply; types 2 and 3 (logged as TIMEOUT and
							// BUSY in the callback) go to GenerateAct instead.
							if(eventResult.getEventType()==1)
	        				{
	        					switch (cmd) 
	        					{	  
	        						case 10: //Cap Picture
	        							String data_req = recive.getDataRequest();
	        							// The capture archive name is built from fixed positions
	        							// of the request: with a request "11112222-3333-4444",
	        							// characters 0-7, 9-12 and 14 onward give
	        							// "11112222_3333_4444.tar", so the request needs at least
	        							// 14 characters.
	        							String pathTar = fileIO.getPathDATA() + clientRef + "\\CAPTURE_PICTURES\\";
	        							String fileData = (new String(data_req).substring(0, 8)) + "_" + new String(data_req).substring(9, 13) + "_" +
	        									(new String(data_req).substring(14)) + ".tar";
	        							// A reply longer than one character is taken as the next
	        							// step: the archive is extracted, the request is rewritten
	        							// as "first 8 chars,reply from index 2,chars 14-17[,rest
	        							// from 19]", and a new thread re-runs the same job object;
	        							// actResponse stays empty here, so this thread writes no
	        							// result.
	        							if(tmpEventResult.length() > 1)
	        							{
	        								FileTar.ExtractFile(pathTar+fileData, pathTar + "FileCapture");
	        								String newData = (new String(data_req).substring(0, 8)) + "," + tmpEventResult.substring(2) + "," + new String(data_req).substring(14, 18);
	        								if(data_req.length()>= 19)
	        									newData+= new String(data_req).substring(19);
	        								recive.setDataRequest(newData);
	        								COMToTAFFThread comToTAFF = new COMToTAFFThread(guiCenter, fileIO, sqLite, ssMU, recive);
	        							    comToTAFF.start();
	        							}
	        							else
	        							{
	        								// A one-character (or empty) reply ends the capture
	        								// flow: "2" becomes "10", and any other reply is
	        								// passed through as the act code after extracting the
	        								// archive.
	        								if(tmpEventResult.equals("2")) 
			        				    		actResponse = "10"; //Already Capture
			        				    	else
			        				    	{
			        				    		actResponse = tmpEventResult;
			        				    		FileTar.ExtractFile(pathTar+fileData, pathTar + "FileCapture");
			        				    	}
	        								dataResponse = tmpEventResult;
	        							}
	        							break;
	        						case 11:  //Cap Finger Print
			        				    // Reply "2" becomes act code "10"; any other reply is used
			        				    // directly as the act code, and the raw reply is kept as
			        				    // the payload.
			        				    if(tmpEventResult.equals("2")) 
			        				    	actResponse = "10"; //Already Capture
			        				    else
			        				    	actResponse = tmpEventResult;
			        				    dataResponse = tmpEventResult;
			        				    break;
	        						case 12: //List Video
	        							// The comma-separated list is stored one entry per line in
	        							// ListVideo.txt under the client-ref data folder; the
	        							// payload is always that file name, even when the list was
	        							// empty.
	        							if(tmpEventResult.trim().length()!=0)
	        							{
	        								String sList = tmpEventResult.replace(",", "\r\n");
	        				    			FileUtility.writeDataToFileOnReplace(fileIO.getPathDATA()+clientRef, "ListVideo.txt", sList);
	        				    			actResponse = "1"; //Success
	        							}
	        							else
	        								actResponse = "10"; //No video
	        				    		dataResponse = "ListVideo.txt";
	        				    		break;
	        						case 13: //List Slide
	        							// Same handling as the video list, written to
	        							// ListSlide.txt.
	        							if(tmpEventResult.trim().length()!=0)
	        							{
	        								String sList = tmpEventResult.replace(",", "\r\n");
	        								FileUtility.writeDataToFileOnReplace(fileIO.getPathDATA()+clientRef, "ListSlide.txt", sList);
	        								actResponse = "1"; //Success
	        							}
	        							else
	        								actResponse = "10"; //No slide
	        				    		dataResponse = "ListSlide.txt";
	        				    		break;
	        						case 21:
	        				    	case 40: //Download Upload 1 Finger
	        				    		// lTPL is the character position of the second finger
	        				    		// marker: 403 for command 21 and 836 for command 40.
	        				    		int lTPL = 403;
	        				    		if(cmd == 40)lTPL = 836;
	        				    		// Only replies of these two byte lengths are saved; the
	        				    		// first 16 characters are the ID used to name the template
	        				    		// file, and the payload is that ID, two checkFinger
	        				    		// results (characters 17 and lTPL), and the last 14
	        				    		// characters of the reply.
	        				    		if(byteEventResult.length == 1668 || byteEventResult.length == 802)
	        				    		{	
	        				    			String eID = tmpEventResult.substring(0, 16);
	        				    			fileIO.writeByteArrayToTPL(byteEventResult, eID, fileIO.getPathTPL());
	        				    			actResponse = "1"; //Success
	        				    			dataResponse = eID;
	        				    			dataResponse += (fileIO.checkFinger(tmpEventResult.substring(17, 18)));
	        				    			dataResponse += (fileIO.checkFinger(tmpEventResult.substring(lTPL, lTPL+1)));
	        				    			dataResponse += (tmpEventResult.substring(tmpEventResult.length()-14, tmpEventResult.length())); //Date
	        				    		}
	        				    		else if(tmpEventResult.equals("1"))
	        				    		{
	        				    			actResponse = "10"; //Not Found
	        				    			dataResponse = tmpEventResult;
	        				    		}
	        				    		break;
	        				    	case 22: //Upload Slide
	        				    		// Any "*" in the reply means the upload failed, so
	        				    		// actResponse stays empty while the reply is still kept as
	        				    		// the payload.
	        				    		if(tmpEventResult.indexOf("*") < 0) //Check Slide
	        				    			actResponse = "1"; //Success
	        				    		dataResponse = tmpEventResult;
	        				    		break;
	        				    	case 23:
	        				    	case 26:
	        				    	case 30:
	        				    	case 31:
	        				    	case 32:
	        				    	case 33:
	        				    	case 34:
	        				    	case 35:
	        				    	case 37:
	        				    	case 39:
	        				    	case 42:
	        				    	case 44:
	        				    	case 50:
	        				    	case 51:
	        				    	case 52:
	        				    	case 53:
	        				    	case 54:
	        				    	case 55:
	        				    	case 58:
	        				    	case 59:
	        				    	case 60:
	        				    	case 61:
	        				    	case 62:
	        				    	case 63:
	        				    	case 64:
	        				    	case 65:
	        				    	case 66:
	        				    	case 69:
	        				    	case 70:
	        				    	case 78:
	        				    	case 79:
	        				    	case 80:
	        				    	case 91:
	        				    	case 93:
	        				    	case 95:
	        				    		// For these commands the device's reply is itself the act
	        				    		// code; only a "1" gets a JSON success message as the
	        				    		// payload, and other codes are described when the result
	        				    		// is persisted.
	        				    		actResponse = tmpEventResult;
	        				    		if(actResponse.equals("1"))
	        				    			dataResponse = JSonUtil.getResultMessageToJson(TAFFCommand.getActResponseDescription(actResponse), jobDescription);
	        				    		break;
	        				    	case 24:
	        				    	case 71:
	        				    	case 73:
	        				    	case 74:
	        				    	case 75:
	        				    	case 77:
	        				    	case 86:
	        				    	case 87:
	        				    	case 92:
	        				    		// These commands count as successful whenever a normal
	        				    		// reply arrives, and the raw reply becomes the payload.
	        				    		actResponse = "1"; //Success
	        				    		dataResponse = tmpEventResult;
	        				    		break;
	        				    	case 25: //Cap and Upload 1 Finger
	        				    	case 41: //Cap and Upload 2 Finger
	        				    		// lTPL is the full template size being rebuilt: 802 bytes
	        				    		// for command 25 and 1668 for command 41.
	        				    		lTPL = 802;
	        				    		if(cmd == 41)lTPL = 1668;
	        				    		// Only replies of these two lengths are assembled into a
	        				    		// template; a one-character reply means time out ("0") and
	        				    		// any other length leaves actResponse empty.
	        				    		if(tmpEventResult.length() == 385 || tmpEventResult.length() == 818)
	        				    		{
	        				    			//Check Config Scan / Hand
	        				    			String eID = recive.getCardID();
	        				    			// fg is the reply's first character followed by the
	        				    			// job's finger value; these bytes are placed just
	        				    			// before the reply's data.
	        				    			String fg = tmpEventResult.substring(0, 1) + recive.getFinger();
	        				    			String fgDate = DatetimeUtil.getCurrentDtBase();
	        				    			byte[] gen_data = new byte[lTPL];	        				    			
	        				    			// The buffer allocated above is replaced by the
	        				    			// template returned for this ID, which must be at
	        				    			// least lTPL bytes long for the writes below.
	        				    			gen_data = fileIO.getDataIDTemplate(eID, lTPL-16);
	        				    			int index = 16;
	        				    			// Hand "1" writes at offset 16; otherwise the data
	        				    			// goes after the first block, e.g. a 385-character
	        				    			// reply starts at 385 + 17 = 402.
	        				    			if(!recive.getHand().equals("1")) index = tmpEventResult.length()+17;
	        				    			for(int i = 0 ; i < fg.getBytes().length ; i++)
	        				    			{
	        				    				gen_data[index] = (byte)(fg.getBytes()[i] & 0xff);
	        				    				index++;
	        				    			}
	        				    			// Copies reply bytes from index 1 onward, since index
	        				    			// 0 was already placed as part of fg.
	        				    			for(int i = 1 ; i < tmpEventResult.length() ; i++)
	        				    			{
	        				    				gen_data[index] = (byte)(byteEventResult[i] & 0xff);
	        				    				index++;
	        				    			}
	        				    			// The current timestamp always occupies the last 14
	        				    			// bytes; for command 25 that is offsets 788 to 801.
	        				    			index = lTPL-14;
	        				    			for(int i = 0 ; i < fgDate.getBytes().length ; i++)
	        				    			{
	        				    				gen_data[index] = (byte)(fgDate.getBytes()[i] & 0xff);
	        				    				index++;
	        				    			}
	        				    			//Write File TPL
	        				    			String blankTPL = StringUtil.padStr("", lTPL, '*', true); 
	        				    			// A template that is still all '*' holds no data, so
	        				    			// it is not written; the act code is "1" either way.
	        				    			if(!new String(gen_data).equals(blankTPL))
	        				    				fileIO.writeByteArrayToTPL(gen_data, eID, fileIO.getPathTPL());	
	        				    			actResponse = "1"; //Success
	        				    			dataResponse = eID + fg + fgDate;
	        				    		}
	        				    		else if(tmpEventResult.length()==1)
		        				    		actResponse = "0"; //Time out
	        				    		break;
	        				    	case 27: //Get Counter
	        				    	case 43: //Get Totcounter
	        				    		// Replies of 40 or more characters succeed: the payload is
	        				    		// the first 37 characters, plus characters 40-42 when the
	        				    		// reply is 815 or 1681 long.
	        				    		if(tmpEventResult.length()>=40) 
	        				    		{
	        				    			actResponse = "1"; //Success
	        				    			dataResponse = tmpEventResult.substring(0, 37); //Get 37 Lenght
	        				    			if(tmpEventResult.length()==815 || tmpEventResult.length()==1681)
	        				    				dataResponse += tmpEventResult.substring(40, 43);
	        				    		}
	        				    		else
	        				    		{
	        				    			actResponse = "0"; //Time out
	        				    			dataResponse = tmpEventResult;
	        				    		}
	        				    		break;
	        				    	case 28: //Download Transaction Data
	        				    		// A 736-character reply is a 16-character serial number
	        				    		// followed by 720 bytes of transaction data.
	        				    		if(tmpEventResult.length()==736)
	        				    		{
	        				    			actResponse = "1"; //Success
	        				    			dataResponse = tmpEventResult.substring(0, 16); //Serial Number
        				    				//Generate 90 rows
	        				    			byte[] bdata = new byte[720];
	        				    			// Copies the bytes after the serial; the hex check
	        				    			// below requires all 720 bytes to have been filled,
	        				    			// since 720 bytes give 1440 hex characters.
	        				    			for(int i = 0; i < byteEventResult.length-16; i++)
	        				    				bdata[i] = byteEventResult[i+16];
	        				    			String data = StringUtil.byteToHex(bdata);
	        					    		if(data.length()==1440)
	        					    		{
	        					    			String dataTrans = "";
		        				    			int x = 16;
		        				    			int n = 0;
		        				    			// Cuts the hex into 90 lines of 16 characters: k = 1
		        				    			// takes 0-16, k = 2 takes 16-32, and k = 90 ends at
		        				    			// 1440.
		        				    			for(int k = 1; k <= 90; k ++ )
		        				    			{
		        				    				dataTrans += data.substring(n, x*k);
		        				    				dataTrans += "\r\n";
		        				    				n = x*k;
		        				    			}
		        				    			
		        				    			fileIO.writeDataTransactionOnCard(clientRef, dataResponse, dataTrans);
	        					    		}
	        				    		}
	        				    		else
	        				    		{
	        				    			actResponse = "0"; //Time out
	        				    			dataResponse = tmpEventResult;
	        				    		}
	        				    		break;
	        				    	case 29: //Set Transaction Flag		  
	        				    		// Only a reply of "0" counts as time out; any other reply,
	        				    		// including an empty one, is treated as success.
	        				    		if(tmpEventResult.equals("0"))
	        				    			actResponse = "0"; //Time out
	        				    		else
	        				    			actResponse = "1"; //Success
	        				    		dataResponse = tmpEventResult;
	        				    		break;
	        				    	case 45: // Get Employee Information
				        			case 81: // Today Employee Information
				        				// Only replies of these two lengths are parsed into
				        				// employee info and returned as JSON; "0" becomes "10",
				        				// and any other length leaves actResponse empty.
				        				if(tmpEventResult.length() == 891 || tmpEventResult.length() == 1757)
				        				{
				        					TAFFEmployeeInfo infoObj = new TAFFEmployeeInfo();
				        					infoObj.SetTAFFEmployeeInfo(tmpEventResult, byteEventResult);				        					
				        					actResponse = "1"; //Success
				        					dataResponse = JSonUtil.getTAFFEmployeeInfoJSon(infoObj);
				        				}
				        				else if(tmpEventResult.equals("0"))
					        				actResponse = "10"; //Command no effect
				        				break;
	        				    	case 56: //Upload Data Record
	        				    		// Both counters default to "******" so a failed or
	        				    		// malformed reply still yields a 12-character summary.
	        				    		String success_rec = StringUtil.padStr("*", 6, '*', true);
	        				    		String total_rec = StringUtil.padStr("*", 6, '*', true);
	        				    		// The reply is read as "status,success count,total count";
	        				    		// a status of "1" pads each count to 6 characters with
	        				    		// '0'.
	        				    		String[] tmpResult = tmpEventResult.trim().split(",");
	                        			if(tmpResult.length>0)
	                        			{
	                        				if(tmpResult[0].trim().equals("1"))
	                        				{
	                        					int isProcess = 0;
	                        					if(tmpResult[1].trim() != null)
	                        					{
	                        						success_rec = StringUtil.padStr(tmpResult[1].trim(), 6, '0', true);
	                        						try{
	                        							// A success count that does not parse leaves
	                        							// isProcess at 0, so no conversion is started.
	                        							isProcess = Integer.parseInt(success_rec);
	                        						}catch(Exception ex){}
	                        					}
	                        					if(tmpResult[2].trim() != null)
	                        						total_rec = StringUtil.padStr(tmpResult[2].trim(), 6, '0', true);
	        				    				actResponse = "1"; //Success	
	        				    				// The payload puts the total count first and the
	        				    				// success count second, each 6 characters; e.g.
	        				    				// "1,25,30" gives the padded 30 followed by the
	        				    				// padded 25, and starts a conversion because 25 is
	        				    				// above 0.
	        				    				dataResponse = total_rec + success_rec; //Save File Log Summary Convert Data
	        				    				//Convert Data Record
	        				    				if(isProcess>0)
	        				    				{
	        				    					try {
	        				    						new ConvertDataFormat(this.guiCenter, this.fileIO, this.sqLite, recive, "REC", dataResponse).start();
	        				    					} catch (Exception e) {
	        				    						log.error("ConvertDataFormat Start Thread Exception:" + e.getMessage());
	        				    						e.printStackTrace();
	        				    					}
	        				    				}
	                        				}
	                        				else if(tmpResult[0].trim().equals("0"))
	                        				{
	                        					actResponse = "0"; //Time out		
	                        					dataResponse = total_rec + success_rec; //Save File Log Summary Convert Data
	                        				}
	                        			}
	                        			else
	                        			{
	                        				actResponse = "0"; //Time out
	                        				dataResponse = total_rec + success_rec; //Save File Log Summary Convert Data
	                        			}
	        				    		break;
	        				    	case 57: //Upload Data for Dummy
	        				    		// Reply "1" starts the dummy data conversion in the
	        				    		// background and reports a fixed payload; "0" reports time
	        				    		// out with "******"; any other reply leaves actResponse
	        				    		// empty.
	        				    		if(tmpEventResult.trim().equals("1"))
	        				    		{
	        				    			//Convert Data Dummy
	        				    			try {
	        				    				new ConvertDataFormat(this.guiCenter, this.fileIO, this.sqLite, recive, "DUM", dataResponse).start();
	        				    			} catch (Exception e) {
	        				    				log.error("ConvertDataFormat Start Thread Exception:" + e.getMessage());
	        				    				e.printStackTrace();
	        				    			}
	        				    			actResponse = "1"; //Success
	        				    			dataResponse = "100000";
	        				    		}
	        				    		else if (tmpEventResult.trim().equals("0"))
	        				    		{
	        				    			actResponse = "0"; //Time out		
	        				    			dataResponse = StringUtil.padStr("", 6, '*', true);
	        				    		}
	        				    		break;
                            		case 72: //Renew Web Service ID
                            			// As in the shared case list, the reply is the act code;
                            			// on "1" the TAFF ID saved in the config database is also
                            			// changed to the requested value for this device's serial
                            			// number.
                            			actResponse = tmpEventResult;
                            			if(actResponse.equals("1"))
                            			{
	                            			dataResponse = JSonUtil.getResultMessageToJson(TAFFCommand.getActResponseDescription(actResponse), jobDescription);
                            				//Update Taff ID in configdb
	                        				DBTaffInfo dbInfo = new DBTaffInfo();
	                        				dbInfo.setTaffid(recive.getDataRequest());
	                        				dbInfo.setSerialno(recive.getSyncJobInfo().getDevice_sn());
	                        				sqLite.updateTaffIDBySerialNo(dbInfo);
                            			}
                            			break;
                            		case 76: //Get TAFF Device Information
                            			// Any normal reply is parsed into device info and reported
                            			// as success; nothing here checks the reply's length or
                            			// content.
                            			TAFFDeviceInfo infoObj = new TAFFDeviceInfo();
                            			infoObj.SetTAFFDeviceInfo(tmpEventResult);	
	        				    		actResponse = "1"; //Success
	        				    		dataResponse = JSonUtil.getTAFFInfoJSon(infoObj);
	        				    		break;
	        				    	case 88: //Download Admin list
	        				    		// A non-blank reply is saved as-is to ListAdmin.txt in the
	        				    		// client-ref folder; the payload names that file in both
	        				    		// outcomes.
	        				    		if(tmpEventResult.trim().length()!=0)
	        				    		{
	        				    			FileUtility.writeDataToFileOnReplace(fileIO.getPathDATA()+clientRef, "ListAdmin.txt", tmpEventResult);
	        				    			actResponse = "1"; //Success	        		
	        				    		}
	        							else
	        								actResponse = "10"; //No admin list
	        				    		dataResponse = "ListAdmin.txt";
	        				    		break;
	        				    	case 89: //Get Employee list
	        				    		// The reply only signals availability; the list itself is
	        				    		// read from EMPLOYEE_LIST.txt in the folder named by the
	        				    		// client identifier (not clientRef) and split into lines
	        				    		// on "\r".
	        				    		if(tmpEventResult.trim().length()!=0 && !tmpEventResult.equals("0"))
	        				    		{
	        				    			String filePath = fileIO.getPathDATA()+ client +  "\\" + "EMPLOYEE_LIST.txt";
	        				    			String fullTxt = FileUtility.readLineFileToString(filePath);
	        				    			String[] dataList = fullTxt.split("\r");
	        				    			String lastUpdateJSon = "";
	        				    			// For the last-update sync code, the config
	        				    			// last-update rows for this client IP are added as
	        				    			// JSON shaped {config_name: {"last_update_utc":
	        				    			// value}}; lookup or JSON failures are only printed,
	        				    			// leaving the string empty.
	        				    			if(recive.getSyncJobInfo().getSync_code().equals(MasterTimeCommand.hanvon_vf1000_get_last_update))
	        				    			{
	        				    				try {
													ConfigLastUpdateObj[] lastUpdateinfo = sqLite.selectConfigLastUpdate(recive.getClientIP());
													if(lastUpdateinfo!=null)
													{
														//last_update_utc
														JSONObject jsonObj = new JSONObject();
														for(int i = 0; i < lastUpdateinfo.length; i++)
														{
															JSONObject lastUpdateObj = new JSONObject();
															lastUpdateObj.put("last_update_utc", lastUpdateinfo[i].getLast_update_utc());
															jsonObj.put(lastUpdateinfo[i].getConfig_name(), lastUpdateObj);
														}
														lastUpdateJSon = jsonObj.toString();
													}
												} catch (JSONException e) {
													e.printStackTrace();
												} catch (Exception e) {
													e.printStackTrace();
												}
	        				    			}
	        				    			
	        				    			actResponse = "1"; //Success	 
	        				    			dataResponse = JSonUtil.getTAFFEmployeeList(dataList, lastUpdateJSon);			
	        				    		}
	        							else
	        								actResponse = "10"; //No Employee list
	        				    		break;
	        				    	case 94: //Download Authority list
	        				    		// Same pattern as the employee list, reading
	        				    		// AUTHORITY_LIST.txt and pairing it with the authority
	        				    		// last-update value for this client IP.
	        				    		if(tmpEventResult.trim().length()!=0 && !tmpEventResult.equals("0"))
	        				    		{	        				    			
	        				    			String filePath = fileIO.getPathDATA()+ client +  "\\" + "AUTHORITY_LIST.txt";
	        				    			String fullTxt = FileUtility.readLineFileToString(filePath);
	        				    			String[] dataList = fullTxt.split("\r");
	        				    			actResponse = "1"; //Success	
	        				    			String lastupdate = sqLite.getConfigLastUpdate(recive.getClientIP(), LabelUtil.keyAuthority);
	        				    			dataResponse = JSonUtil.getTAFFAuthorityList(dataList, lastupdate);			
	        				    		}
	        							else
	        								actResponse = "10"; //No Authority list
	        				    		break;
	        				    	// Commands not listed leave actResponse empty, so no result is
	        				    	// written for them.
	        				    	default:
	        				    		break;
	        				            
	        				    }
	        				}
							else
							{
								actResponse = GenerateAct(eventResult.getEventType(), eventResult.getMessageData().trim());
							}
						}
						else if(eventResult.getEventType()==1)
        				{
							// Non-numeric commands and 47/48 take this branch; for A0, 47 and
							// D0-D3 the reply is the act code and the original request becomes the
							// payload.
							if (command.equals("A0") || command.equals("47") || command.equals("D0") || command.equals("D1") 
									|| command.equals("D2") || command.equals("D3"))
        					{
								actResponse = eventResult.getMessageData();
        						dataResponse = recive.getDataRequest();
        					}
        					else if (command.equals("A1") || command.equals("48"))
        					{
        						// A1 and 48 expect exactly "status,count"; the status is the act
        						// code and the count, padded to 6 characters with '0', is the
        						// payload.
        						String[] tmpResult = eventResult.getMessageData().trim().split(",");
                    			if(tmpResult.length == 2)
                    			{
                    				//Response						                    		                    		
                            		actResponse = tmpResult[0].trim();
                            		//Check Count Record must equal 6
                    				dataResponse = StringUtil.padStr(tmpResult[1].trim(), 6, '0', true);
                    				
                    				// On success the downloaded-ID table is written into template
                    				// files on a separate thread, so this job's result does not
                    				// wait for it.
                    				if(actResponse.equals("1")) //Save ID download Employee
                    				{
                    					//Write Employee ID From DownloadID table
                    					try {
                							new WriteTPLDownloadIDTable(this.guiCenter, this.fileIO, clientRef).start();
            							} catch (Exception e) {
            								log.error("WriteTPLDownloadIDTable Start Thread Exception:" + e.getMessage());
            								e.printStackTrace();
            							}
                    				}
                    			}
                    			else
                    			{
                    				// Any other reply shape is a command error, with "******" as
                    				// the count.
                    				actResponse = "11"; //Command error
                    				dataResponse = StringUtil.padStr("*", 6, '*', true);
                    			}
        					}
        				}
            			else
            			{
            				actResponse = GenerateAct(eventResult.getEventType(), eventResult.getMessageData().trim());
            			}
					}
				}
				else
				{
					// sendCommand reported failure, so the client is disconnected and the job
					// fails with act code "2".
					ssMU.disconnectClient(client);
					actResponse = "2"; //Command
				}
        	}
        }
        catch (Exception e) {
        	// Any exception reports "13", except when it has no message and a reply was already
        	// stored; then the reply's event type decides the code through GenerateAct.
        	actResponse = "13"; //ServerOperErr
        	String msgErr = e.getMessage();
        	if(msgErr == null && eventResult != null && eventResult.getMessageData() != null) actResponse = GenerateAct(eventResult.getEventType(), eventResult.getMessageData().trim());
        	log.error("COMToTAFFThread Exception : " + msgErr);
            e.printStackTrace();
        }
                
        //Update Respone to Database
        if(!actResponse.equals(""))
        {
	    	SyncJobInfoObj syncJobInfo = recive.getSyncJobInfo();
			if(actResponse.equals("1")) //Success
			{
				syncJobInfo.setResponse_json(dataResponse); //Success
				syncJobInfo.setIs_response_success(true);
				syncJobInfo.setIs_response_job(true);   
			}
			else //Fail
			{
				syncJobInfo.setResponse_json(JSonUtil.getResultMessageToJson(TAFFCommand.getActResponseDescription(actResponse), jobDescription));				
				syncJobInfo.setIs_response_success(false);
				syncJobInfo.setIs_response_job(true);
			}
			sqLite.updateResponseSyncJobInfo(syncJobInfo);
			// Removes this client IP's in-process marker once the result is stored.
			sqLite.deleteSyncJobInProcess(recive.getClientIP());
	    	if(command.equals("A0") || command.equals("47"))
	    	{
	    	}
        }
	}

	/**
	 * Maps non-normal events to act codes: type 2 (timeout) gives "4"; type 3 (busy) reads the
	 * message as the code of the job keeping the device busy, e.g. "56" gives "7"; anything else
	 * gives "0".
	 */
	private String GenerateAct(int type, String msg)
	{
		String actResponse = "0"; //Time out
		switch (type) {
		case 2:
			return "4"; //TAFF No Response
		case 3:
			if(msg.equals("A0") || msg.equals("47") || msg.equals("03"))
				return "6"; //A0 Disconnecting or Download Employee Process
            else if(msg.equals("A1") || msg.equals("48"))
            	return "15"; //A1 Upload data Process
            else if(msg.equals("37"))
				return "5"; //37 Reset TAFF Process
			else if(msg.equals("56"))
				return "7"; //56 Upload Record Process
			else if(msg.equals("57"))
				return "8"; //57 Upload Dummy Process
			else
				return actResponse;
		default:
			return actResponse;
		}		
	}
		
	/**
	 * Called by the socket manager for the command sent in run(); storing eventResult first is
	 * what lets the wait loop in run() finish, and the rest only builds log output.
	 */
	@Override
	public void CommandResponseEvent(CommandResponseEvent event) 
	{
		eventResult = event;
		String cmdCode = event.getCommandCode();
		String cmdString = TAFFCommand.getCommandName(cmdCode) + "[" + cmdCode + "] TAFF " + event.getClientIdentifier();
		String cmdEvent = " CommandResponseEvent : ";
		switch (event.getEventType()) 
		{
	        case 2:
	        	log.info(cmdString + cmdEvent + "TIMEOUT Thread ID -- > " + this.getId());
	            break;
	        case 3:
	        	log.info(cmdString + cmdEvent + "BUSY Thread ID -- > " + this.getId());
	        	break;
	        default:
	        	break;
	    }
		String msgData = "";
		// For these commands a reply longer than one byte is converted to a display string before
		// logging; shorter replies and other commands log the message text as it is.
		if(cmdCode.equals("81") || cmdCode.equals("45") ||
				cmdCode.equals("21") || cmdCode.equals("40") ||
				cmdCode.equals("25") || cmdCode.equals("41")) //Get Command Data For Log
		{
			if(event.getMessageDataAsByteArray().length > 1)
				msgData = fileIO.covertDisplayDataID(event.getMessageDataAsByteArray());
			else
				msgData = event.getMessageData();
		}
		else 
		{
			msgData = event.getMessageData();
		}
		msgDisplay = "TAFF Response : " + cmdString + " Data --> " + msgData + " [Result : " + event.getEventType() + "]";
		
		//Show Log
		guiCenter.ShowProcess(msgDisplay);
		log.info(msgDisplay);
	}

}
