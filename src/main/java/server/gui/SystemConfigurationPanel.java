/*
 * Swing panel that shows the server's system settings, loads them from an INI file through
 * SystemConfigToINI, and writes edits back when the user connects. The constructor builds every
 * section with the Create* methods, then SetObjToGUI fills the controls from the stored settings.
 * SetValueToObj reads the controls back into a SystemSetupInfo, which CheckDataToChange compares
 * with the stored copy. A single button switches between Connect (command "1") and Disconnect
 * (command "0"); ChangeControl swaps it and SetEnabledDefault locks or unlocks the inputs to
 * match. Pending changes open a confirm dialog that routes to SaveValueAction, NoAction or
 * CancelAction, and the shared canConnect flag tells the connect path whether to go on.
 */
package server.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.ServerManagement;
import server.file.FileIOManager;
import server.file.INIFileManager;
import server.file.SystemConfigToINI;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.gui.utility.WaitForConnecting;
import server.obj.SystemSetupInfo;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.util.ColorUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.InetAddrUtil;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ComponentTitledBorder;
import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.comboboxUI.MyComboBox;
import utility.fieldUI.JPasswordFieldBorder;
import utility.fieldUI.JTextFieldBorder;
import utility.fieldUI.MyComboboxCustom;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.plain.JTextFieldLimit;

/**
 * The panel is its own ActionListener for the Connect/Disconnect button built in
 * CreateButtonConnectSetup, so every click lands in actionPerformed with the command string set
 * there.
 */
public class SystemConfigurationPanel extends PanelBasicClose implements ActionListener {
	//data input
	private GuiCenter guiCenter = null;
	/**
	 * Supplies the configured server address used to build the IP list, and the default Hanvon
	 * port numbers that SaveValueAction writes into empty port fields before validating.
	 */
	private FileIOManager fileIO = null;
	/**
	 * When this is null, both button cases in actionPerformed and the isConnect method do nothing,
	 * and isConnect returns false.
	 */
	private ServerManagement servM = null;
	//-----------------------------------------------------------------------------------
	//dialog
	private JFrame frame = null;
	//-----------------------------------------------------------------------------------
	//program file
	private SystemConfigToINI sysConfigToINI = null;
	//-----------------------------------------------------------------------------------
	//panel
	private static Border emptyBorder = new EmptyBorder(0,0,0,0);
	//-----------------------------------------------------------------------------------
	//tab system setup
	private MyComboBox cbSeverIPAddr = null;
	/**
	 * Every checkbox in this group is stored as a "1" or "0" string in SystemSetupInfo:
	 * checkObjString turns the stored string into a checked state and checkObjIsSelected turns it
	 * back.
	 */
	private JCheckBox chkActiveTAFFPortOnline = null; 
	private JCheckBox chkActiveTAFFPortCommunicate = null; 
	private JTextFieldBorder txtTAFFPortCommunicate = null;
	private JCheckBox chkUseRefId = null; 
	private JCheckBox chkUseSerial = null; 
	private JCheckBox chkDeleteLog = null; 
	private JTextFieldBorder txtDayKeepLog = null;
	private JCheckBox chkMinimizeApp = null; 
	private JCheckBox chkResetApp = null; 
	/**
	 * Hour and minute halves of the two reset times. SetObjToGUI splits a stored HH:MM value into
	 * them, and SetValueToObj joins them back with a colon.
	 */
	private JTextFieldBorder txtResetTimeHH1 = null;
	private JTextFieldBorder txtResetTimeMM1 = null;
	private JTextFieldBorder txtResetTimeHH2 = null;
	private JTextFieldBorder txtResetTimeMM2 = null;
	//package
	private JTextFieldBorder txtBranchCode = null;
	/**
	 * The choices come from the location IDs that the SQLite helper on guiCenter returns.
	 * SetValueToObj stores the selection as the branch code.
	 */
	private MyComboboxCustom cbBranchCode = null;
	private JCheckBox chkAPILocalServer = null;
	private JTextFieldBorder txtAPIURL = null;
	/**
	 * Password-style field for the API access token. ChkAPILocalListener fills it with a default
	 * only when it is blank, so a token the user typed is kept.
	 */
	private JPasswordFieldBorder txtToken = null;
	private JCheckBox chkGetTransaction = null; 
	private JCheckBox chkGetTransactionBranch = null; 
	private JCheckBox chkFilterTracking = null; 
	private JCheckBox chkFilterTrackingOnly = null; 
	private JCheckBox chkFilterTAStatus = null; 
	private JCheckBox chkFilterTAStatusSuccess = null; 
	private JTextFieldBorder txtTAFFID = null;
	private JTextFieldBorder txtGetLimit = null;
	/**
	 * Four hour/minute pairs for the get-transaction schedule. A pair becomes an HH:MM value only
	 * when at least one of its halves holds text.
	 */
	private JTextFieldBorder txtGetTimeHH1 = null;
	private JTextFieldBorder txtGetTimeMM1 = null;
	private JTextFieldBorder txtGetTimeHH2 = null;
	private JTextFieldBorder txtGetTimeMM2 = null;
	private JTextFieldBorder txtGetTimeHH3 = null;
	private JTextFieldBorder txtGetTimeMM3 = null;
	private JTextFieldBorder txtGetTimeHH4 = null;
	private JTextFieldBorder txtGetTimeMM4 = null;
	private JCheckBox chkPostTransaction = null; 
	private JCheckBox chkPostStatusOnline = null; 
	private JCheckBox chkPostEnrollEmployee = null; 
	private JCheckBox chkSyncJobToDevice = null; 
	private JCheckBox chkSyncJobOverdue = null; 
	private JTextFieldBorder txtDayJobOverdue = null;
	private JCheckBox chkActivePortOnline = null; 
	private JCheckBox chkActivePortCommunicate = null; 
	/**
	 * Hanvon port fields. If one is empty when the user confirms a save, SaveValueAction refills
	 * it from fileIO, so these never reach the INI file blank through that path.
	 */
	private JTextFieldBorder txtHanvonPortOnline = null;
	private JTextFieldBorder txtHanvonPortCommunicate = null;
	//-----------------------------------------------------------------------------------
	//button control
	private ButtonCenter btControl = null;
	/**
	 * Holds the confirm dialog that is currently open, so the Save, No, Cancel and Disconnect
	 * actions can hide and dispose it. Each new dialog replaces the reference.
	 */
	private JDialog dlgConfirmControl = null;
	/**
	 * Empty after CreateBody. ChangeControl clears it and adds the Connect or Disconnect button.
	 */
	private JPanel buttonPanel = null;
	//-----------------------------------------------------------------------------------
	//varible holder
	private boolean ckRefId = false;
	private boolean ckSerial = false;
	/**
	 * Reset to true on every button click, then set to false by CancelAction or by a failed
	 * validation in SaveValueAction. Case 1 of actionPerformed reads it to decide whether to start
	 * connecting.
	 */
	private boolean canConnect = true;
	//-----------------------------------------------------------------------------------
	//LOGGER
	private Logger log = null;
	//-----------------------------------------------------------------------------------
	public SystemConfigurationPanel(GuiCenter guiCenter, FileIOManager fileIO, INIFileManager iniFile, ServerManagement servM){
		super(LabelUtil.menuSystemConfig, Color.WHITE, FontUtil.fontBOLD14, emptyBorder, null,10,"close-box-red.png",null,null,null,guiCenter);
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.servM = servM;
		// Cached for the dialogs. showDialogboxConfirmControl fetches it again if it is still
		// null.
		frame = guiCenter.getFrame();
		// Must exist before SetObjToGUI below, which reads the stored settings through it.
		sysConfigToINI = new SystemConfigToINI(iniFile);
		//=========================================================================================
		add(CreateBody(), BorderLayout.CENTER);
		SetObjToGUI();
		// Assigned last because only the button and dialog handlers use it, and those cannot run
		// before construction ends.
		log = LogManager.getLogger(this.getClass().getName());
	}
	/**
	 * Nests the sections in BorderLayouts. The API section sits on the west of the page. On the
	 * east, the software and application sections sit above the server, TAFF and Hanvon sections.
	 * The page goes into a shadow-bordered panel, the button strip sits below it, and the intro
	 * header sits on top.
	 */
	private JComponent CreateBody(){
		
		//intro scrren packet
		JPanel introPanel = new PanelTitleInner("network-server.png",LabelUtil.menuSystemConfig, FontUtil.fontBOLD16, LabelUtil.lb_desc_system_setup, FontUtil.fontNormal14);
		//=========================================================================================
		//set screen tab
		JPanel innerPanel11 = new JPanel(new BorderLayout());
		innerPanel11.setBackground(Color.WHITE);
		// The whole masterTime API section goes in as one component and takes the left column.
		innerPanel11.add(CreateSoftware3rdPartySetup(), BorderLayout.CENTER);
		JPanel innerPanel21 = new JPanel(new BorderLayout());
		innerPanel21.setBackground(Color.WHITE);
		innerPanel21.add(CreateSoftwareSetup(), BorderLayout.CENTER);
		// The reset-application box sits directly under the software options.
		innerPanel21.add(CreateApplicationSetup(), BorderLayout.SOUTH);
		JPanel innerPanel22 = new JPanel(new BorderLayout());
		innerPanel22.setBackground(Color.WHITE);
		innerPanel22.add(CreateServerSetup(), BorderLayout.NORTH);
		innerPanel22.add(CreateTAFFServerSetup(), BorderLayout.CENTER);
		innerPanel22.add(CreateHanvonServerSetup(), BorderLayout.SOUTH);
		JPanel innerPanel12 = new JPanel(new BorderLayout());
		innerPanel12.setBackground(Color.WHITE);
		innerPanel12.add(innerPanel21, BorderLayout.CENTER);
		innerPanel12.add(innerPanel22, BorderLayout.SOUTH);
		JPanel pagePanel1 = new JPanel(new BorderLayout());
		pagePanel1.setBorder(new EmptyBorder(5, 10, 10, 10));
		pagePanel1.setBackground(Color.WHITE);
		pagePanel1.add(innerPanel11, BorderLayout.WEST);
		pagePanel1.add(innerPanel12, BorderLayout.EAST);
		//=========================================================================================
		JTabbedPane mainTab = new JTabbedPane(SwingConstants.TOP);
		mainTab.setFont(FontUtil.fontNormal14);
		mainTab.addTab("Software 3rd Party & Other", null, pagePanel1, "Software 3rd Party & Other");
		//-----------------------------------------------------------------------------------------
		//combine tab
		JPanel outPanel = new JPanel(new BorderLayout());
        outPanel.setBorder(new ShadowBorder());
        // Only the width counts here. outlinePanel sits in the west slot of panelBody, and
        // BorderLayout gives that slot its preferred width while stretching its height. So the
        // body is LabelUtil.appWidth minus 30 pixels wide.
        outPanel.setPreferredSize(new Dimension(LabelUtil.appWidth-30, 0));
        outPanel.setBackground(Color.WHITE);
        outPanel.add(pagePanel1, BorderLayout.CENTER);
		//=========================================================================================
		//button panel
		buttonPanel = new JPanel(new BorderLayout());
		
		//=========================================================================================
		JPanel outlinePanel = new JPanel(new BorderLayout());
		outlinePanel.setBorder(new EmptyBorder(5, 5, 5, 0));
		outlinePanel.add(outPanel, BorderLayout.CENTER);
		// The button strip sits under the settings page, and ChangeControl fills it later.
		outlinePanel.add(buttonPanel,BorderLayout.PAGE_END);
		//=========================================================================================
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.add(introPanel, BorderLayout.PAGE_START);
		// BEFORE_LINE_BEGINS is the west slot in a left-to-right layout, so the body keeps its
		// preferred width instead of spreading across the panel.
		panelBody.add(outlinePanel,BorderLayout.BEFORE_LINE_BEGINS);
		
		return panelBody;
	}
	//#########################################################################################################################################
	private JComponent CreateServerSetup(){
		//@	ComboBox Server IP Address
		String[] listIPAddr = InetAddrUtil.listIpAddress(fileIO.getServerIPAddr());
		cbSeverIPAddr = new MyComboBox(listIPAddr,URLUtil.createImageIcon(getClass(), "arrow-black.gif", true),FontUtil.fontNormal14);
		//@ packet txt
		JPanel txtServerPanel = new JPanel(new SpringLayout());
		txtServerPanel.setBackground(Color.WHITE);
		txtServerPanel.add(new MyLabelUI("Server IP Address:", FontUtil.fontNormal14));
		txtServerPanel.add(cbSeverIPAddr);
		SpringUtilities.makeGridColRow(txtServerPanel,1,2,0,0,15,2,0,0,20,205); //rMax use for center alignment all component
//=================================================	Header
		JLabel labelHRTitle = new JLabel(" Server Setup "); 
		labelHRTitle.setForeground(Color.BLUE);
		//=========================================================================================
		//@ package panel  label ,textbox and check box
        JPanel serverPanel = new JPanel(new SpringLayout());
        serverPanel.setBackground(Color.WHITE);
        // The blue label passed in is drawn as the box heading, with the same white background as
        // the panel.
        serverPanel.setBorder(new ComponentTitledBorder(labelHRTitle,serverPanel, FontUtil.fontBOLD14 ,serverPanel.getBackground(),5));
        serverPanel.add(txtServerPanel);
		// One cell holds the whole label-and-combo row.
		SpringUtilities.makeCompactGrid(serverPanel,1,1,13,20,0,0); //outsider maxX Y mean assume call canvas
		return serverPanel;
	}
	//=============================================================================================================================================
	private JComponent CreateTAFFServerSetup(){
		//@ check Online One
		chkActiveTAFFPortOnline = new JCheckBox();
		chkActiveTAFFPortOnline.setBackground(Color.WHITE);
		JPanel cbOnlinePanel = new JPanel(new SpringLayout());
		cbOnlinePanel.setBackground(Color.WHITE);
		cbOnlinePanel.add(chkActiveTAFFPortOnline);
		cbOnlinePanel.add(new MyLabelUI("Active Port Online:", SwingConstants.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(cbOnlinePanel,1,2,-4,0,0,0,0,0,20);
		//@ check communicate
		chkActiveTAFFPortCommunicate = new JCheckBox();
		chkActiveTAFFPortCommunicate.setBackground(Color.WHITE);
		JPanel cbCommunicatePanel = new JPanel(new SpringLayout());
		cbCommunicatePanel.setBackground(Color.WHITE);
		cbCommunicatePanel.add(chkActiveTAFFPortCommunicate);
		cbCommunicatePanel.add(new MyLabelUI("Active Port Communicate:", SwingConstants.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(cbCommunicatePanel,1,2,-4,0,0,0,0,0,20);
//=================================================	Textbox Program Use Communication
		txtTAFFPortCommunicate = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtTAFFPortCommunicate.setDocument(new JTextFieldLimit(5,1));
		//@ packet txt
		JPanel txtServerPanel = new JPanel(new SpringLayout());
		txtServerPanel.setBackground(Color.WHITE);
		txtServerPanel.add(cbOnlinePanel);
		txtServerPanel.add(new MyLabelUI(""));
		txtServerPanel.add(new MyLabelUI("Port Communicate:", SwingConstants.RIGHT, FontUtil.fontNormal14));
		txtServerPanel.add(txtTAFFPortCommunicate);
		// The 2×2 grid takes four cells in order: online checkbox row, blank filler, port label,
		// port field.
		SpringUtilities.makeGridColRow(txtServerPanel,2,2,0,0,15,2,0,0,20,100); //rMax use for center alignment all component
//=================================================	Header
		JLabel labelHRTitle = new JLabel(" TAFF Server Setup "); 
		labelHRTitle.setForeground(Color.BLUE);
		//=========================================================================================
		//@ package panel  label ,textbox and check box
        JPanel serverPanel = new JPanel(new SpringLayout());
        serverPanel.setBackground(Color.WHITE);
        serverPanel.setBorder(new ComponentTitledBorder(labelHRTitle,serverPanel, FontUtil.fontBOLD14 ,serverPanel.getBackground(),5));
        serverPanel.add(txtServerPanel);
		SpringUtilities.makeCompactGrid(serverPanel,1,1,13,20,0,0); //outsider maxX Y mean assume call canvas
		//=========================================================================================
		//@ white space
		JPanel blankPanel = new JPanel(new SpringLayout());
	
		return blankPanel;
	}
	//=============================================================================================================================================
	private JComponent CreateHanvonServerSetup(){
		//@ check Online One
		chkActivePortOnline = new JCheckBox();
		chkActivePortOnline.setBackground(Color.WHITE);
		JPanel cbOnlinePanel = new JPanel(new SpringLayout());
		cbOnlinePanel.setBackground(Color.WHITE);
		cbOnlinePanel.add(chkActivePortOnline);
		cbOnlinePanel.add(new MyLabelUI("Active Port Online:", SwingConstants.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(cbOnlinePanel,1,2,-4,0,0,0,0,0,20);
		//@ check communicate
		chkActivePortCommunicate = new JCheckBox();
		chkActivePortCommunicate.setBackground(Color.WHITE);
		JPanel cbCommunicatePanel = new JPanel(new SpringLayout());
		cbCommunicatePanel.setBackground(Color.WHITE);
		cbCommunicatePanel.add(chkActivePortCommunicate);
		cbCommunicatePanel.add(new MyLabelUI("Active Port Communicate:", SwingConstants.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(cbCommunicatePanel,1,2,-4,0,0,0,0,0,20);
//=================================================	Textbox Program Use Online and Communication
		txtHanvonPortOnline = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtHanvonPortOnline.setDocument(new JTextFieldLimit(5,1));
		txtHanvonPortCommunicate = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtHanvonPortCommunicate.setDocument(new JTextFieldLimit(5,1));
		//=========================================================================================
		//@ packet txt
		JPanel txtServerPanel = new JPanel(new SpringLayout());
		txtServerPanel.setBackground(Color.WHITE);
		txtServerPanel.add(cbOnlinePanel);
		txtServerPanel.add(txtHanvonPortOnline);
		txtServerPanel.add(cbCommunicatePanel);
		txtServerPanel.add(txtHanvonPortCommunicate);
		// The cells are added row by row, so each checkbox row lines up with the port field it
		// controls.
		SpringUtilities.makeGridColRow(txtServerPanel,2,2,0,0,15,2,0,0,20,100); //rMax use for center alignment all component
//=================================================	Header
		JLabel labelHRTitle = new JLabel(" Hanvon Server Setup "); 
		labelHRTitle.setForeground(Color.BLUE);
		//=========================================================================================
		//@ package panel  label ,textbox and check box
        JPanel serverPanel = new JPanel(new SpringLayout());
        serverPanel.setBackground(Color.WHITE);
        serverPanel.setBorder(new ComponentTitledBorder(labelHRTitle,serverPanel, FontUtil.fontBOLD14 ,serverPanel.getBackground(),5));
        serverPanel.add(txtServerPanel);
		SpringUtilities.makeCompactGrid(serverPanel,1,1,13,20,0,0); //outsider maxX Y mean assume call canvas
		return serverPanel;
	}
	//=============================================================================================================================================
	private JComponent CreateSoftwareSetup(){
		//@ check Use Reference ID and Serial No.
		chkUseRefId = new JCheckBox();
		chkUseRefId.setBackground(Color.WHITE);
		chkUseSerial = new JCheckBox();
		chkUseSerial.setBackground(Color.WHITE);
		JPanel cbCheckUsePanel = new JPanel(new SpringLayout());
		cbCheckUsePanel.setBackground(Color.WHITE);
		cbCheckUsePanel.add(chkUseRefId);
		cbCheckUsePanel.add(new MyLabelUI("Use Reference ID. for transaction file output", SwingConstants.LEFT, FontUtil.fontNormal14));
		cbCheckUsePanel.add(chkUseSerial);
		cbCheckUsePanel.add(new MyLabelUI("Change Serial No. to IDCard for transaction file output", SwingConstants.LEFT, FontUtil.fontNormal14));
		// Two rows of checkbox and label, added row by row to match the 2×2 grid.
		SpringUtilities.makeGridRow(cbCheckUsePanel,2,2,-4,0,0,0,0,0,20);
		//=========================================================================================
		//@ check Delete Log Older than
		chkDeleteLog = new JCheckBox();
		chkDeleteLog.setBackground(Color.WHITE);
		JPanel cbDeleteLogPanel = new JPanel(new SpringLayout());
		cbDeleteLogPanel.setBackground(Color.WHITE);
		cbDeleteLogPanel.add(chkDeleteLog);
		cbDeleteLogPanel.add(new MyLabelUI("Delete Log files older than:", SwingConstants.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(cbDeleteLogPanel,1,2,-4,0,0,0,0,0,20);
//=================================================	Textbox Number Day Keep Log File
		txtDayKeepLog = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtDayKeepLog.setDocument(new JTextFieldLimit(3,1));
		//=========================================================================================
		//@ packet txt
		JPanel txtLinePanel = new JPanel(new SpringLayout());
		txtLinePanel.setBackground(Color.WHITE);
		txtLinePanel.add(cbDeleteLogPanel);
		txtLinePanel.add(txtDayKeepLog);
		txtLinePanel.add(new MyLabelUI("Days.", SwingConstants.LEFT, FontUtil.fontNormal14));
		// Three cells in one row: the checkbox row, the day field, then the "Days." label.
		SpringUtilities.makeGridRow(txtLinePanel,1,3,0,0,15,0,0,30,20); //rMax use for center alignment all component
//=================================================	Header
		JLabel labelHRTitle = new JLabel(" Software Setup "); 
		labelHRTitle.setForeground(Color.BLUE);
		//=========================================================================================
		//@ package panel  label ,textbox and check box
        JPanel softwarePanel = new JPanel(new SpringLayout());
        softwarePanel.setBackground(Color.WHITE);
        softwarePanel.setBorder(new ComponentTitledBorder(labelHRTitle,softwarePanel, FontUtil.fontBOLD14 ,softwarePanel.getBackground(),5));
        softwarePanel.add(cbCheckUsePanel);
        softwarePanel.add(txtLinePanel);
		SpringUtilities.makeCompactGrid(softwarePanel,2,1,13,20,0,0); //outsider maxX Y mean assume call canvas
		return softwarePanel;
	}
	//=============================================================================================================================================
	private JComponent CreateApplicationSetup(){
		//@ check Minimize Application
		chkMinimizeApp = new JCheckBox();
		chkMinimizeApp.setBackground(Color.WHITE);
		JPanel cbMinimizePanel = new JPanel(new SpringLayout());
		cbMinimizePanel.setBackground(Color.WHITE);
		cbMinimizePanel.add(chkMinimizeApp);
		cbMinimizePanel.add(new MyLabelUI("Minimize application on runtime not use bat file", SwingConstants.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(cbMinimizePanel,1,2,-4,0,0,0,0,0,20);
		//=========================================================================================
		//@ packet txt
		JPanel cbCheckUsePanel = new JPanel(new SpringLayout());
		cbCheckUsePanel.setBackground(Color.WHITE);
		cbCheckUsePanel.add(cbMinimizePanel);
		SpringUtilities.makeGridRow(cbCheckUsePanel,1,1,0,0,0,0,0,0,20); //rMax use for center alignment all component
//=================================================	Header
		chkResetApp = new JCheckBox("Reset Application");
		chkResetApp.setBackground(Color.WHITE);
		chkResetApp.setForeground(Color.BLUE);
//=================================================	Textbox Time Reset Application
		txtResetTimeHH1 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtResetTimeHH1.setDocument(new JTextFieldLimit(2,1));
		txtResetTimeMM1 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtResetTimeMM1.setDocument(new JTextFieldLimit(2,1));
		//=========================================================================================
		//@ packet txt
		JPanel resetTime1Panel = new JPanel(new SpringLayout());
		resetTime1Panel.setBackground(Color.WHITE);
		resetTime1Panel.add(new MyLabelUI("Time1:", FontUtil.fontNormal14));
		resetTime1Panel.add(new MyLabelUI(" "));
		resetTime1Panel.add(txtResetTimeHH1);
		resetTime1Panel.add(new MyLabelUI(":", Font.PLAIN, FontUtil.fontBOLD14));
		resetTime1Panel.add(txtResetTimeMM1);
		// Five cells per row: label, spacer, hour, colon, minute.
		SpringUtilities.makeCompactGridTime(resetTime1Panel,1,5,0,0,2,2,0,20,10,45); //outsider maxX Y mean assume call canvas
//=================================================	Textbox Time Reset Application
		txtResetTimeHH2 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtResetTimeHH2.setDocument(new JTextFieldLimit(2,1));
		txtResetTimeMM2 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtResetTimeMM2.setDocument(new JTextFieldLimit(2,1));
		//=========================================================================================
		//@ packet txt
		JPanel resetTime2Panel = new JPanel(new SpringLayout());
		resetTime2Panel.setBackground(Color.WHITE);
		resetTime2Panel.add(new MyLabelUI("Time2:", FontUtil.fontNormal14));
		resetTime2Panel.add(new MyLabelUI(" "));
		resetTime2Panel.add(txtResetTimeHH2);
		resetTime2Panel.add(new MyLabelUI(":", Font.PLAIN, FontUtil.fontBOLD14));
		resetTime2Panel.add(txtResetTimeMM2);
		SpringUtilities.makeCompactGridTime(resetTime2Panel,1,5,0,0,2,2,0,20,10,45); //outsider maxX Y mean assume call canvas
		//=========================================================================================
		//@ packet txt
		JPanel configTimePanel = new JPanel(new SpringLayout());
		configTimePanel.setBackground(Color.WHITE);
		configTimePanel.add(resetTime1Panel);
		configTimePanel.add(resetTime2Panel);
		// The two time rows sit side by side in one row of the grid.
		SpringUtilities.makeCompactGrid(configTimePanel,1,2,0,4,10,0); //outsider maxX Y mean assume call canvas
        //=========================================================================================
		//@ combine all packet
		JPanel resetSWPanel = new JPanel(new SpringLayout());
		resetSWPanel.setBackground(Color.WHITE);
		// The title component is chkResetApp itself rather than a plain label.
		resetSWPanel.setBorder(new ComponentTitledBorder(chkResetApp,resetSWPanel, FontUtil.fontBOLD14 ,resetSWPanel.getBackground(),5));
		resetSWPanel.add(configTimePanel);
		resetSWPanel.add(cbCheckUsePanel);
		// Two stacked cells: the time rows first, then the minimize option.
		SpringUtilities.makeCompactGrid(resetSWPanel,2,1,13,20,0,0); //outsider maxX Y mean assume call canvas
		
		return resetSWPanel;
	}
	//=============================================================================================================================================
	private JComponent CreateSoftware3rdPartySetup(){
		String[] listLocationID = guiCenter.getSqLite().getDataIDLocation(false);
		cbBranchCode = new MyComboboxCustom(listLocationID,URLUtil.createImageIcon(getClass(), "arrow-black.gif", true) ,FontUtil.fontNormal14);
		txtBranchCode = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		chkAPILocalServer = new JCheckBox();
		chkAPILocalServer.setBackground(Color.WHITE);
		// ChkAPILocalListener checks for this exact command string before it reacts.
		chkAPILocalServer.setActionCommand("Local");
		chkAPILocalServer.addActionListener(ChkAPILocalListener);
		JPanel apiLocalPanel = new JPanel(new SpringLayout());
		apiLocalPanel.setBackground(Color.WHITE);
		apiLocalPanel.add(chkAPILocalServer);
		apiLocalPanel.add(new MyLabelUI("Local Server Mode", SwingConstants.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(apiLocalPanel,1,2,-4,0,0,0,0,0,20);
		//@ packet txt
		JPanel txtLinePanel = new JPanel(new SpringLayout());
		txtLinePanel.setBackground(Color.WHITE);
		txtLinePanel.add(cbBranchCode);
		txtLinePanel.add(new MyLabelUI("        "));
		txtLinePanel.add(apiLocalPanel);
		// Three cells in one row: combo, spacer label, local-mode checkbox.
		SpringUtilities.makeGridRow(txtLinePanel,1,3,0,0,0,0,0,0,20); //rMax use for center alignment all component
//=================================================	Textbox APIURL
		txtAPIURL = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtToken = new JPasswordFieldBorder(ColorUtil.colorBorderTxt);
		//=========================================================================================
		//@ packet txt
		JPanel txtAPIPanel = new JPanel(new SpringLayout());
		txtAPIPanel.setBackground(Color.WHITE);
		txtAPIPanel.add(new MyLabelUI("Branch Code:", FontUtil.fontNormal14));
		txtAPIPanel.add(txtLinePanel);
		txtAPIPanel.add(new MyLabelUI("API URL:", FontUtil.fontNormal14));
		txtAPIPanel.add(txtAPIURL);
		txtAPIPanel.add(new MyLabelUI("Token:", FontUtil.fontNormal14));
		txtAPIPanel.add(txtToken);
		// Three label/control rows: branch, API URL, token.
		SpringUtilities.makeGridColRow(txtAPIPanel,3,2,0,0,15,2,0,0,20,370); //rMax use for center alignment all component
//=================================================	Get Transaction
		//@ check
		chkGetTransactionBranch = new JCheckBox();
		chkGetTransactionBranch.setBackground(Color.WHITE);
		JPanel getBranchPanel = new JPanel(new SpringLayout());
		getBranchPanel.setBackground(Color.WHITE);
		getBranchPanel.add(chkGetTransactionBranch);
		getBranchPanel.add(new MyLabelUI("Get by specify branch code", SwingConstants.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(getBranchPanel,1,2,-4,0,0,0,0,0,20);
		//===============================================
		txtTAFFID = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		// TAFF ID is saved trimmed, with no range check in SaveValueAction.
		txtTAFFID.setDocument(new JTextFieldLimit(4,1));
		//@ packet txt
		JPanel taffGetPanel = new JPanel(new SpringLayout());
		taffGetPanel.setBackground(Color.WHITE);
		taffGetPanel.add(new MyLabelUI("TAFF ID:  ", FontUtil.fontNormal14));
		taffGetPanel.add(txtTAFFID);
		SpringUtilities.makeGridColRow(taffGetPanel,1,2,0,0,5,2,0,0,20,45); //rMax use for center alignment all component
		//===============================================
		txtGetLimit = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		// SaveValueAction requires the limit to be non-empty whenever Active Get Transaction is
		// ticked. The value is stored as text, not parsed.
		txtGetLimit.setDocument(new JTextFieldLimit(3,1));
		//@ packet txt
		JPanel limitGetPanel = new JPanel(new SpringLayout());
		limitGetPanel.setBackground(Color.WHITE);
		limitGetPanel.add(new MyLabelUI("Limit:  ", FontUtil.fontNormal14));
		limitGetPanel.add(txtGetLimit);
		SpringUtilities.makeGridColRow(limitGetPanel,1,2,10,0,5,2,0,0,20,45); //rMax use for center alignment all component
		//===============================================
		//@ package panel  label ,textbox and check box
		JPanel configGetPanel = new JPanel(new SpringLayout());
		configGetPanel.setBackground(Color.WHITE);
		configGetPanel.add(taffGetPanel);
		configGetPanel.add(limitGetPanel);
		configGetPanel.add(new MyLabelUI("Rec.", SwingConstants.LEFT, FontUtil.fontNormal14));
		// One row: TAFF ID cell, limit cell, then the "Rec." unit label.
		SpringUtilities.makeCompactGrid(configGetPanel,1,3,0,0,0,0); //outsider maxX Y mean assume call canvas
		//=========================================================================================
		//@ check option tracking
		chkFilterTracking = new JCheckBox("Filter Tracking");
		chkFilterTracking.setBackground(Color.WHITE);
		chkFilterTracking.setForeground(Color.BLUE);
		//===============================================
		//@ check option tracking
		chkFilterTrackingOnly = new JCheckBox("Transaction is tracking");
		chkFilterTrackingOnly.setBackground(Color.WHITE);
		chkFilterTrackingOnly.setFont(FontUtil.fontNormal14);
		//===============================================
		//@ package panel  label ,textbox and check box
		JPanel filterTrackingPanel = new JPanel(new SpringLayout());
		filterTrackingPanel.setBackground(Color.WHITE);
		filterTrackingPanel.setBorder(new ComponentTitledBorder(chkFilterTracking,filterTrackingPanel, FontUtil.fontBOLD14 ,filterTrackingPanel.getBackground(),5));
		filterTrackingPanel.add(chkFilterTrackingOnly);
		SpringUtilities.makeCompactGrid(filterTrackingPanel,1,1,8,20,0,0); //outsider maxX Y mean assume call canvas
		//=========================================================================================
		//@ check option TA status
		chkFilterTAStatus = new JCheckBox("Filter TA Status");
		chkFilterTAStatus.setBackground(Color.WHITE);
		chkFilterTAStatus.setForeground(Color.BLUE);
		//===============================================
		//@ check option TA status
		chkFilterTAStatusSuccess = new JCheckBox("Transaction is success");
		chkFilterTAStatusSuccess.setBackground(Color.WHITE);
		chkFilterTAStatusSuccess.setFont(FontUtil.fontNormal14);
		//===============================================
		//@ package panel  label ,textbox and check box
		JPanel filterTAStatusPanel = new JPanel(new SpringLayout());
		filterTAStatusPanel.setBackground(Color.WHITE);
		filterTAStatusPanel.setBorder(new ComponentTitledBorder(chkFilterTAStatus,filterTAStatusPanel, FontUtil.fontBOLD14 ,filterTAStatusPanel.getBackground(),5));
		filterTAStatusPanel.add(chkFilterTAStatusSuccess);
		SpringUtilities.makeCompactGrid(filterTAStatusPanel,1,1,8,20,0,0); //outsider maxX Y mean assume call canvas
		//=========================================================================================
		//@ check option
		chkGetTransaction = new JCheckBox("Active Get Transaction");
		chkGetTransaction.setBackground(Color.WHITE);
		chkGetTransaction.setForeground(Color.BLUE);
		//===============================================
		//@ txt
		txtGetTimeHH1 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtGetTimeHH1.setDocument(new JTextFieldLimit(2,1));
		txtGetTimeMM1 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtGetTimeMM1.setDocument(new JTextFieldLimit(2,1));
		//===============================================
		//@ txt
		txtGetTimeHH2 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtGetTimeHH2.setDocument(new JTextFieldLimit(2,1));
		txtGetTimeMM2 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtGetTimeMM2.setDocument(new JTextFieldLimit(2,1));
		//===============================================
		//@ txt
		txtGetTimeHH3 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtGetTimeHH3.setDocument(new JTextFieldLimit(2,1));
		txtGetTimeMM3 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtGetTimeMM3.setDocument(new JTextFieldLimit(2,1));
		//===============================================
		//@ txt
		txtGetTimeHH4 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtGetTimeHH4.setDocument(new JTextFieldLimit(2,1));
		txtGetTimeMM4 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtGetTimeMM4.setDocument(new JTextFieldLimit(2,1));
		//===============================================
		//@ packet txt
		JPanel timeGetPanel = new JPanel(new SpringLayout());
		timeGetPanel.setBackground(Color.WHITE);
		timeGetPanel.add(new MyLabelUI("Time1:    ", FontUtil.fontNormal14));
		timeGetPanel.add(txtGetTimeHH1);
		timeGetPanel.add(new MyLabelUI(":", Font.PLAIN, FontUtil.fontBOLD14));
		timeGetPanel.add(txtGetTimeMM1);
		timeGetPanel.add(new MyLabelUI("Time2:    ", FontUtil.fontNormal14));
		timeGetPanel.add(txtGetTimeHH2);
		timeGetPanel.add(new MyLabelUI(":", Font.PLAIN, FontUtil.fontBOLD14));
		timeGetPanel.add(txtGetTimeMM2);
		timeGetPanel.add(new MyLabelUI("Time3:    ", FontUtil.fontNormal14));
		timeGetPanel.add(txtGetTimeHH3);
		timeGetPanel.add(new MyLabelUI(":", Font.PLAIN, FontUtil.fontBOLD14));
		timeGetPanel.add(txtGetTimeMM3);
		timeGetPanel.add(new MyLabelUI("Time4:    ", FontUtil.fontNormal14));
		timeGetPanel.add(txtGetTimeHH4);
		timeGetPanel.add(new MyLabelUI(":", Font.PLAIN, FontUtil.fontBOLD14));
		timeGetPanel.add(txtGetTimeMM4);
		SpringUtilities.makeGridRow(timeGetPanel,4,4,0,0,5,2,0,25,20); //outsider maxX Y mean assume call canvas
		//=========================================================================================
		//@ package panel  label ,textbox and check box
		JPanel activeTimeGetPanel = new JPanel(new SpringLayout());
		activeTimeGetPanel.setBackground(Color.WHITE);
		activeTimeGetPanel.setBorder(new ComponentTitledBorder(chkGetTransaction,activeTimeGetPanel, FontUtil.fontBOLD14 ,activeTimeGetPanel.getBackground(),5));
		activeTimeGetPanel.add(timeGetPanel);
		// The schedule grid sits inside a box headed by the Active Get Transaction checkbox.
		SpringUtilities.makeGridColRow(activeTimeGetPanel,1,1,13,25,0,0,0,0,90,50); //outsider maxX Y mean assume call canvas
//=================================================	Header
		JLabel labelHGTitle = new JLabel(" Get Transaction From masterTime "); 
		labelHGTitle.setForeground(Color.BLUE);
		//=========================================================================================
		//@ package panel  label ,textbox and check box
		JPanel activeGetTransPanel = new JPanel(new SpringLayout());
		activeGetTransPanel.setBackground(Color.WHITE);
		activeGetTransPanel.setBorder(new ComponentTitledBorder(labelHGTitle,activeGetTransPanel, FontUtil.fontBOLD14 ,activeGetTransPanel.getBackground(),5));
		activeGetTransPanel.add(configGetPanel);
		activeGetTransPanel.add(filterTrackingPanel);
		activeGetTransPanel.add(filterTAStatusPanel);
		activeGetTransPanel.add(activeTimeGetPanel);
		SpringUtilities.makeCompactGrid(activeGetTransPanel,4,1,13,25,0,0); //outsider maxX Y mean assume call canvas
		//=========================================================================================
		//@ check option
		chkPostTransaction = new JCheckBox();
		chkPostTransaction.setBackground(Color.WHITE);
		chkPostStatusOnline = new JCheckBox();
		chkPostStatusOnline.setBackground(Color.WHITE);
		chkPostEnrollEmployee = new JCheckBox();
		chkPostEnrollEmployee.setBackground(Color.WHITE);
		//@ packet txt
		JPanel configPostPanel = new JPanel(new SpringLayout());
		configPostPanel.setBackground(Color.WHITE);
		configPostPanel.add(chkPostTransaction);
		configPostPanel.add(new MyLabelUI("Post Transaction", SwingConstants.LEFT, FontUtil.fontNormal14));
		configPostPanel.add(chkPostStatusOnline);
		configPostPanel.add(new MyLabelUI("Post Status Online", SwingConstants.LEFT, FontUtil.fontNormal14));
		configPostPanel.add(chkPostEnrollEmployee);
		configPostPanel.add(new MyLabelUI("Post Enroll Employee", SwingConstants.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(configPostPanel,3,2,-4,0,0,0,0,0,20);
		//=========================================================================================
//=================================================	Header
		JLabel labelPostTitle = new JLabel(" Active Post Data "); 
		labelPostTitle.setForeground(Color.BLUE);
		//@ package panel  label ,textbox and check box
		JPanel activePostPanel = new JPanel(new SpringLayout());
		activePostPanel.setBackground(Color.WHITE);
		activePostPanel.setBorder(new ComponentTitledBorder(labelPostTitle,activePostPanel, FontUtil.fontBOLD14 ,activePostPanel.getBackground(),5));
		activePostPanel.add(configPostPanel);
		SpringUtilities.makeCompactGrid(activePostPanel,1,1,13,20,0,5); //outsider maxX Y mean assume call canvas
		//=========================================================================================
		//@ check option
		chkSyncJobToDevice = new JCheckBox();
		chkSyncJobToDevice.setBackground(Color.WHITE);
		chkSyncJobOverdue = new JCheckBox();
		chkSyncJobOverdue.setBackground(Color.WHITE);
//=================================================	Textbox Delete Overdue Job
		txtDayJobOverdue = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtDayJobOverdue.setDocument(new JTextFieldLimit(3,1));
		//=========================================================================================
		//@ packet txt
		JPanel txtDayJobPanel = new JPanel(new SpringLayout());
		txtDayJobPanel.setBackground(Color.WHITE);
		txtDayJobPanel.add(txtDayJobOverdue);
		txtDayJobPanel.add(new MyLabelUI("Days.", SwingConstants.LEFT, FontUtil.fontNormal14));
		// The overdue-day field and its "Days." label share one row.
		SpringUtilities.makeGridRow(txtDayJobPanel,1,2,0,0,15,0,0,30,20); //rMax use for center alignment all component
		//=========================================================================================
		//@ package panel  label ,textbox and check box
		JPanel configSyncPanel = new JPanel(new SpringLayout());
		configSyncPanel.setBackground(Color.WHITE);
		configSyncPanel.add(chkSyncJobToDevice);
		configSyncPanel.add(new MyLabelUI("Sync job to devices", SwingConstants.LEFT, FontUtil.fontNormal14));
		configSyncPanel.add(chkSyncJobOverdue);
		configSyncPanel.add(new MyLabelUI("Job cancel overdue:", SwingConstants.LEFT, FontUtil.fontNormal14));
		configSyncPanel.add(new MyLabelUI(""));
		configSyncPanel.add(txtDayJobPanel);
		SpringUtilities.makeGridRow(configSyncPanel,3,2,-4,0,0,0,0,0,20);
		//=========================================================================================
//=================================================	Header
		JLabel labelSyncTitle = new JLabel(" Active Sync Job "); 
		labelSyncTitle.setForeground(Color.BLUE);
		//@ package panel  label ,textbox and check box
		JPanel activeSyncPanel = new JPanel(new SpringLayout());
		activeSyncPanel.setBackground(Color.WHITE);
		activeSyncPanel.setBorder(new ComponentTitledBorder(labelSyncTitle,activeSyncPanel, FontUtil.fontBOLD14 ,activeSyncPanel.getBackground(),5));
		activeSyncPanel.add(configSyncPanel);
		SpringUtilities.makeCompactGrid(activeSyncPanel,1,1,13,20,0,5); //outsider maxX Y mean assume call canvas
//=================================================================================
		JPanel configLeftPanel = new JPanel(new BorderLayout());
		// Left padding separates the post and sync boxes from the get-transaction column beside
		// them.
		configLeftPanel.setBorder(new EmptyBorder(0, 10, 0, 0));
		configLeftPanel.setBackground(Color.WHITE);
		configLeftPanel.add(activePostPanel, BorderLayout.NORTH);
		configLeftPanel.add(activeSyncPanel, BorderLayout.CENTER);
		//=================================================================================
		JPanel configAPIPanel = new JPanel(new BorderLayout());
		configAPIPanel.setBorder(new EmptyBorder(0, 0, 0, 15));
		configAPIPanel.setBackground(Color.WHITE);
		// Get-transaction settings sit on the west at their preferred width, and the post/sync
		// column takes the rest.
		configAPIPanel.add(activeGetTransPanel, BorderLayout.WEST);
		configAPIPanel.add(configLeftPanel, BorderLayout.CENTER);
		//=================================================================================
		//@ combine all packet
		JPanel innerPanel = new JPanel(new BorderLayout());
		innerPanel.setBackground(Color.WHITE);
		// The URL, token and branch rows run across the top, with the option boxes underneath.
		innerPanel.add(txtAPIPanel,BorderLayout.NORTH);
		innerPanel.add(configAPIPanel,BorderLayout.CENTER);
		//=========================================================================================
		//@ package panel  label ,textbox and check box
//=================================================	Header
		JLabel labelHRTitle = new JLabel(" masterTime API Setup "); 
		labelHRTitle.setForeground(Color.BLUE);
        JPanel apiSchePanel = new JPanel(new SpringLayout());
        apiSchePanel.setBackground(Color.WHITE);
        apiSchePanel.setBorder(new ComponentTitledBorder(labelHRTitle,apiSchePanel, FontUtil.fontBOLD14 ,apiSchePanel.getBackground(),5));
		apiSchePanel.add(innerPanel);
		SpringUtilities.makeCompactGrid(apiSchePanel,1,1,13,20,0,0); //outsider maxX Y mean assume call canvas
		//=========================================================================================
		
		return apiSchePanel;
	}
	//#########################################################################################################################################
	private JComponent CreateButtonConnectSetup(boolean isConnect){
		//@ add button
		if(isConnect){
			btControl = new ButtonCenter("Connect", FontUtil.fontNormal14);
			btControl.setName("Connect system");
			btControl.setActionCommand("1");
			btControl.addActionListener(this);
		}else{
			btControl = new ButtonCenter("Disconnect", FontUtil.fontNormal14);
			btControl.setName("Disconnect system");
			btControl.setActionCommand("0");
			btControl.addActionListener(this);
		}
		//================================================================
		//@ packet button
    	JPanel innerPanel = new JPanel(new SpringLayout());
    	innerPanel.add(btControl);
    	SpringUtilities.makeGridButton(innerPanel,1,1,0,5,0,0,0,9,25,120); //maxY large will secure table correction
    	//===============================================================================
		//@ add touch screen component 
		Component[] compArray = new Component[] {btControl };
		guiCenter.RegisterMouseListener(compArray); // register button for touch screen
		//===============================================================================
    	//@ packet top Pos
    	JPanel btPanel = new JPanel(new BorderLayout());
    	// Sets a fixed 35-pixel preferred height for the strip. The zero width does not matter
    	// because the strip is placed at the page end of outlinePanel, which stretches it across.
    	btPanel.setPreferredSize(new Dimension(0, 35));
        // AFTER_LINE_ENDS is the east slot in a left-to-right layout, so the button is pushed to
        // the right edge.
        btPanel.add(innerPanel, BorderLayout.AFTER_LINE_ENDS);
    	
		return btPanel;
	}
	
	/**
	 * With isSave true, reads the controls into a fresh SystemSetupInfo, passes it to
	 * setConfigToINI and logs what that call returns. With false, nothing is written. Either way,
	 * if guiCenter reports a connection, SetEnabledDefault(true) switches the panel to its
	 * connected look.
	 */
	private boolean SaveValueToINI(boolean isSave){
		boolean result = false;
		if(isSave)
			//save value from GUI to Obj and compare value to save
			log.info(sysConfigToINI.setConfigToINI(SetValueToObj()));
		//Does system connected
		log.info("Connect Program");
		//set enabled controller
		if(guiCenter.isConnect())
			SetEnabledDefault(true);
			
		return result;
	}
	
	/**
	 * The null check covers calls made before ChangeControl has built any button.
	 */
	public void SetButtonControl(boolean visible){
		if(btControl != null)
			btControl.setEnabled(visible);
	}

	/**
	 * Status 0 means not connected and shows Connect; any other value shows Disconnect. Each call
	 * builds a new button, so btControl always points to the one on screen.
	 */
	public void ChangeControl(int status){
		//remove old panel
		buttonPanel.removeAll();
		//add panel
		if(status == 0)
			buttonPanel.add(CreateButtonConnectSetup(true));
		else
			buttonPanel.add(CreateButtonConnectSetup(false));
		// After removeAll and add, the container must be laid out again, or the new button may not
		// appear until some other event forces a layout.
		buttonPanel.invalidate();
		buttonPanel.validate();
	}
	//==================================================================
	public void SetEnabledDefault(boolean isStatus){
		int status = 0;
		if(isStatus)
			status = 1;
		ChangeControl(status);
		//============================================================
		cbSeverIPAddr.setEnabled(!isStatus);
		chkUseRefId.setEnabled(!isStatus);
		chkUseSerial.setEnabled(!isStatus);
		chkDeleteLog.setEnabled(!isStatus);
		txtDayKeepLog.setEditable(!isStatus);
		chkMinimizeApp.setEnabled(!isStatus);
		chkResetApp.setEnabled(!isStatus);
		txtResetTimeHH1.setEditable(!isStatus);
		txtResetTimeMM1.setEditable(!isStatus);
		txtResetTimeHH2.setEditable(!isStatus);
		txtResetTimeMM2.setEditable(!isStatus);
		//============================================================
		txtBranchCode.setEditable(!isStatus);
		cbBranchCode.setEnabled(!isStatus);
		chkAPILocalServer.setEnabled(!isStatus);
		txtAPIURL.setEditable(!isStatus);
		txtToken.setEditable(!isStatus);
		txtTAFFID.setEditable(!isStatus);
		txtGetLimit.setEditable(!isStatus);
		chkFilterTracking.setEnabled(!isStatus);
		chkFilterTrackingOnly.setEnabled(!isStatus);
		chkFilterTAStatus.setEnabled(!isStatus);
		chkFilterTAStatusSuccess.setEnabled(!isStatus);
		chkGetTransaction.setEnabled(!isStatus);
		txtGetTimeHH1.setEditable(!isStatus);
		txtGetTimeMM1.setEditable(!isStatus);
		txtGetTimeHH2.setEditable(!isStatus);
		txtGetTimeMM2.setEditable(!isStatus);
		txtGetTimeHH3.setEditable(!isStatus);
		txtGetTimeMM3.setEditable(!isStatus);
		txtGetTimeHH4.setEditable(!isStatus);
		txtGetTimeMM4.setEditable(!isStatus);
		chkPostTransaction.setEnabled(!isStatus);
		chkPostStatusOnline.setEnabled(!isStatus);
		chkPostEnrollEmployee.setEnabled(!isStatus);
		chkSyncJobToDevice.setEnabled(!isStatus);
		//============================================================
		chkSyncJobOverdue.setEnabled(!isStatus);
		txtDayJobOverdue.setEditable(!isStatus);
		chkActivePortOnline.setEnabled(!isStatus);
		txtHanvonPortOnline.setEditable(!isStatus);
		chkActivePortCommunicate.setEnabled(!isStatus);
		txtHanvonPortCommunicate.setEditable(false);
		chkActiveTAFFPortOnline.setEnabled(!isStatus);
		chkActiveTAFFPortCommunicate.setEnabled(!isStatus);
		txtTAFFPortCommunicate.setEditable(!isStatus);
		
	}
	//========================================================================
	private void SetObjToGUI() {
		//get value from program
		SystemSetupInfo obj = sysConfigToINI.getConfigFromINI();
		//set value to screen
		cbSeverIPAddr.setSelectedItem(obj.getServerIPAddress());
		chkUseRefId.setSelected(checkObjString(obj.getUseRefId()));
		chkUseSerial.setSelected(checkObjString(obj.getUseSerialNo()));
		chkDeleteLog.setSelected(checkObjString(obj.getDeleteLog()));
		txtDayKeepLog.setText(obj.getDayKeepLog());
		chkMinimizeApp.setSelected(checkObjString(obj.getUseMinimize()));
		chkResetApp.setSelected(checkObjString(obj.getResetApp()));
		txtResetTimeHH1.setText(obj.getResetTime1().substring(0,2));
		txtResetTimeMM1.setText(obj.getResetTime1().substring(3,5));
		txtResetTimeHH2.setText(obj.getResetTime2().substring(0,2));
		txtResetTimeMM2.setText(obj.getResetTime2().substring(3,5));
		//============================================================
		txtBranchCode.setText(obj.getBranchCode());
		cbBranchCode.setSelectedItem(obj.getBranchCode());
		chkAPILocalServer.setSelected(checkObjString(obj.getApiLocalServer()));
		txtAPIURL.setText(obj.getApiURL());
		txtToken.setText(obj.getAccessToken());
		txtTAFFID.setText(obj.getTaffId());
		txtGetLimit.setText(obj.getGetTransLimit());
		chkFilterTracking.setSelected(checkObjString(obj.getFilterTracking()));
		chkFilterTrackingOnly.setSelected(checkObjString(obj.getFilterTrackingOnly()));
		chkFilterTAStatus.setSelected(checkObjString(obj.getFilterTAStatus()));
		chkFilterTAStatusSuccess.setSelected(checkObjString(obj.getFilterTAStatusSuccess()));
		chkGetTransaction.setSelected(checkObjString(obj.getGetTransaction()));
		txtGetTimeHH1.setText(obj.getGetTransTime1().substring(0,2));
		txtGetTimeMM1.setText(obj.getGetTransTime1().substring(3,5));
		txtGetTimeHH2.setText(obj.getGetTransTime2().substring(0,2));
		txtGetTimeMM2.setText(obj.getGetTransTime2().substring(3,5));
		txtGetTimeHH3.setText(obj.getGetTransTime3().substring(0,2));
		txtGetTimeMM3.setText(obj.getGetTransTime3().substring(3,5));
		txtGetTimeHH4.setText(obj.getGetTransTime4().substring(0,2));
		txtGetTimeMM4.setText(obj.getGetTransTime4().substring(3,5));
		chkPostTransaction.setSelected(checkObjString(obj.getPostTransaction()));
		chkPostStatusOnline.setSelected(checkObjString(obj.getPostStatusOnline()));
		chkPostEnrollEmployee.setSelected(checkObjString(obj.getPostEnrollEmployee()));
		chkSyncJobToDevice.setSelected(checkObjString(obj.getSyncJobToDevice()));
		//============================================================
		chkSyncJobOverdue.setSelected(checkObjString(obj.getSyncJobOverdue()));
		txtDayJobOverdue.setText(obj.getDayJobOverdue());
		chkActivePortOnline.setSelected(checkObjString(obj.getActiveHanvonOnline()));
		txtHanvonPortOnline.setText(obj.getHanvonPortOnline());
		chkActivePortCommunicate.setSelected(checkObjString(obj.getActiveHanvonCommunicate()));
		txtHanvonPortCommunicate.setText(obj.getHanvonPortCommunicate());
		chkActiveTAFFPortOnline.setSelected(checkObjString(obj.getActiveTAFFOnline()));
		chkActiveTAFFPortCommunicate.setSelected(checkObjString(obj.getActiveTAFFCommunicate()));
		txtTAFFPortCommunicate.setText(obj.getTAFFPortCommunicate());
	}
	//========================================================================
	private SystemSetupInfo SetValueToObj(){
		SystemSetupInfo obj = new SystemSetupInfo();
		obj.setServerIPAddress(cbSeverIPAddr.getSelectedItem().toString());
		obj.setUseRefId(checkObjIsSelected(chkUseRefId.isSelected()));
		obj.setUseSerialNo(checkObjIsSelected(chkUseSerial.isSelected()));
		obj.setDeleteLog(checkObjIsSelected(chkDeleteLog.isSelected()));
		obj.setDayKeepLog(txtDayKeepLog.getText().trim());
		obj.setUseMinimize(checkObjIsSelected(chkMinimizeApp.isSelected()));
		obj.setResetApp(checkObjIsSelected(chkResetApp.isSelected()));
		// A time is built only when either half has text. When both are empty, the time keeps
		// whatever value a new SystemSetupInfo holds. Each half is padded to two characters with
		// '0' by StringUtil.padStr, then the halves are joined with a colon, so "08" and "30"
		// become "08:30".
		if(!txtResetTimeHH1.getText().trim().equals("") || !txtResetTimeMM1.getText().trim().equals("")){
			txtResetTimeHH1.setText(StringUtil.padStr(txtResetTimeHH1.getText(),2,'0',true));
			txtResetTimeMM1.setText(StringUtil.padStr(txtResetTimeMM1.getText(),2,'0',true));
			obj.setResetTime1(txtResetTimeHH1.getText().trim()+":"+txtResetTimeMM1.getText().trim());
		}
		if(!txtResetTimeHH2.getText().trim().equals("") || !txtResetTimeMM2.getText().trim().equals("")){
			txtResetTimeHH2.setText(StringUtil.padStr(txtResetTimeHH2.getText(),2,'0',true));
			txtResetTimeMM2.setText(StringUtil.padStr(txtResetTimeMM2.getText(),2,'0',true));
			obj.setResetTime2(txtResetTimeHH2.getText().trim()+":"+txtResetTimeMM2.getText().trim());
		}
		//============================================================
		obj.setBranchCode(txtBranchCode.getText().trim());
		obj.setBranchCode(cbBranchCode.getSelectedItem().toString());
		obj.setApiLocalServer(checkObjIsSelected(chkAPILocalServer.isSelected()));
		obj.setApiURL(txtAPIURL.getText().trim());
		obj.setAccessToken(txtToken.getText().trim());
		obj.setTaffId(txtTAFFID.getText().trim());
		obj.setGetTransLimit(txtGetLimit.getText().trim());
		obj.setFilterTracking(checkObjIsSelected(chkFilterTracking.isSelected()));
		obj.setFilterTrackingOnly(checkObjIsSelected(chkFilterTrackingOnly.isSelected()));
		obj.setFilterTAStatus(checkObjIsSelected(chkFilterTAStatus.isSelected()));
		obj.setFilterTAStatusSuccess(checkObjIsSelected(chkFilterTAStatusSuccess.isSelected()));
		obj.setGetTransaction(checkObjIsSelected(chkGetTransaction.isSelected()));
		// Same rule as the reset times, repeated for each of the four get-transaction slots.
		if(!txtGetTimeHH1.getText().trim().equals("") || !txtGetTimeMM1.getText().trim().equals("")){
			txtGetTimeHH1.setText(StringUtil.padStr(txtGetTimeHH1.getText(),2,'0',true));
			txtGetTimeMM1.setText(StringUtil.padStr(txtGetTimeMM1.getText(),2,'0',true));
			obj.setGetTransTime1(txtGetTimeHH1.getText().trim()+":"+txtGetTimeMM1.getText().trim());
		}
		if(!txtGetTimeHH2.getText().trim().equals("") || !txtGetTimeMM2.getText().trim().equals("")){
			txtGetTimeHH2.setText(StringUtil.padStr(txtGetTimeHH2.getText(),2,'0',true));
			txtGetTimeMM2.setText(StringUtil.padStr(txtGetTimeMM2.getText(),2,'0',true));
			obj.setGetTransTime2(txtGetTimeHH2.getText().trim()+":"+txtGetTimeMM2.getText().trim());
		}
		if(!txtGetTimeHH3.getText().trim().equals("") || !txtGetTimeMM3.getText().trim().equals("")){
			txtGetTimeHH3.setText(StringUtil.padStr(txtGetTimeHH3.getText(),2,'0',true));
			txtGetTimeMM3.setText(StringUtil.padStr(txtGetTimeMM3.getText(),2,'0',true));
			obj.setGetTransTime3(txtGetTimeHH3.getText().trim()+":"+txtGetTimeMM3.getText().trim());
		}
		if(!txtGetTimeHH4.getText().trim().equals("") || !txtGetTimeMM4.getText().trim().equals("")){
			txtGetTimeHH4.setText(StringUtil.padStr(txtGetTimeHH4.getText(),2,'0',true));
			txtGetTimeMM4.setText(StringUtil.padStr(txtGetTimeMM4.getText(),2,'0',true));
			obj.setGetTransTime4(txtGetTimeHH4.getText().trim()+":"+txtGetTimeMM4.getText().trim());
		}
		obj.setPostTransaction(checkObjIsSelected(chkPostTransaction.isSelected()));
		obj.setPostStatusOnline(checkObjIsSelected(chkPostStatusOnline.isSelected()));
		obj.setPostEnrollEmployee(checkObjIsSelected(chkPostEnrollEmployee.isSelected()));
		obj.setSyncJobToDevice(checkObjIsSelected(chkSyncJobToDevice.isSelected()));
		//============================================================
		obj.setSyncJobOverdue(checkObjIsSelected(chkSyncJobOverdue.isSelected()));
		obj.setDayJobOverdue(txtDayJobOverdue.getText().trim());
		obj.setActiveHanvonOnline(checkObjIsSelected(chkActivePortOnline.isSelected()));
		obj.setHanvonPortOnline(txtHanvonPortOnline.getText().trim());
		obj.setActiveHanvonCommunicate(checkObjIsSelected(chkActivePortCommunicate.isSelected()));
		obj.setHanvonPortCommunicate(txtHanvonPortCommunicate.getText().trim());
		obj.setActiveTAFFOnline(checkObjIsSelected(chkActiveTAFFPortOnline.isSelected()));
		obj.setActiveTAFFCommunicate(checkObjIsSelected(chkActiveTAFFPortCommunicate.isSelected()));
		obj.setTAFFPortCommunicate(txtTAFFPortCommunicate.getText().trim());
		return obj;
	}
	/**
	 * Only "1" after trimming counts as true; "0", "" or " 0" give false, while " 1 " gives true.
	 * A null would throw NullPointerException on trim(), so every getter passed here must return a
	 * non-null string.
	 */
	private boolean checkObjString(String strValue){
		boolean result = false;
		if(strValue.trim().equals("1"))
			result = true;
		return result;
	}
	/**
	 * The reverse of checkObjString: true gives "1" and false gives "0". A stored " 1 " loaded and
	 * saved again comes back as "1".
	 */
	private String checkObjIsSelected(boolean objValue){
		String result = "0";
		if(objValue)
			result = "1";
		return result;
	}
	//dialog
	private void showDialogboxConfirmControl(Vector vector){
		//load frame
		if(frame==null)frame = guiCenter.getFrame();
		dlgConfirmControl = Dialogbox.createDialogSelectConfirm(frame,LabelUtil.dlg_program_connect,"Data to change ! Are you sure to save data ?", 350, 70,
				new SaveValueAction(vector), new NoAction(),new CancelAction());
		dlgConfirmControl.setVisible(true);
	}
	//=======================================================================
	//connect method
	public boolean isConnect(){
		boolean result = false;
		if(servM!=null){
			//========================================================
			Vector vector = sysConfigToINI.CheckDataToChange(SetValueToObj());
			if(vector.size()<=0){
				//wait connection
				new WaitForConnecting(guiCenter, true);
				//check system
				int tryConnect = 0;
				while(!result && (tryConnect < 3)){
					result = guiCenter.isConnect();
					if(!result){
						tryConnect++;
						try {Thread.sleep(1000);} catch (InterruptedException e) {e.printStackTrace();}
					}
				}
			}else{ //found data to changed and show request dialog
				showDialogboxConfirmControl(vector);
			}
		}
		
		return result;
	}
	//=======================================================================
	@Override
	public void actionPerformed(ActionEvent e) {
		String action = e.getActionCommand();
		int cmd = -1;
		try{
			cmd = Integer.parseInt(action);
		}catch(Exception ex){ex.printStackTrace();}
		// Cleared on every click so an earlier Cancel or failed validation cannot block this one.
		// Only CancelAction and SaveValueAction set it to false.
		canConnect = true;
		switch (cmd){
			case 0://disconnect all program
				if(servM!=null){
					// Disconnect is only confirmed here. DisconnectProgram runs when the user
					// accepts.
					dlgConfirmControl = Dialogbox.createDialogDisconnectConfirm(frame, LabelUtil.dlg_program_dis,LabelUtil.msg_confirm_program_dis, 
							new DisconnectProgram(), null, null);
					dlgConfirmControl.setVisible(true);
					//old value 
					ckRefId = chkUseRefId.isSelected(); //use refId
					ckSerial = chkUseSerial.isSelected(); //use serial
				}
				break;
			case 1:
				if(servM!=null){
					//save value from GUI to Obj and compare value to save
					Vector vector = sysConfigToINI.CheckDataToChange(SetValueToObj());
					if(vector.size()<=0){
						//Does system connected
						log.info("Connect Program");
					}else{
						//request save
						showDialogboxConfirmControl(vector);
					}
					// Skipped when CancelAction or a failed validation in SaveValueAction has
					// cleared canConnect. Otherwise it starts the connection wait and refreshes
					// the frame title from guiCenter.setTitleFrame().
					if(canConnect){
						//wait connection
						new WaitForConnecting(guiCenter, true);
						//set value to show in main screen
						guiCenter.getFrame().setTitle(guiCenter.setTitleFrame());
					}
				}
				break;
		}
	}

	/**
	 * The Yes branch of the confirm dialog. It fills default values, validates the inputs, logs
	 * the change list and saves, or shows a warning and clears canConnect.
	 */
	public class SaveValueAction extends AbstractAction {
		private Vector vector = null;
		protected SaveValueAction(Vector vector) {super("SaveValue Control");
			this.vector = vector;}
		public void actionPerformed(ActionEvent e) {
			// Closed first, so a validation failure ends with its own warning dialog rather than
			// going back to this one.
			dlgConfirmControl.setVisible(false);
			dlgConfirmControl.dispose();
			//=============================================================================
			//check value
			if(chkDeleteLog.isSelected() && txtDayKeepLog.getText().trim().equals(""))
				txtDayKeepLog.setText("30");
			if(chkSyncJobOverdue.isSelected() && txtDayJobOverdue.getText().trim().equals(""))
				txtDayJobOverdue.setText("3");
			if(txtHanvonPortOnline.getText().trim().equals(""))
				txtHanvonPortOnline.setText(Integer.toString(fileIO.getHanvonPortOnline()));
			if(txtHanvonPortCommunicate.getText().trim().equals(""))
				txtHanvonPortCommunicate.setText(Integer.toString(fileIO.getHanvonPortCommunicate()));
			// Text that cannot be parsed leaves the count at 0. With delete-log ticked, "abc"
			// therefore fails the 7-day rule, just as "5" does (5 < 7).
			int DayLog = 0;
			try{DayLog = Integer.parseInt(txtDayKeepLog.getText());
			}catch(Exception e1){}
			int DayJob = 0;
			try{DayJob = Integer.parseInt(txtDayJobOverdue.getText());
			}catch(Exception e1){}
			String msg = "";
			// The rules form one else-if chain, so only the first failing rule sets msg and takes
			// focus. The order is: delete-log days, the four reset halves, reset ticked but empty,
			// API URL, limit, the eight get-time halves, get ticked but empty, then the three port
			// rules.
			if(chkDeleteLog.isSelected() && DayLog < 7){
				txtDayKeepLog.grabFocus();
				msg = "Delete Log must not be less than 7 days, set new parameter.";
			}else if(!txtResetTimeHH1.getText().trim().equals("") && !DatetimeUtil.checkHour(txtResetTimeHH1.getText())) {
				txtResetTimeHH1.grabFocus();
				msg = "Reset Application Time 1 Hour incorrect, set new parameter.";
			}else if(!txtResetTimeMM1.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtResetTimeMM1.getText())) {
				txtResetTimeMM1.grabFocus();
				msg = "Reset Application Time 1 Minute incorrect, set new parameter.";
			}else if(!txtResetTimeHH2.getText().trim().equals("") && !DatetimeUtil.checkHour(txtResetTimeHH2.getText())) {
				txtResetTimeHH2.grabFocus();
				msg = "Reset Application Time 2 Hour incorrect, set new parameter.";
			}else if(!txtResetTimeMM2.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtResetTimeMM2.getText())) {
				txtResetTimeMM2.grabFocus();
				msg = "Reset Application Time 2 Minute incorrect, set new parameter.";
			}else if(chkResetApp.isSelected() && txtResetTimeHH1.getText().trim().equals("") && txtResetTimeMM1.getText().trim().equals("")
					&& txtResetTimeHH2.getText().trim().equals("") && txtResetTimeMM2.getText().trim().equals("")) {
				txtResetTimeHH1.grabFocus();
				msg = "Reset Application Time 1 is empty, set new parameter.";
			}else if(chkGetTransaction.isSelected() && txtAPIURL.getText().trim().equals("")){
				txtAPIURL.grabFocus();
				msg = "API URL is empty, set new parameter.";
			}else if(chkGetTransaction.isSelected() && txtGetLimit.getText().trim().equals("")){
				txtGetLimit.grabFocus();
				msg = "Limit is empty, set new parameter.";
			}else if(!txtGetTimeHH1.getText().trim().equals("") && !DatetimeUtil.checkHour(txtGetTimeHH1.getText())) {
				txtGetTimeHH1.grabFocus();
				msg = "Get Transaction Time 1 Hour incorrect, set new parameter.";
			}else if(!txtGetTimeMM1.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtGetTimeMM1.getText())) {
				txtGetTimeMM1.grabFocus();
				msg = "Get Transaction Time 1 Minute incorrect, set new parameter.";
			}else if(!txtGetTimeHH2.getText().trim().equals("") && !DatetimeUtil.checkHour(txtGetTimeHH2.getText())) {
				txtGetTimeHH2.grabFocus();
				msg = "Get Transaction Time 2 Hour incorrect, set new parameter.";
			}else if(!txtGetTimeMM2.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtGetTimeMM2.getText())) {
				txtGetTimeMM2.grabFocus();
				msg = "Get Transaction Time 2 Minute incorrect, set new parameter.";
			}else if(!txtGetTimeHH3.getText().trim().equals("") && !DatetimeUtil.checkHour(txtGetTimeHH3.getText())) {
				txtGetTimeHH3.grabFocus();
				msg = "Get Transaction Time 3 Hour incorrect, set new parameter.";
			}else if(!txtGetTimeMM3.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtGetTimeMM3.getText())) {
				txtGetTimeMM3.grabFocus();
				msg = "Get Transaction Time 3 Minute incorrect, set new parameter.";
			}else if(!txtGetTimeHH4.getText().trim().equals("") && !DatetimeUtil.checkHour(txtGetTimeHH4.getText())) {
				txtGetTimeHH4.grabFocus();
				msg = "Get Transaction Time 4 Hour incorrect, set new parameter.";
			}else if(!txtGetTimeMM4.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtGetTimeMM4.getText())) {
				txtGetTimeMM4.grabFocus();
				msg = "Get Transaction Time 4 Minute incorrect, set new parameter.";
			}else if(chkGetTransaction.isSelected() && txtGetTimeHH1.getText().trim().equals("") && txtGetTimeMM1.getText().trim().equals("")
					&& txtGetTimeHH2.getText().trim().equals("") && txtGetTimeMM2.getText().trim().equals("")
					&& txtGetTimeHH3.getText().trim().equals("") && txtGetTimeMM3.getText().trim().equals("")
					&& txtGetTimeHH4.getText().trim().equals("") && txtGetTimeMM4.getText().trim().equals("")) {
				txtGetTimeHH1.grabFocus();
				msg = "Get Transaction Time 1 is empty, set new parameter.";
			}else if(chkActivePortOnline.isSelected() && txtHanvonPortOnline.getText().trim().equals("")){
				txtHanvonPortOnline.grabFocus();
				msg = "Server Port Online is empty, set new parameter.";
			}else if(chkActivePortCommunicate.isSelected() && txtHanvonPortCommunicate.getText().trim().equals("")){
				txtHanvonPortCommunicate.grabFocus();
				msg = "Server Port Communication is empty, set new parameter.";
			}else if(chkActiveTAFFPortCommunicate.isSelected() && txtTAFFPortCommunicate.getText().trim().equals("")){
				txtTAFFPortCommunicate.grabFocus();
				msg = "Server Port Communication is empty, set new parameter.";
			}
			//============================================================================
			if(msg.equals("")){
				// ckRefId holds the state from the last Disconnect click, so this warning appears
				// only when the box is ticked now but was not then. The serial warning below works
				// the same way.
				if(chkUseRefId.isSelected() && chkUseRefId.isSelected()!=ckRefId){
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_warning_save_file,"Please check data of Reference ID. at Employee File for use", 450, 70);
				}
				if(chkUseSerial.isSelected() && chkUseSerial.isSelected()!=ckSerial){
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_warning_save_file,"Please check data of Serial No. at Employee File for use", 450, 70);
				}
				//save value into ini
				msg = "New System Configuration ::: ";
				//@convert value to string text
				for(int i=0;i<vector.size();i++){
					Vector tmp = (Vector)vector.get(i); //get array from obj
					if(tmp!=null){
						for(int j=0;j<tmp.size();j++){
							if(j==0)
								msg = msg + "["+tmp.get(j)+"] : ";
							else if(j==1)
								msg = msg + tmp.get(j)+" --> ";
							else
								msg = msg + tmp.get(j);
						}
					}
					//check seperate comma
					if(i+1 != vector.size())
						msg = msg +", \n";
				}
				log.info(msg);
				//save data into ini
				SaveValueToINI(true);
			}else{
				log.info(msg);
				//wrong input data
				canConnect = false;
				Dialogbox.createDialogWarning(frame, LabelUtil.msg_warning_config_save,msg);
			}
		}
	}
	/**
	 * The No branch. It throws away the edits by reloading the controls from the INI file, then
	 * calls SaveValueToINI(false). That writes nothing but still locks the inputs if guiCenter
	 * reports a connection. canConnect is left as it was.
	 */
	public class NoAction extends AbstractAction {
		protected NoAction() {super("No Control");}
		public void actionPerformed(ActionEvent e) {
			dlgConfirmControl.setVisible(false);
			dlgConfirmControl.dispose();
			SetObjToGUI();
			SaveValueToINI(false);
		}
	}
	/**
	 * The Cancel branch. It closes the dialog and clears canConnect, so the click that opened it
	 * does not go on to connect.
	 */
	public class CancelAction extends AbstractAction {
		protected CancelAction() {super("Cancel Control");}
		public void actionPerformed(ActionEvent e) {
			dlgConfirmControl.setVisible(false);
			dlgConfirmControl.dispose();
			canConnect = false;
		}
	}
	/**
	 * Runs when the disconnect is confirmed. It hands over to WaitForConnecting with false, while
	 * the connect path passes true.
	 */
	class DisconnectProgram extends AbstractAction {
		protected DisconnectProgram() {super("DisconnectProgram Control");}
		public void actionPerformed(ActionEvent e) {
			dlgConfirmControl.setVisible(false);
			dlgConfirmControl.dispose();
			//wait connection
			new WaitForConnecting(guiCenter,false);
		}
	}
	
	/**
	 * Ticking Local Server Mode puts LabelUtil.apiLocal into the URL and, only when the token is
	 * blank, LabelUtil.tokenLocal into the token. Unticking puts LabelUtil.apiCloud into the URL.
	 */
	ActionListener ChkAPILocalListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			String cmdAction = e.getActionCommand();
			// Reacts only to the "Local" command set on chkAPILocalServer.
			if(cmdAction.equals("Local")){
				if(chkAPILocalServer.isSelected()){
					txtAPIURL.setText(LabelUtil.apiLocal);
					if(txtToken.getText().trim().equals(""))
						txtToken.setText(LabelUtil.tokenLocal);
				}else{
					txtAPIURL.setText(LabelUtil.apiCloud);
					txtToken.getText().trim().equals("");
				}
			}
		}
	};

	public GuiCenter getGuiCenter() {
		return guiCenter;
	}

	/**
	 * Replaces only this reference. frame was fetched from the earlier guiCenter, and is fetched
	 * again only in showDialogboxConfirmControl if it is still null.
	 */
	public void setGuiCenter(GuiCenter guiCenter) {
		this.guiCenter = guiCenter;
	}
}
