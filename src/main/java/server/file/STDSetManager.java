package server.file;

import server.obj.FormatFileSTD;
import server.utility.util.StringUtil;

/**
 * Reads the "Include Standard File" part of the data configuration from the INI file into a
 * FormatFileSTD. The code fixes no key names, so this class sets them: section [STD_FILE] with
 * FILE_NAME_STD (0 none, 1 CRU43, 2 CRU65, 3 CRU77, 4 TAFF format), FORMAT_STD (ID card digits),
 * SAVE_SECOND ("1" = write seconds), TAFF_FORMAT (TAFF ID digits) and SUB_DIRECTORY ("1" = write
 * into YY\MMM\). As in INIFileManager, a missing key is first written with its default (STD off,
 * 16 ID digits, no seconds, 4 TAFF digits, no sub directory); a value that is not a number gives
 * the default. The result is never null.
 */
public class STDSetManager {

	private static final String SECTION = "STD_FILE";

	private INIFileManager iniFile = null;

	public STDSetManager(INIFileManager iniFile) {
		this.iniFile = iniFile;
	}

	public FormatFileSTD SetSTDToSystemConfig() {
		FormatFileSTD result = new FormatFileSTD();
		// Without an INI nothing is read or written, and the result keeps FormatFileSTD's initial
		// values, not the defaults below.
		if (iniFile != null) {
			result.setFileNameSTD(getIntValue("FILE_NAME_STD", 0));
			result.setFormatSTD(getIntValue("FORMAT_STD", 16));
			result.setSecond(getValue("SAVE_SECOND", "0").equals("1"));
			result.setTaffFormat(getIntValue("TAFF_FORMAT", 4));
			result.setSubDir(getValue("SUB_DIRECTORY", "0").equals("1"));
		}
		return result;
	}

	private String getValue(String key, String sDefault) {
		// A blank value counts as missing, so it is overwritten in the INI with the default before
		// being read back.
		if (StringUtil.isEmpty(iniFile.getIniValue(SECTION, key))) {
			iniFile.saveIniValue(SECTION, key, sDefault);
		}
		return iniFile.getIniValue(SECTION, key, sDefault).trim();
	}

	private int getIntValue(String key, int iDefault) {
		try {
			// e.g. FORMAT_STD=abc gives 16, but the INI keeps abc; only an empty value is
			// replaced.
			return Integer.parseInt(getValue(key, Integer.toString(iDefault)));
		} catch (NumberFormatException e) {
			return iDefault;
		}
	}
}
