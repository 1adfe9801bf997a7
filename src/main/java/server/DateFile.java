package server;

import server.utility.util.StringUtil;

/**
 * Counters of one transaction date while record files are converted (DialogChooseFileTAF): the
 * date file "yyyyMMdd" is the key, getDate() shows it as "dd/MM/yyyy" for the report, which
 * ArrayColumnComparatorDate sorts on. Both counters start at 0.
 */
public class DateFile {

	private String dateFile = "";
	/**
	 * The setters store any value; nothing here keeps success at or below total.
	 */
	private int total = 0;
	private int success = 0;

	public DateFile(String dateFile) {
		// Null is stored as "", so getDateFile never returns null and the length check in getDate
		// cannot throw.
		this.dateFile = (dateFile == null) ? "" : dateFile;
	}

	public String getDateFile() {
		return dateFile;
	}

	/**
	 * "yyyyMMdd" as "dd/MM/yyyy"; a value that is not 8 characters long is returned as it is.
	 */
	public String getDate() {
		if (dateFile.length() != 8) {
			return dateFile;
		}
		return StringUtil.subStrYMDToDate(dateFile);
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getSuccess() {
		return success;
	}

	public void setSuccess(int success) {
		this.success = success;
	}
}
