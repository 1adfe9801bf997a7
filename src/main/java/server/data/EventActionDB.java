/*
 * Holds a table of event codes and the actions switched on for each, loaded either from the SQLite
 * work-code table or from an XML file, and builds from it a grid for display and a list of
 * "code-description" labels. A constructor fills dataTemp, and cloneData then copies it into data
 * and builds dataID; only the XML path sorts the rows by code first. Both paths share the same
 * grid and label arrays. ckSoftwareEventAction looks up one code in that grid, and the update
 * methods write changes back through the XML file.
 */
package server.data;

import java.util.Arrays;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.file.XMLManagement;
import server.obj.DBWorkCodeInfo;
import server.util.LabelUtil;
import server.utility.gui.ArrayColumnComparator;

/**
 * Column 0 of each row is the event code and column 1 its description; columns 11 and 12 hold the
 * software write and third-party flags read by ckSoftwareEventAction.
 */
public class EventActionDB
{
	private Logger log = null;
	private SQLiteManager sqlManager = null;
	private XMLManagement rwXML = null;
	private String xmlFileName = null;
	private String tagName = "";
	private String[] tagElement =
	{
		"event_code", "event_desc", "event_unlock_out1", "event_alarm", "event_bell", "event_out4", "event_write", "event_all_lock", "event_all_unlock",
		"event_all_alarm", "event_capture", "event_sw_write", "event_sw_3rdparty"
	};

	/**
	 * Its length of 13 sets how many columns each row of data has, whatever the source row width.
	 */
	private String[] columnNames =
	{
		"Event Code", "Description", LabelUtil.lb_unlock_out1, LabelUtil.lb_alarm_out2, LabelUtil.lb_bell_out3, LabelUtil.lb_out4, LabelUtil.lb_write_trans, LabelUtil.lb_all_lock,
		LabelUtil.lb_all_unlock, LabelUtil.lb_all_alarm, LabelUtil.lb_capture, LabelUtil.lb_sw_write_trans, LabelUtil.lb_sw_3rdparty
	};

	private String[] columnNamesSet =
	{
		"Event Code", "Description", LabelUtil.lb_unlock_out1, LabelUtil.lb_alarm_out2, LabelUtil.lb_bell_out3, LabelUtil.lb_out4,
		LabelUtil.lb_write_trans, LabelUtil.lb_all_lock, LabelUtil.lb_all_unlock, LabelUtil.lb_all_alarm, LabelUtil.lb_capture
	};

	private String[] columnNamesPDF =
	{
		"Event Code", "Description", "Unlock    (Out 1)", "Alarm    (Out 2)", "Bell      (Out 3)", LabelUtil.lb_out4, LabelUtil.lb_write_trans, LabelUtil.lb_all_lock, LabelUtil.lb_all_unlock,
		LabelUtil.lb_all_alarm, LabelUtil.lb_capture, LabelUtil.lb_sw_write_trans, LabelUtil.lb_sw_3rdparty
	};

	/**
	 * Shown grid, sized to columnNames; cells the source row lacks stay null.
	 */
	private Object[][] data = null;
	private Object[][] dataTemp = null;
	/**
	 * Slot 0 is a blank entry and slot i+1 labels row i of data.
	 */
	private String[] dataID = null;

	// Constructor
	public EventActionDB(SQLiteManager sqlManager)
	{
		this.sqlManager = sqlManager;

		log = LogManager.getLogger(getClass().getName());
		// Rows from the database come back in the order the query returns them, as this path does
		// not sort.
		dataTemp = SelectData();
		if (dataTemp != null)
		{
			cloneData();
		}
	}

	public EventActionDB(String pathFileName)
	{
		log = LogManager.getLogger(getClass().getName());
		rwXML = new XMLManagement();
		xmlFileName = pathFileName + LabelUtil.xml_event;
		tagName = "event";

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
	 * For example, a source row {"05","Door",...} becomes data[0] and dataID[1] = "05-Door".
	 * Database rows have 3 columns, so their columns 3 to 12 stay null.
	 */
	public void cloneData()
	{
		int totalDatas = dataTemp.length;
		int totalChilds = columnNames.length;

		data = new Object[totalDatas][totalChilds];
		dataID = new String[totalDatas + 1];
		dataID[0] = " ";

		for (int i = 0; i < totalDatas; i++)
		{
			dataID[i + 1] = dataTemp[i][0] + "-" + dataTemp[i][1];
			for (int j = 0; j < dataTemp[i].length; j++)
			{
				data[i][j] = dataTemp[i][j];
			}
		}
	}

	/**
	 * Returns null when there is no database manager or the query gives null; otherwise returns
	 * one row per work code: code, description and output map.
	 */
	public Object[][] SelectData()
	{
		Object[][] result = null;

		if (sqlManager != null)
		{
			DBWorkCodeInfo[] dbInfo = sqlManager.selectWorkCode();
			if (dbInfo != null)
			{
				result = new Object[dbInfo.length][3];
				for (int i = 0; i < dbInfo.length; i++)
				{
					result[i][0] = dbInfo[i].getWorkcode();
					result[i][1] = dbInfo[i].getDescription();
					result[i][2] = dbInfo[i].getMap_output();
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
	 * Expects a grid whose rows 0, 1 and 2 hold code, description and output map in column 1; a
	 * null cell throws.
	 */
	public DBWorkCodeInfo objectArrayToObjInfo(Object[][] data)
	{
		DBWorkCodeInfo result = new DBWorkCodeInfo();

		result.setWorkcode(data[0][1].toString());
		result.setDescription(data[1][1].toString());
		result.setMap_output(data[2][1].toString());

		return result;
	}

	public int updateXMLDocument(String oldKey, Object[][] data)
	{
		int result = 0;

		try
		{
			// Rows are matched on the event_code element against oldKey; any exception is logged
			// and 0 is returned.
			result = rwXML.UpdateXMLDocument(xmlFileName, tagName, tagElement[0], oldKey, data);
		}
		catch (Exception e)
		{
			log.error("[" + LabelUtil.menuEventFile + "] Update Function : " + e.getMessage());
			e.printStackTrace();
		}

		return result;
	}

	public int updateDefaultXMLDocument(Vector<Object[][]> data)
	{
		int result = 0;

		try
		{
			result = rwXML.UpdateEventActionToDefault(xmlFileName, tagName, data);
		}
		catch (Exception e)
		{
			log.error("[" + LabelUtil.menuEventFile + "] Update Function : " + e.getMessage());
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns {write, third-party}, each true only when the cell equals "1". Returns null when no
	 * row has this code; any exception, such as a null cell, is logged and also gives null.
	 */
	public boolean[] ckSoftwareEventAction(String eventcode)
	{
		boolean[] result = null;

		try
		{
			for (int i = 0; i < data.length; i++)
			{
				int colSwWrite = 11;
				int colSw3rd = 12;

				// The first row whose code matches wins, so duplicate codes after it are ignored.
				if (eventcode.equals(data[i][0]))
				{
					result = new boolean[2];
					if (data[i][colSwWrite].equals("1"))
					{
						result[0] = true;
					}
					else
					{
						result[0] = false;
					}
					if (data[i][colSw3rd].equals("1"))
					{
						result[1] = true;
					}
					else
					{
						result[1] = false;
					}
					return result;
				}
			}
		}
		catch (Exception e)
		{
			log.error("Event Action Not work, No data [" + eventcode + "]");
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

	public String[] getColumnNamesSet()
	{
		return columnNamesSet;
	}

	public void setColumnNamesSet(String[] columnNamesSet)
	{
		this.columnNamesSet = columnNamesSet;
	}

	public String[] getColumnNamesPDF()
	{
		return columnNamesPDF;
	}

	public void setColumnNamesPDF(String[] columnNamesPDF)
	{
		this.columnNamesPDF = columnNamesPDF;
	}

	public Object[][] getData()
	{
		return data;
	}

	public void setData(Object[][] data)
	{
		this.data = data;
	}

	/**
	 * Gives a single blank entry when no data was ever loaded, so callers always get a non-null
	 * array.
	 */
	public String[] getDataID()
	{
		if (dataID == null)
		{
			dataID = new String[1];
			dataID[0] = " ";
		}
		return dataID;
	}

	public void setDataID(String[] dataID)
	{
		this.dataID = dataID;
	}
}
