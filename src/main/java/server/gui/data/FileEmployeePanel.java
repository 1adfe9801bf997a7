/*
 * Shows the employee records in a table with an editable detail form below it and a toolbar that
 * drives add, edit, delete, save, cancel, search and PDF printing. Rows are loaded once from
 * EmployeeDB into the table model. Every save or delete is first written through EmployeeDB and
 * only changes the table model when that write succeeds. Selecting a row copies its first five
 * columns into the five detail fields, matched by position in compArray. actionButton remembers
 * whether the form is in Add or Edit mode, and Save reads it to choose the path. Search opens a
 * dialog and disables the main frame until its close listener enables it again.
 */
package server.gui.data;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.data.EmployeeDB;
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
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.TableBorder;
import utility.fieldUI.MyTextField;
import utility.focus.CustomFocusManager;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.plain.JTextFieldLimit;
import utility.plain.JTextFieldLimitReserve;

public class FileEmployeePanel extends JPanel {

	private GuiCenter			guiCenter			= null;
	private JFrame				frame				= null;
	private Logger				log					= null;
	/**
	 * Used as the panel title, as the status-bar prefix and as the tag in log lines for add and
	 * delete.
	 */
	private String				file_name			= LabelUtil.menuEmployeeFile;
	private EmployeeDB			dataDB				= null;
	/**
	 * Row data loaded from EmployeeDB, used only to seed the table model; later changes go to
	 * cTableModel, not back into this array.
	 */
	private Object[][]			data				= null;
	private String[]			columnNames			= null;

	private CellIndependentTableModel cTableModel = null;
	private CellIndependentTable table = null;

	// XML tag Element
	private String[] tagElement = null;
	/**
	 * Re-sorts the model on column 0 after each add and edit, so GetRowTableSelection must search
	 * by ID rather than reuse the old row index.
	 */
	private SortByDataTable sort = null;
	/**
	 * Detail fields in table-column order: 0 ID card, 1 first name, 2 last name, 3 serial card, 4
	 * reference ID; SetDataToDetails and UpdateDataToTable map index i to column i.
	 */
	private ArrayList<JComponent> compArray = null;

	// Dialog box
	private JDialog dlgConfirm = null;
	private DialogSearch dlgSearch = null;
	/**
	 * Entries follow the table's column order, because the index chosen in the search dialog is
	 * used directly as the column that FindText scans.
	 */
	private String[] searchLabel = {"ID Card","First Name","Last Name","Serial Card","Reference ID."};

	// Find setting
	private boolean isBeginFocus = true;
	/**
	 * Start row and column of the current search; colBegin comes from the dialog, and rowBegin
	 * depends on isBeginFocus and the current selection.
	 */
	private int rowBegin, colBegin;

	// Employee IO changes
	private String currentCode = null;
	/**
	 * Holds "Add" or "Edit" while the form is in entry mode and null otherwise; Save and the
	 * search-close listener branch on it.
	 */
	private String actionButton = null;
	/**
	 * ID of the record last built or saved; GetRowTableSelection looks for it in column 0 to find
	 * the row again after sorting.
	 */
	private String newCode = null;

	// tool bar buttons
	private JButton btAdd = null;
	private JButton btEdit = null;
	private JButton btDelete = null;
	private JButton btCancel = null;
	private JButton btSave = null;
	private JButton btSearch = null;
	private JButton btPrint = null;

	// Detail
	private MyTextField txtIDCard = null;
	private MyTextField txtFName = null;
	private MyTextField txtLName = null;
	private MyTextField txtSerialCard = null;
	private MyTextField txtRefID = null;

	// PDF REPORT	
	private GeneratePDFReport gPDF = null;
	/**
	 * Five widths, one per table column, passed to the PDF report as its header widths.
	 */
	private float[] headerwidths = new float[] {5f, 25f, 31f, 24f, 24f};

	public FileEmployeePanel(GuiCenter guiCenter) {		
		this.guiCenter = guiCenter;
		frame = guiCenter.getFrame();
		log = LogManager.getLogger(this.getClass().getName());

		// CreateBody builds the buttons and the table, so it must run before SetEnabledComponent,
		// which reads both.
		setLayout(new BorderLayout());
		add(CreateBody(), BorderLayout.CENTER);

		SetEnabledComponent(false);
	}

	private JComponent CreateBody() {
		// The detail fields and compArray are built before the table, because CreateTable selects
		// row 0 and the selection listener then fills those fields.
		JComponent componentDetails = CreateDetail();
		AddComponent();

		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.add(CreateToolBar(), BorderLayout.PAGE_START);
		panelBody.add(CreateTable(), BorderLayout.CENTER);
		panelBody.add(componentDetails, BorderLayout.PAGE_END);

		PanelBasic panel = new PanelBasic(file_name, Color.WHITE, FontUtil.fontBOLD14,
				new EmptyBorder(0, 0, 0, 0), null, 10, guiCenter);
		panel.add(panelBody, BorderLayout.CENTER);

		return panel;
	}

	private JComponent CreateToolBar() {

		Border empBorder = BorderFactory.createEmptyBorder(1, 3, 1, 3);

		Accessory accessor = new Accessory();
		btAdd = accessor.createButton(LabelUtil.bt_add, "", ButtonListener, "Add",
				null, true, URLUtil.createImageIcon(getClass(), "add.png", true) ,null,
				LabelUtil.bt_name_add, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);

		btEdit = accessor.createButton(LabelUtil.bt_edit, "", ButtonListener, "Edit",
				null, true, URLUtil.createImageIcon(getClass(), "edit.png", true), null,
				LabelUtil.bt_name_edit, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);

		btDelete = accessor.createButton(LabelUtil.bt_delete, "", ButtonListener,
				"Delete", null, true, URLUtil.createImageIcon(getClass(), "remove.png", true),
				null, LabelUtil.bt_name_delete, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);

		btSave = accessor.createButton(LabelUtil.bt_save, "", ButtonListener, "Save",
				null, true, URLUtil.createImageIcon(getClass(), "save.png", true) ,null,
				LabelUtil.bt_name_save, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);

		btCancel = accessor.createButton(LabelUtil.bt_cancel, "", ButtonListener,
				"Cancel", null, true, URLUtil.createImageIcon(getClass(), "gem-remove.png", true),
				null, LabelUtil.bt_name_cancel, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);

		btSearch = accessor.createButton(LabelUtil.bt_search, "", ButtonListener,
				"Search", null, true, URLUtil.createImageIcon(getClass(), "search.png", true),
				null, LabelUtil.bt_name_search, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);

		btPrint = accessor.createButton(LabelUtil.bt_print, "", ButtonListener,
				"Print", null, true, URLUtil.createImageIcon(getClass(), "print.png", true),
				null, LabelUtil.bt_name_print, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);

		JToolBar toolBar = accessor.createToolBar(null, false);
		toolBar.add(btAdd);
		toolBar.add(btEdit);
		toolBar.add(btDelete);
		toolBar.addSeparator();
		toolBar.add(btSave);
		toolBar.add(btCancel);
		toolBar.addSeparator();
		toolBar.add(btSearch);
		toolBar.add(btPrint);

		Component[] compArray = new Component[] {btAdd,btEdit,
				btDelete,btSave,btCancel,btSearch,btPrint};

		guiCenter.RegisterMouseListener(compArray);

		JPanel panelTool = new JPanel(new BorderLayout());
		panelTool.setBackground(Color.WHITE);
		panelTool.setBorder(new EmptyBorder(0, 2, 1, 0));
		panelTool.add(toolBar, BorderLayout.PAGE_START);

		return panelTool;
	}

	private JComponent CreateTable() {
		sort = new SortByDataTable();

		dataDB = new EmployeeDB(guiCenter.getSqLite());
		data = dataDB.getData();					
		columnNames = dataDB.getColumnNames();
		tagElement = dataDB.getTagElement();

		cTableModel = new CellIndependentTableModel(data, columnNames);
		table = new CellIndependentTable(cTableModel);
		// Column sizes come from the "EmployeeDB" key; turning off auto-create keeps these columns
		// when the model reports a structure change.
		table.initColumnSizes("EmployeeDB", columnNames.length);
		table.getTableHeader().setReorderingAllowed(false);

		table.setAutoCreateColumnsFromModel(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent event) {
				// Any selection change, including one made in code through changeSelection, copies
				// that row into the detail fields; SetDataToDetails also rejects an index equal to
				// the row count.
				int viewRow = table.getSelectedRow();				
				if(viewRow >= 0 && viewRow <= table.getRowCount()) {
					SetDataToDetails(viewRow);
				}			
			}
		});

		table.setRowSelectionAllowed(true);
		// Selects the first row so the form opens filled; on an empty table SetDataToDetails
		// returns without changes.
		table.changeSelection(0, 0, false, false);

		JScrollPane scrollTable = new JScrollPane(table,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));

		// Update status bar
		guiCenter.UpdateMsgStatusBar(file_name + "  : " + table.getRowCount() + " Record");

		JPanel panel = new JPanel(new BorderLayout());
		panel.add(scrollTable, BorderLayout.CENTER);

		return panel;
	}

	private JComponent CreateDetail() {
		Border borderTxt = BorderFactory.createLineBorder(ColorUtil.colorBorderTxt, 1);
		txtIDCard = new MyTextField(borderTxt, FontUtil.fontNormal14);
		// The ID card and reference ID fields use a 16-length document, and the serial card field
		// uses a 14-length document; the serial length is checked again on Save.
		txtIDCard.setDocument(new JTextFieldLimit(16, true, true));

		txtFName = new MyTextField(borderTxt, FontUtil.fontNormal14);
		txtSerialCard = new MyTextField(borderTxt, FontUtil.fontNormal14);
		txtSerialCard.setDocument(new JTextFieldLimitReserve(14, 1, true, true));

		JPanel panelLeft = new JPanel(new SpringLayout());		
		panelLeft.add(new MyLabelUI(LabelUtil.lb_id_card, FontUtil.fontNormal14));
		panelLeft.add(txtIDCard);
		panelLeft.add(new MyLabelUI(LabelUtil.lb_firstName, FontUtil.fontNormal14));
		panelLeft.add(txtFName);		
		panelLeft.add(new MyLabelUI(LabelUtil.lb_serial_card + "", FontUtil.fontNormal14));
		panelLeft.add(txtSerialCard);		
		// Left column, three label/field rows: ID card, first name, serial card.
		SpringUtilities.makeGridColRow(panelLeft, 3, 2, 45, 8, 10, 3, 0, 0, 20, 205);

		txtLName = new MyTextField(borderTxt, FontUtil.fontNormal14);
		txtRefID = new MyTextField(borderTxt, FontUtil.fontNormal14);
		txtRefID.setDocument(new JTextFieldLimit(16, true, true));

		JPanel panelRight = new JPanel(new SpringLayout());
		// Two empty labels fill the first grid row, so last name and reference ID line up with the
		// second and third rows on the left.
		panelRight.add(new MyLabelUI(""));
		panelRight.add(new MyLabelUI(""));
		panelRight.add(new MyLabelUI(LabelUtil.lb_lastName, FontUtil.fontNormal14));
		panelRight.add(txtLName);
		panelRight.add(new MyLabelUI(LabelUtil.lb_ref_id, FontUtil.fontNormal14));
		panelRight.add(txtRefID);
		SpringUtilities.makeGridColRow(panelRight, 3, 2, 20, 8, 10, 3, 0, 0, 20, 205);

		JPanel panelInner = new JPanel(new BorderLayout());
		panelInner.setPreferredSize(new Dimension(640, 80));
		panelInner.add(panelLeft, BorderLayout.WEST);
		panelInner.add(panelRight, BorderLayout.CENTER);

		// Wrap detail fields into the bottom panel
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(0, 2, 1, 0));
		panelDetail.add(panelInner, BorderLayout.PAGE_START);

		/*
		 *  TAB Setting
		 */
		// This replaces the focus manager for the whole application, not just this panel.
		FocusManager.setCurrentManager(new CustomFocusManager());

		// Tab moves in a ring through the fields in the same order as compArray: ID card, first
		// name, last name, serial card, reference ID, then back to ID card.
		txtIDCard.setNextFocus(txtFName);
		txtFName.setNextFocus(txtLName);
		txtLName.setNextFocus(txtSerialCard);
		txtSerialCard.setNextFocus(txtRefID);
		txtRefID.setNextFocus(txtIDCard);

		return panelDetail;
	}

	private void AddComponent() {
		compArray = new ArrayList<JComponent>();
		// Positions 0 to 4 are fixed because table columns, duplicate checks and Save validation
		// all address fields by index.
		compArray.add(0, txtIDCard);
		compArray.add(1, txtFName);
		compArray.add(2, txtLName);
		compArray.add(3, txtSerialCard);
		compArray.add(4, txtRefID);
	}

	private void ClearComponent() {		
		txtIDCard.setText("");
		txtFName.setText("");
		txtLName.setText("");
		txtSerialCard.setText("");
		txtRefID.setText("");

		// Fields are emptied and focus goes to ID card, the first field Save checks.
		txtIDCard.grabFocus();
	}

	/**
	 * In edit mode only Save and Cancel stay usable, and the table and row selection are locked;
	 * outside it the fields are read-only. Edit, Delete, Search and Print are disabled in both
	 * modes while the table has no rows.
	 */
	private void SetEnabledComponent(boolean editMode) {
		btAdd.setEnabled(!editMode);
		btSave.setEnabled(editMode);
		btCancel.setEnabled(editMode);

		if(table.getRowCount() == 0) {
			btEdit.setEnabled(false);
			btDelete.setEnabled(false);
			btSearch.setEnabled(false);
			btPrint.setEnabled(false);
		} else {			
			btEdit.setEnabled(!editMode);
			btDelete.setEnabled(!editMode);
			btSearch.setEnabled(!editMode);
			btPrint.setEnabled(!editMode);
		}

		table.setEnabled(!editMode);
		txtIDCard.setEditable(editMode);
		txtFName.setEditable(editMode);		
		txtLName.setEditable(editMode);
		txtSerialCard.setEditable(editMode);
		txtRefID.setEditable(editMode);
	}

	private void UpdateDataToTable() {
		// Writes the five field values into the currently selected row, column i from
		// compArray[i], and records the new ID in newCode for later reselection.
		int row = table.getSelectedRow();			
		newCode = StringUtil.getValueFromComponent(compArray.get(0));

		for(int i = 0; i < compArray.size(); i++) {
			table.setValueAt(StringUtil.getValueFromComponent(compArray.get(i)), row, i);
		}
	}

	private void SetDataToDetails(int row) {
		// Guards against -1 (no selection) and out-of-range rows, because selection events can
		// arrive while rows are being removed.
		if(row < 0 || row >= table.getRowCount()) { return; }

		JTextField comp = null;
		for(int i = 0; i < compArray.size(); i++) {
			comp = (JTextField)compArray.get(i);
			comp.setText(table.getValueAt(row, i).toString());
		}
	}

	/**
	 * Linear scan of column 0 for an exact match with the trimmed newCode; returns -1 when no row
	 * matches, for example after a failed save.
	 */
	private int GetRowTableSelection() {
		int row = -1;
		for(int i = 0; i < table.getRowCount(); i++) {
			if(table.getValueAt(i, 0).equals(newCode.trim())) {
				return i;
			}
		}
		return row;
	}

	/**
	 * Case-insensitive substring search down one column, from rBegin to the last row, without
	 * wrapping. Returns {row, column} of the first hit or null. Example: searching "an" in column
	 * 1 from row 2 matches "Daniel" at row 4 and gives {4, 1}.
	 */
	private int[] FindText(int rBegin, int cBegin, String findStr) {

		int[] result = null;
		String tmp;
		int totalRow = table.getRowCount();

		for(int i = rBegin; i < totalRow; i++) {
			tmp = table.getValueAt(i, cBegin).toString().toLowerCase();						
			if(tmp.indexOf(findStr.toLowerCase()) > -1) {
				result = new int[2];
				result[0] = i;
				result[1] = cBegin;					
				return result;
			}
		}

		return result;
	}

	/**
	 * Used by Edit: a match is ignored only on the selected row, so saving a record with its own
	 * unchanged ID passes. Any other row with the same trimmed ID fails.
	 */
	private boolean CheckDuplicateID() {
		boolean result = true;
		String newID = StringUtil.getValueFromComponent(compArray.get(0));
		String tmp;
		int oldRow = table.getSelectedRow();

		for(int i = 0; i < table.getRowCount(); i++) {
			tmp = table.getValueAt(i, 0).toString();	
			if(tmp.trim().equals(newID.trim()) && oldRow != i) {
				return false;				
			}
		}

		return result;
	}

	/**
	 * Used by Add: the entered ID must differ, after trimming, from column 0 of every row; an
	 * empty table always passes.
	 */
	private boolean CheckDuplicateIDAddAction() {
		boolean result = true;
		String newID = StringUtil.getValueFromComponent(compArray.get(0));
		String tmp;

		for(int i = 0; i < table.getRowCount(); i++) {
			tmp = table.getValueAt(i, 0).toString();	
			if(tmp.trim().equals(newID.trim())) {
				return false;				
			}
		}

		return result;
	}

	/**
	 * Turns the name/value pairs from SetObjectToXML into one table row. Pairs 9 and 10 become no
	 * column of their own. Their values are appended, after three spaces, to entries 5 and 6. The
	 * row array has tagElement.length slots; the slots after the last filled index stay null.
	 * Returns null when dataXML is null.
	 */
	private synchronized Object[] SetObjectToTable(Object[][] dataXML) {
		Object[] data = null;

		if(dataXML != null) {
			data = new Object[tagElement.length];

			String result;
			int index = 0;
			for(int i = 0; i < dataXML.length; i++) {
				result = "";
				// Skipping 9 and 10 shifts every later pair two positions left in the row, so pair
				// 11 fills slot 9.
				if(i == 9 || i == 10) { continue; }
				if(i == 5 || i == 6) { result = dataXML[i][1] + "   " + dataXML[i + 4][1]; }
				else {
					result = dataXML[i][1].toString();
				}

				data[index] = result;
				index++;
			}

			return data;
		}

		return data;
	}

	/**
	 * Builds one {tag, value} pair per tag element from the detail fields. Pairs 8, 9, 10 and 13
	 * read other field slots and, when blank, default to "00:00", "23:59" and "00"; pair 13 keeps
	 * at most its first two characters. Any other pair whose read throws becomes " ". A null value
	 * becomes the current date-time, and a blank value becomes one space.
	 */
	private synchronized Object[][] SetObjectToXML() {
		Object[][] data = new Object[tagElement.length][2];

		String result;
		for(int i = 0; i < data.length; i++) {
			result = "";
			data[i][0] = tagElement[i];

			if(i == 8) { result = StringUtil.getValueFromComponent(compArray.get(10)); }
			else if(i == 9) {
				result = StringUtil.getValueFromComponent(compArray.get(8));
				if(result == null || result.trim().equals("")) {
					result = "00:00";
				}
			}
			else if(i == 10) {
				result = StringUtil.getValueFromComponent(compArray.get(9));
				if(result == null || result.trim().equals("")) {
					result = "23:59";
				}
			}
			else if(i == 13) {
				result = StringUtil.getValueFromComponent(compArray.get(13));
				if(result == null || result.trim().equals("")) {
					result = "00";
				} else if(result.trim().length() >= 2){
					result = result.substring(0, 2);
				}
			}
			else {
				try {
					result = StringUtil.getValueFromComponent(compArray.get(i));
				} catch(Exception e) {
					result = " ";
				}
			}

			if(result == null) {
				result = DatetimeUtil.getCurrentDateTime();
			}

			// newCode takes the ID before the blank-to-space step, so a blank ID would be stored
			// here as the empty string.
			if(i == 0) {
				newCode = result;
			}

			if(result.trim().equals("")) {
				result = " ";
			}

			data[i][1] = result;
		}

		return data;
	}

	// Listen for events from controls
	ActionListener ButtonListener = new ActionListener() {
		// Each toolbar click first reads currentCode from the selected row's column 0. It becomes
		// null on an empty table or when the read throws, for example with no selection (-1). Edit
		// and Delete both refuse to start when it is null.
		@Override
		public void actionPerformed(ActionEvent e) {
			String cmdAction = e.getActionCommand();	

			if(table.getRowCount() > 0) {
				try {
					currentCode  = table.getValueAt(table.getSelectedRow(), 0).toString();
				} catch(Exception ex) { currentCode = null; }
			} else { currentCode = null; }	

			if (cmdAction.equals("Add")) {
				// Row selection is switched off so the fields just cleared are not refilled from a
				// row click while a new record is typed.
				table.setRowSelectionAllowed(false);
				SetEnabledComponent(true);
				actionButton = cmdAction;

				ClearComponent();
			}
			else if (cmdAction.equals("Edit")) {	
				if(currentCode == null) {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_edit_data_edit);
				} else {
					table.setRowSelectionAllowed(true);
					SetEnabledComponent(true);
					actionButton = cmdAction;
				}
			}
			else if (cmdAction.equals("Delete")) {
				if(currentCode == null) {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_delete_data, LabelUtil.msg_err_edit_data_del);
				} else {
					// The removal happens in RemoveListener only if the user confirms in this
					// dialog.
					dlgConfirm = Dialogbox.createDialogDeleteConfirm(frame, LabelUtil.dlg_confirm_delete_data,
							LabelUtil.msg_confirm_del, RemoveListener, null, null);					
					dlgConfirm.setVisible(true);
				}
			}
			else if (cmdAction.equals("Save")) {		
				
				// Required fields are checked in order: ID card, first name, last name. The first
				// empty or whitespace-only one shows its message, gets focus and stops the save.
				boolean isSave = true;
				String tmp;
				String msg = "";
				loop:
					for(int i = 0; i < 3; i++) {
						tmp = StringUtil.getValueFromComponent(compArray.get(i));

						switch(i) {
						case 0: msg = "Can't save data : Please insert ID Card.";	break;
						case 1: msg = "Can't save data : Please insert First Name.";		break;
						case 2: msg = "Can't save data : Please insert Last Name."; break;
						}

						if(tmp == null || tmp.trim().length() == 0) {
							isSave = false;
							Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, msg);		
							compArray.get(i).grabFocus();
							break loop;
						}
					}


				if(isSave) {
					Object[][] dataToXML = SetObjectToXML();

					if(actionButton.equals("Add")) {	
						// The row is built before the duplicate check but is only inserted after
						// the database write succeeds.
						Object[] dataToTable = SetObjectToTable(dataToXML);

						if(CheckDuplicateIDAddAction()) {

							String mapCard = txtSerialCard.getText().trim();
							// The serial card may be empty or exactly 8 or 14 characters; for
							// example a 10-character serial is rejected and the save stops here.
							if(mapCard.length() != 0 && mapCard.length() != 8 && mapCard.length() != 14) {
								Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data,
										"Can't save data : Wrong Serial Card.\nPlease insert 0-9 or A-F (8 or 14 charactor)");	
								txtSerialCard.grabFocus();
								return;
							}
							
							// The record is persisted first; the table changes only on success, so
							// a failed write leaves the table as it was.
							if(dataDB.addXMLDocument(dataToXML)) {	
								cTableModel.insertRow(table.getRowCount(), dataToTable);

								// The new row is appended, the model is re-sorted on column 0, and
								// the row is found again by newCode.
								sort.sortAllRowsBy(cTableModel, 0, false);
								cTableModel.fireTableRowsInserted(0, table.getRowCount());

								table.setRowSelectionAllowed(true);
								table.changeSelection(GetRowTableSelection(), 0, false, false);

								// Fields are cleared after reselection because changeSelection
								// just refilled them. The panel stays in Add mode, so another
								// record can be typed.
								ClearComponent();
								log.info("[" + file_name + "] Add data id = " + newCode);
								// Update status bar
								guiCenter.UpdateMsgStatusBar(file_name + "  : " + table.getRowCount() + " Record");
							} else {
								Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, LabelUtil.msg_err_save_incorrect);							
							}
						} else {						
							Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, LabelUtil.msg_err_save_dup_id);		
							compArray.get(0).grabFocus();
						}
					}
					else if(actionButton.equals("Edit")) {
						if(CheckDuplicateID()) {
							String mapCard = txtSerialCard.getText().trim();
							if(mapCard.length() != 0 && mapCard.length() != 8 && mapCard.length() != 14) {
								Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data,
										"Can't save data : Wrong Serial Card.\nPlease insert 0-9 or A-F (8 or 14 charactor)");	
								txtSerialCard.grabFocus();
								return;
							}
							
							
							// currentCode identifies the stored record to replace, so an edit may
							// change the ID itself. A result of 0 shows a warning, and 1 applies
							// the change to the table.
							int result = dataDB.updateXMLDocument(currentCode, dataToXML);							
							if(result == 0) {
								Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_save_incorrect);
							} else if(result == 1) {
								// The selected row is overwritten before sorting, while the row
								// index still points at the record being edited.
								UpdateDataToTable();								
								SetEnabledComponent(false);
								actionButton = null;
								sort.sortAllRowsBy(cTableModel, 0, false);
								cTableModel.fireTableRowsUpdated(0, table.getRowCount());
								table.changeSelection(GetRowTableSelection(), 0, false, false);

								log.info("[Employee File] Edit data id = " + currentCode + " to " + newCode);
							}
						} else {
							Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_save_dup_id);	
							compArray.get(0).grabFocus();
						}
					}
				}
			}
			else if (cmdAction.equals("Cancel")) {
				// Cancel discards unsaved field text by reloading the selected row and leaving
				// edit mode; nothing is written to EmployeeDB.
				table.setRowSelectionAllowed(true);

				SetDataToDetails(table.getSelectedRow());
				SetEnabledComponent(false);
				actionButton = null;
			}
			else if (cmdAction.equals("Search")) {
				// The frame stays disabled while the search dialog is open; CloseFindListener
				// enables it again.
				frame.setEnabled(false);
				dlgSearch = new DialogSearch(frame, searchLabel, FindListener, CloseFindListener);
				dlgSearch.setVisible(true);
				dlgSearch.SetFocus();
			}
			else if (cmdAction.equals("Print")) {
				// The report is built from the table's current rows and column order with the PDF
				// column names from EmployeeDB; a false return shows an open-file warning.
				gPDF = new GeneratePDFReport(guiCenter.getFileIO().getPathXML());
				if(!gPDF.makeEmployeeReport(LabelUtil.pdf_employee, LabelUtil.report_employee, table, headerwidths, dataDB.getColumnNamesPDF())) {
					// Open file with error
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_open_file, LabelUtil.msg_err_open_pdf);	
				}
			}
		}
	};	

	/*
	 * Remove confirm Listener 
	 */	
	ActionListener RemoveListener = new ActionListener() {
		// The dialog is closed before deleting. The selected row is read again here, and any
		// exception, such as no selection, shows a warning instead of deleting.
		@Override
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			try {
				currentCode  = table.getValueAt(table.getSelectedRow(), 0).toString();

				if(dataDB.removeXMLDocument(currentCode)) {					

					// The index is saved before removeRow, because removing the row changes the
					// selection.
					if(table.getSelectedRow() >= 0) {
						int selectRow = table.getSelectedRow();
						cTableModel.removeRow(table.getSelectedRow());
						cTableModel.fireTableRowsDeleted(0, table.getRowCount());

						// When the last row is deleted the selection steps back one row and the
						// fields are cleared. Example: with 5 rows, deleting row 4 leaves 4 rows,
						// so selectRow becomes 3. On a table that becomes empty, selectRow is -1.
						if(selectRow == table.getRowCount()) {
							selectRow = selectRow - 1;
							ClearComponent();
						}				

						table.changeSelection(selectRow, 0, false, false);
						log.info("[" + file_name + "] Delete data id = " + currentCode);
					}

					// Update status bar
					guiCenter.UpdateMsgStatusBar(file_name + "  : " + table.getRowCount() + " Record");
				}
				else {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_delete_data, LabelUtil.msg_err_del_data);	
				}
			} catch(Exception ex) {
				Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_edit_data_del);}
		}
	};

	/*
	 * Find Listener
	 */	
	ActionListener FindListener = new ActionListener() {
		// An empty search text shows the error text and turns off row selection, so the highlight
		// disappears.
		@Override
		public void actionPerformed(ActionEvent e) {
			String findStr = dlgSearch.getTxtSearch();
			if(findStr.trim().length() == 0) {
				dlgSearch.setText(LabelUtil.lb_search_error, Color.RED);
				table.setRowSelectionAllowed(false);
			} else {				
				table.setRowSelectionAllowed(true);
				dlgSearch.setText("", null);

				int row = table.getSelectedRow();				
				colBegin = dlgSearch.getSelected();
				int[] rc = null;

				// The first search after the panel is built starts at the selected row, or at row
				// 0 when none is selected. Later searches start one row below the selection, so
				// pressing find again moves to the next match.
				if(isBeginFocus) {
					isBeginFocus = false;
					rowBegin = row < 0 ? 0 : row;
				} else {
					rowBegin = row + 1;
					// A start equal to the row count makes FindText scan nothing and return null,
					// which leads to the wrap-around below. Example: with 10 rows and row 9
					// selected, rowBegin is 10, the first scan finds nothing and the second scan
					// restarts at 0.
					if(rowBegin > table.getRowCount()) { rowBegin = 0; }
				}

				rc = FindText(rowBegin, colBegin, findStr);
				if(rc == null) {
					// Find form beginning
					rc = FindText(0, colBegin, findStr);
					if(rc == null) {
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

			// Focus is given back to the dialog so the user can search again without clicking.
			dlgSearch.requestFocus();
		}
	};

	/*
	 * Find Colse Listener
	 */	
	ActionListener CloseFindListener = new ActionListener() {
		// Selection is turned back on except when an Add is still in progress (Add button
		// disabled), where it stays off as it was when Add started. In Edit mode the row whose ID
		// equals newCode is reselected.
		@Override
		public void actionPerformed(ActionEvent e) {
			frame.setEnabled(true);			
			dlgSearch.setVisible(false);
			dlgSearch.dispose();

			if(actionButton == null) table.setRowSelectionAllowed(true);
			else if(actionButton.equals("Add")) {
				if(btAdd.isEnabled()) table.setRowSelectionAllowed(true);
				else table.setRowSelectionAllowed(false);
			}
			else if(actionButton.equals("Edit")) {
				table.setRowSelectionAllowed(true);
				table.changeSelection(GetRowTableSelection(), 0, false, false);				
			}
			else table.setRowSelectionAllowed(true);
		}
	};

	
	
	// Implement of tab key
	
	class MyFocusTraversalPolicy extends FocusTraversalPolicy {

		/**
		 * Tab order here is ID card, reference ID, first name, last name, serial card, and any
		 * other component leads back to ID card.
		 */
		@Override
		public Component getComponentAfter(Container focusCycleRoot,
				Component aComponent) {
			
			if(aComponent.equals(txtIDCard)) { return txtRefID; }
			else if(aComponent.equals(txtRefID)) { return txtFName; }
			else if(aComponent.equals(txtFName)) { return txtLName; }
			else if(aComponent.equals(txtLName)) { return txtSerialCard; }
			else return txtIDCard;
		}

		@Override
		public Component getComponentBefore(Container focusCycleRoot,
				Component aComponent) {
			
			// Moving backward returns the component it was given, so focus stays where it is.
			return aComponent;
		}

		@Override
		public Component getDefaultComponent(Container focusCycleRoot) {
			// All three entry-point lookups return null, so this policy names no default, first or
			// last component.
			return null;
		}

		@Override
		public Component getFirstComponent(Container focusCycleRoot) {
			return null;
		}

		@Override
		public Component getLastComponent(Container focusCycleRoot) {
			return null;
		}
	}

}
