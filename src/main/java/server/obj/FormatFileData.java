package server.obj;

import java.text.SimpleDateFormat;
import java.util.Vector;

/**
 * Builds the data format (TXT) output of one transaction from the lines of Config\config.set.
 * FileIOManager.readDataFormat keeps the lines containing "@" (file name format) or "#" (data
 * format) and drops their first character, so a line is the sign followed by comma separated
 * values, and no value may contain "@" or "#". The code fixes nothing more; the layout chosen here:
 *
 * File name, one "@" line per part, the parts joined in file order:
 *   @PREFIX,text   @NAME,text   @SUFFIX,text      the text as it is
 *   @DATE,pattern  (default ddMMyyyy)             the transaction date in a SimpleDateFormat pattern
 *   @TIME,pattern  (default HHmm)                 the transaction time likewise
 *   @YEAR,pattern  (default yyyy)                 the transaction year likewise
 *   @SERIAL                                       the serial number of the TAFF
 *   @EXTENSION,ext                                "." + ext (a leading "." in ext is not doubled)
 *   @SUBDIR,pattern\pattern...                    not part of the name: the sub directory under
 *                                                 the TXT folder, each part a date pattern, e.g.
 *                                                 yyyy\MM gives "2024\03\"
 * genFormatFile() is null (no output) when there is no name part, or when the name needs the date
 * and the transaction has no real date-time.
 *
 * Data line, one "#" line per column, the columns joined in file order without separator:
 *   #FIELD,START,STOP,LENGTH,STYLE,FORMAT
 *   FIELD  ID (after serial / reference ID replacement), DUTY (mapped through DBDUTY), DATE
 *          (FORMAT pattern, default ddMMyyyy), TIME (FORMAT pattern, default HHmm), TAFF,
 *          SEQUENCE, EVENT, WORKCODE (mapped through DBWORKCODE), SERIAL (TAFF serial number),
 *          LOCATION (location ID), BRANCH (branch code) or TEXT (FORMAT as it is, e.g. a separator)
 *   START, STOP  first and last character (1-based) of the value to keep; empty or 0 = from the
 *          start / to the end
 *   LENGTH the column width; empty or 0 = the value as it is. A longer value is cut (L keeps its
 *          first characters, R and Z its last ones)
 *   STYLE  L left aligned, space padded (default); R right aligned, space padded; Z right aligned,
 *          zero padded
 *   FORMAT the date / time pattern or the text; the rest of the line, so it may hold commas
 * Example: "#ID,,,10,Z" then "#TEXT,,,,,," then "#DATE,,,,,yyyyMMdd" gives "0000001234,20240315".
 */
public class FormatFileData {

	/**
	 * The lines as FileIOManager keeps them, sign already dropped; each element is read through
	 * toString().
	 */
	private Vector formatFile = null;
	private Vector formatData = null;
	private FormatFileTrans trans = null;

	private String subDirectory = "";

	public FormatFileData(Vector formatFile, Vector formatData, FormatFileTrans trans) {
		this.formatFile = formatFile;
		this.formatData = formatData;
		this.trans = trans;
	}

	/**
	 * The data format line of the transaction.
	 */
	public String genFormatData() {
		StringBuilder result = new StringBuilder();
		if (formatData != null) {
			for (Object line : formatData) {
				// A blank line adds no column, so it cannot shift the columns after it.
				if (line == null || line.toString().trim().equals("")) {
					continue;
				}
				// Limit 6 leaves any further commas inside FORMAT, e.g. "TEXT,,,,,a,b" gives the
				// text "a,b".
				String[] item = line.toString().split(",", 6);
				String field = item[0].trim().toUpperCase();
				int start = getInt(item, 1);
				int stop = getInt(item, 2);
				int length = getInt(item, 3);
				// A missing STYLE becomes "", which fitLength treats as L.
				String style = (item.length > 4) ? item[4].trim().toUpperCase() : "";
				// FORMAT is not trimmed, so a TEXT column keeps its leading and trailing spaces.
				String format = (item.length > 5) ? item[5] : "";

				String value = getFieldValue(field, format);
				// Cut first, then fit: START/STOP pick from the raw value and LENGTH applies to
				// the cut, e.g. "20240315" with START 5, STOP 6 gives "03", then LENGTH 4 style Z
				// gives "0003".
				value = cutDigit(value, start, stop);
				result.append(fitLength(value, length, style));
			}
		}
		return result.toString();
	}

	/**
	 * The output file name, or null when no file is to be written. It also sets the sub directory.
	 */
	public String genFormatFile() {
		// Cleared on every call, so a SUBDIR of an earlier call does not carry over to a format
		// without one.
		subDirectory = "";
		if (formatFile == null) {
			return null;
		}
		StringBuilder result = new StringBuilder();
		for (Object line : formatFile) {
			if (line == null || line.toString().trim().equals("")) {
				continue;
			}
			// Limit 2 keeps commas inside the value, e.g. in a PREFIX text.
			String[] item = line.toString().split(",", 2);
			String type = item[0].trim().toUpperCase();
			String value = (item.length > 1) ? item[1].trim() : "";

			if (type.equals("PREFIX") || type.equals("NAME") || type.equals("SUFFIX")) {
				result.append(value);
			} else if (type.equals("DATE") || type.equals("TIME") || type.equals("YEAR")) {
				String pattern = value;
				if (pattern.equals("")) {
					pattern = type.equals("DATE") ? "ddMMyyyy" : (type.equals("TIME") ? "HHmm" : "yyyy");
				}
				String text = formatDateTime(pattern);
				// One part that cannot be formatted cancels the whole name.
				if (text == null) {
					return null;
				}
				result.append(text);
			} else if (type.equals("SERIAL")) {
				// "" until a JSON device_sn or setDefaultPathOutputByTAFFID sets it, so this part
				// may add nothing.
				result.append(trans.getSerialRD().trim());
			} else if (type.equals("EXTENSION")) {
				result.append(value.startsWith(".") ? value : "." + value);
			} else if (type.equals("SUBDIR")) {
				String dir = "";
				// The regex "\\\\" is one backslash. Empty parts are skipped, so "yyyy\\MM\" and
				// "yyyy\MM" give the same folder.
				for (String part : value.split("\\\\")) {
					if (part.trim().equals("")) {
						continue;
					}
					String text = formatDateTime(part.trim());
					if (text == null) {
						return null;
					}
					dir += text + "\\";
				}
				// With more than one SUBDIR line the last one wins.
				subDirectory = dir;
			}
		}
		// Only a name of blanks counts as none; "@EXTENSION,txt" alone still gives ".txt".
		if (result.toString().trim().equals("")) {
			return null;
		}
		return result.toString();
	}

	/**
	 * The sub directory under the TXT folder, ending with "\", or "" for none. Set by genFormatFile.
	 */
	public String getSubDirectory() {
		return subDirectory;
	}

	/**
	 * An unknown FIELD gives "", so it still takes LENGTH characters of padding.
	 */
	private String getFieldValue(String field, String format) {
		String result = "";
		if (field.equals("ID")) {
			result = trans.getIdcardOutput().trim();
		} else if (field.equals("DUTY")) {
			result = trans.getDutyOutput();
			// An empty mapped duty (before setDefaultPathOutputByTAFFID) falls back to the raw
			// duty.
			if (result.equals("")) {
				result = trans.getDuty();
			}
		} else if (field.equals("DATE")) {
			// With no real date-time this is null and becomes "" below.
			result = formatDateTime(format.trim().equals("") ? "ddMMyyyy" : format.trim());
		} else if (field.equals("TIME")) {
			result = formatDateTime(format.trim().equals("") ? "HHmm" : format.trim());
		} else if (field.equals("TAFF")) {
			result = trans.getTaffid().trim();
		} else if (field.equals("SEQUENCE")) {
			result = trans.getSequence();
		} else if (field.equals("EVENT")) {
			result = trans.getEventcode();
		} else if (field.equals("WORKCODE")) {
			result = trans.getWorkcodeOutput();
			if (result.equals("")) {
				result = trans.getWorkcode().trim();
			}
		} else if (field.equals("SERIAL")) {
			result = trans.getSerialRD().trim();
		} else if (field.equals("LOCATION")) {
			result = trans.getLocateID();
		} else if (field.equals("BRANCH")) {
			result = trans.getBranchCode();
		} else if (field.equals("TEXT")) {
			result = format;
		}
		return (result == null) ? "" : result;
	}

	/**
	 * The transaction date-time in pattern; null when there is no real date-time or the pattern is
	 * not valid.
	 */
	private String formatDateTime(String pattern) {
		if (trans.getDateTime() == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern).format(trans.getDateTime());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * A missing, empty or non-numeric entry is 0, which every caller reads as "not set". A
	 * negative number is kept and acts like 0.
	 */
	private int getInt(String[] item, int index) {
		int result = 0;
		if (item.length > index) {
			try {
				result = Integer.parseInt(item[index].trim());
			} catch (NumberFormatException e) {
				result = 0;
			}
		}
		return result;
	}

	private String cutDigit(String value, int start, int stop) {
		// START/STOP are 1-based and inclusive: "ABCDEFG" with 3 and 5 gives begin 2, end 5,
		// "CDE". A START past the end gives "" without an exception.
		int begin = (start > 0) ? start - 1 : 0;
		int end = (stop > 0) ? Math.min(stop, value.length()) : value.length();
		if (begin >= end) {
			return "";
		}
		return value.substring(begin, end);
	}

	private String fitLength(String value, int length, String style) {
		if (length <= 0) {
			return value;
		}
		// Any STYLE other than R or Z is left aligned with spaces.
		return FormatFileTrans.fit(value, length, style.equals("Z") ? '0' : ' ', style.equals("R") || style.equals("Z"));
	}
}
