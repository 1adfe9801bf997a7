package server.mastertime.util;

/**
 * The masterTime sync codes (SYNC_JOB_INFO.SYNC_CODE, the "sync_code" of an API sync job) with
 * their display names and the TAFF command that carries each one.
 *
 * The codes are model-neutral: a TAFF job is compared with the same constants as a Hanvon job
 * (COMToTAFFThread compares with hanvon_vf1000_get_last_update), so the value of each constant is
 * its name without the "hanvon_vf1000_" prefix.
 *
 * TAFF mapping (the payload each TAFF command reads is fixed by TAFFServerControlThread):
 * <pre>
 * sync_code          TAFF  data_request
 * get_device_info    76    none
 * set_datetime       70    "" = server time, else the device time text
 * get_employee_list  89    none
 * get_last_update    89    none (adds the config last-updates)
 * get_employee       45    EmployeeObj
 * set_employee       44    EmployeeObj
 * delete_employee    79    EmployeeObj
 * set_timezone       32    DataArrayObj of TimezoneObj
 * set_unlock         33    DataArrayObj of TimezoneDetailObj
 * set_holiday        34    DataArrayObj of dates
 * set_lock           35    DataArrayObj of TimezoneDetailObj
 * set_bell           39    DataArrayObj of TimezoneDetailObj
 * set_firmware       37    FirmwareObj
 * set_hardware_code  72    HardwareInfo
 * get_authority      94    none
 * set_authority      95    DataArrayObj of AccessAuthorityObj
 * set_device_info    none  (Hanvon only)
 * </pre>
 * A code with no TAFF command maps to "", which TAFFServerControlThread answers as a failed job.
 */
public class MasterTimeCommand {

	/**
	 * Only these eight codes have constants. The other codes exist only as literals in
	 * commandList, so a caller matching one must repeat the literal.
	 */
	public static final String hanvon_vf1000_get_device_info = "get_device_info";
	public static final String hanvon_vf1000_set_device_info = "set_device_info";
	public static final String hanvon_vf1000_set_datetime = "set_datetime";
	public static final String hanvon_vf1000_get_employee_list = "get_employee_list";
	public static final String hanvon_vf1000_get_last_update = "get_last_update";
	public static final String hanvon_vf1000_get_employee = "get_employee";
	public static final String hanvon_vf1000_delete_employee = "delete_employee";
	public static final String hanvon_vf1000_set_employee = "set_employee";

	/**
	 * sync_code, TAFF command, description.
	 */
	private static final String[][] commandList = {
		{hanvon_vf1000_get_device_info, "76", "Get Device Information"},
		{hanvon_vf1000_set_device_info, "", "Set Device Information"},
		{hanvon_vf1000_set_datetime, "70", "Set Date Time"},
		{hanvon_vf1000_get_employee_list, "89", "Get Employee List"},
		{hanvon_vf1000_get_last_update, "89", "Get Last Update"},
		{hanvon_vf1000_get_employee, "45", "Get Employee Information"},
		{hanvon_vf1000_set_employee, "44", "Set Employee Information"},
		{hanvon_vf1000_delete_employee, "79", "Delete Employee"},
		{"set_timezone", "32", "Set Timezone"},
		{"set_unlock", "33", "Set Unlock Time"},
		{"set_holiday", "34", "Set Holiday"},
		{"set_lock", "35", "Set Lock Time"},
		{"set_bell", "39", "Set Bell Time"},
		{"set_firmware", "37", "Update Firmware"},
		{"set_hardware_code", "72", "Set Hardware Code"},
		{"get_authority", "94", "Get Access Authority"},
		{"set_authority", "95", "Set Access Authority"}
	};

	/**
	 * Display name of a sync code for logs and response messages; an unknown code is returned as
	 * it is.
	 */
	public static String getCommandDescription(String syncCode) {
		// A null code returns null. The lookup trims, so " set_lock " finds "Set Lock Time", but
		// an unknown code is returned with its spaces.
		return find(syncCode, 2, syncCode);
	}

	/**
	 * The TAFF command code for a sync code, or "" when TAFF has none.
	 */
	public static String getMasterTimeCommandToTAFF(String syncCode) {
		// An unknown code and set_device_info both give "", so a caller cannot tell them apart.
		return find(syncCode, 1, "");
	}

	/** Column column of the row of syncCode, or notFound. */
	private static String find(String syncCode, int column, String notFound) {
		// This is a case-sensitive linear scan, and the first row equal to the trimmed code wins.
		// Several codes share a TAFF command (get_employee_list and get_last_update both give
		// "89"), so the map cannot be reversed.
		if (syncCode != null) {
			for (String[] command : commandList) {
				if (command[0].equals(syncCode.trim())) {
					return command[column];
				}
			}
		}
		return notFound;
	}

}
