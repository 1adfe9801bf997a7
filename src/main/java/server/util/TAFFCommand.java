package server.util;

/**
 * Names and limits of the TAFF device commands: display names for the logs, descriptions of the
 * act (result) codes, wait limits, firmware file names and the default event and day-type lists.
 */
public class TAFFCommand {

	/** Command code and display name, as the code's comments and menus name them. */
	private static final String[][] commandName = {
		{"10", "Capture Picture"},
		{"11", "Capture Finger Print"},
		{"12", "List Video"},
		{"13", "List Slide"},
		{"22", "Upload Slide"},
		{"24", "Read Type Reader"},
		{"25", "Capture and Upload 1 Finger"},
		{"27", "Get Counter"},
		{"28", "Download Transaction Data"},
		{"29", "Set Transaction Flag"},
		{"32", "Set Time Zone"},
		{"33", "Set Time UnLock"},
		{"34", "Set Holiday"},
		{"35", "Set Time Lock"},
		{"37", "Update Firmware"},
		{"39", "Set Time On Output 4"},
		{"40", "Download Upload 1 Finger"},
		{"41", "Capture and Upload 2 Finger"},
		{"43", "Get Total Counter"},
		{"44", "Set Employee Information"},
		{"45", "Get Employee Information"},
		{"47", "Upload ID Table"},
		{"48", "Download ID Table"},
		{"56", "Upload Data Record"},
		{"57", "Upload Data for Dummy"},
		{"62", "Upload Picture Screen"},
		{"63", "Delete ID Table"},
		{"64", "Upload Video"},
		{"69", "Dump Transaction"},
		{"70", "Set Date/Time"},
		{"72", "Set Hardware Code"},
		{"75", "Count ID Table"},
		{"76", "Read Information"},
		{"77", "Read Network Properties"},
		{"79", "Delete Employee"},
		{"81", "Today Employee Information"},
		{"86", "Read Card Serial"},
		{"88", "Download Admin List"},
		{"89", "Get Employee List"},
		{"92", "Read Work Code"},
		{"93", "Set Work Code"},
		{"94", "Download Authority List"},
		{"95", "Set Access Authority"},
		{"A0", "Upload ID Table"},
		{"A1", "Download ID Table"}
	};

	/** Act code and description, as the code's comments name them. */
	private static final String[][] actResponse = {
		{"0", "Time out"},
		{"1", "Success"},
		{"2", "TAFF not connected"},
		{"4", "TAFF No Response"},
		{"5", "TAFF busy: Reset TAFF Process"},
		{"6", "TAFF busy: Disconnecting or Download Employee Process"},
		{"7", "TAFF busy: Upload Record Process"},
		{"8", "TAFF busy: Upload Dummy Process"},
		{"9", "No reply before the wait time ended"},
		{"10", "Command no effect"},
		{"11", "Command error"},
		{"12", "Write file error"},
		{"13", "Server operation error"},
		{"15", "TAFF busy: Upload data Process"},
		{"17", "Invalid employee data"},
		{"A", "No Data ID"},
		{"W", "Waiting"}
	};

	/** Wait for any reply, in seconds; above the 35 s send limit of the socket manager. */
	private static final int baseTimeout = 40;

	/**
	 * The display name of a command code; "Command" for a code without a name.
	 */
	public static String getCommandName(String code) {
		// Codes match trimmed and in any case, so " a0 " gives "Upload ID Table".
		return find(commandName, code, "Command");
	}

	/**
	 * The description of an act code for the sync job response.
	 */
	public static String getActResponseDescription(String actCode) {
		// The raw code is kept in the text, so an unlisted "3" reads "Unknown response [3]" and
		// null reads "Unknown response [null]".
		return find(actResponse, actCode, "Unknown response [" + actCode + "]");
	}

	/**
	 * Linear scan where the first matching row wins. The given code is trimmed but the table codes
	 * are not, so table codes must carry no spaces. A null code gives notFound.
	 */
	private static String find(String[][] table, String code, String notFound) {
		if (code != null) {
			for (int i = 0; i < table.length; i++) {
				if (table[i][0].equalsIgnoreCase(code.trim())) {
					return table[i][1];
				}
			}
		}
		return notFound;
	}

	/**
	 * The 8 day types of the time tables.
	 */
	public static String[] getDayDesc() {
		// A new array on each call, so callers may change it. Index 0 is Sunday, 6 is Saturday and
		// 7 is Holiday.
		return new String[] {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Holiday"};
	}

	/**
	 * The default descriptions of event codes 01 to 50 (row r is code r + 1).
	 */
	public static String[] getEventAction() {
		String[] result = new String[50];
		for (int i = 0; i < result.length; i++) {
			// Pads to two digits: i = 0 gives "Event 01", i = 8 gives "Event 09", i = 9 gives
			// "Event 10".
			result[i] = "Event " + (i < 9 ? "0" : "") + (i + 1);
		}
		return result;
	}

	/**
	 * Seconds to wait for the reply to cmd: 40, plus 1 per 10 IDs for an ID table upload (A0 or
	 * 47, dataReq is the ID count), plus 1 per 100 KB for a video upload (64, dataReq is the file
	 * size in bytes).
	 */
	public static int setTimeoutCommand(String cmd, String dataReq) {
		int result = baseTimeout;
		long amount = 0;
		try {
			// A null or non-numeric dataReq leaves amount at 0, so the wait stays at 40. cmd
			// itself must not be null.
			amount = Long.parseLong(dataReq.trim());
		} catch (Exception e) {
		}
		// Case-sensitive here, unlike getCommandName, so "a0" gets no extra time.
		if (cmd.equals("A0") || cmd.equals("47")) {
			// Example: 250 IDs give 40 + 25 = 65 seconds.
			result += (int) (amount / 10);
		} else if (cmd.equals("64")) {
			// 102400 is 100 * 1024. A 1 MB file (1048576 bytes) adds 10, giving 50 seconds.
			result += (int) (amount / 102400);
		}
		return result;
	}

	/**
	 * The firmware file name for a product code, e.g. "CRU-67" gives "CRU67.BIN"; "" for a code
	 * that is not a CRU reader (not supported).
	 */
	public static String getFileNameFirmwareType(String productCode) {
		// Null gives "". Spaces and case are ignored, so " cru-67 " also gives "CRU67.BIN".
		if (productCode == null || !productCode.trim().toUpperCase().startsWith("CRU-")) {
			return "";
		}
		// Every '-' is removed, not only the first: "CRU-6-A" gives "CRU6A.BIN".
		return productCode.trim().toUpperCase().replace("-", "") + ".BIN";
	}
}
