package server.obj;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

import server.base.SQLiteManager;
import server.data.EventActionDB;
import server.gui.GuiCenter;
import server.utility.file.FileUtility;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

/**
 * One attendance transaction: parsed from a terminal record, written as the TAF line, the data
 * format (TXT) line, the STD line and the masterTime JSON.
 *
 * The transaction record (the 83/84 online message, a line of a .REC file and a line of a .taf file
 * are all the same record) is fixed width, 47 characters:
 *   0-16 ID card (left aligned, space padded; "****************" = no ID)
 *  16-17 duty
 *  17-25 date ddMMyyyy
 *  25-31 time HHmmss
 *  31-36 TAFF ID (left aligned, space padded)
 *  36-40 sequence
 *  40-42 event code
 *  42-45 work code (left aligned, space padded; blank = none)
 *  45-47 CRC: the XOR of every character before it, low byte, two upper-case hex digits (the
 *        algorithm of FileIOManager.getCrc)
 * The positions 0-42 are the ones FileIOManager.findIDFromFile and JSonUtil read. A record shorter
 * than 47 characters or with a wrong CRC is rejected (setTransaction gives false); anything after
 * the CRC is ignored. getTrans() is the record as received (trailing blanks removed), so a .taf line
 * this class wrote parses back to the same transaction.
 *
 * A message starting with "{" is a JSON transaction (Hanvon online messages, masterTime
 * transactions). Keys read: employee_code, transaction_date_time ("yyyy-MM-dd HH:mm:ss",
 * "yyyy-MM-dd'T'HH:mm:ss" or "dd/MM/yyyy HH:mm:ss"), device_code (TAFF ID), device_sn, duty
 * (default "*"), event_code (default "01"), sequence (default "0000"), work_code,
 * card_serial_number, last_update_utc, capture_jpeg_base64 and photo_extension (default ".jpg").
 * It is turned into the fixed record above, which getTrans() returns. The masterTime transaction
 * JSON this class writes uses the same keys, so it can be read back here.
 *
 * A record whose date or time is not a real date-time is still accepted; getDateFile() is then ""
 * and getDay() null, so the callers send it to the error file.
 *
 * Output (set by setDefaultPathOutputByTAFFID): the TXT and STD folders are those of the location
 * of the TAFF (DBTAFF, found by TAFF ID, else by the JSON device_sn), else the error folder given;
 * the TXT backup folder stays "" (no backup). The duty and the work code of the data format line
 * are mapped through DBDUTY and DBWORKCODE (unmapped values are kept). The serial card and
 * reference ID replacements change only the ID of the data format and STD lines, not the TAF
 * record nor the masterTime JSON.
 *
 * STD lines (no separators; the ID right aligned and zero padded to the ID digits, cut to its last
 * digits when longer, 16 when the digits are 0; the TAFF ID likewise to the TAFF digits, 5 when 0;
 * time HHmm, HHmmss when seconds are saved):
 *   CRU43: ID + duty + ddMMyy + time + TAFF
 *   CRU65: ID + duty + ddMMyyyy + time + TAFF
 *   CRU77: ID + duty + ddMMyyyy + time + TAFF + event
 *   TAFF : ID + duty + ddMMyyyy + time + TAFF + sequence + event
 */
public class FormatFileTrans {

	/**
	 * 45 characters of data followed by the two CRC digits.
	 */
	private static final int RECORD_LENGTH = 47;

	private static final int LEN_ID = 16;
	private static final int LEN_TAFF = 5;
	private static final int LEN_SEQUENCE = 4;
	private static final int LEN_EVENT = 2;
	private static final int LEN_WORKCODE = 3;
	/**
	 * The CRC covers positions 0-44 and sits at 45-47.
	 */
	private static final int POS_CRC = 45;

	private Logger log = null;

	/** Transaction, set back by resetTransaction (on construction and by every setTransaction) */
	private String trans, ipAddress, idcard, duty, dateData, timeData, taffid, sequence, eventcode, workcode;
	private Date dateTime;
	private String dateFile, day, month, year, yearYY, hour, minute, second;
	private String serialcard, lastUpdate, photoBase64, photoExtension;
	private boolean isEventActionLoaded, swWriteTrans, sw3rdParty;
	private String idcardOutput, dutyOutput, workcodeOutput, locateID, serialRD, hwModel;
	private String pathOutputTXT, pathOutputTXT_BackUp, pathOutputSTD;

	/** Set by the caller, kept across setTransaction */
	private int typeTransaction = 0;
	private String branchCode = "";

	/** STD settings */
	private int idCardDigits = LEN_ID;
	private boolean saveSecond = false;
	private int saveTAFFDigits = LEN_TAFF;

	public FormatFileTrans() {
		log = LogManager.getLogger(getClass().getName());
		resetTransaction();
	}

	/**
	 * Reads one transaction record or JSON message. Returns false when the record is too short, its
	 * CRC is wrong or the JSON does not parse; getTrans() then still gives the message as received.
	 */
	public boolean setTransaction(String data, String ipAddress) {
		// Reset first so nothing of the previous transaction survives, also when false is
		// returned. ipAddress is set after it because the reset clears it.
		resetTransaction();
		this.ipAddress = (ipAddress == null) ? "" : ipAddress.trim();
		if (data == null) {
			return false;
		}
		// Only trailing whitespace goes; leading blanks stay, since the field positions count from
		// character 0.
		this.trans = data.replaceAll("\\s+$", "");
		boolean ok = trans.trim().startsWith("{") ? setTransactionJSON(trans.trim()) : setTransactionRecord(trans);
		if (ok) {
			setDateTimeFields();
			// The output ID starts as the trimmed ID; the two replace methods change only this
			// copy.
			idcardOutput = idcard.trim();
		}
		return ok;
	}

	private boolean setTransactionRecord(String record) {
		// Checked before any substring, so a short record gives false instead of an exception.
		if (record.length() < RECORD_LENGTH) {
			return false;
		}
		// The CRC digits are compared case-insensitively. Example: "AB" is 0x41 XOR 0x42 = 0x03,
		// so "03".
		if (!getCrc(record.substring(0, POS_CRC)).equalsIgnoreCase(record.substring(POS_CRC, RECORD_LENGTH))) {
			return false;
		}
		idcard = record.substring(0, LEN_ID);
		duty = record.substring(16, 17);
		dateData = record.substring(17, 25);
		timeData = record.substring(25, 31);
		taffid = record.substring(31, 36);
		sequence = record.substring(36, 40);
		eventcode = record.substring(40, 42);
		workcode = record.substring(42, 45);
		return true;
	}

	private boolean setTransactionJSON(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			// Left aligned to 16: longer codes keep their first 16 characters, shorter ones are
			// space padded.
			idcard = fit(getJSONValue(obj, "employee_code", ""), LEN_ID, ' ', false);
			Date date = parseJSONDateTime(getJSONValue(obj, "transaction_date_time", ""));
			if (date != null) {
				dateData = new SimpleDateFormat("ddMMyyyy").format(date);
				timeData = new SimpleDateFormat("HHmmss").format(date);
			} else {
				dateData = "********";
				timeData = "******";
			}
			// getJSONValue never returns "" here because of the "*" default, so substring(0, 1)
			// cannot fail.
			duty = getJSONValue(obj, "duty", "*").substring(0, 1);
			taffid = fit(getJSONValue(obj, "device_code", ""), LEN_TAFF, ' ', false);
			serialRD = getJSONValue(obj, "device_sn", "");
			// Right aligned to 4 with zeros; a longer value keeps its last digits, e.g. "123456"
			// gives "3456".
			sequence = fit(getJSONValue(obj, "sequence", "0000"), LEN_SEQUENCE, '0', true);
			eventcode = fit(getJSONValue(obj, "event_code", "01"), LEN_EVENT, '0', true);
			workcode = fit(getJSONValue(obj, "work_code", ""), LEN_WORKCODE, ' ', false);
			serialcard = getJSONValue(obj, "card_serial_number", "");
			lastUpdate = getJSONValue(obj, "last_update_utc", "");
			photoBase64 = getJSONValue(obj, "capture_jpeg_base64", "");
			photoExtension = getJSONValue(obj, "photo_extension", ".jpg");
			if (!photoExtension.startsWith(".")) {
				photoExtension = "." + photoExtension;
			}

			// 16 + 1 + 8 + 6 + 5 + 4 + 2 + 3 = 45 characters, then the CRC, so the result has the
			// record form and parses back through setTransactionRecord.
			String record = idcard + duty + dateData + timeData + taffid + sequence + eventcode + workcode;
			trans = record + getCrc(record);
			return true;
		} catch (Exception e) {
			log.error("setTransaction JSON Exception: " + e.getMessage());
		}
		return false;
	}

	private void resetTransaction() {
		trans = ipAddress = idcard = duty = dateData = timeData = taffid = sequence = eventcode = workcode = "";
		dateTime = null;
		// day is null and dateFile "" while there is no real date-time; callers test these.
		day = null;
		dateFile = month = year = yearYY = hour = minute = second = "";
		serialcard = lastUpdate = photoBase64 = "";
		photoExtension = ".jpg";
		isEventActionLoaded = swWriteTrans = sw3rdParty = false;
		idcardOutput = dutyOutput = workcodeOutput = locateID = serialRD = hwModel = "";
		pathOutputTXT = pathOutputTXT_BackUp = pathOutputSTD = "";
	}

	/**
	 * Fills the date parts from dateData and timeData when they make a real date-time; otherwise
	 * they keep their reset values.
	 */
	private void setDateTimeFields() {
		SimpleDateFormat format = new SimpleDateFormat("ddMMyyyyHHmmss");
		// Strict parsing, so "32012024" is rejected instead of rolling over into February.
		format.setLenient(false);
		try {
			if (dateData.length() == 8 && timeData.length() == 6) {
				dateTime = format.parse(dateData + timeData);
				// The parts come from the text, not the Date, so they keep their zeros: "05032024"
				// gives day "05", yearYY "24" and dateFile "20240305".
				day = dateData.substring(0, 2);
				month = dateData.substring(2, 4);
				year = dateData.substring(4, 8);
				yearYY = dateData.substring(6, 8);
				hour = timeData.substring(0, 2);
				minute = timeData.substring(2, 4);
				second = timeData.substring(4, 6);
				dateFile = year + month + day;
			}
		} catch (ParseException e) {
		}
	}

	private Date parseJSONDateTime(String value) {
		// Tried in order, first match wins. parse(String) may stop before the end of the text, so
		// trailing characters after the seconds do not block a match.
		String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy HH:mm:ss" };
		for (String pattern : patterns) {
			try {
				SimpleDateFormat format = new SimpleDateFormat(pattern);
				format.setLenient(false);
				return format.parse(value.trim());
			} catch (ParseException e) {
			}
		}
		return null;
	}

	private String getJSONValue(JSONObject obj, String key, String sDefault) {
		// optString gives "" for a missing key and the text of a non-string value, e.g. 12 as
		// "12".
		String result = obj.optString(key, "");
		if (StringUtil.isEmpty(result)) {
			result = sDefault;
		}
		return result;
	}

	/**
	 * XOR of all characters, low byte, as two upper-case hex digits.
	 */
	private static String getCrc(String data) {
		int crc = 0;
		for (int i = 0; i < data.length(); i++) {
			// A character above 0xFF also XORs its high bits, which the mask below removes.
			crc ^= data.charAt(i);
		}
		return String.format("%02X", crc & 0xff);
	}

	/**
	 * value in width characters: right aligned (cut to its last width characters or padded on the
	 * left) or left aligned (cut to its first width characters or padded on the right).
	 */
	static String fit(String value, int width, char pad, boolean rightAligned) {
		// Example: fit("123456", 4, '0', true) gives "3456", fit("123456", 4, ' ', false) gives
		// "1234".
		if (value.length() > width) {
			return rightAligned ? value.substring(value.length() - width) : value.substring(0, width);
		}
		return StringUtil.padStr(value, width, pad, rightAligned);
	}

	private String nz(String value) {
		return (value == null) ? "" : value.trim();
	}

	/**
	 * Loads the software flags (write transaction, 3rd party) of the event code from the event
	 * action file. An unknown event sets both false. Loaded once per transaction. The read is
	 * serialised: the first read makes the file, and a conversion or online thread must not read it
	 * half written or write it at the same time.
	 */
	public void getSoftwareEventAction(GuiCenter guiCenter) {
		// The flag is cleared by resetTransaction, so each new transaction reads the file again.
		if (isEventActionLoaded) {
			return;
		}
		// Cleared first so an unknown event or a failed read leaves both false.
		swWriteTrans = false;
		sw3rdParty = false;
		try {
			boolean[] flags;
			// Locks on the class, so all instances in all threads share one lock.
			synchronized (FormatFileTrans.class) {
				flags = new EventActionDB(guiCenter.getFileIO().getPathXML()).ckSoftwareEventAction(eventcode);
			}
			if (flags != null) {
				swWriteTrans = flags[0];
				sw3rdParty = flags[1];
			}
			// Set only after a successful read, so a call after an exception tries again.
			isEventActionLoaded = true;
		} catch (Exception e) {
			log.error("getSoftwareEventAction Exception: " + e.getMessage());
		}
	}

	/**
	 * Finds the TAFF (by TAFF ID, else by the device serial number) and its location, and sets the
	 * output folders, the serial number, the hardware model and the mapped duty and work code.
	 * Without a TAFF or a location folder the output goes to pathERR.
	 */
	public void setDefaultPathOutputByTAFFID(GuiCenter guiCenter, String pathERR) {
		String pathDefault = StringUtil.isEmpty(pathERR) ? "" : FileUtility.checkBackSlash(pathERR);
		pathOutputTXT = pathDefault;
		pathOutputSTD = pathDefault;
		pathOutputTXT_BackUp = "";
		// Set before any lookup, so without SQLite or after an exception the raw duty and trimmed
		// work code are used.
		dutyOutput = duty;
		workcodeOutput = workcode.trim();

		SQLiteManager sqLite = guiCenter.getSqLite();
		if (sqLite == null) {
			return;
		}
		try {
			DeviceInfo taff = null;
			// TAFF ID first; the serial number matters only when the ID is blank or unknown.
			if (!taffid.trim().equals("")) {
				taff = sqLite.selectTaffByID(taffid.trim());
			}
			if (taff == null && !serialRD.equals("")) {
				taff = sqLite.selectTaffBySN(serialRD);
			}
			if (taff != null) {
				// The TAFF ID is filled from the database when the JSON had no device_code; trans
				// is not rebuilt and keeps the blank field.
				if (taffid.trim().equals("")) {
					taffid = fit(nz(taff.getTaffID()), LEN_TAFF, ' ', false);
				}
				// The database serial number replaces the one from the JSON.
				serialRD = nz(taff.getSerialRD());
				hwModel = nz(taff.getHwModel());
				locateID = nz(taff.getLocateID());
				DeviceInfo location = sqLite.selectLocationByID(locateID);
				// A missing location or an empty folder keeps the error folder set above.
				if (location != null) {
					if (!nz(location.getPathOutputTXT()).equals("")) {
						pathOutputTXT = FileUtility.checkBackSlash(nz(location.getPathOutputTXT()));
					}
					if (!nz(location.getPathOutputSTD()).equals("")) {
						pathOutputSTD = FileUtility.checkBackSlash(nz(location.getPathOutputSTD()));
					}
				}
			}

			// The duty is mapped even when no TAFF was found.
			String output = sqLite.getOutputByDutyInput(duty);
			if (!StringUtil.isEmpty(output)) {
				dutyOutput = output.trim();
			}
			// A blank work code is not looked up.
			if (!workcodeOutput.equals("")) {
				output = sqLite.getOutputByWorkCodeInput(workcodeOutput);
				if (!StringUtil.isEmpty(output)) {
					workcodeOutput = output.trim();
				}
			}
		} catch (Exception e) {
			log.error("setDefaultPathOutputByTAFFID Exception: " + e.getMessage());
		}
	}

	/**
	 * The ID field holds a card serial number: the output ID becomes the ID card of the employee
	 * with that serial card, when there is one.
	 */
	public void replaceSerialNoByIDCard(GuiCenter guiCenter) {
		SQLiteManager sqLite = guiCenter.getSqLite();
		// Both replace methods start from the current output ID, so calling this one before
		// replaceIDCardByReferenceId maps serial to ID card to reference ID.
		if (sqLite != null && !idcardOutput.equals("")) {
			String id = sqLite.getIDCardBySerialNo(idcardOutput);
			if (!StringUtil.isEmpty(id)) {
				idcardOutput = id.trim();
			}
		}
	}

	/**
	 * The output ID becomes the reference ID of the employee, when it has one.
	 */
	public void replaceIDCardByReferenceId(GuiCenter guiCenter) {
		SQLiteManager sqLite = guiCenter.getSqLite();
		if (sqLite != null && !idcardOutput.equals("")) {
			String refID = sqLite.getReferenceIDByIDCard(idcardOutput);
			if (!StringUtil.isEmpty(refID)) {
				idcardOutput = refID.trim();
			}
		}
	}

	/** STD lines */

	private String getSTDStart(boolean isYearYY) {
		int idWidth = (idCardDigits > 0) ? idCardDigits : LEN_ID;
		// Expects a real date-time. Uses the raw duty, not the mapped one. Example CRU43 with ID
		// "1234" in 8 digits, duty "1", 15.03.2024 08:30, TAFF "12": "000012341150324083000012".
		String result = fit(idcardOutput, idWidth, '0', true) + duty + day + month + (isYearYY ? yearYY : year) + hour + minute;
		if (saveSecond) {
			result += second;
		}
		int taffWidth = (saveTAFFDigits > 0) ? saveTAFFDigits : LEN_TAFF;
		return result + fit(taffid.trim(), taffWidth, '0', true);
	}

	public String getDataFormatSTD_CRU43() {
		return getSTDStart(true);
	}

	public String getDataFormatSTD_CRU65() {
		return getSTDStart(false);
	}

	public String getDataFormatSTD_CRU77() {
		return getSTDStart(false) + eventcode;
	}

	public String getDataFormatSTD_TAFF() {
		return getSTDStart(false) + sequence + eventcode;
	}

	/** masterTime */

	private void putDateTime(JSONObject obj, String keyDateTime, String keyUTC) throws JSONException {
		// Without a date-time the three keys are still written, as "".
		if (dateTime != null) {
			obj.put(keyDateTime, DatetimeUtil.formatDateTime.format(dateTime));
			obj.put(keyUTC, DatetimeUtil.getDateTimeTZ(dateTime, "UTC"));
			obj.put("timezone", DatetimeUtil.getOffSetTimezoneDefault(dateTime));
		} else {
			obj.put(keyDateTime, "");
			obj.put(keyUTC, "");
			obj.put("timezone", "");
		}
	}

	/**
	 * The transaction to post to masterTime; "" on error.
	 */
	public String getTransactionJSONObjectToMasterTime() {
		String result = "";
		try {
			JSONObject obj = new JSONObject();
			// The raw ID, not idcardOutput.
			obj.put("employee_code", idcard.trim());
			putDateTime(obj, "transaction_date_time", "transaction_time");
			obj.put("device_code", taffid.trim());
			obj.put("device_sn", serialRD);
			obj.put("hardware_model", hwModel);
			obj.put("branch_code", branchCode);
			obj.put("duty", duty);
			obj.put("event_code", eventcode);
			obj.put("sequence", sequence);
			obj.put("work_code", workcode.trim());
			// typeTransaction as text.
			obj.put("source_id", Integer.toString(typeTransaction));
			result = obj.toString();
		} catch (Exception e) {
			log.error("getTransactionJSONObjectToMasterTime Exception: " + e.getMessage());
		}
		return result;
	}

	/**
	 * The enrolment to post to masterTime: send_date_time, send_datetime_utc, timezone, the device
	 * and the employee object; "" on error.
	 */
	public String getEnrollEmployeeJSONObjectToMasterTime() {
		String result = "";
		try {
			JSONObject employee = new JSONObject();
			employee.put("employee_code", idcard.trim());
			employee.put("card_serial_number", serialcard);
			employee.put("last_update_utc", lastUpdate);

			JSONObject obj = new JSONObject();
			// The send date-time is the date-time of the transaction.
			putDateTime(obj, "send_date_time", "send_datetime_utc");
			obj.put("device_code", taffid.trim());
			obj.put("device_sn", serialRD);
			obj.put("hardware_model", hwModel);
			obj.put("employee", employee);
			result = obj.toString();
		} catch (Exception e) {
			log.error("getEnrollEmployeeJSONObjectToMasterTime Exception: " + e.getMessage());
		}
		return result;
	}

	/** Getter & Setter */

	public String getTrans() {
		return trans;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public String getIdcard() {
		return idcard;
	}

	public String getIdcardOutput() {
		return idcardOutput;
	}

	public String getDuty() {
		return duty;
	}

	public String getDutyOutput() {
		return dutyOutput;
	}

	public String getTaffid() {
		return taffid;
	}

	public String getSequence() {
		return sequence;
	}

	public String getEventcode() {
		return eventcode;
	}

	public String getWorkcode() {
		return workcode;
	}

	public String getWorkcodeOutput() {
		return workcodeOutput;
	}

	/**
	 * The transaction date-time, null when the record holds no real date-time.
	 */
	public Date getDateTime() {
		return dateTime;
	}

	/**
	 * yyyyMMdd, "" when the record holds no real date-time.
	 */
	public String getDateFile() {
		return dateFile;
	}

	/**
	 * dd, null when the record holds no real date-time.
	 */
	public String getDay() {
		return day;
	}

	public String getMonth() {
		return month;
	}

	public String getYear() {
		return year;
	}

	public String getYearYY() {
		return yearYY;
	}

	public String getHour() {
		return hour;
	}

	public String getMinute() {
		return minute;
	}

	public String getSecond() {
		return second;
	}

	public String getSerialcard() {
		return serialcard;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public String getPhotoBase64() {
		return photoBase64;
	}

	public String getPhotoExtension() {
		return photoExtension;
	}

	public boolean isSwWriteTrans() {
		return swWriteTrans;
	}

	public boolean isSw3rdParty() {
		return sw3rdParty;
	}

	public String getLocateID() {
		return locateID;
	}

	public String getSerialRD() {
		return serialRD;
	}

	public String getHwModel() {
		return hwModel;
	}

	public String getPathOutputTXT() {
		return pathOutputTXT;
	}

	public String getPathOutputTXT_BackUp() {
		return pathOutputTXT_BackUp;
	}

	public String getPathOutputSTD() {
		return pathOutputSTD;
	}

	public int getTypeTransaction() {
		return typeTransaction;
	}

	public void setTypeTransaction(int typeTransaction) {
		this.typeTransaction = typeTransaction;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		// null becomes "", so branch_code is always a string.
		this.branchCode = (branchCode == null) ? "" : branchCode;
	}

	public void setIdCardDigits(int idCardDigits) {
		this.idCardDigits = idCardDigits;
	}

	public void setSaveSecond(boolean saveSecond) {
		this.saveSecond = saveSecond;
	}

	public void setSaveTAFFDigits(int saveTAFFDigits) {
		this.saveTAFFDigits = saveTAFFDigits;
	}
}
