/*
 * Holds employee records of ID card, names, serial card number and reference ID from one of three
 * sources chosen by the constructor: SQLite via SQLiteManager, an XML file via XMLManagement, or
 * an external comma-separated file parsed by readFileID. The first two fill dataTemp and, when
 * rows exist, cloneData builds the display copy data. The external-file constructor fills only
 * dataTemp and records an outcome code in readFileResult. Lookups scan dataTemp when there is no
 * database and query SQLiteManager otherwise, while add, update and remove write to whichever
 * store is active.
 */
package server.data;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.file.XMLManagement;
import server.obj.DBEmployeeInfo;
import server.obj.FormatFileID;
import server.util.LabelUtil;
import server.utility.gui.ArrayColumnComparator;
import server.utility.gui.ArrayColumnComparatorObj;
import server.utility.util.DatetimeUtil;

/**
 * Store the employee record include of IDCard, Last Name, First Name, Serial CardNo. and Reference ID
 * 
 */
public class EmployeeDB {

	private Logger log = null;

	private SQLiteManager sqlManager = null;

	private XMLManagement rwXML = null;

	private String xmlFileName = null;

	private String tagName = "";

	/**
	 * Element names of an XML record; its length is also the exact field count readFileID demands
	 * from each line of an external file.
	 */
	private String[] tagElement = { "id", "fname", "sname", "serial_card", "ref_id" };

	private String[] columnNames = { "ID Card", "First Name", "Last Name", "Serial Card", "Reference ID." };

	/**
	 * The same headings as columnNames with a leading row-number column.
	 */
	private String[] columnNamesPDF = { "No", "ID Card", "First Name", "Last Name", "Serial Card", "Reference ID." };

	private Object[][] data = null;

	/**
	 * Raw rows as loaded; the lookups, getEmployeeDetails and getDataUploadIDTable read it
	 * directly, and data is derived from it.
	 */
	private Object[][] dataTemp = null;

	/**
	 * readFileResult 0=file not found, 1=no data record, 2=no valid record,
	 * 3=successfully, 4=some record is error, 5=read error
	 */
	private int readFileResult = 0;

	public EmployeeDB(SQLiteManager sqlManager) {
		this.sqlManager = sqlManager;
		// Log initial
		this.log = LogManager.getLogger(this.getClass().getName());

		this.dataTemp = this.SelectData();
		if (this.dataTemp != null) {
			// prepare data from temp
			this.cloneData();
		}
	}

	public EmployeeDB(String pathFileName) {
		// Log initial
		this.log = LogManager.getLogger(this.getClass().getName());

		this.rwXML = new XMLManagement();
		this.xmlFileName = pathFileName + LabelUtil.xml_employee;
		this.tagName = "employee";
		this.dataTemp = this.rwXML.ReadXMLDocument(this.xmlFileName, this.tagName, this.tagElement);
		if (this.dataTemp != null) {
			// Sort Data
			this.sort();
			// prepare data from temp
			this.cloneData();
		}
	}

	/**
	 * The flag is not read; only the distinct signature selects this constructor, which leaves
	 * data, sqlManager and rwXML null and sets only dataTemp and readFileResult.
	 */
	public EmployeeDB(String fileName, boolean isReadExternalFile) {
		this.readFileResult = this.readFileID(fileName);
	}

	public void sort() {
		// Orders the rows by column 0, the ID card.
		Arrays.sort(this.dataTemp, new ArrayColumnComparator(0));
	}

	public void sort(Object[][] obj, int col) {
		// Sorts the given array in place, so passing dataTemp reorders the rows that every later
		// scan sees.
		Arrays.sort(obj, new ArrayColumnComparatorObj(col));
	}

	public void cloneData() {
		int totalDatas = this.dataTemp.length;
		// Uses the first row's width, so dataTemp needs at least one row.
		int totalChilds = this.dataTemp[0].length;
		this.data = new Object[totalDatas][totalChilds];
		int index = 0;
		for (int i = 0; i < totalDatas; i++) {
			index = 0;
			for (int j = 0; j < totalChilds; j++) {
				// Columns 5 and 6 take the else branch, 9 and 10 are skipped, and the rest are
				// copied in order. With 13 columns, 0 to 4 stay put, 5+9 and 6+10 land in 5 and 6,
				// 7 and 8 stay, 11 and 12 move to 9 and 10, and the last two slots stay null.
				if (j != 5 && j != 6) {
					if (j != 9 && j != 10) {
						this.data[i][index] = this.dataTemp[i][j];
						index++;
					}
				} else {
					String tmp = "";
					try {
						try {
							// Rows with fewer than j+5 columns throw here, which leaves tmp empty
							// so column j is copied alone; a six-column database row keeps its
							// last-update value unchanged this way.
							tmp = this.dataTemp[i][j + 4].toString();
						} catch (Exception e) {
							tmp = "";
						}
						if (tmp.equals("")) {
							this.data[i][index] = this.dataTemp[i][j];
						} else {
							// Two spaces separate the joined values, so "A" and "B" become "A  B".
							this.data[i][index] = this.dataTemp[i][j] + "  " + tmp;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					index++;
				}
			}
		}
	}

	public Object[][] SelectData() {
		Object[][] result = null;
		if (this.sqlManager != null) {
			DBEmployeeInfo[] dbInfo = this.sqlManager.selectEmplyee();

			if (dbInfo != null) {
				// Six columns: the five employee fields plus the last-update value.
				result = new Object[dbInfo.length][6];
				for (int i = 0; i < dbInfo.length; i++) {
					result[i][0] = dbInfo[i].getIdcard();
					result[i][1] = dbInfo[i].getFirstname();
					result[i][2] = dbInfo[i].getLastname();
					result[i][3] = dbInfo[i].getSerialcard();
					result[i][4] = dbInfo[i].getReferenceid();
					result[i][5] = dbInfo[i].getLastupdate();
				}
			}
		}
		return result;
	}

	/**
	 * Reads one field per row with its value in column 1, rows 0 to 4 in tagElement order; the
	 * last-update time is always set to the current time, so every add or update stamps it.
	 */
	public DBEmployeeInfo objectArrayToObjInfo(Object[][] data) {
		DBEmployeeInfo result = new DBEmployeeInfo();
		result.setIdcard(data[0][1].toString());
		result.setFirstname(data[1][1].toString());
		result.setLastname(data[2][1].toString());
		result.setSerialcard(data[3][1].toString());
		result.setReferenceid(data[4][1].toString());
		result.setLastupdate(DatetimeUtil.formatDateTimeBase.format(new Date()));
		return result;
	}

	public boolean addXMLDocument(Object[][] data) {
		boolean result = false;
		try {
			if (this.sqlManager != null) {
				result = this.sqlManager.insertEmployee(this.objectArrayToObjInfo(data));
			} else {
				result = this.rwXML.AddXMLDocument(this.xmlFileName, this.tagName, data);
			}
		} catch (Exception e) {
			log.error("[" + LabelUtil.menuEmployeeFile + "] Add Function : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	public int updateXMLDocument(String oldKey, Object[][] data) {
		int result = 0;
		try {
			if (this.sqlManager != null) {
				if (this.sqlManager.updateEmployee(oldKey, this.objectArrayToObjInfo(data))) {
					result = 1;
				}
			} else {
				// XML records are matched by their id element against oldKey.
				result = this.rwXML.UpdateXMLDocument(this.xmlFileName, this.tagName, this.tagElement[0], oldKey, data);
			}
		} catch (Exception e) {
			log.error("[" + LabelUtil.menuEmployeeFile + "] Update Function : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	public boolean removeXMLDocument(String data) {
		boolean result = false;
		try {
			if (this.sqlManager != null) {
				result = this.sqlManager.deleteEmployee(data);
			} else {
				result = this.rwXML.RemoveXMLDocument(this.xmlFileName, this.tagName, this.tagElement[0], data);
			}
		} catch (Exception e) {
			log.error("[" + LabelUtil.menuEmployeeFile + "] Remove Function : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * return the reference ID of the employee with the specified IDcard
	 */
	public String getReferenceIDByIDCard(String idcard) {
		String result = "";
		try {
			// Without a database, the scan uses dataTemp, compares the argument as given to column
			// 0 with equals, and returns column 4 of the first hit; any exception, such as a null
			// dataTemp, leaves the empty string as the result.
			if (this.sqlManager == null) {
				String tmp = "";
				for (int i = 0; i < this.dataTemp.length; i++) {
					tmp = idcard;
					if (tmp.equals(this.dataTemp[i][0])) {
						result = this.dataTemp[i][4].toString();
						break;
					}
				}
			} else {
				result = this.sqlManager.getReferenceIDByIDCard(idcard);
			}
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * return the serial number of card of the employee with the specified IDcard
	 */
	public String getSerialNoByIDCard(String idcard) {
		String result = "";
		try {
			if (this.sqlManager == null) {
				String tmp = "";
				for (int i = 0; i < this.dataTemp.length; i++) {
					tmp = idcard;
					// The same scan as getReferenceIDByIDCard, returning column 3 instead.
					if (tmp.equals(this.dataTemp[i][0])) {
						result = this.dataTemp[i][3].toString();
						break;
					}
				}
			} else {
				result = this.sqlManager.getSerialNoByIDCard(idcard);
			}
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * return the IDcard of the employee with the specified serial number of card
	 */
	public String getIDCardBySerialNo(String sn) {
		String result = "";
		try {
			if (this.sqlManager == null) {
				String tmp = "";
				for (int i = 0; i < this.dataTemp.length; i++) {
					tmp = sn;
					// Here column 3, the serial card, is the search key and column 0 is returned.
					if (tmp.equals(this.dataTemp[i][3])) {
						result = this.dataTemp[i][0].toString();
						break;
					}
				}
			} else {
				result = this.sqlManager.getIDCardBySerialNo(sn);
			}
		} catch (Exception e) {

		}
		return result;
	}

	public String[] getTagElement() {
		return tagElement;
	}

	public void setTagElement(String[] tagElement) {
		this.tagElement = tagElement;
	}

	public String[] getColumnNames() {
		return columnNames;
	}

	public void setColumnNames(String[] columnNames) {
		this.columnNames = columnNames;
	}

	public String[] getColumnNamesPDF() {
		return columnNamesPDF;
	}

	public void setColumnNamesPDF(String[] columnNamesPDF) {
		this.columnNamesPDF = columnNamesPDF;
	}

	public Object[][] getData() {
		return data;
	}

	public void setData(Object[][] data) {
		this.data = data;
	}

	public Object[][] getDataTemp() {
		return dataTemp;
	}

	public void setDataTemp(Object[][] dataTemp) {
		this.dataTemp = dataTemp;
	}

	public int getReadFileResult() {
		return readFileResult;
	}

	public void setReadFileResult(int readFileResult) {
		this.readFileResult = readFileResult;
	}

	/**
	 * Builds check-box rows {false, ID card, first name, last name} from data; when data is null
	 * it queries the database instead, and it returns null when there is neither.
	 */
	public Object[][] getDataIDTable() {
		Object[][] dataIDTable = null;
		if (this.data != null) {
			dataIDTable = new Object[this.data.length][4];
			for (int i = 0; i < this.data.length; i++) {
				dataIDTable[i][0] = new Boolean(false);
				dataIDTable[i][1] = this.data[i][0];
				dataIDTable[i][2] = this.data[i][1];
				dataIDTable[i][3] = this.data[i][2];
			}
		} else {
			if (this.sqlManager != null) {
				DBEmployeeInfo[] employees = this.sqlManager.selectEmplyee();
				if (employees != null) {
					dataIDTable = new Object[employees.length][4];
					DBEmployeeInfo employee;
					for (int i = 0; i < employees.length; i++) {
						employee = employees[i];
						dataIDTable[i][0] = new Boolean(false);
						dataIDTable[i][1] = employee.getIdcard();
						dataIDTable[i][2] = employee.getFirstname();
						dataIDTable[i][3] = employee.getLastname();
					}
				}
			}
		}
		return dataIDTable;
	}

	public Object[][] getDataUploadIDTable() {
		// Unlike getDataIDTable, this reads the raw rows, which is what the external-file
		// constructor fills.
		Object[][] dataIDTable = null;
		if (this.dataTemp != null) {
			// Sorting happens in place, so dataTemp stays ordered by ID card afterwards.
			this.sort(this.dataTemp, 0);
			dataIDTable = new Object[this.dataTemp.length][4];
			for (int i = 0; i < this.dataTemp.length; i++) {
				dataIDTable[i][0] = new Boolean(false);
				dataIDTable[i][1] = this.dataTemp[i][0];
				dataIDTable[i][2] = this.dataTemp[i][1];
				dataIDTable[i][3] = this.dataTemp[i][2];
			}
		} else {
			if (this.sqlManager != null) {
				DBEmployeeInfo[] employees = this.sqlManager.selectEmplyee();
				if (employees != null) {
					dataIDTable = new Object[employees.length][4];
					DBEmployeeInfo employee;
					for (int i = 0; i < employees.length; i++) {
						employee = employees[i];
						dataIDTable[i][0] = new Boolean(false);
						dataIDTable[i][1] = employee.getIdcard();
						dataIDTable[i][2] = employee.getFirstname();
						dataIDTable[i][3] = employee.getLastname();
					}
				}
			}
		}
		return dataIDTable;
	}


	/**
	 * #, ID Card, First Name, Last Name, Serial Card, Reference ID
	 */
	public int readFileID(String fileName) {
		try {
			FileInputStream fStream = new FileInputStream(fileName);
			DataInputStream in = new DataInputStream(fStream);
			BufferedReader br = null;
			try {
				// The reader decodes with the charset named by LabelUtil.fontThaiByte.
				br = new BufferedReader(new InputStreamReader(in, LabelUtil.fontThaiByte));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			String strLine;
			int index = 0;
			int rec = 0;
			Vector vectorData = null;
			String[] tmp;
			try {
				vectorData = new Vector();

				while ((strLine = br.readLine()) != null) {

					// rec counts every physical line, while index counts only the non-header,
					// non-blank lines that go on to validation.
					rec++;

					// skip the header line and blank lines
					if (rec == 1 || strLine.trim().length() == 0) {
						continue;
					}

					// split drops trailing empty strings, so a line ending in empty fields has
					// fewer parts and fails the count check below.
					tmp = strLine.split(",");
					index++;
					boolean chkData = true;
					// A line must have exactly as many fields as tagElement; otherwise it is
					// rejected without further checks.
					if (tmp.length == this.tagElement.length) {
						for (int i = 0; i < tmp.length; i++) {
							switch (i) {
							case 0:
								// The ID card must be 1 to 16 characters after trimming.
								if (!(tmp[i].trim().length() > 0 && tmp[i].trim().length() <= 16))
									chkData = false;
								break;
							case 3:
								// The serial card may be empty, else it must be 8 or 14
								// characters; a 10-character value such as "1234567890" rejects
								// the line.
								if (tmp[i].trim().length() > 0 && (tmp[i].trim().length() != 8) && (tmp[i].trim().length() != 14))
									chkData = false;
								break;
							}
							if (!chkData)
								break;
						}
						if (chkData)
							vectorData.addElement(strLine);
					}
				}
				in.close();
				br.close();
			} catch (IOException e) {
				log.error(e.getMessage());
				e.printStackTrace();
				return 5;
			}

			if (vectorData.size() > 0) {
				this.dataTemp = new Object[vectorData.size()][this.tagElement.length];
				for (int r = 0; r < vectorData.size(); r++) {
					tmp = vectorData.get(r).toString().split(",");
					for (int c = 0; c < tmp.length; c++) {
						// First and last names are trimmed and upper-cased; other fields keep any
						// surrounding spaces.
						if (c == 1 || c == 2) {
							this.dataTemp[r][c] = tmp[c].trim().toUpperCase();
						} else if (c == 8) {
							this.dataTemp[r][c] = tmp[10];
						} else if (c == 9) {
							this.dataTemp[r][c] = tmp[8];
						} else if (c == 10) {
							this.dataTemp[r][c] = tmp[9];
						} else {
							this.dataTemp[r][c] = tmp[c];
						}
					}
				}
				// index counts data lines and the vector counts accepted ones; three data lines
				// with one rejected return 4.
				if (index == vectorData.size()) {
					return 3;
				} else {
					return 4;
				}
			} else {
				// An empty array rather than null, so callers see zero rows.
				this.dataTemp = new Object[vectorData.size()][0];
				// no valid record: 2 if data lines were read, 1 if there were none
				if (index != 0) {
					return 2;
				} else {
					return 1;
				}
			}

		} catch (FileNotFoundException e) {
			// Returns 0 when the file cannot be opened.
			return 0;
		}
	}


	/**
	 * search from id in data array
	 */
	public FormatFileID getEmployeeDetails(String id) {
		FormatFileID obj = null;
		String mu = "";
		String rd1 = "";
		String rd2 = "";
		String idCompare = "";
		// The first three characters of the trimmed id are taken as the mu, rd1 and rd2 codes and
		// the rest as the ID card; "123A0001" gives "1", "2", "3" and "A0001".
		String tmp = id.trim();
		if (tmp != null && !tmp.equals("")) {
			try {
				mu = tmp.substring(0, 1);
				rd1 = tmp.substring(1, 2);
				rd2 = tmp.substring(2, 3);
				id = tmp.substring(3, tmp.length());
			} catch (Exception e) {
			}
			// The first row whose trimmed column 0 equals the ID card is used; no match returns
			// null.
			for (int i = 0; i < this.dataTemp.length; i++) {
				idCompare = this.dataTemp[i][0].toString();
				idCompare = idCompare.trim();
				if (idCompare != null && !idCompare.equals("")) {
					if (idCompare.equals(id)) {
						obj = new FormatFileID();
						obj.setUpdateMU(mu);
						obj.setUpdateCRU1(rd1);
						obj.setUpdateCRU2(rd2);
						obj.setIdCard(this.dataTemp[i][0].toString());
						obj.setIssue(this.dataTemp[i][3].toString());
						obj.setPinCode(this.dataTemp[i][4].toString());
						// Only rows longer than 8 columns carry dates and flags in columns 5 to 8;
						// rows of the default five or six columns skip these fields.
						if (this.dataTemp[i].length > 8) {
							obj.setStartDate(this.dataTemp[i][5].toString());
							obj.setExpireDate(this.dataTemp[i][6].toString());
						}
						obj.setTimeCode2("**");
						if (this.dataTemp[i].length > 8) {
							obj.setDateData(this.dataTemp[i][7].toString());
							obj.setUseFinger(this.dataTemp[i][8].toString());
						}
						obj.setIdName(this.dataTemp[i][1].toString() + " " + this.dataTemp[i][2].toString());

						// This block reads up to index 13, so it needs rows of at least 14
						// columns.
						if (this.dataTemp[i].length > 9) {

							obj.setUseSNCard(this.dataTemp[i][12].toString());
							String snCard = this.dataTemp[i][11].toString();
							// A 14-character serial card is split into 8, 2 and 4 characters, so
							// "12345678AB1234" gives "12345678", "AB" and "1234"; other lengths
							// are stored whole with blank parts.
							if (snCard.length() == 14) {
								obj.setSNCard(snCard.substring(0, 8));
								obj.setBlank1(snCard.substring(8, 10));
								obj.setBlank2(snCard.substring(10, 14));
							} else {
								obj.setSNCard(snCard);
								obj.setBlank1("");
								obj.setBlank2("");
							}
							obj.setStartTime(this.dataTemp[i][9].toString());
							obj.setExpireTime(this.dataTemp[i][10].toString());
							obj.setTimeCode1(this.dataTemp[i][13].toString());
						}

						break;
					}
				}
			}
		} else {
			// An empty or all-space id returns null.
			return null;
		}
		return obj;
	}

}
