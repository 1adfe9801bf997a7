package server.obj;

/**
 * The "Include Standard File" settings of the data configuration, read from the INI by
 * STDSetManager. fileNameSTD: 0 none (no STD output), 1 CRU43, 2 CRU65, 3 CRU77, 4 TAFF format.
 * formatSTD: number of ID card digits in a line. second: write seconds in the time. taffFormat:
 * number of TAFF ID digits in a line. subDir: write into a sub directory YY\MMM\.
 */
public class FormatFileSTD {

	private int fileNameSTD = 0;
	/**
	 * 0 is passed on; FormatFileTrans.getSTDStart uses 16 ID digits and 5 TAFF digits for a count
	 * of 0 or less.
	 */
	private int formatSTD = 0;
	private boolean second = false;
	private int taffFormat = 0;
	private boolean subDir = false;

	public int getFileNameSTD() {
		return fileNameSTD;
	}

	public void setFileNameSTD(int fileNameSTD) {
		this.fileNameSTD = fileNameSTD;
	}

	public int getFormatSTD() {
		return formatSTD;
	}

	public void setFormatSTD(int formatSTD) {
		this.formatSTD = formatSTD;
	}

	public boolean isSecond() {
		return second;
	}

	public void setSecond(boolean second) {
		this.second = second;
	}

	public int getTaffFormat() {
		return taffFormat;
	}

	public void setTaffFormat(int taffFormat) {
		this.taffFormat = taffFormat;
	}

	public boolean isSubDir() {
		return subDir;
	}

	public void setSubDir(boolean subDir) {
		this.subDir = subDir;
	}
}
