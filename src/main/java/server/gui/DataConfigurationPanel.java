/*
 * Turns two stores, the STD keys of the INI file and the "@"/"#" lines of the data config file,
 * into form controls and back again. The constructor builds every control through CreateBody, then
 * fills them through LoadCurrent and SetConfigToGUI. SetConfigToGUI picks either the stored
 * configuration or the built-in defaults, then calls SetSTDToGUI, SetFileFormatToGUI,
 * SetDataFormatToGUI and SetEnabledDefault in that order. The six Vectors hold the data grid as
 * parallel columns, and only SetDataRows grows or shrinks them, so they stay the same length. Each
 * button goes through actionPerformed and ShowConfirm, and Save runs CheckValue, the text
 * builders, the config file write and then the INI writes.
 */
package server.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.FileIOManager;
import server.file.INIFileManager;
import server.file.STDSetManager;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.obj.FormatFileSTD;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.file.FileUtility;
import server.utility.util.ColorUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ComponentTitledBorder;
import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.comboboxUI.MyComboBox;
import utility.fieldUI.JTextFieldBorder;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.plain.JTextFieldLimit;

/**
 * Data Configuration screen (Setup menu, and Yes on the first-run prompt). It edits:
 * - Include Standard File: the STD settings, saved to the INI section [STD_FILE] under the keys
 *   that STDSetManager reads (FILE_NAME_STD, FORMAT_STD, SAVE_SECOND, TAFF_FORMAT, SUB_DIRECTORY).
 * - File Name Format and Data Format: the "@" and "#" lines of Config\config.set, in the layout
 *   that FormatFileData reads ("@TYPE,value" per file name part; "#FIELD,START,STOP,LENGTH,STYLE,
 *   FORMAT" per data column, in column order).
 * GuiCenter creates it once and reloads it through SetConfigToGUI; editing is enabled only while
 * the program is disconnected. Save writes both, then sets RUNTIME_SET to 1.
 */
public class DataConfigurationPanel extends PanelBasicClose implements ActionListener {
	//data input
	private GuiCenter guiCenter = null;
	/**
	 * Supplies the config path and reads the "@" and "#" lines; writeDataToConfig stores the text
	 * built on Save.
	 */
	private FileIOManager fileIO = null;
	private INIFileManager iniFile = null;
	/**
	 * Parent of the warning and confirm dialogs; it is taken from guiCenter, so guiCenter must not
	 * be null.
	 */
	private JFrame frame = null;
	//-----------------------------------------------------------------------------------
	private static Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
	/**
	 * Must match the section STDSetManager reads ("STD_FILE"), otherwise saved values would not be
	 * read back on the next load.
	 */
	private static final String sectionSTD = "STD_FILE";
	/** Data format rows shown at least; a config.set with more "#" lines gets a row for each. */
	private static final int minDataRows = 12;
	//-----------------------------------------------------------------------------------
	//lists: index of typeSTD is the FILE_NAME_STD value
	private static final String[] typeSTD = {"None", "CRU43", "CRU65", "CRU77", "TAFF"};
	/**
	 * Index 0 is "" in each style list, meaning "part not used": GetFileLine writes no "@" line
	 * for an empty value.
	 */
	private static final String[] dateStyle = {"", "ddMMyyyy", "yyyyMMdd", "ddMMyy", "yyMMdd", "MMddyyyy"};
	private static final String[] timeStyle = {"", "HHmm", "HHmmss"};
	private static final String[] yearStyle = {"", "yyyy", "yy"};
	/**
	 * "" marks an unused row: GetDataFormatText and CheckValue both skip rows whose type is "".
	 */
	private static final String[] dataField = {"", "ID", "DUTY", "DATE", "TIME", "TAFF", "SEQUENCE", "EVENT", "WORKCODE", "SERIAL",
			"LOCATION", "BRANCH", "TEXT"};
	/**
	 * An empty or missing style in config.set is shown as "L" (see SetDataFormatToGUI).
	 */
	private static final String[] dataStyle = {"L", "R", "Z"};
	//-----------------------------------------------------------------------------------
	//default data configuration: a file per day, lines "ID,date,time,duty,TAFF ID"
	private static final String[] defaultFile = {"DATE,yyyyMMdd", "EXTENSION,txt"};
	/**
	 * Split with a limit of 6, "TEXT,,,,L,," gives the format "," (the text after the fifth
	 * comma), so TEXT rows are comma separators; "ID,,,16,L," gives length 16 and an empty format.
	 */
	private static final String[] defaultData = {"ID,,,16,L,", "TEXT,,,,L,,", "DATE,,,,L,ddMMyyyy", "TEXT,,,,L,,", "TIME,,,,L,HHmm",
			"TEXT,,,,L,,", "DUTY,,,,L,", "TEXT,,,,L,,", "TAFF,,,,L,"};
	//-----------------------------------------------------------------------------------
	//include standard file
	private MyComboBox cbTypeSTD = null;
	private JTextFieldBorder txtFormatSTD = null;
	private JTextFieldBorder txtTaffFormat = null;
	private JCheckBox chkSaveSecond = null;
	private JCheckBox chkSubDirSTD = null;
	//file name format
	private JTextFieldBorder txtPrefix = null;
	private JTextFieldBorder txtName = null;
	private MyComboBox cbDate = null;
	private MyComboBox cbTime = null;
	private MyComboBox cbYear = null;
	private JCheckBox chkSerial = null;
	private JTextFieldBorder txtSuffix = null;
	private JTextFieldBorder txtExtension = null;
	private JTextFieldBorder txtSubDir = null;
	//data format: one entry per row
	private JPanel dataRowPanel = null;
	/**
	 * Parallel columns of the data grid: index i in each of the six Vectors is the same row, and
	 * header labels are not part of them.
	 */
	private Vector<MyComboBox> cbField = new Vector<MyComboBox>();
	private Vector<JTextFieldBorder> txtStart = new Vector<JTextFieldBorder>();
	private Vector<JTextFieldBorder> txtStop = new Vector<JTextFieldBorder>();
	private Vector<JTextFieldBorder> txtLength = new Vector<JTextFieldBorder>();
	private Vector<MyComboBox> cbStyle = new Vector<MyComboBox>();
	private Vector<JTextFieldBorder> txtFormat = new Vector<JTextFieldBorder>();
	//-----------------------------------------------------------------------------------
	//button control
	private ButtonCenter btDefault = null;
	private ButtonCenter btCurrent = null;
	private ButtonCenter btSave = null;
	private JDialog dlgConfirm = null;
	/**
	 * Remembered so that Default and Current reload the screen with the same enabled state it
	 * already has.
	 */
	private boolean editable = false;
	//-----------------------------------------------------------------------------------
	private Logger log = null;

	public DataConfigurationPanel(GuiCenter guiCenter, FileIOManager fileIO, INIFileManager iniFile, boolean editable) {
		super(LabelUtil.menuDataConfig, Color.WHITE, FontUtil.fontBOLD14, emptyBorder, null, 10, "close-box-red.png", null, null, null, guiCenter);
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.iniFile = iniFile;
		frame = guiCenter.getFrame();
		log = LogManager.getLogger(this.getClass().getName());
		// The body must be built before LoadCurrent, because SetConfigToGUI writes into the fields
		// CreateBody creates.
		add(CreateBody(), BorderLayout.CENTER);
		LoadCurrent(editable);
	}

	private void LoadCurrent(boolean editable) {
		// The result of the existence check decides whether config.set and the INI are read;
		// isDefault is false, so an existing file is always used.
		SetConfigToGUI(FileUtility.checkFileExists(fileIO.getPathConfig(), LabelUtil.fileConfigData), LabelUtil.fileConfigData, false, editable);
	}

	/**
	 * STD settings sit above the file name section on the left and the data grid fills the centre;
	 * the buttons are added outside the scroll pane, so they stay visible while the page scrolls.
	 */
	private JComponent CreateBody() {
		JPanel introPanel = new PanelTitleInner("tools.png", LabelUtil.menuDataConfig, FontUtil.fontBOLD16, LabelUtil.lb_desc_data_setup, FontUtil.fontNormal14);
		//=========================================================================================
		JPanel leftPanel = new JPanel(new BorderLayout());
		leftPanel.setBackground(Color.WHITE);
		leftPanel.add(CreateSTDSetup(), BorderLayout.NORTH);
		leftPanel.add(CreateFileNameSetup(), BorderLayout.CENTER);
		JPanel pagePanel = new JPanel(new BorderLayout());
		pagePanel.setBorder(new EmptyBorder(5, 10, 10, 10));
		pagePanel.setBackground(Color.WHITE);
		pagePanel.add(leftPanel, BorderLayout.WEST);
		pagePanel.add(CreateDataSetup(), BorderLayout.CENTER);
		JScrollPane scroll = new JScrollPane(pagePanel);
		scroll.setBorder(new ShadowBorder());
		scroll.getVerticalScrollBar().setUnitIncrement(16);
		//=========================================================================================
		JPanel outlinePanel = new JPanel(new BorderLayout());
		outlinePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		outlinePanel.add(scroll, BorderLayout.CENTER);
		outlinePanel.add(CreateButton(), BorderLayout.PAGE_END);
		//=========================================================================================
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.add(introPanel, BorderLayout.PAGE_START);
		panelBody.add(outlinePanel, BorderLayout.CENTER);
		return panelBody;
	}

	private JTextFieldBorder CreateTextField(int maxLen, int type) {
		JTextFieldBorder txt = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		// The document limits input to maxLen characters; the second argument is passed through as
		// given (1 for the numeric-looking fields, 0 for free text).
		txt.setDocument(new JTextFieldLimit(maxLen, type));
		return txt;
	}

	private MyComboBox CreateComboBox(String[] items) {
		return new MyComboBox(items, URLUtil.createImageIcon(getClass(), "arrow-black.gif", true), FontUtil.fontNormal14);
	}

	private JCheckBox CreateCheckBox(String text) {
		JCheckBox chk = new JCheckBox(text);
		chk.setFont(FontUtil.fontNormal14);
		chk.setBackground(Color.WHITE);
		return chk;
	}

	/**
	 * A section with a blue title on its border, as in System Configuration.
	 */
	private JPanel CreateSection(String title, JComponent inner) {
		JLabel labelTitle = new JLabel(title);
		labelTitle.setForeground(Color.BLUE);
		JPanel panel = new JPanel(new SpringLayout());
		panel.setBackground(Color.WHITE);
		panel.setBorder(new ComponentTitledBorder(labelTitle, panel, FontUtil.fontBOLD14, panel.getBackground(), 5));
		panel.add(inner);
		// A single-cell grid, so the section border wraps the inner panel with fixed offsets.
		SpringUtilities.makeCompactGrid(panel, 1, 1, 13, 20, 0, 0);
		return panel;
	}

	//=============================================================================================================================================
	private JComponent CreateSTDSetup() {
		cbTypeSTD = CreateComboBox(typeSTD);
		// ID card digits at most 16, TAFF ID digits at most 4 (the fields of a TAF line).
		txtFormatSTD = CreateTextField(2, 1);
		txtTaffFormat = CreateTextField(1, 1);
		chkSaveSecond = CreateCheckBox(LabelUtil.lb_save_second);
		chkSubDirSTD = CreateCheckBox(LabelUtil.lb_sub_directory);

		JPanel panel = new JPanel(new SpringLayout());
		panel.setBackground(Color.WHITE);
		panel.add(new MyLabelUI(LabelUtil.lb_type, FontUtil.fontNormal14));
		panel.add(cbTypeSTD);
		// Blank labels fill the third column so each of the five rows has exactly three cells;
		// makeGridColRow below expects 5 × 3 = 15 components.
		panel.add(new MyLabelUI("", FontUtil.fontNormal14));
		panel.add(new MyLabelUI(LabelUtil.lb_format, FontUtil.fontNormal14));
		panel.add(txtFormatSTD);
		panel.add(new MyLabelUI("Digits ID Card", FontUtil.fontNormal14));
		panel.add(new MyLabelUI("TAFF Format:", FontUtil.fontNormal14));
		panel.add(txtTaffFormat);
		panel.add(new MyLabelUI("Digits TAFF ID", FontUtil.fontNormal14));
		panel.add(chkSaveSecond);
		panel.add(new MyLabelUI("", FontUtil.fontNormal14));
		panel.add(new MyLabelUI("", FontUtil.fontNormal14));
		panel.add(chkSubDirSTD);
		panel.add(new MyLabelUI("", FontUtil.fontNormal14));
		panel.add(new MyLabelUI("", FontUtil.fontNormal14));
		SpringUtilities.makeGridColRow(panel, 5, 3, 0, 0, 10, 2, 0, 0, 22, 110);

		return CreateSection(LabelUtil.title_border_data_ISF, panel);
	}

	//=============================================================================================================================================
	private JComponent CreateFileNameSetup() {
		txtPrefix = CreateTextField(20, 0);
		txtName = CreateTextField(20, 0);
		cbDate = CreateComboBox(dateStyle);
		cbTime = CreateComboBox(timeStyle);
		cbYear = CreateComboBox(yearStyle);
		chkSerial = CreateCheckBox("");
		txtSuffix = CreateTextField(20, 0);
		txtExtension = CreateTextField(5, 0);
		txtSubDir = CreateTextField(30, 0);
		// CheckValue splits this value on each backslash and checks every non-blank part as a date
		// pattern.
		txtSubDir.setToolTipText("Date patterns separated by \\, e.g. yyyy\\MM");

		JPanel panel = new JPanel(new SpringLayout());
		panel.setBackground(Color.WHITE);
		panel.add(new MyLabelUI(LabelUtil.lb_type_prefix, FontUtil.fontNormal14));
		panel.add(txtPrefix);
		panel.add(new MyLabelUI(LabelUtil.lb_type_name, FontUtil.fontNormal14));
		panel.add(txtName);
		panel.add(new MyLabelUI(LabelUtil.lb_type_date, FontUtil.fontNormal14));
		panel.add(cbDate);
		panel.add(new MyLabelUI(LabelUtil.lb_type_time, FontUtil.fontNormal14));
		panel.add(cbTime);
		panel.add(new MyLabelUI(LabelUtil.lb_type_year, FontUtil.fontNormal14));
		panel.add(cbYear);
		panel.add(new MyLabelUI(LabelUtil.lb_type_serial, FontUtil.fontNormal14));
		panel.add(chkSerial);
		panel.add(new MyLabelUI(LabelUtil.lb_type_suffix, FontUtil.fontNormal14));
		panel.add(txtSuffix);
		panel.add(new MyLabelUI(LabelUtil.lb_type_extension, FontUtil.fontNormal14));
		panel.add(txtExtension);
		panel.add(new MyLabelUI("Sub Directory:", FontUtil.fontNormal14));
		panel.add(txtSubDir);
		// Nine label/control pairs fill the 9 × 2 grid in order; adding a part means adding a pair
		// and raising the row count.
		SpringUtilities.makeGridColRow(panel, 9, 2, 0, 0, 10, 2, 0, 0, 22, 170);

		return CreateSection(LabelUtil.title_border_data_FNF, panel);
	}

	//=============================================================================================================================================
	private JComponent CreateDataSetup() {
		dataRowPanel = new JPanel(new SpringLayout());
		dataRowPanel.setBackground(Color.WHITE);
		// Builds the initial 12 empty rows so the grid exists before SetConfigToGUI fills it.
		SetDataRows(minDataRows);

		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);
		panel.setBorder(new EmptyBorder(0, 10, 0, 0));
		panel.add(CreateSection(LabelUtil.title_border_data_DF, dataRowPanel), BorderLayout.NORTH);
		return panel;
	}

	/**
	 * Builds the data format grid: a header and rows lines (the rows that stay keep their values).
	 */
	private void SetDataRows(int rows) {
		// Rows are dropped from the end, from all six Vectors together, to keep them the same
		// length; the rows that remain keep their controls and values.
		while (cbField.size() > rows) {
			cbField.remove(cbField.size() - 1);
			txtStart.remove(txtStart.size() - 1);
			txtStop.remove(txtStop.size() - 1);
			txtLength.remove(txtLength.size() - 1);
			cbStyle.remove(cbStyle.size() - 1);
			txtFormat.remove(txtFormat.size() - 1);
		}
		// New rows start blank and enabled; SetConfigToGUI calls SetEnabledDefault afterwards so
		// they get the current state. Example: 15 "#" lines add 3 rows, and a later load with 9
		// lines shrinks the grid back to 12.
		while (cbField.size() < rows) {
			cbField.add(SizeOf(CreateComboBox(dataField), 115));
			txtStart.add(SizeOf(CreateTextField(2, 1), 45));
			txtStop.add(SizeOf(CreateTextField(2, 1), 45));
			txtLength.add(SizeOf(CreateTextField(3, 1), 55));
			cbStyle.add(SizeOf(CreateComboBox(dataStyle), 55));
			txtFormat.add(SizeOf(CreateTextField(30, 0), 120));
		}
		// The panel is rebuilt from scratch: one header row plus rows data rows, giving rows + 1
		// grid rows of 6 cells.
		dataRowPanel.removeAll();
		dataRowPanel.add(new MyLabelUI(LabelUtil.lb_type, FontUtil.fontNormal14));
		dataRowPanel.add(new MyLabelUI(LabelUtil.lb_start_digit, FontUtil.fontNormal14));
		dataRowPanel.add(new MyLabelUI(LabelUtil.lb_stop_digit, FontUtil.fontNormal14));
		dataRowPanel.add(new MyLabelUI(LabelUtil.lb_length, FontUtil.fontNormal14));
		dataRowPanel.add(new MyLabelUI(LabelUtil.lb_style, FontUtil.fontNormal14));
		dataRowPanel.add(new MyLabelUI(LabelUtil.lb_format, FontUtil.fontNormal14));
		for (int i = 0; i < rows; i++) {
			dataRowPanel.add(cbField.get(i));
			dataRowPanel.add(txtStart.get(i));
			dataRowPanel.add(txtStop.get(i));
			dataRowPanel.add(txtLength.get(i));
			dataRowPanel.add(cbStyle.get(i));
			dataRowPanel.add(txtFormat.get(i));
		}
		SpringUtilities.makeCompactGrid(dataRowPanel, rows + 1, 6, 0, 0, 6, 2);
		// Needed after changing children at runtime, or the grid would keep its old size and
		// drawing.
		dataRowPanel.revalidate();
		dataRowPanel.repaint();
	}

	private <T extends JComponent> T SizeOf(T comp, int width) {
		// A fixed height of 22 keeps every grid row the same height regardless of control type.
		comp.setPreferredSize(new Dimension(width, 22));
		return comp;
	}

	//=============================================================================================================================================
	private ButtonCenter CreateButton(String text, String name) {
		ButtonCenter button = new ButtonCenter(text, FontUtil.fontNormal14);
		button.setName(name);
		// actionPerformed dispatches on this text, so renaming a button label changes which branch
		// it reaches.
		button.setActionCommand(text);
		button.addActionListener(this);
		return button;
	}

	private JComponent CreateButton() {
		btDefault = CreateButton("Default", "Open data configuration default");
		btCurrent = CreateButton("Current", "Open data configuration currently");
		btSave = CreateButton("Save", "Save data configuration");

		JPanel innerPanel = new JPanel(new SpringLayout());
		innerPanel.add(btDefault);
		innerPanel.add(btCurrent);
		innerPanel.add(btSave);
		SpringUtilities.makeGridButton(innerPanel, 1, 3, 0, 5, 5, 0, 0, 5, 25, 100);

		Component[] compArray = new Component[] {btDefault, btCurrent, btSave};
		guiCenter.RegisterMouseListener(compArray);

		JPanel btPanel = new JPanel(new BorderLayout());
		btPanel.setPreferredSize(new Dimension(0, 35));
		// Places the buttons at the trailing edge of the bar.
		btPanel.add(innerPanel, BorderLayout.AFTER_LINE_ENDS);
		return btPanel;
	}

	//=============================================================================================================================================
	/**
	 * Loads the screen: from Config\config.set and the INI when the file exists and isDefault is
	 * false, otherwise the default configuration. editable enables the fields, Default and Save.
	 * fileName is the config file's name, for the log.
	 */
	public void SetConfigToGUI(boolean fileExists, String fileName, boolean isDefault, boolean editable) {
		Vector formatFile = null;
		Vector formatData = null;
		FormatFileSTD std = null;
		// Defaults are forced when the file is missing or the caller asks for them. STDSetManager
		// writes any missing STD key with its default, so opening the screen can add keys to the
		// INI.
		if (fileExists && !isDefault) {
			formatFile = fileIO.readDataFormat("@");
			formatData = fileIO.readDataFormat("#");
			std = new STDSetManager(iniFile).SetSTDToSystemConfig();
			log.info("Open data configuration " + fileName);
		}
		// If either read returns null, both lists fall back to the defaults together; std, once
		// read from the INI, is kept even then.
		if (formatFile == null || formatData == null) {
			formatFile = new Vector(Arrays.asList(defaultFile));
			formatData = new Vector(Arrays.asList(defaultData));
			log.info("Open data configuration default");
		}
		if (std == null) {
			// The defaults STDSetManager writes for missing keys: STD off, 16 ID digits, 4 TAFF digits.
			std = new FormatFileSTD();
			std.setFormatSTD(16);
			std.setTaffFormat(4);
		}
		// SetEnabledDefault runs last so that rows added by SetDataFormatToGUI take the current
		// enabled state.
		SetSTDToGUI(std);
		SetFileFormatToGUI(formatFile);
		SetDataFormatToGUI(formatData);
		SetEnabledDefault(editable);
	}

	private void SetSTDToGUI(FormatFileSTD std) {
		int type = std.getFileNameSTD();
		// A stored type outside 0..4 shows as "None"; e.g. FILE_NAME_STD 7 is shown as None and
		// saved back as 0.
		cbTypeSTD.setSelectedIndex((type >= 0 && type < typeSTD.length) ? type : 0);
		txtFormatSTD.setText(Integer.toString(std.getFormatSTD()));
		txtTaffFormat.setText(Integer.toString(std.getTaffFormat()));
		chkSaveSecond.setSelected(std.isSecond());
		chkSubDirSTD.setSelected(std.isSubDir());
	}

	private void SetFileFormatToGUI(Vector formatFile) {
		// Every file name part is cleared first, so a part absent from the file does not keep the
		// value of an earlier load.
		txtPrefix.setText("");
		txtName.setText("");
		cbDate.setSelectedIndex(0);
		cbTime.setSelectedIndex(0);
		cbYear.setSelectedIndex(0);
		chkSerial.setSelected(false);
		txtSuffix.setText("");
		txtExtension.setText("");
		txtSubDir.setText("");
		for (Object obj : formatFile) {
			// The limit of 2 keeps any further commas inside the value; the type is upper-cased,
			// so "date,yyyyMMdd" also matches. Unknown types are ignored.
			String[] item = obj.toString().split(",", 2);
			String type = item[0].trim().toUpperCase();
			String value = (item.length > 1) ? item[1].trim() : "";
			if (type.equals("PREFIX"))
				txtPrefix.setText(value);
			else if (type.equals("NAME"))
				txtName.setText(value);
			else if (type.equals("DATE"))
				SetComboValue(cbDate, value.equals("") ? "ddMMyyyy" : value);
			else if (type.equals("TIME"))
				SetComboValue(cbTime, value.equals("") ? "HHmm" : value);
			else if (type.equals("YEAR"))
				SetComboValue(cbYear, value.equals("") ? "yyyy" : value);
			else if (type.equals("SERIAL"))
				chkSerial.setSelected(true);
			else if (type.equals("SUFFIX"))
				txtSuffix.setText(value);
			else if (type.equals("EXTENSION"))
				txtExtension.setText(value.startsWith(".") ? value.substring(1) : value);
			else if (type.equals("SUBDIR"))
				txtSubDir.setText(value);
		}
	}

	/**
	 * Blank lines are dropped before counting so they do not create rows; rows past the last line
	 * get {""} and are cleared to type "" and style "L".
	 */
	private void SetDataFormatToGUI(Vector formatData) {
		Vector<String> lines = new Vector<String>();
		for (Object obj : formatData) {
			if (!obj.toString().trim().equals(""))
				lines.add(obj.toString());
		}
		SetDataRows(Math.max(minDataRows, lines.size()));
		for (int i = 0; i < cbField.size(); i++) {
			// The limit of 6 keeps every comma after the fifth in the format, e.g. "TEXT,,,,L,,"
			// yields format ",".
			String[] item = (i < lines.size()) ? lines.get(i).split(",", 6) : new String[] {""};
			// A type not in the list, e.g. "FOO", is added to that row's combo by SetComboValue
			// and stays selected.
			SetComboValue(cbField.get(i), item[0].trim().toUpperCase());
			txtStart.get(i).setText(GetItem(item, 1).trim());
			txtStop.get(i).setText(GetItem(item, 2).trim());
			txtLength.get(i).setText(GetItem(item, 3).trim());
			String style = GetItem(item, 4).trim().toUpperCase();
			SetComboValue(cbStyle.get(i), style.equals("") ? "L" : style);
			// The format is kept as it is: a TEXT column may be a space or a comma.
			txtFormat.get(i).setText(GetItem(item, 5));
		}
	}

	private String GetItem(String[] item, int index) {
		// Short lines such as "ID" have fewer than six items; missing ones read as "" instead of
		// throwing.
		return (item.length > index) ? item[index] : "";
	}

	/**
	 * Selects value, adding it to the list first when the list does not hold it (a value written
	 * by hand), so that saving keeps it.
	 */
	private void SetComboValue(MyComboBox cb, String value) {
		boolean found = false;
		// Compares with equals; "" is found in every list, so an empty value never adds an item.
		// An added item stays in that combo for later loads.
		for (int i = 0; i < cb.getItemCount(); i++) {
			if (cb.getItemAt(i).equals(value))
				found = true;
		}
		if (!found)
			cb.addItem(value);
		cb.setSelectedItem(value);
	}

	//=============================================================================================================================================
	private void SetEnabledDefault(boolean editable) {
		// The Current button is never disabled, so the stored configuration can be reloaded even
		// in read-only mode.
		this.editable = editable;
		cbTypeSTD.setEnabled(editable);
		txtFormatSTD.setEditable(editable);
		txtTaffFormat.setEditable(editable);
		chkSaveSecond.setEnabled(editable);
		chkSubDirSTD.setEnabled(editable);
		txtPrefix.setEditable(editable);
		txtName.setEditable(editable);
		cbDate.setEnabled(editable);
		cbTime.setEnabled(editable);
		cbYear.setEnabled(editable);
		chkSerial.setEnabled(editable);
		txtSuffix.setEditable(editable);
		txtExtension.setEditable(editable);
		txtSubDir.setEditable(editable);
		for (int i = 0; i < cbField.size(); i++) {
			cbField.get(i).setEnabled(editable);
			txtStart.get(i).setEditable(editable);
			txtStop.get(i).setEditable(editable);
			txtLength.get(i).setEditable(editable);
			cbStyle.get(i).setEnabled(editable);
			txtFormat.get(i).setEditable(editable);
		}
		btDefault.setEnabled(editable);
		btSave.setEnabled(editable);
	}

	//=============================================================================================================================================
	/**
	 * The "@" lines of the file name parts, in the order they make the name; empty parts are left
	 * out.
	 */
	private String GetFileFormatText() {
		// Example with the defaults: "@DATE,yyyyMMdd" and "@EXTENSION,txt", each followed by
		// LabelUtil.endline; TIME and YEAR left at "" write nothing.
		String result = "";
		result += GetFileLine("PREFIX", txtPrefix.getText().trim());
		result += GetFileLine("NAME", txtName.getText().trim());
		result += GetFileLine("DATE", cbDate.getSelectedItem().toString());
		result += GetFileLine("TIME", cbTime.getSelectedItem().toString());
		result += GetFileLine("YEAR", cbYear.getSelectedItem().toString());
		if (chkSerial.isSelected())
			result += "@SERIAL" + LabelUtil.endline;
		result += GetFileLine("SUFFIX", txtSuffix.getText().trim());
		result += GetFileLine("EXTENSION", txtExtension.getText().trim());
		result += GetFileLine("SUBDIR", txtSubDir.getText().trim());
		return result;
	}

	private String GetFileLine(String type, String value) {
		if (value.equals(""))
			return "";
		return "@" + type + "," + value + LabelUtil.endline;
	}

	/**
	 * The "#" lines of the data columns in row order; rows without a type are left out.
	 */
	private String GetDataFormatText() {
		// Example row: type DATE, blank start, stop and length, style L, format ddMMyyyy gives
		// "#DATE,,,,L,ddMMyyyy". The format is not trimmed, so a space or comma separator
		// survives.
		String result = "";
		for (int i = 0; i < cbField.size(); i++) {
			String field = cbField.get(i).getSelectedItem().toString();
			// A row with no type is left out even if its other cells hold values.
			if (field.equals(""))
				continue;
			result += "#" + field + "," + txtStart.get(i).getText().trim() + "," + txtStop.get(i).getText().trim() + ","
					+ txtLength.get(i).getText().trim() + "," + cbStyle.get(i).getSelectedItem().toString() + ","
					+ txtFormat.get(i).getText() + LabelUtil.endline;
		}
		return result;
	}

	/**
	 * The first input error, or "" when the screen can be saved. config.set is read by the sign a
	 * line contains, so no value may hold "@" or "#"; the date and time patterns must be valid, or
	 * FormatFileData writes no file.
	 */
	private String CheckValue() {
		String msg = "";
		// The five typed file name parts are checked as one string; the combo values come from
		// fixed lists.
		String fileText = txtPrefix.getText() + txtName.getText() + txtSuffix.getText() + txtExtension.getText() + txtSubDir.getText();
		if (fileText.indexOf("@") >= 0 || fileText.indexOf("#") >= 0)
			msg = "File Name Format must not contain @ or #, set new parameter.";
		// The regex "\\\\" matches one backslash, so "yyyy\MM" is checked as "yyyy" and "MM";
		// blank parts from doubled or trailing backslashes are skipped.
		for (String part : txtSubDir.getText().split("\\\\")) {
			if (msg.equals("") && !part.trim().equals("") && !CheckPattern(part.trim()))
				msg = "Sub Directory \"" + part.trim() + "\" is not a date pattern, set new parameter.";
		}
		// Each later check runs only while msg is still "", so the first error found is the one
		// reported.
		for (int i = 0; i < cbField.size() && msg.equals(""); i++) {
			String field = cbField.get(i).getSelectedItem().toString();
			String format = txtFormat.get(i).getText();
			if (field.equals(""))
				continue;
			if (format.indexOf("@") >= 0 || format.indexOf("#") >= 0)
				msg = "Data Format row " + (i + 1) + " must not contain @ or #, set new parameter.";
			else if ((field.equals("DATE") || field.equals("TIME")) && !format.trim().equals("") && !CheckPattern(format.trim()))
				msg = "Data Format row " + (i + 1) + " \"" + format.trim() + "\" is not a date pattern, set new parameter.";
		}
		if (msg.equals("") && txtFormatSTD.getText().trim().equals(""))
			msg = "Format of Standard File is empty, set new parameter.";
		if (msg.equals("") && txtTaffFormat.getText().trim().equals(""))
			msg = "TAFF Format of Standard File is empty, set new parameter.";
		return msg;
	}

	private boolean CheckPattern(String pattern) {
		try {
			// Only the constructor runs, so this tests pattern syntax, not fitness: "yyyy" passes
			// for a TIME row.
			new SimpleDateFormat(pattern);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	/**
	 * Writes config.set and the STD keys, then sets RUNTIME_SET to 1.
	 */
	private void SaveConfig() {
		String msg = CheckValue();
		// Validation happens before any write, so a rejected screen changes neither config.set nor
		// the INI.
		if (!msg.equals("")) {
			log.info(msg);
			Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_set_file, msg);
			return;
		}
		String data = GetFileFormatText() + GetDataFormatText();
		// config.set is written first; if that fails the INI keys and RUNTIME_SET are left
		// unchanged.
		if (!fileIO.writeDataToConfig(data)) {
			log.error("Save data configuration " + LabelUtil.fileConfigData + " fail");
			Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_save_file, LabelUtil.msg_warning_config_save);
			return;
		}
		// The saved code is the list index, so the order of typeSTD is the stored meaning;
		// reordering it would change what existing INI values select.
		iniFile.saveIniValue(sectionSTD, "FILE_NAME_STD", Integer.toString(cbTypeSTD.getSelectedIndex()));
		iniFile.saveIniValue(sectionSTD, "FORMAT_STD", txtFormatSTD.getText().trim());
		iniFile.saveIniValue(sectionSTD, "SAVE_SECOND", chkSaveSecond.isSelected() ? "1" : "0");
		iniFile.saveIniValue(sectionSTD, "TAFF_FORMAT", txtTaffFormat.getText().trim());
		iniFile.saveIniValue(sectionSTD, "SUB_DIRECTORY", chkSubDirSTD.isSelected() ? "1" : "0");
		guiCenter.setRuntimeSetINIFile("1");
		log.info("Save data configuration " + LabelUtil.fileConfigData + " :: " + LabelUtil.endline + data);
		guiCenter.ShowProcess("Save Data Configuration " + LabelUtil.fileConfigData);
	}

	//=============================================================================================================================================
	@Override
	public void actionPerformed(ActionEvent e) {
		String action = e.getActionCommand();
		// Every button asks for confirmation first; the chosen action runs only after Yes.
		if (action.equals("Default")) // the screen shows the default configuration, not saved yet
			ShowConfirm(LabelUtil.dlg_confirm_open_file, LabelUtil.msg_confirm_default,
					() -> SetConfigToGUI(false, LabelUtil.fileConfigData, true, editable));
		else if (action.equals("Current"))
			ShowConfirm(LabelUtil.dlg_confirm_open_file, LabelUtil.msg_confirm_currently, () -> LoadCurrent(editable));
		else if (action.equals("Save"))
			ShowConfirm(LabelUtil.dlg_confirm_save_file, LabelUtil.msg_confirm_save, this::SaveConfig);
	}

	/**
	 * Yes closes the confirm first, then runs yes.
	 */
	private void ShowConfirm(String title, String msg, Runnable yes) {
		// The listener reads the field, not a local, because the dialog is not assigned yet when
		// the lambda is created; it runs only after setVisible, when the field holds it.
		dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, title, msg, e -> {
			dlgConfirm.setVisible(false);
			// The confirm is closed before the action runs, so dialogs opened by SaveConfig do not
			// appear behind it.
			dlgConfirm.dispose();
			yes.run();
		}, null, "");
		dlgConfirm.setVisible(true);
	}
}
