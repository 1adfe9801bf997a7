/*
 * Holds TAFF device records, each a row of location ID, TAFF ID, description, serial number and
 * hardware model, and serves them from an SQLite manager or from an XML file depending on which
 * constructor is used. With a non-null sqlManager every write and every lookup goes to the
 * database. Otherwise the XML file is read once into dataTemp, sorted, and copied into data and
 * into a two-column dataTable for display. The write methods change only the backing store and
 * leave these in-memory arrays as they were loaded, so XML-mode lookups see the state at
 * construction time.
 */
package server.data;

import java.util.Arrays;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.file.XMLManagement;
import server.obj.DBTaffInfo;
import server.obj.DeviceInfo;
import server.util.LabelUtil;
import server.utility.gui.ArrayColumnComparator;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class TaffDB {
	private Logger log = null;
	/**
	 * When non-null, every query and write goes to the database and the XML fields stay unused.
	 */
	private SQLiteManager sqlManager = null;
	private XMLManagement rwXML = null;
	private String xmlFileName = null;
	private String tagName = "";
	
	/**
	 * Element names in the column order shared by every row array: index 0 is the location ID, 1
	 * the TAFF ID, 2 the description, 3 the serial and 4 the model. The update and remove methods
	 * take their XML key element from this array.
	 */
	private String[] tagElement = { "id", "taffid", "des", "serial", "model" };
	private String[] columnNames = { "Location ID", "TAFF ID", "Description",
			"Serial No", "Hardware Model" };
	private Object[][] data = null;
	/**
	 * Raw rows as loaded; the XML-mode lookups scan this array.
	 */
	private Object[][] dataTemp = null;
	/**
	 * Two columns per row: an unchecked Boolean flag and a label built from TAFF ID and
	 * description.
	 */
	private Object[][] dataTable = null;

	/**
	 * Class Constructor
	 */
	public TaffDB(SQLiteManager sqlManager) {
		this.sqlManager = sqlManager;
		this.log = LogManager.getLogger(this.getClass().getName());
		
		// Rows keep the order selectTaff returns, because this constructor does not sort. A null
		// result leaves data and dataTable null.
		this.dataTemp = this.SelectData();
		if (this.dataTemp != null) {
			this.cloneData();
		}
	}
	public TaffDB(String pathFileName) {
		this.log = LogManager.getLogger(this.getClass().getName());
		this.rwXML = new XMLManagement();
		// The file name is appended directly to pathFileName, so the path must already end with
		// its separator if one is needed.
		this.xmlFileName = pathFileName + LabelUtil.xml_taff;
		this.tagName = "taff";

		// A null result leaves every array null, and the XML-mode lookups then fall back to their
		// default results.
		this.dataTemp = rwXML.ReadXMLDocument(this.xmlFileName, this.tagName, this.tagElement);
		if (this.dataTemp != null) {
			// Sorting comes before cloneData so that data and dataTable both follow TAFF ID order.
			this.sort();
			this.cloneData();
		}
	}

	public void sort() {
		// Sorts the rows in place by column 1, the TAFF ID; dataTemp must be non-null.
		Arrays.sort(this.dataTemp, new ArrayColumnComparator(1));
	}

	public void cloneData() {
		int totalDatas = this.dataTemp.length;
		// The column count comes from the first row, so dataTemp needs at least one row.
		int totalChilds = this.dataTemp[0].length;

		this.data = new Object[totalDatas][totalChilds];
		this.dataTable = new Object[totalDatas][2];
		for (int i = 0; i < totalDatas; i++) {
			this.dataTable[i][0] = new Boolean(false);
			String tmp = "";
			for (int j = 0; j < totalChilds; j++) {
				this.data[i][j] = this.dataTemp[i][j];
				if (j == 1) {
					// The label joins columns 1 and 2: for example, TAFF ID "T01" and description
					// "Gate" give "T01-Gate".
					tmp = this.dataTemp[i][j].toString();
				} else if (j == 2) {
					tmp = tmp + "-" + this.dataTemp[i][j].toString();
				}
			}
			this.dataTable[i][1] = tmp;
		}
	}
	
	/**
	 * Maps each DBTaffInfo into a five-column row in tagElement order. Returns null when there is
	 * no sqlManager or when selectTaff returns null.
	 */
	public Object[][] SelectData() {
		Object[][] result = null;
		if(this.sqlManager != null) {
			DBTaffInfo[] dbInfo = this.sqlManager.selectTaff();
			if(dbInfo != null) {
				result = new Object[dbInfo.length][5];
				for(int i=0;i<dbInfo.length;i++) {
					result[i][0] = dbInfo[i].getLocateid();
					result[i][1] = dbInfo[i].getTaffid();
					result[i][2] = dbInfo[i].getDescription();
					result[i][3] = dbInfo[i].getSerialno();
					result[i][4] = dbInfo[i].getHardware_model();
				}
			}
		}
		return result;
	}

	/**
	 * Reads a key/value grid with one field per row and its value in column 1. Rows 0 to 4 give
	 * location ID, TAFF ID, description, serial and hardware model, so the grid needs at least
	 * five rows with non-null values.
	 */
	public DBTaffInfo objectArrayToObjInfo(Object[][] data) {
		DBTaffInfo result = new DBTaffInfo();
		result.setLocateid(data[0][1].toString());
		result.setTaffid(data[1][1].toString());
		result.setDescription(data[2][1].toString());
		result.setSerialno(data[3][1].toString());
		result.setHardware_model(data[4][1].toString());
		return result;
	}
	/**
	 * Inserts through the database when one is present, otherwise appends the grid to the XML file
	 * as is. Any exception is logged and reported as false.
	 */
	public boolean addXMLDocument(Object[][] data)
	{
		boolean result = false;
		
		try
		{
			if(this.sqlManager != null) {
				result = this.sqlManager.insertTaff(objectArrayToObjInfo(data));
			}
			else {
				result = this.rwXML.AddXMLDocument(this.xmlFileName, this.tagName, data);
			}
		}
		catch(Exception e)
		{
			this.log.error("[" + LabelUtil.menuTAFFFile + "] Add Function : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Replaces the record keyed by oldKey, matched on the taffid element in XML mode. The database
	 * path turns its boolean into 1 or 0, while the XML path returns the XMLManagement result
	 * unchanged. The result is 0 after an exception.
	 */
	public int updateXMLDocument(String oldKey, Object[][] data)
	{
		int result = 0;
		
		try
		{
			if(this.sqlManager != null) {
				if(this.sqlManager.updateTaff(oldKey,objectArrayToObjInfo(data))) {
					result = 1;
				}
			}
			else {
				result = this.rwXML.UpdateXMLDocument(this.xmlFileName, this.tagName, this.tagElement[1], oldKey, data);
			}
		}
		catch(Exception e)
		{
			this.log.error("[" + LabelUtil.menuTAFFFile + "] Update Function : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Changes the location ID of the records whose id element equals oldKey. On the database path
	 * the new ID is taken from data[0][1].
	 */
	public int updateLocationIDToTAFFTable(String oldKey, Object[][] data)
	{
		int result = 0;
		
		try
		{
			if(this.sqlManager != null) {
				if(this.sqlManager.updateLocationIDToTAFF(oldKey,data[0][1].toString())) {
					result = 1;
				}
			}
			else {
				result = this.rwXML.UpdateLocationIDToTAFF(this.xmlFileName, this.tagName, this.tagElement[0], oldKey, data);
			}
		}
		catch(Exception e)
		{
			this.log.error("[" + LabelUtil.menuTAFFFile + "] Update Function : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Deletes the record whose TAFF ID equals data, matched on tagElement[1] in XML mode.
	 */
	public boolean removeXMLDocument(String data)
	{
		boolean result = false;
		
		try {
			if(this.sqlManager != null) {
				result = this.sqlManager.deleteTaff(data);
			}
			else {
				result = this.rwXML.RemoveXMLDocument(this.xmlFileName, this.tagName, this.tagElement[1], data);
			}
		}catch(Exception e)
		{
			this.log.error("[" + LabelUtil.menuTAFFFile + "] Remove Function : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * In XML mode both the argument and each stored location ID are trimmed before they are
	 * compared, so " L1 " matches "L1". A null argument ends in the catch and returns false.
	 */
	public boolean checkLocationExist(String locationID) {
		boolean result = false;
		
		try {
			if(this.sqlManager != null) {
				result = this.sqlManager.checkLocationExist(locationID);
			}
			else {
				if (this.dataTemp != null && this.dataTemp.length > 0) {
					locationID = locationID.trim();
					for (int i = 0; i < this.dataTemp.length; i++) {
						String tmp = this.dataTemp[i][0].toString();
						if (tmp.trim().equals(locationID)) {
							result = true;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			this.log.error("[" + LabelUtil.menuTAFFFile + "]  : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Stored TAFF IDs are trimmed but taffID is not, and the first matching row wins. No match
	 * gives an empty string.
	 */
	public String getLocationIDByTaff(String taffID) {
		String result = "";
		
		try {
			if(this.sqlManager != null) {
				result = this.sqlManager.getLocationIDByTaff(taffID);
			}
			else {
				if (this.dataTemp != null) {
					for (int i = 0; i < this.dataTemp.length; i++) {
						if (this.dataTemp[i][1].toString().trim().equals(taffID)) {
							result = this.dataTemp[i][0].toString().trim();
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			this.log.error("[" + LabelUtil.menuTAFFFile + "]  : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Matches on column 1 and returns the trimmed serial from column 3, or an empty string if
	 * nothing matches.
	 */
	public String getSerialNoByTaff(String taffID) {
		String result = "";
		
		try {
			if(this.sqlManager != null) {
				result = this.sqlManager.getSerialNoByTaff(taffID);
			}
			else {
				if (this.dataTemp != null) {
					for (int i = 0; i < this.dataTemp.length; i++) {
						if (this.dataTemp[i][1].toString().trim().equals(taffID)) {
							result = this.dataTemp[i][3].toString().trim();
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			this.log.error("[" + LabelUtil.menuTAFFFile + "]  : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Works in the reverse direction: matches the trimmed serial in column 3 and returns the TAFF
	 * ID from column 1.
	 */
	public String getTAFFIDBySerial(String serial) {
		String result = "";
		
		try {
			if(this.sqlManager != null) {
				result = this.sqlManager.getTAFFIDBySerial(serial);
			}
			else {
				if (this.dataTemp != null) {
					for (int i = 0; i < this.dataTemp.length; i++) {
						if (this.dataTemp[i][3].toString().trim().equals(serial)) {
							result = this.dataTemp[i][1].toString().trim();
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			this.log.error("[" + LabelUtil.menuTAFFFile + "]  : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * id is trimmed before the try block, so a null id throws to the caller. In XML mode the
	 * result starts with only the TAFF ID set, and each matching row overwrites it, so the last
	 * match wins. The comparison calls equals on the untrimmed stored value.
	 */
	public DeviceInfo getDescriptionByTAFFID(String id) {
		id = id.trim();
		DeviceInfo result = new DeviceInfo();
		
		try {
			if(this.sqlManager == null) {
				result.setTaffID(id);
				for (int i = 0; i < this.dataTemp.length; i++) {
					if (id.equals(this.dataTemp[i][1])) {
						result.setLocateID(this.dataTemp[i][0].toString());
						result.setTaffID(this.dataTemp[i][1].toString());
						result.setDescription(this.dataTemp[i][2].toString());
						result.setSerialRD(this.dataTemp[i][3].toString());
						result.setHwModel(this.dataTemp[i][4].toString());
					}
				}
			}
			else {
				result = this.sqlManager.selectTaffByID(id);
			}
		} catch (Exception e) {
			this.log.error("[" + LabelUtil.menuTAFFFile + "]  : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Same approach as the TAFF ID lookup, but matched on column 3: an unmatched serial gives a
	 * DeviceInfo holding only that serial.
	 */
	public DeviceInfo getDescriptionBySerial(String serial) {
		serial = serial.trim();
		DeviceInfo result = new DeviceInfo();
		
		try {
			if(this.sqlManager == null) {
				result.setSerialRD(serial);
				for (int i = 0; i < this.dataTemp.length; i++) {
					if (serial.equals(this.dataTemp[i][3])) {
						result.setLocateID(this.dataTemp[i][0].toString());
						result.setTaffID(this.dataTemp[i][1].toString());
						result.setDescription(this.dataTemp[i][2].toString());
						result.setSerialRD(this.dataTemp[i][3].toString());
						result.setHwModel(this.dataTemp[i][4].toString());
					}
				}
			}
			else {
				result = this.sqlManager.selectTaffBySN(serial);
			}
		} catch (Exception e) {
			this.log.error("[" + LabelUtil.menuTAFFFile + "]  : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Takes a comma-separated list of location IDs and returns the non-empty serials of the
	 * matching rows, joined by commas in row order. The list entries are not trimmed. For example,
	 * "L1,L2" with L1 serial "S1" and L2 serial "" gives "S1".
	 */
	public String getHardwareSerialNoByLocation(String locateID) {
		String result = "";

		try {
			if(this.sqlManager != null) {
				result = this.sqlManager.getHardwareSerialNoByLocation(locateID);
			}
			else {
				if (this.dataTemp != null) {
					String[] listLocateID = locateID.split(",");
					for (int i = 0; i < this.dataTemp.length; i++) {
						for (int j = 0; j < listLocateID.length; j++) {
							if (this.dataTemp[i][0].toString().trim().equals(listLocateID[j])) {
								if(!StringUtil.isEmpty(this.dataTemp[i][3].toString().trim())) {
									if(!StringUtil.isEmpty(result)) {
										result += ",";
									}
									result += this.dataTemp[i][3].toString().trim();
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			this.log.error("[" + LabelUtil.menuTAFFFile + "]  : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
		
	/**
	 * In XML mode this builds seven-column rows from data: a running number such as "1.", then
	 * TAFF ID, location ID, description, serial, the constant "0" and the current date-time.
	 * Returns null if data is null.
	 */
	public Object[][] getTAFFConnection() {
		Object[][] result = null;
		
		try {
			if (this.sqlManager != null) {
				result = this.sqlManager.getTAFFConnection();
			}
			else {
				if (this.data != null) {
					result = new Object[this.data.length][7];
					for (int i = 0; i < this.data.length; i++) {
						result[i][0] = (i + 1) + ".";
						result[i][1] = this.data[i][1];
						result[i][2] = this.data[i][0];
						result[i][3] = this.data[i][2];
						result[i][4] = this.data[i][3];
						result[i][5] = "0";
						result[i][6] = DatetimeUtil.getCurrentDateTime();
					}
				}
			}
		} catch (Exception e) {
			this.log.error("[" + LabelUtil.menuTAFFFile + "]  : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * @return the tagElement
	 */
	public String[] getTagElement() {
		return tagElement;
	}

	/**
	 * @param tagElement
	 *            the tagElement to set
	 */
	public void setTagElement(String[] tagElement) {
		this.tagElement = tagElement;
	}

	/**
	 * @return the columnNames
	 */
	public String[] getColumnNames() {
		return columnNames;
	}

	/**
	 * @param columnNames
	 *            the columnNames to set
	 */
	public void setColumnNames(String[] columnNames) {
		this.columnNames = columnNames;
	}

	/**
	 * @return the data
	 */
	public Object[][] getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(Object[][] data) {
		this.data = data;
	}

	/**
	 * @return the dataTable
	 */
	public Object[][] getDataTable() {
		return dataTable;
	}

	/**
	 * @param dataTable
	 *            the dataTable to set
	 */
	public void setDataTable(Object[][] dataTable) {
		this.dataTable = dataTable;
	}

}
