package server.file;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.obj.FormatFileSTD;
import server.util.LabelUtil;
import server.utility.file.FileUtility;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

/**
 * Class Purpose: Handler file manager 
 */
public class FileIOManager {
	/** Properties begin variable */
	private String	curPath 				= null;
	private String	pathConfig 				= null;
	private String	pathDATA 				= null;
	private	String	pathTAF					= null;
	private	String	pathTPL					= null;
	private	String	pathLOG 				= null;
	private	String	pathERR 				= null;
	private	String	pathRAW 				= null;
	private	String	pathXML 				= null;
	private	String	pathImport				= null;
	private	String	pathExport				= null;
	private	String	fileINI					= null;
	private	String	fileBAT					= null;
	private	String	pathPhotos				= null;
	private	String	pathVideo				= null;
	private String	pathImgSlide            = null;
	private String	pathSound               = null;
	
	private String	serverIPAddr			= null;
	private int		networkFeature			= 0;
	private int		portMU					= 0;
	private int		portOnline				= 0;
	private int 	portTimeout				= 0;
	private int		maxConnection			= 0;
	private boolean	isActiveTaffCommunicate = false;
	private boolean	isActiveTaffOnline		= false;
	private boolean	ckDuplicateIP			= false;
	private boolean	isSpecifyServerIPAddr	= false;
	private boolean	isAutoStart				= false;
	private boolean	isAutoOnline			= false;
	private boolean	isThreadOnline			= false;
	private boolean	isActiveRequest		    = false;
	private boolean	isThreadRequest		    = false;
	private boolean	isDebugLib			    = false;
	private boolean	isOnlineSchedule		= false;
	private int		onlineIntervalMinute	= 0;
	private String	onlineTime1				= null;
	private String	onlineTime2				= null;
	private String	onlineTime3				= null;
	private String	onlineTime4				= null;
	private boolean	isUseRefID				= false;
	private boolean	isUseSerial				= false;
	private boolean	isDeleteLog				= false;
	private int		runtimeSet				= 0;
	private int		dayKeepLog				= 0;
	private int		linesTransfer			= 0;	
	private int		linesProcess			= 0;
	private int		linesConnection			= 0;
	private int		timeCheckMemory			= 0;
	private boolean	isMinimize              = false;
	private boolean	resetApp                = false;
	private String	resetTime1              = null;
	private String	resetTime2              = null;
	
	/** Properties begin variable for taff restful api */
	private String	apiURL					= null;
	private String	taffID					= null;
	private String	branchCode			    = null;
	private String	branchCodeListGetTrans	= null;
	private String	branchCodeListSyncJob	= null;
	private String	transSourceID	        = null;
	private boolean	isAPILocalServer        = false;	
	private boolean	isFilterTracking	    = false;		
	private boolean	isFilterTrackingOnly	= false;		
	private boolean	isFilterTAStatus	    = false;				
	private boolean	isFilterTAStatusSuccess	= false;		
	private boolean	isGetTAFFTransaction    = false;		
	private boolean	isAutoGetTransaction    = false;	
	private int		getTransLimit			= 0;	
	private String	getTransactionTime1     = null;	
	private String	getTransactionTime2     = null;	
	private String	getTransactionTime3     = null;	
	private String	getTransactionTime4     = null;	
	private boolean	isPostTransaction	    = false;			
	private boolean	isPostStatusOnline		= false;		
	private boolean	isPostEnrollEmployee	= false;			
	private boolean	isPostAllReaderType		= false;
	private boolean	isSyncJobToDevice		= false;
	private boolean	isSyncJobCanNotFail		= false;
	private boolean	isSyncJobOverdue		= false;
	private int		dayJobOverdue			= 0;
	private int		syncIntervalSec			= 0;
	private int		syncLimitRec			= 0;
	private boolean	isRetrySetEmpTimeOut    = false;
	
	/** Properties begin variable for taff API hanvon */
	private boolean	isActiveHanvonOnline	   = false;
	private boolean	isActiveHanvonCommunicate  = false;
	private int		hanvonPortOnline			= 0;
	private int		hanvonPortCommunicate		= 0;
	private int		hanvonTimeOutCommunicate	= 0;
	
	/** Properties begin variable for taff API online process data */
	private boolean	isServerOnlineProcessJob	= false;
	
	
	
	
	/** Properties for write file data transaction */
	private Vector  formatFile  = null;
	private Vector  formatData  = null;
	private FormatFileSTD stdObj= null;

	/** Properties begin variable for data transaction */
	private String  stDateManual= "";   	// Date of Start Manual Get Trans
	private String  edDateManual= "";   	// Date of End Manual Get Trans
	private String  msgGetTrans = "";		// Message for each page 
	
	
	
	/* ------------------------------------------------------
	 * -------------- method Class is start  ----------------
	 */	
	
	private Logger log = null;	
	/**
	 * Durpose: Constructor of class
	 */	
	public FileIOManager() { 
		// Paths are set in the constructor, so path getters work on a fresh instance.
		log = LogManager.getLogger(this.getClass().getName()); 
		initialDirectory();				
	}
	
	/**
	 * Durpose: Method read initial directory and file configuration
	 */	
	synchronized public void initialDirectory() {
		log.info("Initial Directory");
		
		/*-- Initial path ---*/
		getCurPath();
        /*-- Initial file ---*/
        pathConfig				= curPath + LabelUtil.dirINI;
        fileINI					= getPathConfig() + LabelUtil.fileConfigINI;
        fileBAT 				= LabelUtil.fileBAT;
        /*-- Initial path ---*/
		pathDATA 				= curPath + LabelUtil.dirDATA;
		pathTAF					= curPath + LabelUtil.dirTAF;
		pathTPL					= curPath + LabelUtil.dirTPL;
		pathLOG 				= curPath + LabelUtil.dirLOG;
		pathERR 				= curPath + LabelUtil.dirERR;
		pathRAW 				= curPath + LabelUtil.dirRAW;
		pathXML 				= curPath + LabelUtil.dirXML;
		pathImport				= curPath + LabelUtil.dirImport;
		pathExport				= curPath + LabelUtil.dirExport;
		pathPhotos				= curPath + LabelUtil.dirPhotos;
		pathVideo				= curPath + LabelUtil.dirVideo;
		pathImgSlide     		= curPath + LabelUtil.dirImgSlide;
		pathSound               = curPath + LabelUtil.dirSound;
	}
	
	/**
	 * Durpose: Method move data base xml file to data folder.
	 * @return void
	 */	
	synchronized public void moveDBXMLToDirectory() {
		log.info("Move Directory DBXML");		
		// Moves each XML data file from the current path into the XML folder.
		FileUtility.moveFileToDirectory(getCurPath()+LabelUtil.xml_employee, getPathXML()+LabelUtil.xml_employee);
		FileUtility.moveFileToDirectory(getCurPath()+LabelUtil.xml_event, getPathXML()+LabelUtil.xml_event);
		FileUtility.moveFileToDirectory(getCurPath()+LabelUtil.xml_location, getPathXML()+LabelUtil.xml_location);
		FileUtility.moveFileToDirectory(getCurPath()+LabelUtil.xml_taff, getPathXML()+LabelUtil.xml_taff);
		FileUtility.moveFileToDirectory(getCurPath()+LabelUtil.xml_mapDuty, getPathXML()+LabelUtil.xml_mapDuty);
		FileUtility.moveFileToDirectory(getCurPath()+LabelUtil.xml_workcode, getPathXML()+LabelUtil.xml_workcode);
	}	
	
	/**
	 * Purpose: Make sure the directory of path exists and delete file in it if already have.
	 * @param path String
	 * @param fileName String
	 * @return boolean
	 */
	synchronized public boolean checkDirectoryAndDeleteFile(String path, String fileName) {
		boolean result = false;
		
		// Backslashes become commas so the path can be split into segments.
		path  = path.replace('\\', ',');
		String[] subPath  = path.split(",");
		
		String symbole = ":";
		String tmpPath = "";
		if(subPath.length > 0) {
			for(int i=0; i<subPath.length; i++) {
				if(i==0) {
					// A first segment with a drive colon after its first char is kept as an
					// absolute root.
					if(subPath[i].indexOf(symbole) > 0) {
						tmpPath += subPath[i];
					}//--- End of if	
					else {
						// Otherwise the first segment is replaced, not extended, by the current
						// path.
						tmpPath += getCurPath();
					}//--- End of else	
				}//--- End of if	
				else {
					tmpPath += "\\" + subPath[i];
				}//--- End of else	
				// split always yields at least one element, so result is true even for an empty
				// path.
				result = true;
			}//--- End of for
		}//--- End of if	
		
		/** Check path and after to delete file */		
		if(result) {
			File file = null;
			file = new File(FileUtility.makeDirectory(tmpPath) + fileName);
			// A missing target file still counts as success; only a failed delete returns false.
			if(file.exists())
				result = file.delete();
		}//--- End of if
			
		return result;
	}//--- End of method
	
	/**
	 * Purpose: Read data format file.
	 * @param sign String
	 * @return Vector
	 */
	synchronized public Vector readDataFormat(String sign) {
		Vector result 			= null;
		BufferedReader		br	= null;
		try{
			String fileName	= getPathConfig() + LabelUtil.fileConfigData;
			br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
			result = new Vector();
			String strLine;
		    while ((strLine = br.readLine()) != null) {
		    	// Every line containing sign anywhere is kept, and its first character is dropped
		    	// whatever it is.
		    	if (strLine.indexOf(sign) >=0) {
		    		result.add(strLine.substring(1,strLine.length()));
				}//--- End of if	
		    }//--- End of while
		}//--- End of try
		catch(FileNotFoundException fx) {
			result = null;
		}//--- End of catch
		catch(IOException ax) {
			result = null;
		}//--- End of catch
		catch(Exception cx) {
			result = null;
		}//--- End of catch
		finally {
			try{if(br!=null) br.close();}catch(Exception ex){}
		}//--- and of finally
		
		return result;
	}//--- End of method 

	/**
	 * Purpose: Read file from path and write to path. {If file already have will delete file.}
	 * @param srcFname String
	 * @param trgFname String
	 * @param fileName String
	 * @return boolean
	 */
	synchronized public boolean readWriteFile(String srcFname, String trgFname, String fileName) {
		boolean result = false;
		byte[] data = FileUtility.readFileToByte(srcFname);
		if (data != null) {
			// The old target is removed before writing; a source that cannot be read leaves the
			// target untouched and returns false.
			checkDirectoryAndDeleteFile(trgFname, fileName);
			result = FileUtility.writeDataToFileOnReplace(trgFname, fileName , data);
		}//--- End of if		
		return result;
		
	}//--- End of method 
	
	/**
	 * Purpose: Read byte file from path and write to path and copy byte data. {If file already have will delete file.}
	 * @param srcFname String
	 * @param trgFname String
	 * @param fileName String
	 * @return boolean
	 */
	synchronized public boolean readWriteByteFile(String srcFname, String trgFname, String fileName) {                      
		boolean result = false;
		FileInputStream  fIn	= null;
        FileOutputStream fOut 	= null;
        
        try{ 
        	/** Delete file */        
        	checkDirectoryAndDeleteFile(trgFname, fileName); 
        	// The target is deleted first, so the append-mode stream below writes into an empty
        	// file.
        	trgFname = FileUtility.checkBackSlash(trgFname) + fileName;
   
        	/** Read file */
        	fIn   = new FileInputStream(new File(srcFname));
        	fOut  = new FileOutputStream(new File(trgFname), true);
            int byteRead = 0;
            // Copies one byte at a time; a failure part way leaves a partial target and returns
            // false.
            while ((byteRead = fIn.read()) > -1) {
                fOut.write(byteRead);
            }//--- End of while
            result = true;
        }//--- End of try
        catch (FileNotFoundException fx) {
        	result = false;
        }//--- End of catch
        catch (IOException ax) {
        	result = false;
        }//--- End of catch
        catch (Exception cx) {
        	result = false;
        }//--- End of catch
        finally{            
        	try { if(fIn != null) fIn.close(); }catch (Exception ex) {}                 
            try { if(fOut != null) fOut.close(); }catch (Exception ex) {}
        }//--- End of finally
        return result;		
	}//--- End of method	
	
	/**
	 * Purpose: Read data file.
	 * @param subClient String
	 * @return String
	 */
	synchronized public String readLogFile(String subClient) {
		String result = "";
		FileInputStream 	fIn = null; 
		DataInputStream 	dIn	= null;
		BufferedReader		br	= null;
		
		try{
			String path 	= getPathDATA() + subClient + "\\";
			String fileName = path + "Log.txt";			
		    FileUtility.checkDirectory(path);			
			fIn = new FileInputStream(fileName); 
			dIn = new DataInputStream(fIn); 
			br 	= new BufferedReader(new InputStreamReader(dIn));
			String strLine; 
			while ((strLine = br.readLine()) != null) { 
				// Lines are trimmed and joined with '\n', so a missing file and an empty file both
				// return "".
				result += strLine.trim() + '\n'; 
			}//--- End of while
		}//--- End of try
		catch (FileNotFoundException fx) {
			result = "";
		}//--- End of catch
		catch (IOException ax) {
			result = "";
			
		}//--- End of catch
		catch (Exception cx) {
			result = "";
		}//--- End of catch
		finally {
			try{if(fIn!=null) fIn.close();}catch(Exception ex){}
			try{if(dIn!=null) dIn.close();}catch(Exception ex){}
			try{if(br!=null) br.close();}catch(Exception ex){}
		}//--- and of finally
		
		return result;
	}//--- End of method

	/**
	 * Purpose: Read data file.
	 * @param subClient String
	 * @return Object[][]
	 */
	synchronized public Object[][] readIDFile(String subClient, String fName, int size) {
		Object[][] result 		= null;
		FileInputStream 	fIn = null; 
		DataInputStream 	dIn	= null;
		BufferedReader		br	= null;
		try{
		    // open the input stream 
			String path = getPathDATA() + subClient + "\\ID\\";
			String fileName = path + fName;
		    FileUtility.checkDirectory(path);			
			fIn = new FileInputStream(fileName); 
			dIn = new DataInputStream(fIn); 
			br 	= new BufferedReader(new InputStreamReader(dIn, LabelUtil.fontThaiByte));
			String strLine;
			
			ArrayList<Object[]> array_tmp	= new ArrayList<Object[]>(); 
		    while ((strLine = br.readLine()) != null) {
		    	// Each line is split on commas; a line with more fields than size throws below and
		    	// the whole result becomes null.
		    	Object[] obj_tmp = strLine.split(",");
		    	array_tmp.add(obj_tmp);		    	
			}//--- End of while
		    
		    // Rows are size wide; only the template and employee temp files are filled, other
		    // names return rows of nulls.
		    result = new Object[array_tmp.size()][size];

		    if (fName.equals(LabelUtil.fileTmpTemplate)) {
		    	for (int i=0; i<result.length; i++) {
		    		Object[] obj_tmp = null;
		    		obj_tmp = array_tmp.get(i);		    		
		    		for (int j=0; j<obj_tmp.length; j++) {
		    			String tmp = "-";
		    			tmp = (String) obj_tmp[j];
		    			// Columns 3 and 4 become a flag: "1" if the value is a number, else "0".
		    			if (j>=3 && j<=4) {
		    				try { 
		    					int int_tmp = Integer.parseInt(tmp.trim()); 
		    					tmp = "1";
		    				} catch (Exception e) {
		    					tmp = "0";		    					
		    				}//--- End of catch
		    			}//--- End of if
		    			else {
		    				switch(j) {
		    					case 2:
		    						try { 
		    							// Column 2 is normalised as a number, e.g. "007" becomes
		    							// "7"; non-numbers become "0".
		    							int int_tmp = Integer.parseInt(tmp.trim()); 
		    							tmp =  Integer.toString(int_tmp);
		    						} catch (Exception e) {
		    							tmp = "0";
		    						}//--- End of catch
		    						break;
		    					case 5:
		    						tmp = DatetimeUtil.dateTimeBaseToDateTimeFormat(tmp, true);
		    						// An empty formatted date shows as "-".
		    						if (tmp.equals("")) {
		    							tmp = "-";
		    						}//--- End of if
		    						break;	    					
		    				}//--- end of switch			    							    				 	    						    					
		    			}//--- End of else
		    			result[i][j] = tmp;		    						    			
		    		}//--- End of for i
		    	}//--- End of for j			    	
		    }//--- End of if

		    if (fName.equals(LabelUtil.fileTmpEmp)) {
		    	for (int i=0; i<result.length; i++) {
		    		Object[] obj_tmp = null;
		    		obj_tmp = array_tmp.get(i);		    		
		    		for (int j=0; j<obj_tmp.length; j++) {
		    			String tmp = "-";
		    			tmp = (String) obj_tmp[j];
		    			
		    			switch(j) {
		    				case 2:
		    					break;
		    				case 3:
		    					// Placeholder stars mean no value and are shown as "-".
		    					if (tmp.equals("****"))
		    						tmp = "-";
		    					break;
		    				case 4:
		    				case 5:
		    					tmp = DatetimeUtil.dateTimeBaseToDateTimeFormat(tmp, false);
		    					break;
		    				case 6:
		    				case 7:
		    					if (tmp.equals("**"))
		    						tmp = "-";
		    					break;
		    				case 8:
	    						tmp = DatetimeUtil.dateTimeBaseToDateTimeFormat(tmp, true);
	    						break;
		    				case 10:
		    					try { 
	    							// Column 10 is normalised as a number; non-numbers become "0".
	    							int int_tmp = Integer.parseInt(tmp.trim()); 
	    							tmp =  Integer.toString(int_tmp);
	    						} catch (Exception e) {
	    							tmp = "0";
	    						}//--- End of catch
		    					break;
		    			}//--- end of switch

		    			result[i][j] = tmp.trim();		    						    			
		    		}//--- End of for j
		    	}//--- End of for i			    	
		    }//--- End of if		    
		}//--- End of try
		catch (FileNotFoundException fx) {
			result = null;
		}//--- End of catch
		catch (IOException ax) {
			result = null;
			
		}//--- End of catch
		catch (Exception cx) {
			result = null;
		}//--- End of catch
		finally {
			try{if(fIn!=null) fIn.close();}catch(Exception ex){}
			try{if(dIn!=null) dIn.close();}catch(Exception ex){}
			try{if(br!=null) br.close();}catch(Exception ex){}
		}//--- and of finally
		return result;
	}//--- End of method

	/**
	 * Purpose: Read data file. fileName is ID.IDS
	 * @param path String
	 * @param fileName String
	 * return Object[][]
	 */
	synchronized public Object[][] readIDsFileToCSVFile(String path, String fileName) {		
		Object[][] result = null;
		ArrayList<Object> array_tmp	= new ArrayList<Object>();
		
		/** Initial Path */
    	if (path != null && !path.trim().equals("") && FileUtility.checkDirectory(path)) {
		    try {
		    	File file 		= new File(path);
	    		long length 	= file.length();
		    	
	    		// Check file can not large 2 gb
			    if (length > Integer.MAX_VALUE) {
			    	System.out.println("[File IDs] Error -->  " + path + " File is too large");
			    }//--- End of if 
			    else {
			    	// Read Name file. ID.IDS
			    	InputStream      is 	= new FileInputStream(file);					

					// Create the byte array to hold the data
				    byte[] fileContent = new byte[(int)file.length()];
				    
				    try { 
				    	// Read in the bytes
			    		is.read(fileContent); 

					    int lenDataSg	= 0;
					    int posTplSg	= 0;
					    int is_type		= 0;
					    // Longer records when the file length is not a multiple of 900
					    is_type = (int) (file.length() % 900);
					    if (is_type != 0) {
					    	lenDataSg = 866;
					    	posTplSg  = 433;
					    }//--- End of if
					    
						/** Initial data */
						int st 			= 0;
						// Record size is 900 for short files and 1766 for long ones; loop drops
						// any trailing partial record, e.g. 2000 bytes of long records gives 1
						// record.
						int total		= 900 + lenDataSg;
						int lengthStr	= fileContent.length;
						int loop  		= lengthStr / total;
						int et 			= total;		    
						for (int i=0; i<loop; i++) {
							// 16  ID card 
							byte[] arrID   = new byte[16];
							// 2  Issue 
							byte[] arrIssue = new byte[2];
							// 4  Pincode 
							byte[] arrPincode = new byte[4];
							// 8 Start Date
							byte[] arrStDate = new byte[8];
							// 8 Expire Date
							byte[] arrExDate = new byte[8];
							// 2  rd1
							byte[] arrRd1    = new byte[2];
							// 2  rd2
							byte[] arrRd2    = new byte[2];
							// 14 Date Time
							byte[] arrDateTime    = new byte[14];
							// 1 isUseMapCard
							byte[] arrUseMapCard    = new byte[1];
							// 4  MapCard
							byte[] arrSerialCard = new byte[4];
							// 4 Start Time
							byte[] arrStTime = new byte[4];
							// 4 Expire Time
							byte[] arrExTime = new byte[4];
							// 12 Start Date time
							byte[] arrSt = new byte[arrStDate.length + arrStTime.length];
							// 12 Expires Date time
							byte[] arrEx = new byte[arrExDate.length + arrExTime.length];
							// 32 Name
							byte[] arrName    = new byte[32];
							// 1 Template
							byte[] arrTemplate1 = new byte[1];
							// 1 Template
							byte[] arrTemplate2 = new byte[1];
							// 14 Date Time Update
							byte[] arrDataUpdate    = new byte[14];
							// 1  Fingerprint
							byte[] arrUseFinger = new byte[1];
							// length templete
							byte[] arrTemplate = new byte[786+lenDataSg];
							// Payload arrTemplate
							byte[] arrTPL = new byte[arrID.length+arrTemplate.length];
											    
							// Initial temp data
							byte[] tmp = new byte[total];
							// initial 
							int	pointer = 4;
											    
							try {
								/** Add data total template */
								// Add data of one record
								System.arraycopy(fileContent, st, tmp, 0, tmp.length);
																								    	    
								// ID CARD
								System.arraycopy(tmp, pointer, arrID, 0, arrID.length);
								pointer = pointer + arrID.length;
													
								// Issue
								System.arraycopy(tmp, pointer, arrIssue, 0, arrIssue.length);
								pointer = pointer + arrIssue.length;					
															
								// Pincode
								System.arraycopy(tmp, pointer, arrPincode, 0, arrPincode.length);
								pointer = pointer + arrPincode.length;
													
								// ST DATE CARD
								System.arraycopy(tmp, pointer, arrStDate, 0, arrStDate.length);
								pointer = pointer + arrStDate.length;
								
								// EX DATE CARD
								System.arraycopy(tmp, pointer, arrExDate, 0, arrExDate.length);
								pointer = pointer + arrExDate.length;
													
								// RD1
								System.arraycopy(tmp, pointer, arrRd1, 0, arrRd1.length);
								pointer = pointer + arrRd1.length;
								
								// rd2
								System.arraycopy(tmp, pointer, arrRd2, 0, arrRd2.length);
								pointer = pointer + arrRd2.length;

								// DateTime
								System.arraycopy(tmp, pointer, arrDateTime, 0, arrDateTime.length);
								// Skips past the 16 bytes of the date field area plus the whole
								// template, so Name starts at 46 + 786 + 16 = 848 in a short
								// record and 46 + 1652 + 16 = 1714 in a long one.
								pointer = pointer + arrTemplate.length + 16;
													
								// Name
								System.arraycopy(tmp, pointer, arrName, 0, arrName.length);
								pointer = pointer + arrName.length;

								// isUseMapcard
								System.arraycopy(tmp, pointer, arrUseMapCard, 0, arrUseMapCard.length);
								pointer = pointer + arrUseMapCard.length;
								
								// Serial Mapcard
								System.arraycopy(tmp, pointer, arrSerialCard, 0, arrSerialCard.length);
								pointer = pointer + arrSerialCard.length;					
													
								// ST TIME CARD
								System.arraycopy(tmp, pointer, arrStTime, 0, arrStTime.length);
								pointer = pointer + arrStTime.length;
													
								// EX TIME CARD
								System.arraycopy(tmp, pointer, arrExTime, 0, arrExTime.length);					

								// Merge Date Time									      		
								System.arraycopy(arrStDate, 0, arrSt, 0, arrStDate.length);
								System.arraycopy(arrStTime, 0, arrSt, arrStDate.length, arrStTime.length);
								System.arraycopy(arrExDate, 0, arrEx, 0, arrExDate.length);
								System.arraycopy(arrExTime, 0, arrEx, arrExDate.length, arrExTime.length);
													
								// Fingerprint
								System.arraycopy(tmp, 60, arrTemplate, 0, arrTemplate.length);
								String arrTemplateStr = new String(arrTemplate);
								String padTPL = "";
								// An all-'*' template of the same length marks a record with no
								// fingerprint; only records whose template differs get a .DAT file
								// written.
								padTPL = StringUtil.padStr(padTPL, 786+lenDataSg, '*', true); 
													
								// UseFinger
								System.arraycopy(tmp, tmp.length-54, arrUseFinger, 0, arrUseFinger.length);						
											    											    			
								// Payload
								System.arraycopy(arrID, 0, arrTPL, 0, arrID.length);
								System.arraycopy(arrTemplate, 0, arrTPL, arrID.length, arrTemplate.length);
							    										    
								//  Finger template 1
								System.arraycopy(arrTemplate, 1, arrTemplate1, 0, arrTemplate1.length);
							    						    
								// Finger template2
								System.arraycopy(arrTemplate, 387+posTplSg, arrTemplate2, 0, arrTemplate2.length);

								// Date Time Update
								System.arraycopy(arrTemplate, arrTemplate.length-14, arrDataUpdate, 0, arrDataUpdate.length);
								
								/** go to next record */
								st = et;
								// st and et advance only if the copies above succeed; a failure
								// earlier in the try leaves st unchanged, so the same bytes are
								// read again for the next index.
								et = et + total;							    
															
								/** Initial Record */ 
								String tmp_template = "";
														
								String strID       = "";
								String strName     = "";
								String strPincode  = "";
								String strStDate   = "";
								String strExDate   = "";
								String strDateTime = "";
								String strStTime   = "";
								String strExTime   = "";
								String strSerialCard = "";
								String strSurName  = "";
														
								strID = new String(arrID).trim();
								strName= new String(arrName,LabelUtil.fontThaiByte).trim();
								strPincode = new String(arrPincode); 
								strStDate = new String(arrStDate);
								strExDate = new String(arrExDate);
								strDateTime = new String(arrDateTime);											
								strStTime = new String(arrStTime);
								strExTime = new String(arrExTime);
								strSerialCard = new String(arrSerialCard);
													
								// Name is split into name and surname only when it has exactly one
								// space; otherwise the whole text stays in name and surname is
								// empty.
								String[] tmp_name = strName.split(" ");
							    if (tmp_name.length == 2) {
							    	strName = tmp_name[0];
								    strSurName = tmp_name[1];
								}//--- End of if 
														
								strStDate = StringUtil.subStrYMDToDate(strStDate);
								strExDate = StringUtil.subStrYMDToDate(strExDate);
								strDateTime = StringUtil.subStrToDateTime(strDateTime);
								strStTime = StringUtil.subStrToTime(strStTime);
								strExTime = StringUtil.subStrToTime(strExTime);
								// The serial card is written as hex rather than text, unlike the
								// other fields.
								strSerialCard = StringUtil.byteToHex(arrSerialCard);
														
								/** Set IDs template */								
								tmp_template    =   strID + "," + 
													strName + "," +
													strSurName + "," +
													new String(arrIssue) + "," +
													strPincode + "," +
													strStDate + "," +
													strExDate + "," +
													strDateTime + "," +
													strStTime + "," +
													strExTime + "," +
													new String(arrUseFinger) + "," +
													strSerialCard + "," +
													new String(arrUseMapCard) + "," +
													new String(arrRd1) + "," +
													new String(arrRd2);
								String chk = "";
								chk = StringUtil.byteToHex(arrID);
								// A record whose first ID byte is 0xFF is treated as empty: it
								// gets no .DAT file and no CSV row.
								if(chk.substring(0, 2).equals("ff")) {
									chk = "";
								}//--- End of if
								
								if(chk.length() > 0) {
									/** Check byte arrTemplate and padTPL
									 *  If template is not all "*" sign it has template data
									 */
									
									if (!arrTemplateStr.equals(padTPL)) {
										/** Check have template */
										System.arraycopy(arrID, 0, arrTPL, 0, arrID.length);
										System.arraycopy(arrTemplate, 0, arrTPL, arrID.length, arrTemplate.length);
													    											    			
										//  Finger template 1
										System.arraycopy(arrTemplate, 1, arrTemplate1, 0, arrTemplate1.length);
									    						    
										// Finger template2
										System.arraycopy(arrTemplate, 387+posTplSg, arrTemplate2, 0, arrTemplate2.length);
	
										// Date Time Update
										System.arraycopy(arrTemplate, arrTemplate.length-14, arrDataUpdate, 0, arrDataUpdate.length);
										
										if(!writeByteArrayToTPL(arrTPL, strID, this.getPathTPL())) {
											System.out.println("Write TPL from Download ID Table ID : " + strID + " write fail");
										}//--- End of if
									}//--- End of if
									array_tmp.add(tmp_template);
								}/** else not write tmp_template */
							}//--- End of try
							catch(Exception e) {
								// A bad record is logged and skipped; the cursor was already
								// moved, so the following records are still read.
								System.out.println("Can't substring data --: " + e.getMessage());
							}//--- End of catch
						}//--- and of for
						if (array_tmp.size() > 0) {
							// Each CSV line has 15 fields; name and surname are merged into column
							// 1 and the rest shift down by one, leaving 14 columns.
							result = new Object[array_tmp.size()][14];
							
							String tmp = LabelUtil.lb_headIDsCSVFile + LabelUtil.endline;
							for (int i=0; i<array_tmp.size(); i++) {
	 							String  desc = array_tmp.get(i).toString();						 			
	 							String[] sub_desc = desc.split(",");
	 							/** Set Result Array 2 dimension */								
					 			if (sub_desc.length > 0) {
					 				for (int j=0; j<sub_desc.length; j++) {
					 					// Column 1 reads j+1 as well, so this needs at least three
					 					// fields per line, which the fixed 15-field line always
					 					// gives.
					 					if (j == 1) {
					 						result[i][j] = sub_desc[j] + " " + sub_desc[j+1];
					 					}//--- End of if
					 					else if (j > 2) {
					 						result[i][j-1] = sub_desc[j];
					 					}//--- End of else if
					 					else if (j == 0) {
					 						result[i][j] = sub_desc[j];
					 					}//--- End of else if
					 				}//--- End of for j
					 			}//--- End of if
					 			
					 			tmp += array_tmp.get(i).toString() + LabelUtil.endline;
							}//--- End of for i
							
					 		// Write tmp to file fileName in the parent folder of path
					 		if(tmp.length() != 0) {
						 		// The target folder is path without its last segment, e.g.
						 		// "C:\A\ID.IDS" becomes "C:\A\", so the CSV lands next to the
						 		// source file.
						 		String pathName = "";
					 			String[] sub_path = path.replace("\\", ",").split(",");
					 			for(int i=0; i<sub_path.length-1; i++) {
					 				pathName += sub_path[i].toString() + "\\";
					 			}//--- End of for loop						 				
					 			FileUtility.writeDataToFileOnReplace(pathName,
					 					 							 fileName,
					 					 							 tmp.getBytes(LabelUtil.fontThaiByte)); 	
					 		}//--- End of if
						}//--- End of if
				    }//--- and of try
				    catch(IOException e) {
				    	System.out.println("[WriteCSVFile] Error -->  " + e.getMessage());
				    	result = null;
				    }//--- and of catch
				    finally {
				    	try{if(is!=null) is.close();}catch(IOException ex){}
				    }//--- and of finally
			    }//--- End of else
		    }//--- End of try
		    catch(FileNotFoundException e) {
		    	System.out.println("[WriteCSVFile] Error -->  " + e.getMessage());
				
		    	result = null;
		    }//--- End of catch
    	}//--- End of if
    	
		return result;
	}//--- End of method		
	
	/**
	 * Purpose: Method check file idcard for verify idcard no found in idcard database file.
	 * @param fileName
	 * @param id
	 * @return Object[][]
	 */
	synchronized public Object[][] findIDFromFile(String fileName, String id) {
		Object[][] result 		= null;
		FileInputStream 	fIn = null; 
		DataInputStream 	dIn	= null;
		BufferedReader		br	= null;
		
		if(FileUtility.checkDirectory(fileName)) {
			try{
			    // open the input stream 
				fIn = new FileInputStream(fileName); 
				dIn = new DataInputStream(fIn);
				br 	= new BufferedReader(new InputStreamReader(dIn));
				String strLine;				
				String rd 			= "";
				String tmp			= "";
				String tmp_id		= "";
				String tmp_rd		= "";
				// id may carry a second key after a comma, e.g. "A123,RD1" searches ID "A123" and
				// rd "RD1".
				int index = id.indexOf(',');
				if(index != -1) {
					rd 	= id.substring(index+1, id.length()).trim();
					id 	= id.substring(0 , index).trim();
				}//--- End of if
				// index is reused as the row counter of result
				index = 0;
				
				ArrayList<String> array_tmp	= new ArrayList<String>(); 
			    while ((strLine = br.readLine()) != null) {
			    	tmp = strLine.toString();
			    	if(!tmp.trim().equals("")) {
			    		// With both keys empty every non-blank line is returned.
			    		if(id.trim().equals("") && rd.equals("")) {
				    		array_tmp.add(tmp);
				    	}//--- End of if
			    		else {
			    			// Lines are fixed-width: ID in chars 0 to 15 and rd in 31 to 35; a
			    			// line shorter than 36 chars throws here and the whole result becomes
			    			// null.
			    			tmp_id = tmp.substring(0,16).trim().toUpperCase();
			    			tmp_rd = tmp.substring(31,36).trim().toUpperCase();
			    			
			    			// An empty id matches on rd alone, an empty rd matches on id alone;
			    			// both must match when both are given. The id and rd from the caller
			    			// are compared as given, while the file values are uppercased.
			    			if((id.trim().equals("") && rd.equals(tmp_rd)) ||
			    			   (id.equals(tmp_id) && rd.equals("")) ||
			    			   (id.equals(tmp_id) && rd.equals(tmp_rd))
			    			) {
			    				array_tmp.add(tmp);
			    			}//--- End of if
			    		}//--- End of else
			    	}//--- End of if
			    }//--- End of while
			    
				// Lines of 42 chars or fewer are skipped here, leaving null rows at the end of the
				// result.
				result = new Object[array_tmp.size()][7];
				for (int i=0; i<array_tmp.size(); i++) {
					// Check idcard not null			    	
			    	if (array_tmp.get(i).toString().length() > 42) {
			    		try	{result[index][0] = (array_tmp.get(i).toString().substring(0, 16)).trim();} catch(Exception e) {}
			    		try {result[index][1] = (array_tmp.get(i).toString().substring(16, 17));} catch(Exception e) {}
			    		try {result[index][2] = (array_tmp.get(i).toString().substring(17, 25));} catch(Exception e) {}
			    		try {result[index][3] = (array_tmp.get(i).toString().substring(25, 31));} catch(Exception e) {}
			    		try {result[index][4] = (array_tmp.get(i).toString().substring(31, 36));} catch(Exception e) {}
			    		try	{result[index][5] = (array_tmp.get(i).toString().substring(36, 40));} catch(Exception e) {}
			    		try {result[index][6] = (array_tmp.get(i).toString().substring(40, 42));} catch(Exception e) {}
			    		index++;
			    	}//--- End of if			    		
				}//--- End of for
			}//--- End of try
			catch (FileNotFoundException fx) {
				result = null;
			}//--- End of catch
			catch (IOException ax) {
				result = null;
				
			}//--- End of catch
			catch (Exception cx) {
				result = null;
			}//--- End of catch
			finally {
				try{if(fIn!=null) fIn.close();}catch(Exception ex){}
				try{if(dIn!=null) dIn.close();}catch(Exception ex){}
				try{if(br!=null) br.close();}catch(Exception ex){}
			}//--- and of finally
		}//--- End of if
		
		return result;
	}//--- End of method	
	
	/**
	 * Purpose: Write data to config data file.
	 * @param data String
	 * @return boolean
	 */
	synchronized public boolean writeDataToConfig(String data) {
		// A null data is rejected before any file is touched.
		if(data == null)
			return false; 
		return FileUtility.writeDataToFileOnReplace(getPathConfig(), LabelUtil.fileConfigData, data);
	}//--- End of method

	/**
	 * Purpose: Write data to file in client data folder
	 * @param subClient String
	 * @param fileName String
	 * @param data byte[]
	 * @return boolean
	 */		
	synchronized public boolean writeDataToCFGFile(String subClient, String fileName, byte[] data) {
		if(data == null)
			return false;
		return FileUtility.writeDataToFileOnReplace(getPathDATA()+subClient, fileName, data);
	}//--- End of method
	
	/**
	 * Purpose: Write data to file in client data folder
	 * @param subClient String
	 * @param fileName String
	 * @param data String
	 * @return boolean
	 */		
	synchronized public boolean writeDataToCFGFile(String subClient, String fileName, String data) {
		if(data == null)
			return false;
		return FileUtility.writeDataToFileOnReplace(getPathDATA()+subClient, fileName, data);
	}//--- End of method	
	
	/**
	 * Purpose: delete file in client data folder
	 * @param subClient String
	 * @param fileName String
	 * @return boolean
	 */		
	synchronized public boolean checkAndDeleteCFGFile(String subClient, String fileName) {
		return checkDirectoryAndDeleteFile(getPathDATA()+subClient, fileName);
	}//--- End of method

	/**
	 * Purpose: delete file in sub directory of client data folder
	 * @param subClient String
	 * @param fileName String
	 * @param subDir String
	 * @return boolean
	 */
	synchronized public boolean checkAndDeleteCFGFile(String subClient, String fileName, String subDir) {
		return checkDirectoryAndDeleteFile(getPathDATA()+subClient+"\\"+subDir, fileName);
	}//--- End of method
	
	/**
	 * Purpose: delete files with extension in sub directory of client data folder
	 * @param subClient String
	 * @param subDir String
	 * @param extension String
	 * @return boolean
	 */
	synchronized public boolean checkAndDeleteCFGFileExtension(String subClient, String subDir, String extension) {
		String path = FileUtility.makeDirectory(getPathDATA() + subClient + "\\" + subDir + "\\");
		return FileUtility.deleteFileExtension(new File(path), extension);
	}//--- End of method
	
	/**
	 * Purpose: delete all files in sub directory of client data folder
	 * @param subClient String
	 * @param subDir String
	 * @return boolean
	 */
	synchronized public boolean checkAndDeleteCFGFileAll(String subClient, String subDir) {
		String path = FileUtility.makeDirectory(getPathDATA() + subClient + "\\" + subDir + "\\");
		return FileUtility.deleteAllFile(new File(path));
	}//--- End of method	
	
	/**
	 * Purpose: copy file fileName after backup file to path subClient
	 * @param subClient String
	 * @param fileName String
	 * @return boolean
	 */
	synchronized public boolean copyDataToConfig(String subClient, String fileName) {
		String path		= getPathDATA();
		String srcFname = path + fileName;
		// Copies DATA\fileName into DATA\subClient\, replacing any earlier copy.
		String trgFname = path + subClient + "\\";
		return readWriteFile(srcFname, trgFname, fileName);
	}//--- End of method
	
	/**
	 * Purpose: write byte array to TPL folder for write one employee only
	 * @param byteArray byte[]
	 * @param id String
	 * @param pathTPL String
	 * @return boolean
	 */
	synchronized public boolean writeByteArrayToTPL(byte[] byteArray, String id, String pathTPL) {
		boolean result = false;
		FileOutputStream 	fOut = null;			
		try{
			String fileName = pathTPL + id.trim() + ".DAT" ;
			File ftext = new File(fileName);
			/** Check file if already in system delete file */
			if(ftext.exists()) {
				ftext.delete();
			}//--- End of if
				
			// Create file if it does not exist
			if(!ftext.exists()) {
				ftext.createNewFile();
	    		fOut = new FileOutputStream(fileName,true);
			}//--- End of if
			
			/** Write id and template by length of data */
			if (byteArray.length == 802 || byteArray.length == 1668) {
				for (int i=0; i<byteArray.length; i++) {
					fOut.write(byteArray[i]);
				}//--- End of for loop
			}//--- End of if
			else if(byteArray.length == 891){
				// Length is serial data send byte id and byte template tpl.length = 786
				byte[] arrID  = new byte[16];
				byte[] arrTemplate = new byte[786+arrID.length];
				
				// copy data id and template to buffer 
				System.arraycopy(byteArray, 0, arrTemplate, 0, arrID.length);  // get byte id
				System.arraycopy(byteArray, 56, arrTemplate, arrID.length, 786); // get byte template
				for (int i=0; i<arrTemplate.length; i++) {
					fOut.write(arrTemplate[i]);
				}//--- End of for loop
			}//--- End of if
			else if(byteArray.length == 1757){			
				// Length is serial data send byte id and byte template tpl.length = 1652
				byte[] arrID  = new byte[16];
				byte[] arrTemplate = new byte[1652+arrID.length];
				
				// copy data id and template to buffer 
				System.arraycopy(byteArray, 0, arrTemplate, 0, arrID.length);  // get byte id
				System.arraycopy(byteArray, 56, arrTemplate, arrID.length, 1652); // get byte template
				for (int i=0; i<arrTemplate.length; i++) {
					fOut.write(arrTemplate[i]);
				}//--- End of for loop
			}//--- End of if
			else if (byteArray.length == 1652) {
				// id padded to 16 bytes
				byte[] tid		= StringUtil.padStr(id, 16, ' ', false).getBytes();
	
				// write data id
				for (int i=0; i<tid.length; i++) {
					fOut.write(tid[i]);
				}//--- End of for loop
				
				// write data template
				for (int i =0; i<byteArray.length; i++) {
					fOut.write(byteArray[i]);
				}//--- End of for loop
			}//--- End of if
			// Any other length leaves an empty .DAT file and still returns true.
			result = true;
		}//--- End of try
		catch (FileNotFoundException fx) {
			result = false;
		}//--- End of catch
		catch (IOException ax) {
			result = false;
			
		}//--- End of catch
		catch (Exception cx) {
			result = false;
		}//--- End of catch
		finally {
			try{if(fOut!=null) fOut.close();}catch(Exception ex){}
		}//--- and of finally
		
		return result;
	}//--- End of method	
	
	/**
	 * Purpose: Remove ID card file
	 * 			Check file ID.IDS
     * @return boolean
	 */
	synchronized public boolean removeFileID() {
		boolean result = false;
		// Only the ID.IDS in the DATA folder is removed; returns false when it does not exist.
		File file = new File(getPathDATA() + "ID.IDS");
		if(file.exists())
			result = file.delete();
		return result;
	}//--- End of method
	
	/**
	 * Purpose: Calculate CRC for debug
	 * @param byte_id byte[]
	 * @param byte_template byte[]
	 * @param byte_card byte[]
	 * @return String
	 */
	synchronized public String getCrcASCIIDebug(byte[] byte_id, byte[] byte_template, byte[] byte_card) {
		String result 			= null;
		FileOutputStream 		fOut 	= null;
        PrintStream 			pStream = null;

        try {        	
        	String fileName = getCurPath() + "debug_server.txt" ;
			File ftext = new File(fileName);
			
			// Create file if it does not exist
			if(!ftext.exists()) {
				ftext.createNewFile();
			}//--- End of if
			// The debug file is opened without append, so each call replaces the trace from the
			// previous one.
			fOut	= new FileOutputStream(fileName,false);
			pStream = new PrintStream(fOut);
			
			char crc = 0x00;
			// The first ID byte seeds the XOR; byte_id must hold at least one byte, or the
			// exception is swallowed and null is returned.
			crc = (char) (byte_id[0] & 0xff);
            for (int i = 1; i < byte_id.length; i++){
            	pStream.print(i + " : " + Integer.toHexString(crc).toUpperCase() + " ^= " + Integer.toHexString((char) (((int) byte_id[i]) & 0xff)).toUpperCase());
            	crc ^= (char) (((int) byte_id[i]) & 0xff);
            	pStream.println(" = " + Integer.toHexString(crc).toUpperCase());
            }//--- End of for loop
            
            // byte_template may be null and is then left out of the XOR; byte_card may not.
            if (byte_template != null) {
				for (int i = 0; i < byte_template.length; i++){
					crc ^= (char) (((int) byte_template[i]) & 0xff);
				}//--- End of for loop
			}//--- End of if
			
            for (int i = 0; i < byte_card.length; i++){
            	crc ^= (char) (((int) byte_card[i]) & 0xff);
            }//--- End of for loop
            
            // Keeps only the low 8 bits, e.g. 0x1A3 becomes 0xA3.
            crc = (char) (((int) ((byte) crc)) & 0xff);
            result = Integer.toHexString(crc).toUpperCase();
            // Pads to two hex digits, e.g. 0xA becomes "0A".
            if (result.length() == 1) { // adjust return value if the length is only 1 byte
            	result = "0" + result;
            }//--- End of if
            pStream.println("CRC = " + result);
		}//--- End of try
        catch (IOException ax) { 
        }//--- and of catch
        catch(Exception ex) {
        }//--- and of catch
        finally {
        	try { if(fOut != null) fOut.close(); }catch (Exception ex) {}
            try { if(pStream != null) pStream.close(); }catch (Exception ex) {}
        }//--- and of finally
        return result;  
	}//--- End of method		

	/**
	 * Purpose: Calculate CRC of string data
	 * @param data String
	 * @return String
	 */
	synchronized public String getCrc(String data) {
		String result 			= null;
		FileOutputStream 		fOut 	= null;
        PrintStream 			pStream = null;

        try {        	
        	String fileName = getCurPath() + "debug_server.txt" ;
			File ftext = new File(fileName);
			
			// Create file if it does not exist
			if(!ftext.exists()) {
				ftext.createNewFile();
			}//--- End of if
			fOut	= new FileOutputStream(fileName,false);
			pStream = new PrintStream(fOut);
			
			char crc = 0x00;
			char[] tmp = new char[data.length()];
			data.getChars(0,data.length(),tmp,0);     	
			// The first char seeds the XOR, so empty data throws and null is returned.
			crc = tmp[0];
    		pStream.println("0_"+Integer.toHexString(crc).toUpperCase());
            for (int i=1; i<data.length(); i++){
            	pStream.print(i+"_"+Integer.toHexString(crc).toUpperCase()+ " ^ "+Integer.toHexString(tmp[i]).toUpperCase()+" => ");
            	// Chars are XORed as 16-bit values; only the fold below reduces the result to one
            	// byte.
            	crc ^= tmp[i];
            	pStream.println(Integer.toHexString(crc).toUpperCase());
            }//--- End of for loop
            
            crc = (char) (((int) ((byte) crc)) & 0xff);
            result = Integer.toHexString(crc).toUpperCase();
            if (result.length() == 1) { // adjust return value if the length is only 1 byte
            	result = "0" + result;
            }//--- End of if
            pStream.println("CRC = " + result);
		}//--- End of try
        catch (IOException ax) { 
        }//--- and of catch
        catch(Exception ex) {
        }//--- and of catch
        finally {
        	try { if(fOut != null) fOut.close(); }catch (Exception ex) {}
            try { if(pStream != null) pStream.close(); }catch (Exception ex) {}
        }//--- and of finally
        return result;  
	}//--- End of method	
	
	/**
	 * Purpose: Read Master data from file muRD67
	 * @param path String
	 * @return String
	 */
	synchronized public String getMasterCard(String path) {
		String result = null;
		String fileName = "";
		path	 	= FileUtility.checkBackSlash(path);
		fileName	= path + "MURD67.CFG";
		String tmp 	= FileUtility.readFileToString(fileName);
		if (tmp != null) {
			try {
				// The master card value is the three characters at positions 135 to 137; a shorter
				// file gives null.
				result = tmp.substring(135,138);
			}//--- End of try
			catch(Exception e){}//--- End of catch
		}//--- End of if
		return result;
	}//--- End of method	

    /**
     * Purpose: write tpl files from templates in file ID.IDS
     * @param path String
     * @return boolean
     */
    synchronized public boolean writeTPLFromDownloadIDTable(String path) {
		boolean result 		= false;
		path	 	= FileUtility.checkBackSlash(path);
		String fileName	= path + "ID.IDS";
		try {
			File file = new File(fileName);
			long fileLength = file.length();
		    // read end file length bytes
		    if (fileLength > Integer.MAX_VALUE) {
		    	log.error("[WriteTPLFromDownloadIDTable] Error -->  " + fileName + " File is too large");
		    	return result;
		    }//--- End of if 
			InputStream is = new FileInputStream(file);
			try { 
				// Read in the bytes
				int lenTPL = 786;
				int total = 900;
			    // Longer records when the file length is not a multiple of 900
				if (fileLength%total > 0) {
					lenTPL = 1652;
					total = 1766;
			    }//--- End of if

			    // Create the byte array to hold the data
				byte[] fileContent = new byte[(int)fileLength];
				
			    is.read(fileContent);					    
			    int lengthStr	= fileContent.length;
				// Whole records only; any remaining bytes at the end are ignored.
				int loop  		= lengthStr / total;
				
				/** Initial data */
				int st 			= 0;		    
				int et 			= st + total;
				for (int i=0; i<loop; i++) {
					// 16  ID card 
					byte[] arrID   = new byte[16];
					// length templete
					byte[] arrTemplate = new byte[lenTPL];
					// Payload arrTemplate
					byte[] arrTPL = new byte[arrID.length+arrTemplate.length];
													    
					// Initial temp data
					byte[] arrTmp = new byte[total];
					try {
						// Add data of one record
						System.arraycopy(fileContent, st, arrTmp, 0, arrTmp.length);  
										    	    
						// ID card
						System.arraycopy(arrTmp, 4, arrID, 0, arrID.length);
						// The ID keeps its padding here; writeByteArrayToTPL trims it when
						// building the file name.
						String id = new String(arrID);
										
						// Fingerprint
						System.arraycopy(arrTmp, 60, arrTemplate, 0, arrTemplate.length);
						
						String arrTemplateStr = new String(arrTemplate);
						String padTPL = "";
						padTPL = StringUtil.padStr(padTPL, lenTPL, '*', true);   
						if (!arrTemplateStr.equals(padTPL)) {
							// Payload
							System.arraycopy(arrID, 0, arrTPL, 0, arrID.length);
							System.arraycopy(arrTemplate, 0, arrTPL, arrID.length, arrTemplate.length);						
							// The payload is 16 + 786 = 802 or 16 + 1652 = 1668 bytes, the two
							// lengths writeByteArrayToTPL writes unchanged.
							if(writeByteArrayToTPL(arrTPL, id, this.getPathTPL())) {
								log.info("Write TPL from Download ID Table ID : " + id + " write success");
							}//--- End of if
							else {
								log.error("Write TPL from Download ID Table ID : " + id + " write fail");
							}//--- End of else
						}//--- End of if
						else {
							log.debug("Not write TPL from Download ID Table ID : " + id);
						}//--- End of else
					}//--- End of try
					catch(Exception e){
						e.printStackTrace();
						log.error("[WriteTPLFromDownloadIDTable] Can't substring data --: " + e.getMessage());
					}//--- End of catch
					/** go to next record */ 
					st = et;		                
					et = et + total;							    
				}//--- End of fro loop					
				// Returns true once the loop ends, even if some records failed; per-record
				// failures only appear in the log.
				result = true;
				
			}//--- and of try
		    catch(IOException e) {
		    	log.error("[WriteTPLFromDownloadIDTable] Error -->  " + e.getMessage());
		    	result = false;
		    }//--- and of catch
		    finally {
		    	try{if(is!=null) is.close();}catch(Exception ex){}
		    }//--- and of finally

		}//--- End of try
	    catch(FileNotFoundException e) {
	    	log.error("[WriteTPLFromDownloadIDTable] Error -->  " + e.getMessage());
	    	result = false;
	    }//--- End of catch

		return result;
	}//--- End of method		 	
    /**
     * Purpose: initial array byte max length per for finger star template
     * @param lenTPL
     * @return byte[]
     */
    synchronized public byte[] getFingerStar(int lenTPL) {
		byte[] arrTemplate = new byte[lenTPL];
		
		/** set data init */
		String stars = StringUtil.padStr("", lenTPL, '*', true);
		byte[] b_array = stars.getBytes();
				
		for (int i=0; i< b_array.length; i++) {
			arrTemplate[i] = (byte) (b_array[i] & 0xff);						
		}//--- and of for	
		return arrTemplate;
    }//--- End of method
	
	/**
	 * Purpose: read template file [idcard].DAT from TPL path
	 * @param idcard String
	 * @param lenTPL int
	 * @return byte[]
	 */
	synchronized public byte[] getFingerToByte(String idcard, int lenTPL) {
		byte[] arrTemplate = new byte[lenTPL];
		try {
			idcard = idcard.trim();
			boolean ckTemplate = false;
	    	String path = getPathTPL();
	    	String fileName = idcard + ".DAT" ;
			if(FileUtility.checkFileExists(path, fileName)) {
			    File file = new File(path + fileName);
				int fileLength = (int) file.length();
				// Only a file of exactly 16 + lenTPL bytes is used, e.g. 802 for lenTPL 786; other
				// sizes fall back to all '*'.
				if (fileLength - 16 == lenTPL) {
					// Create the byte array to hold the data
				    byte[] fileContent = new byte[fileLength];
					
				    // Read in the bytes
				    InputStream in = new FileInputStream(file);
				    in.read(fileContent);					    

				    // 16  ID card
					byte[] idTemplate = new byte[16];
					System.arraycopy(fileContent, 0, idTemplate, 0, idTemplate.length);
				    String StrID = new String(idTemplate).trim();
				    // The ID stored in the file must match the requested ID after trimming, or the
				    // '*' template is returned.
				    if(StrID.equals(idcard)) {
				    	System.arraycopy(fileContent, idTemplate.length, arrTemplate, 0, arrTemplate.length);
				    	ckTemplate = true;
				    }//--- End of if
					in.close();
				}//--- End of if
			}//--- End of if
			// Missing file, wrong size and ID mismatch all yield an all-'*' template of lenTPL
			// bytes rather than null.
			if(!ckTemplate) {
				arrTemplate = getFingerStar(lenTPL);	
			}//--- End of if
		}//--- and of try
		catch (IOException e) {
			System.out.println("FileIOManager getFingerToByte error : " + e.getMessage());
		}//--- and of catch
		return arrTemplate;
	}//--- End of method
	
	/**
	 * Purpose: join bytes of id and template from file [idcard].DAT
	 * @param id String
	 * @param lenTPL int
	 * @return byte[]
	 */
	synchronized public byte[] getDataIDTemplate(String id, int lenTPL) {
		if (id == null)
			return "0".getBytes();
		
		int index = 0;
		byte[] byte_dataID 	= id.getBytes();
		byte[] byte_template = getFingerToByte(id, lenTPL);
		
		// The ID is copied as given, without padding, so the result length is id length + lenTPL.
		byte[] result_array = new byte[byte_dataID.length + byte_template.length];

		for (int i=0; i<byte_dataID.length; i++) {
			result_array[index] = (byte) (byte_dataID[i] & 0xff);
			index++;
		}//--- End of for 1
		
		for (int i=0; i<byte_template.length; i++) {
			result_array[index] = (byte) (byte_template[i] & 0xff);					
			index++;
 		}//--- End of for 2
		
		return result_array;
	}//--- End of method
	
	/**
	 * Purpose: Check format template from .dat file format type long
	 * @param data String
	 * @return String
	 */
	synchronized public String checkFinger(String data) {
		String result = "0";
		/** Check format template from .dat file format type long*/
		/** if finger setting 0 then process template arrStar */
		if (data.equals("*")) {
			// Only the exact text "*" means no finger; any other text, including "", gives "1".
			result = "0";
		}//--- End of if
		else {
			result = "1";
		}//--- End of else
		return result;
	}//--- End of method	
	
	/**
	 * Purpose: check have template and no template.
	 * @param data byte[]
	 * @return String
	 */
	synchronized public String covertDisplayDataID(byte[] data) {
		String result = "";
		try {
			int lenData 	= data.length;
			byte[] header	= null;
			byte[] separator	= null;
			byte[] trailer	= null;
			
			String template1 = "";
			String template2 = "";
			// 891 = 58 + 384 + 2 + 384 + 63 and 1757 = 58 + 817 + 2 + 817 + 63: header, template
			// 1, two separator bytes, template 2, trailer.
			if (lenData == 891 || lenData == 1757) { 
				// 891 or 1757
				int lenTPL 		= 384;
				if (lenData == 1757) {
					lenTPL 		= 817;
				}//--- End of if
				
				header 		= new byte[58];
				separator 		= new byte[2];
				trailer 		= new byte[63];				
				System.arraycopy(data, 0, header, 0, header.length);
				System.arraycopy(data, (lenTPL+header.length), separator, 0, separator.length);
				System.arraycopy(data, lenData-trailer.length, trailer, 0, trailer.length);
				
				// A template equal to an all-'*' run of the same length is reported as missing.
				String tmpTpl = StringUtil.padStr("*", lenTPL, '*', true);
				byte[] tmp_tpl = new byte[lenTPL];
				System.arraycopy(data, 58, tmp_tpl, 0, tmp_tpl.length);
				if (new String(tmp_tpl).equals(tmpTpl)) {
					template1 = "[No Template1]";
				}//--- End of if
				else {
					template1 = "[Template1]";
				}//--- End of else						

				System.arraycopy(data, (header.length+2+lenTPL), tmp_tpl, 0, tmp_tpl.length);
				if (new String(tmp_tpl).equals(tmpTpl)) {
					template2 = "[No Template2]";
				}//--- End of if
				else {
					template2 = "[Template2]";
				}//--- End of else
			}//--- End of if
			else if (lenData == 1755) { 
				int lenTPL 		= 817;
				header 		= new byte[105];
				separator 		= new byte[2];
				trailer 		= new byte[14];				
				System.arraycopy(data, 0, header, 0, header.length);
				System.arraycopy(data, (lenTPL+header.length), separator, 0, separator.length);
				System.arraycopy(data, lenData-trailer.length, trailer, 0, trailer.length);
				
				String tmpTpl = StringUtil.padStr("*", lenTPL, '*', true);
				byte[] tmp_tpl = new byte[lenTPL];
				System.arraycopy(data, 105, tmp_tpl, 0, tmp_tpl.length);
				if (new String(tmp_tpl).equals(tmpTpl)) {
					template1 = "[No Template1]";
				}//--- End of if
				else {
					template1 = "[Template1]";
				}//--- End of else						

				System.arraycopy(data, (header.length+2+lenTPL), tmp_tpl, 0, tmp_tpl.length);
				if (new String(tmp_tpl).equals(tmpTpl)) {
					template2 = "[No Template2]";
				}//--- End of if
				else {
					template2 = "[Template2]";
				}//--- End of else
			}//--- End of if				
			else if (lenData == 1807) { 
				int lenTPL 		= 817;
				header 		= new byte[58];
				separator 		= new byte[2];
				trailer 		= new byte[113];				
				System.arraycopy(data, 0, header, 0, header.length);
				System.arraycopy(data, (lenTPL+header.length), separator, 0, separator.length);
				System.arraycopy(data, lenData-trailer.length, trailer, 0, trailer.length);
				
				String tmpTpl = StringUtil.padStr("*", lenTPL, '*', true);
				byte[] tmp_tpl = new byte[lenTPL];
				System.arraycopy(data, 58, tmp_tpl, 0, tmp_tpl.length);
				if (new String(tmp_tpl).equals(tmpTpl)) {
					template1 = "[No Template1]";
				}//--- End of if
				else {
					template1 = "[Template1]";
				}//--- End of else						

				System.arraycopy(data, (header.length+2+lenTPL), tmp_tpl, 0, tmp_tpl.length);
				if (new String(tmp_tpl).equals(tmpTpl)) {
					template2 = "[No Template2]";
				}//--- End of if
				else {
					template2 = "[Template2]";
				}//--- End of else
			}//--- End of if	
			else if (lenData == 802 || lenData == 1668) { 
				// 802 or 1668
				int lenTPL 		= 384;
				if (lenData == 1668) {
					lenTPL 		= 817;
				}//--- End of if
				
				header 		= new byte[18];
				separator 		= new byte[2];
				trailer 		= new byte[14];				
				System.arraycopy(data, 0, header, 0, header.length);
				System.arraycopy(data, lenTPL+header.length, separator, 0, separator.length);
				System.arraycopy(data, lenData-trailer.length, trailer, 0, trailer.length);
				
				String tmpTpl = StringUtil.padStr("*", lenTPL, '*', true);
				byte[] tmp_tpl = new byte[lenTPL];
				System.arraycopy(data, 18, tmp_tpl, 0, tmp_tpl.length);
				if (new String(tmp_tpl).equals(tmpTpl)) {
					template1 = "[No Template1]";
				}//--- End of if
				else {
					template1 = "[Template1]";
				}//--- End of else						

				System.arraycopy(data, (header.length+2+lenTPL), tmp_tpl, 0, tmp_tpl.length);
				if (new String(tmp_tpl).equals(tmpTpl)) {
					template2 = "[No Template2]";
				}//--- End of if
				else {
					template2 = "[Template2]";
				}//--- End of else
			}//--- End of if				
			else if (lenData == 385 || lenData == 818) { 
				// 385 or 818
				int lenTPL 		= 384;
				if (lenData == 818) {
					lenTPL 		= 817;
				}//--- End of if
				header 	= new byte[1];
				separator 	= new byte[0];
				trailer 	= new byte[0];				
				System.arraycopy(data, 0, header, 0, header.length);
				
				String tmpTpl = StringUtil.padStr("*", lenTPL, '*', true);
				byte[] tmp_tpl = new byte[lenTPL];
				System.arraycopy(data, 1, tmp_tpl, 0, tmp_tpl.length);
				if (new String(tmp_tpl).equals(tmpTpl)) {
					template1 = "[No Template]";
				}//--- End of if
				else {
					template1 = "[Template]";
				}//--- End of else						
				
			}//--- End of else if	
			
			// For any other length the parts stay null, the concatenation throws, and the outer
			// catch leaves "".
			try {
				result = new String(header) + template1 + 
						 new String(separator) + template2 +
						 new String(trailer, LabelUtil.fontThaiByte);
			}//--- End of try
			catch (UnsupportedEncodingException e) {
				
			}//--- and of catch
	    }//--- and of try
		catch (Exception e) {
		}//--- and of catch
		return result;
	}//--- End of method
	
	/**
	 * Purpose: Write data idcard to file.
	 * @param subClient String
	 * @param id String
	 * @param data Sting
	 * @return boolean
	 */
	synchronized public boolean writeDataTransactionOnCard(String subClient, String id, String data) {
		if(data == null)
			return false;
		id = id.trim();
		// The card file is DATA\subClient\ID\[trimmed id].CFG and is replaced, not appended.
		return FileUtility.writeDataToFileOnReplace(getPathDATA()+subClient+"\\ID", id+".CFG", data);
	}//--- End of method
	
	/**
	 * Purpose: Display directory to console
	 */
	public void displayDirectory() {
		System.out.println("Path Current --> " + getCurPath());
		System.out.println("Path Config --> " + getPathConfig());
		System.out.println("File INI --> " + getFileINI());

		System.out.println("########### Initial Path ##########");
		System.out.println("Path TAF --> " + getPathTAF());
		System.out.println("Path LOG --> " + getPathLOG());
		System.out.println("Path ERR --> " + getPathERR());
		System.out.println("Path XML --> " + getPathXML());
		System.out.println("Path Import --> " + getPathImport());
		System.out.println("Path Export --> " + getPathExport());
		System.out.println("###################################");
	}//--- End of method	

    /***************************************************************************
     *****************************   Get Set Method ****************************
     **************************************************************************/
    
	/**
	 * Purpose: Method get specify server ip address
	 * @param isDefaultLocalhost boolean
	 * @return String
	 */
	public String getSpecifyServerIPAddress(boolean isDefaultLocalhost) {
		String result = "";
		// The configured address is used only when specifying an address is enabled; otherwise
		// "localhost" or "".
		if (isSpecifyServerIPAddr()) {
			result = StringUtil.formatIpAddr(getServerIPAddr());
		}//--- End of if
		else if (isDefaultLocalhost) {
			result = "localhost";
		}//--- End of else if
		return result;		
	}//--- End of method

	public String getCurPath() {
		// curPath is set once from user.dir and kept; setCurPath replaces it for later calls.
		if (StringUtil.isEmpty(curPath)) {
			curPath = System.getProperty("user.dir")+"\\";
			/**
        	 * Remove BIN\ from the end of path
        	 */
        	if (curPath.substring(curPath.length()-4).equals("BIN\\")) {
        		curPath = curPath.substring(0, curPath.length()-4);
        	}//--- End of if
		}//--- End of if
		curPath = FileUtility.checkBackSlash(curPath);
		return curPath;
	}//--- End of method

	public void setCurPath(String curPath) {
		this.curPath = curPath;
	}//--- End of method

	public String getPathConfig() {
		if (StringUtil.isEmpty(pathConfig)) {
			pathConfig = getCurPath() + LabelUtil.dirINI;
		}//--- End of if
		// The folder is created on every call, not only the first, so the getter can be used
		// before anything was written there.
		pathConfig = FileUtility.makeDirectory(pathConfig);
		return pathConfig;
	}//--- End of method

	public void setPathConfig(String pathConfig) {
		this.pathConfig = pathConfig;
	}//--- End of method

	public String getPathDATA() {
		if (StringUtil.isEmpty(pathDATA)) {
			pathDATA = getCurPath() + LabelUtil.dirDATA;
		}//--- End of if
		pathDATA = FileUtility.makeDirectory(pathDATA);
		return pathDATA;
	}//--- End of method

	public void setPathDATA(String pathDATA) {
		this.pathDATA = pathDATA;
	}//--- End of method

	public String getPathTAF() {
		if (StringUtil.isEmpty(pathTAF)) {
			pathTAF = getCurPath() + LabelUtil.dirTAF;
		}//--- End of if
		pathTAF = FileUtility.makeDirectory(pathTAF);
		return pathTAF;
	}//--- End of method

	public void setPathTAF(String pathTAF) {
		this.pathTAF = pathTAF;
	}//--- End of method

	public String getPathTPL() {
		if (StringUtil.isEmpty(pathTPL)) {
			pathTPL = getCurPath() + LabelUtil.dirTPL;
		}//--- End of if
		pathTPL = FileUtility.makeDirectory(pathTPL);
		return pathTPL;
	}//--- End of method

	public void setPathTPL(String pathTPL) {
		this.pathTPL = pathTPL;
	}//--- End of method

	public String getPathLOG() {
		if (StringUtil.isEmpty(pathLOG)) {
			pathLOG = getCurPath() + LabelUtil.dirLOG;
		}//--- End of if
		pathLOG = FileUtility.makeDirectory(pathLOG);
		return pathLOG;
	}//--- End of method

	public void setPathLOG(String pathLOG) {
		this.pathLOG = pathLOG;
	}//--- End of method

	public String getPathERR() {
		if (StringUtil.isEmpty(pathERR)) {
			pathERR = getCurPath() + LabelUtil.dirERR;
		}//--- End of if
		pathERR = FileUtility.makeDirectory(pathERR);
		return pathERR;
	}//--- End of method

	public void setPathERR(String pathERR) {
		this.pathERR = pathERR;
	}//--- End of method

	public String getPathRAW() {
		if (StringUtil.isEmpty(pathRAW)) {
			pathRAW = getCurPath() + LabelUtil.dirRAW;
		}//--- End of if
		pathRAW = FileUtility.makeDirectory(pathRAW);
		return pathRAW;
	}//--- End of method

	public void setPathRAW(String pathRAW) {
		this.pathRAW = pathRAW;
	}//--- End of method
	
	public String getPathXML() {
		if (StringUtil.isEmpty(pathXML)) {
			pathXML = getCurPath() + LabelUtil.dirXML;
		}//--- End of if
		pathXML = FileUtility.makeDirectory(pathXML);
		return pathXML;
	}//--- End of method

	public void setPathXML(String pathXML) {
		this.pathXML = pathXML;
	}//--- End of method

	public String getPathImport() {
		if (StringUtil.isEmpty(pathImport)) {
			pathImport = getCurPath() + LabelUtil.dirImport;
		}//--- End of if
		pathImport = FileUtility.makeDirectory(pathImport);
		return pathImport;
	}//--- End of method

	public void setPathImport(String pathImport) {
		this.pathImport = pathImport;
	}//--- End of method

	public String getPathExport() {
		if (StringUtil.isEmpty(pathExport)) {
			pathExport = getCurPath() + LabelUtil.dirExport;
		}//--- End of if
		pathExport = FileUtility.makeDirectory(pathExport);
		return pathExport;
	}//--- End of method

	public void setPathExport(String pathExport) {
		this.pathExport = pathExport;
	}//--- End of method

	public String getPathPhotos() {
		if (StringUtil.isEmpty(pathPhotos)) {
			pathPhotos = getCurPath() + LabelUtil.dirPhotos;
		}//--- End of if
		pathPhotos = FileUtility.makeDirectory(pathPhotos);
		return pathPhotos;
	}//--- End of method

	public void setPathPhotos(String pathPhotos) {
		this.pathPhotos = pathPhotos;
	}//--- End of method

	public String getPathVideo() {
		if (StringUtil.isEmpty(pathVideo)) {
			pathVideo = getCurPath() + LabelUtil.dirVideo;
		}//--- End of if
		pathVideo = FileUtility.makeDirectory(pathVideo);
		return pathVideo;
	}//--- End of method

	public void setPathVideo(String pathVideo) {
		this.pathVideo = pathVideo;
	}//--- End of method
	
	public String getPathImgSlide() {
		if (StringUtil.isEmpty(pathImgSlide)) {
			pathImgSlide	= getCurPath() + LabelUtil.dirImgSlide;
		}//--- End of if
		pathImgSlide 		= FileUtility.makeDirectory(pathImgSlide);
		return pathImgSlide;
	}//--- End of method

	public void setPathImgSlide(String pathImgSlide) {
		this.pathImgSlide 	= pathImgSlide;
	}//--- End of method
	
	public String getPathSound() {
		if (StringUtil.isEmpty(pathSound)) {
			pathSound = getCurPath() + LabelUtil.dirSound;
		}//--- End of if
		pathSound = FileUtility.makeDirectory(pathSound);
		return pathSound;
	}//--- End of method

	public void setPathSound(String pathSound) {
		this.pathSound = pathSound;
	}//--- End of method	

	public String getFileINI() {
		return fileINI;
	}

	public void setFileINI(String fileINI) {
		this.fileINI = fileINI;
	}

	public String getFileBAT() {
		return fileBAT;
	}

	public void setFileBAT(String fileBAT) {
		this.fileBAT = fileBAT;
	}

	public String getServerIPAddr() {
		return serverIPAddr;
	}//--- End of method

	public void setServerIPAddr(String serverIPAddr) {
		this.serverIPAddr = serverIPAddr;
	}//--- End of method

	public int getNetworkFeature() {
		return networkFeature;
	}//--- End of method

	public void setNetworkFeature(int networkFeature) {
		this.networkFeature = networkFeature;
	}//--- End of method

	public int getPortMU() {
		return portMU;
	}//--- End of method

	public void setPortMU(int portMU) {
		this.portMU = portMU;
	}//--- End of method

	public int getPortOnline() {
		return portOnline;
	}//--- End of method

	public void setPortOnline(int portOnline) {
		this.portOnline = portOnline;
	}//--- End of method

	public int getPortTimeout() {
		return portTimeout;
	}//--- End of method

	public void setPortTimeout(int portTimeout) {
		this.portTimeout = portTimeout;
	}//--- End of method

	public int getMaxConnection() {
		return maxConnection;
	}//--- End of method

	public void setMaxConnection(int maxConnection) {
		this.maxConnection = maxConnection;
	}//--- End of method

	public boolean isActiveTaffCommunicate() {
		return isActiveTaffCommunicate;
	}//--- End of method

	public void setActiveTaffCommunicate(boolean isActiveTaffCommunicate) {
		this.isActiveTaffCommunicate = isActiveTaffCommunicate;
	}//--- End of method

	public boolean isActiveTaffOnline() {
		return isActiveTaffOnline;
	}//--- End of method

	public void setActiveTaffOnline(boolean isActiveTaffOnline) {
		this.isActiveTaffOnline = isActiveTaffOnline;
	}//--- End of method

	public boolean isCkDuplicateIP() {
		return ckDuplicateIP;
	}//--- End of method

	public void setCkDuplicateIP(boolean ckDuplicateIP) {
		this.ckDuplicateIP = ckDuplicateIP;
	}//--- End of method

	public boolean isSpecifyServerIPAddr() {
		return isSpecifyServerIPAddr;
	}

	public void setSpecifyServerIPAddr(boolean isSpecifyServerIPAddr) {
		this.isSpecifyServerIPAddr = isSpecifyServerIPAddr;
	}

	public boolean isAutoStart() {
		return isAutoStart;
	}

	public void setAutoStart(boolean isAutoStart) {
		this.isAutoStart = isAutoStart;
	}

	public boolean isAutoOnline() {
		return isAutoOnline;
	}//--- End of method

	public void setAutoOnline(boolean isAutoOnline) {
		this.isAutoOnline = isAutoOnline;
	}//--- End of method

	public boolean isThreadOnline() {
		return isThreadOnline;
	}//--- End of method

	public void setThreadOnline(boolean isThreadOnline) {
		this.isThreadOnline = isThreadOnline;
	}//--- End of method

	public boolean isActiveRequest() {
		return isActiveRequest;
	}//--- End of method

	public void setActiveRequest(boolean isActiveRequest) {
		this.isActiveRequest = isActiveRequest;
	}//--- End of method

	public boolean isThreadRequest() {
		return isThreadRequest;
	}//--- End of method

	public void setThreadRequest(boolean isThreadRequest) {
		this.isThreadRequest = isThreadRequest;
	}//--- End of method

	public boolean isDebugLib() {
		return isDebugLib;
	}//--- End of method

	public void setDebugLib(boolean isDebugLib) {
		this.isDebugLib = isDebugLib;
	}//--- End of method

	public boolean isOnlineSchedule() {
		return isOnlineSchedule;
	}//--- End of method

	public void setOnlineSchedule(boolean isOnlineSchedule) {
		this.isOnlineSchedule = isOnlineSchedule;
	}//--- End of method

	public int getOnlineIntervalMinute() {
		return onlineIntervalMinute;
	}//--- End of method

	public void setOnlineIntervalMinute(int onlineIntervalMinute) {
		this.onlineIntervalMinute = onlineIntervalMinute;
	}//--- End of method

	public String getOnlineTime1() {
		return onlineTime1;
	}//--- End of method

	public void setOnlineTime1(String onlineTime1) {
		this.onlineTime1 = onlineTime1;
	}//--- End of method

	public String getOnlineTime2() {
		return onlineTime2;
	}//--- End of method

	public void setOnlineTime2(String onlineTime2) {
		this.onlineTime2 = onlineTime2;
	}//--- End of method

	public String getOnlineTime3() {
		return onlineTime3;
	}//--- End of method

	public void setOnlineTime3(String onlineTime3) {
		this.onlineTime3 = onlineTime3;
	}//--- End of method

	public String getOnlineTime4() {
		return onlineTime4;
	}//--- End of method

	public void setOnlineTime4(String onlineTime4) {
		this.onlineTime4 = onlineTime4;
	}//--- End of method

	public boolean isUseRefID() {
		return isUseRefID;
	}//--- End of method

	public void setUseRefID(boolean isUseRefID) {
		this.isUseRefID = isUseRefID;
	}//--- End of method

	public boolean isUseSerial() {
		return isUseSerial;
	}//--- End of method

	public void setUseSerial(boolean isUseSerial) {
		this.isUseSerial = isUseSerial;
	}//--- End of method
	
	public boolean isDeleteLog() {
		return isDeleteLog;
	}//--- End of method

	public void setDeleteLog(boolean isDeleteLog) {
		this.isDeleteLog = isDeleteLog;
	}//--- End of method

	public int getRuntimeSet() {
		return runtimeSet;
	}//--- End of method

	public void setRuntimeSet(int runtimeSet) {
		this.runtimeSet = runtimeSet;
	}//--- End of method

	public int getDayKeepLog() {
		return dayKeepLog;
	}//--- End of method

	public void setDayKeepLog(int dayKeepLog) {
		this.dayKeepLog = dayKeepLog;
	}//--- End of method

	public int getLinesTransfer() {
		return linesTransfer;
	}//--- End of method

	public void setLinesTransfer(int linesTransfer) {
		this.linesTransfer = linesTransfer;
	}//--- End of method

	public int getLinesProcess() {
		return linesProcess;
	}//--- End of method

	public void setLinesProcess(int linesProcess) {
		this.linesProcess = linesProcess;
	}//--- End of method

	public int getLinesConnection() {
		return linesConnection;
	}//--- End of method

	public void setLinesConnection(int linesConnection) {
		this.linesConnection = linesConnection;
	}//--- End of method

	public int getTimeCheckMemory() {
		return timeCheckMemory;
	}//--- End of method

	public void setTimeCheckMemory(int timeCheckMemory) {
		this.timeCheckMemory = timeCheckMemory;
	}//--- End of method

	public boolean isMinimize() {
		return isMinimize;
	}//--- End of method

	public void setMinimize(boolean isMinimize) {
		this.isMinimize = isMinimize;
	}//--- End of method

	public boolean isResetApp() {
		return resetApp;
	}

	public void setResetApp(boolean resetApp) {
		this.resetApp = resetApp;
	}

	public String getResetTime1() {
		return resetTime1;
	}

	public void setResetTime1(String resetTime1) {
		this.resetTime1 = resetTime1;
	}

	public String getResetTime2() {
		return resetTime2;
	}

	public void setResetTime2(String resetTime2) {
		this.resetTime2 = resetTime2;
	}

	public String getApiURL() {
		return apiURL;
	}

	public void setApiURL(String apiURL) {
		this.apiURL = apiURL;
	}

	public String getTaffID() {
		return taffID;
	}

	public void setTaffID(String taffID) {
		this.taffID = taffID;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public String getBranchCodeListGetTrans() {
		return branchCodeListGetTrans;
	}

	public void setBranchCodeListGetTrans(String branchCodeListGetTrans) {
		this.branchCodeListGetTrans = branchCodeListGetTrans;
	}

	public String getBranchCodeListSyncJob() {
		return branchCodeListSyncJob;
	}

	public void setBranchCodeListSyncJob(String branchCodeListSyncJob) {
		this.branchCodeListSyncJob = branchCodeListSyncJob;
	}

	public String getTransSourceID() {
		return transSourceID;
	}

	public void setTransSourceID(String transSourceID) {
		this.transSourceID = transSourceID;
	}

	public boolean isAPILocalServer() {
		return isAPILocalServer;
	}

	public void setAPILocalServer(boolean isAPILocalServer) {
		this.isAPILocalServer = isAPILocalServer;
	}

	public boolean isFilterTracking() {
		return isFilterTracking;
	}

	public void setFilterTracking(boolean isFilterTracking) {
		this.isFilterTracking = isFilterTracking;
	}

	public boolean isFilterTrackingOnly() {
		return isFilterTrackingOnly;
	}

	public void setFilterTrackingOnly(boolean isFilterTrackingOnly) {
		this.isFilterTrackingOnly = isFilterTrackingOnly;
	}

	public boolean isFilterTAStatus() {
		return isFilterTAStatus;
	}

	public void setFilterTAStatus(boolean isFilterTAStatus) {
		this.isFilterTAStatus = isFilterTAStatus;
	}

	public boolean isFilterTAStatusSuccess() {
		return isFilterTAStatusSuccess;
	}

	public void setFilterTAStatusSuccess(boolean isFilterTAStatusSuccess) {
		this.isFilterTAStatusSuccess = isFilterTAStatusSuccess;
	}

	public boolean isGetTAFFTransaction() {
		return isGetTAFFTransaction;
	}

	public void setGetTAFFTransaction(boolean isGetTAFFTransaction) {
		this.isGetTAFFTransaction = isGetTAFFTransaction;
	}

	public boolean isAutoGetTransaction() {
		return isAutoGetTransaction;
	}

	public void setAutoGetTransaction(boolean isAutoGetTransaction) {
		this.isAutoGetTransaction = isAutoGetTransaction;
	}

	public int getGetTransLimit() {
		return getTransLimit;
	}

	public void setGetTransLimit(int getTransLimit) {
		this.getTransLimit = getTransLimit;
	}

	public String getGetTransactionTime1() {
		return getTransactionTime1;
	}

	public void setGetTransactionTime1(String getTransactionTime1) {
		this.getTransactionTime1 = getTransactionTime1;
	}

	public String getGetTransactionTime2() {
		return getTransactionTime2;
	}

	public void setGetTransactionTime2(String getTransactionTime2) {
		this.getTransactionTime2 = getTransactionTime2;
	}

	public String getGetTransactionTime3() {
		return getTransactionTime3;
	}

	public void setGetTransactionTime3(String getTransactionTime3) {
		this.getTransactionTime3 = getTransactionTime3;
	}

	public String getGetTransactionTime4() {
		return getTransactionTime4;
	}

	public void setGetTransactionTime4(String getTransactionTime4) {
		this.getTransactionTime4 = getTransactionTime4;
	}

	public boolean isPostTransaction() {
		return isPostTransaction;
	}

	public void setPostTransaction(boolean isPostTransaction) {
		this.isPostTransaction = isPostTransaction;
	}

	public boolean isPostStatusOnline() {
		return isPostStatusOnline;
	}

	public void setPostStatusOnline(boolean isPostStatusOnline) {
		this.isPostStatusOnline = isPostStatusOnline;
	}

	public boolean isPostEnrollEmployee() {
		return isPostEnrollEmployee;
	}

	public void setPostEnrollEmployee(boolean isPostEnrollEmployee) {
		this.isPostEnrollEmployee = isPostEnrollEmployee;
	}

	public boolean isPostAllReaderType() {
		return isPostAllReaderType;
	}

	public void setPostAllReaderType(boolean isPostAllReaderType) {
		this.isPostAllReaderType = isPostAllReaderType;
	}

	public boolean isSyncJobToDevice() {
		return isSyncJobToDevice;
	}

	public void setSyncJobToDevice(boolean isSyncJobToDevice) {
		this.isSyncJobToDevice = isSyncJobToDevice;
	}

	public boolean isSyncJobCanNotFail() {
		return isSyncJobCanNotFail;
	}

	public void setSyncJobCanNotFail(boolean isSyncJobCanNotFail) {
		this.isSyncJobCanNotFail = isSyncJobCanNotFail;
	}

	public boolean isSyncJobOverdue() {
		return isSyncJobOverdue;
	}

	public void setSyncJobOverdue(boolean isSyncJobOverdue) {
		this.isSyncJobOverdue = isSyncJobOverdue;
	}

	public int getDayJobOverdue() {
		return dayJobOverdue;
	}

	public void setDayJobOverdue(int dayJobOverdue) {
		this.dayJobOverdue = dayJobOverdue;
	}

	public int getSyncIntervalSec() {
		return syncIntervalSec;
	}

	public void setSyncIntervalSec(int syncIntervalSec) {
		this.syncIntervalSec = syncIntervalSec;
	}

	public int getSyncLimitRec() {
		return syncLimitRec;
	}

	public void setSyncLimitRec(int syncLimitRec) {
		this.syncLimitRec = syncLimitRec;
	}

	public boolean isRetrySetEmpTimeOut() {
		return isRetrySetEmpTimeOut;
	}

	public void setRetrySetEmpTimeOut(boolean isRetrySetEmpTimeOut) {
		this.isRetrySetEmpTimeOut = isRetrySetEmpTimeOut;
	}

	public boolean isActiveHanvonOnline() {
		return isActiveHanvonOnline;
	}

	public void setActiveHanvonOnline(boolean isActiveHanvonOnline) {
		this.isActiveHanvonOnline = isActiveHanvonOnline;
	}

	public boolean isActiveHanvonCommunicate() {
		return isActiveHanvonCommunicate;
	}

	public void setActiveHanvonCommunicate(boolean isActiveHanvonCommunicate) {
		this.isActiveHanvonCommunicate = isActiveHanvonCommunicate;
	}

	public int getHanvonPortOnline() {
		return hanvonPortOnline;
	}

	public void setHanvonPortOnline(int hanvonPortOnline) {
		this.hanvonPortOnline = hanvonPortOnline;
	}

	public int getHanvonPortCommunicate() {
		return hanvonPortCommunicate;
	}

	public void setHanvonPortCommunicate(int hanvonPortCommunicate) {
		this.hanvonPortCommunicate = hanvonPortCommunicate;
	}
	
	synchronized	public int getHanvonTimeOutCommunicate() {
		return hanvonTimeOutCommunicate;
	}

	synchronized	public void setHanvonTimeOutCommunicate(int hanvonTimeOutCommunicate) {
		this.hanvonTimeOutCommunicate = hanvonTimeOutCommunicate;		
	}

	public boolean isServerOnlineProcessJob() {
		return isServerOnlineProcessJob;
	}

	public void setServerOnlineProcessJob(boolean isServerOnlineProcessJob) {
		this.isServerOnlineProcessJob = isServerOnlineProcessJob;
	}
	/* ---- Start get set method for write file data transaction */
	synchronized	public Vector getFormatFile() {
		return formatFile;
	}

	synchronized	public void setFormatFile(Vector formatFile) {
		this.formatFile = formatFile;
	}

	synchronized	public Vector getFormatData() {
		return formatData;
	}

	synchronized	public void setFormatData(Vector formatData) {
		this.formatData = formatData;
	}

	synchronized	public FormatFileSTD getStdObj() {
		return stdObj;
	}

	synchronized	public void setStdObj(FormatFileSTD stdObj) {
		this.stdObj = stdObj;
	}
	/* ---- Start End method for write file data transaction */


	/**  Start get set method for data transaction */    	
    public String getStDateManual() {
		return stDateManual;
	}

	public void setStDateManual(String stDateManual) {
		this.stDateManual = stDateManual;
	}

	public String getEdDateManual() {
		return edDateManual;
	}

	public void setEdDateManual(String edDateManual) {
		this.edDateManual = edDateManual;
	}

	public String getMsgGetTrans() {
		return msgGetTrans;
	}

	public void setMsgGetTrans(String msgGetTrans) {
		this.msgGetTrans = msgGetTrans;
	}
	
	/**  End get set method for data transaction */
}//--- End of class
