/*
 * A Swing panel for viewing and maintaining duty records: a table loaded from DutyDB, a toolbar,
 * and a three-field detail form below the table. Selecting a row copies its cells into the form;
 * Add and Edit unlock the form and lock the table until Save or Cancel. Save writes key/value
 * pairs to DutyDB first and changes the table model only if that write succeeds, then re-sorts and
 * reselects the saved row by its key. Delete asks for confirmation first, and Search opens a
 * modal-style dialog that scans one chosen column, wrapping to the top. The mode, the selected key
 * and the search cursor live in fields shared by the listeners.
 */
package server.gui.data;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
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
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.data.DutyDB;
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
import utility.fieldUI.MyTextField;
import utility.focus.CustomFocusManager;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.plain.JTextFieldLimit;

public class FileDutyPanel extends JPanel{
	private GuiCenter guiCenter = null;
	private JFrame frame = null;
	private Logger log = null;
	
	/**
	 * Used as the panel title, as the status-bar prefix and as the tag in every log line.
	 */
	private String file_name = LabelUtil.menuMapDutyFile;
	private DutyDB dataDB = null;
	
	/**
	 * Rows and headers as loaded from DutyDB at build time; after that the table model is the copy
	 * that gets changed.
	 */
	private Object[][] data = null;
    private String[] columnNames = null;
	
    private CellIndependentTableModel cTableModel = null;
    private CellIndependentTable table = null;
    /**
     * XML tag names from DutyDB. Entry i is paired with the value of form field i, so there must
     * be no more tags than form fields.
     */
    private String[] tagElement = null;
    private SortByDataTable sort = null;
    
    /**
     * The form fields in column order. Index i is table column i and tagElement i for every loop
     * that copies between form, table and XML.
     */
    private ArrayList<JComponent> compArray = null;
    private JDialog dlgConfirm = null;
    
    private DialogSearch dlgSearch = null;
    /**
     * Column choices for the search dialog. The index it returns is used directly as a table
     * column, so this order must match the table's columns.
     */
    private String[] searchLabel = new String[]{"Duty Input","Duty Output","Description"};
    /**
     * True until the first search runs. That first search starts at the selected row; every later
     * one starts just after it.
     */
    private boolean isBeginFocus = true;
    /**
     * Search cursor: the row where the next scan starts and the column it scans.
     */
    private int rowBegin,colBegin;
    
    /**
     * Key (column 0) of the row selected when a toolbar button was last pressed, or null if no row
     * was selected. Edit uses it to find the record to update.
     */
    private String currentCode = null;
    /**
     * "Add" or "Edit" while the form is in edit mode, otherwise null.
     */
    private String actionButton = null;
    /**
     * Key last read from the Duty Input field. It is used to find the saved row again after
     * sorting.
     */
    private String newCode = null;
    
    private JButton btAdd = null;
    private JButton btEdit = null;
    private JButton btDelete = null;
    private JButton btCancel = null;
    private JButton btSave = null;
    private JButton btSearch = null;
    
    private MyTextField txtDutyIn = null;
    private MyTextField txtDutyOut = null;
    private MyTextField txtDescript = null;
    
	/**
	 * Starts in browse mode. SetEnabledComponent must run after CreateBody, because it reads the
	 * buttons and the table that CreateBody builds.
	 */
	public FileDutyPanel(GuiCenter guiCenter) {
		this.guiCenter = guiCenter;
		this.frame = guiCenter.getFrame();
		this.log = LogManager.getLogger(this.getClass().getName());
		
		setLayout(new BorderLayout());
        add(CreateBody(), BorderLayout.CENTER);

        SetEnabledComponent(false);
	}
	
	/**
	 * The detail form and compArray are built before the table because CreateTable selects row 0,
	 * and that fires the selection listener, which writes into those fields. The toolbar must also
	 * exist before SetEnabledComponent runs.
	 */
	private JComponent CreateBody() {
		JComponent componentDetails = CreateDetail();
		AddComponent();
		
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.add(CreateToolBar(),BorderLayout.PAGE_START);
		panelBody.add(CreateTable(),BorderLayout.CENTER);
		panelBody.add(componentDetails,BorderLayout.PAGE_END);
		
		PanelBasic panel = new PanelBasic(file_name, Color.WHITE, FontUtil.fontBOLD14, new EmptyBorder(0, 0, 0, 0), null, 10, guiCenter);
		panel.add(panelBody, BorderLayout.CENTER);

        return panel;
	}
	
	private JComponent CreateToolBar() {
	        Border empBorder = BorderFactory.createEmptyBorder(1, 3, 1, 3);
	        Accessory accessor = new Accessory();
	        
	        btAdd = accessor.createButton(LabelUtil.bt_add, "", ButtonListener, "Add", null, true, URLUtil.createImageIcon(getClass(), "add.png", true), null, LabelUtil.bt_name_add, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
	        btEdit = accessor.createButton(LabelUtil.bt_edit, "", ButtonListener, "Edit", null, true, URLUtil.createImageIcon(getClass(), "edit.png", true), null, LabelUtil.bt_name_edit, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
	        btDelete = accessor.createButton(LabelUtil.bt_delete, "", ButtonListener, "Delete", null, true, URLUtil.createImageIcon(getClass(), "remove.png", true), null, LabelUtil.bt_name_delete, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
	        btSave = accessor.createButton(LabelUtil.bt_save, "", ButtonListener, "Save", null, true, URLUtil.createImageIcon(getClass(), "save.png", true), null, LabelUtil.bt_name_save, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
	        btCancel = accessor.createButton(LabelUtil.bt_cancel, "", ButtonListener, "Cancel", null, true, URLUtil.createImageIcon(getClass(), "gem-remove.png", true), null, LabelUtil.bt_name_cancel, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
	        btSearch = accessor.createButton(LabelUtil.bt_search, "", ButtonListener, "Search", null, true, URLUtil.createImageIcon(getClass(), "search.png", true), null, LabelUtil.bt_name_search, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
	
	        JToolBar toolBar = accessor.createToolBar(null, false);
	        toolBar.add(btAdd);
	        toolBar.add(btEdit);
	        toolBar.add(btDelete);
	        toolBar.addSeparator();
	        toolBar.add(btSave);
	        toolBar.add(btCancel);
	        toolBar.addSeparator();
	        toolBar.add(btSearch);
	
	        // Every toolbar button is handed to guiCenter for mouse handling. This local array is
	        // separate from the compArray field.
	        Component[] compArray = new Component[]{btAdd, btEdit, btDelete, btSave, btCancel,btSearch};
	        guiCenter.RegisterMouseListener(compArray);
	
	        JPanel panelTool = new JPanel(new BorderLayout());
	        panelTool.setBackground(Color.WHITE);
	        panelTool.setBorder(new EmptyBorder(0, 2, 1, 0));
	        panelTool.add(toolBar, BorderLayout.PAGE_START);
	
	        return panelTool;
	}
	
	 /**
	  * Creates the DutyDB instance that the listeners later use to add, update and remove records.
	  * It fills the model from it and wires row selection to the detail form.
	  */
	 private JComponent CreateTable() {
		 	sort = new SortByDataTable();
	        dataDB = new DutyDB(guiCenter.getSqLite());
	        data = dataDB.getData();
	        columnNames = dataDB.getColumnNames();
	        tagElement = dataDB.getTagElement();

	        cTableModel = new CellIndependentTableModel(data, columnNames);
	        table = new CellIndependentTable(cTableModel);
	        table.initColumnSizes("DutyDB", columnNames.length);
	        table.getTableHeader().setReorderingAllowed(false);
	        // Column layout is fixed after initColumnSizes, so model changes do not rebuild the
	        // columns.
	        table.setAutoCreateColumnsFromModel(false);
	        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
	            @Override
	            public void valueChanged(ListSelectionEvent event) {
	                int viewRow = table.getSelectedRow();
	                if ((viewRow >= 0) && (viewRow <= table.getRowCount())) {
	                    SetDataToDetails(viewRow);
	                }
	            }
	        });

	        table.setRowSelectionAllowed(true);
	        // Selecting the first row fills the detail form through the listener above.
	        table.changeSelection(0, 0, false, false);

	        JScrollPane scrollTable = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	        scrollTable.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));
	        // Shows the record count taken when the panel is built. Add and Delete refresh it
	        // later.
	        guiCenter.UpdateMsgStatusBar(file_name + "  : " + table.getRowCount() + " Record");

	        JPanel panel = new JPanel(new BorderLayout());
	        panel.add(scrollTable, BorderLayout.CENTER);
	        return panel;
	 }
	 
	 /**
	  * Builds the three input fields with labels in a three-row, two-column SpringLayout grid.
	  */
	 private JComponent CreateDetail() {
			Border borderTxt = BorderFactory.createLineBorder(ColorUtil.colorBorderTxt, 1);
			
			txtDutyIn = new MyTextField(borderTxt, FontUtil.fontNormal14);
			txtDutyIn.setDocument(new JTextFieldLimit(1,true));
			
			txtDutyOut = new MyTextField(borderTxt, FontUtil.fontNormal14);
			txtDutyOut.setDocument(new JTextFieldLimit(1,true));
			
			txtDescript = new MyTextField(borderTxt, FontUtil.fontNormal14);

			JPanel panelTop = new JPanel(new SpringLayout());
			panelTop.add(new MyLabelUI("Duty Input:", FontUtil.fontNormal14));
			panelTop.add(txtDutyIn);
			panelTop.add(new MyLabelUI("Duty Output:", FontUtil.fontNormal14));
			panelTop.add(txtDutyOut);
			panelTop.add(new MyLabelUI(LabelUtil.lb_description, FontUtil.fontNormal14));
			panelTop.add(txtDescript);
			
			SpringUtilities.makeGridColRow(panelTop, 3, 2, 40, 8, 10, 3, 0, 10, 20, 270);
			
			JPanel panelInner = new JPanel(new BorderLayout());
			panelInner.setPreferredSize(new Dimension(640, 80));
			panelInner.add(panelTop, BorderLayout.CENTER);

			JPanel panelDetail = new JPanel(new BorderLayout());
			panelDetail.setBorder(new EmptyBorder(0, 2, 1, 0));
			panelDetail.add(panelInner, BorderLayout.PAGE_START);
			
			// Replaces the current Swing focus manager, so the setting reaches beyond this panel.
			// The setNextFocus calls below link the fields in a ring: In to Out, Out to
			// Description, Description back to In.
			FocusManager.setCurrentManager(new CustomFocusManager());
			
			txtDutyIn.setNextFocus(txtDutyOut);
			txtDutyOut.setNextFocus(txtDescript);
			txtDescript.setNextFocus(txtDutyIn);
			
			return panelDetail;
		}
		
		/**
		 * Fixes field order to match table columns 0 to 2.
		 */
		private void AddComponent() {
			compArray = new ArrayList<JComponent>();
			compArray.add(0, txtDutyIn);
			compArray.add(1, txtDutyOut);
			compArray.add(2, txtDescript);
		}
		
		/**
		 * Blanks the form and puts the cursor in Duty Input, ready for a new record.
		 */
		private void ClearComponent() {
			txtDutyIn.setText("");
			txtDutyOut.setText("");
			txtDescript.setText("");
			txtDutyIn.grabFocus();
		}
		
		/**
		 * editMode true unlocks the form and Save/Cancel and locks the table and Add. When the
		 * table is empty, Edit, Delete and Search stay disabled in both modes, since they need a
		 * row.
		 */
		private void SetEnabledComponent(boolean editMode) {
			btAdd.setEnabled(!editMode);
			btSave.setEnabled(editMode);
			btCancel.setEnabled(editMode);
			
			if(table.getRowCount() == 0) {
				btEdit.setEnabled(false);
				btDelete.setEnabled(false);
				btSearch.setEnabled(false);
			}
			else {
				btEdit.setEnabled(!editMode);
				btDelete.setEnabled(!editMode);
				btSearch.setEnabled(!editMode);
			}
			
			table.setEnabled(!editMode);
			txtDutyIn.setEditable(editMode);
			txtDutyOut.setEditable(editMode);
			txtDescript.setEditable(editMode);
		}
		
		/**
		 * Copies the form into the selected view row, column by column. It also records the new
		 * key so the row can be found again after sorting.
		 */
		private void UpdateDataToTable() {
			int row = table.getSelectedRow();
			newCode = StringUtil.getValueFromComponent(compArray.get(0));
			for (int i = 0; i < compArray.size(); i++) {
				table.setValueAt(StringUtil.getValueFromComponent(compArray.get(i)), row, i);
			}
		}
		
		/**
		 * Copies each cell of the row into the matching form field. Rows outside 0..rowCount-1,
		 * including -1 for no selection, leave the form unchanged.
		 */
		private void SetDataToDetails(int row) {
			if ((row < 0) || (row >= table.getRowCount())) {
				return;
			} else {
				for (int i = 0; i < compArray.size(); i++) {
					JTextField comp = (JTextField) compArray.get(i);
					comp.setText(table.getValueAt(row, i).toString());
				}
			}
		}
		
		/**
		 * Linear scan of column 0 for the trimmed newCode. It returns the first matching row, or
		 * -1 when none matches.
		 */
		private int GetRowTableSelection() {
			int row = -1;
			for (int i = 0; i < table.getRowCount(); i++) {
				if (table.getValueAt(i, 0).equals(newCode.trim())) {
					return i;
				}
			}
			return row;
		}
		
		/**
		 * Case-insensitive substring search down one column, from rBegin to the last row. It
		 * returns {row, column} for the first hit, or null. Example: searching "ab" matches a cell
		 * "XAB". A start at or past the row count scans nothing and returns null.
		 */
		private int[] FindText(int rBegin, int cBegin, String findStr) {
			int[] result = null;

			int totalRow = table.getRowCount();
			for (int i = rBegin; i < totalRow; i++) {
				String tmp = (table.getValueAt(i, cBegin)).toString().toLowerCase();
				if (tmp.indexOf(findStr.toLowerCase()) > -1) {
					result = new int[2];
					result[0] = i;
					result[1] = cBegin;
					return result;
				}
			}
			return result;
		}
		
		/**
		 * Duplicate check for Edit: the selected row is skipped, so saving a record with its own
		 * key unchanged passes. Example: rows A, B with A selected; key A passes, key B fails.
		 */
		private boolean CheckDuplicateID() {
			boolean result = true;

			String newID = StringUtil.getValueFromComponent(compArray.get(0));
			int oldRow = table.getSelectedRow();

			for (int i = 0; i < table.getRowCount(); i++) {
				String tmp = table.getValueAt(i, 0).toString();
				if (tmp.trim().equals(newID.trim()) && oldRow != i) {
					return false;
				}
			}
			return result;
		}
		
		/**
		 * Duplicate check for Add: the trimmed Duty Input value is compared with every row's key,
		 * and no row is skipped.
		 */
		private boolean CheckDuplicateIDAddAction() {
			boolean result = true;

			String newID = StringUtil.getValueFromComponent(compArray.get(0));
			for (int i = 0; i < table.getRowCount(); i++) {
				String tmp = table.getValueAt(i, 0).toString();
				if (tmp.trim().equals(newID.trim())) {
					return false;
				}
			}
			return result;
		}
		
		/**
		 * Turns the tag/value pairs into one table row by taking column 1 of each pair. A null
		 * input gives null.
		 */
		private synchronized Object[] SetObjectToTable(Object[][] dataXML) {
			Object[] data = null;

			if (dataXML != null) {
				data = new Object[columnNames.length];
				for (int i = 0; i < dataXML.length; i++) {
					data[i] = dataXML[i][1].toString();
				}
				return data;
			}
			return data;
		}
		
		/**
		 * Builds one {tag, value} pair per tag from the form fields in order. As a side effect it
		 * stores the key in newCode. Blank values become a single space, so every pair carries a
		 * non-empty value.
		 */
		private synchronized Object[][] SetObjectToXML() {
			Object[][] data = new Object[tagElement.length][2];
			for (int i = 0; i < data.length; i++) {
				data[i][0] = tagElement[i];
				String result = StringUtil.getValueFromComponent(compArray.get(i));
				if (i == 0) {
					newCode = result;
				}
				if (result.trim().equals("")) {
					result = " ";
				}
				data[i][1] = result;
			}
			return data;
		}
		
		/**
		 * Dispatches on the action command set at button creation. The command strings must match
		 * those passed to createButton.
		 */
		ActionListener ButtonListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String cmdAction = e.getActionCommand();
				if (table.getRowCount() > 0) {
					// getSelectedRow returns -1 when nothing is selected, and getValueAt then
					// throws. The catch turns that into a null currentCode.
					try {
						currentCode = table.getValueAt(table.getSelectedRow(), 0).toString();
					} catch (Exception ex) {
						currentCode = null;
					}
				} else {
					currentCode = null;
				}

				if (cmdAction.equals("Add")) {
					// Add turns off row selection, so clicking the table cannot overwrite the
					// blank form.
					table.setRowSelectionAllowed(false);
					SetEnabledComponent(true);
					actionButton = cmdAction;
					ClearComponent();
				} else if (cmdAction.equals("Edit")) {
					if (currentCode == null) {
						Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_edit_data_edit);
					} else {
						// Edit keeps the current row selected, because Save writes back into that
						// row and CheckDuplicateID excludes it.
						table.setRowSelectionAllowed(true);
						SetEnabledComponent(true);
						actionButton = cmdAction;
					}
				} else if (cmdAction.equals("Delete")) {
					if (currentCode == null) {
						Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_delete_data, LabelUtil.msg_err_edit_data_del);
					} else {
						// The record is removed only when the dialog's confirm action fires
						// RemoveListener.
						dlgConfirm = Dialogbox.createDialogDeleteConfirm(frame, LabelUtil.dlg_confirm_delete_data, LabelUtil.msg_confirm_del, RemoveListener, null, null);
						dlgConfirm.setVisible(true);
					}
				} else if (cmdAction.equals("Save")) {
					// check code	
					boolean isSave = true;
					String tmp = StringUtil.getValueFromComponent(compArray.get(0));
					String msg = "Can't save data : Please insert Duty Input.";
					// Duty Input is the record key and may not be blank. A blank value stops the
					// save and returns focus to the field.
					if ((tmp == null) || (tmp.trim().length() == 0)) {
						isSave = false;
						Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, msg);
						compArray.get(0).grabFocus();
					}
					
					if(isSave) {
						// A blank Duty Output is set to a single space in the field itself, so the
						// table cell gets the same value as the stored pair.
						if(txtDutyOut.getText().trim().length() == 0) {
							txtDutyOut.setText(" ");
						}
					}

					if (isSave) {
						Object[][] dataToXML = SetObjectToXML();
						// actionButton holds the mode entered, Add or Edit, until Cancel or a finished
						// Edit clears it. Save relies on it being set, which Save being enabled only
						// in edit mode ensures.
						if (actionButton.equals("Add")) {
							// The table row is built before the duplicate check, but it is
							// inserted only after the check and the database write both succeed.
							Object[] dataToTable = SetObjectToTable(dataToXML);
							if (CheckDuplicateIDAddAction()) { // check duplicate code
								if (dataDB.addXMLDocument(dataToXML)) {
									// The row is appended, then the whole model is re-sorted on
									// column 0. Its new position is then found by key rather than
									// by insert index.
									cTableModel.insertRow(table.getRowCount(), dataToTable);
									sort.sortAllRowsBy(cTableModel, 0, false);
									cTableModel.fireTableRowsInserted(0, table.getRowCount());
									table.setRowSelectionAllowed(true);
									table.changeSelection(GetRowTableSelection(), 0, false, false);
									// The form is cleared after changeSelection, because the
									// selection listener refills it. Add mode stays active so
									// another record can be entered at once.
									ClearComponent();
									log.info("[" + file_name + "] Add data id = " + newCode);
									guiCenter.UpdateMsgStatusBar(file_name + "  : " + table.getRowCount() + " Record");
								} else {
									Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, LabelUtil.msg_err_save_incorrect);
								}
							} else {
								Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, LabelUtil.msg_err_save_dup_id);
								compArray.get(0).grabFocus();
							}
						} else if (actionButton.equals("Edit")) {
							if (CheckDuplicateID()) {
								// currentCode is the key before editing, so the record is found
								// even when Duty Input was changed. Result 0 shows a warning and 1
								// applies the change. Any other value leaves the form in edit mode
								// with no message.
								int result = dataDB.updateXMLDocument(currentCode, dataToXML);
								if (result == 0) {
									Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_save_incorrect);
								} else if (result == 1) {
									// The table is updated only after a successful update, and
									// before sorting, so UpdateDataToTable writes into the row
									// that is still selected.
									UpdateDataToTable();
									SetEnabledComponent(false);
									actionButton = null;
									sort.sortAllRowsBy(cTableModel, 0, false);
									cTableModel.fireTableRowsUpdated(0, table.getRowCount());
									log.info("[" + file_name + "] Edit data id = " + currentCode + " to " + newCode);
									table.changeSelection(GetRowTableSelection(), 0, false, false);
								}
							} else {
								Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_save_dup_id);
								compArray.get(0).grabFocus();
							}
						}
					}
				} else if (cmdAction.equals("Cancel")) {
					// Cancel reloads the selected row into the form, which discards any typed
					// changes, and returns to browse mode.
					table.setRowSelectionAllowed(true);
					SetDataToDetails(table.getSelectedRow());
					SetEnabledComponent(false);
					actionButton = null;
				} else if (cmdAction.equals("Search")) {
					// The main frame is disabled while the search dialog is open.
					// CloseFindListener enables it again.
					frame.setEnabled(false);
					dlgSearch = new DialogSearch(frame, searchLabel, FindListener, CloseFindListener);
					dlgSearch.setVisible(true);
					dlgSearch.SetFocus();
				} else if(cmdAction.equals("Print")) {
					
				}
			}
		};
		
		/**
		 * Runs after the delete confirmation. The key is re-read from the current selection, and
		 * the database removal must succeed before the model row is removed.
		 */
		ActionListener RemoveListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dlgConfirm.setVisible(false);
				dlgConfirm.dispose();

				try {
					currentCode = table.getValueAt(table.getSelectedRow(), 0).toString();
					if (dataDB.removeXMLDocument(currentCode)) {
						if (table.getSelectedRow() >= 0) {
							int selectRow = table.getSelectedRow();
							cTableModel.removeRow(table.getSelectedRow());
							cTableModel.fireTableRowsDeleted(0, table.getRowCount());
							// Keeps a row selected after the delete. If the removed row was the
							// last one, the previous row is selected instead. Example: with 5 rows
							// and row 4 deleted, 4 rows remain and row 3 is selected. Deleting the
							// only row gives -1 and a cleared form.
							if (selectRow == table.getRowCount()) {
								selectRow--;
								ClearComponent();
							}
							
							table.changeSelection(selectRow, 0, false, false);
							log.info("[" + file_name + "] Delete data id = " + currentCode);
						}
						guiCenter.UpdateMsgStatusBar(file_name + "  : " + table.getRowCount() + " Record");
					} else {
						Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_delete_data, LabelUtil.msg_err_del_data);
					}
				} catch (Exception ex) {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_edit_data_del);
				}
			}
		};
		
		/**
		 * Find Next for the search dialog. Each press continues from the current selection in the
		 * chosen column and wraps to row 0 once.
		 */
		ActionListener FindListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String findStr = dlgSearch.getTxtSearch();

				// An all-blank query shows an error and turns off row selection without searching.
				if (findStr.trim().length() == 0) {
					dlgSearch.setText(LabelUtil.lb_search_error, Color.RED);
					table.setRowSelectionAllowed(false);
				} else {
					table.setRowSelectionAllowed(true);
					dlgSearch.setText("", null);
					int row = table.getSelectedRow();
					colBegin = dlgSearch.getSelected();
					
					if (isBeginFocus) {
						isBeginFocus = false;
						rowBegin = row < 0 ? 0 : row;
					} else {
						// Later presses start just below the current match. Example: with 10 rows
						// and row 9 selected, rowBegin becomes 10, the first scan finds nothing,
						// and the second scan wraps to row 0.
						rowBegin = row + 1;
						if (rowBegin > table.getRowCount()) {
							rowBegin = 0;
						}
					}
					
					int[] rc = FindText(rowBegin, colBegin, findStr);
					if (rc == null) {
						// Wrap-around: scans again from the top. This second scan also covers the
						// rows above the start, so a match found there is reported as found.
						rc = FindText(0, colBegin, findStr);
						if (rc == null) {
							// not found
							dlgSearch.setText(LabelUtil.lb_search_error, Color.RED);
							table.setRowSelectionAllowed(false);
						} else {
							// select row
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
				// Focus returns to the dialog so the user can press Find again, even after the
				// table took focus to show the match.
				dlgSearch.requestFocus();
			}
		};
		
		/**
		 * Restores the frame and row selection to suit the current mode. In Add mode, selection
		 * stays off while the form is still unlocked (Add disabled). In Edit mode, the row whose
		 * key matches newCode is selected again.
		 */
		ActionListener CloseFindListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				frame.setEnabled(true);
				dlgSearch.setVisible(false);
				dlgSearch.dispose();

				if (actionButton == null) {
					table.setRowSelectionAllowed(true);
				} else if (actionButton.equals("Add")) {
					if (btAdd.isEnabled()) {
						table.setRowSelectionAllowed(true);
					} else {
						table.setRowSelectionAllowed(false);
					}
				} else if (actionButton.equals("Edit")) {
					table.setRowSelectionAllowed(true);
					table.changeSelection(GetRowTableSelection(), 0, false, false);
				} else {
					table.setRowSelectionAllowed(true);
				}
			}
		};
}
