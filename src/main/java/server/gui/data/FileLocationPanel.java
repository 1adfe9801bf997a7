/*
 * Maintains location records in a Swing panel: a table loaded from LocationDB, a four-field detail
 * form, and a toolbar for add, edit, delete, save, cancel, search and print. Selecting a row
 * copies its cells into the form through compArray, whose order must match the table's column
 * order. Add or Edit unlocks the form. Save checks the ID, writes through LocationDB, updates the
 * table model, re-sorts on column 0 and finds the row again by newCode. The listeners share
 * currentCode, actionButton and newCode, so Save acts on the mode set by the last Add or Edit.
 */
package server.gui.data;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.ComponentUI;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.data.LocationDB;
import server.file.GeneratePDFReport;
import server.gui.GuiCenter;
import server.gui.dialogbox.DialogSearch;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasic;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.Accessory;
import server.utility.gui.CellIndependentTableModel;
import server.utility.gui.SortByDataTable;
import server.utility.util.ColorUtil;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.TableBorder;
import utility.buttonUI.ButtonCenter;
import utility.fieldUI.JTextFieldBorder;
import utility.fieldUI.MyTextField;
import utility.fileChooser.FileChooserUI;
import utility.focus.CustomFocusManager;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.plain.JTextFieldLimitReserve;

public class FileLocationPanel extends JPanel {
	private GuiCenter guiCenter = null;

	private JFrame frame = null;
	private Logger log = null;

	/**
	 * Used as the panel title, the log prefix and the status-bar label.
	 */
	private String file_name = LabelUtil.menuLocationFile;

	private LocationDB dataDB = null;
	/**
	 * Rows read from LocationDB once, when the table is built.
	 */
	private Object[][] data = null;
	private String[] columnNames = null;

	private CellIndependentTableModel cTableModel = null;
	private CellIndependentTable table = null;
	/**
	 * XML element names from LocationDB. SetObjectToXML pairs entry i with compArray entry i, so
	 * this array must have no more entries than compArray's four.
	 */
	private String[] tagElement = null;

	private SortByDataTable sort = null;

	/**
	 * Detail fields in table-column order: ID, description, TXT path, STD path. Index 0 is read
	 * everywhere as the location ID.
	 */
	private ArrayList<JComponent> compArray = null;

	private JDialog dlgConfirm = null;

	private DialogSearch dlgSearch = null;
	/**
	 * Column choices offered by the search dialog. The dialog's selected index is used directly as
	 * the table column to search.
	 */
	private String[] searchLabel = { "Location ID", "Description" };
	/**
	 * True until the first search runs. It is only ever cleared, so every later search starts one
	 * row below the selection.
	 */
	private boolean isBeginFocus = true;
	private int rowBegin, colBegin;

	/**
	 * Column-0 value of the selected row, captured by ButtonListener before each toolbar command.
	 * It is null when the table is empty or nothing is selected.
	 */
	private String currentCode = null;
	/**
	 * Last mode chosen with Add or Edit. Save and the search-close handler branch on it, and it
	 * stays set after Save or Cancel.
	 */
	private String actionButton = null;
	/**
	 * ID taken from the form at save time, used to find the saved row again after re-sorting.
	 */
	private String newCode = null;

	private JButton btAdd = null;
	private JButton btEdit = null;
	private JButton btDelete = null;
	private JButton btCancel = null;
	private JButton btSave = null;
	private JButton btSearch = null;
	private JButton btPrint = null;

	private MyTextField txtLocationID = null;
	private MyTextField txtLocationDesc = null;

	private JTextFieldBorder txtPathTXT = null;
	private JTextFieldBorder txtPathSTD = null;

	private ButtonCenter btOpenFileTXT = null;
	private ButtonCenter btOpenFileSTD = null;

	private GeneratePDFReport gPDF = null;
	/**
	 * Relative PDF column widths, one for each of the four table columns.
	 */
	private float[] headerwidths = { 10f, 20f, 35f, 35f };

	// ** Constructor **
	public FileLocationPanel(GuiCenter guiCenter) {
		// CreateBody needs guiCenter and frame set first, because the toolbar, table and file
		// choosers read them. SetEnabledComponent must run after CreateBody, because it touches
		// the buttons and table that CreateBody creates.
		this.guiCenter = guiCenter;
		this.frame = guiCenter.getFrame();
		this.log = LogManager.getLogger(this.getClass().getName());

		this.setLayout(new BorderLayout());
		this.add(this.CreateBody(), BorderLayout.CENTER);

		// initial enable/disable component
		this.SetEnabledComponent(false);
	}

	// Create panel Body
	private JComponent CreateBody() {

		// The detail form and compArray are built before the table. CreateTable selects row 0, and
		// the selection listener writes into compArray's fields.
		JComponent componentDetails = this.CreateDetail();
		this.AddComponent();

		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.add(this.CreateToolBar(), BorderLayout.PAGE_START); // toolbar
		panelBody.add(this.CreateTable(), BorderLayout.CENTER); // table
		panelBody.add(componentDetails, BorderLayout.PAGE_END); // deatil

		PanelBasic panel = new PanelBasic(this.file_name, Color.WHITE, FontUtil.fontBOLD14, new EmptyBorder(0, 0, 0, 0), null, 10, guiCenter);
		panel.add(panelBody, BorderLayout.CENTER);

		return panel;
	}

	private JComponent CreateToolBar() {
		Border empBorder = BorderFactory.createEmptyBorder(1, 3, 1, 3);
		Accessory accessor = new Accessory();

		// Add button
		this.btAdd = accessor.createButton(LabelUtil.bt_add, "", ButtonListener, "Add", null, true, URLUtil.createImageIcon(this.getClass(), "add.png", true),
				null, LabelUtil.bt_name_add, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);

		// Edit button
		this.btEdit = accessor.createButton(LabelUtil.bt_edit, "", ButtonListener, "Edit", null, true, URLUtil.createImageIcon(this.getClass(), "edit.png", true),
				null, LabelUtil.bt_name_edit, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);

		// Delete button
		this.btDelete = accessor.createButton(LabelUtil.bt_delete, "", ButtonListener, "Delete", null, true,
				URLUtil.createImageIcon(this.getClass(), "remove.png", true), null, LabelUtil.bt_name_delete, FontUtil.fontNormal14, Color.WHITE, Color.BLACK,
				empBorder);

		// Save button
		this.btSave = accessor.createButton(LabelUtil.bt_save, "", ButtonListener, "Save", null, true, URLUtil.createImageIcon(this.getClass(), "save.png", true),
				null, LabelUtil.bt_name_save, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);

		// Cancel button
		this.btCancel = accessor.createButton(LabelUtil.bt_cancel, "", ButtonListener, "Cancel", null, true, URLUtil.createImageIcon(this.getClass(), "gem-remove.png", true),
				null, LabelUtil.bt_name_cancel, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);

		// Search button
		this.btSearch = accessor.createButton(LabelUtil.bt_search, "", ButtonListener, "Search", null, true,
				URLUtil.createImageIcon(this.getClass(), "search.png", true), null, LabelUtil.bt_name_search, FontUtil.fontNormal14, Color.WHITE, Color.BLACK,
				empBorder);

		// Print button
		this.btPrint = accessor.createButton(LabelUtil.bt_print, "", ButtonListener, "Print", null, true, URLUtil.createImageIcon(this.getClass(), "print.png", true),
				null, LabelUtil.bt_name_print, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);

		JToolBar toolBar = accessor.createToolBar(null, false);
		toolBar.add(this.btAdd);
		toolBar.add(this.btEdit);
		toolBar.add(this.btDelete);
		toolBar.addSeparator();
		toolBar.add(this.btSave);
		toolBar.add(this.btCancel);
		toolBar.addSeparator();
		toolBar.add(this.btSearch);
		toolBar.add(this.btPrint);

		// Rigester mouse listener form main class
		Component[] compArray = { this.btAdd, this.btEdit, this.btDelete, this.btSave, this.btCancel, this.btSearch, this.btPrint };
		this.guiCenter.RegisterMouseListener(compArray);

		// ** JPanel toolbar **
		JPanel panelTool = new JPanel(new BorderLayout());
		panelTool.setBackground(Color.WHITE);
		panelTool.setBorder(new EmptyBorder(0, 2, 1, 0));
		panelTool.add(toolBar, BorderLayout.PAGE_START);

		return panelTool;
	}

	private JComponent CreateTable() {
		this.sort = new SortByDataTable();

		// data and header of table
		this.dataDB = new LocationDB(guiCenter.getSqLite());
		this.data = this.dataDB.getData();

		this.columnNames = this.dataDB.getColumnNames();
		this.tagElement = this.dataDB.getTagElement();

		// create tabelModel
		this.cTableModel = new CellIndependentTableModel(this.data, this.columnNames);

		// create table
		this.table = new CellIndependentTable(this.cTableModel);
		// Column reordering is off because getValueAt and setValueAt take view column indexes; a
		// moved column would no longer line up with compArray. With automatic column creation off,
		// the configured columns are kept.
		this.table.initColumnSizes("LocationDB", this.columnNames.length);
		this.table.getTableHeader().setReorderingAllowed(false);
		this.table.setAutoCreateColumnsFromModel(false);
		this.table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		// add row selection listener
		this.table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Fires on every selection change, including changes made by code.
				// SetDataToDetails checks the row against the row count again before reading it.
				int viewRow = table.getSelectedRow();
				if ((viewRow >= 0) && (viewRow <= table.getRowCount())) {
					SetDataToDetails(viewRow);
				}
			}
		});

		this.table.setRowSelectionAllowed(true);
		// Selecting the first row at startup fills the detail form with that row.
		this.table.changeSelection(0, 0, false, false);

		JScrollPane scrollTable = new JScrollPane(this.table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));
		// Shows the title followed by "  : 12 Record" when there are 12 rows; add and delete
		// refresh the same text.
		this.guiCenter.UpdateMsgStatusBar(this.file_name + "  : " + this.table.getRowCount() + " Record");

		JPanel panel = new JPanel(new BorderLayout());
		panel.add(scrollTable, BorderLayout.CENTER);

		return panel;
	}

	private JComponent CreateDetail() {
		Border borderTxt = BorderFactory.createLineBorder(ColorUtil.colorBorderTxt, 1);

		// ** create top details **
		this.txtLocationID = new MyTextField(borderTxt, FontUtil.fontNormal14);
		// The ID's document is a JTextFieldLimitReserve built with 6, matching the 6-character
		// rule in the label beside it.
		this.txtLocationID.setDocument(new JTextFieldLimitReserve(6, true));

		JPanel panelTop = new JPanel(new SpringLayout());
		panelTop.add(new MyLabelUI("Location ID:", FontUtil.fontNormal14));
		panelTop.add(this.txtLocationID);
		panelTop.add(new MyLabelUI("* uppercase or digit dose not exceed 6 charactor", FontUtil.fontNormal14));
		SpringUtilities.makeCompactGridSouthDifXcolLast(panelTop, 1, 3, 45, 8, 10, 3, 0, 310, 20, 200);

		// ** create center details **
		this.txtLocationDesc = new MyTextField(borderTxt, FontUtil.fontNormal14);

		JPanel panelCenter = new JPanel(new SpringLayout());
		panelCenter.add(new MyLabelUI(LabelUtil.lb_description, FontUtil.fontNormal14));
		panelCenter.add(this.txtLocationDesc);
		SpringUtilities.makeGridColRow(panelCenter, 1, 2, 45, 0, 10, 3, 0, 0, 20, 520);

		// ** create bottom details **
		// TXT folder
		this.txtPathTXT = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		// The path fields are never editable. They change only through the Browse buttons, which
		// SetEnabledComponent enables in edit mode.
		this.txtPathTXT.setEditable(false);
		this.btOpenFileTXT = new ButtonCenter(LabelUtil.bt_browser, null);
		this.btOpenFileTXT.setActionCommand("TXT");
		// Each browse button gets its own chooser, rooted at the current path plus the TXT or STD
		// folder. The action command tells OpenFileAction which field to read and fill.
		this.btOpenFileTXT.addActionListener(new OpenFileAction(frame, this.CreateFileChooser(this.guiCenter.getFileIO().getCurPath() + LabelUtil.dirTXT)));

		// STD folder
		this.txtPathSTD = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		this.txtPathSTD.setEditable(false);
		this.btOpenFileSTD = new ButtonCenter(LabelUtil.bt_browser, null);
		this.btOpenFileSTD.setActionCommand("STD");
		this.btOpenFileSTD.addActionListener(new OpenFileAction(frame, this.CreateFileChooser(this.guiCenter.getFileIO().getCurPath() + LabelUtil.dirSTD)));

		JPanel panelBottom = new JPanel(new SpringLayout());
		panelBottom.add(new MyLabelUI("Path TXT:  ", FontUtil.fontNormal14));
		panelBottom.add(this.txtPathTXT);
		panelBottom.add(this.btOpenFileTXT);

		panelBottom.add(new MyLabelUI("Path STD:  ", FontUtil.fontNormal14));
		panelBottom.add(this.txtPathSTD);
		panelBottom.add(this.btOpenFileSTD);

		SpringUtilities.makeCompactGridSouthDifXcolLast(panelBottom, 2, 3, 55, 0, 2, 3, 3, 20, 20, 498);

		// ** JPanel inner detail **
		JPanel panelInner = new JPanel(new BorderLayout());
		panelInner.setPreferredSize(new Dimension(640, 103));
		panelInner.add(panelTop, BorderLayout.PAGE_START);
		panelInner.add(panelCenter, BorderLayout.CENTER);
		panelInner.add(panelBottom, BorderLayout.PAGE_END);

		// ** JPanel detail **
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(0, 2, 1, 0));
		panelDetail.add(panelInner, BorderLayout.PAGE_START);

		// set custom focus
		// This replaces the process-wide focus manager, so every window uses it, not just this
		// panel.
		FocusManager.setCurrentManager(new CustomFocusManager());
		// Next-focus links cycle between the ID and description fields only; the read-only path
		// fields are left out.
		this.txtLocationID.setNextFocus(this.txtLocationDesc);
		this.txtLocationDesc.setNextFocus(this.txtLocationID);

		return panelDetail;
	}

	private void AddComponent() {
		this.compArray = new ArrayList<JComponent>();

		// Insertion order sets the mapping to table columns 0 to 3 and to the tagElement entries.
		// Changing it changes what is saved where.
		this.compArray.add(0, this.txtLocationID);
		this.compArray.add(1, this.txtLocationDesc);
		this.compArray.add(2, this.txtPathTXT);
		this.compArray.add(3, this.txtPathSTD);
	}

	private void ClearComponent() {
		// Blanks the ID and description but fills both paths with defaults, the current path plus
		// the TXT or STD folder, so a new record starts with paths filled in.
		this.txtLocationID.setText("");
		this.txtLocationDesc.setText("");
		this.txtPathTXT.setText(this.guiCenter.getFileIO().getCurPath() + LabelUtil.dirTXT);
		this.txtPathSTD.setText(this.guiCenter.getFileIO().getCurPath() + LabelUtil.dirSTD);
		this.txtLocationID.grabFocus();
	}

	private void SetEnabledComponent(boolean editMode) {
		// set enabled toolbar
		this.btAdd.setEnabled(!editMode);
		this.btSave.setEnabled(editMode);
		this.btCancel.setEnabled(editMode);

		if (this.table.getRowCount() == 0) {
			this.btEdit.setEnabled(false);
			this.btDelete.setEnabled(false);
			this.btSearch.setEnabled(false);
			this.btPrint.setEnabled(false);
		} else {
			this.btEdit.setEnabled(!editMode);
			this.btDelete.setEnabled(!editMode);
			this.btSearch.setEnabled(!editMode);
			this.btPrint.setEnabled(!editMode);
		}

		// A disabled table ignores clicks while editing, so the selection cannot change and
		// overwrite the form being edited.
		this.table.setEnabled(!editMode);
		this.txtLocationID.setEditable(editMode);
		this.txtLocationDesc.setEditable(editMode);

		// The path fields stay non-editable, so only their background changes: white while
		// editing, the panel background otherwise.
		Color bg = this.getBackground();
		if (editMode) {
			bg = Color.WHITE;
		}
		this.txtPathTXT.setBackground(bg);
		this.btOpenFileTXT.setEnabled(editMode);
		this.txtPathSTD.setBackground(bg);
		this.btOpenFileSTD.setEnabled(editMode);
	}

	private void UpdateDataToTable() {
		// Writes field i into column i of the selected row and stores the new ID in newCode. It
		// must run before re-sorting, while the selection still points at the edited row.
		int row = table.getSelectedRow();
		this.newCode = StringUtil.getValueFromComponent(this.compArray.get(0));

		for (int i = 0; i < this.compArray.size(); i++) {
			this.table.setValueAt(StringUtil.getValueFromComponent(this.compArray.get(i)), row, i);
		}
	}

	// update location ID to TAFF context
	private int UpdateTAFFTable(String currentCode) {

		int result = 0;

		// Passes the old code and the trimmed new ID to SQLite. Returns 1 if the update reports
		// success, otherwise 0; Save uses this to decide whether GuiCenter updates its own table.
		if (this.guiCenter.getSqLite().updateLocationIDToTAFF(currentCode, this.txtLocationID.getText().trim())) {
			result = 1;
		}

		return result;
	}

	private void SetDataToDetails(int row) {
		// Out-of-range rows, including -1 for no selection, leave the form untouched.
		if ((row < 0) || (row >= this.table.getRowCount())) {
			return;
		}

		// set data from table row to text field
		for (int i = 0; i < this.compArray.size(); i++) {
			// Every compArray entry is cast to JTextField. Each cell must be non-null, since
			// toString is called on it.
			JTextField comp = (JTextField) this.compArray.get(i);
			comp.setText(this.table.getValueAt(row, i).toString());
		}
	}

	private int GetRowTableSelection() {
		int row = -1;
		// Linear scan of column 0 for an exact match with the trimmed newCode; returns the first
		// matching row or -1. The cell is compared with equals, so it must hold a String to match.
		for (int i = 0; i < this.table.getRowCount(); i++) {
			if ((this.table.getValueAt(i, 0)).equals(this.newCode.trim())) {
				return (row = i);
			}
		}

		return row;
	}

	private int[] FindText(int rBegin, int cBegin, String findStr) {
		int[] result = null;
		String tmp;
		int totalRow = this.table.getRowCount();

		// Searches only column cBegin, downward from rBegin, case-insensitively by substring,
		// without wrapping. Example: "ab" matches "LAB01" because "lab01".indexOf("ab") is 1.
		// Returns {row, column}, or null, including when rBegin is at or past the row count.
		for (int i = rBegin; i < totalRow; i++) {
			tmp = (this.table.getValueAt(i, cBegin)).toString().toLowerCase();
			if (tmp.indexOf(findStr.toLowerCase()) > -1) {
				result = new int[2];
				result[0] = i;
				result[1] = cBegin;
				return result;
			}
		}
		return result;
	}

	private boolean CheckDuplicateID() {
		boolean result = true;
		String tmp;
		String newID = StringUtil.getValueFromComponent(this.compArray.get(0));
		int oldRow = this.table.getSelectedRow();

		// Used for Edit: a matching ID is allowed only in the selected row, which is the record
		// being edited. Example: renaming A01 to A02 fails if A02 is in any other row, while
		// keeping A01 passes. Both sides are trimmed.
		for (int i = 0; i < this.table.getRowCount(); i++) {
			tmp = (this.table.getValueAt(i, 0)).toString();
			if (tmp.trim().equals(newID.trim())) {
				if (oldRow != i) {
					return result = false;
				}
			}
		}

		return result;
	}

	private boolean CheckDuplicateIDAddAction() {
		boolean result = true;
		String tmp;
		String newID = StringUtil.getValueFromComponent(this.compArray.get(0));

		// Used for Add: any row whose trimmed ID equals the new trimmed ID fails, since the new
		// record has no row yet.
		for (int i = 0; i < this.table.getRowCount(); i++) {
			tmp = (this.table.getValueAt(i, 0)).toString();
			if (tmp.trim().equals(newID.trim())) {
				return result = false;
			}
		}

		return result;
	}

	private synchronized Object[] SetObjectToTable(Object[][] dataXML) {
		Object[] data = null;

		// Builds a table row from the value half of each name/value pair, in order. dataXML must
		// not have more entries than the table has columns. Null input returns null.
		if (dataXML != null) {
			data = new Object[this.columnNames.length];
			for (int i = 0; i < dataXML.length; i++) {
				data[i] = dataXML[i][1].toString();
			}

			return data;
		}

		return data;
	}

	private synchronized Object[][] SetObjectToXML() {
		// Pairs each tag name with the matching field value, for example {tag, "A01"}. A blank
		// description becomes {tag, " "}, because blank values are saved as a single space. Entry
		// 0 also sets newCode.
		Object[][] data = new Object[tagElement.length][2];

		for (int i = 0; i < data.length; i++) {
			data[i][0] = this.tagElement[i];
			String result = StringUtil.getValueFromComponent(this.compArray.get(i));
			if (i == 0) {
				this.newCode = result;
			}
			if (result.trim().equals("")) {
				result = " ";
			}
			data[i][1] = result;
		}

		return data;
	}

	// *** ActionListener ***
	ActionListener ButtonListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			String cmdAction = e.getActionCommand();

			// Refreshed on every button, so Edit and Delete act on the row selected at click time.
			// With no selection, getSelectedRow gives -1, the lookup throws, and currentCode
			// becomes null.
			if (table.getRowCount() > 0) {
				try {
					currentCode = table.getValueAt(table.getSelectedRow(), 0).toString();
				} catch (Exception ex) {
					currentCode = null;
				}
			} else
				currentCode = null;

			if (cmdAction.equals("Add")) {
				// Add turns off row selection and clears the form, so the new values go into empty
				// fields with default paths.
				table.setRowSelectionAllowed(false);
				SetEnabledComponent(true);
				actionButton = cmdAction;
				ClearComponent();

			} else if (cmdAction.equals("Edit")) {

				// Edit needs a selected row. The form already shows that row, so only the mode
				// changes.
				if (currentCode == null) {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_edit_data_edit);
				} else {
					table.setRowSelectionAllowed(true);
					SetEnabledComponent(true);
					actionButton = cmdAction;
				}
			} else if (cmdAction.equals("Delete")) {
				if (currentCode == null) {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_delete_data, LabelUtil.msg_err_edit_data_del);
				} else if (guiCenter.getSqLite().checkLocationExist(currentCode)) {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_delete_data, LabelUtil.msg_err_del_data_location);
				} else {
					dlgConfirm = Dialogbox.createDialogDeleteConfirm(frame, LabelUtil.dlg_confirm_delete_data, LabelUtil.msg_confirm_del, RemoveListener, null, null);
					dlgConfirm.setVisible(true);
				}
			} else if (cmdAction.equals("Save")) {
				boolean isSave = true;
				// An ID that is empty or only spaces blocks saving in both modes.
				String tmp = StringUtil.getValueFromComponent(compArray.get(0));
				String msg = "Can't save data : Please insert Location ID.";
				if ((tmp == null) || (tmp.trim().length() == 0)) {
					isSave = false;
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, msg);
					compArray.get(0).grabFocus();
				}

				if (isSave) {
					// SetObjectToXML runs first because it sets newCode, which the reselection and
					// the log lines read.
					Object[][] dataToXML = SetObjectToXML();

					if (actionButton.equals("Add")) {
						Object[] dataToTable = SetObjectToTable(dataToXML);

						if (CheckDuplicateIDAddAction()) {
							if (dataDB.addXMLDocument(dataToXML)) {
								// The row is appended, the model is re-sorted on column 0, and the
								// new row is found again by newCode, since sorting moves it.
								// ClearComponent then blanks the form, and the panel stays in add
								// mode for the next record.
								cTableModel.insertRow(table.getRowCount(), dataToTable);
								sort.sortAllRowsBy(cTableModel, 0, false);
								cTableModel.fireTableRowsInserted(0, table.getRowCount());
								table.setRowSelectionAllowed(true);
								table.changeSelection(GetRowTableSelection(), 0, false, false);

								ClearComponent();

								log.info("[" + file_name + "] Add data id = " + newCode);
								guiCenter.UpdateMsgStatusBar(file_name + "  : " + table.getRowCount() + " Record");
							} else {
								// the error dialogbox
								Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, LabelUtil.msg_err_save_incorrect);
							}
						} else {
							// the error dialogbox
							Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, LabelUtil.msg_err_save_dup_id);
							compArray.get(0).grabFocus();
						}
					} else if (actionButton.equals("Edit")) {
						if (CheckDuplicateID()) {
							// updateXMLDocument finds the record by its old code; 0 means failure
							// and 1 means success. Any other result leaves the form in edit mode
							// with no message.
							int result = dataDB.updateXMLDocument(currentCode, dataToXML);

							if (result == 0) {
								// the error dialogbox
								Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_save_incorrect);
							} else if (result == 1) {
								// The TAFF table and GuiCenter's table get the ID change only when
								// the SQLite update reports success.
								if (UpdateTAFFTable(currentCode) == 1) {
									guiCenter.UpdateLocationIDToTable(currentCode, txtLocationID.getText().trim());
								}

								// The selected row is updated before sorting, so the write lands
								// on the edited row. After sorting, the row is found again by its
								// new ID.
								UpdateDataToTable();
								SetEnabledComponent(false);

								sort.sortAllRowsBy(cTableModel, 0, false);
								cTableModel.fireTableRowsUpdated(0, table.getRowCount());

								log.info("[" + file_name + "] Edit data id = " + currentCode + " to " + newCode);

								table.changeSelection(GetRowTableSelection(), 0, false, false);
							}
						} else {
							// the error dialogbox
							Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_save_dup_id);
							compArray.get(0).grabFocus();
						}
					}
				}
			} else if (cmdAction.equals("Cancel")) {

				table.setRowSelectionAllowed(true);
				// Cancel discards edits by reloading the form from the selected row. With an empty
				// table there is no row, so the default paths Add filled in are cleared instead.
				SetDataToDetails(table.getSelectedRow());

				SetEnabledComponent(false);

				if (table.getRowCount() == 0) {
					txtPathTXT.setText("");
					txtPathSTD.setText("");
				}
			} else if (cmdAction.equals("Search")) {
				// The main frame stays disabled while the search dialog is open; CloseFindListener
				// enables it again.
				frame.setEnabled(false);

				dlgSearch = new DialogSearch(frame, searchLabel, FindListener, CloseFindListener);
				dlgSearch.setVisible(true);
				dlgSearch.SetFocus();
			} else if (cmdAction.equals("Print")) {
				// Builds the report under the XML path from the table's current rows, using
				// headerwidths. A false result shows a warning.
				gPDF = new GeneratePDFReport(guiCenter.getFileIO().getPathXML());
				if (!gPDF.makeVerticalReport(LabelUtil.pdf_location, LabelUtil.report_location, table, headerwidths, dataDB.getColumnNames())) {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_open_file, LabelUtil.msg_err_open_pdf);
				}
			}
		}
	};

	ActionListener RemoveListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The confirm dialog is closed first, and the code is read again from the selected
			// row. Any exception while reading or deleting shows a warning.
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();

			try {
				currentCode = table.getValueAt(table.getSelectedRow(), 0).toString();
				if (dataDB.removeXMLDocument(currentCode)) {

					if (table.getSelectedRow() >= 0) {
						int selectRow = table.getSelectedRow();
						// The selection index is kept, because after removing row i the next row
						// moves up to i. If i was the last row, i-1 is selected and the form
						// cleared. Example: deleting row 2 of three selects row 1, and deleting
						// the only row gives -1.
						cTableModel.removeRow(table.getSelectedRow());
						cTableModel.fireTableRowsDeleted(0, table.getRowCount());

						if (selectRow == table.getRowCount()) {
							--selectRow;
							ClearComponent();
						}

						table.changeSelection(selectRow, 0, false, false);
						log.info("[" + file_name + "] Delete data id = " + currentCode);
					}

					// Once the table is empty, the default paths are blanked so the form shows
					// nothing.
					if (table.getRowCount() == 0) {
						txtPathTXT.setText("");
						txtPathSTD.setText("");
					}

					guiCenter.UpdateMsgStatusBar(file_name + "  : " + table.getRowCount() + " Record");
				} else {
					// the error dialogbox
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_delete_data, LabelUtil.msg_err_del_data);
				}
			} catch (Exception ex) {
				Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_edit_data_del);
			}
		}
	};

	// find method
	ActionListener FindListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {

			String findStr = dlgSearch.getTxtSearch();

			// A blank search string shows the error text and turns off row selection.
			if (findStr.trim().length() == 0) { // find string is empty

				dlgSearch.setText(LabelUtil.lb_search_error, Color.RED);
				table.setRowSelectionAllowed(false);
			} else {
				table.setRowSelectionAllowed(true);
				dlgSearch.setText("", null);
				int row = table.getSelectedRow();
				colBegin = dlgSearch.getSelected();

				// The first search starts at the selected row, or 0 if none, so that row can
				// match. Later searches start one row lower to reach the next hit. Example: with 5
				// rows and row 4 selected, rowBegin is 5, FindText finds nothing, and the second
				// pass restarts at row 0.
				if (isBeginFocus) {
					isBeginFocus = false;
					rowBegin = row < 0 ? 0 : row;
				} else {
					rowBegin = row + 1;

					if (rowBegin > table.getRowCount()) {
						rowBegin = 0;
					}
				}

				int[] rc = FindText(rowBegin, colBegin, findStr);

				if (rc == null) { // not found begin to end of table
					// find begin to end of table
					rc = FindText(0, colBegin, findStr);
					if (rc == null) {
						// the error dialogbox
						dlgSearch.setText(LabelUtil.lb_search_error, Color.RED);
						table.setRowSelectionAllowed(false);
					} else {
						table.changeSelection(rc[0], rc[1], false, false);
						dlgSearch.setText(LabelUtil.lb_search_complete, Color.BLACK);
						table.requestFocus();
					}
				} else {
					table.changeSelection(rc[0], rc[1], false, false);
					dlgSearch.setText(LabelUtil.lb_search_complete, Color.BLACK);
					table.requestFocus();
				}
			}
			// Focus goes back to the dialog so the user can search again.
			dlgSearch.requestFocus();

		}
	};

	ActionListener CloseFindListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			frame.setEnabled(true);
			dlgSearch.setVisible(false);
			dlgSearch.dispose();

			// Restores row selection according to the last mode. After Add, if the form is still
			// in edit mode (Add disabled), selection stays off so the typed fields are not
			// replaced.
			if (actionButton == null) { // View Action button

				table.setRowSelectionAllowed(true);

			} else if (actionButton.equals("Add")) { // Add Action button

				if (btAdd.isEnabled()) {
					table.setRowSelectionAllowed(true);
				} else
					table.setRowSelectionAllowed(false);

			} else if (actionButton.equals("Edit")) { // Edit Action button

				table.setRowSelectionAllowed(true);
				// Keeps the row the search found selected.
				table.changeSelection(table.getSelectedRow(), 0, false, false);

			} else {
				table.setRowSelectionAllowed(true);
			}
		}
	};

	/**
	 * Browse action shared by both path fields. The action command, "TXT" or "STD", chooses which
	 * field sets the starting folder and receives the result.
	 */
	public class OpenFileAction extends AbstractAction {
		JFrame frame;
		JFileChooser chooser;
		String currentFile = null;

		OpenFileAction(JFrame frame, JFileChooser chooser) {
			super("Open...");
			this.chooser = chooser;
			this.frame = frame;
		}

		public void actionPerformed(ActionEvent evt) {
			String cmdAction = evt.getActionCommand();
			String currentDir = "";

			if (cmdAction.equals("TXT")) {
				currentDir = txtPathTXT.getText().trim();
			} else if (cmdAction.equals("STD")) {
				currentDir = txtPathSTD.getText().trim();
			}
			// The chooser opens in the folder the field currently shows.
			this.chooser.setCurrentDirectory(new File(currentDir));
			int returnVal = this.chooser.showOpenDialog(this.frame);

			if ((returnVal == JFileChooser.APPROVE_OPTION) && (chooser != null) && (chooser.getSelectedFile() != null)) {
				if (cmdAction.equals("TXT")) {
					// The selected directory is stored with a trailing backslash appended.
					txtPathTXT.setText(chooser.getSelectedFile().getPath() + "\\");
				} else if (cmdAction.equals("STD")) {
					txtPathSTD.setText(chooser.getSelectedFile().getPath() + "\\");
				}
			}
		}
	}

	/**
	 * Reassigned by each CreateFileChooser call, so it holds the last chooser created. Each
	 * OpenFileAction keeps the chooser it was given.
	 */
	JFileChooser chooser = null;

	private JFileChooser CreateFileChooser(String path) {
		// Overrides setUI to install FileChooserUI with the folder and view icons under
		// LabelUtil.pathImages.
		chooser = new JFileChooser(path) {
			protected void setUI(ComponentUI newUI) {
				super.setUI(new FileChooserUI(chooser, LabelUtil.pathImages + "folder.png", LabelUtil.pathImages + "folder-up.png", LabelUtil.pathImages + "go-home.png",
						LabelUtil.pathImages + "folder-add.png", LabelUtil.pathImages + "app-view-list.png", LabelUtil.pathImages + "app-view-detail.png"));
			}
		};

		// Only directories can be chosen, since both fields hold folder paths.
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setApproveButtonText("Select");
		chooser.setDialogTitle("Open File");

		return chooser;
	}

}
