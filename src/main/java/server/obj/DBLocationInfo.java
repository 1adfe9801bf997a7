package server.obj;

/**
 * One row of table DBLOCATION (LOCATE_ID CHAR(6) key, DESCRIPTION, PATH_TXT, PATH_STD): the
 * output folders of the data format (TXT) and standard (STD) files of one location.
 */
public class DBLocationInfo {

	/**
	 * locateid is the same LOCATE_ID that DBTaffInfo carries, and only the column holds it to
	 * CHAR(6).
	 */
	private String locateid = "";
	private String description = "";
	/**
	 * The folder paths are kept as stored; nothing here checks that they exist.
	 */
	private String path_txt = "";
	private String path_std = "";

	public String getLocateid() {
		return locateid;
	}

	public void setLocateid(String locateid) {
		this.locateid = locateid;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPath_txt() {
		return path_txt;
	}

	public void setPath_txt(String path_txt) {
		this.path_txt = path_txt;
	}

	public String getPath_std() {
		return path_std;
	}

	public void setPath_std(String path_std) {
		this.path_std = path_std;
	}
}
