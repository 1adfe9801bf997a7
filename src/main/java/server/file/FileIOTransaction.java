/*
 * Routes device transaction records to text files and to a SQLite queue of posts. transEventAction
 * and transEventActionWrite load per-device software flags, then transEventToWriteFileFormat
 * writes the configured data format followed by the STD format. The insertQueue methods wrap a
 * record in a PostTransactionObj with command 83 or 85 and insert it through guiCenter. Each line
 * written to a file goes through writeLineDataToFile. Most callers retry it once after a 20 ms
 * pause. The writers are synchronized on the instance, so one FileIOTransaction handles a single
 * write at a time.
 */
package server.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.gui.GuiCenter;
import server.mastertime.obj.PostTransactionObj;
import server.obj.FormatFileData;
import server.obj.FormatFileSTD;
import server.obj.FormatFileTrans;
import server.util.LabelUtil;
import server.utility.encrypt.Base64Utils;
import server.utility.file.FileUtility;
import server.utility.util.DatetimeUtil;

public class FileIOTransaction {
	/**
	 * guiCenter supplies the SQLite store and the online display, and fileIO supplies output
	 * paths, format settings and feature switches.
	 */
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	
	/**
	 * Incremented only in transEventToWriteFileFormat, each time a data or STD line is written
	 * successfully.
	 */
	private int numDataFormat = 0;
	private int numSTDFormat = 0;
	private Logger log = null;
	
	public FileIOTransaction(GuiCenter guiCenter, FileIOManager fileIO) {
		super();
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		log = LogManager.getLogger(getClass().getName());
	}
	
	/**
	 * getSoftwareEventAction must run first because it loads the 3rd-party flag tested next. The
	 * method returns true without queueing when enroll posting is off or the device is not
	 * 3rd-party. It returns false when the hardware model is blank (only logged) or when the
	 * insert fails.
	 */
	public  synchronized boolean insertQueueTransactionEnrollOnline(FormatFileTrans trans)
	{
		boolean result = false;
		trans.getSoftwareEventAction(guiCenter); // Load software event flags (3rd party, write transaction)
		if(fileIO.isPostEnrollEmployee() && trans.isSw3rdParty() )
		{
			trans.setDefaultPathOutputByTAFFID(guiCenter, fileIO.getPathERR());
			if (!trans.getHwModel().trim().equals("")) { // Only devices reporting a hardware model
				String command = Integer.toString(85);
				// The request text is the raw transaction, last update and serial card, separated
				// by ", ".
				String request = trans.getTrans() + ", " + trans.getLastUpdate()+ ", " + trans.getSerialcard();
				String response = trans.getEnrollEmployeeJSONObjectToMasterTime();
				String sn = trans.getSerialRD();
				String hwModel = trans.getHwModel();
				PostTransactionObj postTrans = new PostTransactionObj().getDataPostTransactionObj(command, request, response, sn, hwModel);
				if (postTrans != null) {
					result = guiCenter.getSqLite().insertPostTransaction(postTrans);
				}
			}
			else log.info("transEnrollOnline SN:" + trans.getSerialRD() +", HwModel=" + trans.getHwModel() + "=" + trans.getTrans());
		}
		else result = true;
		return result;
	}
	
	/**
	 * Unlike the enroll variant, this returns false whenever posting is skipped. Only transaction
	 * types above 1 are queued. It reads the 3rd-party flag without loading it, and
	 * transEventAction loads it before calling.
	 */
	public synchronized boolean insertQueueTransactionOnline(FormatFileTrans trans) {
		boolean result = false;
		
		if(fileIO.isPostTransaction() && trans.isSw3rdParty() && trans.getTypeTransaction() > 1)
		{
			String command = Integer.toString(83);
			String request = trans.getTrans();
			String response = trans.getTransactionJSONObjectToMasterTime(); 
			String sn = trans.getSerialRD();
			String hwModel = trans.getHwModel();
			PostTransactionObj postTrans = new PostTransactionObj().getDataPostTransactionObj(command, request, response, sn, hwModel);
			if (postTrans != null) {
				result = guiCenter.getSqLite().insertPostTransaction(postTrans);
			}
		}
		
		return result;
	}
	
	/**
	 * The branch code is set before the flags load and the write. A file write happens only for a
	 * non-masked, non-blank ID card and a duty other than "M". Only a write code of 0 gives false,
	 * so codes 3 and 4 count as success. The queue result is ignored, and event 47 is always
	 * logged as well.
	 */
	public synchronized boolean transEventAction(FormatFileTrans trans)
	{
		boolean result = true;
		
		trans.setBranchCode(fileIO.getBranchCode());
		trans.getSoftwareEventAction(guiCenter); // Load software event flags (3rd party, write transaction)
		if(trans.isSwWriteTrans() && !trans.getIdcard().equals("****************") && !trans.getIdcard().trim().equals("") 
				&& !trans.getDuty().equalsIgnoreCase("M")) // Software writes transaction files
		{
			int dataFormat = transEventToWriteFileFormat(trans);
			if(dataFormat == 0) result = false;
			else result = true;
		}
		
		insertQueueTransactionOnline(trans);
		if (trans.getEventcode().equals("47")) transEvent47ToFile(trans);
		
		return result;
	}
	
	/**
	 * Transaction 3rd Party Software event action
	 * @param trans - FormatFileTrans
	 * @param action - Transaction action; "DUM" skips the event 47 log
	 * @return Write result code, 2 when the software does not write transaction files
	 */
	public synchronized int transEventActionWrite(FormatFileTrans trans, String action)
	{
		// Stays 0 when the software writes files but the ID card or duty filter skips the write.
		// No queue post happens on this path.
		int result = 0;
		
		trans.getSoftwareEventAction(guiCenter); // Load software event flags (3rd party, write transaction)
		if(trans.isSwWriteTrans()) // Software writes transaction files
		{ 
			if(!trans.getIdcard().equals("****************") && !trans.getIdcard().trim().equals("") 
					&& !trans.getDuty().equalsIgnoreCase("M")) result = transEventToWriteFileFormat(trans);
		}
		else result = 2;
		
		if (trans.getEventcode().equals("47") && !action.trim().equals("DUM")) 
		{
			transEvent47ToFile(trans);
		}
		
		return result;
	}
	
	/**
	 * Returns 0 on failure and 1 on a write. It returns 3 when no data format is configured, then
	 * 4 if STD output is off, and 4 overrides a 1 from the data step. A 0 from the data step skips
	 * STD entirely.
	 */
	public synchronized  int transEventToWriteFileFormat(FormatFileTrans trans)
	{
		int result = 0;
		
		// Serial replacement runs before reference-ID replacement, so with both switches on the
		// reference-ID step is applied last.
		if (fileIO.isUseSerial()) { // Serial No
			trans.replaceSerialNoByIDCard(guiCenter);
		}
		
		if (fileIO.isUseRefID()) { // REF ID
			trans.replaceIDCardByReferenceId(guiCenter);
		}
		
		if(fileIO.getFormatFile() != null  && fileIO.getFormatData() != null )
		{
			trans.setDefaultPathOutputByTAFFID(guiCenter, fileIO.getPathERR());
			FormatFileData dataFormat = new FormatFileData(fileIO.getFormatFile(),  fileIO.getFormatData(), trans);
			if(transToFormatData(trans, dataFormat))
			{
				result = 1;
				numDataFormat++;
			}
			else 
			{
				result = 0;
				guiCenter.ShowDataOnline("Transaction Event Write File Format Data Result=" + result);
			}
		}
		else result = 3;
		
		if(result != 0 )
		{
			// getFileNameSTD picks the STD layout 1 to 4, and 0 disables STD output.
			if(fileIO.getStdObj().getFileNameSTD() != 0)
			{
				trans.setDefaultPathOutputByTAFFID(guiCenter, fileIO.getPathERR());
				if(transToFormatSTD(trans, fileIO.getStdObj())) 
				{
					result = 1;
					numSTDFormat++;
				}
				else 
				{
					result = 0;
					guiCenter.ShowDataOnline("Transaction Event Write File Format STD Result=" + result);
				}
			}
			else  result = 4;
		}
		return result;
	}
	
	/**
	 * Appends the raw line to employee.log in a folder named after the device IP under the
	 * event-47 log directory. There is no retry, and it returns true for a null trans.
	 */
	public synchronized boolean transEvent47ToFile(FormatFileTrans trans)
	{
		boolean result = true;
		if(trans != null)
		{
			String pathFormatAct47 = fileIO.getPathLOG() + LabelUtil.dirIDEvent47 + trans.getIpAddress();
			String fileNameAct47 =  "employee.log";
			result = writeLineDataToFile(pathFormatAct47, fileNameAct47, trans.getTrans());
		}
		return result;
	}
	
	/**
	 * The file name defaults to the current date in DatetimeUtil.formatDBase plus ".err", and a
	 * non-empty date file from trans replaces it. It returns "" when trans is null or both write
	 * attempts fail.
	 */
	public synchronized String  transToFileError(FormatFileTrans trans)
	{
		String fileNameErr = DatetimeUtil.formatDBase.format(new Date()) + ".err";
		boolean result = false;
		
		if(trans != null)
		{
			String dateFile = trans.getDateFile();
			if(dateFile != null && !dateFile.equals("")) fileNameErr = dateFile + ".err";
			result = writeLineDataToFile(fileIO.getPathERR(), fileNameErr, trans.getTrans());
			if(!result)
			{
				setThreadSleepWaitWriteFile();
				result = writeLineDataToFile(fileIO.getPathERR(), fileNameErr, trans.getTrans());
			}
		}
		
		if(!result) fileNameErr = "";
		return fileNameErr;
	}
	
	/**
	 * Returns false without writing when trans is null or its date file is empty.
	 */
	public synchronized  boolean transToFormatTAF(FormatFileTrans trans)
	{
		boolean result = false;
		
		if(trans != null)
		{
			String dateFile = trans.getDateFile();
			if(dateFile != null  && !dateFile.equals("") )
			{
				String pathFormatTAF = getSubDirTAF(dateFile);
				String fileNameTAF = dateFile + ".taf";
				result = writeLineDataToFile(pathFormatTAF, fileNameTAF, trans.getTrans());
				if(result == false)
				{
					setThreadSleepWaitWriteFile();
					result = writeLineDataToFile(pathFormatTAF, fileNameTAF, trans.getTrans());
				}
			}
		}
		
		return result;
	}
	
	/**
	 * When a backup path is set, the line is also written there and the returned value is the
	 * backup write's result. A null generated file name gives false.
	 */
	public synchronized  boolean transToFormatData(FormatFileTrans trans, FormatFileData dataFormat)
	{
		boolean result = false;
		
		if(trans != null)
		{
			String strFormatData = dataFormat.genFormatData();
			String fileNameData = dataFormat.genFormatFile();
			String subDir = dataFormat.getSubDirectory();
			if(fileNameData != null )
			{
				String pathFormatData = trans.getPathOutputTXT() + subDir;
				result  = writeLineDataToFile(pathFormatData, fileNameData, strFormatData);
				if(result == false)
				{
					setThreadSleepWaitWriteFile();
					result = writeLineDataToFile(pathFormatData, fileNameData, strFormatData);
				}
				
				// Generate Backup path
				if(!trans.getPathOutputTXT_BackUp().equals(""))
				{
					pathFormatData = trans.getPathOutputTXT_BackUp() + subDir;
					result = writeLineDataToFile(pathFormatData, fileNameData, strFormatData);
					if(result == false)
					{
						setThreadSleepWaitWriteFile();
						result = writeLineDataToFile(pathFormatData, fileNameData, strFormatData);
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * The digit, seconds and TAFF settings are copied onto trans before any STD line is generated.
	 * A null day or an unmapped month gives false. With sub-directories on, the path gains
	 * year\month\. The file name is day, month text and two-digit year plus ".taf". A layout value
	 * outside 1 to 4 writes just the line end.
	 */
	public synchronized  boolean transToFormatSTD(FormatFileTrans trans, FormatFileSTD stdObj)
	{
		boolean result = false;
		
		if(trans != null)
		{
			trans.setIdCardDigits(stdObj.getFormatSTD());
			trans.setSaveSecond(stdObj.isSecond());
			trans.setSaveTAFFDigits(stdObj.getTaffFormat());
			
			String day =  trans.getDay();
			if(day != null)
			{
				String month =  DatetimeUtil.getMonthMMM(trans.getMonth());
				if(month != null)
				{
					String pathFormatSTD = trans.getPathOutputSTD();
					// Generate Sub Directory
					if(stdObj.isSubDir()) pathFormatSTD += trans.getYearYY() + "\\" + month + "\\";
					
					String fileNameSTD = day + month + trans.getYearYY() + ".taf";
					String strFormatSTD = "";
					// 1-CRU43, 2-CRU65, 3-CRU77, 4-TAFF format
					if(stdObj.getFileNameSTD() == 1)  strFormatSTD = trans.getDataFormatSTD_CRU43();
					else if(stdObj.getFileNameSTD() == 2) strFormatSTD = trans.getDataFormatSTD_CRU65();
					else if(stdObj.getFileNameSTD() == 3) strFormatSTD = trans.getDataFormatSTD_CRU77();
					else  if(stdObj.getFileNameSTD() == 4) strFormatSTD = trans.getDataFormatSTD_TAFF();
					
					result = writeLineDataToFile(pathFormatSTD, fileNameSTD, strFormatSTD);
					if(result == false)
					{
						setThreadSleepWaitWriteFile();
						result = writeLineDataToFile(pathFormatSTD, fileNameSTD, strFormatSTD);
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Lines go to DATA_ONLINE\year\month\ under the RAW path, in a file named after the date file
	 * with ".raw". Empty data or date file gives false.
	 */
	public synchronized boolean transToFormatRAWHanvon(FormatFileTrans trans, String data)
	{
		boolean result = false;
		String dateFile = trans.getDateFile();
		if(data != null && !data.equals("") && dateFile != null  && !dateFile.equals("") )
		{	
			
			String pathName = fileIO.getPathRAW() + "DATA_ONLINE\\" + trans.getYear() + "\\" + trans.getMonth() + "\\";	
			FileUtility.checkDirectory(pathName);
			String fileNameRAW = dateFile + ".raw";
			result = writeLineDataToFile(pathName, fileNameRAW, data);
			if(result == false)
			{
				setThreadSleepWaitWriteFile();
				result = writeLineDataToFile(pathName, fileNameRAW, data);
			}
		}
		
		return result;
	}
	
	/**
	 * The photo is decoded from Base64 into PIC_ONLINE\year\month\day\, named date file,
	 * underscore, hour-minute-second text, underscore, then trimmed ID card plus extension. It
	 * returns the full path on success, else "".
	 */
	public synchronized String photoToFileRAWHanvon(FormatFileTrans trans)
	{
		String result = "";
		String photo = trans.getPhotoBase64(); // Photo data as Base64
		String dateFile = trans.getDateFile();
		String timeFile = trans.getHour() + trans.getMinute() + trans.getSecond();
		String photoFileName = "";
		if(photo != null  && !photo.equals("") && dateFile != null && !dateFile.equals(""))
		{	
			
			String pathName = fileIO.getPathRAW() + "PIC_ONLINE\\" + trans.getYear() + "\\" + trans.getMonth() + "\\" + trans.getDay() + "\\";	
			FileUtility.checkDirectory(pathName);
			photoFileName = pathName + dateFile + "_" + timeFile + "_" + trans.getIdcard().trim() + trans.getPhotoExtension();
			if(Base64Utils.decodeBase64ToFile(photo, photoFileName)) result = photoFileName;
		}
		
		return result;
	}
	
	/**
	 * The caller's lock is held while sleeping, so other writers on this instance wait too. An
	 * interrupt is printed and swallowed.
	 */
	public synchronized void setThreadSleepWaitWriteFile()
	{
		try 
		{
			Thread.sleep(20);
		} 
		catch (InterruptedException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as the fixed pause, but with a caller-chosen length in milliseconds.
	 */
	public synchronized void setThreadSleep(int milisec)
	{
		try 
		{
			Thread.sleep(milisec);
		} 
		catch (InterruptedException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Ensures the directory exists, then opens the file in append mode, so each call adds one line
	 * ending in LabelUtil.endline. Any exception is logged with the path and data and gives false.
	 * Errors while closing are ignored.
	 */
	public synchronized  boolean writeLineDataToFile(String path, String fName, String data)
	{
		 boolean result = false;
		 FileOutputStream fOut = null;
		 PrintStream pStream = null;
		 try 
		 {
			// create directory
			FileUtility.checkDirectory(path);
			
			// gen file written under path
			String fileName = FileUtility.checkBackSlash(path) + fName;
			File ftext = new File(fileName);
			if(!ftext.exists()) ftext.createNewFile();
		    fOut = new FileOutputStream(fileName, true);
		    pStream = new PrintStream(fOut);
		    pStream.print(data + LabelUtil.endline);
		    result = true;
		 }
		 catch (IOException e) 
		 {
			 result = false;
			 log.error("writeLineDataToFile[" + path + fName + "]" + data + " IOException: " + e.getMessage());
		 } 
		 catch (Exception e) 
		 {
			 result = false;
			 log.error("writeLineDataToFile[" + path + fName + "]" + data + " Exception: " + e.getMessage());
		 } 
		 finally
		 {
			try 
			{
				if (fOut != null) fOut.close();
			} 
			catch (Exception e){}
			try 
			{
				if (pStream != null) pStream.close();
			} 
			catch (Exception e){}
			
		 }
		 return result;
	}
	
	/**
	 * Splits the first six characters of the date file into two levels: "ABCDEFGH" gives the TAF
	 * path plus "ABCD\EF\". A shorter or null value makes substring throw, and the TAF root is
	 * used instead.
	 */
	public synchronized  String getSubDirTAF(String dateFile)
	{
		try 
		{
			return fileIO.getPathTAF() + dateFile.substring(0, 4) + "\\"  + dateFile.substring(4, 6) + "\\";
		} 
		catch (Exception e) 
		{
			return fileIO.getPathTAF();
		}
	}

	public int getNumDataFormat() {
		return numDataFormat;
	}

	/**
	 * Lets callers reset or adjust the count of data-format lines written.
	 */
	public void setNumDataFormat(int numDataFormat) {
		this.numDataFormat = numDataFormat;
	}

	public int getNumSTDFormat() {
		return numSTDFormat;
	}

	public void setNumSTDFormat(int numSTDFormat) {
		this.numSTDFormat = numSTDFormat;
	}
}
