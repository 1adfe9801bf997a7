/*
 * Takes one received device command, checks and reshapes its payload, and prepares any
 * configuration or template files the device needs. It then either hands the request to a
 * COMToTAFFThread or records a failed sync-job response. run() parses the command code, marks the
 * client IP as having a job in process, and switches on the code to fill the shared
 * COMProtocolInfo with request text or bytes. The synchronized builder methods turn JSON arrays
 * into fixed-row text files and binary ID records, and store each configuration's last-update time
 * in SQLite as they go. When a command is rejected or throws, the in-process mark for that IP is
 * deleted here.
 */
package server.taff;

import com.alibaba.fastjson.JSON;

import golfz.mj.server.socketmanager.ServerSocketManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.imageio.ImageIO;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.mastertime.obj.AccessAuthorityObj;
import server.mastertime.obj.ConfigLastUpdateObj;
import server.mastertime.obj.DataArrayObj;
import server.mastertime.obj.EmployeeObj;
import server.mastertime.obj.FirmwareObj;
import server.mastertime.obj.HardwareInfo;
import server.mastertime.obj.SyncJobInfoObj;
import server.mastertime.obj.TimePeriodObj;
import server.mastertime.obj.TimezoneAccessObj;
import server.mastertime.obj.TimezoneDetailObj;
import server.mastertime.obj.TimezoneObj;
import server.mastertime.util.JSonUtil;
import server.mastertime.util.MasterTimeCommand;
import server.obj.FormatFileID;
import server.util.LabelUtil;
import server.util.TAFFCommand;
import server.utility.encrypt.Base64Utils;
import server.utility.file.FileUtility;
import server.utility.file.Picture;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

/**
 * Each instance carries one received command in recive, and run() works only on that object, so a
 * new thread is built for every command.
 */
public class TAFFServerControlThread extends Thread {

	/**
	 * Collaborators passed in by the creator and handed on unchanged to COMToTAFFThread when the
	 * command is forwarded.
	 */
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private SQLiteManager sqLite = null;
	private ServerSocketManager ssMU = null;
	/**
	 * The received command: run() reads its command, data and client, and writes the outgoing
	 * request (text, bytes, card, hand, finger) back into the same object before passing it on.
	 */
	private COMProtocolInfo recive = null;
	/**
	 * Starts true and is only read or written through isDone and setDone; run() does not change
	 * it.
	 */
	private boolean isDone = true;
	private Logger log = null;

	public TAFFServerControlThread(GuiCenter guiCenter, FileIOManager fileIO, SQLiteManager sqLite, ServerSocketManager ssMU, COMProtocolInfo recive) throws Exception {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.sqLite = sqLite;
		this.ssMU = ssMU;
		this.recive = recive;
		this.log = LogManager.getLogger(this.getClass().getName());
	}

	/**
	 * Nothing happens when recive is null. Otherwise every path ends either by starting a
	 * COMToTAFFThread (tAction true) or by writing a failed response into the sync job.
	 */
	public void run() {
		if (recive != null) {
			try {
				
				String clientRef = recive.getClientRef();
				String reciveData = recive.getDataRecive().trim();
				// Response code used in the failure message. "W" is the untouched default, and
				// branches replace it with codes such as "10", "12", "13", "17" or "A", which
				// TAFFCommand.getActResponseDescription turns into text.
				String actResponse = "W";
				boolean tAction = false;
				// ckCmd selects the numeric switch. Codes 47 and 48, and any command that is not
				// an integer such as "A0" or "D2", go to the string-matched branch further down
				// instead.
				boolean ckCmd = true;

				int cmd = 0;
				try {
					cmd = Integer.parseInt(recive.getCommand());
					if (	cmd == 47 ||
							cmd == 48) {
						ckCmd = false;
					}
				} catch (Exception ex) {
					ckCmd = false;
				}

				// Marks this client IP as busy before any work is done. The failure path and the
				// outer catch remove the mark again; the success path does not remove it here.
				sqLite.insertSyncJobInProcess(recive.getClientIP());

				if (ckCmd) {
					// Product code of the connected device, used to pick the firmware file name in
					// case 37 and the picture size in case 62.
					String ckVer = ssMU.getClientProductCode(recive.getClient());
					switch (cmd) {
					// Deletes earlier capture archives and captured pictures for this client
					// before forwarding; only the first delete result decides tAction.
					case 10:
						tAction = fileIO.checkAndDeleteCFGFileExtension(clientRef, "CAPTURE_PICTURES", ".tar");
						fileIO.checkAndDeleteCFGFileExtension(clientRef, "CAPTURE_PICTURES\\FileCapture", ".jpg");
						recive.setDataRequest(reciveData);
						break;
					case 11:
						tAction = fileIO.checkAndDeleteCFGFileExtension(clientRef, "EMPLOYEE_PICTURES", ".jpg");
						recive.setDataRequest(reciveData);
						break;
					case 12:
						tAction = fileIO.checkAndDeleteCFGFile(clientRef, "ListVideo.txt");
						break;
					case 13:
						tAction = fileIO.checkAndDeleteCFGFile(clientRef, "ListSlide.txt");
						break;
					case 21:
					case 40:
						// The first character (idCRU) is kept and the rest is padded to 16
						// characters. For example "2AB12" becomes "2" plus "AB12" padded to 16, so
						// the request is 17 characters long.
						if (reciveData.length() > 0) {
							String idCRU = reciveData.substring(0, 1); // Get idCRU
							String idCard = StringUtil.padStr(reciveData.substring(1, reciveData.length()), 16, ' ', false);
							recive.setDataRequest(idCRU + idCard);
							tAction = true;
						}
						break;
					case 25:
					case 41:
						// Only an 18-character payload is accepted: characters 0-15 are the card
						// id, 16 is the finger and 17 is the hand. The request sent is card id
						// plus hand (17 characters), and the finger is stored on recive
						// separately. Any other length leaves tAction false.
						if (reciveData.length() > 0 && reciveData.length() == 18) {
							String idCard = StringUtil.padStr(reciveData.substring(0, 16), 16, ' ', false);
							String finger = reciveData.substring(16, 17);
							String hand = reciveData.substring(17, 18);
							recive.setDataRequest(idCard + hand);
							recive.setCardID(idCard);
							recive.setHand(hand);
							recive.setFinger(finger);
							tAction = true;
						}
						break;
					// Codes 26 and 42 never set tAction, so they end in the failure response with
					// the default "W" code.
					case 26:
					case 42:
						break;
					// These commands need no payload handling and are forwarded as they are.
					case 24:
					case 27:
					case 28:
					case 29:
					case 43:
					case 71:
					case 73:
					case 74:
					case 75:
					case 76:
					case 77:
					case 78:
					case 86:
					case 92:
						tAction = true;
						break;
					case 22:
					case 23:
					case 91:
						if (reciveData.length() > 0 ) {
							recive.setDataRequest(reciveData);
							tAction = true;
						}
						break;
					// Cases 32 to 35 and 39 write generated text into the client's CFG file. The
					// builder runs first and records the last-update time in SQLite whether or not
					// the write then succeeds.
					case 32:
						tAction = fileIO.writeDataToCFGFile(clientRef, "TIMEZONE.CFG", getTimeZoneFile(reciveData, recive.getClientIP()));
						break;
					case 33:
						tAction = fileIO.writeDataToCFGFile(clientRef, "UNLOCK.CFG", getTimeUnLockFile(reciveData, recive.getClientIP()));
						break;
					case 34:
						tAction = fileIO.writeDataToCFGFile(clientRef, "HOLIDAY.CFG", getHolidayFile(reciveData, recive.getClientIP()));
						break;
					case 35:
						tAction = fileIO.writeDataToCFGFile(clientRef, "LOCK.CFG", getTimeLockFile(reciveData, recive.getClientIP()));
						break;
					case 37:
						// The firmware file name depends on the product code. An empty name is
						// answered with "10"; with a known name, an empty payload or a failed
						// write is answered with "12".
						String fileFW = TAFFCommand.getFileNameFirmwareType(ckVer);
						if (!StringUtil.isEmpty(fileFW)) {
							if (reciveData.length() > 0) {
								// The payload is JSON whose firmware_base64 field is decoded into
								// raw bytes and written under the firmware file name.
								FirmwareObj firmwareObj = JSON.parseObject(reciveData, FirmwareObj.class);
								reciveData = firmwareObj.getFirmware_base64();
								byte[] firmware = Base64Utils.decode(reciveData.getBytes());
								tAction = fileIO.writeDataToCFGFile(clientRef, fileFW, firmware);
							}
							if (!tAction) {
								actResponse = "12";
							}
						} else {
							actResponse = "10";
							tAction = false;
						}
						break;
					case 39:
						tAction = fileIO.writeDataToCFGFile(clientRef, "TIMEON_OUT4.CFG", getTimeOnOut4File(reciveData, recive.getClientIP()));
						break;
					case 44:
					case 80:
						if (reciveData.length() > 0) {
							// The employee code goes into dataRequest first so that a failure
							// message can name it. The binary ID record is then built. A one-byte
							// result is treated as an error code rather than a record and answered
							// with "17" or "A"; any exception while building is answered with
							// "13".
							EmployeeObj employeeObj = JSON.parseObject(reciveData, EmployeeObj.class);
							recive.setDataRequest(employeeObj.getEmployee_code());
							try {
								byte[] dataID = getDataIDTableFormat(employeeObj, "1", "1", "1", "1");
								if (dataID != null && dataID.length != 1) {
									recive.setDataRequestByte(dataID);
									tAction = true;
								} else {
									if (dataID.toString().equals("7")) {
										actResponse = "17";
									} else {
										actResponse = "A";
									}
								}
							} catch (Exception ex) {
								actResponse = "13";
							}
						}
						break;
					case 45:
					case 81:
						if (reciveData.length() > 0) {
							EmployeeObj employeeObj = JSON.parseObject(reciveData, EmployeeObj.class);
							// The code is prefixed with "A", so the request becomes "A" followed
							// by the employee code padded to 16 characters.
							reciveData = "A" + employeeObj.getEmployee_code();								
							String typeBio = reciveData.substring(0, 1).toUpperCase();// Get Type
							String idCard = StringUtil.padStr(reciveData.substring(1, reciveData.length()), 16, ' ', false);
							if (typeBio.equalsIgnoreCase("A")) {
								recive.setDataRequest(typeBio + idCard);
								tAction = true;
							}
						}
						break;
					case 50:
						// Codes 50 to 59, 61, 88, 89 and 94 only delete stored files for this
						// client, and tAction is the result of that delete.
						tAction = fileIO.checkAndDeleteCFGFile(clientRef, "MURD67.CFG");
						break;
					case 51:
						tAction = fileIO.checkAndDeleteCFGFile(clientRef, "EVENTACT.CFG");
						break;
					case 52:
						tAction = fileIO.checkAndDeleteCFGFile(clientRef, "TIMEZONE.CFG");
						break;
					case 53:
						tAction = fileIO.checkAndDeleteCFGFile(clientRef, "UNLOCK.CFG");
						break;
					case 54:
						tAction = fileIO.checkAndDeleteCFGFile(clientRef, "HOLIDAY.CFG");
						break;
					case 55:
						tAction = fileIO.checkAndDeleteCFGFile(clientRef, "LOCK.CFG");
						break;
					case 56:
						tAction = fileIO.checkAndDeleteCFGFileExtension(clientRef, "REC", ".REC");
						break;
					case 57:
						tAction = fileIO.checkAndDeleteCFGFileExtension(clientRef, "DUM", ".REC");
						break;
					case 58:
						tAction = fileIO.checkAndDeleteCFGFile(clientRef, "Log.txt");
						break;
					case 59:
						tAction = fileIO.checkAndDeleteCFGFile(clientRef, "TIMEON_OUT4.CFG");
						break;
					case 61:
						tAction = fileIO.checkAndDeleteCFGFile(clientRef, "MURD67_2.CFG");
						break;
					case 62:	
						// When the payload is "1", PIC.bmp from the data folder is copied into the
						// client folder, resized to 800x480, or to 480x182 for product "CRU-67".
						// tAction then becomes the ImageIO.write result. An IOException is only
						// logged and leaves tAction true from the line below.
						recive.setDataRequest(reciveData);
						tAction = true;
						if (reciveData.equals("1")) {
							String filePic = "PIC.bmp";
							String fileSRC = fileIO.getPathDATA() + filePic;
							String pathPic = fileIO.getPathDATA() + clientRef + "\\";
							// Removes any earlier picture in the client folder before the new one
							// is written.
							fileIO.checkDirectoryAndDeleteFile(pathPic, filePic);
							try {
								int width = 800;
								int height = 480;
								if (ckVer.equals("CRU-67")) {
									width = 480;
									height = 182;
								}
								BufferedImage originalImage = ImageIO.read(new File(fileSRC));							
								BufferedImage resizeImage = Picture.resizeImage(originalImage, width, height);							
								tAction = ImageIO.write(resizeImage, "bmp", new File(pathPic + filePic));
							} catch (IOException e) {
								log.error("Upload Picture File IOException:"+ e.getMessage());
								e.printStackTrace();
							}
						}
						break;
					case 63:
					case 64:
					case 65:
					case 66:
						recive.setDataRequest(reciveData);
						tAction = true;
						break;
					case 69:
						 // Clears earlier DUM records and then forwards the payload; tAction
						 // reflects only the delete.
						 tAction = fileIO.checkAndDeleteCFGFileExtension(clientRef, "DUM", ".REC");
						 recive.setDataRequest(reciveData);
						break;
					case 70:
						// With no payload, the current time formatted by DatetimeUtil.formatDt is
						// sent instead.
						if (reciveData.length() == 0) {
							recive.setDataRequest(DatetimeUtil.formatDt.format(new Date()));
						} else {
							recive.setDataRequest(reciveData);
						}
						tAction = true;
						break;
					case 72:	
						if (reciveData.length() > 0) {
							HardwareInfo hardwareObj = JSON.parseObject(reciveData, HardwareInfo.class);
							reciveData = hardwareObj.getHardware_code();
							try {
								// The padded code is set before parseInt checks it. A non-numeric
								// code therefore leaves tAction false but still names the code in
								// the failure message. For example, "7" is sent padded to four
								// characters.
								recive.setDataRequest(StringUtil.padStr(reciveData, 4, ' ', false));
								Integer.parseInt(reciveData);
								tAction = true;
							} catch (Exception ex) {
							}
						}
						break;
					case 79:
						if (reciveData.length() > 0) {
							EmployeeObj employeeObj = JSON.parseObject(reciveData, EmployeeObj.class);
							reciveData = employeeObj.getEmployee_code();
							recive.setDataRequest(StringUtil.padStr(reciveData, 16, ' ', false));
							tAction = true;
						}
						break;
					case 87:
						if (reciveData.length() > 0) {
							String typeAction = reciveData.substring(0, 1);// Get type action
							String idCard = StringUtil.padStr(reciveData.substring(1, reciveData.length()), 16, ' ', false);
							recive.setDataRequest(typeAction + idCard);
							tAction = true;
						}
						break;
					case 88:
						tAction = fileIO.checkAndDeleteCFGFile(clientRef, "ListAdmin.txt");
						break;
					case 89:
						tAction = fileIO.checkAndDeleteCFGFile(clientRef, "EMPLOYEE_LIST.txt");
						break;
					case 93:
						// A payload of "0" sends an empty request; any other payload sends the
						// work code read from SQLite.
						if (reciveData.equals("0")) {
							recive.setDataRequest("");
						} else {
							recive.setDataRequest(sqLite.getWorkCode());
						}
						tAction = true;
						break;
					case 94:
						tAction = fileIO.checkAndDeleteCFGFile(clientRef, "AUTHORITY_LIST.txt");
						break;
					case 95:
						if (reciveData.length() > 0) {
							DataArrayObj dataObj = JSON.parseObject(reciveData, DataArrayObj.class);
							// Only a list with total above zero is written to AUTHORITY_LIST.txt,
							// and its last-update time is then stored under keyAuthority. A zero
							// total is answered with "10", and an empty payload leaves tAction
							// false with "W".
							if (dataObj.getTotal() > 0) {
								tAction = fileIO.writeDataToCFGFile(clientRef, "AUTHORITY_LIST.txt", getAuthorityFile(dataObj.getData(), recive.getClientIP()));
								ConfigLastUpdateObj dbInfo = new ConfigLastUpdateObj();
								dbInfo.setDevice_ip(recive.getClientIP());// Key: device_ip
								dbInfo.setConfig_name(LabelUtil.keyAuthority);// Key: config_name
								dbInfo.setLast_update_utc(dataObj.getLast_update_utc());
								sqLite.insertConfigLastUpdate(dbInfo);
							} else {
								actResponse = "10";
							}
						}
						break;
					default:
						break;
					}
				} else {
					// "A0"/"47" build the ID upload, "A1"/"48" delete every stored ID file for the
					// client, and "D0" to "D3" forward the payload as is. Any other string command
					// leaves tAction false.
					if (recive.getCommand().equals("A0") ||
						recive.getCommand().equals("47")) {
						tAction = comCreateUploadID();
					} else if (recive.getCommand().equals("A1") ||
						recive.getCommand().equals("48")) {
						fileIO.checkAndDeleteCFGFileAll(clientRef, "ID");
						tAction = true;
					} else if (recive.getCommand().equals("D0") ||
							recive.getCommand().equals("D1") ||
							recive.getCommand().equals("D2") ||
							recive.getCommand().equals("D3")) {
						recive.setDataRequest(reciveData);
						tAction = true;
					}
				}
	
				if (tAction) {
					try {
						// The same collaborators and recive object go to the new thread; a failure
						// to start it is only logged.
						COMToTAFFThread comToTAFF = new COMToTAFFThread(guiCenter, fileIO, sqLite, ssMU, recive);
						comToTAFF.start();
					} catch (Exception ex) {
						log.error("COMToTAFFThread Start Thread Exception:"+ ex.getMessage());
						ex.printStackTrace();
					}
					if (!(	recive.getCommand().equals("A0") ||
							recive.getCommand().equals("47")) && 
							actResponse.equals("W")) {
						actResponse = "0";
					}
				} else {
					// Return Fail
					SyncJobInfoObj syncJobInfo = recive.getSyncJobInfo();
					String jobDescription = recive.getClientIP() + ": " + MasterTimeCommand.getCommandDescription(recive.getSyncJobInfo().getSync_code());
					// Add task description if present
					if (!StringUtil.isEmpty(recive.getDataRequest())) {						
						jobDescription = jobDescription + " " + recive.getDataRequest();
					}
					syncJobInfo.setResponse_json(JSonUtil.getResultMessageToJson(TAFFCommand.getActResponseDescription(actResponse), jobDescription));
					syncJobInfo.setIs_response_success(false);
					syncJobInfo.setIs_response_job(true);
					sqLite.updateResponseSyncJobInfo(syncJobInfo);
					sqLite.deleteSyncJobInProcess(recive.getClientIP());
				}

			} catch (Exception ex) {
				// Any exception, including one thrown in the failure path itself, clears the
				// in-process mark so the IP is not left marked busy.
				sqLite.deleteSyncJobInProcess(recive.getClientIP());
				log.error("TAFFServerControlThread Run Exception:" + ex.getMessage());
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Builds the binary ID table record for one employee through FormatFileID. MU, CRU1 and CRU2
	 * update flags come from the arguments, issue is set to "1", and both time codes start as
	 * "**".
	 */
	public synchronized byte[] getDataIDTableFormat(EmployeeObj employeeObj, String mu, String c1, String c2, String typeID) {
		byte[] result = null;
		
		// cmd is fixed at "44", so the template length below is 1652 bytes and the record is
		// produced in the "44" layout.
		String cmd = "44";
		FormatFileID iddata = new FormatFileID();
		iddata.setUpdateMU(mu);
		iddata.setUpdateCRU1(c1);
		iddata.setUpdateCRU2(c2);
		iddata.setTimeCode1("**");
		iddata.setTimeCode2("**");
		iddata.setIdCard(employeeObj.getEmployee_code());
		iddata.setIssue("1");
		iddata.setPinCode(employeeObj.getPin_code());
		
		//Set Start Date/Time & End Date/Time
		String startDateTime = employeeObj.getTime_attendance_start_datetime();// 2018-02-14 14:30:00
		String endDateTime = employeeObj.getTime_attendance_end_datetime();// 2018-02-15 15:30:00
		// Only values exactly 19 characters long are split; any other length leaves the start or
		// expire fields unset here.
		if (startDateTime.length() == 19) {
			String startDate = startDateTime.substring(0, 4) + startDateTime.substring(5, 7) + startDateTime.substring(8, 10);// 20180214
			String startTime = startDateTime.substring(11, 13) + startDateTime.substring(14, 16);// 1430
			iddata.setStartDate(startDate);
			iddata.setStartTime(startTime);
		}
		if (endDateTime.length() == 19) {
			String endDate = endDateTime.substring(0, 4) + endDateTime.substring(5, 7) + endDateTime.substring(8, 10);// 20180215
			String endTime = endDateTime.substring(11, 13) + endDateTime.substring(14, 16);// 1530
			iddata.setExpireDate(endDate);
			iddata.setExpireTime(endTime);
		}
		
		//Check Last DateTime Update
		String id_last_update = "";
		String tz_last_update = "";
		String last_update = "";
		if (!employeeObj.getLast_update_utc().isEmpty()) {
			try {
				Date last_updated_utc = DatetimeUtil.formatDateTimeTZ.parse(employeeObj.getLast_update_utc());// 2013-09-29 18:46:19.117-04:00
				id_last_update = DatetimeUtil.formatDateTime.format(last_updated_utc);
				last_update = DatetimeUtil.formatDtBase.format(last_updated_utc);
				iddata.setDateData(last_update);
			} catch (Exception ex) {
			}
		}
		
		//Get Use Finger
		iddata.setUseFinger(employeeObj.getIdentify_mode());

		//Get Name
		iddata.setIdName(employeeObj.getName());

		//Get Card Number
		iddata.setUseSNCard("");
		String snCard = "";
		if (!employeeObj.getCard_serial_number().isEmpty()) {
			snCard = employeeObj.getCard_serial_number();
		}
		// A 14-character serial is split 8+2+4: characters 0-7 go to SNCard, 8-9 to Blank1 and
		// 10-13 to Blank2, with length flag "2". Any other length, including empty, is stored
		// whole with flag "1".
		if (snCard.length() == 14) {
			iddata.setSNCard(snCard.substring(0, 8));
			iddata.setBlank1(snCard.substring(8, 10));
			iddata.setBlank2(snCard.substring(10,14));
			iddata.setLenSNCard("2"); // Show 14 Char Card ID
		} else {
			iddata.setSNCard(snCard);
			iddata.setBlank1("");
			iddata.setBlank2("");
			iddata.setLenSNCard("1"); //Show 8 Char Card ID
		}
		
		//Get Timezone
		String timezoneList = employeeObj.getTimezone_list();
		// Each entry whose code is 1 to 20 sets TimeCode1, so the last valid entry wins. An entry
		// with an empty code still takes part in the date check, while non-numeric or out-of-range
		// codes are skipped. TimeCode2 stays "**".
		if (!timezoneList.toString().equals("[]")) {
			try {
				JSONArray jsonArrayTimezoneObj = new JSONArray(employeeObj.getTimezone_list());
				for (int i = 0; i < jsonArrayTimezoneObj.length(); i++) {
					TimezoneObj timezoneObj = JSON.parseObject(jsonArrayTimezoneObj.get(i).toString(), TimezoneObj.class);
					boolean isTimezone = false;
					String timeCode = timezoneObj.getTimezone_code();
					if (StringUtil.isEmpty(timeCode)) {
						isTimezone = true;
					} else {
						try {
							int timeid = Integer.parseInt(timeCode);
							if (timeid >= 1 && timeid <=20) { //Accept 1-20 
								isTimezone = true;
								iddata.setTimeCode1(timeCode);
							}
						} catch (Exception e) {
						}
					}
					if (isTimezone) {
						//Check Last DateTime Update
						if (!timezoneObj.getLast_update_utc().isEmpty()) {
							try {
								Date last_updated_utc = DatetimeUtil.formatDateTimeTZ.parse(timezoneObj.getLast_update_utc());// 2013-09-29 18:46:19.117-04:00
								tz_last_update = DatetimeUtil.formatDateTime.format(last_updated_utc);
								// When compareDateTime holds for the timezone time against the
								// employee time, the timezone's time replaces last_update and
								// DateData. Each entry is compared with the employee time rather
								// than the previous winner, so the last qualifying entry decides.
								if (DatetimeUtil.compareDateTime(tz_last_update, id_last_update, false)) {
									// Take New Timezone Last DateTime
									last_update = DatetimeUtil.formatDtBase.format(last_updated_utc);
									iddata.setDateData(last_update);
								}
							} catch (Exception e) {
							}
						}
					}
				}
			} catch (Exception ex) {
			}
		}
		
		int lenTPL = 786;
		if (cmd.equals("44")) {
			lenTPL = 1652;
		}
		// Building the template also writes it to the TPL folder as a side effect.
		iddata.setTemplate(getTemplateBase64(lenTPL, employeeObj.getEmployee_code(), employeeObj.getFingerprint_1(), employeeObj.getFingerprint_2(), last_update));
		result = iddata.GetDataIDTableToByte(cmd);
		return result;
	}
	
	/**
	 * Lays two fingerprint templates into a fixed buffer. lenFinger = (lenTPL - 18) / 2, so for
	 * 1652 it is (1652 - 18) / 2 = 817 bytes per finger, leaving 18 bytes for the two 2-byte
	 * markers and the date text. A finger that decodes to nothing gets marker "**" and filler from
	 * fileIO.getFingerStar. Bytes that are not copied stay zero.
	 */
	public synchronized byte[] getTemplateBase64(int lenTPL, String idcard, String base64Finger1, String base64Finger2, String fingerUpdate) {
		byte[] arrTemplate = new byte[lenTPL];
		// Layout: "30" + finger 1 + "31" + finger 2 + finger date
		int lenFinger = (lenTPL - 18) / 2;
		try {
			byte[] security1 = "30".getBytes(); //Start Finger 1
			byte[] finger1 = Base64Utils.decode(base64Finger1.getBytes());
			byte[] security2 = "31".getBytes(); //Start Finger 2;
			byte[] finger2 = Base64Utils.decode(base64Finger2.getBytes());
			byte[] fingerDate = fingerUpdate.getBytes();
			if (finger1.length == 0) {
				security1 = "**".getBytes();
				finger1 = fileIO.getFingerStar(lenFinger);
			}
			if (finger2.length == 0) {
				security2 = "**".getBytes();
				finger2 = fileIO.getFingerStar(lenFinger);
			}
			// Pieces are copied back to back at running offsets. An exception, such as a decoded
			// finger too long to fit, stops the copy; the buffer is then returned as filled so far
			// and is not written to disk.
			System.arraycopy(security1, 0, arrTemplate, 0, security1.length);
			System.arraycopy(finger1, 0, arrTemplate, security1.length, finger1.length);
			System.arraycopy(security2, 0, arrTemplate, security1.length + finger1.length, security2.length);
			System.arraycopy(finger2, 0, arrTemplate, security1.length + finger1.length + security2.length, finger2.length);
			System.arraycopy(fingerDate, 0, arrTemplate, security1.length + finger1.length + security2.length + finger2.length,	fingerDate.length);
			// The finished buffer is saved as the employee's TPL file under idcard in the TPL
			// folder.
			fileIO.writeByteArrayToTPL(arrTemplate, idcard, fileIO.getPathTPL());
		} catch (Exception ex) {
		}
		return arrTemplate;
	}
	
	/**
	 * Writes one CRLF-terminated row per employee: the code padded to 16, the timezone padded to 2
	 * with '*', then start and end in formatDtBaseShort form, or 12 '*' each when absent. With no
	 * period, a row is 16 + 2 + 24 = 42 characters before CRLF. Only the last entry of
	 * access_control_datetime counts, because the inner loop overwrites both times. A parse error
	 * returns the rows built so far.
	 */
	public synchronized String getAuthorityFile(String json, String clientIP) {
		String result = "";

		try {
			// Loop Object for show data
			JSONArray jsonArrayObj = new JSONArray(json);
			for (int i = 0; i < jsonArrayObj.length(); i++) {
				AccessAuthorityObj authorityObj = JSON.parseObject(jsonArrayObj.get(i).toString(), AccessAuthorityObj.class);
				String employee_code = authorityObj.getEmployee_code();
				String timezone_code = authorityObj.getTimezone_code();
				authorityObj.getAccess_control_datetime();
				String start_datetime = "";
				String end_datetime = "";				
				JSONArray timeJsonArrayObj = new JSONArray(authorityObj.getAccess_control_datetime());
				for (int j = 0; j < timeJsonArrayObj.length(); j++) {
					TimezoneAccessObj timezoneAccessObj = JSON.parseObject(timeJsonArrayObj.get(j).toString(), TimezoneAccessObj.class);
					start_datetime = timezoneAccessObj.getAccess_control_start_datetime();// 2013-09-29T18:44:00
					end_datetime = timezoneAccessObj.getAccess_control_end_datetime();// 2016-09-29T18:44:00
				}
				if (!StringUtil.isEmpty(start_datetime)) {
					start_datetime = DatetimeUtil.formatDtBaseShort.format(DatetimeUtil.formatDateTimeT.parse(start_datetime));
				} else {
					start_datetime = StringUtil.padStr(start_datetime, 12, '*', false);
				}
				if (!StringUtil.isEmpty(end_datetime)) {
					end_datetime = DatetimeUtil.formatDtBaseShort.format(DatetimeUtil.formatDateTimeT.parse(end_datetime));
				} else {
					end_datetime = StringUtil.padStr(end_datetime, 12, '*', false);
				}
				result = result 
								+ StringUtil.padStr(employee_code, 16, ' ', false) // TaffID
								+ StringUtil.padStr(timezone_code, 2, '*', false) // Timezone
								+ start_datetime // Start DateTime
								+ end_datetime // End DateTime
								+ "\r\n";														
			}
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Builds TIMEZONE.CFG as 160 rows, 20 codes times 8 day types. Each period is turned into text
	 * by subTimeToStr and followed by "**". A filled row is the code and day type as received,
	 * then the periods, then the line end.
	 */
	public synchronized String getTimeZoneFile(String json, String clientIP)	{
		String result = "";

		try {

			int index = 20 * 8; // 20 Code Of 8 Day Type (160 Row)
			String[] timezone = new String[index];

			DataArrayObj dataObj = JSON.parseObject(json, DataArrayObj.class);// Get Data Array Object
			// Loop Object for show data
			JSONArray jsonArrayObj = new JSONArray(dataObj.getData());
			for (int i = 0; i < jsonArrayObj.length(); i++) {				
				TimezoneObj timezoneObj = JSON.parseObject(jsonArrayObj.get(i).toString(), TimezoneObj.class);
				String timecode = timezoneObj.getTimezone_code();
				int timeid = 1;
				try {
					timeid = Integer.parseInt(timecode);
				} catch (Exception e) {
					timeid = 0;
				}

				if (timeid >= 1 && timeid <=20) { //Accept 1-20 

					JSONArray jsonTimeArrayObj = new JSONArray(timezoneObj.getTimezone_detail());
					for (int j = 0; j < jsonTimeArrayObj.length(); j++) {
						TimezoneDetailObj timezoneDetailObj = JSON.parseObject(jsonTimeArrayObj.get(j).toString(), TimezoneDetailObj.class);
						// A day type that is not a number is placed as day 1, but its row still
						// starts with the original text.
						String day_type = timezoneDetailObj.getDay_type_id();
						int dayid = 1;
						try {
							dayid = Integer.parseInt(day_type);
						} catch (Exception e) {
							dayid = 1;
						}
						
						String time = "";
						
						JSONArray jsonPeriodArrayObj = new JSONArray(timezoneDetailObj.getTime_period());
						for (int k = 0; k < jsonPeriodArrayObj.length(); k++) {
							TimePeriodObj timePeriodObj = JSON.parseObject(jsonPeriodArrayObj.get(k).toString(), TimePeriodObj.class);
							String tmpTime = timePeriodObj.getTime_start() + "=" + timePeriodObj.getTime_end();
							time = time + StringUtil.subTimeToStr(tmpTime) + "**";
						}
						//Set Timezone by Code
						if (dayid >= 1 && dayid <= 8) {
							// For example, code "03" with day "2" gives (3 - 1) * 8 + (2 - 1) =
							// 17. A later detail for the same slot overwrites an earlier one.
							index = ((timeid-1) * 8) + (dayid - 1);
							timezone[index] = timecode + day_type + time + LabelUtil.endline;
						}
					}
				}
			}
			
			//Check Last All Timezone
			for (int i = 0; i < timezone.length; i++) {
				// Empty slots get a placeholder row. For i = 17 the code is (17 / 8) + 1 = 3,
				// padded to two characters with '0', and the day is (17 % 8) + 1 = 2, followed by
				// 50 '*'.
				if (StringUtil.isEmpty(timezone[i])) {
					//Timezone 2 + DayType 1 + Blank 50 + endline
					String timecode = StringUtil.padStr(Integer.toString((i / 8) + 1), 2, '0', true); // 2 Len
					String daytype = Integer.toString((i % 8) + 1); // 1 Len
					timezone[i] = timecode + daytype + StringUtil.padStr("", 50, '*', false) + LabelUtil.endline;
				}
				result = result + timezone[i];
			}
			
			// Add Last Update DateTime
			ConfigLastUpdateObj dbInfo = new ConfigLastUpdateObj();
			dbInfo.setDevice_ip(clientIP);// Key: device_ip
			dbInfo.setConfig_name(LabelUtil.keyTimezone);// Key: config_name
			dbInfo.setLast_update_utc(dataObj.getLast_update_utc());
			sqLite.insertConfigLastUpdate(dbInfo);

		} catch (org.json.JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Writes each date of the array, reformatted with formatDBase, on its own row, then pads with
	 * "********" rows up to 100. With more than 100 dates no padding is added and all dates are
	 * kept. A bad date stops processing and returns the rows so far, without padding or the SQLite
	 * update.
	 */
	public synchronized String getHolidayFile(String json, String clientIP) {
		String result = "";

		try {

			int index = 100;
			int recs = 0;
			DataArrayObj dataObj = JSON.parseObject(json, DataArrayObj.class);// Get Data Array Object
			// Loop Object for show data
			JSONArray jsonArrayObj = new JSONArray(dataObj.getData());
			for (int i = 0; i < jsonArrayObj.length(); i++) {
				// Get Update Data
				String data = jsonArrayObj.getString(i);// 2018-12-09
				result = result + DatetimeUtil.formatDBase.format(DatetimeUtil.formatDateBase.parse(data)) + LabelUtil.endline;
				recs++;
			}
			// Fill remaining rows
			for (int i = recs; i < index; i++) {
				result = result + StringUtil.padStr("", 8, '*', false) + LabelUtil.endline;//  ********+ /r/n
			}

			// Add Last Update DateTime
			ConfigLastUpdateObj dbInfo = new ConfigLastUpdateObj();
			dbInfo.setDevice_ip(clientIP);// Key: device_ip
			dbInfo.setConfig_name(LabelUtil.keyHoliday);// Key: config_name
			dbInfo.setLast_update_utc(dataObj.getLast_update_utc());
			sqLite.insertConfigLastUpdate(dbInfo);

		} catch (org.json.JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Builds UNLOCK.CFG as 8 rows, one per day type 1 to 8. Periods are joined with no separator,
	 * unlike the timezone file. Out-of-range day types are skipped, non-numeric ones count as day
	 * 1, and a later entry for a day overwrites an earlier one.
	 */
	public synchronized String getTimeUnLockFile(String json, String clientIP) {
		String result = "";

		try {

			int index = 8; // 8 Day Type
			String[] rows = new String[index];

			DataArrayObj dataObj = JSON.parseObject(json, DataArrayObj.class);// Get Data Array Object
			// Loop Object for show data
			JSONArray jsonArrayObj = new JSONArray(dataObj.getData());
			for (int j = 0; j < jsonArrayObj.length(); j++) {
				TimezoneDetailObj timezoneDetailObj = JSON.parseObject(jsonArrayObj.get(j).toString(), TimezoneDetailObj.class);
				String day_type = timezoneDetailObj.getDay_type_id();
				int dayid = 1;
				try {
					dayid = Integer.parseInt(day_type);
				} catch (Exception e) {
					dayid = 1;
				}
				if (dayid < 1 || dayid > rows.length) {
					continue;
				}
		
				String time = "";
				
				JSONArray jsonPeriodArrayObj = new JSONArray(timezoneDetailObj.getTime_period());
				for (int k = 0; k < jsonPeriodArrayObj.length(); k++) {
					TimePeriodObj timePeriodObj = JSON.parseObject(jsonPeriodArrayObj.get(k).toString(), TimePeriodObj.class);
					String tmpTime = timePeriodObj.getTime_start() + "=" + timePeriodObj.getTime_end();
					time = time + StringUtil.subTimeToStr(tmpTime);
				}
				
				index = dayid - 1;
				rows[index] = day_type + time + LabelUtil.endline;// A + BCD + /r/n
			}
			
			//Check Last All Timezone
			for (int i = 0; i < rows.length; i++) {
				// A missing day becomes its digit followed by 40 '*', so the file always has 8
				// rows.
				if (StringUtil.isEmpty(rows[i])) {
					//DayType 1 + Blank 40 + endline
					String daytype = Integer.toString(i + 1); // 1 Len
					rows[i] = daytype + StringUtil.padStr("", 40, '*', false) + LabelUtil.endline;
				}
				result = result + rows[i];
			}

			// Add Last Update DateTime
			ConfigLastUpdateObj dbInfo = new ConfigLastUpdateObj();
			dbInfo.setDevice_ip(clientIP);// Key: device_ip
			dbInfo.setConfig_name(LabelUtil.keyUnlock);// Key: config_name
			dbInfo.setLast_update_utc(dataObj.getLast_update_utc());
			sqLite.insertConfigLastUpdate(dbInfo);

		} catch (org.json.JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Builds LOCK.CFG by the same rules as getTimeUnLockFile; only the keyLock name used for the
	 * SQLite last-update record differs.
	 */
	public synchronized String getTimeLockFile(String json, String clientIP) {
		String result = "";

		try {

			int index = 8; // 8 Day Type
			String[] rows = new String[index];

			DataArrayObj dataObj = JSON.parseObject(json, DataArrayObj.class);// Get Data Array Object
			// Loop Object for show data
			JSONArray jsonArrayObj = new JSONArray(dataObj.getData());
			for (int j = 0; j < jsonArrayObj.length(); j++) {
				TimezoneDetailObj timezoneDetailObj = JSON.parseObject(jsonArrayObj.get(j).toString(), TimezoneDetailObj.class);
				String day_type = timezoneDetailObj.getDay_type_id();
				int dayid = 1;
				try {
					dayid = Integer.parseInt(day_type);
				} catch (Exception e) {
					dayid = 1;
				}
				if (dayid < 1 || dayid > rows.length) {
					continue;
				}
		
				String time = "";
				
				JSONArray jsonPeriodArrayObj = new JSONArray(timezoneDetailObj.getTime_period());
				for (int k = 0; k < jsonPeriodArrayObj.length(); k++) {
					TimePeriodObj timePeriodObj = JSON.parseObject(jsonPeriodArrayObj.get(k).toString(), TimePeriodObj.class);
					String tmpTime = timePeriodObj.getTime_start() + "=" + timePeriodObj.getTime_end();
					time = time + StringUtil.subTimeToStr(tmpTime);
				}
				
				index = dayid - 1;
				rows[index] = day_type + time + LabelUtil.endline;// A + BCD + /r/n
			}
			
			//Check Last All Timezone
			for (int i = 0; i < rows.length; i++) {
				if (StringUtil.isEmpty(rows[i])) {
					//DayType 1 + Blank 40 + endline
					String daytype = Integer.toString(i + 1); // 1 Len
					rows[i] = daytype + StringUtil.padStr("", 40, '*', false) + LabelUtil.endline;
				}
				result = result + rows[i];
			}

			// Add Last Update DateTime
			ConfigLastUpdateObj dbInfo = new ConfigLastUpdateObj();
			dbInfo.setDevice_ip(clientIP);// Key: device_ip
			dbInfo.setConfig_name(LabelUtil.keyLock);// Key: config_name
			dbInfo.setLast_update_utc(dataObj.getLast_update_utc());
			sqLite.insertConfigLastUpdate(dbInfo);

		} catch (org.json.JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Builds TIMEON_OUT4.CFG as 240 rows, 30 per day type. Each row is the day type text followed
	 * by subTimeOut4ToStr of one period.
	 */
	public synchronized String getTimeOnOut4File(String json, String clientIP)	{
		String result = "";

		try {

			int index = 8 * 30; // 8 Day Type (List 30 Row Each Day Type)
			String[] rows = new String[index];

			DataArrayObj dataObj = JSON.parseObject(json, DataArrayObj.class);// Get Data Array Object
			// Loop Object for show data
			JSONArray jsonArrayObj = new JSONArray(dataObj.getData());
			
			index = 0;
			for (int j = 0; j < jsonArrayObj.length(); j++) {				
				
				TimezoneDetailObj timezoneDetailObj = JSON.parseObject(jsonArrayObj.get(j).toString(), TimezoneDetailObj.class);
				String day_type = timezoneDetailObj.getDay_type_id();
				int dayid = 1;
				try {
					dayid = Integer.parseInt(day_type);
				} catch (Exception e) {
					dayid = 1;
				}
				
				JSONArray jsonPeriodArrayObj = new JSONArray(timezoneDetailObj.getTime_period());
				if (dayid < 1 || dayid > 8) {
					continue;
				}
				for (int k = 0; k < jsonPeriodArrayObj.length() && k < 30; k++) {//Max 30 Rows
					TimePeriodObj timePeriodObj = JSON.parseObject(jsonPeriodArrayObj.get(k).toString(), TimePeriodObj.class);
					String tmpTime = timePeriodObj.getTime_start() + "=" + timePeriodObj.getTime_end();
					// Period k of day d goes to (d - 1) * 30 + k, so the third period of day 3 (k
					// = 2) lands at 62. Periods past the thirtieth are dropped by the loop bound.
					index = ((dayid-1) * 30) + k;
					rows[index] = day_type + StringUtil.subTimeOut4ToStr(tmpTime) + LabelUtil.endline;
				}
			}
			
			//Check Last All Timezone
			for (int i = 0; i < rows.length; i++) {
				if (StringUtil.isEmpty(rows[i])) {
					//DayType 1 + Blank 13 + \r\n
					String daytype = Integer.toString((i / 30) + 1); // 1 Len
					rows[i] = daytype + StringUtil.changeDataBlankToFormat("", 13) + LabelUtil.endline;
				}
				result = result + rows[i];
			}
			
			// Add Last Update DateTime
			ConfigLastUpdateObj dbInfo = new ConfigLastUpdateObj();
			dbInfo.setDevice_ip(clientIP);// Key: device_ip
			dbInfo.setConfig_name(LabelUtil.keyBell);// Key: config_name
			dbInfo.setLast_update_utc(dataObj.getLast_update_utc());
			sqLite.insertConfigLastUpdate(dbInfo);

		} catch (org.json.JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Returns "0" for null or empty input and the flag unchanged otherwise.
	 */
	public synchronized String getDefaultFlag(String flag) {
		String result = "0";

		if (flag == null || flag.equals("")) {
			return result;
		}

		return flag;
	}
	
	/**
	 * Used for "A0"/"47". It creates the client's ID folder and takes the first three data
	 * characters into mu, c1 and c2, each left at "1" when the data is too short. The rest is
	 * split on commas to give the count shown in the GUI. True is returned only from the branch
	 * that stores the employee count, padded to six characters with '0', as dataRequest and
	 * registers the client for ID upload.
	 */
	public boolean comCreateUploadID() {
		boolean result = false;
		String reciveData = recive.getDataRecive();
		String command = recive.getCommand();
		String client = recive.getClient();
		FileUtility.makeDirectory(fileIO.getPathDATA() + recive.getClientRef() + "\\ID\\");
		String mu = "1";
		String c1 = "1";
		String c2 = "1";

		try {
			mu = reciveData.substring(0, 1);
		} catch (Exception e) {
		}
		try {
			c1 = reciveData.substring(1, 2);
		} catch (Exception e) {
		}
		try {
			c2 = reciveData.substring(2, 3);
		} catch (Exception e) {
		}

		try {
			// Data shorter than three characters makes this substring throw; the exception is
			// logged and false is returned.
			String id = reciveData.substring(3, reciveData.length());
			String[] dataID = id.split(",");

			guiCenter.ShowProcess("Wait for build file Upload ID Table of TAFF " + client + " [" + dataID.length + " ids]");

			int numEmployee = 0;

			reciveData.substring(0, 3).equals("222");

			guiCenter.ShowProcess("Build file success, Upload ID Table of TAFF " + client + " [" + numEmployee + " ids]");

			if (numEmployee == 0) {
				String actResponse = "A";
				boolean dbOk = false; 
				String msgDisplay = "Not Request : " + TAFFCommand.getCommandName(command) + "[" + command + "] TAFF " + client + " [Because No Data ID]";
				guiCenter.ShowProcess(msgDisplay + " [Result : " + dbOk + "]");
			} else {
				String num_response = "";
				try {
					num_response = Integer.toString(numEmployee);
				} catch (Exception e) {
					
				}
				num_response = StringUtil.padStr(num_response, 6, '0', true);
				recive.setDataRequest(num_response);
				guiCenter.AddClientForUploadID(client);
				result = true;
			}

		} catch (Exception ex) {
			log.error("Create Upload ID Exception:"+ ex.getMessage());
			ex.printStackTrace();
		}

		return result;
	}

	public boolean isDone() {
		return isDone;
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}

}
