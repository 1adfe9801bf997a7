/*
 * Holds the work-code mapping, rows of code, description and output value, served from an SQLite
 * manager or an XML file depending on the constructor. The XML constructor reads the file into
 * dataTemp, sorts it by code and copies it into data. The database constructor fills dataTemp from
 * selectWorkCode without sorting. Writes go only to the backing store and leave the in-memory
 * arrays unchanged. getOutputByWorkCodeInput translates an input code into its mapped output.
 */
package server.data;

import java.util.Arrays;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.file.XMLManagement;
import server.obj.DBWorkCodeInfo;
import server.util.LabelUtil;
import server.utility.gui.ArrayColumnComparator;

public class WorkCodeDB {
	private Logger log = null;
	/**
	 * When non-null, every query and write goes to the database and the XML fields stay unused.
	 */
	private SQLiteManager sqlManager = null;
	private XMLManagement rwXML = null;
	private String xmlFileName = null;
	private String tagName = "";

	/**
	 * Element order matches the row columns: 0 is the code, which serves as the update and remove
	 * key, and 2 is the mapped output.
	 */
	private String[] tagElement = { "code", "desc", "map_output" };
	private String[] columnNames = { "Work Code", "Description", "Map Output" };
	private String[] columnNamesSet = { "No", "Work Code", "Description", "Map Output" };
	private Object[][] data = null;
	private Object[][] dataTemp = null;

	/**
	 * Class Constructor
	 */
	public WorkCodeDB(SQLiteManager sqlManager) {
		this.sqlManager = sqlManager;
		this.log = LogManager.getLogger(this.getClass().getName());
		
		// A null result from SelectData leaves data null.
		this.dataTemp = this.SelectData();
		if (this.dataTemp != null) {
			this.cloneData();
		}
	}
	public WorkCodeDB(String pathFileName) {
		this.log = LogManager.getLogger(this.getClass().getName());
		this.rwXML = new XMLManagement();
		this.xmlFileName = pathFileName + LabelUtil.xml_workcode;
		this.tagName = "workcode";
		this.dataTemp = this.rwXML.ReadXMLDocument(this.xmlFileName, this.tagName, this.tagElement);
		if (this.dataTemp != null) {
			// Sorting comes before cloneData so that data follows code order.
			this.sort();
			this.cloneData();
		}
	}

	public void sort() {
		// Sorts in place by column 0, the work code; dataTemp must be non-null.
		Arrays.sort(this.dataTemp, new ArrayColumnComparator(0));
	}

	public void cloneData() {
		int totalDatas = this.dataTemp.length;
		// The width comes from columnNames (three), not from the row, so a shorter row leaves its
		// trailing cells null.
		int totalChilds = this.columnNames.length;

		this.data = new Object[totalDatas][totalChilds];
		for (int i = 0; i < totalDatas; i++) {
			for (int j = 0; j < this.dataTemp[i].length; j++) {
				this.data[i][j] = this.dataTemp[i][j];
			}
		}
	}

	/**
	 * Maps each DBWorkCodeInfo into a three-column row. Returns null without an sqlManager or when
	 * selectWorkCode returns null.
	 */
	public Object[][] SelectData() {
		Object[][] result = null;
		if(this.sqlManager != null) {
			DBWorkCodeInfo[] dbInfo = this.sqlManager.selectWorkCode();
			if(dbInfo != null) {
				result = new Object[dbInfo.length][3];
				for(int i=0;i<dbInfo.length;i++) {
					result[i][0] = dbInfo[i].getWorkcode();
					result[i][1] = dbInfo[i].getDescription();
					result[i][2] = dbInfo[i].getMap_output();
				}
			}
		}
		return result;
	}

	/**
	 * Reads a key/value grid whose rows 0 to 2 hold code, description and output in column 1.
	 */
	public DBWorkCodeInfo objectArrayToObjInfo(Object[][] data) {
		DBWorkCodeInfo result = new DBWorkCodeInfo();
		result.setWorkcode(data[0][1].toString());
		result.setDescription(data[1][1].toString());
		result.setMap_output(data[2][1].toString());
		return result;
	}
	/**
	 * An exception is logged and reported as false.
	 */
	public boolean addXMLDocument(Object[][] data)
	{
		boolean result = false;
		
		try
		{
			if(this.sqlManager != null) {
				result = this.sqlManager.insertWorkCode(objectArrayToObjInfo(data));
			}
			else {
				result = this.rwXML.AddXMLDocument(this.xmlFileName, this.tagName, data);
			}
		}
		catch(Exception e)
		{
			this.log.error("[" + LabelUtil.menuWorkCodeFile + "] Add Function : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * The XML path matches oldKey on the code element. The database path turns its boolean into 1
	 * or 0, and any exception gives 0.
	 */
	public int updateXMLDocument(String oldKey, Object[][] data)
	{
		int result = 0;
		
		try
		{
			if(this.sqlManager != null) {
				if(this.sqlManager.updateWorkCode(oldKey,objectArrayToObjInfo(data))) {
					result = 1;
				}
			}
			else {
				result = this.rwXML.UpdateXMLDocument(this.xmlFileName, this.tagName, this.tagElement[0], oldKey, data);
			}
		}
		catch(Exception e)
		{
			this.log.error("[" + LabelUtil.menuWorkCodeFile + "] Update Function : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Deletes the entry whose code equals data.
	 */
	public boolean removeXMLDocument(String data)
	{
		boolean result = false;
		
		try {
			if(this.sqlManager != null) {
				result = this.sqlManager.deleteWorkCode(data);
			}
			else {
				result = this.rwXML.RemoveXMLDocument(this.xmlFileName, this.tagName, this.tagElement[0], data);
			}
		}catch(Exception e)
		{
			this.log.error("[" + LabelUtil.menuWorkCodeFile + "] Remove Function : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Stored codes are trimmed but input is not. In XML mode, when no row matches or an exception
	 * occurs, the input is returned unchanged: "A1" mapped to "X" gives "X", while an unknown "Z9"
	 * gives "Z9". In database mode the manager's value is returned.
	 */
	public String getOutputByWorkCodeInput(String input)
	{
		String result = input;
		
		try
		{
			if(this.sqlManager != null) {
				result = this.sqlManager.getOutputByWorkCodeInput(input);
			}
			else {
				for (int i = 0; i < this.dataTemp.length; i++) {
					if (this.dataTemp[i][0].toString().trim().equals(input)){
						result = this.dataTemp[i][2].toString().trim();
						break;
					}
				}
			}
		}
		catch(Exception e)
		{
			this.log.error("[" + LabelUtil.menuWorkCodeFile + "]  : " + e.getMessage());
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
	 * @return the columnNamesSet
	 */
	public String[] getColumnNamesSet() {
		return columnNamesSet;
	}

	/**
	 * @param columnNamesSet
	 *            the columnNamesSet to set
	 */
	public void setColumnNamesSet(String[] columnNamesSet) {
		this.columnNamesSet = columnNamesSet;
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
}
