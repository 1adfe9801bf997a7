/*
 * Builds default settings tables for four XML files, chosen by the file's base name.
 * getDataDefault compares that name with LabelUtil constants and passes the tag list, plus a
 * description array from TAFFCommand, to one of four builders. Each builder returns one
 * Object[tagCount][2] table per description, with the tag in column 0 and its default value in
 * column 1. A name that matches none of the four yields null.
 */
package server.file;

import java.io.File;
import java.util.Vector;

import server.util.LabelUtil;
import server.util.TAFFCommand;
import server.utility.util.StringUtil;

public class DataDefault {
	
	/**
	 * Only the last path element is compared, so any directory prefix in xmlFileName is ignored.
	 * The raw Vector holds whatever the chosen builder returns.
	 */
	public static Vector getDataDefault(String xmlFileName, String tagElement[])
	{
		Vector result = null;
		File file = new File(xmlFileName);
		String fileName = file.getName();
		if (fileName.equals(LabelUtil.xml_event)) 
		{
			result = setEventDefault(tagElement, TAFFCommand.getEventAction());
		}
		else if (fileName.equals(LabelUtil.xml_timeLock)) 
		{
			result = setTimeLockDefault(tagElement, TAFFCommand.getDayDesc());
		}
		else if (fileName.equals(LabelUtil.xml_timeUnLock)) 
		{
			result = setTimeUnLockDefault(tagElement, TAFFCommand.getDayDesc());
		}
		else if (fileName.equals(LabelUtil.xml_timeOnOut4)) 
		{
			result = setTimeOnDefault(tagElement, TAFFCommand.getDayDesc());
		}
		
		return result;
	}
	
	/**
	 * Rows follow tagElement, so a tag array shorter than two just drops the index or description
	 * slots. An empty desc array gives an empty Vector.
	 */
	public static Vector<Object[][]> setEventDefault(String tagElement[], String desc[])
	{
		Vector<Object[][]> result = new Vector<Object[][]>();
		Object data[][] = null;
		int index = 0;
		for (int r = 0; r < desc.length; r++) 
		{
			// index always equals r + 1, so the third description gets index 3, padded to two
			// characters with '0'.
			index++;
			data = new Object[tagElement.length][2];
			for (int i = 0; i < data.length; i++) 
			{
				data[i][0] = tagElement[i]; // TAG Element
				
				if(i == 0) data[i][1] = StringUtil.padStr(Integer.toString(index), 2 , '0', true); // Index
				else if(i == 1) data[i][1] = desc[r]; // Description
				else 
				{
					// Descriptions from the tenth onward get "0" in every value column.
					if(r >= 0 && r <=8) // First nine events
					{
						// Columns 6, 11 and 12 default to "1", all other columns to "0"
						if (i == 6 || i == 11 || i == 12) 
						{
							if(r == 5) data[i][1] = "0"; // Sixth event keeps "0"
							else data[i][1] = "1";
						}
						else data[i][1] = "0";
					}
					else  data[i][1] = "0";
				}
			}
			result.add(data);
		}
		
		return result;
	}
	
	/**
	 * Value columns after the index and description are filled with a single space, not an empty
	 * string.
	 */
	public static Vector<Object[][]> setTimeLockDefault(String tagElement[], String desc[])
	{
		Vector<Object[][]> result = new Vector<Object[][]>();
		Object data[][] = null;
		for (int r = 0; r < desc.length; r++) 
		{
			data = new Object[tagElement.length][2];
			for (int i = 0; i < data.length; i++) 
			{
				data[i][0] = tagElement[i]; // TAG Element
				
				if(i ==0) data[i][1] = StringUtil.padStr(Integer.toString(r + 1), 2 , '0', true); // Index
				else if(i == 1) data[i][1] = desc[r]; // Description
				else data[i][1] = " ";
			}
			result.add(data);
		}
		
		return result;
	}
	
	public static Vector<Object[][]> setTimeUnLockDefault(String tagElement[], String desc[])
	{
		Vector<Object[][]> result = new Vector<Object[][]>();
		Object data[][] = null;
		for (int r = 0; r < desc.length; r++) 
		{
			data = new Object[tagElement.length][2];
			for (int i = 0; i < data.length; i++) 
			{
				data[i][0] = tagElement[i]; // TAG Element
				
				if(i ==0) data[i][1] = StringUtil.padStr(Integer.toString(r + 1), 2 , '0', true); // Index
				else if(i == 1) data[i][1] = desc[r]; // Description
				else if (i == 7 || i == 8) data[i][1] = "0";
				else data[i][1] = " ";
			}
			result.add(data);
		}
		
		return result;
	}
	
	/**
	 * This table has no index column: the description goes in row 0 and every other row is a
	 * single space.
	 */
	public static Vector<Object[][]> setTimeOnDefault(String tagElement[], String desc[])
	{
		Vector<Object[][]> result = new Vector<Object[][]>();
		Object data[][] = null;
		for (int r = 0; r < desc.length; r++) 
		{
			data = new Object[tagElement.length][2];
			for (int i = 0; i < data.length; i++) 
			{
				data[i][0] = tagElement[i]; // TAG Element
				
				if(i ==0) data[i][1] = desc[r]; // Description
				else data[i][1] = " ";
			}
			result.add(data);
		}
		
		return result;
	}
}
