package server.utility.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * String helpers for the fixed-width device records and CSV files: padding, hex, positional
 * date/time re-slicing, IP formatting and reading the value of a Swing field.
 *
 * The subStr... methods are positional and do no validation, so the '*' placeholders of an empty
 * date or time survive the round trip to the CSV and back.
 */
public class StringUtil {

	/**
	 * True for null and for text that is empty after trim.
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * Pads s with pad up to len characters, on the left when left is true, else on the right. A
	 * null s counts as "", and a longer s is returned unchanged.
	 */
	public static String padStr(String s, int len, char pad, boolean left) {
		if (s == null) {
			s = "";
		}
		if (s.length() >= len) {
			return s;
		}
		StringBuilder fill = new StringBuilder();
		for (int i = s.length(); i < len; i++) {
			fill.append(pad);
		}
		// For example, padStr("7", 2, '0', true) gives "07".
		return left ? fill + s : s + fill;
	}

	/**
	 * The text of a text field, or the selected item's text of a combo box ("" when nothing is
	 * selected). Any other component gives null.
	 */
	public static String getValueFromComponent(JComponent c) {
		if (c instanceof JTextComponent) {
			return ((JTextComponent) c).getText();
		}
		if (c instanceof JComboBox) {
			Object item = ((JComboBox<?>) c).getSelectedItem();
			return item == null ? "" : item.toString();
		}
		return null;
	}

	/**
	 * Groups thousands with commas, e.g. 1024 gives "1,024".
	 */
	public static String formatNumber(long n) {
		return new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US)).format(n);
	}

	/**
	 * Turns a socket manager client identifier into a plain dotted IP for display and storage.
	 * Same form as formatIpAddr, so the two are inverses.
	 */
	public static String formatIpAddress(String ip) {
		if (ip == null) {
			return "";
		}
		String s = ip.trim();
		if (s.startsWith("/")) {
			s = s.substring(1);
		}
		int colon = s.indexOf(':');
		// Only a single colon is taken as a port, so text with several colons, such as IPv6, keeps
		// them all.
		if (colon >= 0 && s.indexOf(':', colon + 1) < 0) {
			s = s.substring(0, colon);
		}
		String[] part = s.split("\\.");
		if (part.length != 4) {
			// Text without exactly four dot-separated parts is returned with only the slash and
			// port removed.
			return s;
		}
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < part.length; i++) {
			String octet = part[i];
			try {
				// This drops leading zeros, so "010" gives "10". A part that is not a number is
				// kept as it is.
				octet = Integer.toString(Integer.parseInt(octet.trim()));
			} catch (NumberFormatException e) {
			}
			if (i > 0) {
				result.append('.');
			}
			result.append(octet);
		}
		return result.toString();
	}

	/**
	 * Turns a plain IP into the socket manager's local-mode client key (and the bind address):
	 * dotted decimal without a leading "/", a ":port" or leading zeros.
	 */
	public static String formatIpAddr(String ip) {
		return formatIpAddress(ip);
	}

	/**
	 * Two lower-case hex characters per byte.
	 */
	public static String byteToHex(byte[] b) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < b.length; i++) {
			// The mask after the shift drops the sign bits, so byte -1 gives "ff".
			result.append(Character.forDigit((b[i] >> 4) & 0x0F, 16));
			result.append(Character.forDigit(b[i] & 0x0F, 16));
		}
		return result.toString();
	}

	/**
	 * The inverse of byteToHex; upper and lower case are both read.
	 */
	public static byte[] hexToByte(String hex) {
		// An odd final character is ignored, so "abc" gives one byte.
		byte[] result = new byte[hex.length() / 2];
		for (int i = 0; i < result.length; i++) {
			int hi = Character.digit(hex.charAt(2 * i), 16);
			int lo = Character.digit(hex.charAt(2 * i + 1), 16);
			result[i] = (byte) ((hi << 4) | lo);
		}
		return result;
	}

	/**
	 * "yyyyMMdd" to "dd/MM/yyyy".
	 */
	public static String subStrYMDToDate(String s) {
		return s.substring(6, 8) + "/" + s.substring(4, 6) + "/" + s.substring(0, 4);
	}

	/**
	 * "ddMMyyyy" to "dd/MM/yyyy".
	 */
	public static String subStrDMYToDate(String s) {
		return s.substring(0, 2) + "/" + s.substring(2, 4) + "/" + s.substring(4, 8);
	}

	/**
	 * "HHmm" to "HH:mm", and "HHmmss" to "HH:mm:ss".
	 */
	public static String subStrToTime(String s) {
		String result = s.substring(0, 2) + ":" + s.substring(2, 4);
		if (s.length() >= 6) {
			result += ":" + s.substring(4, 6);
		}
		return result;
	}

	/**
	 * "yyyyMMddHHmmss" to "dd/MM/yyyy HH:mm:ss".
	 */
	public static String subStrToDateTime(String s) {
		// The text needs at least 14 characters.
		return subStrYMDToDate(s.substring(0, 8)) + " " + subStrToTime(s.substring(8, 14));
	}

	/**
	 * "dd/MM/yyyy" to "yyyyMMdd".
	 */
	public static String subStrDateToDBase(String s) {
		// The text needs the slashes at index 2 and 5.
		return s.substring(6, 10) + s.substring(3, 5) + s.substring(0, 2);
	}

	/**
	 * "ddMMyyyy" to "yyyyMMdd".
	 */
	public static String subStrDMYToDBase(String s) {
		return s.substring(4, 8) + s.substring(2, 4) + s.substring(0, 2);
	}

	/**
	 * "dd/MM/yyyy" to "ddMMyyyy".
	 */
	public static String subStrDateToDMY(String s) {
		return s.substring(0, 2) + s.substring(3, 5) + s.substring(6, 10);
	}

	/**
	 * Removes every occurrence of toRemove.
	 */
	public static String removeString(String s, String toRemove) {
		return s.replace(toRemove, "");
	}

	/**
	 * "start=end" with times such as "08:00" (seconds are dropped) to "HHmmHHmm", 8 characters.
	 * An empty side gives "****".
	 */
	public static String subTimeToStr(String startEnd) {
		String[] side = splitStartEnd(startEnd);
		return timeDigits(side[0], false) + timeDigits(side[1], false);
	}

	/**
	 * "start=end" to the 13-character bell row: start "HHmmss", end "HHmmss" and one '*' filler.
	 * Missing seconds count as "00"; an empty side gives "******".
	 */
	public static String subTimeOut4ToStr(String startEnd) {
		String[] side = splitStartEnd(startEnd);
		return timeDigits(side[0], true) + timeDigits(side[1], true) + "*";
	}

	private static String[] splitStartEnd(String startEnd) {
		String[] result = {"", ""};
		if (startEnd != null) {
			int eq = startEnd.indexOf('=');
			if (eq < 0) {
				result[0] = startEnd;
			} else {
				result[0] = startEnd.substring(0, eq);
				result[1] = startEnd.substring(eq + 1);
			}
		}
		return result;
	}

	private static String timeDigits(String time, boolean withSeconds) {
		int width = withSeconds ? 6 : 4;
		// The text "null" counts as empty here too.
		if (isEmpty(time) || time.trim().equals("null")) {
			return padStr("", width, '*', false);
		}
		String[] part = time.trim().split(":");
		// For example, "8:5" gives "0805". The seconds are dropped when withSeconds is false.
		String result = padStr(part[0], 2, '0', true)
				+ (part.length > 1 ? padStr(part[1], 2, '0', true) : "00");
		if (withSeconds) {
			result += part.length > 2 ? padStr(part[2], 2, '0', true) : "00";
		}
		return result;
	}

	/**
	 * A blank value (null, empty, or only '*' and spaces) gives len '*'. A device stamp
	 * "yyyyMMddHHmmss" gives DatetimeUtil.formatDateTime text (19 characters); anything else is
	 * returned unchanged.
	 */
	public static String changeDataBlankToFormat(String data, int len) {
		// For example, "**** **" counts as blank and gives len '*'.
		if (data == null || data.replace("*", "").trim().length() == 0) {
			return padStr("", len, '*', false);
		}
		String result = DatetimeUtil.dateTimeBaseToDateTimeFormat(data, true);
		// "" means the value is not a 14-digit stamp, so the data is kept unchanged.
		if (result.equals("")) {
			result = data;
		}
		return result;
	}
}
