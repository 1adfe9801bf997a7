/*
 * Maintains a small list of work code records, each a code, a description and a map output, in a
 * table backed by a WorkCodeDB and a three-field detail form below it. All toolbar buttons share
 * one ActionListener, which moves the panel between browse mode and edit mode through
 * SetEnabledComponent. Add and Edit unlock the fields; Save validates the input, writes it to
 * dataDB first, and only on success mirrors the change in the table model, re-sorts by code and
 * reselects the record. Selecting a row copies its cells into the fields by position, so
 * compArray, the table columns and tagElement must share one order. The fields currentCode,
 * newCode and actionButton carry state from a button press to the later Save, Delete or
 * search-close handling.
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.data.WorkCodeDB;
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
import utility.fieldUI.MyTextField;
import utility.focus.CustomFocusManager;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.plain.JTextFieldLimitReserve;

public class FileWorkCodePanel extends JPanel {

	private GuiCenter guiCenter = null;
	private JFrame frame = null;
	private Logger log = null;
	/**
	 * Used as the panel title, as the prefix of every log line and in the status-bar record count.
	 */
	private String file_name = LabelUtil.menuWorkCodeFile;

	private WorkCodeDB dataDB = null;
	/**
	 * Initial rows read once from dataDB; the table model is built from this array and is then
	 * edited directly, not reloaded.
	 */
	private Object data[][] = null;
	private String[] columnNames = null;

	private CellIndependentTableModel cTableModel = null;
	private CellIndependentTable table = null;

	/**
	 * Tag names paired by index with the detail fields in SetObjectToXML, so their order must
	 * match compArray.
	 */
	private String[] tagElement = null;

	private SortByDataTable sort = null;
	/**
	 * Detail fields in table-column order; index 0 is the code, which both duplicate checks and
	 * newCode read.
	 */
	private ArrayList<JComponent> compArray = null;

	private JDialog dlgConfirm = null;
	private DialogSearch dlgSearch = null;
	/**
	 * The index chosen in the search dialog is used directly as the table column to search, so
	 * this order must match the columns.
	 */
	private String searchLabel[] = {"Code","Description", "Map Output" };
	/**
	 * True until the first non-blank search; that search starts on the selected row itself, and
	 * every later one starts on the row after it.
	 */
	private boolean isBeginFocus = true;
	private int rowBegin;
	private int colBegin;
	/**
	 * Code of the selected row, captured at every button press; during Edit it still holds the old
	 * code, which updateXMLDocument uses as the key while the fields may hold a new code.
	 */
	private String currentCode = null;
	/**
	 * Holds "Add" or "Edit" from the press that entered edit mode; Save and CloseFindListener
	 * branch on it, and it stays null until the first such press.
	 */
	private String actionButton = null;
	/**
	 * Code typed in the first field, set by SetObjectToXML and UpdateDataToTable; used to find the
	 * saved row again after sorting and in log lines.
	 */
	private String newCode = null;

	private JButton btAdd = null;
	private JButton btEdit = null;
	private JButton btDelete = null;
	private JButton btCancel = null;
	private JButton btSave = null;
	private JButton btSearch = null;
	private JButton btPrint = null;

	private MyTextField txtCode = null;
	private MyTextField txtDesc = null;
	private MyTextField txtOutput = null;

	private GeneratePDFReport gPDF = null;
	/**
	 * Relative column widths passed with the table to makeVerticalReport.
	 */
	private float[] headerwidths = {5f, 20f, 60f, 20f };

	/**
	 * SetEnabledComponent reads the buttons and the table, so it can only run after CreateBody has
	 * created them.
	 */
	public FileWorkCodePanel(GuiCenter guiCenter) {
		this.guiCenter = guiCenter;
		frame = guiCenter.getFrame();
		log = LogManager.getLogger(getClass().getName());

		setLayout(new BorderLayout());
		add(CreateBody(), BorderLayout.CENTER);

		//	Set default button and detail panel state
		SetEnabledComponent(false);
	}

	/**
	 * CreateDetail and AddComponent must run before CreateTable, because CreateTable selects row 0
	 * and its selection listener fills the fields through compArray.
	 */
	private JComponent CreateBody() {
		JComponent componentDetails = CreateDetail();
		// Add Component array;
		AddComponent();
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.add(CreateToolBar(), BorderLayout.PAGE_START);
		panelBody.add(CreateTable(), BorderLayout.CENTER);
		panelBody.add(componentDetails, BorderLayout.PAGE_END);
		PanelBasic panel =
				new PanelBasic(file_name, Color.WHITE,FontUtil.fontBOLD14
						, new EmptyBorder(0, 0, 0, 0), null, 10, guiCenter);
		panel.add(panelBody, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Each button's action command ("Add", "Edit", ...) is the string that ButtonListener compares
	 * against.
	 */
	private JComponent CreateToolBar() {

		Border empBorder =  BorderFactory.createEmptyBorder(1, 3, 1, 3);

		// Create Button / ToolBar / panel;
		Accessory accessor = new Accessory();
		btAdd = accessor.createButton(LabelUtil.bt_add, "", ButtonListener, "Add", null, true
				, URLUtil.createImageIcon(getClass(), "add.png", true), null
				, LabelUtil.bt_name_add
				, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		btEdit = accessor.createButton(LabelUtil.bt_edit, "", ButtonListener, "Edit", null, true
				, URLUtil.createImageIcon(getClass(), "edit.png", true), null, LabelUtil.bt_name_edit
				, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		btDelete = accessor.createButton(LabelUtil.bt_delete, "", ButtonListener, "Delete", null, true
				, URLUtil.createImageIcon(getClass(), "remove.png", true), null
				, LabelUtil.bt_name_delete
				, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		btSave = accessor.createButton(LabelUtil.bt_save, "", ButtonListener, "Save", null, true
				, URLUtil.createImageIcon(getClass(), "save.png", true), null
				, LabelUtil.bt_name_save
				, FontUtil.fontNormal14, Color.WHITE, Color.BLACK,	empBorder);
		btCancel = accessor.createButton(LabelUtil.bt_cancel, "", ButtonListener, "Cancel", null, true
				, URLUtil.createImageIcon(getClass(), "gem-remove.png", true), null
				, LabelUtil.bt_name_cancel
				, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		btSearch = accessor.createButton(LabelUtil.bt_search, "", ButtonListener, "Search", null, true
				, URLUtil.createImageIcon(getClass(), "search.png", true), null
				, LabelUtil.bt_name_search
				, FontUtil.fontNormal14, Color.WHITE, Color.BLACK
				, empBorder
				);
		btPrint = accessor.createButton(LabelUtil.bt_print, "", ButtonListener, "Print", null, true
				, URLUtil.createImageIcon(getClass(), "print.png", true), null
				, LabelUtil.bt_name_print
				, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);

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

		// This local array hides the compArray field; it only registers the buttons with
		// guiCenter's mouse listener.
		Component[] compArray = { btAdd, btEdit, btDelete, btSave, btCancel, btSearch, btPrint };
		guiCenter.RegisterMouseListener(compArray);

		JPanel panelTool = new JPanel(new BorderLayout());
		panelTool.setBackground(Color.WHITE);
		panelTool.setBorder(new EmptyBorder(0, 2, 1, 0));
		panelTool.add(toolBar,BorderLayout.PAGE_START);
		return panelTool;
	}

	private JComponent CreateTable(){

		sort = new SortByDataTable();

		dataDB = new WorkCodeDB(guiCenter.getSqLite());
		data = dataDB.getData();
		columnNames = dataDB.getColumnNames();
		tagElement = dataDB.getTagElement();

		cTableModel = new CellIndependentTableModel(data,columnNames);
		table = new CellIndependentTable(cTableModel);
		table.initColumnSizes("WorkCodeDB", columnNames.length);
		table.getTableHeader().setReorderingAllowed(false);
		// With this off, the table keeps its existing columns and the widths from initColumnSizes
		// instead of rebuilding them when the model reports a structure change.
		table.setAutoCreateColumnsFromModel(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		// Copies the selected view row into the detail fields each time the selection changes;
		// SetDataToDetails checks the range again, which skips the -1 that means no selection.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent event) {
				int viewRow = table.getSelectedRow();
				if (viewRow >= 0 && viewRow <= table.getRowCount()) {
					SetDataToDetails(viewRow);
				}
			}
		});
		table.setRowSelectionAllowed(true);
		// Selecting the first row at startup puts the first record into the detail fields.
		table.changeSelection(0, 0, false, false);


		JScrollPane scrollTable = new JScrollPane(table,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(0,0,1,0)));

		// Status text has the form "<name>  : 5 Record", where the number is the current row
		// count.
		guiCenter.UpdateMsgStatusBar(file_name +"  : "+table.getRowCount()+" Record");

		JPanel panel = new JPanel(new BorderLayout());
		panel.add(scrollTable,BorderLayout.CENTER);
		return panel;
	}

	private JComponent CreateDetail() {

		Border borderTxt = BorderFactory.createLineBorder(ColorUtil.colorBorderTxt, 1);

		txtCode = new MyTextField(borderTxt,FontUtil.fontNormal14);
		txtCode.setDocument(new JTextFieldLimitReserve(3, true));
		txtDesc = new MyTextField(borderTxt,FontUtil.fontNormal14);
		txtOutput = new MyTextField(borderTxt,FontUtil.fontNormal14);
		txtOutput.setDocument(new JTextFieldLimitReserve(3, true));

		JPanel panelTop = new JPanel(new SpringLayout());
		panelTop.add(new MyLabelUI("Work Code:",FontUtil.fontNormal14));
		panelTop.add(txtCode);
		panelTop.add(new MyLabelUI(LabelUtil.lb_description,FontUtil.fontNormal14));
		panelTop.add(txtDesc);
		panelTop.add(new MyLabelUI("Map Output:",FontUtil.fontNormal14));
		panelTop.add(txtOutput);
		SpringUtilities.makeGridColRow(
				panelTop,
				3, 2, //row, col
				42, 8,
				10, 3,
				0, 0, 20, 270);

		JPanel panelInner = new JPanel(new BorderLayout());
		panelInner.setPreferredSize(new Dimension(640,80));
		panelInner.add(panelTop,BorderLayout.CENTER);

		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(0, 2, 1, 0));
		panelDetail.add(panelInner,BorderLayout.PAGE_START);

		//set cycle for FocusManager
		FocusManager.setCurrentManager(new CustomFocusManager());

		// The three fields form a cycle: code, then description, then output, then back to code.
		txtCode.setNextFocus(txtDesc);
		txtDesc.setNextFocus(txtOutput);
		txtOutput.setNextFocus(txtCode);

		return panelDetail;
	}

	/**
	 * Positions 0 to 2 must line up with table columns 0 to 2, since UpdateDataToTable,
	 * SetDataToDetails and SetObjectToXML all use the same loop index for field and column.
	 */
	private void AddComponent() {

		compArray = new ArrayList<JComponent>();
		compArray.add(0,txtCode);
		compArray.add(1,txtDesc);
		compArray.add(2,txtOutput);
	}

	/**
	 * Focus goes to the code field so a new entry can be typed at once.
	 */
	private void ClearComponent() {

		txtCode.setText("");
		txtDesc.setText("");
		txtOutput.setText("");

		txtCode.grabFocus();
	}

	/**
	 * Edit mode enables only Save and Cancel and disables the table; browse mode does the reverse.
	 * With zero rows, Edit, Delete, Search and Print stay disabled in both modes, because each of
	 * them needs a record.
	 */
	private void SetEnabledComponent(boolean editMode) {
		btAdd.setEnabled(!editMode);
		btSave.setEnabled(editMode);
		btCancel.setEnabled(editMode);
		if (table.getRowCount() == 0) {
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

		txtCode.setEditable(editMode);
		txtDesc.setEditable(editMode);
		txtOutput.setEditable(editMode);

	}

	/**
	 * Writes the fields into the selected row. The table is disabled during edit mode, so the
	 * selection is still the row Edit started on; this must run before sorting moves that row.
	 */
	private void UpdateDataToTable(){
		int row = table.getSelectedRow();
		//get ID for update
		newCode = StringUtil.getValueFromComponent(compArray.get(0));

		for(int i=0;i<compArray.size();i++){
			table.setValueAt(StringUtil.getValueFromComponent(compArray.get(i)), row, i);
		}
	}

	/**
	 * The range check makes a row of -1 (no selection) or a row past the end a no-op.
	 */
	private void SetDataToDetails(int row){
		if(row >= 0 && row < table.getRowCount()){
			for(int i=0;i<compArray.size();i++){
				JTextField comp = (JTextField)compArray.get(i);
				comp.setText(table.getValueAt(row, i).toString());
			}
		}
	}

	/**
	 * Linear scan of column 0 for the trimmed newCode, returning -1 when nothing matches; it is
	 * needed because sorting after Save moves the record to an unknown row.
	 */
	private int GetRowTableSelection(){
		int row = -1;

		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, 0).equals(newCode.trim()))  return i;
		}
		return row;
	}

	/**
	 * Case-insensitive substring search down one column, from rBegin to the last row with no
	 * wrap-around; it returns {row, column} or null. Example: column 0 holds "A01" and "B02",
	 * findStr is "b0" and rBegin is 0, so the result is {1, 0}.
	 */
	private int[] FindText(int rBegin,int cBegin,String findStr) {
		int[] result = null;
		int totalRow = table.getRowCount();
		for (int i=rBegin;i<totalRow;i++){
			String tmp = table.getValueAt(i, cBegin).toString().toLowerCase();
			if(tmp.indexOf(findStr.toLowerCase())>-1){
				result =  new int[2];
				result[0] = i;
				result[1] = cBegin;
				return result;
			}
		}
		return result;
	}

	/**
	 * Duplicate check for Edit: the selected row is skipped, so saving a record with its own
	 * unchanged code passes. Example: rows "A1" and "B2" with "A1" selected; typing "A1" passes,
	 * typing "B2" fails.
	 */
	private boolean CheckDuplicateID() {
		boolean result = true;
		String newID = StringUtil.getValueFromComponent(compArray.get(0));
		int oldRow = table.getSelectedRow();
		for(int i = 0;i<table.getRowCount();i++){
			String tmp =  table.getValueAt(i, 0).toString();
			if(tmp.trim().equals(newID.trim()) && oldRow != i)	{
				return false;
			}
		}
		return result;
	}

	/**
	 * Duplicate check for Add: the new record is not in the table yet, so every row is compared.
	 * Both sides are trimmed, so " A1" counts as a duplicate of "A1".
	 */
	private boolean CheckDuplicateIDAddAction() {
		boolean result = true;
		String newID = StringUtil.getValueFromComponent(compArray.get(0));
		for(int i = 0;i<table.getRowCount();i++){
			String tmp =  table.getValueAt(i, 0).toString();
			if(tmp.trim().equals(newID.trim()))	{
				return false;
			}
		}
		return result;
	}

	/**
	 * Takes the value half of each [tag, value] pair, in order, into one row array sized to the
	 * column count; a null input gives null.
	 */
	private synchronized Object[] SetObjectToTable(Object[][] dataXML){
		Object[] data = null;
		if (dataXML != null) {
			data = new Object[columnNames.length];
			for(int i=0;i<dataXML.length;i++){
				data[i] = dataXML[i][1].toString();
			}
			return data;
		}else return data;
	}

	/**
	 * Builds one [tag, value] pair per tagElement entry from the field at the same index, and
	 * records the first value as newCode. A blank value is stored as a single space, so fields
	 * "A1", "", "X" become {{t0,"A1"},{t1," "},{t2,"X"}}.
	 */
	private synchronized Object[][] SetObjectToXML(){
		Object data[][] = new Object[tagElement.length][2];

		for(int i=0;i<data.length;i++){
			data[i][0] = tagElement[i];
			String result = StringUtil.getValueFromComponent(compArray.get(i));
			if(i == 0) newCode = result;
			if(result.trim().equals(""))result = " ";
			data[i][1] = result;
		}
		return data;
	}

	/**
	 * Dispatches on the button's action command; each branch below matches one toolbar button.
	 */
	ActionListener ButtonListener = new ActionListener(){

		public void actionPerformed(ActionEvent e) {
			//	Get Action Command
			String cmdAction = e.getActionCommand();
			//	find Item data ID selected
			if (table.getRowCount() > 0) {
				try {
					// With no selection getSelectedRow returns -1 and getValueAt throws; the catch
					// turns this into a null currentCode, which Edit and Delete report as a
					// warning.
					currentCode = table.getValueAt(table.getSelectedRow(), 0).toString();
				} catch (Exception ex) {
					currentCode = null;
				}
			} else currentCode = null;

			//	Add action
			if (cmdAction.equals("Add")){
				// The 20-record limit is checked here and again at Save, so the table cannot grow
				// past 20 rows through this panel.
				if(table.getRowCount()>=20){
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data
							, LabelUtil.msg_warning_limit_data + " 20 Records.");
				}else{
					table.setRowSelectionAllowed(false);
					SetEnabledComponent(true);
					actionButton = cmdAction;
					ClearComponent();
				}
			}
			//	Edit action
			else if (cmdAction.equals("Edit")){
				if (currentCode == null) {
					//	warning message alert
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data
							, LabelUtil.msg_err_edit_data_edit);
				} else {
					table.setRowSelectionAllowed(true);
					SetEnabledComponent(true);
					actionButton = cmdAction;
				}
			}
			//	Delete action
			else if (cmdAction.equals("Delete")){
				if (currentCode == null) {
					//	warning message alert
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_delete_data
							, LabelUtil.msg_err_edit_data_del);
				} else {
					//	confirm before deleting this record
					dlgConfirm = Dialogbox.createDialogDeleteConfirm(frame
							, LabelUtil.dlg_confirm_delete_data
							, LabelUtil.msg_confirm_del
							, RemoveListener, null, null);
					dlgConfirm.setVisible(true);
				}
			}
			//	Save action
			else if (cmdAction.equals("Save")){
				// A blank code blocks the save and returns focus to the code field; the other
				// fields may be empty.
				boolean isSave = true;
				String tmp = StringUtil.getValueFromComponent(compArray.get(0));
				String msg = "Can't save data : Please insert Work Code.";
				if (tmp == null || tmp.trim().length() == 0) {
					isSave = false;
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, msg);
					compArray.get(0).grabFocus();
				}
				if(isSave){
					// Besides building the pairs, this sets newCode, which the row lookup and log
					// lines below depend on.
					Object[][] dataToXML = SetObjectToXML();

					if(actionButton.equals("Add")){
						if(table.getRowCount()>=20){
							Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data
									, LabelUtil.msg_warning_limit_data + " 20 Records.");
							//	enabledComponent Select Row Table
							table.setRowSelectionAllowed(true);
							SetDataToDetails(table.getSelectedRow());
							SetEnabledComponent(false);
						}else{

							// The row is built here but goes into the model only after the
							// duplicate check and the database write both succeed.
							Object[] dataToTable = SetObjectToTable(dataToXML); //send data for insert or update data to table Model
							if(CheckDuplicateIDAddAction()){
								// The database is written first, and the model changes only when
								// addXMLDocument returns true, keeping the table in step with
								// stored data.
								if(dataDB.addXMLDocument(dataToXML)){
									//send data for insert to table model
									cTableModel.insertRow(table.getRowCount(), dataToTable);
									//	sorting
									sort.sortAllRowsBy(cTableModel,0, false);
									//update table
									cTableModel.fireTableRowsInserted(0, table.getRowCount());

									//	enabledComponent Select Row Table
									table.setRowSelectionAllowed(true);
									// After sorting by column 0 the new row's position is unknown,
									// so it is found by newCode and selected.
									table.changeSelection(GetRowTableSelection(), 0, false, false);

									ClearComponent();
									//	Add Log report
									log.info("["+file_name+"] Add data id = "+newCode);
									//	Update Count Record in status bar.
									guiCenter.UpdateMsgStatusBar(file_name +"  : "+table.getRowCount()+" Record");
								}else{
									Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data
											, LabelUtil.msg_err_save_incorrect);
								}
							} else{
								Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data
										, LabelUtil.msg_err_save_dup_id);
								compArray.get(0).grabFocus();
							}

						}

					}else if(actionButton.equals("Edit")){
						// updateXMLDocument is keyed by the old code; a result of 0 shows a
						// warning, 1 applies the change to the table, and any other value changes
						// nothing on screen.
						if(CheckDuplicateID()){
							int result = dataDB.updateXMLDocument(currentCode, dataToXML);
							if(result == 0){
								Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data
										, LabelUtil.msg_err_save_incorrect);
							}else if(result == 1){
								//set data to table model and update
								UpdateDataToTable();
								//	enabledComponent
								SetEnabledComponent(false);
								//	sorting
								sort.sortAllRowsBy(cTableModel,0, false);
								// The sort may have reordered every row, so the whole range is
								// reported as updated.
								cTableModel.fireTableRowsUpdated(0, table.getRowCount());
								//	Add Log report
								log.info("["+file_name+"] Edit data id = "+currentCode+" to "+newCode);
								// Reselects the edited record at its sorted position, which also
								// reloads the detail fields from it.
								table.changeSelection(GetRowTableSelection(), 0, false, false);
							}
						}else{
							Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data
									, LabelUtil.msg_err_save_dup_id);
							compArray.get(0).grabFocus();
						}
					}
				}
			}
			//	Cancel action
			else if (cmdAction.equals("Cancel")){
				// Discards typed values by reloading the fields from the selected row, then
				// returns to browse mode.
				table.setRowSelectionAllowed(true);
				SetDataToDetails(table.getSelectedRow());
				SetEnabledComponent(false);

			}
			//	Search action
			else if (cmdAction.equals("Search")) {
				// The main frame stays disabled while the search dialog is open; CloseFindListener
				// enables it again.
				frame.setEnabled(false);
				dlgSearch = new DialogSearch(frame,searchLabel,FindListener,CloseFindListener);
				dlgSearch.setVisible(true);
				dlgSearch.SetFocus();


			//	Print action
			}else if (cmdAction.equals("Print")) {
				//	set path for read/write to create PDF
				gPDF = new GeneratePDFReport(guiCenter.getFileIO().getPathXML());
				//	if error to create Report
				if(!gPDF.makeVerticalReport(LabelUtil.pdf_workcode, LabelUtil.report_workcode
						, table, headerwidths, dataDB.getColumnNamesSet())){
					// A false result from makeVerticalReport only shows a warning; no table data
					// changes.
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_open_file, LabelUtil.msg_err_open_pdf);
				}
			}
		}
	};

	/**
	 * Runs when deletion is confirmed. The dialog is disposed first, and the selected code is read
	 * again; if nothing is selected the exception is caught and a warning shown.
	 */
	ActionListener RemoveListener = new ActionListener(){

		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			try {
				currentCode = table.getValueAt(table.getSelectedRow(), 0).toString();
				// The record is removed from the database first; the table row is removed only
				// when that succeeds.
				if(dataDB.removeXMLDocument(currentCode)){
					if(table.getSelectedRow()>=0)
					{
						int selectRow = table.getSelectedRow();
						cTableModel.removeRow(table.getSelectedRow());
						cTableModel.fireTableRowsDeleted(0, table.getRowCount());

						//	last row was removed: select the new last row
						if(selectRow == table.getRowCount()){
							selectRow--;
							ClearComponent();
						}
						table.changeSelection(selectRow, 0, false, false);
						log.info("["+ file_name +"] Delete data id = "+ currentCode);
					}
					guiCenter.UpdateMsgStatusBar(file_name +"  : "+table.getRowCount()+" Record");
				}else{
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_delete_data, LabelUtil.msg_err_del_data);
				}
			} catch (Exception ex) {
				Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_edit_data_del);
			}
		}
	};
	//	Listener for find data records
	ActionListener FindListener = new ActionListener(){

		// Each press finds the next match in the chosen column, starting after the current
		// selection and wrapping to the top.
		public void actionPerformed(ActionEvent e) {
			//	find text containing
			String findStr = dlgSearch.getTxtSearch();
			//	if find text == ""
			if(findStr.trim().length()==0){
				dlgSearch.setText(LabelUtil.lb_search_error, Color.RED);
				table.setRowSelectionAllowed(false);
			//	find for text contain in one of record in table
			}else{
				table.setRowSelectionAllowed(true);
				dlgSearch.setText("",null);
				//	if isBeginFocus == true; find starting on row selected
				int row = table.getSelectedRow();
				colBegin = dlgSearch.getSelected();
				if(isBeginFocus){
					isBeginFocus = false;
					rowBegin = row < 0 ? 0 : row;
				}else{
					//	find for next row
					rowBegin = row+1;
					//	if find end of table; start find by restart top row ---> end
					if(rowBegin>table.getRowCount()) rowBegin = 0;
				}

				// If nothing matches from rowBegin to the end, a second pass from row 0 gives
				// wrap-around. Example: 5 rows, row 3 selected, match only in row 1: the first
				// pass checks row 4 and finds nothing, the second finds row 1.
				int[] rc = FindText(rowBegin, colBegin, findStr);
				if(rc==null){
					rc = FindText(0, colBegin, findStr);
					if(rc==null){
						dlgSearch.setText(LabelUtil.lb_search_error, Color.RED);
						table.setRowSelectionAllowed(false);
					}
					else{
						table.changeSelection(rc[0], rc[1], false, false);
						dlgSearch.setText(LabelUtil.lb_search_complete, Color.BLACK);
						table.requestFocus();
					}
				}else{
					table.changeSelection(rc[0], rc[1], false, false);
					dlgSearch.setText(LabelUtil.lb_search_complete, Color.BLACK);
					table.requestFocus();
				}
			}
			// Focus goes back to the dialog so Find can be pressed again.
			dlgSearch.requestFocus();
		}
	};
	//close find dialog
	ActionListener CloseFindListener = new ActionListener(){

		// Re-enables the frame and sets row selection by mode: while an Add is still in progress
		// (btAdd disabled) selection stays off; after Edit, the current row is reselected.
		public void actionPerformed(ActionEvent e) {
			frame.setEnabled(true);
			dlgSearch.setVisible(false);
			dlgSearch.dispose();
			if(actionButton == null){// no action performed yet
				table.setRowSelectionAllowed(true);
			}else if(actionButton.equals("Add")){
				if(btAdd.isEnabled()){
					table.setRowSelectionAllowed(true);
				}else{
					table.setRowSelectionAllowed(false);
				}
			}else if(actionButton.equals("Edit")){
				table.setRowSelectionAllowed(true);
				table.changeSelection(table.getSelectedRow(), 0, false, false);
			}else{
				table.setRowSelectionAllowed(true);
			}
		}
	};
}
