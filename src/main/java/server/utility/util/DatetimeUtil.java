package server.utility.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * The shared date and time formats and the date arithmetic of the program.
 *
 * The public formats are shared objects, as the callers use them; the methods of this class build
 * their own SimpleDateFormat each time, since that class is not thread-safe.
 */
public class DatetimeUtil {

	private static final String patternDate = "dd/MM/yyyy";
	private static final String patternDateTime = "dd/MM/yyyy HH:mm:ss";
	private static final String patternDateTimeShort = "dd/MM/yyyy HH:mm";
	private static final String patternDateTimeMs = "yyyy-MM-dd HH:mm:ss.SSS";

	/** Display date, e.g. "15/03/2024". */
	public static SimpleDateFormat formatDate = new SimpleDateFormat(patternDate);
	/** Display date-time, e.g. "15/03/2024 08:05:09". */
	public static SimpleDateFormat formatDateTime = new SimpleDateFormat(patternDateTime);
	/** Display date-time without seconds, e.g. "15/03/2024 08:05". */
	public static SimpleDateFormat formatDateTimeShort = new SimpleDateFormat(patternDateTimeShort);
	/** API date-time, e.g. "2013-09-29T18:44:00". */
	public static SimpleDateFormat formatDateTimeT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	/** API date-time with zone, e.g. "2013-09-29 18:46:19.117-04:00". */
	public static SimpleDateFormat formatDateTimeTZ = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSXXX");
	/** Sync job time stamp, e.g. "2013-09-29T18:46:19.117+07:00". */
	public static SimpleDateFormat formatDateTimeMilliSecTZ = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
	/** Base date-time, e.g. "2024-03-15 08:05:09". */
	public static SimpleDateFormat formatDateTimeBase = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/** Base date, e.g. "2018-12-09". */
	public static SimpleDateFormat formatDateBase = new SimpleDateFormat("yyyy-MM-dd");
	/** File and ID-table date, e.g. "20240315". */
	public static SimpleDateFormat formatDBase = new SimpleDateFormat("yyyyMMdd");
	/** ID-table stamp, e.g. "20240315080509". */
	public static SimpleDateFormat formatDtBase = new SimpleDateFormat("yyyyMMddHHmmss");
	/** Access start and end, e.g. "202403150805". */
	public static SimpleDateFormat formatDtBaseShort = new SimpleDateFormat("yyyyMMddHHmm");
	/** Device clock, in the device's own day-month-year order, e.g. "15032024080509". */
	public static SimpleDateFormat formatDt = new SimpleDateFormat("ddMMyyyyHHmmss");
	/** Start time in the frame title, e.g. "15/03/2024 08:05". */
	public static SimpleDateFormat formatDtTitle = new SimpleDateFormat(patternDateTimeShort);

	/**
	 * Index 0 is JAN, so month m is at m - 1.
	 */
	private static final String[] monthMMM = {
		"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"
	};

	public static String getCurrentDate() {
		return new SimpleDateFormat(patternDate).format(new Date());
	}

	public static String getCurrentDateTime() {
		return new SimpleDateFormat(patternDateTime).format(new Date());
	}

	/** "HH:mm" of now. */
	public static String getCurrentTimeShort() {
		return new SimpleDateFormat("HH:mm").format(new Date());
	}

	/** "yyyyMMddHHmmss" of now. */
	public static String getCurrentDtBase() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/** "yyyy-MM-dd HH:mm:ss.SSS" of now. */
	public static String getCurrentDateTimeMs() {
		return new SimpleDateFormat(patternDateTimeMs).format(new Date());
	}

	/** "yyyy-MM-dd HH:mm:ss.SSS" of now, for log lines and response stamps. */
	public static String getCurrentDateTimeMsLog() {
		return getCurrentDateTimeMs();
	}

	/**
	 * Parses the whole of s with pattern, strictly; null when it does not fit.
	 */
	private static Date parseStrict(String s, String pattern) {
		if (s == null) {
			return null;
		}
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		// Non-lenient parsing makes "32/01/2024" fail instead of becoming 01/02/2024.
		f.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		Date result = f.parse(s.trim(), pos);
		// parse stops at the end of the pattern and ignores any text after it. Requiring the
		// position to reach the end makes "15/03/2024 08:05" fail against "dd/MM/yyyy".
		if (result == null || pos.getIndex() != s.trim().length()) {
			return null;
		}
		return result;
	}

	/**
	 * Reads a display value: formatDateTime, formatDateTimeShort or formatDate text.
	 */
	private static Date parseDisplay(String s) {
		// Each try must use up the whole text, so date-only text fails the first two patterns and
		// is read by patternDate.
		Date result = parseStrict(s, patternDateTime);
		if (result == null) {
			result = parseStrict(s, patternDateTimeShort);
		}
		if (result == null) {
			result = parseStrict(s, patternDate);
		}
		return result;
	}

	/**
	 * True when a is not after b (equal gives true). A b that does not parse gives false, so a
	 * blank stamp never replaces a real one; an a that does not parse against a real b gives true,
	 * so a real stamp replaces a blank one.
	 */
	public static boolean compareDate(String a, String b) {
		// b is checked first, so a b that does not parse gives false whatever a is.
		Date dateB = parseDisplay(b);
		if (dateB == null) {
			return false;
		}
		Date dateA = parseDisplay(a);
		if (dateA == null) {
			return true;
		}
		return !dateA.after(dateB);
	}

	/**
	 * Two dd/MM/yyyy dates: 1 when a is the same day as b or after it, -1 when before. A value that
	 * does not parse gives 1, so a day loop ends.
	 */
	public static int compareDateToInt(String a, String b) {
		Date dateA = parseStrict(a, patternDate);
		Date dateB = parseStrict(b, patternDate);
		if (dateA == null || dateB == null) {
			return 1;
		}
		// This never returns 0, because the same day gives 1. A loop that runs while the result is
		// -1 therefore does not run for b itself.
		return dateA.before(dateB) ? -1 : 1;
	}

	/**
	 * True when a is newer than b, both formatDateTime text; with orEqual an equal time counts too.
	 * A b that does not parse gives true when a does.
	 */
	public static boolean compareDateTime(String a, String b, boolean orEqual) {
		Date dateA = parseStrict(a, patternDateTime);
		if (dateA == null) {
			return false;
		}
		Date dateB = parseStrict(b, patternDateTime);
		if (dateB == null) {
			return true;
		}
		// If a is newer than b, equal times are excluded unless orEqual is true.
		return dateA.after(dateB) || (orEqual && dateA.equals(dateB));
	}

	/**
	 * True when s is a real date written exactly in the pattern of f.
	 */
	public static boolean isValidateFormat(String s, SimpleDateFormat f) {
		// Only the pattern of f is used, not its zone or leniency, and the shared f is never
		// touched.
		return parseStrict(s, f.toPattern()) != null;
	}

	/**
	 * base moved by the given days, months and years (negative goes back), formatted with pattern.
	 */
	public static String increaseDate(String pattern, Date base, int days, int months, int years) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(base);
		// The order years, months, days matters. From 31/01/2024 with months 1 and days -1, the
		// month step gives 29/02/2024 and the day step then gives 28/02/2024. Done the other way,
		// the result would be 29/02/2024.
		cal.add(Calendar.YEAR, years);
		cal.add(Calendar.MONTH, months);
		cal.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat(pattern).format(cal.getTime());
	}

	/**
	 * "dd/MM/yyyy" to "yyyy-MM-dd"; "" when it does not parse.
	 */
	public static String dateToDateBaseFormat(String date) {
		Date d = parseStrict(date, patternDate);
		return d == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(d);
	}

	/**
	 * "yyyyMMdd" to "dd/MM/yyyy"; "" when it does not parse (e.g. "********").
	 */
	public static String dateBaseToDateFormat(String date) {
		Date d = parseStrict(date, "yyyyMMdd");
		return d == null ? "" : new SimpleDateFormat(patternDate).format(d);
	}

	/**
	 * "yyyyMMddHHmmss" with withSeconds true to formatDateTime text, "yyyyMMddHHmm" with false to
	 * formatDateTimeShort text; "" for blank or unparseable input.
	 */
	public static String dateTimeBaseToDateTimeFormat(String s, boolean withSeconds) {
		Date d = parseStrict(s, withSeconds ? "yyyyMMddHHmmss" : "yyyyMMddHHmm");
		if (d == null) {
			return "";
		}
		return new SimpleDateFormat(withSeconds ? patternDateTime : patternDateTimeShort).format(d);
	}

	/**
	 * d in the given zone as ISO text, e.g. "2024-01-11T04:29:59Z" for "UTC".
	 */
	public static String getDateTimeTZ(Date d, String zoneId) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
		f.setTimeZone(TimeZone.getTimeZone(zoneId));
		return f.format(d);
	}

	/**
	 * The default zone's offset at d, e.g. "+07:00".
	 */
	public static String getOffSetTimezoneDefault(Date d) {
		// The offset at d includes any daylight-saving shift at that instant. For example, 420
		// minutes gives "+07:00" and -210 gives "-03:30".
		int minutes = TimeZone.getDefault().getOffset(d.getTime()) / 60000;
		String sign = minutes < 0 ? "-" : "+";
		minutes = Math.abs(minutes);
		return sign + StringUtil.padStr(Integer.toString(minutes / 60), 2, '0', true) + ":"
				+ StringUtil.padStr(Integer.toString(minutes % 60), 2, '0', true);
	}

	/**
	 * Milliseconds from "from" to "to", both getCurrentDateTime text; 0 when either does not parse.
	 */
	public static int checkTimeDiff(String from, String to) {
		Date dateFrom = parseStrict(from, patternDateTime);
		Date dateTo = parseStrict(to, patternDateTime);
		if (dateFrom == null || dateTo == null) {
			return 0;
		}
		// An int holds up to 2,147,483,647 ms, about 24.8 days. The result is negative when to is
		// earlier than from.
		return (int) (dateTo.getTime() - dateFrom.getTime());
	}

	/**
	 * True when dateTime, read with f, is more than days days old (with orEqual, exactly days days
	 * counts too). A value that does not parse is not overdue.
	 */
	public static boolean checkDateTimeOverThan(SimpleDateFormat f, String dateTime, int days, boolean orEqual) {
		Date d = parseStrict(dateTime, f.toPattern());
		if (d == null) {
			return false;
		}
		long age = System.currentTimeMillis() - d.getTime();
		// 24L keeps the product a long. 30 days is 2,592,000,000 ms, which is above the int range.
		long limit = days * 24L * 60L * 60L * 1000L;
		return age > limit || (orEqual && age == limit);
	}

	/**
	 * The "HH:mm" times over the next 24 hours, every minutes from now; empty for minutes below 1.
	 */
	public static String[] addTimeBySpecifyMinuteOneDayNow(int minutes) {
		if (minutes < 1) {
			return new String[0];
		}
		// The count drops any remainder: 15 minutes gives 96 times and 7 gives 205. The first time
		// is now plus minutes, not now.
		int count = (24 * 60) / minutes;
		String[] result = new String[count];
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat f = new SimpleDateFormat("HH:mm");
		for (int i = 0; i < count; i++) {
			cal.add(Calendar.MINUTE, minutes);
			result[i] = f.format(cal.getTime());
		}
		return result;
	}

	/**
	 * "HH:mm" plus hours and minutes, wrapping at 24 hours.
	 */
	public static String increaseTimetoMinute(String hhmm, int hours, int minutes) {
		// The text must have the form "H:m". Without a colon, or with a part that is not a number,
		// this throws.
		String[] part = hhmm.trim().split(":");
		int total = Integer.parseInt(part[0].trim()) * 60 + Integer.parseInt(part[1].trim()) + hours * 60 + minutes;
		// The double modulo keeps a negative total in range. "00:30" minus 1 hour gives -30, then
		// 1410, which is "23:30".
		total = ((total % 1440) + 1440) % 1440;
		return StringUtil.padStr(Integer.toString(total / 60), 2, '0', true) + ":"
				+ StringUtil.padStr(Integer.toString(total % 60), 2, '0', true);
	}

	/** True for a whole number 0 to 23. */
	public static boolean checkHour(String s) {
		return inRange(s, 23);
	}

	/** True for a whole number 0 to 59. */
	public static boolean checkMinute(String s) {
		return inRange(s, 59);
	}

	private static boolean inRange(String s, int max) {
		try {
			// The text is trimmed, so " 7" passes. A null or a non-number throws inside the try
			// and gives false.
			int value = Integer.parseInt(s.trim());
			return value >= 0 && value <= max;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * "01" to "12" to "JAN" to "DEC"; null when not a month.
	 */
	public static String getMonthMMM(String mm) {
		try {
			// "1" maps to JAN as well as "01". A null mm is caught and gives null.
			int month = Integer.parseInt(mm.trim());
			if (month >= 1 && month <= 12) {
				return monthMMM[month - 1];
			}
		} catch (Exception e) {
		}
		return null;
	}
}
