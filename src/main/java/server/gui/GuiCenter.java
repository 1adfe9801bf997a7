/*
 * Acts as the hub of the server's Swing window: it owns the frame, the white body panel and the
 * status bar, and swaps one working panel at a time into the body. Work threads report back
 * through the Show* methods, which add lines to the transfer, process and connection panels; these
 * calls do nothing until ini has built those panels. It also keeps in-memory lists of API jobs,
 * Hanvon servers and online Hanvon clients. Each list refuses a second entry with the same server
 * code, host or client ID. Hanvon client timestamps decide the periodic device commands and the
 * timeout disconnects. Connection counts add the session manager's online TAFF identifiers to the
 * Hanvon client list.
 */
package server.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.ServerManagement;
import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.file.INIFileManager;
import server.file.STDSetManager;
import server.gui.data.FileDataCenter;
import server.gui.dialogbox.DialogLog;
import server.gui.utility.Dialogbox;
import server.gui.utility.WaitForConnecting;
import server.hanvon.HanvonClientOnline;
import server.hanvon.HanvonServerControlThread;
import server.mastertime.AutoGetTransactionAPI;
import server.mastertime.AutoPostConnectionAPI;
import server.mastertime.AutoPostEnrollEmployeeAPI;
import server.mastertime.AutoPostTransactionAPI;
import server.mastertime.HardwareProcessJob;
import server.mastertime.ResponseJobProcessAPI;
import server.mastertime.SyncJobProcessAPI;
import server.mastertime.obj.HardwareConnectionObj;
import server.mastertime.util.JSonUtil;
import server.obj.FormatFileSTD;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.file.FileUtility;
import server.utility.gui.MyJFrame;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.fieldUI.JTextFieldBorder;
import utility.splitPaneUI.MySplitPane;
import utility.statusUI.StatusBarUI;

/**
 * Each panel it builds gets this instance as its first argument, so panels call back into the same
 * object for status text, counters and the shared lists.
 */
public class GuiCenter
{
    /**
     * Supplies the working paths, the config path and the post-status flag. Its runtime setting is
     * kept in step with the INI manager by setRuntimeSetINIFile.
     */
    private FileIOManager fileIO = null;
    private INIFileManager iniFile = null;
	
	private JFrame frame = null;
	private JPanel panelBody = null;
	private StatusBarUI statusBar = null;
	private STDSetManager stdSet = null;
	
	// Tab GUI
	private ServerManagement servM = null;
	/**
	 * Panels that are created only on demand; until the matching Call* method runs they stay null,
	 * and the methods that use them either check for null or assume the panel exists.
	 */
	private FileDataCenter fileDataCenter = null;
	/**
	 * The transfer, process and TAFF connection panels are created once in ini and then reused
	 * each time their view is shown, so their text survives switching views.
	 */
	private DataTransferPanel dataTransfer = null;
	private DataProcessPanel dataProcess = null;
	private TAFFConnectionPanel taffConnection = null;
	private TAFFConnectionTablePanel taffConnectTable = null;
	private ConvertTAFTransactionPanel convertTAF = null;
	private FindDataTAFFPanel findTaff = null;
	private GenDataIDsPanel genDataIDs = null;
	private SystemConfigurationPanel systemConfig = null;
	private DataConfigurationPanel dataConfig = null;
	private MainGUI mainGui = null;
	
	/**
	 * Connection state set from outside through setConnect; the config panels read it when built,
	 * and the data config panel gets the negated value.
	 */
	private boolean isConnect = false;
	private boolean isProcess = false;
	
	private boolean isManualGetTransMTT = false;
	
	// Select Body
	private MySplitPane splitPanel = null;
	
	// Key Select is TAFF ID
	private ArrayList<String> listClientUploadTPL = new ArrayList<String>();
	/**
	 * Client IDs that currently have an ID upload in progress; like the TPL list above, it is
	 * checked by exact trimmed match before adding.
	 */
	private ArrayList<String> listClientUploadID = new ArrayList<String>();
	
	// for Update Progressbar
	public ArrayList<String> ConvertTransactionList = new ArrayList<String>();
	/**
	 * Public so that work threads can read them. ExitProgram refuses to exit while any of these
	 * three lists is non-empty, so each entry added by an Add* call must be removed when its
	 * conversion ends.
	 */
	public ArrayList<String> ConvertDUMList = new ArrayList<String>();
	public ArrayList<String> ConvertTAFDateList = new ArrayList<String>();
	/**
	 * Running counts for one convert-command session. CallResultCommandDataPanel resets both to
	 * zero, and each Update*ConvertTAF call bumps one and pushes it to the convert panel.
	 */
	private int total_sucess_taff_file = 0;
	private int total_fail_taff_file = 0;
	
	// Private Panel Select
	private JTextFieldBorder filterText = null;
	private JTable table = null;
	/**
	 * Raw TableRowSorter used by newFilter; the filter is applied only while both the sorter and
	 * the table refer to the same model.
	 */
	private TableRowSorter sorter = null;
	
	// Post and Get JobMaster API
	private ArrayList<AutoPostEnrollEmployeeAPI> postEnrollList = new ArrayList<AutoPostEnrollEmployeeAPI>();
	/**
	 * API job registries keyed by the server code from each job's server info. At most one job per
	 * non-empty code is admitted by the matching Add* method.
	 */
	private ArrayList<AutoPostConnectionAPI> postStatusList = new ArrayList<AutoPostConnectionAPI>();
	private ArrayList<AutoPostTransactionAPI> postList = new ArrayList<AutoPostTransactionAPI>();
	private ArrayList<AutoGetTransactionAPI> getList = new ArrayList<AutoGetTransactionAPI>();
	private ArrayList<SyncJobProcessAPI> syncList = new ArrayList<SyncJobProcessAPI>();
	private ArrayList<ResponseJobProcessAPI> responseList = new ArrayList<ResponseJobProcessAPI>();
	private ArrayList<HardwareProcessJob> hardwareList = new ArrayList<HardwareProcessJob>();
	
	// Hanvon
	private ArrayList<HanvonServerControlThread> hanvonServerList = new ArrayList<HanvonServerControlThread>();
	/**
	 * Online Hanvon devices keyed by client ID, each carrying its last connect, set-date and
	 * get-info timestamps, which CheckRequestTimeClientList and CheckStatusHanvonClient compare
	 * against the current time.
	 */
	private ArrayList<HanvonClientOnline> hanvonClientList = new ArrayList<HanvonClientOnline>();
    
    private SQLiteManager sqLite = null;
    
    private Logger log = null;
	
	/**
	 * Only stores the managers and builds the frame, body panel and status bar; the panels are
	 * built later by ini, which must run before any of the views are shown.
	 */
	public GuiCenter(FileIOManager fileIO, INIFileManager iniFile, SQLiteManager sqLite)
	{
		this.fileIO = fileIO;
		this.iniFile = iniFile;
		this.sqLite = sqLite;
		
        log = LogManager.getLogger(getClass().getName());
        
		// The title is computed once here, so the date shown in it is the start time and is not
		// refreshed later.
		frame = new MyJFrame(setTitleFrame(), URLUtil.createImageIcon(this.getClass(), LabelUtil.appIcon, true), 
				0, LabelUtil.appWidth, LabelUtil.appHeight);
		
		panelBody = new JPanel(new BorderLayout());
		panelBody.setBackground(Color.WHITE);
		
		statusBar = new StatusBarUI(null, "", FontUtil.fontNormal14);
	}
	
	public String setTitleFrame()
	{
		// Produces "<name> <version> [<date>]", with the date formatted by the shared title date
		// format.
		return LabelUtil.project_name+" "+LabelUtil.project_version+" "+"["+DatetimeUtil.formatDtTitle.format(new Date())+"]";
	}
	
	// Function for Initial Generate
	public void ini(ServerManagement servM)
	{
		this.servM = servM;
		
        log.info("Initial MainGUI");
		mainGui = new MainGUI(this);
		
        log.info("Initial STDSetManager");
		stdSet = new STDSetManager(iniFile);

        log.info("Initial DataTransfer");
        dataTransfer = new DataTransferPanel(this);

        log.info("Initial DataProcess");
        dataProcess = new DataProcessPanel(this);
        
        log.info("Initial TAFFConnection");
        taffConnection = new TAFFConnectionPanel(this);
        
		ShowProcess("Check Runtime Start Wait For Connecting.....");
		log.info("Check Runtime Start Wait For Connecting.....");
		// The waiting helper receives this instance so it can reach the panels and flags built
		// just above.
		new WaitForConnecting(this, true);
	}
	
	/**
	 * Empties the body, gives it the frame's background instead of white, and clears the status
	 * text; repaint plus invalidate and validate make Swing redo layout after the children change.
	 */
	public void CloseGeneratePanel()
	{
		statusBar.setTextTotal("");
		
		panelBody.setBackground(frame.getBackground());
		panelBody.removeAll();
		panelBody.repaint();
		panelBody.invalidate();
		panelBody.validate();
	}
	
	/**
	 * Shared path for the single-panel views: replace whatever is in the body with innerPanel at
	 * CENTER, relayout, then put statusText in the status bar.
	 */
	private void CreateGeneratePanel(JPanel innerPanel, String statusText)
	{
		panelBody.removeAll();
		panelBody.add(innerPanel, BorderLayout.CENTER);
		
		panelBody.repaint();
		panelBody.invalidate();
		panelBody.validate();
		
		UpdateMsgStatusBar(statusText);
	}
	
	/**
	 * Shows the split pane in the body; the split pane must have been assigned first, since a null
	 * component cannot be added to the panel.
	 */
	public void CreateBodySelectTAFF()
	{
		panelBody.removeAll();
		panelBody.add(splitPanel, BorderLayout.CENTER);
		panelBody.repaint();
		panelBody.invalidate();
		panelBody.validate();
	}
	
	/**
	 * Builds a case-insensitive regex filter from the trimmed text, matched against columns 0 and
	 * 1 only. For example "ab" keeps rows where either column contains "AB", "ab" or "Ab". A
	 * pattern that fails to compile leaves the previous filter in place.
	 */
	private void newFilter() {
        RowFilter<Object, Object> rfLast = null;
        //If current expression doesn't parse, don't update.
        try {
            RowFilter<Object, Object> rfFirst = RowFilter.regexFilter("(?i)"+filterText.getText().trim(), 0, 1);
            List<RowFilter<Object, Object>> filters = new ArrayList<RowFilter<Object, Object>>(1);
            filters.add(rfFirst);
            // An OR of a single filter behaves the same as that filter alone; more column filters
            // could be added to the list later.
            rfLast = RowFilter.orFilter(filters);
            sorter.setRowFilter(rfLast);
            table.setRowSorter(sorter);
        } catch (PatternSyntaxException e) {
            return;
        }
        
    }
	
	/**
	 * Reads the connect state from the system config panel, then blocks the calling thread for 3
	 * seconds before returning. Returns false at once, with no wait, when that panel has not been
	 * created.
	 */
	public boolean GenerateAutoConnect()
	{
		boolean result = false;
		
		if(systemConfig != null)
		{
			result = systemConfig.isConnect();
			try {
				// An interrupt ends the wait early and only prints the stack trace; the result
				// already read is still returned.
				Thread.sleep(3000); // Wait 3 seconds
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	/**
	 * Zeroes the success and fail counters before creating the result panel, so each command run
	 * starts its tallies at 0.
	 */
	public JPanel CallResultCommandDataPanel(GuiCenter guiCenter, FileIOManager fileIO, String cmd)
	{
		total_sucess_taff_file = 0;
		total_fail_taff_file = 0;
		
		return new ResultCommand(guiCenter, fileIO, cmd);
	}
	
	/**
	 * Maps a menu command to its panel and status label. The two Convert commands share one panel
	 * type, and so do the two Find commands; the four ID and employee export or import commands
	 * share GenDataIDsPanel. Each call creates a fresh panel, replacing the stored reference. An
	 * unknown command leaves the body empty and sets the status text to "".
	 */
	public void CallDataTransactionAndDataID(String cmd)
	{
		String labelBar = "";
		
		panelBody.removeAll();
		if(cmd.equals("Convert_TAF"))
		{
			convertTAF = new ConvertTAFTransactionPanel(this, fileIO, cmd);
			panelBody.add(convertTAF, BorderLayout.CENTER);
			labelBar = LabelUtil.menuConvertTAFF;
		}
		else if(cmd.equals("Convert_USB"))
		{
			convertTAF = new ConvertTAFTransactionPanel(this, fileIO, cmd);
			panelBody.add(convertTAF, BorderLayout.CENTER);
			labelBar = LabelUtil.menuConvertUSB;
		}
		else if(cmd.equals("Find_TAF"))
		{
			findTaff = new FindDataTAFFPanel(this, fileIO, cmd);
			panelBody.add(findTaff, BorderLayout.CENTER);
			labelBar = LabelUtil.menuFindTAFF;
		}
		else if(cmd.equals("Find_USB"))
		{
			findTaff = new FindDataTAFFPanel(this, fileIO, cmd);
			panelBody.add(findTaff, BorderLayout.CENTER);
			labelBar = LabelUtil.menuFindUSB;
		}
		else if(cmd.equals("IDs_ToCSV"))
		{
			genDataIDs = new GenDataIDsPanel(this, fileIO, cmd);
			panelBody.add(genDataIDs, BorderLayout.CENTER);
			labelBar = LabelUtil.lb_desc_export_ids;
		}
		else if(cmd.equals("CSV_ToIDs"))
		{
			genDataIDs = new GenDataIDsPanel(this, fileIO, cmd);
			panelBody.add(genDataIDs, BorderLayout.CENTER);
			labelBar = LabelUtil.lb_desc_import_ids;
		}
		else if(cmd.equals("Emp_ToCSV"))
		{
			genDataIDs = new GenDataIDsPanel(this, fileIO, cmd);
			panelBody.add(genDataIDs, BorderLayout.CENTER);
			labelBar = LabelUtil.lb_desc_convert_csv;
		}
		else if(cmd.equals("Emp_ToXML"))
		{
			genDataIDs = new GenDataIDsPanel(this, fileIO, cmd);
			panelBody.add(genDataIDs, BorderLayout.CENTER);
			labelBar = LabelUtil.lb_desc_convert_xml;
		}
		
		panelBody.repaint();
		panelBody.invalidate();
		panelBody.validate();
		
		UpdateMsgStatusBar(labelBar);
	}
	
	/**
	 * A new FileDataCenter is created on every call, unlike the transfer, process and connection
	 * views, which reuse their single panel.
	 */
	public void CallFileDataCenter()
	{
		fileDataCenter = new FileDataCenter(this);
		
		CreateGeneratePanel(fileDataCenter, LabelUtil.menuOpenFile);
	}
	
	public void CallDataTransfer()
	{
		CreateGeneratePanel(dataTransfer, LabelUtil.viewOnline);
	}
	
	public void CallDataProcess()
	{
		CreateGeneratePanel(dataProcess, LabelUtil.viewProcess);
	}
	
	public void CallTAFFConnection()
	{
		CreateGeneratePanel(taffConnection, LabelUtil.viewTAFFConnection);
	}
	
	/**
	 * Opens the log viewer on the "LOG\Server\" folder under the current path, built with
	 * backslash separators.
	 */
	public void CallDialogViewLog(final JFrame frame)
	{
		new DialogLog(frame, fileIO.getCurPath()+"LOG\\Server\\", "server", true, true);
	}
	
	/**
	 * Recreates the system config panel each time and replaces the stored one, so getSystemConfig
	 * afterwards returns this newest panel. The panel's controls are then enabled according to the
	 * current connect flag.
	 */
	public void CallPanelSystemConfig()
	{
		systemConfig = new SystemConfigurationPanel(this, fileIO, iniFile, servM);
		systemConfig.SetEnabledDefault(isConnect);
		
		CreateGeneratePanel(systemConfig, LabelUtil.menuSystemConfig);
	}
	
	/**
	 * Creates the data config panel on first use. On later calls it reloads the config file into
	 * the existing panel, passing whether the data config file exists and the negated connect
	 * flag.
	 */
	public void CallPanelDataConfig()
	{
		if(dataConfig == null)
		{
			dataConfig = new DataConfigurationPanel(this, fileIO, iniFile, !isConnect);
		}
		else
		{
			dataConfig.SetConfigToGUI(FileUtility.checkFileExists(fileIO.getPathConfig(), LabelUtil.fileConfigData), 
					LabelUtil.fileConfigData, false, !isConnect);
		}
		
		CreateGeneratePanel(dataConfig, LabelUtil.menuDataConfig);
	}
	
	// Append message as a new line
	public void ShowDataOnline(String msg)
	{
		if(dataTransfer != null)
		{
			dataTransfer.DisplayMsg(msg+"\n");
		}
	}
	
	// Append message as a new line
	public void ShowProcess(String msg)
	{
		if(dataProcess != null)
		{
			dataProcess.DisplayMsg(msg+"\n");
		}
	}
	
	// Append message as a new line
	public void ShowTAFFConnection(String msg)
	{
		if(taffConnection != null)
		{
			taffConnection.DisplayMsg(msg+"\n");
		}
	}
	
	/**
	 * Always returns false.
	 */
	public boolean checkConnectionTAFF()
	{
		boolean result = false;
		
		return result;
	}
	
	/**
	 * Numbering runs across both sources: with 2 TAFF identifiers and 1 Hanvon client, the lines
	 * are numbered [ 1 ], [ 2 ] and [ 3 ]. The total is taken first from getCountClient, so the
	 * header and list come from separate reads of the session manager.
	 */
	public void showTAFFConnectList()
	{
		int countList = 0;
		int countAll = getCountClient();
		
		if(countAll > 0)
		{
			ShowTAFFConnection("Count Connection = "+countAll);
			ShowTAFFConnection("*********** List Device Connecting ***********");
			
			countList = 0;
			// The session manager is checked for null and for an empty array before indexing,
			// because it may not exist until the server starts.
			if(servM.getSsMU() != null && servM.getSsMU().getOnlineClientIdentifierArray() != null && servM.getSsMU().getOnlineClientIdentifierArray().length > 0)
			{
				for(int i=0; i<servM.getSsMU().getOnlineClientIdentifierArray().length; i++)
				{
					countList++;
					ShowTAFFConnection(" [ "+(countList)+" ] "+servM.getSsMU().getOnlineClientIdentifierArray()[i]);
				}
			}
			
			for(int i=0; i<hanvonClientList.size(); i++)
			{
				HanvonClientOnline hanvonClient = hanvonClientList.get(i);
				String client = hanvonClient.getClientID();
				countList++;
				ShowTAFFConnection(" [ "+(countList)+" ] "+client);
			}
			ShowTAFFConnection("************************************************");
		}
		else
			ShowTAFFConnection("*********** Device Not Connecting ***********");
	}
	
	public TAFFConnectionPanel getTaffConnection()
	{
		return taffConnection;
	}

	public void setTaffConnection(TAFFConnectionPanel taffConnection)
	{
		this.taffConnection = taffConnection;
	}

	public TAFFConnectionTablePanel getTaffConnectTable()
	{
		return taffConnectTable;
	}

	public void setTaffConnectTable(TAFFConnectionTablePanel taffConnectTable)
	{
		this.taffConnectTable = taffConnectTable;
	}

	/**
	 * The Insert, Update, Remove and Clear helpers all forward to the connection table panel and
	 * do nothing while that panel is unset; row indices are those of that table.
	 */
	public void InsertObjConnectionTable(Object[] dataToTable)
	{
		if(taffConnectTable != null)
			taffConnectTable.insertObjToConnection(dataToTable);
	}
	
	public void UpdateObjConnectionTable(int row, Object[] dataToTable)
	{
		if(taffConnectTable != null)
			taffConnectTable.updateObjToConnection(row, dataToTable);
	}
	
	public void RemoveObjConnectionTable(int row)
	{
		if(taffConnectTable != null)
			taffConnectTable.removeObjFromConnection(row);
	}
	
	public void ClearConnectionTable()
	{
		if(taffConnectTable != null)
			taffConnectTable.clearConnectionStatus();
	}

	/**
	 * Returns a suffix for log lines: "" when the table is unset or the client's row was updated,
	 * else " , Not Found in TAFF Connection List". The row is found by client ID and msg is
	 * written as its status; callers pass "1" for connected and "0" for disconnected.
	 */
	public String UpdateStatusConnectionTable(String client, String msg)
	{
		String result = "";
		
		String clientKey = "";
		
		if(taffConnectTable != null)
		{
			// clientKey starts empty, so this test always takes the client argument as the lookup
			// key.
			if(StringUtil.isEmpty(clientKey))
				clientKey = client;
			
			int row = taffConnectTable.getRowCurrentByID(clientKey);
			
			if(taffConnectTable.updateConnectionStatus(msg, row) == false)
				result = " , Not Found in TAFF Connection List";
		}
		
		return result;
	}
	
	/**
	 * Unlike the other table helpers, this one does not check for null; the connection table must
	 * have been set first.
	 */
	public void UpdateLocationIDToTable(String old_id, String new_id)
	{
		taffConnectTable.updateLocationIDToConnection(old_id, new_id);
	}

	public FileIOManager getFileIO()
	{
		return fileIO;
	}

	public void setFileIO(FileIOManager fileIO)
	{
		this.fileIO = fileIO;
	}

	public INIFileManager getIniFile()
	{
		return iniFile;
	}

	public void setIniFile(INIFileManager iniFile)
	{
		this.iniFile = iniFile;
	}

	/**
	 * Writes the value into the INI manager first, then copies the INI manager's stored value into
	 * fileIO, so both hold the same runtime setting.
	 */
	public void setRuntimeSetINIFile(String value)
	{
		iniFile.setRuntimeSet(value);
		fileIO.setRuntimeSet(iniFile.getRuntimeSet());
	}
	
	public JFrame getFrame()
	{
		return frame;
	}

	public void setFrame(JFrame frame)
	{
		this.frame = frame;
	}

	public JPanel getPanelBody()
	{
		return panelBody;
	}

	public void setPanelBody(JPanel panel)
	{
		this.panelBody = panel;
	}

	public StatusBarUI getStatusBar()
	{
		return statusBar;
	}

	public void setStatusBar(StatusBarUI statusBar)
	{
		this.statusBar = statusBar;
	}
	
	/**
	 * Switches the status-bar icon between the connected and disconnected images under the shared
	 * image path, with matching tooltip text.
	 */
	public void UpdateIconStatusBar(boolean isConnect)
	{
		if(isConnect)
			statusBar.ChangeIcon(LabelUtil.pathImages+"com-connect.png", "Server Connected");
		else
			statusBar.ChangeIcon(LabelUtil.pathImages+"com-disconnect.png", "Server Disconnect");
	}
	
	public void UpdateMsgStatusBar(String msg)
	{
		statusBar.setTextTotal(msg);
	}
	
	public void RegisterMouseListener(Component[] comArr)
	{
		statusBar.registerMouseListener(comArr);
	}
	
	public void ClearTextMouseListener()
	{
		statusBar.ClearText();
	}

	public ServerManagement getServM()
	{
		return servM;
	}

	public void setServM(ServerManagement servM)
	{
		this.servM = servM;
	}

	public SystemConfigurationPanel getSystemConfig()
	{
		return systemConfig;
	}

	public void setSystemConfig(SystemConfigurationPanel systemConfig)
	{
		this.systemConfig = systemConfig;
	}

	public MainGUI getMainGui()
	{
		return mainGui;
	}

	/**
	 * Replaces the stored main window object; a later exit confirmation closes the tray icon of
	 * this replacement.
	 */
	public void setMainGui1(MainGUI mainGui)
	{
		this.mainGui = mainGui;
	}
	
	public boolean isConnect()
	{
		return isConnect;
	}

	public void setConnect(boolean isConnect)
	{
		this.isConnect = isConnect;
	}

	public boolean isProcess()
	{
		return isProcess;
	}

	public void setProcess(boolean isProcess)
	{
		this.isProcess = isProcess;
	}
	
	public boolean isManualGetTransMTT()
	{
		return isManualGetTransMTT;
	}

	public void setManualGetTransMTT(boolean isManualGetTransMTT)
	{
		this.isManualGetTransMTT = isManualGetTransMTT;
	}

	/**
	 * Delegates to the STD manager built in ini; calling this before ini fails because stdSet is
	 * still null.
	 */
	public FormatFileSTD GenerateSTD()
	{
		return stdSet.SetSTDToSystemConfig();
	}
	
	/**
	 * Lazy accessor: creates the system config panel only if none exists, so it returns whichever
	 * panel was created last, either here or by CallPanelSystemConfig.
	 */
	public SystemConfigurationPanel getSystemConfig(ServerManagement servM)
	{
		if(systemConfig == null)
		{
			systemConfig = new SystemConfigurationPanel(this, fileIO, iniFile, servM);
			systemConfig.setGuiCenter(this);
		}
		
		return systemConfig;
	}
	
	/**
	 * Requires an existing system config panel; there is no null check here.
	 */
	public void SetButtonControlSystem(boolean visible)
	{
		systemConfig.SetButtonControl(visible);
	}
	
	/**
	 * Exit is offered only while all three conversion lists are empty. Otherwise a warning is
	 * shown and the program keeps running.
	 */
	public void ExitProgram()
	{
		if(ConvertTransactionList.size() <= 0 && ConvertDUMList.size() <= 0 && ConvertTAFDateList.size() <= 0)
		{
			Dialogbox.createDialogExitConfirm(frame,
					LabelUtil.dlg_confirm_exit_program, 
					LabelUtil.msg_confirm_exit_program, ExitConfirmAction, null, null).setVisible(true);
		}
		else
		{
			Dialogbox.createDialogWarning(frame, "Error Exit Program", "Can't Exit Program : Program is processing.\nWait a moment so please try again later.");
		}
	}
	
	/**
	 * Runs when the user confirms exit: logs the name and version, closes the tray icon if the
	 * main window exists, then ends the JVM with status 0. Nothing after System.exit runs.
	 */
	ActionListener ExitConfirmAction = new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent arg0)
        {
        	log.info("Exit Program "+LabelUtil.project_name+" "+LabelUtil.project_version);
            log.info("****************************************");
            
        	if(mainGui != null)
            	mainGui.CloseTrayIcon();
        	
            System.exit(0);
        }
    };
    
    /**
     * Returns true when the client is not yet in the TPL list, so true means "free to start". Both
     * sides are trimmed, and blank stored entries never match.
     */
    public boolean GetClientForUploadTPL(String client)
    {
    	boolean result = true;
		
    	for(int i=0; i<listClientUploadTPL.size(); i++)
		{
			String tmp = listClientUploadTPL.get(i).trim();
			
			if(!StringUtil.isEmpty(tmp))
			{
				if(tmp.equals(client.trim()))
				{
					result = false;
					break;
				}
			}
		}
    	
    	return result;
    }
    
    /**
     * Adds the client only when GetClientForUploadTPL reports it absent. Returns false for a
     * duplicate, so a second upload for the same client is refused.
     */
    public boolean AddClientForUploadTPL(String client)
    {
    	boolean result = false;
    	
    	if(GetClientForUploadTPL(client))
    	{
	    	try
	    	{
	    		listClientUploadTPL.add(client);
	    		result = true;
	    	}
	    	catch(Exception e)
	    	{
	    		result = false;
	    	}
    	}
    	
    	return result;
    }
    
    /**
     * Removes by exact string equality with no trimming, unlike the lookup. Returns true even when
     * the client was not in the list.
     */
    public boolean RemoveClientForUploadTPL(String client)
    {
    	boolean result = false;
    	
    	try
    	{
    		listClientUploadTPL.remove(client);
    		result = true;
    	}
    	catch(Exception e)
    	{
    		result = false;
    	}
    	
    	return result;
    }
    
    /**
     * Same rules as the TPL check, applied to the ID-upload list: true when no trimmed stored
     * entry equals the trimmed client.
     */
    public boolean GetClientForUploadID(String client)
    {
    	boolean result = true;
		
    	for(int i=0; i<listClientUploadID.size(); i++)
		{
			String tmp = listClientUploadID.get(i).trim();
			
			if(!StringUtil.isEmpty(tmp))
			{
				if(tmp.equals(client.trim()))
				{
					result = false;
					break;
				}
			}
		}
    	
    	return result;
    }
    
    /**
     * Adds only when absent from the ID-upload list. A false return tells the caller an upload for
     * that client is already registered.
     */
    public boolean AddClientForUploadID(String client)
    {
    	boolean result = false;
    	
    	if(GetClientForUploadID(client))
    	{
	    	try
	    	{
	    		listClientUploadID.add(client);
	    		result = true;
	    	}
	    	catch(Exception e)
	    	{
	    		result = false;
	    	}
    	}
    	
    	return result;
    }
    
    /**
     * Exact-match removal that reports true whether or not an entry was present.
     */
    public boolean RemoveClientForUploadID(String client)
    {
    	boolean result = false;
    	
    	try
    	{
    		listClientUploadID.remove(client);
    		result = true;
    	}
    	catch(Exception e)
    	{
    		result = false;
    	}
    	
    	return result;
    }
    
    /**
     * Skips the add when the client is already present, using equals via indexOf. Always returns
     * true, so callers cannot tell a fresh add from a duplicate.
     */
    public boolean AddConvertTransactionList(String client)
    {
    	boolean result = true;
    	
    	if(FindConvertTransactionList(client) < 0)
    		ConvertTransactionList.add(client);
    	
    	return result;
    }
    
    public void RemoveConvertTransactionList(String client)
    {
    	ConvertTransactionList.remove(client);
    }
    
    private int FindConvertTransactionList(String client)
    {
    	return ConvertTransactionList.indexOf(client);
    }
    
    /**
     * Same pattern as the transaction list: no duplicates, and the return value is always true.
     */
    public boolean AddConvertDUMList(String client)
    {
    	boolean result = true;
    	
    	if(FindConvertDUMList(client) < 0)
    	{
    		ConvertDUMList.add(client);
    	}
    	
    	return result;
    }
    
    public void RemoveConvertDUMList(String client)
    {
    	ConvertDUMList.remove(client);
    }
    
    private int FindConvertDUMList(String client)
    {
    	return ConvertDUMList.indexOf(client);
    }
    
    /**
     * Stores each date string once. While any date remains in this list, ExitProgram refuses to
     * exit.
     */
    public boolean AddConvertTAFDateList(String date)
    {
    	boolean result = true;
    	
    	if(FindConvertTAFDateList(date) < 0)
    	{
    		ConvertTAFDateList.add(date);
    	}
    	
    	return result;
    }
    
    public void RemoveConvertTAFDateList(String date)
    {
    	ConvertTAFDateList.remove(date);
    }
    
    private int FindConvertTAFDateList(String date)
    {
    	return ConvertTAFDateList.indexOf(date);
    }
   
    /**
     * Bumps the running success count and shows the new total on the convert panel if one exists.
     * The count is still kept without a panel and is only reset by CallResultCommandDataPanel.
     */
    public void UpdateSuccessConvertTAF()
    {
    	
    	total_sucess_taff_file++;
    	
    	if(convertTAF != null)
			convertTAF.SetSuccess(total_sucess_taff_file);
    }
    
    public void UpdateFailConvertTAF()
    {
    	total_fail_taff_file++;
    	
    	if(convertTAF != null)
			convertTAF.SetFail(total_fail_taff_file);
    }
    
    /**
     * Sets the expected total on the convert panel; unlike the success and fail counts, it is not
     * stored here.
     */
    public void UpdateTotalConvertTAF(int total)
    {
    	if(convertTAF != null)
			convertTAF.SetTotal(total);
    }
    
    /**
     * Acts only for the two Find commands, and needs findTaff to have been created by
     * CallDataTransactionAndDataID with one of them. The report model and the search fields are
     * handed to the panel along with the total.
     */
    public void UpdateTotalFindData(String cmd, int total, DefaultTableModel modelReport, String IDCard, String StartDate, String ExpireDate)
    {
    	if(cmd.equals("Find_TAF") || cmd.equals("Find_USB"))
		{
    		findTaff.SetTotal(total);
			findTaff.SetModelReport(modelReport, IDCard, StartDate, ExpireDate);
		}
    }
    
    public void UpdateTotalGenDataIDs(int total)
    {
    	if(genDataIDs != null)
			genDataIDs.SetTotal(total);
    }
    
    /**
     * Writes the report as CSV: a fixed 8-column header, then each row's cells joined by commas
     * and ended with the shared line ending. For example, a 1-row table gives the header plus
     * "1,<id>,<duty>,...,<event>". Cells are added by string concatenation, so a null cell is
     * written as "null". The text is encoded with the charset named by LabelUtil.fontThaiByte, and
     * any existing file is replaced.
     */
    public void ExportFindTransaction(String pathFile, String fileName, DefaultTableModel modelReport)
    {
    	if(modelReport.getRowCount() >= 0)
    	{
    		String tmp = "No.,ID CARD,DUTY,DATE,TIME,TAFF ID,SEQUENCE,EVENT"+LabelUtil.endline;
    		
            for(int i=0; i<modelReport.getRowCount(); i++)
            {
                for(int j=0; j<modelReport.getColumnCount(); j++)
                {
                    tmp += modelReport.getValueAt(i,j);
                    if(j == (modelReport.getColumnCount()-1))
                    	tmp += LabelUtil.endline;
                    else
                    	tmp += ",";
                }
            }
            
            if(tmp.length() != 0)
            {
            	try
        		{
        			// A false return from the write shows a warning dialog. An unknown charset
        			// name skips the write and only prints the stack trace.
        			if(!FileUtility.writeDataToFileOnReplace(pathFile, fileName, tmp.getBytes(LabelUtil.fontThaiByte)))
        			{
						Dialogbox.createDialogWarning(frame, "End Of Process", "Export File Error");
        			}
        		} 
        		catch (UnsupportedEncodingException e)
        		{
        			e.printStackTrace();
        		}
            }
    	}
    }
    
    /**
     * Lookup by code string: true when no post-enroll job has this trimmed code. Stored codes are
     * compared untrimmed, and stored jobs with empty codes are skipped.
     */
    public boolean GetServerPostEnrollList(String postEnrollServer)
    {
    	boolean result = true;
		
    	for(int i=0; i<postEnrollList.size(); i++)
		{
			String tmp = postEnrollList.get(i).getServerInfo().getServer_code();
			
			if(!StringUtil.isEmpty(tmp))
			{
				if(tmp.equals(postEnrollServer.trim()))
				{
					result = false;
					break;
				}
			}
		}
    	
    	return result;
    }
    
    /**
     * Duplicate test used by AddPostEnrollServer, comparing the raw server codes. A new job with
     * an empty code never matches, because empty stored codes are skipped, so it is always
     * admitted.
     */
    public boolean GetPostEnrollServer(AutoPostEnrollEmployeeAPI postEnrollServerNew)
    {
    	boolean result = true;
    	
    	for(int i=0; i<postEnrollList.size(); i++)
		{
			AutoPostEnrollEmployeeAPI postEnrollServer = postEnrollList.get(i);
			
			String tmp = postEnrollServer.getServerInfo().getServer_code();
			
			if(!StringUtil.isEmpty(tmp))
			{
				if(tmp.equals(postEnrollServerNew.getServerInfo().getServer_code()))
				{
					result = false;
					break;
				}
			}
		}
    	
    	return result;
    }
    
    public boolean AddPostEnrollServer(AutoPostEnrollEmployeeAPI postEnrollServer)
    {
    	boolean result = false;
    	
    	if(GetPostEnrollServer(postEnrollServer))
    	{
	    	try
	    	{
	    		postEnrollList.add(postEnrollServer);
	    		result = true;
	    	}
	    	catch(Exception e)
	    	{
	    		result = false;
	    	}
    	}
    	
    	return result;
    }
    
    /**
     * Calls setDone(false) on the job before removing it from the list, and does both even if the
     * job was never registered. Returns true unless an exception occurs.
     */
    public boolean RemovePostEnrollServer(AutoPostEnrollEmployeeAPI postEnrollServer)
    {
    	boolean result = false;
    	
    	try
    	{
    		postEnrollServer.setDone(false);
    		postEnrollList.remove(postEnrollServer);
    		result = true;
    	}
    	catch(Exception e)
    	{
    		result = false;
    	}
    	
    	return result;
    }
    
    /**
     * Same code-string lookup as for post-enroll jobs, applied to the connection-status posting
     * jobs.
     */
    public boolean GetServerPostStatusList(String postStatusServer)
    {
    	boolean result = true;
		
    	for(int i=0; i<postStatusList.size(); i++)
		{
			String tmp = postStatusList.get(i).getServerInfo().getServer_code();
			
			if(!StringUtil.isEmpty(tmp))
			{
				if(tmp.equals(postStatusServer.trim()))
				{
					result = false;
					break;
				}
			}
		}
    	
    	return result;
    }
    
    public boolean GetPostStatusServer(AutoPostConnectionAPI postStatusServerNew)
    {
    	boolean result = true;
    	
    	for(int i=0; i<postStatusList.size(); i++)
		{
			AutoPostConnectionAPI postStatusServer = postStatusList.get(i);
			
			String tmp = postStatusServer.getServerInfo().getServer_code();
			
			if(!StringUtil.isEmpty(tmp))
			{
				if(tmp.equals(postStatusServerNew.getServerInfo().getServer_code()))
				{
					result = false;
					break;
				}
			}
		}
    	
    	return result;
    }
    
    /**
     * Admits a status job only if no registered job has the same non-empty server code.
     */
    public boolean AddPostStatusServer(AutoPostConnectionAPI postStatusServer)
    {
    	boolean result = false;
    	
    	if(GetPostStatusServer(postStatusServer))
    	{
	    	try
	    	{
	    		postStatusList.add(postStatusServer);
	    		result = true;
	    	}
	    	catch(Exception e)
	    	{
	    		result = false;
	    	}
    	}
    	
    	return result;
    }
    
    /**
     * Marks the job with setDone(false), then drops it from the status list by object equality.
     */
    public boolean RemovePostStatusServer(AutoPostConnectionAPI postStatusServer)
    {
    	boolean result = false;
    	
    	try
    	{
    		postStatusServer.setDone(false);
    		postStatusList.remove(postStatusServer);
    		result = true;
    	}
    	catch(Exception e)
    	{
    		result = false;
    	}
    	
    	return result;
    }
    
    /**
     * Code-string lookup over the transaction posting jobs: true means no job has that trimmed
     * code.
     */
    public boolean GetServerPostList(String postServer)
    {
    	boolean result = true;
		
    	for(int i=0; i<postList.size(); i++)
		{
			String tmp = postList.get(i).getServerInfo().getServer_code();
			
			if(!StringUtil.isEmpty(tmp))
			{
				if(tmp.equals(postServer.trim()))
				{
					result = false;
					break;
				}
			}
		}
    	
    	return result;
    }
    
    public boolean GetPostServer(AutoPostTransactionAPI postServerNew)
    {
    	boolean result = true;
    	
    	for(int i=0; i<postList.size(); i++)
		{
			AutoPostTransactionAPI postServer = postList.get(i);
			
			String tmp = postServer.getServerInfo().getServer_code();
			
			if(!StringUtil.isEmpty(tmp))
			{
				if(tmp.equals(postServerNew.getServerInfo().getServer_code()))
				{
					result = false;
					break;
				}
			}
		}
    	
    	return result;
    }
    
    /**
     * Registers a transaction posting job unless one with the same server code is already listed;
     * false signals a duplicate.
     */
    public boolean AddPostServer(AutoPostTransactionAPI postServer)
    {
    	boolean result = false;
    	
    	if(GetPostServer(postServer))
    	{
	    	try
	    	{
	    		postList.add(postServer);
	    		result = true;
	    	}
	    	catch(Exception e)
	    	{
	    		result = false;
	    	}
    	}
    	
    	return result;
    }
    
    /**
     * Same removal steps as the other job lists: setDone(false) on the job, then remove it by
     * equality.
     */
    public boolean RemovePostServer(AutoPostTransactionAPI postServer)
    {
    	boolean result = false;
    	
    	try
    	{
    		postServer.setDone(false);
    		postList.remove(postServer);
    		result = true;
    	}
    	catch(Exception e)
    	{
    		result = false;
    	}
    	
    	return result;
    }
    
    /**
     * Code-string lookup over the transaction fetch jobs.
     */
    public boolean GetServerGetList(String getServer)
    {
    	boolean result = true;
		
    	for(int i=0; i<getList.size(); i++)
		{
			String tmp = getList.get(i).getServerInfo().getServer_code();
			
			if(!StringUtil.isEmpty(tmp))
			{
				if(tmp.equals(getServer.trim()))
				{
					result = false;
					break;
				}
			}
		}
    	
    	return result;
    }
    
    public boolean GetGetServer(AutoGetTransactionAPI getServerNew)
    {
    	boolean result = true;
    	
    	for(int i=0; i<getList.size(); i++)
		{
			AutoGetTransactionAPI getServer = getList.get(i);
			
			String tmp = getServer.getServerInfo().getServer_code();
			
			if(!StringUtil.isEmpty(tmp))
			{
				if(tmp.equals(getServerNew.getServerInfo().getServer_code()))
				{
					result = false;
					break;
				}
			}
		}
    	
    	return result;
    }
    
    /**
     * Admits one fetch job per server code; the check and the add are separate calls, with no lock
     * around them in this class.
     */
    public boolean AddGetServer(AutoGetTransactionAPI getServer)
    {
    	boolean result = false;
    	
    	if(GetGetServer(getServer))
    	{
	    	try
	    	{
	    		getList.add(getServer);
	    		result = true;
	    	}
	    	catch(Exception e)
	    	{
	    		result = false;
	    	}
    	}
    	
    	return result;
    }
    
    /**
     * setDone(false) on the fetch job, then removal from the list, with true returned either way
     * unless an exception occurs.
     */
    public boolean RemoveGetServer(AutoGetTransactionAPI getServer)
    {
    	boolean result = false;
    	
    	try
    	{
    		getServer.setDone(false);
    		getList.remove(getServer);
    		result = true;
    	}
    	catch(Exception e)
    	{
    		result = false;
    	}
    	
    	return result;
    }
    
    /**
     * Code-string lookup over the sync jobs.
     */
    public boolean GetSyncServerList(String syncServer)
    {
    	boolean result = true;
		
    	for(int i=0; i<syncList.size(); i++)
		{
			String tmp = syncList.get(i).getServerInfo().getServer_code();
			
			if(!StringUtil.isEmpty(tmp))
			{
				if(tmp.equals(syncServer.trim()))
				{
					result = false;
					break;
				}
			}
		}
    	
    	return result;
    }
    
    /**
     * This loop has no break, so it scans every entry, but once result is false it stays false, so
     * the answer matches the other duplicate checks.
     */
    public boolean GetSyncServer(SyncJobProcessAPI syncServerNew)
    {
    	boolean result = true;
    	
    	for(int i=0; i<syncList.size(); i++)
		{
			SyncJobProcessAPI syncServer = syncList.get(i);
			
			String tmp = syncServer.getServerInfo().getServer_code();
			
			if(!StringUtil.isEmpty(tmp))
			{
				if(tmp.equals(syncServerNew.getServerInfo().getServer_code()))
				{
					result = false;
				}
			}
		}
    	
    	return result;
    }
    
    /**
     * Admits a sync job only when GetSyncServer finds no job with the same non-empty code.
     */
    public boolean AddSyncServer(SyncJobProcessAPI syncServer)
    {
    	boolean result = false;
    	
    	if(GetSyncServer(syncServer))
    	{
	    	try
	    	{
	    		syncList.add(syncServer);
	    		result = true;
	    	}
	    	catch(Exception e)
	    	{
	    		result = false;
	    	}
    	}
    	
    	return result;
    }
    
    /**
     * setDone(false) on the sync job, then removal by equality.
     */
    public boolean RemoveSyncServer(SyncJobProcessAPI syncServer)
    {
    	boolean result = false;
    	
    	try
    	{
    		syncServer.setDone(false);
    		syncList.remove(syncServer);
    		result = true;
    	}
    	catch(Exception e)
    	{
    		result = false;
    	}
    	
    	return result;
    }
    
    /**
     * Code-string lookup over the response jobs.
     */
    public boolean GetResponseServerList(String responseServer)
    {
    	boolean result = true;
		
    	for(int i=0; i<responseList.size(); i++)
		{
			String tmp = responseList.get(i).getServerInfo().getServer_code();
			
			if(!StringUtil.isEmpty(tmp))
			{
				if(tmp.equals(responseServer.trim()))
				{
					result = false;
					break;
				}
			}
		}
    	
    	return result;
    }
    
    public boolean GetResponseServer(ResponseJobProcessAPI responseServerNew)
    {
    	boolean result = true;
    	
    	for(int i=0; i<responseList.size(); i++)
		{
			ResponseJobProcessAPI responseServer = responseList.get(i);
			
			String tmp = responseServer.getServerInfo().getServer_code();
			
			if(!StringUtil.isEmpty(tmp))
			{
				if(tmp.equals(responseServerNew.getServerInfo().getServer_code()))
				{
					result = false;
					break;
				}
			}
		}
    	
    	return result;
    }
    
    /**
     * Adds a response job unless its server code is already taken.
     */
    public boolean AddResponseServer(ResponseJobProcessAPI responseServer)
    {
    	boolean result = false;
    	
    	if(GetResponseServer(responseServer))
    	{
	    	try
	    	{
	    		responseList.add(responseServer);
	    		result = true;
	    	}
	    	catch(Exception e)
	    	{
	    		result = false;
	    	}
    	}
    	
    	return result;
    }
    
    /**
     * setDone(false) on the response job, then removal by equality.
     */
    public boolean RemoveResponseServer(ResponseJobProcessAPI responseServer)
    {
    	boolean result = false;
    	
    	try
    	{
    		responseServer.setDone(false);
    		responseList.remove(responseServer);
    		result = true;
    	}
    	catch(Exception e)
    	{
    		result = false;
    	}
    	
    	return result;
    }
    
    /**
     * Code-string lookup over the hardware jobs.
     */
    public boolean GetHardwareServerList(String hardwareServer)
    {
    	boolean result = true;
		
    	for(int i=0; i<hardwareList.size(); i++)
		{
			String tmp = hardwareList.get(i).getServerInfo().getServer_code();
			
			if(!StringUtil.isEmpty(tmp))
			{
				if(tmp.equals(hardwareServer.trim()))
				{
					result = false;
					break;
				}
			}
		}
    	
    	return result;
    }
    
    public boolean GetHardwareServer(HardwareProcessJob hardwareServerNew)
    {
    	boolean result = true;
    	
    	for(int i=0; i<hardwareList.size(); i++)
		{
    		HardwareProcessJob hardwareServer = hardwareList.get(i);
			
			String tmp = hardwareServer.getServerInfo().getServer_code();
			
			if(!StringUtil.isEmpty(tmp))
			{
				if(tmp.equals(hardwareServerNew.getServerInfo().getServer_code()))
				{
					result = false;
					break;
				}
			}
		}
    	
    	return result;
    }
    
    /**
     * One hardware job per server code; a duplicate returns false and is not stored.
     */
    public boolean AddHardwareServer(HardwareProcessJob hardwareServer)
    {
    	boolean result = false;
    	
    	if(GetHardwareServer(hardwareServer))
    	{
	    	try
	    	{
	    		hardwareList.add(hardwareServer);
	    		result = true;
	    	}
	    	catch(Exception e)
	    	{
	    		result = false;
	    	}
    	}
    	
    	return result;
    }
    
    /**
     * setDone(false) on the hardware job, then removal by equality.
     */
    public boolean RemoveHardwareServer(HardwareProcessJob hardwareServer)
    {
    	boolean result = false;
    	
    	try
    	{
    		hardwareServer.setDone(false);
    		hardwareList.remove(hardwareServer);
    		result = true;
    	}
    	catch(Exception e)
    	{
    		result = false;
    	}
    	
    	return result;
    }
    
    /**
     * Hanvon servers are keyed by host rather than server code: true when no stored non-empty host
     * equals the trimmed argument.
     */
    public boolean GetHanvonServerList(String hanvonServer)
    {
    	boolean result = true;
		
    	for(int i=0; i<hanvonServerList.size(); i++)
		{
			String tmp = hanvonServerList.get(i).getHost();
			
			if(!StringUtil.isEmpty(tmp))
			{
				if(tmp.equals(hanvonServer.trim()))
				{
					result = false;
					break;
				}
			}
		}
    	
    	return result;
    }

    /**
     * Compares raw host strings; a new server whose host is empty is never treated as a duplicate.
     */
    public boolean GetHanvonServer(HanvonServerControlThread hanvonServerNew)
    {
    	boolean result = true;
    	
    	for(int i=0; i<hanvonServerList.size(); i++)
		{
    		HanvonServerControlThread hanvonServer = hanvonServerList.get(i);
			
			String tmp = hanvonServer.getHost();
			
			if(!StringUtil.isEmpty(tmp))
			{
				if(tmp.equals(hanvonServerNew.getHost()))
				{
					result = false;
					break;
				}
			}
		}
    	
    	return result;
    }
    
    /**
     * Registers a Hanvon server thread unless one with the same host is listed.
     */
    public boolean AddHanvonServer(HanvonServerControlThread hanvonServer)
    {
    	boolean result = false;
    	
    	if(GetHanvonServer(hanvonServer))
    	{
	    	try
	    	{
	    		hanvonServerList.add(hanvonServer);
	    		result = true;
	    	}
	    	catch(Exception e)
	    	{
	    		result = false;
	    	}
    	}
    	
    	return result;
    }
    
    /**
     * setDone(false) on the server thread, then removal from the list by equality.
     */
    public boolean RemoveHanvonServer(HanvonServerControlThread hanvonServer)
    {
    	boolean result = false;
    	
    	try
    	{
    		hanvonServer.setDone(false);
    		hanvonServerList.remove(hanvonServer);
    		result = true;
    	}
    	catch(Exception e)
    	{
    		result = false;
    	}
    	
    	return result;
    }
    
    /**
     * Lookup by trimmed client ID over the online Hanvon clients; true means the ID is not online.
     */
    public boolean GetHanvonClientList(String hanvonClient)
    {
    	boolean result = true;
		
    	for(int i=0; i<hanvonClientList.size(); i++)
		{
			String tmp = hanvonClientList.get(i).getClientID();
			
			if(!StringUtil.isEmpty(tmp))
			{
				if(tmp.equals(hanvonClient.trim()))
				{
					result = false;
					break;
				}
			}
		}
    	
    	return result;
    }
    
    /**
     * Duplicate test by raw client ID, used before adding a client record.
     */
    public boolean GetHanvonClient(HanvonClientOnline hanvonClientNew)
    {
    	boolean result = true;
    	
    	for(int i=0; i<hanvonClientList.size(); i++)
		{
    		HanvonClientOnline hanvonClient = hanvonClientList.get(i);
			
			String tmp = hanvonClient.getClientID();
			
			if(!StringUtil.isEmpty(tmp))
			{
				if(tmp.equals(hanvonClientNew.getClientID()))
				{
					result = false;
					break;
				}
			}
		}
    	
    	return result;
    }
    
    /**
     * Adds a client record unless one with the same client ID is already online.
     */
    public boolean AddHanvonClient1(HanvonClientOnline hanvonClient)
    {
    	boolean result = false;
    	
    	if(GetHanvonClient(hanvonClient))
    	{
	    	try
	    	{
	    		hanvonClientList.add(hanvonClient);
	    		result = true;
	    	}
	    	catch(Exception e)
	    	{
	    		result = false;
	    	}
    	}
    	
    	return result;
    }
    
    /**
     * Plain removal by equality with no setDone call; the record's hardware status and table row
     * are left to the caller, as CheckStatusHanvonClient does.
     */
    public boolean RemoveHanvonClient(HanvonClientOnline hanvonClient)
    {
    	boolean result = false;
    	
    	try
    	{
    		hanvonClientList.remove(hanvonClient);
    		result = true;
    	}
    	catch(Exception e)
    	{
    		result = false;
    	}
    	
    	return result;
    }
    
    /**
     * Marks each client as disconnected: a hardware status record is queued, a DISCONNECTED line
     * is logged, and its table row is set to "0". The list is cleared only at the end. The count
     * shown therefore subtracts the clients already handled: with 3 TAFF and 2 Hanvon online, the
     * lines read 4 then 3.
     */
    public void ClearHanvonClientList()
    {
		for(int i=0; i<hanvonClientList.size(); i++)
		{
			HanvonClientOnline hanvonClient = hanvonClientList.get(i);
			String client = hanvonClient.getClientID();
			String sn = hanvonClient.getClientSN();
			
			setHardwareConnection(sn, false, "");
			
			ShowTAFFConnection("DISCONNECTED ==> "+client+"  ,  Count Connection = "+(getCountClient()-(i+1))+UpdateStatusConnectionTable(client, "0"));
		}
		
		hanvonClientList.clear();
    }
    
    /**
     * Returns a comma-separated list of the client IDs dropped for timing out, or "" if none. A
     * client with no connect time is removed silently. A client whose connect time is more than
     * hanvonTimeCheckStatus behind now is removed, its hardware status is set to offline, and its
     * table row is set to "0".
     */
    public String CheckStatusHanvonClient()
    {
    	String result = "";
    	
		for(int i=0; i<hanvonClientList.size(); i++)
		{
			HanvonClientOnline hanvonClient = hanvonClientList.get(i);
			String client = hanvonClient.getClientID();
			
			String time = hanvonClient.getTimeConnect();
			if(StringUtil.isEmpty(time))
			{
				RemoveHanvonClient(hanvonClient);
				i--; // the next client moved into this index
			}
			else
			{
				String timeCur = DatetimeUtil.getCurrentDateTime();
				int timeDif = DatetimeUtil.checkTimeDiff(time, timeCur);
				
				if(timeDif > LabelUtil.hanvonTimeCheckStatus)
				{
					// Builds "A", then "A,B", so there is no leading comma.
					if(StringUtil.isEmpty(result))
						result += client;
					else
						result += ","+client;
					
					RemoveHanvonClient(hanvonClient);
					i--; // the next client moved into this index
					// The serial is read from the record already removed from the list; the local
					// reference stays valid after removal.
					String sn = hanvonClient.getClientSN();
					
					setHardwareConnection(sn, false, "");
					
					// The count is read after removal, so it already excludes this client.
					ShowTAFFConnection("DISCONNECTED ==> "+client+"  ,  Count Connection = "+getCountClient()+UpdateStatusConnectionTable(client, "0"));
				}
			}
		}
		
		return result;
    }
    
    /**
     * Decides what a polling device is asked to do. It returns 1 (set date and time) for a device
     * not yet in the list or one whose last set-date is at least hanvonTimeSetDatetime old. It
     * returns 2 (get info) when only the get-info interval has passed. Otherwise it returns 0. For
     * example, a known device whose set-date time is recent but whose info time is stale gets 2,
     * and both its info and connect times become now.
     */
    public int CheckRequestTimeClientList(String ip, String sn)
    {
    	int result = 0;
    	boolean ckAdd = true;
    	
    	String timeCur = "";
    	// The device's serial is mapped to its client ID through the database, so list entries are
    	// keyed by that ID rather than by serial.
    	String client = getClientBySerial(sn);
    	if(client != null)
    	{
			for(int i=0; i<hanvonClientList.size(); i++)
			{
				try
				{
					HanvonClientOnline hanvonClient = hanvonClientList.get(i);
					String clientID = hanvonClient.getClientID();
					
					if(client.equals(clientID))
					{
						// Found, so no new record is made. Only the connect time is refreshed
						// here, together with whichever check fires; a poll returning 0 leaves the
						// connect time unchanged for CheckStatusHanvonClient.
						ckAdd = false;
						
						timeCur = DatetimeUtil.getCurrentDateTime();
						int timeDif = DatetimeUtil.checkTimeDiff(hanvonClient.getTimeSetDate(), timeCur);
						if(timeDif >= LabelUtil.hanvonTimeSetDatetime)
						{
							result = 1; // Set Date Time
							
							hanvonClient.setTimeSetDate(timeCur);
							hanvonClient.setTimeConnect(timeCur);
							
							hanvonClientList.set(i, hanvonClient);
							
							break;
						}
						else
						{
							timeDif = DatetimeUtil.checkTimeDiff(hanvonClient.getTimeGetInfo(), timeCur);
							if(timeDif >= LabelUtil.hanvonTimeGetInfo)
							{
								result = 2; // Get Device Information
								
								hanvonClient.setTimeGetInfo(timeCur);
								hanvonClient.setTimeConnect(timeCur);
								
								hanvonClientList.set(i, hanvonClient);
							}
						}

						// Stops at the first record with this ID whether or not a command was
						// chosen.
						break;
					}
				}
				catch(Exception e)
				{
					
				}
			}
    	}
		
		// A new device starts with all three timestamps set to now and is told to set its clock at
		// once.
		if(ckAdd)
		{
			result = 1; // Set Date Time
			timeCur = DatetimeUtil.getCurrentDateTime();
			
			HanvonClientOnline hanvonClient = new HanvonClientOnline();
			hanvonClient.setClientID(client);
			hanvonClient.setClientIP(ip);
			hanvonClient.setClientSN(sn);
			hanvonClient.setTimeSetDate(timeCur);
			hanvonClient.setTimeGetInfo(timeCur);
			hanvonClient.setTimeConnect(timeCur);
			
			hanvonClientList.add(hanvonClient);
			
			ShowTAFFConnection("NEW_CONNECTION ==> "+client+"  ,  Count Connection = "+getCountClient()+UpdateStatusConnectionTable(client, "1"));
		}
		else
		{
			// For a known device, the table row is set back to "1" only when a command was chosen.
			if(result != 0)
				UpdateStatusConnectionTable(client, "1");
		}
			
		return result;
    }
    
    /**
     * Looks up the client ID stored for the trimmed serial; an empty lookup result falls back to
     * the serial exactly as passed in.
     */
    public String getClientBySerial(String sn)
    {
    	String result = sn;
    	
    	result = getSqLite().getTAFFIDBySerial(sn.trim());
    	
    	if(result.equals(""))
    		result = sn;
    	
    	return result;
    }
    
    /**
     * Only when status posting is enabled and a serial is given: builds the connection JSON from
     * status and employee, wraps it with the serial, and stores it in SQLite when the wrapper is
     * non-null. Returns that JSON, or "" when skipped.
     */
    public String setHardwareConnection(String sn, boolean status, String real_employee)
    {
    	String result = "";
    	
    	if(fileIO.isPostStatusOnline() && !StringUtil.isEmpty(sn))
    	{
    		result = JSonUtil.getHardwareConnectionToJson(status, real_employee);
    		HardwareConnectionObj hwConnection = new HardwareConnectionObj().getDataHardwareConnectionObj(sn, result);
    		
    		if(hwConnection != null)
    			sqLite.insertHardwareConnection(hwConnection);
    	}
    	
    	return result;
    }
    
    /**
     * Total online devices: TAFF sessions plus Hanvon clients. For example, 3 TAFF identifiers and
     * 2 Hanvon records give 5.
     */
    public int getCountClient()
    {
    	return (getCountTAFF()+getCountHanvon());
    }
    
    /**
     * Returns the length of the session manager's online identifier array, or 0 when the manager
     * or array is missing or empty.
     */
    public int getCountTAFF()
    {
    	int result = 0;
    	
    	try
    	{
    		if((servM.getSsMU() != null) && ((servM.getSsMU().getOnlineClientIdentifierArray() != null) && (servM.getSsMU().getOnlineClientIdentifierArray().length > 0)))
				result = servM.getSsMU().getOnlineClientIdentifierArray().length;
    	}
    	catch(Exception e)
    	{
    		// On an exception, the message is tried as a number and used as the count when it
    		// parses; otherwise the count stays 0. The message is also logged to the connection
    		// panel in either case.
    		try
    		{
    			result = Integer.parseInt(e.getMessage());
    		}
    		catch(Exception e1)
    		{
    			
    		}
    		ShowTAFFConnection("event exception "+e.getMessage());
    	}
    	
    	return result;
    }
    
    /**
     * Counts only the in-memory Hanvon records, including any that have timed out but have not yet
     * been swept by CheckStatusHanvonClient.
     */
    public int getCountHanvon()
    {
    	return hanvonClientList.size();
    }

	public SQLiteManager getSqLite()
	{
		return sqLite;
	}

	public void setSqLite(SQLiteManager sqLite)
	{
		this.sqLite = sqLite;
	}
	
}
