/*
 * Builds the main application window's menu bar, toolbar and body around a shared GuiCenter, then
 * adds a system tray icon and runs a runtime check. Each menu item and toolbar button is an
 * AbstractAction inner class that mostly hands off to GuiCenter. Actions that switch to one of the
 * three main views select the matching toggle button in a shared ButtonGroup, and most actions
 * that open other screens clear that group instead. The manual date-range path runs through a
 * dialog whose listener writes start and end timestamps into FileIOManager and then raises
 * GuiCenter's manual-fetch flag. The data-configuration confirm dialog is kept in a field so its
 * Yes and No actions can hide and dispose it.
 */
package server.gui;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import server.file.CheckRunTimeObj;
import server.file.FileIOManager;
import server.gui.dialogbox.DialogAbout;
import server.gui.dialogbox.DialogFormatFileID;
import server.gui.dialogbox.DialogGetTransactionMTT;
import server.gui.utility.Dialogbox;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.Accessory;
import server.utility.util.ColorUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.URLUtil;

/**
 * Created once with a GuiCenter that already supplies the frame, the file settings, the body panel
 * and the status bar; every control built here is attached to that frame.
 */
public class MainGUI {
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private JFrame frame = null;
	/**
	 * Factory used for every menu, menu item and toolbar button built in this class.
	 */
	private Accessory accessor = null;
	private Font fontMenubar = null;
	/**
	 * Makes the three view toggle buttons mutually exclusive, so at most one is selected; actions
	 * that open screens outside those three views call clearSelection so no button stays
	 * highlighted.
	 */
	private ButtonGroup group = null;
	private JToggleButton btDataOnline = null;
	private JToggleButton btDataProcess = null;
	private JToggleButton btDataConnect = null;
	/**
	 * Both tray fields stay null when the tray is unsupported or building the icon throws early,
	 * which is why CloseTrayIcon checks them.
	 */
	private SystemTray tray = null;
	private TrayIcon trayIcon = null;
	/**
	 * Set only by GetDlgWarningSetDataConfig and read by SaveValueAction and NoAction, so those
	 * actions rely on that method having run first.
	 */
	private JDialog dlgConfirmConfigSet = null;
	/**
	 * Replaced on every by-date menu click; the GetTransactionMTT listener reads the dates from
	 * whichever dialog was created most recently.
	 */
	private DialogGetTransactionMTT dlgGetTransMTT = null;

	/**
	 * The build order matters: the toolbar must exist before the body, and the window must be
	 * packed and shown before it is minimized and before the tray icon is added.
	 */
	public MainGUI(GuiCenter guiCenter) {
		this.guiCenter = guiCenter;
		this.fileIO = guiCenter.getFileIO();
		accessor = new Accessory();
		fontMenubar = FontUtil.fontNormal14;
		frame = guiCenter.getFrame();
		frame.setJMenuBar(CreateMenuBar());
		// CreateToolBar assigns the three toggle fields, and CreateBody reads them straight away;
		// swapping these two lines would make CreateBody hit null buttons.
		frame.getContentPane().add(CreateToolBar(), BorderLayout.PAGE_START);
		frame.getContentPane().add(CreateBody(), BorderLayout.CENTER);
		frame.addComponentListener(new Tracker());
		// Closing the window always goes through GuiCenter.ExitProgram, the same path as the Exit
		// menu and the tray Exit item; the other three handlers are empty.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				guiCenter.ExitProgram();
			}

			public void windowClosed(WindowEvent we) {

			}

			public void windowDeactivated(WindowEvent we) {

			}

			public void windowOpened(WindowEvent we) {

			}
		});
		// pack sizes the frame from its children's preferred sizes, mainly the 790x480 body panel,
		// and must come before setLocationRelativeTo(null) so the window is centred at its final
		// size.
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		// The stored minimize setting is applied only after the frame is visible, so the window
		// opens iconified instead of never appearing.
		if (fileIO.isMinimize()) {
			frame.setState(Frame.ICONIFIED);
		}
		// Hands the fully built frame back to GuiCenter, which later uses it as the parent for
		// dialogs such as the by-date dialog.
		guiCenter.setFrame(frame);// reset
		CreateTrayIcon();

		// Check runtime
		CheckRunTimeObj checkRuntime = new CheckRunTimeObj();
		// Runs last, after the window and tray exist, and uses the same FileIOManager as the rest
		// of the window.
		checkRuntime.CheckRuntime(fileIO);
	}

	/**
	 * Builds five top-level menus with mnemonics F, T, U, S and H; the createMenuItem overload
	 * with a trailing ImageIcon adds an icon, and the shorter call leaves the item plain.
	 */
	private JMenuBar CreateMenuBar() {
		JMenuBar menuBar = accessor.createMenuBar(ColorUtil.colorBgMenuBar);
		// File
		JMenu menuFile = accessor.createMenu(menuBar, LabelUtil.menuFile, "F", fontMenubar);
		accessor.createMenuItem(menuFile, LabelUtil.menuOpenFile, null, "", new OpenFileMenuAction(), true,
				ColorUtil.colorBgMenu, fontMenubar,
				URLUtil.createImageIcon(getClass(), "card-file.png", true));
		menuFile.addSeparator();
		accessor.createMenuItem(menuFile, LabelUtil.menuExit, null, "", new ExitMenuAction(), true,
				ColorUtil.colorBgMenu, fontMenubar,
				URLUtil.createImageIcon(getClass(), "door-out.png", true));
		// Tools
		JMenu menuTools = accessor.createMenu(menuBar, LabelUtil.menuTools, "T", fontMenubar);
		JMenu menuMasterTime = accessor.createMenu(menuTools, LabelUtil.menuMasterTime, null, fontMenubar,
				URLUtil.createImageIcon(getClass(), "masterTime.png", true));
		accessor.createMenuItem(menuMasterTime, LabelUtil.menuManualGetTransMTT, null, "",
				new ManualGetTransMTTMenuAction(), true, ColorUtil.colorBgMenu, fontMenubar);
		accessor.createMenuItem(menuMasterTime, LabelUtil.menuManualGetTransMTTByDate, null, "",
				new ManualGetTransMTTByDateMenuAction(), true, ColorUtil.colorBgMenu, fontMenubar);
		// Utility
		JMenu menuUtility = accessor.createMenu(menuBar, LabelUtil.menuUtility, "U", fontMenubar);
		JMenu menuConvert = accessor.createMenu(menuUtility, LabelUtil.menuConvertData, null, fontMenubar);
		accessor.createMenuItem(menuConvert, LabelUtil.menuConvertTAFF, null, "", new ConvertTAFMenuAction(), true,
				ColorUtil.colorBgMenu, fontMenubar);
		menuConvert.addSeparator();
		accessor.createMenuItem(menuConvert, LabelUtil.menuConvertUSB, null, "", new ConvertUSBMenuAction(), true,
				ColorUtil.colorBgMenu, fontMenubar,
				URLUtil.createImageIcon(getClass(), "usb.png", true));
		JMenu menuFindData = accessor.createMenu(menuUtility, LabelUtil.menuFindData, null, fontMenubar);
		accessor.createMenuItem(menuFindData, LabelUtil.menuFindTAFF, null, "", new FindDataTAFMenuAction(), true,
				ColorUtil.colorBgMenu, fontMenubar,
				URLUtil.createImageIcon(getClass(), "search.png", true));
		menuFindData.addSeparator();
		accessor.createMenuItem(menuFindData, LabelUtil.menuFindUSB, null, "", new FindDataUSBMenuAction(), true,
				ColorUtil.colorBgMenu, fontMenubar,
				URLUtil.createImageIcon(getClass(), "search.png", true));
		JMenu menuGenDataXML = accessor.createMenu(menuUtility, LabelUtil.menuConvertDataXML, null, fontMenubar);
		accessor.createMenuItem(menuGenDataXML, LabelUtil.menuConvertToCSV, null, "", new ConvertToCSVMenuAction(), true,
				ColorUtil.colorBgMenu, fontMenubar);
		accessor.createMenuItem(menuGenDataXML, LabelUtil.menuConvertToXML, null, "", new ConvertToXMLMenuAction(), true,
				ColorUtil.colorBgMenu, fontMenubar);
		menuUtility.addSeparator();
		// These three items reuse the action classes of the toolbar buttons, so choosing one from
		// the menu selects the same toggle button as clicking it.
		accessor.createMenuItem(menuUtility, LabelUtil.menuViewOnline, null, "", new DataTransferMenuAction(), true,
				ColorUtil.colorBgMenu, fontMenubar,
				URLUtil.createImageIcon(getClass(), "data-online.png", true));
		accessor.createMenuItem(menuUtility, LabelUtil.menuViewProcess, null, "", new DataProcessMenuAction(), true,
				ColorUtil.colorBgMenu, fontMenubar,
				URLUtil.createImageIcon(getClass(), "data-process.png", true));
		accessor.createMenuItem(menuUtility, LabelUtil.menuViewTAFFConnection, null, "", new TAFFConnectionMenuAction(),
				true, ColorUtil.colorBgMenu, fontMenubar,
				URLUtil.createImageIcon(getClass(), "data-connect.png", true));
		accessor.createMenuItem(menuUtility, LabelUtil.menuViewListConnection, null, "", new ViewListMenuAction(), true,
				ColorUtil.colorBgMenu, fontMenubar,
				URLUtil.createImageIcon(getClass(), "view-list.png", true));
		accessor.createMenuItem(menuUtility, LabelUtil.menuViewLog, null, "", new ViewLogMenuAction(), true,
				ColorUtil.colorBgMenu, fontMenubar,
				URLUtil.createImageIcon(getClass(), "view-log.png", true));
		// Setup
		JMenu menuSetup = accessor.createMenu(menuBar, LabelUtil.menuSetup, "S", fontMenubar);
		accessor.createMenuItem(menuSetup, LabelUtil.menuSystemConfig, null, "", new SystemConfigMenuAction(), true,
				ColorUtil.colorBgMenu, fontMenubar,
				URLUtil.createImageIcon(getClass(), "system-setup.png", true));
		accessor.createMenuItem(menuSetup, LabelUtil.menuDataConfig, null, "", new DataConfigMenuAction(), true,
				ColorUtil.colorBgMenu, fontMenubar,
				URLUtil.createImageIcon(getClass(), "tools.png", true));
		// Help
		JMenu menuHelp = accessor.createMenu(menuBar, LabelUtil.menuHelp, "H", fontMenubar);
		accessor.createMenuItem(menuHelp, LabelUtil.menuHelpFormat, null, "", new HelpMenuAction(), true,
				ColorUtil.colorBgMenu, fontMenubar,
				URLUtil.createImageIcon(getClass(), "help.png", true));
		menuHelp.addSeparator();
		accessor.createMenuItem(menuHelp, LabelUtil.menuAbout, null, "", new AboutMenuAction(), true,
				ColorUtil.colorBgMenu, fontMenubar,
				URLUtil.createImageIcon(getClass(), "about.png", true));
		return menuBar;
	}

	/**
	 * All three buttons join the same group and take the mnemonics D, P and C.
	 */
	private JToolBar CreateToolBar() {
		group = new ButtonGroup();
		JToolBar toolBar = accessor.createToolBar(null, true);
		btDataOnline = accessor.createButtonToolBar(toolBar, LabelUtil.viewOnline, "D", new DataTransferMenuAction(),
				null, true, URLUtil.createImageIcon(getClass(), "data-online.png", true), "", group,
				fontMenubar, ColorUtil.colorBgMenuTop);
		btDataProcess = accessor.createButtonToolBar(toolBar, LabelUtil.viewProcess, "P", new DataProcessMenuAction(),
				null, true, URLUtil.createImageIcon(getClass(), "data-process.png", true), "",
				group, fontMenubar, ColorUtil.colorBgMenuTop);
		btDataConnect = accessor.createButtonToolBar(toolBar, LabelUtil.viewTAFFConnection, "C",
				new TAFFConnectionMenuAction(), null, true,
				URLUtil.createImageIcon(getClass(), "data-connect.png", true), "", group,
				fontMenubar, ColorUtil.colorBgMenuTop);
		return toolBar;
	}

	private JComponent CreateBody() {
		// The action commands are the Utility menu labels, not the toolbar labels, so the buttons
		// are identified by the same strings as the matching menu items.
		btDataOnline.setActionCommand(LabelUtil.menuViewOnline);
		btDataProcess.setActionCommand(LabelUtil.menuViewProcess);
		btDataConnect.setActionCommand(LabelUtil.menuViewTAFFConnection);
		Component[] comArr = { btDataOnline, btDataProcess, btDataConnect };
		// Passes the buttons to GuiCenter so it can attach its own mouse listeners to them.
		guiCenter.RegisterMouseListener(comArr);
		JPanel panelBody = new JPanel(new BorderLayout());
		// This fixed preferred size is what pack uses to size the whole frame.
		panelBody.setPreferredSize(new Dimension(790, 480));
		panelBody.setBackground(Color.WHITE);
		panelBody.add(guiCenter.getPanelBody(), BorderLayout.CENTER);
		panelBody.add(guiCenter.getStatusBar(), BorderLayout.PAGE_END);
		return panelBody;
	}

	private void ClearGroupButton() {
		group.clearSelection();
	}

	/**
	 * When the platform has no system tray it prints a note and returns, leaving tray and trayIcon
	 * null; any other exception while building is caught by the outer handler and printed.
	 */
	private void CreateTrayIcon() {
		if (!SystemTray.isSupported()) {
			System.out.println("SystemTray is not supported");
			return;
		}
		try {
			MenuItem openItem = new MenuItem("Open");
			openItem.setFont(fontMenubar);
			openItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The popup's Open item only shows the window; it never hides it.
					frame.setVisible(true);
				}
			});
			MenuItem exitItem = new MenuItem("Exit");
			exitItem.setFont(fontMenubar);
			exitItem.addActionListener(new ExitMenuAction());
			// create popup menu
			PopupMenu popup = new PopupMenu();
			popup.add(openItem);
			popup.addSeparator();
			popup.add(exitItem);
			// create image
			Image image = null;
			ImageIcon imageIcon = URLUtil.createImageIcon(getClass(), LabelUtil.appIcon, true);
			if (imageIcon != null) {
				try {
					image = imageIcon.getImage();
				} catch (Exception e1) {
				}
			}
			trayIcon = new TrayIcon(image, LabelUtil.appName, popup);
			trayIcon.setImageAutoSize(true);
			// The tray icon's own action event toggles the window between shown and hidden.
			trayIcon.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					frame.setVisible(!frame.isVisible());
				}
			});
			tray = SystemTray.getSystemTray();
			try {
				// If adding fails, both fields are already set, so CloseTrayIcon still calls
				// remove, which does nothing for an icon that was never added.
				tray.add(trayIcon);
			} catch (AWTException e) {
				System.err.println("TrayIcon could not be added.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when the tray icon was never created.
	 */
	public void CloseTrayIcon() {
		if (tray != null && trayIcon != null) {
			tray.remove(trayIcon);
		}
	}
	
	/**
	 * Has the same effect as the DataTransfer action: selects the Online button and shows the data
	 * transfer view.
	 */
	public void IsFirst() {
		btDataOnline.setSelected(true);
		guiCenter.CallDataTransfer();
	}

	/**
	 * Opening a file is not one of the three toggle views, so the group is cleared first.
	 */
	class OpenFileMenuAction extends AbstractAction {
		protected OpenFileMenuAction() {
			super("OpenFile");
		}

		public void actionPerformed(ActionEvent e) {
			ClearGroupButton();
			guiCenter.CallFileDataCenter();
		}
	}

	class ExitMenuAction extends AbstractAction {
		protected ExitMenuAction() {
			super("ExitProgram");
		}

		public void actionPerformed(ActionEvent e) {
			guiCenter.ExitProgram();
		}
	}

	/**
	 * Switches to the process view and raises the manual-fetch flag without writing any date
	 * range; the by-date variant sets the range first.
	 */
	class ManualGetTransMTTMenuAction extends AbstractAction {
		protected ManualGetTransMTTMenuAction() {
			super("ManualGetTransMTT Control");
		}

		public void actionPerformed(ActionEvent e) {
			btDataProcess.setSelected(true);
			guiCenter.CallDataProcess();
			guiCenter.setManualGetTransMTT(true);
		}
	}

	class ManualGetTransMTTByDateMenuAction extends AbstractAction {
		protected ManualGetTransMTTByDateMenuAction() {
			super("ManualGetTransMTTByDate Control");
		}

		/**
		 * A new dialog is created on every click, with GetTransactionMTT as its confirm listener.
		 */
		public void actionPerformed(ActionEvent e) {
			btDataProcess.setSelected(true);
			guiCenter.CallDataProcess();
			dlgGetTransMTT = new DialogGetTransactionMTT(guiCenter.getFrame(), GetTransactionMTT);
			dlgGetTransMTT.setVisible(true);
		}
	}

	/**
	 * Each timestamp is the date in database format plus the chosen time, with ":00" added to the
	 * start and ":59" to the end so the whole end minute is covered; a start of 08:30 becomes "...
	 * 08:30:00" and an end of 17:45 becomes "... 17:45:59".
	 */
	ActionListener GetTransactionMTT = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent ac) {
			// The dialog is only hidden, not disposed, so its getters can still be read below.
			dlgGetTransMTT.setVisible(false);
			String stDate = DatetimeUtil.dateToDateBaseFormat(dlgGetTransMTT.GetStartDate()) + " " + dlgGetTransMTT.GetStartTime() + ":00";
			String edDate = DatetimeUtil.dateToDateBaseFormat(dlgGetTransMTT.GetExpireDate()) + " " + dlgGetTransMTT.GetExpireTime() + ":59";
			// Only the two dates go to compareDate. When it returns true the strings are stored as
			// built; otherwise they are swapped, so the start setting gets the string ending in
			// ":59".
			if (DatetimeUtil.compareDate(dlgGetTransMTT.GetStartDate(), dlgGetTransMTT.GetExpireDate())) {
				fileIO.setStDateManual(stDate);
				fileIO.setEdDateManual(edDate);
			} else {
				fileIO.setStDateManual(edDate);
				fileIO.setEdDateManual(stDate);
			}
			// The flag is raised only after both dates are stored.
			guiCenter.setManualGetTransMTT(true);
		}
	};

	/**
	 * This action and the five after it clear the view toggle and pass a fixed key string to
	 * CallDataTransactionAndDataID; the key is the only difference between them.
	 */
	class ConvertTAFMenuAction extends AbstractAction {
		protected ConvertTAFMenuAction() {
			super("ConvertTAF");
		}

		public void actionPerformed(ActionEvent e) {
			ClearGroupButton();
			guiCenter.CallDataTransactionAndDataID("Convert_TAF");
		}
	}

	class ConvertUSBMenuAction extends AbstractAction {
		protected ConvertUSBMenuAction() {
			super("ConvertUSB");
		}

		public void actionPerformed(ActionEvent e) {
			ClearGroupButton();
			guiCenter.CallDataTransactionAndDataID("Convert_USB");
		}
	}

	class FindDataTAFMenuAction extends AbstractAction {
		protected FindDataTAFMenuAction() {
			super("FindDataTAF");
		}

		public void actionPerformed(ActionEvent e) {
			ClearGroupButton();
			guiCenter.CallDataTransactionAndDataID("Find_TAF");
		}
	}

	class FindDataUSBMenuAction extends AbstractAction {
		protected FindDataUSBMenuAction() {
			super("FindDataUSB");
		}

		public void actionPerformed(ActionEvent e) {
			ClearGroupButton();
			guiCenter.CallDataTransactionAndDataID("Find_USB");
		}
	}

	class ConvertToCSVMenuAction extends AbstractAction {
		protected ConvertToCSVMenuAction() {
			super("GenDataEmpToCSV");
		}

		public void actionPerformed(ActionEvent e) {
			ClearGroupButton();
			guiCenter.CallDataTransactionAndDataID("Emp_ToCSV");
		}
	}

	class ConvertToXMLMenuAction extends AbstractAction {
		protected ConvertToXMLMenuAction() {
			super("GenDataEmpToXML");
		}

		public void actionPerformed(ActionEvent e) {
			ClearGroupButton();
			guiCenter.CallDataTransactionAndDataID("Emp_ToXML");
		}
	}

	/**
	 * Shared by the Utility menu item and the Online toolbar button, so selecting the button it
	 * was fired from again is harmless.
	 */
	class DataTransferMenuAction extends AbstractAction {
		protected DataTransferMenuAction() {
			super("DataTransfer");
		}

		public void actionPerformed(ActionEvent e) {
			btDataOnline.setSelected(true);
			guiCenter.CallDataTransfer();
		}
	}

	class DataProcessMenuAction extends AbstractAction {
		protected DataProcessMenuAction() {
			super("DataProcess");
		}

		public void actionPerformed(ActionEvent e) {
			btDataProcess.setSelected(true);
			guiCenter.CallDataProcess();
		}
	}

	class TAFFConnectionMenuAction extends AbstractAction {
		protected TAFFConnectionMenuAction() {
			super("TAFFConnection");
		}

		public void actionPerformed(ActionEvent e) {
			btDataConnect.setSelected(true);
			guiCenter.CallTAFFConnection();
		}
	}

	/**
	 * Switches to the connection view before asking GuiCenter to show the connection list.
	 */
	class ViewListMenuAction extends AbstractAction {
		protected ViewListMenuAction() {
			super("ViewList");
		}

		public void actionPerformed(ActionEvent e) {
			btDataConnect.setSelected(true);
			guiCenter.CallTAFFConnection();
			guiCenter.showTAFFConnectList();
		}
	}

	/**
	 * Leaves the toggle group as it is, because the log opens in a dialog over the frame and does
	 * not change the main view.
	 */
	class ViewLogMenuAction extends AbstractAction {
		protected ViewLogMenuAction() {
			super("ViewLog");
		}

		public void actionPerformed(ActionEvent e) {
			guiCenter.CallDialogViewLog(frame);
		}
	}

	class SystemConfigMenuAction extends AbstractAction {
		protected SystemConfigMenuAction() {
			super("SystemConfig");
		}

		public void actionPerformed(ActionEvent e) {
			ClearGroupButton();
			guiCenter.CallPanelSystemConfig();
		}
	}

	class DataConfigMenuAction extends AbstractAction {
		protected DataConfigMenuAction() {
			super("DataConfig");
		}

		public void actionPerformed(ActionEvent e) {
			ClearGroupButton();
			guiCenter.CallPanelDataConfig();
		}
	}

	/**
	 * The dialog constructor is called only for its side effect; the reference is discarded.
	 */
	class HelpMenuAction extends AbstractAction {
		protected HelpMenuAction() {
			super("Help");
		}

		public void actionPerformed(ActionEvent e) {
			new DialogFormatFileID(frame);
		}
	}

	/**
	 * Like HelpMenuAction, the dialog is built for its side effect and the reference is dropped.
	 */
	class AboutMenuAction extends AbstractAction {
		protected AboutMenuAction() {
			super("About");
		}

		public void actionPerformed(ActionEvent e) {
			new DialogAbout(frame);
		}
	}

	// Warning Dialog
	public JDialog GetDlgWarningConnect(String msg) {
		// switch on system config
		guiCenter.CallPanelSystemConfig();
		// The main view is switched to system configuration before the dialog is built; unlike
		// GetDlgWarningSetDataConfig, this dialog is returned without being shown.
		return Dialogbox.createDialogWarning(frame, LabelUtil.titleDlgRuntime, "Can't open program !\n" + msg);
	}

	// Get Dialog for Confirm Dialog Config on runtime!
	public JDialog GetDlgWarningSetDataConfig() {
		// The dialog is stored in the field so SaveValueAction and NoAction can close it, and it
		// is made visible before being returned.
		dlgConfirmConfigSet = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.titleDlgRuntime, "Please setting Data Configuration \n"
				+ "before connect sever to taff. \n" + "Do you want to use data format ?", new SaveValueAction(), new NoAction(), "");
		dlgConfirmConfigSet.setVisible(true);
		return dlgConfirmConfigSet;
	}
	
	/**
	 * Confirm path: hides and disposes the stored dialog, then opens the data configuration panel.
	 */
	public class SaveValueAction extends AbstractAction {
		protected SaveValueAction() {
			super("SaveValue Control");
		}
		@Override
		public void actionPerformed(ActionEvent e) {
			dlgConfirmConfigSet.setVisible(false);
			dlgConfirmConfigSet.dispose();
			guiCenter.CallPanelDataConfig();
		}
	}
	
	/**
	 * Decline path: hides and disposes the stored dialog, then passes "2" to
	 * GuiCenter.setRuntimeSetINIFile.
	 */
	public class NoAction extends AbstractAction {
		protected NoAction() {
			super("No Control");
		}
		@Override
		public void actionPerformed(ActionEvent e) {
			dlgConfirmConfigSet.setVisible(false);
			dlgConfirmConfigSet.dispose();
			guiCenter.setRuntimeSetINIFile("2");
		}
	}

	/**
	 * Registered on the frame by the constructor, but all four callbacks are empty, so it
	 * currently has no effect.
	 */
	class Tracker implements ComponentListener {
		@Override
		public void componentHidden(ComponentEvent e) {

		}

		@Override
		public void componentMoved(ComponentEvent e) {

		}

		@Override
		public void componentResized(ComponentEvent e) {

		}

		@Override
		public void componentShown(ComponentEvent e) {

		}
	}

}
