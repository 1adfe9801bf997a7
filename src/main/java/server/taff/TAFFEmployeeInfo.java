/*
 * Decodes one fixed-width employee record from a reader into string fields for the rest of the
 * server. SetTAFFEmployeeInfo reads text fields by character offset from info, and raw bytes (card
 * serial, blanks, fingerprint templates) from byteInfo at the same positions, so both arguments
 * must describe the same record byte for byte. Each field is read in its own try block, so a
 * failed read leaves that field at its prior value instead of aborting the parse. Derived values
 * (the validity datetimes, last_update and its UTC form) are computed last, from the fields parsed
 * before them.
 */
package server.taff;

import java.util.Date;

import server.utility.encrypt.Base64Utils;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class TAFFEmployeeInfo {

	private String employee_code = "";//16 ASCII Length
	private String issue = "";
	private String pin_code = "";//"****" mean it's no Pin Code
	private String start_date = "";
	private String end_date = "";
	private String timezone_rd1 = "";//"**" mean it's no Time Zone
	private String timezone_rd2 = "";//"**" mean it's no Time Zone
	private String last_update_id = "";//14   YYYYMMDDHHMMSS
	private String quanlity1 = "";
	private String quanlity2 = "";
	private String finger1 = "";
	private String finger2 = "";
	private String fingerprint_1 = "";
	private String fingerprint_2 = "";
	private String last_update_finger = "";//14   YYYYMMDDHHMMSS
	/**
	 * identify_mode starts at "0", which stays if its one-character read fails.
	 */
	private String identify_mode = "0";
	private String name = "";//32
	private String card_serial_number = "";
	private String use_map_card = "";
	private String start_time = "";
	private String end_time = "";
	private String blank1 = "";//1 
	private String blank2 = "";//2
	private String time_attendance_start_datetime = "";
	private String time_attendance_end_datetime = "";
	/**
	 * last_update is read before it is set in SetTAFFEmployeeInfo, so on a reused object an
	 * earlier value takes part in choosing the new one.
	 */
	private String last_update = "";
	private String last_update_utc = "";
	/**
	 * antipass_status and user_type are never filled by SetTAFFEmployeeInfo; only their setters
	 * change them.
	 */
	private String antipass_status = "";
	
	private String user_type = "";

	/**
	 * Parses info and byteInfo into this object's fields and throws nothing, since every step
	 * catches its own exception. Text fields are read only when info has the exact expected
	 * length; the template and derived-value steps further down run regardless.
	 */
	public void SetTAFFEmployeeInfo(String info, byte[] byteInfo){
		// cmd is fixed at 45, which selects the extended layout: lenDataSg becomes 866 and info
		// must be 891 + 866 = 1757 characters long.
		int cmd = 45;
		int lenDataSg = 0;
		//Extended record carries 866 extra bytes of fingerprint data
		if(cmd == 45){
			lenDataSg = 866;
		}
		// Any other length skips every text field, leaving them at their earlier values.
		if(info.length() == 891 + lenDataSg){
			try {
				employee_code = info.substring(0, 16);
			}catch(Exception e){}
	
			try {
				issue = info.substring(16, 18);
			}catch(Exception e){}
	
			try {
				pin_code = info.substring(18, 22);
				// A "****" PIN slot is stored as an empty PIN.
				if(pin_code.equals("****")){//No Pin Code
					pin_code = "";
				}
			}catch(Exception e){}
	
			try {
				start_date = info.substring(22, 30);
				start_date = StringUtil.subStrYMDToDate(start_date);
			}catch(Exception e){}
	
			try {
				end_date = info.substring(30, 38);
				end_date = StringUtil.subStrYMDToDate(end_date);
			}catch(Exception e){}
	
			try {
				// Unlike the PIN, which becomes empty, a missing time zone is stored as "-".
				timezone_rd1 = info.substring(38, 40);
				if(timezone_rd1.equals("**")){//No Time Zone
					timezone_rd1 = "-";
				}
			}catch(Exception e){}
	
			try {
				timezone_rd2 = info.substring(40, 42);
				if(timezone_rd2.equals("**")){//No Time Zone
					timezone_rd2 = "-";
				}
			}catch(Exception e){}
	
			try {
				last_update_id = info.substring(42, 56);
				last_update_id = StringUtil.changeDataBlankToFormat(last_update_id, 14);
			}catch(Exception e){}
	
			try {
				quanlity1 = info.substring(56, 57);
			}catch(Exception e){}
	
			try {
				finger1 = info.substring(57, 58);
			}catch(Exception e){}
			
			// The finger slot is reduced to a flag: "*" or an empty read gives "0", and any other
			// character gives "1".
			if(!finger1.equals("*") && !finger1.equals("")){
				finger1 = "1";
			}else{
				finger1 = "0";
			}
	
			if(cmd == 45){
	
				try {
					// In the extended layout these two characters sit between the two templates:
					// template 1 fills bytes 58 to 874, quality 2 is at 875, finger 2 is at 876,
					// and template 2 starts at 877.
					quanlity2 = info.substring(875, 876);
				}catch(Exception e){}
	
				try {
					finger2 = info.substring(876, 877);
				}catch(Exception e){}
	
			}else{
	
				try {
					quanlity2 = info.substring(442, 443);
				}catch(Exception e){}
	
				try {
					finger2 = info.substring(443, 444);
				}catch(Exception e){}
	
			}
	
			if(!finger2.equals("*") && !finger2.equals("")){
				finger2 = "1";
			}else{
				finger2 = "0";
			}
	
			try {
				// With lenDataSg 866 the trailing block starts at 1694: finger update time
				// 1694-1707, identify mode 1708, blank1 1709, name 1710-1741, map-card flag 1742,
				// card serial 1743-1746, start time 1747-1750, end time 1751-1754, blank2
				// 1755-1756.
				last_update_finger = info.substring(828 + lenDataSg, 842 + lenDataSg);
				last_update_finger = StringUtil.changeDataBlankToFormat(last_update_finger, 14);
			}catch(Exception e){}
	
			try {
				identify_mode = info.substring(842 + lenDataSg, 843 + lenDataSg);
			}catch(Exception e){}
	
			try {
				name = info.substring(844 + lenDataSg, 876 + lenDataSg);
			}catch(Exception e){}
	
			//Card Data
			try {	
				use_map_card = info.substring(876 + lenDataSg, 877 + lenDataSg);
			}catch(Exception e){}	
	
			try {
				String NoCardSerialNumber = "****";
				// The four serial positions are checked as text for "****"; otherwise the same
				// four positions of byteInfo are hex-encoded, because the serial is binary.
				String UseMapCard = info.substring(877 + lenDataSg, 881 + lenDataSg);
				if(!UseMapCard.equals(NoCardSerialNumber)){
					byte[] tmp2 = new byte[4];
					System.arraycopy(byteInfo, 877 + lenDataSg, tmp2, 0, tmp2.length);
					card_serial_number = StringUtil.byteToHex(tmp2);
				}
			}catch(Exception e){}	
	
			try {
				start_time = info.substring(881 + lenDataSg, 885 + lenDataSg);
				start_time = StringUtil.subStrToTime(start_time);	
			}catch(Exception e){}
			try {	
				end_time = info.substring(885 + lenDataSg, 889 + lenDataSg);
				end_time = StringUtil.subStrToTime(end_time);
			}catch(Exception e){}
	
			//Blank1
			try {//1
				// blank1 sits between identify mode and name, away from the other card fields.
				blank1 = info.substring(843 + lenDataSg, 844 + lenDataSg);
				// When quality 2 is "1", the byte at blank1 and then the two bytes at blank2 are
				// hex-encoded and appended to card_serial_number in that order, so a 4-byte serial
				// grows to 7 bytes. With any other value, blank1 and blank2 keep their raw text.
				if(quanlity2.equals("1")){
					byte[] tmp1 = new byte[1];
					System.arraycopy(byteInfo, 843 + lenDataSg, tmp1, 0, tmp1.length);
					blank1 = StringUtil.byteToHex(tmp1);
					card_serial_number += blank1;
				}
			}catch(Exception e){}
	
			//Blank2
			try {
				blank2 = info.substring(889 + lenDataSg, 891 + lenDataSg);
				if(quanlity2.equals("1")){
					byte[] tmp2 = new byte[2];
					System.arraycopy(byteInfo, 889 + lenDataSg, tmp2, 0, tmp2.length);
					blank2 = StringUtil.byteToHex(tmp2);
					card_serial_number += blank2;
				}
			}catch(Exception e){}
		}

		//FP Template
		int lenTPL = cmd == 45 ? 817 : 384;
		byte[] arrTemplate = new byte[lenTPL];
		try {
			// If byteInfo is shorter than 58 + 817 = 875 bytes, the copy throws and fingerprint_1
			// keeps its prior value.
			System.arraycopy(byteInfo, 58, arrTemplate, 0, lenTPL);
			fingerprint_1 = new String(Base64Utils.encode(arrTemplate));
		} catch (Exception e2) {}
	
		//FP Template Finger 2
		try {
			// The same buffer is reused, and the copy fills all 817 bytes, so nothing from
			// template 1 remains. Starting at 60 + 817 = 877 skips the quality and finger
			// characters at 875 and 876; byteInfo needs at least 1694 bytes here.
			System.arraycopy(byteInfo, 60 + lenTPL, arrTemplate, 0, lenTPL);
			fingerprint_2 = new String(Base64Utils.encode(arrTemplate));
		} catch (Exception e2) {}
	
		try {
			// The date and time strings are joined with a space, parsed with the short format and
			// written out in the "T" format. If either part is empty or malformed, parsing throws
			// and the field stays as it was.
			time_attendance_start_datetime = DatetimeUtil.formatDateTimeT.format(DatetimeUtil.formatDateTimeShort.parse(start_date + " " + start_time));
		}catch(Exception e){}
		try {
			time_attendance_end_datetime = DatetimeUtil.formatDateTimeT.format(DatetimeUtil.formatDateTimeShort.parse(end_date + " " + end_time));
		}catch(Exception e){}

		// On a fresh object last_update is empty, so it first takes last_update_id. compareDate
		// then decides whether last_update_finger replaces it, so the result is one of the two
		// record timestamps or an earlier value.
		if(StringUtil.isEmpty(last_update) 
				|| DatetimeUtil.compareDate(last_update, last_update_id)){
			last_update = last_update_id;
		}

		if(DatetimeUtil.compareDate(last_update, last_update_finger)){
			last_update = last_update_finger;
		}

		try {
			// The UTC copy is made only for a 19-character last_update; any other length, or a
			// parse failure, leaves last_update_utc unchanged.
			if(!StringUtil.isEmpty(last_update) && last_update.length() == 19){
				Date dateTimeShow = DatetimeUtil.formatDateTime.parse(last_update);
				last_update_utc = DatetimeUtil.getDateTimeTZ(dateTimeShow, "UTC");
			}
		}catch(Exception e){}
	}
	
	
	public String getEmployee_code() {
		return employee_code;
	}

	public void setEmployee_code(String employee_code) {
		this.employee_code = employee_code;
	}

	public String getIssue() {
		return issue;
	}

	public void setIssue(String issue) {
		this.issue = issue;
	}

	public String getPin_code() {
		return pin_code;
	}

	public void setPin_code(String pin_code) {
		this.pin_code = pin_code;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getTimezone_rd1() {
		return timezone_rd1;
	}

	public void setTimezone_rd1(String timezone_rd1) {
		this.timezone_rd1 = timezone_rd1;
	}

	public String getTimezone_rd2() {
		return timezone_rd2;
	}

	public void setTimezone_rd2(String timezone_rd2) {
		this.timezone_rd2 = timezone_rd2;
	}

	public String getLast_update_id() {
		return last_update_id;
	}

	public void setLast_update_id(String last_update_id) {
		this.last_update_id = last_update_id;
	}

	public String getQuanlity1() {
		return quanlity1;
	}

	public void setQuanlity1(String quanlity1) {
		this.quanlity1 = quanlity1;
	}

	public String getQuanlity2() {
		return quanlity2;
	}

	public void setQuanlity2(String quanlity2) {
		this.quanlity2 = quanlity2;
	}

	public String getFinger1() {
		return finger1;
	}

	public void setFinger1(String finger1) {
		this.finger1 = finger1;
	}

	public String getFinger2() {
		return finger2;
	}

	public void setFinger2(String finger2) {
		this.finger2 = finger2;
	}

	public String getFingerprint_1() {
		return fingerprint_1;
	}

	public void setFingerprint_1(String fingerprint_1) {
		this.fingerprint_1 = fingerprint_1;
	}

	public String getFingerprint_2() {
		return fingerprint_2;
	}

	public void setFingerprint_2(String fingerprint_2) {
		this.fingerprint_2 = fingerprint_2;
	}

	public String getLast_update_finger() {
		return last_update_finger;
	}

	public void setLast_update_finger(String last_update_finger) {
		this.last_update_finger = last_update_finger;
	}

	public String getIdentify_mode() {
		return identify_mode;
	}

	public void setIdentify_mode(String identify_mode) {
		this.identify_mode = identify_mode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCard_serial_number() {
		return card_serial_number;
	}

	public void setCard_serial_number(String card_serial_number) {
		this.card_serial_number = card_serial_number;
	}

	public String getUse_map_card() {
		return use_map_card;
	}

	public void setUse_map_card(String use_map_card) {
		this.use_map_card = use_map_card;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getBlank1() {
		return blank1;
	}

	public void setBlank1(String blank1) {
		this.blank1 = blank1;
	}

	public String getBlank2() {
		return blank2;
	}

	public void setBlank2(String blank2) {
		this.blank2 = blank2;
	}


	public String getTime_attendance_start_datetime() {
		return time_attendance_start_datetime;
	}


	public void setTime_attendance_start_datetime(
			String time_attendance_start_datetime) {
		this.time_attendance_start_datetime = time_attendance_start_datetime;
	}


	public String getTime_attendance_end_datetime() {
		return time_attendance_end_datetime;
	}


	public void setTime_attendance_end_datetime(String time_attendance_end_datetime) {
		this.time_attendance_end_datetime = time_attendance_end_datetime;
	}


	public String getLast_update() {
		return last_update;
	}


	public void setLast_update(String last_update) {
		this.last_update = last_update;
	}


	public String getLast_update_utc() {
		return last_update_utc;
	}


	public void setLast_update_utc(String last_update_utc) {
		this.last_update_utc = last_update_utc;
	}


	public String getAntipass_status() {
		return antipass_status;
	}


	public void setAntipass_status(String antipass_status) {
		this.antipass_status = antipass_status;
	}


	public String getUser_type() {
		return user_type;
	}


	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

}
