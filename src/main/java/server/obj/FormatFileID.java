/*
 * Builds the fixed-width text and byte records for one member's ID and card data, in the layouts a
 * caller picks by command code. Setters store raw values. Each getter normalizes its field, writes
 * the normalized value back into the field, and pads it to its slot width. The synchronized
 * builder methods join those getter results into an ID part, the fingerprint template bytes and a
 * card part, in that order. The template is edited in place with lenSNCard, so setTemplate must be
 * called before any byte builder, because each of them reads the template.
 */
package server.obj;

import java.io.UnsupportedEncodingException;

import server.util.LabelUtil;
import server.utility.util.StringUtil;

public class FormatFileID {

	/**
	 * Single-character update flags that GetDataAddIDTableFile puts in front of the ID record;
	 * each is padded to 1 with '*'.
	 */
	private String updateMU = null;
	private String updateCRU1 = null;
	private String updateCRU2 = null;
	
	private String idCard = null; //16
	private String issue = null; //2
	private String pinCode = null; //4
	private String startDate = null; //8
	private String expireDate = null; //8
	private String timeCode1 = null; //2
	private String timeCode2 = null; //2
	private String dateData = null; //14
	
	// card 49
	private String useFinger = null; //1
	private String idName = null; //32
	private String useSNCard = null; //1
	private String SNCard = null; //4
	private String startTime = null; //4
	private String expireTime = null; //4
	private String blank1 = null; //1
	private String blank2 = null; //2
	
	/**
	 * Stored by reference, not copied, so the patch that getTemplate writes also changes the
	 * caller's array.
	 */
	private byte[] template = null;
	
	// etc
	private String typeBIO = null; // 1
	private String customer = null; // 3
	private String SNCard16 = null; // 16
	private String message = null; // 40
	/**
	 * Text written into the template by getTemplate; it defaults to "0".
	 */
	private String lenSNCard = "0"; 
	private boolean isHave1 = false;
	private boolean isHave2 = false;
	
	// ระบุ Format ของข้อมูล Member ID
	public synchronized String GetDetails_ID() {
		// Joins the eight ID fields at widths 16+2+4+8+8+2+2+14, giving 56 characters when no
		// value is longer than its slot.
		return new StringBuilder(getIdCard()).append(getIssue()).append(getPinCode())
				.append(getStartDate()).append(getExpireDate()).append(getTimeCode1())
				.append(getTimeCode2()).append(getDateData()).toString();
	}
	
	// ระบุ Format ของข้อมูล Member ID
	public synchronized byte[] GetDataAddIDTable() {
		
		// Adds the 1-character typeBIO in front of the ID record, so 1 + 56 = 57 characters.
		return new StringBuilder(getTypeBIO()).append(GetDetails_ID()).toString().getBytes();
	}
		
	// ระบุ Format ของข้อมูล Member ID
	public synchronized byte[] GetDataAddIDTableFile() {
		// Adds the three 1-character update flags in front of the ID record, so 3 + 56 = 59
		// characters.
		return new StringBuilder(getUpdateMU()).append(getUpdateCRU1()).append(getUpdateCRU2())
				.append(GetDetails_ID()).toString().getBytes();
	}

	/**
	 * Writes the 49-byte card block at fixed offsets: 0 useFinger, 1 blank1, 2–33 name, 34
	 * useSNCard, 35–38 serial, 39–42 start time, 43–46 expire time, 47–48 blank2. Each field must
	 * fit its slot so it does not run into the next one.
	 */
	public synchronized byte[] GetDetails_CARD() {
		byte[] result = new byte[49];
		System.arraycopy(getUseFinger().getBytes(), 0, result, 0, getUseFinger().length());
		System.arraycopy(getBlank1(), 0, result, 1, getBlank1().length);
		byte[] b_name = null;
		try {
			// The name is padded to 32 characters before encoding with LabelUtil.fontThaiByte, so
			// Thai text goes in with that charset rather than the platform default.
			b_name = StringUtil.padStr(getIdName(), 32, ' ', false).getBytes(LabelUtil.fontThaiByte);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		System.arraycopy(b_name, 0, result, 2, b_name.length);
		System.arraycopy(getUseSNCard().getBytes(), 0, result, 34, getUseSNCard().length());
		// getSNCard gives either decoded hex or four '*' bytes, and either one fills offsets
		// 35–38.
		System.arraycopy(getSNCard(), 0, result, 35, getSNCard().length);
		System.arraycopy(getStartTime().getBytes(), 0, result, 39, getStartTime().length());
		System.arraycopy(getExpireTime().getBytes(), 0, result, 43, getExpireTime().length());
		System.arraycopy(getBlank2(), 0, result, 47, getBlank2().length);
		return result;
	}
	
	public synchronized String GetDetails_Card() {
		// Text form of the card block: 1+1+32+1+16+4+4+40 = 99 characters. It uses the
		// 16-character SNCard16 and the 40-character message in place of the binary serial and
		// blank2.
		return new StringBuilder(getUseFinger()).append(getBlank()).append(getIdName())
				.append(getUseSNCard()).append(getSNCard16()).append(getStartTime())
				.append(getExpireTime()).append(getMessage()).toString();
	}

	public synchronized String GetDetails_IDModeOnline49() {
		// Builds a comma-separated line that starts with "1," and then has issue, pin, finger
		// flag, message, idCard and name, with a trailing comma. Each value keeps its padding.
		return new StringBuilder("1,").append(getIssue()).append(",").append(getPinCode())
				.append(",").append(getUseFinger()).append(",").append(getMessage())
				.append(",").append(getIdCard()).append(",").append(getIdName())
				.append(",").toString();
	}
	
	public synchronized byte[] GetDataIDTableToByte(String cmd) {
		byte[] result = null;
		byte[] byte_detailID = null;
		if (getIdCard().trim().length() != 0) {
			// The command code picks the ID header: "80"/"44" add typeBIO (57 chars), "82"/"46"
			// send the bare ID record (56), and "A0"/"47" add the update flags (59).
			if (cmd.equals("80") || cmd.equals("44")) {
				byte_detailID = GetDataAddIDTable();
			} else if (cmd.equals("82") || cmd.equals("46")) {
				byte_detailID = GetDetails_ID().getBytes();
			} else if (cmd.equals("A0") || cmd.equals("47")) {
				byte_detailID = GetDataAddIDTableFile();
			}
		}
		byte[] byte_template = getTemplate();
		byte[] byte_detailCard = GetDetails_CARD();
		// The output is the ID header, then the template bytes, then the 49-byte card block,
		// copied one after the other through a single running index.
		result = new byte[byte_detailID.length + byte_template.length + byte_detailCard.length];
		int index = 0;
		// set detail
		for (int i = 0; i < byte_detailID.length; i++) {
			result[index] = (byte) (byte_detailID[i] & 0xff);
			index++;
		}
		// set finger
		for (int i = 0; i < byte_template.length; i++) {
			result[index] = (byte) (byte_template[i] & 0xff);
			index++;
		}
		// set detail card
		for (int i = 0; i < byte_detailCard.length; i++) {
			result[index] = (byte) (byte_detailCard[i] & 0xff);
			index++;
		}
		return result;
	}
		
	// cmd 49 id && card String
	public synchronized byte[] GetDataIDTableToByte49() {
		byte[] result = null;
		byte[] byte_detailID = null;
		if (getIdCard().trim().length() != 0) {	
			byte_detailID = GetDetails_ID().getBytes();
		}
		byte[] byte_template = getTemplate();
		byte[] byte_detailCard = null;
		try {
			// The 99-character text card is padded to 99 and encoded in the Thai charset, in place
			// of the 49-byte binary block that GetDataIDTableToByte uses.
			byte_detailCard = StringUtil.padStr(GetDetails_Card(), 99, ' ', false).getBytes(LabelUtil.fontThaiByte);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		result = new byte[byte_detailID.length + byte_template.length + byte_detailCard.length];
		int index = 0;
		// set detail
		for (int i = 0; i < byte_detailID.length; i++) {
			result[index] = (byte) (byte_detailID[i] & 0xff);
			index++;
		}
		// set finger
		for (int i = 0; i < byte_template.length; i++) {
			result[index] = (byte) (byte_template[i] & 0xff);
			index++;
		}
		// set detail card
		for (int i = 0; i < byte_detailCard.length; i++) {
			result[index] = (byte) (byte_detailCard[i] & 0xff);
			index++;
		}
		return result;
	}
	
	// working Online 49 byte
	public synchronized byte[] GetDataIDTableToByte49ModeOnline() {
		byte[] result = null;	
		// The online form sends the comma-separated line followed by the template, with no card
		// block.
		byte[] byte_detailID = GetDetails_IDModeOnline49().getBytes();
		byte[] byte_template = getTemplate();		
		result = new byte[byte_detailID.length + byte_template.length];
		int index = 0;
		// set detail
		for (int i = 0; i < byte_detailID.length; i++) {
			result[index] = (byte) (byte_detailID[i] & 0xff);
			index++;
		}
		// set finger
		for (int i = 0; i < byte_template.length; i++) {
			result[index] = (byte) (byte_template[i] & 0xff);
			index++;
		}
		return result;
	}
	
	/////////////// file ///////////////
	
	public String getUpdateMU() {
		if (updateMU == null) {
			updateMU = "";
		}
		// A null flag is stored as "" and then padded to one '*'.
		return StringUtil.padStr(updateMU, 1, '*', true);
	}
	
	public void setUpdateMU(String updateMU) {
		this.updateMU = updateMU;
	}
	
	public String getUpdateCRU1() {
		if (updateCRU1 == null) {
			updateCRU1 = "";
		}
		return StringUtil.padStr(updateCRU1, 1, '*', true);
	}
	
	public void setUpdateCRU1(String updateCRU1) {
		this.updateCRU1 = updateCRU1;
	}
	
	public String getUpdateCRU2() {
		if (updateCRU2 == null) {
			updateCRU2 = "";
		}
		return StringUtil.padStr(updateCRU2, 1, '*', true);
	}
	
	public void setUpdateCRU2(String updateCRU2) {
		this.updateCRU2 = updateCRU2;
	}
	
	/////////////// table ///////////////
	
	public String getIdCard() {
		if (idCard == null) {
			idCard = "";
		}
		// A null card ID becomes "" and is padded with spaces to 16. The byte builders check the
		// trimmed result to decide whether to build an ID part.
		return StringUtil.padStr(idCard, 16, ' ', false);
	}
	
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	
	public String getIssue() {
		if (issue == null) {
			issue = "";
		} else {
			// A value that is not numeric or is at most 0 is replaced by "1", so "-3" or "x"
			// becomes "1" before it is padded to 2 with '0'. A null value stays empty and is
			// padded with '0'.
			int tmp = 1;
			try {
				tmp = Integer.parseInt(issue);
				if (tmp <= 0) {
					issue = "1";
				}
			} catch (Exception e) {
				issue = "1";
			}
		}
		return StringUtil.padStr(issue, 2, '0', true);
	}
	
	public void setIssue(String issue) {
		this.issue = issue;
	}
	
	public String getPinCode() {
		// A blank or whitespace-only pin is cleared, so it comes out as 4 '*' characters.
		if (pinCode == null || pinCode.trim().length() == 0) {
			pinCode = "";
		}
		return StringUtil.padStr(pinCode, 4, '*', true);
	}
	
	public void setPinCode(String pinCode) {
		this.pinCode = pinCode;
	}
	
	public String getStartDate() {
		if (startDate == null) {
			startDate = "";
		} else {
			// "d/m/y" input is reordered to year, month, day, padded with '0' to 4, 2 and 2. For
			// example "1/6/2561" gives "2561", "06" and "01". Other input is kept only if it is
			// already 8 characters; otherwise it is emptied and padded with '*'.
			String[] dateArray = startDate.split("/");
			if (dateArray.length == 3) {
				startDate = new StringBuilder(StringUtil.padStr(dateArray[2], 4, '0', true)).append(
						StringUtil.padStr(dateArray[1], 2, '0', true)).append(
								StringUtil.padStr(dateArray[0], 2, '0', true)).toString();
			} else {
				if (startDate.length() != 8) {
					startDate = "";
				}
			}
		}
		return StringUtil.padStr(startDate, 8, '*', false);
	}
	
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	
	public String getExpireDate() {
		if (expireDate == null) {
			expireDate = "";
		} else {
			// Same rules as getStartDate: a slashed date is reordered to an 8-character
			// year-month-day, and anything else that is not 8 characters becomes '*' filler.
			String[] dateArray = expireDate.split("/");
			if (dateArray.length == 3) {
				expireDate = new StringBuilder(StringUtil.padStr(dateArray[2], 4, '0', true)).append(
						StringUtil.padStr(dateArray[1], 2, '0', true)).append(
								StringUtil.padStr(dateArray[0], 2, '0', true)).toString();
			} else {
				if (expireDate.length() != 8) {
					expireDate = "";
				}
			}
		}
		return StringUtil.padStr(expireDate, 8, '*', false);
	}
	
	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}
	
	public String getTimeCode1() {
		if (timeCode1 == null) {
			timeCode1 = "";
		} else {
			// Whitespace-only input defaults to "01", but null is padded to 2 '*' characters
			// instead.
			if (timeCode1.trim().length() == 0) {
				timeCode1 = "01";
			}
		}
		return StringUtil.padStr(timeCode1, 2, '*', true);
	}
	
	public void setTimeCode1(String timeCode1) {
		this.timeCode1 = timeCode1;
	}
	
	public String getTimeCode2() {
		if (timeCode2 == null) {
			timeCode2 = "";
		}
		return StringUtil.padStr(timeCode2, 2, '*', true);
	}
	
	public void setTimeCode2(String timeCode2) {
		this.timeCode2 = timeCode2;
	}
	
	public String getDateData() {
		if (dateData == null) {
			dateData = "";
		} else {
			String tmp_date = "";
			String tmp_time = "";
			if (dateData.length() == 14) {
				try {
					tmp_date = StringUtil.subStrDateToDBase(dateData.substring(0, 10));
					tmp_time = StringUtil.removeString(dateData.substring(11, 19), ":");
					
					dateData = new StringBuilder(tmp_date).append(tmp_time).toString();
				} catch (Exception e) {
					
				}
				
			} else {
				// 01/06/2561 15:19:50
				String[] dateTimeArray = dateData.split(" ");
				if (dateTimeArray.length == 2) {
					// format set
					String[] dateArray = dateTimeArray[0].split("/");
					String[] timeArray = dateTimeArray[1].split(":");
					int n = 0;
					if (dateArray.length == 3) {
						
						for (int i = dateArray.length; i > 0; i--) {
							if (i == dateArray.length) {
								n = 4;
							} else {
								n = 2;
							}
							tmp_date = tmp_date + StringUtil.padStr(dateArray[i - 1].trim(), n, '0', true);
						}
						
					}
					
					// A date that does not come out at exactly 8 characters is replaced by 8 '*',
					// so the 14-character layout keeps its width.
					if (tmp_date.length() != 8) {
						tmp_date = StringUtil.padStr("", 8, '*', false);
					}
	
					n = 2;
					for (int i = 0; i < timeArray.length; i++) {
						tmp_time = tmp_time + StringUtil.padStr(timeArray[i].trim(), n, '0', true);
					}
				} else {
					String[] dateArray = dateTimeArray[0].split("/");
					if (dateArray.length == 3 && dateArray[2].trim().length() == 6) {
						tmp_date = dateArray[2].trim().substring(0,4) + dateArray[1].trim() + dateArray[0].trim(); 
						String[] timeArray = dateArray[2].split(":");
						for (int i = 0; i < timeArray.length; i++) {
							tmp_time = tmp_time + StringUtil.padStr(timeArray[i].trim(), 2, '0', true);
						}
						if (timeArray.length == 2) {
							tmp_time = tmp_time + "00";
						} else {
							if (timeArray.length == 1) {
								tmp_time = "";
							}
						}
						
					}
				}
				
				
				// The date slot is padded to 8 and the time slot to 6 with '*' before they are
				// joined, so a missing time still fills 14 characters.
				tmp_date = StringUtil.padStr(tmp_date, 8, '*', false);
				tmp_time = StringUtil.padStr(tmp_time, 6, '*', false);
				dateData = new StringBuilder(tmp_date).append(tmp_time).toString();
			}
			
		}
		return StringUtil.padStr(dateData, 14, '*', false);
	}
	
	public void setDateData(String dateData) {
		this.dateData = dateData;
	}
	
	/////////////// card ///////////////
	
	public String getUseFinger() {
		if (useFinger == null) {
			useFinger = "";
		}
		return StringUtil.padStr(useFinger, 1, '0', false);
	}
	
	public void setUseFinger(String useFinger) {
		this.useFinger = useFinger;
	}
	
	public String getIdName() {
		int lengthName = 32;
		if (idName == null) {
			idName = "";
		} else {
			try {
				// A name longer than 32 characters is cut to 32, so the name slot in both card
				// layouts stays 32 characters wide.
				if (idName.length() > lengthName) {
					idName = idName.substring(0, lengthName);
				}
			} catch (Exception e) {
				
			}
		}
		return StringUtil.padStr(idName, lengthName, ' ', false);
	}
	
	public void setIdName(String idName) {
		this.idName = idName;
	}
	
	public String getUseSNCard() {
		// Null or blank becomes "" and is then padded to 1 with '0'.
		if (useSNCard == null || useSNCard.trim().length() == 0) {
			useSNCard = "";
		}
		return StringUtil.padStr(useSNCard, 1, '0', false);
	}
	
	public void setUseSNCard(String useSNCard) {
		this.useSNCard = useSNCard;
	}
	
	public byte[] getSNCard() {
		// An 8-character hex string (not all '*') is decoded by hexToByte into the 4 serial bytes.
		// Anything else is stored back as 4 '*' characters and sent as their bytes.
		if (SNCard != null && SNCard.trim().length() == 8 && !SNCard.trim().equals("********")) {
			SNCard = SNCard.trim();
			return StringUtil.hexToByte(SNCard);
		} else {
			SNCard = StringUtil.padStr("", 4, '*', true);
			return SNCard.getBytes();
		}
	}
	
	public void setSNCard(String SNCard) {
		this.SNCard = SNCard;
	}
	
	public String getStartTime() {
		if (startTime == null) {
			startTime = "";
		} else {
			// Only "h:m" with exactly one colon is kept; each part is padded with '0' to 2, so
			// "8:5" becomes 4 digits. Other input becomes 4 '*' characters.
			String[] timeArray = startTime.split(":");
			if (timeArray.length == 2) {
				startTime = new StringBuilder(StringUtil.padStr(timeArray[0].trim(), 2, '0', true))
						.append(StringUtil.padStr(timeArray[1].trim(), 2, '0', true)).toString();
			} else {
				startTime = "";
			}
		}
		return StringUtil.padStr(startTime, 4, '*', true);
	}
	
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	
	public String getExpireTime() {
		if (expireTime == null) {
			expireTime = "";
		} else {
			// Same "h:m" rule as getStartTime; anything else is sent as 4 '*' characters.
			String[] timeArray = expireTime.split(":");
			if (timeArray.length == 2) {
				expireTime = new StringBuilder(StringUtil.padStr(timeArray[0].trim(), 2, '0', true))
						.append(StringUtil.padStr(timeArray[1].trim(), 2, '0', true)).toString();
			} else {
				expireTime = "";
			}
		}
		return StringUtil.padStr(expireTime, 4, '*', true);
	}
	
	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}
	
	/**
	 * Text view of blank1 for the text card, padded to one '*'. It does not hex-decode like
	 * getBlank1.
	 */
	public String getBlank() {
		if (blank1 == null) {
			blank1 = "";
		}
		return StringUtil.padStr(blank1, 1, '*', true);
	}
	
	public byte[] getBlank1() {
		// Two hex characters (not "**") are decoded for the 1-byte slot at offset 1; otherwise the
		// padded text is stored back and its bytes are used.
		if (blank1 != null && blank1.trim().length() == 2 && !blank1.trim().equals("**")) {
			blank1 = blank1.trim();
			return StringUtil.hexToByte(blank1);
		} else {
			blank1 = StringUtil.padStr(blank1, 1, '*', true);
			return blank1.getBytes();
		}
	}
	
	public void setBlank1(String blank1) {
		this.blank1 = blank1;
	}
	
	public byte[] getBlank2() {
		// Four hex characters (not "****") are decoded for the 2-byte slot at offsets 47–48;
		// otherwise the value is padded to 2 with '*'.
		if (blank2 != null && blank2.trim().length() == 4 && !blank2.trim().equals("****")) {
			blank2 = blank2.trim();
			return StringUtil.hexToByte(blank2);
		} else {
			blank2 = StringUtil.padStr(blank2, 2, '*', true);
			return blank2.getBytes();
		}
	}
	
	public void setBlank2(String blank2) {
		this.blank2 = blank2;
	}
	
	public byte[] getTemplate() {
		// Writes lenSNCard into the template at (length − 14) / 2. For a 514-byte template that is
		// offset 250. The template array itself is changed and returned.
		int len = (template.length - 14) / 2;
		System.arraycopy(lenSNCard.getBytes(), 0, template, len, lenSNCard.length());
		return template;
	}
	
	public void setTemplate(byte[] template) {
		this.template = template;
	}
	
	public String getTypeBIO() {
		if (typeBIO == null) {
			typeBIO = "";
		}
		// A missing type is padded to one 'A'.
		return StringUtil.padStr(typeBIO, 1, 'A', false);
	}
	
	public void setTypeBIO(String typeBIO) {
		this.typeBIO = typeBIO;
	}
	
	public String getCustomer() {
		if (customer == null) {
			customer = "";
		}
		return StringUtil.padStr(customer, 3, ' ', false);
	}
	
	public void setCustomer(String customer) {
		this.customer = customer;
	}
	
	public String getSNCard16() {
		if (SNCard16 == null) {
			SNCard16 = "";
		}
		// Padded with spaces to 16 for the serial slot in the 99-character text card.
		return StringUtil.padStr(SNCard16, 16, ' ', false);
	}
	
	public void setSNCard16(String sNCard16) {
		SNCard16 = sNCard16;
	}
	
	public String getMessage() {
		if (message == null) {
			message = "";
		}
		// Padded with spaces to 40; used in both the text card and the online line.
		return StringUtil.padStr(message, 40, ' ', false);
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public String getLenSNCard() {
		return lenSNCard;
	}
	
	public void setLenSNCard(String lenSNCard) {
		this.lenSNCard = lenSNCard;
	}

	public boolean isHave1() {
		return isHave1;
	}

	public void setHave1(boolean isHave1) {
		this.isHave1 = isHave1;
	}

	public boolean isHave2() {
		return isHave2;
	}

	public void setHave2(boolean isHave2) {
		this.isHave2 = isHave2;
	}
}
