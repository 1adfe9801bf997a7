/*
 * Keeps a table of duty mappings, each row holding a duty input, a duty output and a description,
 * loaded either from SQLite through SQLiteManager or from an XML file through XMLManagement. The
 * constructor used decides the store: when sqlManager is set, every add, update, remove and lookup
 * goes to the database, otherwise to the XML file named by xmlFileName. Either constructor fills
 * dataTemp with the raw rows and, when rows exist, cloneData derives data and the check-box table
 * dataTable from them; the XML path sorts the rows first.
 */
package server.data;

import java.util.Arrays;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.file.XMLManagement;
import server.obj.DBDutyInfo;
import server.util.LabelUtil;
import server.utility.gui.ArrayColumnComparator;

/**
 * Store the duty, description
 */
public class DutyDB {

	private Logger log = null;

	private SQLiteManager sqlManager = null;

	private XMLManagement rwXML = null;

	private String xmlFileName = null;

	private String tagName = "";

	/**
	 * Child element names of each XML record, in column order; index 0 is the key that update and
	 * remove match records on.
	 */
	private String[] tagElement = { "duty_input", "duty_output", "des" };

	private String[] columnNames = { "Duty Input", "Duty Output", "Description" };

	private Object[][] data = null;

	/**
	 * Raw rows as read, with columns input, output and description; data and dataTable are rebuilt
	 * from it only by cloneData.
	 */
	private Object[][] dataTemp = null;

	/**
	 * One row per duty for a selectable table: column 0 is a check flag that starts false, column
	 * 1 the output and description joined by a dash.
	 */
	private Object[][] dataTable = null;

	public DutyDB(SQLiteManager sqlManager) {
		this.sqlManager = sqlManager;
		// Log initial
		this.log = LogManager.getLogger(this.getClass().getName());

		// Rows from the database are not sorted here, unlike in the XML constructor.
		this.dataTemp = this.SelectData();
		if (this.dataTemp != null) {
			this.cloneData();
		}
	}

	public DutyDB(String pathFileName) {
		// Log initial
		this.log = LogManager.getLogger(this.getClass().getName());

		this.rwXML = new XMLManagement();
		this.xmlFileName = pathFileName + LabelUtil.xml_mapDuty;
		this.tagName = "mapduty";
		this.dataTemp = this.rwXML.ReadXMLDocument(this.xmlFileName, this.tagName, this.tagElement);
		if (this.dataTemp != null) {
			// Sort duty_output
			this.sort();
			// prepare data from temp
			this.cloneData();
		}
		
	}

	public void sort() {
		// Column 1 is duty_output, so the rows end up ordered by output value.
		Arrays.sort(this.dataTemp, new ArrayColumnComparator(1));
	}

	public void cloneData() {
		int totalDatas = this.dataTemp.length;
		// Takes the column count from the first row, so dataTemp needs at least one row.
		int totalChilds = this.dataTemp[0].length;
		this.data = new Object[totalDatas][totalChilds];
		this.dataTable = new Object[totalDatas][2];
		String tmp = "";
		for (int i = 0; i < totalDatas; i++) {
			this.dataTable[i][0] = new Boolean(false);
			tmp = "";
			for (int j = 0; j < totalChilds; j++) {
				this.data[i][j] = this.dataTemp[i][j];
				// Column 0, the input, is left out of the label; for a row {"IN", "OUT", "Night"}
				// the label becomes "OUT-Night".
				if (j == 1) {
					tmp = this.dataTemp[i][j].toString();
				} else if (j == 2) {
					tmp += "-" + this.dataTemp[i][j].toString();
				}
			}
			this.dataTable[i][1] = tmp;
		}
	}

	public Object[][] SelectData() {
		Object[][] result = null;
		if (this.sqlManager != null) {
			DBDutyInfo[] dbInfo = this.sqlManager.selectDuty();

			if (dbInfo != null) {
				result = new Object[dbInfo.length][3];
				for (int i = 0; i < dbInfo.length; i++) {
					result[i][0] = dbInfo[i].getDuty_input();
					result[i][1] = dbInfo[i].getDuty_output();
					result[i][2] = dbInfo[i].getDescription();
				}
			}
		}
		return result;
	}

	/**
	 * Reads a form-style array with one field per row and its value in column 1: rows 0, 1 and 2
	 * give the input, output and description.
	 */
	public DBDutyInfo objectArrayToObjInfo(Object[][] data) {
		DBDutyInfo result = new DBDutyInfo();
		result.setDuty_input(data[0][1].toString());
		result.setDuty_output(data[1][1].toString());
		result.setDescription(data[2][1].toString());
		return result;
	}

	public boolean addXMLDocument(Object[][] data) {
		boolean result = false;
		try {
			if (this.sqlManager != null) {
				result = this.sqlManager.insertDuty(this.objectArrayToObjInfo(data));
			} else {
				result = this.rwXML.AddXMLDocument(this.xmlFileName, this.tagName, data);
			}
		} catch (Exception e) {
			log.error("[" + LabelUtil.menuMapDutyFile + "] Add Function : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	public int updateXMLDocument(String oldKey, Object[][] data) {
		int result = 0;
		try {
			if (this.sqlManager != null) {
				// The database reports a boolean, which is mapped to the same int result the XML
				// branch returns directly.
				if (this.sqlManager.updateDuty(oldKey, this.objectArrayToObjInfo(data))) {
					// 0=Fail, 1 = Success
					result = 1;
				}
			} else {
				// Matches the record whose duty_input element equals oldKey.
				result = this.rwXML.UpdateXMLDocument(this.xmlFileName, this.tagName, this.tagElement[0], oldKey, data);
			}
		} catch (Exception e) {
			log.error("[" + LabelUtil.menuMapDutyFile + "] Update Function : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	public boolean removeXMLDocument(String data) {
		boolean result = false;
		try {
			if (this.sqlManager != null) {
				result = this.sqlManager.deleteDuty(data);
			} else {
				result = this.rwXML.RemoveXMLDocument(this.xmlFileName, this.tagName, this.tagElement[0], data);
			}
		} catch (Exception e) {
			log.error("[" + LabelUtil.menuMapDutyFile + "] Remove Function : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	public String getOutputByDutyInput(String input) {
		// Starting from the input means an XML lookup with no match, or one that throws, returns
		// the input unchanged; the database branch returns whatever getOutputByDutyInput gives.
		String result = input;
		try {
			if (this.sqlManager != null) {
				result = this.sqlManager.getOutputByDutyInput(input);
			} else {
				for (int i = 0; i < this.dataTemp.length; i++) {
					// Only the stored value is trimmed; the argument is compared as given, and the
					// first matching row wins.
					if (this.dataTemp[i][0].toString().trim().equals(input)) {
						result = this.dataTemp[i][1].toString().trim();
						break;
					}
				}
			}
		} catch (Exception e) {
			log.error("[" + LabelUtil.menuMapDutyFile + "]  : " + e.getMessage());
			e.printStackTrace();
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

	public Object[][] getData() {
		return data;
	}

	public void setData(Object[][] data) {
		this.data = data;
	}

	public Object[][] getDataTable() {
		return dataTable;
	}

	public void setDataTable(Object[][] dataTable) {
		this.dataTable = dataTable;
	}

}
