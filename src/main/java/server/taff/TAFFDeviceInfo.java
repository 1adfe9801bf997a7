/*
 * Parses a fixed-width device status string into string fields by character position. The first
 * block needs at least 78 characters and the second at least 223; shorter input leaves those
 * fields untouched. Two values are computed rather than read: used transactions as full minus
 * free, and free ID entries as full minus used. Each field sits in its own try block, so a failed
 * field keeps its previous value and the rest still parse. Characters 18 to 34 and 50 to 66 are
 * never read.
 */
package server.taff;

import server.utility.util.StringUtil;

public class TAFFDeviceInfo {
	
	/*----- <<<< Parameter >>>> -----*/
	private String date_time = "";
	private String device_code = "";
	private String device_version = "";
	private String num_transaction_free = "";
	private String num_transaction_full = "";
	private String num_transaction_used = "";
	private String device_model = "";
	private String device_sn = "";
	private String device_ip_address = "";
	private String host_gateway = "";
	private String host_sub_netmask = "";
	private String host_ip_address = "";
	private String host_port = "";
	private String sc_serial_no = "";
	private String sc_fw_version = "";
	private String ex_reader_serial_no = "";
	private String ex_reader_fw_version = "";
	private String fingerprint_version = "";
	private String num_id_table_free = "";
	private String num_id_table_full = "";
	private String num_id_table_used = "";
	
	/**
	 * Fields are only overwritten, never cleared, so reusing an instance with a shorter string
	 * keeps the older second-part values. A null argument throws from length() before anything is
	 * parsed.
	 */
	public void SetTAFFDeviceInfo(String strDeviceInfo) {

		//----- <<<< First part >>>> -----//
		if (strDeviceInfo.length() >= 78) {
			
			// ---- Date and Time ---- //
			try {
				// If either StringUtil conversion throws, date_time keeps its previous value.
				String strDate = StringUtil.subStrDMYToDate(strDeviceInfo.substring(0, 8));
				String strTime = StringUtil.subStrToTime(strDeviceInfo.substring(8, 14));

				date_time = strDate+"  "+strTime;
			} catch (Exception e) {
			}
			
			// ---- Device Code ---- //
			try {
				device_code = strDeviceInfo.substring(14, 18);
			} catch (Exception e) {
			}
			
			// ---- Device Version ---- //
			try {
				// Sixteen characters taken after the unread block of characters 18 to 34.
				device_version = strDeviceInfo.substring(34, 50);
			} catch (Exception e) {
			}
			
			// ---- Total Free Buffer ---- //
			try {
				// Six characters after the unread block of characters 50 to 66; the full count
				// follows directly at 72 to 78.
				num_transaction_free = strDeviceInfo.substring(66, 72);
			} catch (Exception e) {
			}

			// ---- Total H/Buffer ---- //
			try {
				num_transaction_full = strDeviceInfo.substring(72, 78);
			} catch (Exception e) {
			}
			
			// ---- Total Used Buffer ---- //
			try {
				// For example, full "001000" and free "000250" parse to 1000 and 250 and store
				// "750". A blank or non-numeric field throws and keeps the previous used value,
				// and free above full stores a negative number.
				int trans_full = Integer.parseInt(num_transaction_full);
				int trans_free = Integer.parseInt(num_transaction_free);
				int trans_used = trans_full - trans_free;
				
				num_transaction_used = Integer.toString(trans_used);
			} catch (Exception e) {
			}
			

		//----- <<<< Second part >>>> -----//
			if (strDeviceInfo.length() >= 223) {

				// ---- Device Model ---- //
		  		try {
		  			device_model = strDeviceInfo.substring(78, 86);
				} catch (Exception e) {
				}

				// ---- Device S/N --- //
		  		try {
		  			device_sn = strDeviceInfo.substring(86, 101);
				} catch (Exception e) {
				}
				
				// ---- Device IP Address --- //
		  		try {
		  			// The four address fields that follow are each 15 characters wide and laid end
		  			// to end from 101 to 161.
		  			device_ip_address = strDeviceInfo.substring(101, 116);
				} catch (Exception e) {
				}
				
				// ---- Host Gateway IP Address --- //
		  		try {
		  			host_gateway = strDeviceInfo.substring(116, 131);
				} catch (Exception e) {
				}
		  		
				// ---- Host Sub Netmask IP Address --- //
		  		try {
		  			host_sub_netmask = strDeviceInfo.substring(131, 146);
				} catch (Exception e) {
				}
		  		
				// ---- Host IP Address --- //
		  		try {
		  			host_ip_address = strDeviceInfo.substring(146, 161);
				} catch (Exception e) {
				}
		  		
				// ---- Host Port --- //
		  		try {
		  			// Five characters, stored as text without numeric checking.
		  			host_port = strDeviceInfo.substring(161, 166);
				} catch (Exception e) {
				}

				// ---- Smart Card Serial No. --- //
		  		try {
		  			sc_serial_no = strDeviceInfo.substring(166, 177);
				} catch (Exception e) {
				}
		  		
				// ---- Smart Card FW Ver. --- //
		  		try {
		  			sc_fw_version = strDeviceInfo.substring(177, 186);
				} catch (Exception e) {
				}
		  		
				// ---- Ex. Reader S/N --- //
		  		try {
		  			ex_reader_serial_no = strDeviceInfo.substring(186, 200);
				} catch (Exception e) {
				}
		  		
				// ---- Ex. Reader FW Ver. --- //
		  		try {
		  			ex_reader_fw_version = strDeviceInfo.substring(200, 206);
				} catch (Exception e) {
				}

				// ---- Fingerprint FW Ver. --- //
		  		try {
		  			fingerprint_version = strDeviceInfo.substring(206, 213);
				} catch (Exception e) {
				}
		  		
				// ---- Total ID Buffer --- //
		  		try {
		  			// The ID table counts are five characters each, one character narrower than
		  			// the transaction counts.
		  			num_id_table_full = strDeviceInfo.substring(213, 218);
				} catch (Exception e) {
				}
		  		
				// ---- Used ID Buffer --- //
		  		try {
		  			num_id_table_used = strDeviceInfo.substring(218, 223);
				} catch (Exception e) {
				}
		  		
				// ---- Free ID Buffer --- //
		  		try {
		  			// For example, full "01000" and used "00100" store "900". A parse failure
		  			// keeps the previous free value.
		  			int full = Integer.parseInt(num_id_table_full);
		  			int used = Integer.parseInt(num_id_table_used);
		  			int free = full - used;
		  			
		  			num_id_table_free = Integer.toString(free);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Getters return the empty string for any field no call has parsed.
	 */
	public String getDate_time() {
		return date_time;
	}

	public void setDate_time(String date_time) {
		this.date_time = date_time;
	}

	public String getDevice_code() {
		return device_code;
	}

	public void setDevice_code(String device_code) {
		this.device_code = device_code;
	}

	public String getDevice_version() {
		return device_version;
	}

	public void setDevice_version(String device_version) {
		this.device_version = device_version;
	}

	public String getNum_transaction_free() {
		return num_transaction_free;
	}

	public void setNum_transaction_free(String num_transaction_free) {
		this.num_transaction_free = num_transaction_free;
	}

	public String getNum_transaction_full() {
		return num_transaction_full;
	}

	public void setNum_transaction_full(String num_transaction_full) {
		this.num_transaction_full = num_transaction_full;
	}

	/**
	 * Holds full minus free computed during parsing, not a value read from the string.
	 */
	public String getNum_transaction_used() {
		return num_transaction_used;
	}

	public void setNum_transaction_used(String num_transaction_used) {
		this.num_transaction_used = num_transaction_used;
	}

	public String getDevice_model() {
		return device_model;
	}

	public void setDevice_model(String device_model) {
		this.device_model = device_model;
	}

	public String getDevice_sn() {
		return device_sn;
	}

	public void setDevice_sn(String device_sn) {
		this.device_sn = device_sn;
	}

	public String getDevice_ip_address() {
		return device_ip_address;
	}

	public void setDevice_ip_address(String device_ip_address) {
		this.device_ip_address = device_ip_address;
	}

	public String getHost_gateway() {
		return host_gateway;
	}

	public void setHost_gateway(String host_gateway) {
		this.host_gateway = host_gateway;
	}

	public String getHost_sub_netmask() {
		return host_sub_netmask;
	}

	public void setHost_sub_netmask(String host_sub_netmask) {
		this.host_sub_netmask = host_sub_netmask;
	}

	public String getHost_ip_address() {
		return host_ip_address;
	}

	public void setHost_ip_address(String host_ip_address) {
		this.host_ip_address = host_ip_address;
	}

	public String getHost_port() {
		return host_port;
	}

	public void setHost_port(String host_port) {
		this.host_port = host_port;
	}

	public String getSc_serial_no() {
		return sc_serial_no;
	}

	public void setSc_serial_no(String sc_serial_no) {
		this.sc_serial_no = sc_serial_no;
	}

	public String getSc_fw_version() {
		return sc_fw_version;
	}

	public void setSc_fw_version(String sc_fw_version) {
		this.sc_fw_version = sc_fw_version;
	}

	public String getEx_reader_serial_no() {
		return ex_reader_serial_no;
	}

	public void setEx_reader_serial_no(String ex_reader_serial_no) {
		this.ex_reader_serial_no = ex_reader_serial_no;
	}

	public String getEx_reader_fw_version() {
		return ex_reader_fw_version;
	}

	public void setEx_reader_fw_version(String ex_reader_fw_version) {
		this.ex_reader_fw_version = ex_reader_fw_version;
	}

	public String getFingerprint_version() {
		return fingerprint_version;
	}

	public void setFingerprint_version(String fingerprint_version) {
		this.fingerprint_version = fingerprint_version;
	}

	/**
	 * Holds full minus used computed during parsing, not a value read from the string.
	 */
	public String getNum_id_table_free() {
		return num_id_table_free;
	}

	public void setNum_id_table_free(String num_id_table_free) {
		this.num_id_table_free = num_id_table_free;
	}

	public String getNum_id_table_full() {
		return num_id_table_full;
	}

	public void setNum_id_table_full(String num_id_table_full) {
		this.num_id_table_full = num_id_table_full;
	}

	public String getNum_id_table_used() {
		return num_id_table_used;
	}

	public void setNum_id_table_used(String num_id_table_used) {
		this.num_id_table_used = num_id_table_used;
	}

}
