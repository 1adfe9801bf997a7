/*
 * Shows the outcome of one command as a Swing table and, for the search and conversion commands,
 * drives the work that fills it. The command string picks the column headers and the table's
 * resize mode when the body is built, and the constructor then opens the dialog or file chooser
 * the command needs. For Find_TAF, Find_USB and Convert_TAF the dialog's listener checks the
 * chosen dates and calls GenerateCommand, which walks the date range day by day, locates each
 * day's TAF file and adds rows through InsertRecord. The table and its model are also handed to
 * the chooser and conversion objects started from here.
 */
package server.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import server.ConvertTAFTransaction;
import server.DialogChooseFileIDs;
import server.DialogChooseFileTAF;
import server.file.FileIOManager;
import server.gui.dialogbox.DialogConvertTAF;
import server.gui.dialogbox.DialogFindDataID;
import server.gui.dialogbox.DialogFindDataTAF;
import server.gui.dialogbox.DialogFindDataUSB;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.Dialogbox;
import server.obj.CommandResultInfo;
import server.obj.FindDataInfo;
import server.util.LabelUtil;
import server.utility.file.FileUtility;
import server.utility.process.DestroyDialogbox;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

import utility.borderUI.TableBorder;

/**
 * Each instance serves exactly one command, fixed at construction; the fields below hold the
 * widgets and dialogs that command uses.
 */
public class ResultCommand extends JPanel {
	
	// Variable Declaration
	private GuiCenter guiCenter 		= null ;
	/**
	 * Gives the root folder of the daily TAF files and reads matching records out of a file for
	 * the Find commands.
	 */
	private FileIOManager fileIO 		= null ;
	
	/**
	 * Either a numeric code such as "22" or a name such as "Find_TAF" or "A0"; it is compared as a
	 * string everywhere and parsed as an int only in GetColumnNames and SetDefaultBegin.
	 */
	private String command 				= null ;
	
	/**
	 * Row store behind the table; GenerateCommand and InsertRecord add rows to it, and the same
	 * instance is passed to the chooser and conversion objects.
	 */
	private DefaultTableModel modelReport = null ;
	private CellIndependentTable table  = null ;
	
	/**
	 * Header array picked by GetColumnNames; its length also drives initColumnSizes.
	 */
	private String [] columnNameTable = null ;
	/**
	 * Empty, so the model starts with the headers and zero rows.
	 */
	private Object [][] dataResult = {} ;

	/**
	 * Set only for Find_TAF, Find_USB and Convert_TAF; the listeners check it for null before
	 * calling setDone(false).
	 */
	private DestroyDialogbox dlgThread = null ;
	/**
	 * The constructor assigns at most one of these dialog fields, the one matching the command;
	 * dlgFindData is read by FindDataDumpAction.
	 */
	private DialogConvertTAF dlgConvertTAF = null ;
	private DialogFindDataID dlgFindData = null ;
	private DialogFindDataTAF dlgFindTAF = null ;
	private DialogFindDataUSB dlgFindUSB = null ;
	// Frame
	private JFrame frame = null ;
	
	// Column Name 
	private String [] columnNamesDefault = {"TAFF ID","IP Address","Description","Result"} ;
	/**
	 * Every per-device header array starts with the same four columns TAFF ID, IP Address,
	 * Description and Result, which InsertRecord fills from the result info and status; each extra
	 * column starts as "-".
	 */
	private String [] columnNamesDateTime = {"TAFF ID","IP Address","Description","Result","Date/Time"} ;
	private String [] columnNamesReaderID = {"TAFF ID","IP Address","Description","Result","TAFF ID"} ;
	
	private String [] columnNamesReadTypeCard = {"TAFF ID","IP Address","Description","Result","Card Type"} ;
	private String [] columnNamesReadCardSerial = {"TAFF ID","IP Address","Description","Result","Serial No."} ;
	private String [] columnNamesWorkCode = {"TAFF ID","IP Address","Description","Result","Work Code"} ;
	
	/**
	 * Six columns; InsertRecord gives commands 24 and 75 six values to match.
	 */
	private String [] columnNamesTypeCUR = {"TAFF ID","IP Address","Description","Result","Reader 1","Reader 2"} ;
	
	private String [] columnNamesDeleteIDTable = {"TAFF ID","IP Address","Description","Result","ID"} ;
	private String [] columnNamesUploadIDTable = {"TAFF ID","IP Address","Description","Result","Num Of ID"} ;
	private String [] columnNamesNumTemplate = {"TAFF ID","IP Address","Description","Result","Num Of Template"} ;
	private String [] columnNamesNumIDTable = {"TAFF ID","IP Address","Description","Result","Free/Full ID","Used ID"} ;
	private String [] columnNamesDownloadIDTable = {"TAFF ID","IP Address","Description","Result","Num Of ID","Export Data"} ;	
	/**
	 * Nineteen columns, which is why commands 45 and 81 always turn automatic resizing off and
	 * rely on the horizontal scroll bar.
	 */
	private String [] columnNamesIDTableDetails = {"TAFF ID","IP Address","Description","Result","ID Card","Name","Issue","Pin Code","Start Date/Time","Expire Date/Time","Time RD 1","Time RD 2","Data Update","Serial Card","Use Map Card","Use Finger","Template 1","Template 2","Date Update"} ;	
	private String [] columnNamesIDTemplate = {"TAFF ID","IP Address","Description","Result","ID Card","Template 1","Template 2","Date Update"} ;
	private String [] columnNamesDownloadTransaction = {"TAFF ID","IP Address","Description","Result","Transfer Record"} ;

	/**
	 * Nine columns, matching the nine-value rows InsertRecord builds for commands 76 and 77.
	 */
	private String [] columnNamesInformation = {"TAFF ID","IP Address","Description","Result","Date/Time","TAFF ID","TAFF Version","Free/Full Rec.","Used Rec."} ;
	private String [] columnNamesNetworkProperties = {"TAFF ID","IP Address","Description","Result","IP-Address","GateWay","Subnet Mask","Host IP-Address","Port"} ;
	
	private String [] columnNamesReadHeadCard = {"TAFF ID","IP Address","Description","Result","ID Card","Name","Customer Code","Issue","Branch"} ;
	/**
	 * Unlike its neighbours this layout has none of the four shared device columns; it is picked
	 * for command 28.
	 */
	private String [] columnNamesReadTransCard = {"No.","Date/Time","Duty","TAFF ID"} ;	
	
	/**
	 * Convert_TAF rows put the file name in column 0 and the value from getRowCurrent in column 1,
	 * leaving the two counts as "-".
	 */
	private String [] columnNamesConvertData = {"File Name","Result","Total TAF Record","Success TXT Record"} ;
	/**
	 * Eight columns, filled one-to-one by the FindDataInfo overload of InsertRecord.
	 */
	private String [] columnNamesFindDATA = {"No.","ID CARD","DUTY","DATE","TIME","TAFF ID","SEQUENCE","EVENT"} ;
	
	/**
	 * Fourteen columns, which is why IDs_ToCSV and CSV_ToIDs turn automatic resizing off on narrow
	 * frames.
	 */
	private String [] columnNamesGenIDs = {"ID Card","Name","Issue","Pin Code","Start Date","Expire Date","Data Update","Start Time","Expire Time","Use Finger","Serial Card","Use Map Card","Time RD1","Time RD2"} ;
	private String [] columnNamesConvertXML = {"ID Card","First Name","Last Name","Serial Card","Reference ID."} ;

	// Constructor
	public ResultCommand(GuiCenter guiCenter, FileIOManager fileIO, String command){
		this.guiCenter = guiCenter ;
		this.fileIO = fileIO ;
		this.command = command ;
				
		// CreateBody must run before the branches below, because the chooser objects receive table
		// and modelReport, which would still be null otherwise.
		setLayout(new BorderLayout()) ;
		add(CreateBody(),BorderLayout.CENTER) ;
		
		// The listener fields passed here are instance field initializers, so they already exist
		// when the constructor body runs even though they are declared at the end of the class.
		if(command.equals("Find_TAF")){
			dlgFindTAF = new DialogFindDataTAF(guiCenter.getFrame(),FindDataTAFFAction) ;
			// The dialog is handed to a DestroyDialogbox started right away; the listener later
			// calls setDone(false) on it once the dates are accepted.
			dlgThread = new DestroyDialogbox(dlgFindTAF) ;
			dlgThread.start() ;
		} else if(command.equals("Find_USB")){
			dlgFindUSB = new DialogFindDataUSB(guiCenter.getFrame(),FindDataUSBAction) ;
			dlgThread = new DestroyDialogbox(dlgFindUSB) ;
			dlgThread.start() ;
		} else if(command.equals("Convert_TAF")){
			// Here ConvertTAFTransaction names the listener field, not the imported class: in an
			// expression a variable in scope takes precedence over a type of the same name.
			dlgConvertTAF = new DialogConvertTAF(guiCenter.getFrame(),ConvertTAFTransaction) ;
			dlgThread = new DestroyDialogbox(dlgConvertTAF) ;
			dlgThread.start() ;
		} else if(command.equals("Convert_USB")){
			try{
				// Any exception while building or starting the chooser is caught, leaving the
				// empty table shown.
				DialogChooseFileTAF dlgChooseFlie = new DialogChooseFileTAF(guiCenter,fileIO,command,table,modelReport) ;
				dlgChooseFlie.start() ;
			} catch(Exception e){}
		} else if(command.equals("IDs_ToCSV")
				|| command.equals("CSV_ToIDs")
				|| command.equals("Emp_ToCSV")
				|| command.equals("Emp_ToXML")){
			try{
				// This chooser receives only the model, not the table.
				DialogChooseFileIDs dlgChooseFlie = new DialogChooseFileIDs(guiCenter,fileIO,command,modelReport) ;
				dlgChooseFlie.start() ;
			} catch(Exception e){}
		}
	}

	// Create Body (รวม Component ทั้งหมดไว้เป็น 1 Container)
	private JComponent CreateBody(){
		// Must run first: the column count decides both the model's headers and the initial column
		// widths.
		columnNameTable = GetColumnNames(command) ;
		
		modelReport = new DefaultTableModel(dataResult,columnNameTable) ;
		table = new CellIndependentTable(modelReport) ;
		table.initColumnSizes(command,columnNameTable.length) ;
		
		// For the Find commands the columns are kept as built here even if the model structure
		// changes later, and clicking a cell does not select the whole row.
		if(command.equals("Find_TAF") || command.equals("Find_USB")){
			table.setAutoCreateColumnsFromModel(false) ;
			table.setRowSelectionAllowed(false) ;
		}
		
		JTableHeader header = table.getTableHeader() ;
		Font boldFont = header.getFont().deriveFont(Font.BOLD) ;	
		// The original header renderer is captured before it is replaced, so the wrapper can
		// delegate to it and only change the font.
		final TableCellRenderer headerRenderer = header.getDefaultRenderer() ;
	    header.setDefaultRenderer(new TableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
				Component comp = headerRenderer.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column) ;
				// The cast assumes the look and feel's header renderer returns a JLabel; any other
				// component type would throw ClassCastException.
				JLabel cellSpacingLabel = (JLabel)comp;
				cellSpacingLabel.setFont(boldFont) ;
				// The outer EmptyBorder has zero insets, so the header cell keeps its original
				// border spacing.
				cellSpacingLabel.setBorder(new CompoundBorder(new EmptyBorder(new Insets(0,0,0,0)),cellSpacingLabel.getBorder()));
				return comp ;
			}
	    }) ;

	    // Runs after the table exists because it sets the table's resize mode.
	    SetDefaultBegin() ;
	    JScrollPane scrollTable = new JScrollPane(table,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED) ;
	    scrollTable.setBorder(new TableBorder(new Insets(0,0,1,0))) ;
		scrollTable.setBackground(getBackground()) ;		

		return scrollTable ;
	}
	// Methode SetDefaultBegin
	private void SetDefaultBegin(){
		// Frames up to 1200 pixels wide keep natural column widths with horizontal scrolling for
		// the wide layouts; wider frames stretch columns to fit.
		int miniWidth = 1200 ;
		int currentWidth = guiCenter.getFrame().getWidth() ;

		boolean chkCmd = false ;
		int cmd = -1 ;
		// Non-numeric commands such as "Find_TAF" or "A0" throw here, leaving chkCmd false.
		try{
			cmd = Integer.parseInt(command) ;
			chkCmd = true ;
		} catch(Exception e){}
		
		if(chkCmd){
			switch(cmd){
				// Example: command "76" in a 1000-pixel frame gets AUTO_RESIZE_OFF, in a
				// 1400-pixel frame AUTO_RESIZE_ALL_COLUMNS.
				case 21 :
				case 40 :
				case 76 :
				case 77 : {
					if(currentWidth <= miniWidth){
						table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF) ;
					} else {
						table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS) ;
					}
					break ;
				}
				// 45 and 81 show the 19-column ID table, so they never stretch, whatever the frame
				// width.
				case 45 :
				case 81 : {
					table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF) ;
					break ;
				}
				default : {
					table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS) ;
					break ;
				}
			}
		} else {
			// Other non-numeric commands keep JTable's default mode,
			// AUTO_RESIZE_SUBSEQUENT_COLUMNS.
			if(command.equals("IDs_ToCSV")
					|| command.equals("CSV_ToIDs")
					|| command.equals("Emp_ToCSV")
					|| command.equals("Emp_ToXML")){
				if(currentWidth <= miniWidth){
					table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF) ;
				} else {
					table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS) ;
				}
			}
		}
	}
	// Methode GenerateCommand
	private void GenerateCommand(GuiCenter guiCenter, FileIOManager fileIO, String start_date, String exprie_date){
		guiCenter.ClearTextMouseListener() ;

		// Only Convert_TAF with both dates set does anything; the listener swaps reversed dates so
		// start_date comes first, and tmp_date holds the current day as text, advancing one day
		// per pass.
		if(command.equals("Convert_TAF") && start_date != null && exprie_date != null){
			boolean isDone = true ;
			String tmp_date = start_date ; 
			// index is both the count of days given a row and the model position of the next row,
			// so rows appear in date order starting at 0.
			int index = 0 ;
			
			while(isDone){
				try {
					// The parse happens before the validity check. A string that cannot parse
					// throws, and the catch below then ends the loop.
					Date tmp = DatetimeUtil.formatDate.parse(tmp_date) ;
					if(DatetimeUtil.isValidateFormat(tmp_date,DatetimeUtil.formatDate)){
						String date = DatetimeUtil.formatDBase.format(tmp) ;
						String fileName = date + ".taf" ;
						// The file sits in year and month folders. For example, "20240315.taf" is
						// found at getPathTAF() + "2024\03\20240315.taf"; checkBackSlash makes the
						// folder a local path, so the thread can open the file.
						String pathFile = FileUtility.checkBackSlash(fileIO.getPathTAF() + fileName.substring(0,4) + "\\" + fileName.substring(4,6)) + fileName ;
					
						// taffID carries the file name because Convert_TAF rows show it in the
						// first column.
						CommandResultInfo resultInfo = new CommandResultInfo() ;
						resultInfo.setTaffID(fileName) ;
						if(FileUtility.checkFileOnly(pathFile)){
							// -1 is stored for a file that exists; the String InsertRecord puts
							// this value in the Result column.
							resultInfo.setRowCurrent(-1) ;
							InsertRecord(resultInfo,command,-1,index) ;
							
							// The conversion object receives the table, the model and this row's
							// index along with the date and file path, and is started only after
							// that row exists.
							ConvertTAFTransaction convertTAF = new ConvertTAFTransaction(guiCenter,fileIO,date,pathFile,table,modelReport,index) ;
							convertTAF.start() ;
						} else {
							// 12 is written to the Result column when the day's file is absent,
							// and the fail counter on GuiCenter goes up.
							resultInfo.setRowCurrent(12) ;
							InsertRecord(resultInfo,command,-1,index) ;
							
							guiCenter.UpdateFailConvertTAF() ;
						}
						// The total is pushed after every day, so the shown count grows as the
						// loop runs.
						index++ ;
						guiCenter.UpdateTotalConvertTAF(index) ;
					}
					
					// The end test comes after the day is handled, so the day for which
					// compareDateToInt returns 1 against exprie_date is still processed before the
					// loop stops.
					if(DatetimeUtil.compareDateToInt(tmp_date,exprie_date) == 1){
						isDone = false ;
					}
					// Steps from the parsed Date, not the string, by one day to give the next
					// tmp_date.
					tmp_date = DatetimeUtil.increaseDate("dd/MM/yyyy",tmp,1,0,0) ;
				} catch(Exception e){
					// When something after the parse failed, such as building the path, the day is
					// skipped: the end test and the one-day step are redone from the string, and
					// if that string cannot parse the loop ends.
					try{
						if(DatetimeUtil.compareDateToInt(tmp_date,exprie_date) == 1){
							isDone = false ;
						}
						tmp_date = DatetimeUtil.increaseDate("dd/MM/yyyy",DatetimeUtil.formatDate.parse(tmp_date),1,0,0) ;
					} catch(Exception ex){ isDone = false ; }
				}
			}
		}
	}
	// Methode GenerateCommand
	private void GenerateCommand(GuiCenter guiCenter, FileIOManager fileIO, String start_date, String exprie_date, String path_file, String id){
		guiCenter.ClearTextMouseListener() ;
		// id must not be null. For Find_TAF it arrives as ID and door joined by a comma, and both
		// parts are upper-cased.
		id = id.toUpperCase() ;
		// total counts matches across all days; it is both the next row index and, plus one, the
		// No. shown.
		int total = 0 ;
		
		if(start_date != null && exprie_date != null){
			if(command.equals("Find_TAF")){
				// Same day-by-day walk as the Convert_TAF overload, but each day's file is
				// searched instead of converted.
				boolean isDone = true ;
				String tmp_date = start_date ;
				Object [][] data = null ;
				
				while(isDone){
					try{
						Date tmp = DatetimeUtil.formatDate.parse(tmp_date) ;
						if(DatetimeUtil.isValidateFormat(tmp_date,DatetimeUtil.formatDate)){
							String date = DatetimeUtil.formatDBase.format(tmp) ;
							String fileName = date + ".taf" ;
							String pathFile = FileUtility.checkBackSlash(fileIO.getPathTAF() + fileName.substring(0,4) + "\\" + fileName.substring(4,6)) + fileName ;

							// Each returned row is read as seven values by index 0 to 6: ID, duty,
							// date, time, TAFF ID, sequence and event.
							data = fileIO.findIDFromFile(pathFile,id) ;
							if(data != null && data.length != 0){
								// findIDFromFile leaves its null rows (lines too short to read) at
								// the end, so the loop stops at the first one.
								for(int i = 0; i < data.length && data[i][0] != null; i++){
									FindDataInfo findInfo = new FindDataInfo() ;
									findInfo.setNo(Integer.toString(total+1)) ;
									findInfo.setId(data[i][0].toString()) ;
									findInfo.setDuty(data[i][1].toString()) ;
									findInfo.setDate(data[i][2].toString()) ;	
									findInfo.setTime(data[i][3].toString()) ;
									findInfo.setTaff_id(data[i][4].toString()) ;
									findInfo.setSequence(data[i][5].toString()) ;
									findInfo.setEvent(data[i][6].toString()) ;
									
									// Each row is appended at position total, so matches keep file
									// order across the days.
									InsertRecord(findInfo,command,8,total) ;
									total ++ ;
								}
							}
						}

						if(DatetimeUtil.compareDateToInt(tmp_date,exprie_date) == 1){
							isDone = false ;
						}
						tmp_date = DatetimeUtil.increaseDate("dd/MM/yyyy",tmp,1,0,0) ;
					} catch(Exception e){
						try{
							if(DatetimeUtil.compareDateToInt(tmp_date,exprie_date) == 1){
								isDone = false ;
							}
							tmp_date = DatetimeUtil.increaseDate("dd/MM/yyyy",DatetimeUtil.formatDate.parse(tmp_date),1,0,0) ;
						} catch(Exception ex){ isDone = false ; }
					}
				}
				guiCenter.UpdateTotalFindData(command,total,modelReport,id,StringUtil.subStrDateToDMY(start_date),StringUtil.subStrDateToDMY(exprie_date)) ;
			} else if(command.equals("Find_USB")){
				// Find_USB searches only the one file chosen in its dialog, and filters by date
				// per row instead of by file name.
				Object [][] data = fileIO.findIDFromFile(path_file,id) ;
				if(data != null && data.length != 0){
					for(int i = 0; i < data.length && data[i][0] != null; i++){
						// Dates become integers for a range check inclusive at both ends; if start
						// and end convert to 20240301 and 20240331, a row converting to 20240310
						// is kept and one converting to 20240401 is dropped. A value that does not
						// parse throws NumberFormatException, which this branch does not catch.
						if(Integer.parseInt(StringUtil.subStrDMYToDBase(data[i][2].toString())) >= Integer.parseInt(StringUtil.subStrDateToDBase(start_date))
								&& Integer.parseInt(StringUtil.subStrDMYToDBase(data[i][2].toString())) <= Integer.parseInt(StringUtil.subStrDateToDBase(exprie_date))){
							FindDataInfo findInfo = new FindDataInfo() ;
							findInfo.setNo(Integer.toString(total+1)) ;
							findInfo.setId(data[i][0].toString()) ;
							findInfo.setDuty(data[i][1].toString()) ;
							findInfo.setDate(data[i][2].toString()) ;	
							findInfo.setTime(data[i][3].toString()) ;
							findInfo.setTaff_id(data[i][4].toString()) ;
							findInfo.setSequence(data[i][5].toString()) ;
							findInfo.setEvent(data[i][6].toString()) ;
	
							InsertRecord(findInfo,command,8,total) ;
							total ++ ;
						}
					}
				}
				// Same summary call as Find_TAF, sent once after all rows are added.
				guiCenter.UpdateTotalFindData(command,total,modelReport,id,StringUtil.subStrDateToDMY(start_date),StringUtil.subStrDateToDMY(exprie_date)) ;
			}
		}	
	}
	// Methode GetColumnNames
	private String [] GetColumnNames(String command) {
		String [] result = null ;

		int cmd = 0 ;
		// 47 and 48 parse as numbers but are sent down the string chain, so they get the upload
		// and download layouts.
		boolean isNumberic = true ;
		try{
			cmd = Integer.parseInt(command) ;
			switch(cmd){
				// Example: "48" parses, isNumberic becomes false, and the string chain below
				// returns columnNamesDownloadIDTable.
				case 47 :
				case 48 : {
					isNumberic = false ;
					break ;
				}
				default : {
					break ;
				}
			}
		} catch(Exception e){
			// Any non-numeric command such as "A0" or "Find_TAF" goes to the string chain.
			isNumberic = false ;
		}

		if(isNumberic){
			switch(cmd){
				case 21 :
				case 40 : {
					result = columnNamesIDTemplate ;
					break ;
				}
				case 22 :
					result = columnNamesNumTemplate ;
					break;
				case 24 :		// Read Type_CUR
					result = columnNamesTypeCUR ;
					break;
				case 27 : 
				case 43:		// Read Head Card
					result = columnNamesReadHeadCard ;
					break ;
				case 28 :		// Read Trans Card
					result = columnNamesReadTransCard ;
					break ;
				case 29 :		// Read Card Type
					result = columnNamesReadTypeCard ;
					break ;
				case 45 : 
				case 81 :		// Read ID Table to Text			
					result = columnNamesIDTableDetails ;
					break ;
				case 56 :
				case 57 : 
				case 69 :		// Download Transaction
					result = columnNamesDownloadTransaction ;
					break;
				case 63 :
				case 79 :
				case 87 : 		// Delete ID Table
					result = columnNamesDeleteIDTable ;
					break;
				case 71 :
					result = columnNamesDateTime ;
					break;
				case 73 :
					result = columnNamesReaderID ;
					break;
				case 75 :		// Count ID Table
					result = columnNamesNumIDTable ;
					break;
				case 76 : 		// Read Information
					result = columnNamesInformation ;
					break;
				case 77 :		// Read Network Properties
					result = columnNamesNetworkProperties ;
					break;
				case 86 :		// Read Card Serial
					result = columnNamesReadCardSerial ;
					break;
				case 92 :		// Read Work Code
					result = columnNamesWorkCode ;
					break ;
				// Any numeric code not listed, such as "10", gets the four shared columns.
				default : {
					result = columnNamesDefault ;
					break ;
				}
			}
		} else if(command.equals("47") || command.equals("A0")){ // Upload
			result = columnNamesUploadIDTable  ;
		} else if(command.equals("48") || command.equals("A1")){ // Download 
			result = columnNamesDownloadIDTable ;
		} else if(command.equals("Convert_DUM")					// Convert Data Dump To DB
					|| command.equals("D0") 
					|| command.equals("D1") 
					|| command.equals("D2")
					|| command.equals("D3")
					|| command.equals("87")){
			result = columnNamesDefault ;
		} else if(command.equals("Convert_TAF") || command.equals("Convert_USB")) {
			result = columnNamesConvertData ;
		} else if(command.equals("Find_DUM") || command.equals("Find_TAF") || command.equals("Find_USB")){
			result = columnNamesFindDATA ;
		} else if(command.equals("IDs_ToCSV") || command.equals("CSV_ToIDs")){
			result = columnNamesGenIDs ;
		} else if(command.equals("Emp_ToCSV") || command.equals("Emp_ToXML")){
			result = columnNamesConvertXML ;
		} 
		
		// result stays null for a non-numeric command that matches no branch.
		return result ;
	}		
	//Methode InsertRecord
	private void InsertRecord(CommandResultInfo resultInfo, int cmd, int status, int row) {
		// For each listed code the array length equals the column count of the header
		// GetColumnNames picks for that code, with status in the Result column; codes not listed
		// get only the four shared values.
		Object [] obj = null ;
		switch(cmd) {
			case 22 :
				obj = new Object[5] ;
				obj[0] = resultInfo.getTaffID() ;
				obj[1] = StringUtil.formatIpAddress(resultInfo.getIpAddress()) ;
				obj[2] = resultInfo.getTaffDesc() ;
				obj[3] = status;
				obj[4] = "-" ;
				break;
			case 24 :		// Read Type_CUR
			case 75 :		// Count ID Table
				obj = new Object[6] ;
				obj[0] = resultInfo.getTaffID() ;
				obj[1] = StringUtil.formatIpAddress(resultInfo.getIpAddress()) ;
				obj[2] = resultInfo.getTaffDesc() ;
				obj[3] = status;
				obj[4] = "-" ;
				obj[5] = "-" ;
				break;
			case 29 : 		// Read Card Type	
			case 56 : 		// Download Transaction
			case 57 : 		// Download Transaction
			case 69 : 		// Download Transaction
			case 63 : 		// Delete ID Table 
			case 71 :
			case 73 :
			case 86 : 		// Read Card Serial	
			case 92 : {		// Read Work Code	
				obj = new Object[5] ;
				obj[0] = resultInfo.getTaffID() ;
				obj[1] = StringUtil.formatIpAddress(resultInfo.getIpAddress()) ;
				obj[2] = resultInfo.getTaffDesc() ;
				obj[3] = status;
				obj[4] = "-" ;
				break ;
			}
			case 76 : 		// Read Information
			case 77 : {		// Read Network Properties
				obj = new Object[9] ;
				obj[0] = resultInfo.getTaffID() ;
				obj[1] = StringUtil.formatIpAddress(resultInfo.getIpAddress()) ;
				obj[2] = resultInfo.getTaffDesc() ;
				obj[3] = status;
				obj[4] = "-" ;
				obj[5] = "-" ;
				obj[6] = "-" ;
				obj[7] = "-" ;
				obj[8] = "-" ;
				break ;
			}
			default : {
				obj = new Object[4] ;
				obj[0] = resultInfo.getTaffID() ;
				obj[1] = StringUtil.formatIpAddress(resultInfo.getIpAddress()) ;
				obj[2] = resultInfo.getTaffDesc() ;
				obj[3] = status;
				break ;
			}
		}
		
		// insertRow throws if row is past the current row count; the error is printed and that row
		// is not added.
		if (obj != null) {
			try {
				modelReport.insertRow(row, obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	//Method insertRecord
	private void InsertRecord(CommandResultInfo resultInfo, String cmd, int status, int row){
		// Upload and download get six values, the dump commands four and Convert_TAF four; any
		// other string leaves obj null and no row is added.
		Object [] obj = null ;
		// 47 and 48 are matched as strings here, as they are in GetColumnNames.
		if(cmd.equals("A0") || cmd.equals("A1") || cmd.equals("47") || cmd.equals("48")){			// Upload ID Table || Download ID Table						
			obj = new Object[6] ;
			obj[0] = resultInfo.getTaffID() ;
			obj[1] = StringUtil.formatIpAddress(resultInfo.getIpAddress()) ;
			obj[2] = resultInfo.getTaffDesc() ;
			obj[3] = status;
			obj[4] = "-" ;
			obj[5] = "-" ;
		} else if(cmd.equals("D0") 
					|| cmd.equals("D1") 
					|| cmd.equals("D2")
					|| cmd.equals("D3")
					|| cmd.equals("87")
					|| cmd.equals("Convert_DUM")){ 		// Convert Data Dump To DB
			obj = new Object[4] ;
			obj[0] = resultInfo.getTaffID() ;
			obj[1] = StringUtil.formatIpAddress(resultInfo.getIpAddress()) ;
			obj[2] = resultInfo.getTaffDesc() ;
			obj[3] = status;
		} else if(cmd.equals("Convert_TAF")){				// Convert File TAF
			// Convert_TAF does not use status; it shows getRowCurrent in the Result column, which
			// GenerateCommand sets to -1 or 12.
			obj = new Object[4] ;
			obj[0] = resultInfo.getTaffID() ;
			obj[1] = resultInfo.getRowCurrent() ;
			obj[2] = "-" ;
			obj[3] = "-" ;
		}
		
		if(obj != null){
			try{
				modelReport.insertRow(row,obj) ;
			} catch(Exception e){ e.printStackTrace() ; }
		}
	}
	// Method InsertRecord : FindDataInfo
	private void InsertRecord(FindDataInfo findInfo, String cmd, int status, int row){
		Object [] obj = null ;
		// Eight values in the order of columnNamesFindDATA; cmd and status do not change the row.
		obj = new Object[8] ;
		obj[0] = findInfo.getNo() ;
		obj[1] = findInfo.getId() ;
		obj[2] = findInfo.getDuty() ;
		obj[3] = findInfo.getDate() ;
		obj[4] = findInfo.getTime() ;
		obj[5] = findInfo.getTaff_id() ;
		obj[6] = findInfo.getSequence() ;
		obj[7] = findInfo.getEvent() ;
		
		if(obj != null){
			try{
				modelReport.insertRow(row,obj) ;
			} catch(Exception e){ e.printStackTrace() ; }
		}
	}
	
	// Procress : Transaction TAF File
	ActionListener ConvertTAFTransaction = new ActionListener() {
		public void actionPerformed(ActionEvent ac) {
			// When compareDate returns true the range is used as given; otherwise the two dates
			// are swapped and the conversion still runs, without calling setDone on dlgThread.
			if(DatetimeUtil.compareDate(dlgConvertTAF.GetStartDate(),dlgConvertTAF.GetExpireDate())){
				if(dlgThread != null){
					dlgThread.setDone(false) ;
				}			
				GenerateCommand(guiCenter,fileIO,dlgConvertTAF.GetStartDate(),dlgConvertTAF.GetExpireDate()) ;
			} else {
				GenerateCommand(guiCenter,fileIO,dlgConvertTAF.GetExpireDate(),dlgConvertTAF.GetStartDate()) ;
			}
		}
	} ;
	// Procress : Generate Command
	ActionListener FindDataDumpAction = new ActionListener() {	public void actionPerformed(ActionEvent ac) {
		// Reads the dates and ID from dlgFindData; unlike the conversion listener, a false
		// compareDate shows a warning instead of swapping the dates.
		if(DatetimeUtil.compareDate(dlgFindData.GetStartDate(),dlgFindData.GetExpireDate())){
			if(dlgThread != null){
				dlgThread.setDone(false) ;
			}			
			GenerateCommand(guiCenter,fileIO,dlgFindData.GetStartDate(),dlgFindData.GetExpireDate(),null,dlgFindData.GetId()) ;
		} else {
			Dialogbox.createDialogWarning(frame,LabelUtil.dlg_no_data,LabelUtil.dlg_warning_chkdate) ;
		}
	}} ;
	// Procress : Generate Command
	ActionListener FindDataTAFFAction = new ActionListener() {	public void actionPerformed(ActionEvent ac) {
		// Find_TAF passes ID and door as one comma-joined string and null as the file path, since
		// each day's file is located from its date.
		if(DatetimeUtil.compareDate(dlgFindTAF.GetStartDate(),dlgFindTAF.GetExpireDate())){
			if(dlgThread != null){
				dlgThread.setDone(false) ;
			}			
			GenerateCommand(guiCenter,fileIO,dlgFindTAF.GetStartDate(),dlgFindTAF.GetExpireDate(),null,dlgFindTAF.GetId()+","+dlgFindTAF.GetDoor()) ;
		} else {
			Dialogbox.createDialogWarning(frame,LabelUtil.dlg_no_data,LabelUtil.dlg_warning_chkdate) ;
		}
	}} ;
	// Procress : Generate Command
	ActionListener FindDataUSBAction = new ActionListener() {	public void actionPerformed(ActionEvent ac) {
		// Only Find_USB passes a file path, the one chosen in its dialog.
		if(DatetimeUtil.compareDate(dlgFindUSB.GetStartDate(),dlgFindUSB.GetExpireDate())){
			if(dlgThread != null){
				dlgThread.setDone(false) ;
			}
			GenerateCommand(guiCenter,fileIO,dlgFindUSB.GetStartDate(),dlgFindUSB.GetExpireDate(),dlgFindUSB.GetPathFile(),dlgFindUSB.GetId()) ;
		} else {
			Dialogbox.createDialogWarning(frame,LabelUtil.dlg_no_data,LabelUtil.dlg_warning_chkdate) ;
		}
	}} ;
}
