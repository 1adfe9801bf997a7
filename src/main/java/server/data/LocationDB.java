/*
 * Holds the list of locations, each an ID, a description and two output paths, read from the
 * SQLite location table or from an XML file. A constructor fills dataTemp, and cloneData turns it
 * into a full grid, a two-column selection table and an ID list. Add, update, remove and path
 * lookup all take the same route: database calls when a manager is set, otherwise the XML file or
 * the rows held in memory. Changes are written to the store only; the in-memory arrays stay as
 * they were until a new instance reloads them.
 */
package server.data;

import java.util.Arrays;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.file.XMLManagement;
import server.obj.DBLocationInfo;
import server.obj.DeviceInfo;
import server.util.LabelUtil;
import server.utility.gui.ArrayColumnComparator;

public class LocationDB
{
	private Logger log = null;
	private SQLiteManager sqlManager = null;
	private XMLManagement rwXML = null;
	private String xmlFileName = null;
	private String tagName = "";
	private String[] tagElement =
	{
		"id", "des", "path", "path_std"
	};

	private String[] columnNames =
	{
		"Location ID", "Description", "Path TXT", "Path STD"
	};

	/**
	 * Copy of every source column for each location.
	 */
	private Object[][] data = null;
	private Object[][] dataTemp = null;
	/**
	 * One row per location: an unchecked Boolean, then the label "id-description".
	 */
	private Object[][] dataTable = null;
	/**
	 * Slot 0 is left null by cloneData and filled by getDataIDLocation; slot i+1 holds the ID of
	 * row i.
	 */
	private String[] dataID = null;

	// Constructor
	public LocationDB(SQLiteManager sqlManager)
	{
		this.sqlManager = sqlManager;

		log = LogManager.getLogger(getClass().getName());
		// Database rows are kept in query order; only the XML path sorts them.
		dataTemp = SelectData();
		if(dataTemp != null)
		{
			cloneData();
		}
	}

	public LocationDB(String pathFileName)
	{
		log = LogManager.getLogger(getClass().getName());
		rwXML = new XMLManagement();
		xmlFileName = pathFileName + LabelUtil.xml_location;
		tagName = "location";

		// Read data in XML-Document.
		dataTemp = rwXML.ReadXMLDocument(xmlFileName, tagName, tagElement);
		if (dataTemp != null)
		{
			sort();
			cloneData();
		}
	}

	public void sort()
	{
		Arrays.sort(dataTemp, new ArrayColumnComparator(0));
	}

	/**
	 * Needs at least one row, as the column count comes from the first row. For example,
	 * {"L1","Hall","/t","/s"} gives dataTable[0] = {false, "L1-Hall"} and dataID[1] = "L1".
	 */
	public void cloneData()
	{
		int totalDatas = dataTemp.length;
		int totalChilds = dataTemp[0].length;

		data = new Object[totalDatas][totalChilds];
		dataTable = new Object[totalDatas][2];
		dataID = new String[totalDatas + 1];

		for (int i = 0; i < totalDatas; i++)
		{
			dataTable[i][0] = new Boolean(false);
			dataID[i+1] = dataTemp[i][0].toString();
			String tmp = "";

			// Only columns 0 and 1 go into the label; the path columns are copied to data alone.
			for (int j = 0; j < totalChilds; j++)
			{
				data[i][j] = dataTemp[i][j];
				
				if(j == 0)
				{
					tmp = (dataTemp[i][j].toString());
				}
				else if(j == 1)
				{
					tmp += ("-" +dataTemp[i][j].toString());
				}
			}
			
			dataTable[i][1] = tmp;
		}
	}

	/**
	 * Returns null without a manager or when the query gives null; otherwise returns rows of ID,
	 * description, TXT path and STD path.
	 */
	public Object[][] SelectData()
	{
		Object[][] result = null;

		if(sqlManager != null)
		{
			DBLocationInfo[] dbInfo = sqlManager.selectLocation();
			if(dbInfo != null)
			{
				result = new Object[dbInfo.length][4];
				for (int i = 0; i < dbInfo.length; i++)
				{
					result[i][0] = dbInfo[i].getLocateid();
					result[i][1] = dbInfo[i].getDescription();
					result[i][2] = dbInfo[i].getPath_txt();
					result[i][3] = dbInfo[i].getPath_std();
				}
			}
			else
			{
				return result;
			}
		}
		return result;
	}

	/**
	 * Reads column 1 of rows 0 to 3 in order ID, description, TXT path, STD path; the grid must
	 * have at least four rows.
	 */
	public DBLocationInfo objectArrayToObjInfo(Object[][] data)
	{
		DBLocationInfo result = new DBLocationInfo();

		result.setLocateid(data[0][1].toString());
		result.setDescription(data[1][1].toString());
		result.setPath_txt(data[2][1].toString());
		result.setPath_std(data[3][1].toString());

		return result;
	}

	/**
	 * Any exception is logged and gives false.
	 */
	public boolean addXMLDocument(Object[][] data)
	{
		boolean result = false;

		try
		{
			if(sqlManager != null)
			{
				result = sqlManager.insertLocation(objectArrayToObjInfo(data));
			}
			else
			{
				result = rwXML.AddXMLDocument(xmlFileName, tagName, data);
			}
		}
		catch (Exception e)
		{
			log.error("[" + LabelUtil.menuLocationFile + "] Add Function : " + e.getMessage());
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * The database result is reduced to 1 on success and 0 otherwise, so it matches the count
	 * style of the XML result.
	 */
	public int updateXMLDocument(String oldKey, Object[][] data)
	{
		int result = 0;

		try
		{
			if(sqlManager != null)
			{
				if(sqlManager.updateLocation(oldKey, objectArrayToObjInfo(data)))
				{
					result = 1;
				}
			}
			else
			{
				result = rwXML.UpdateXMLDocument(xmlFileName, tagName, tagElement[0], oldKey, data);
			}
		}
		catch (Exception e)
		{
			log.error("[" + LabelUtil.menuLocationFile + "] Update Function : " + e.getMessage());
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * The argument is the location ID used as the key in both stores.
	 */
	public boolean removeXMLDocument(String data)
	{
		boolean result = false;

		try
		{
			if(sqlManager != null)
			{
				result = sqlManager.deleteLocation(data);
			}
			else
			{
				result = rwXML.RemoveXMLDocument(xmlFileName, tagName, tagElement[0], data);
			}
		}
		catch (Exception e)
		{
			log.error("[" + LabelUtil.menuLocationFile + "] Remove Function : " + e.getMessage());
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns null when no location matches or an error is logged.
	 */
	public DeviceInfo getLocationPath(String locationID)
	{
		DeviceInfo result = null;

		try
		{
			if(sqlManager != null)
			{
				result = sqlManager.selectLocationByID(locationID);
			}
			else
			{
				// In XML mode this scans the rows loaded at construction, so entries added later
				// are not found. Stored IDs are trimmed before comparing, but locationID is not.
				for (int i = 0; i < dataTemp.length; i++)
				{
					if (dataTemp[i][0].toString().trim().equals(locationID))
					{
						result = new DeviceInfo();

						result.setLocateID(dataTemp[i][0].toString());
						result.setDescription(dataTemp[i][1].toString());
						result.setPathOutputTXT(dataTemp[i][2].toString());
						result.setPathOutputSTD(dataTemp[i][3].toString());
						return result;
					}
				}
			}
		}
		catch (Exception e)
		{
			log.error("[" + LabelUtil.menuLocationFile + "] : " + e.getMessage());
			e.printStackTrace();
		}

		return result;
	}

	/** Getter & Setter **/
	public String[] getTagElement()
	{
		return tagElement;
	}

	public void setTagElement(String[] tagElement)
	{
		this.tagElement = tagElement;
	}

	public String[] getColumnNames()
	{
		return columnNames;
	}

	public void setColumnNames(String[] columnNames)
	{
		this.columnNames = columnNames;
	}
	public Object[][] getData()
	{
		return data;
	}

	public void setData(Object[][] data)
	{
		this.data = data;
	}

	public Object[][] getDataTable()
	{
		return dataTable;
	}

	public void setDataTable(Object[][] dataTable)
	{
		this.dataTable = dataTable;
	}

	/**
	 * Writes slot 0 on each call, either a select prompt or an empty string. The array is shared,
	 * so an earlier caller sees the new first entry. With no data loaded it holds only that entry.
	 */
	public String[] getDataIDLocation(boolean isShowSelect)
	{
		if (dataID == null)
		{
			dataID = new String[1];		
		}

		if(isShowSelect)
		{
			dataID[0] = "     +++ Select Location ID +++";
		}
		else
		{
			dataID[0] = "";
		}
		return dataID;
	}

	public void setDataID(String[] dataID)
	{
		this.dataID = dataID;
	}
}
