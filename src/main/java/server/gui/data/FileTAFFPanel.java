/*
 * Shows TAFF records from TaffDB in a table, with a detail form below it and a toolbar above it,
 * and keeps the table, the database, the connection table held by guiCenter and the hardware-model
 * store in step. Selecting a row copies its cells into the form. Add and Edit lock the table and
 * unlock the form, and Save validates the form, checks TAFF ID (column 1) and serial (column 3)
 * for duplicates, writes to dataDB and only then changes the table model. The index order of
 * compArray ties each form field to a table column and to a tagElement entry, so every conversion
 * and duplicate check depends on it. Delete runs through a confirmation dialog, and Search runs
 * through a DialogSearch that calls back into FindListener and CloseFindListener.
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

import server.data.TaffDB;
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
import utility.comboboxUI.MyComboBox;
import utility.fieldUI.MyComboboxCustom;
import utility.fieldUI.MyTextField;
import utility.focus.CustomFocusManager;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.plain.JTextFieldLimit;

public class FileTAFFPanel extends JPanel{

	private GuiCenter guiCenter = null;
	private JFrame frame = null;
	private Logger log = null;
	/**
	 * Used as the panel title, as the log prefix and as the prefix of the record-count text in the
	 * status bar.
	 */
	private String file_name = LabelUtil.menuTAFFFile;
	private TaffDB dataDB = null;
	private Object [][] data = null;
	private String [] columnNames = null;
	private CellIndependentTableModel cTableModel = null;
	private CellIndependentTable table = null;
	/**
	 * XML tag names paired by index with compArray in SetObjectToXML, so there can be no more of
	 * them than the five registered fields, or compArray.get(i) throws.
	 */
	private String [] tagElement = null;
	private SortByDataTable sort = null;
	/**
	 * The order set in AddComponent is relied on everywhere: index i is table column i and
	 * tagElement[i], 1 is the TAFF ID and 3 is the serial, and SetDataToDetails casts index 0 and
	 * 4 to the combo types and the rest to JTextField.
	 */
	private ArrayList <JComponent> compArray = null; 
	
	private JDialog dlgConfirm = null;
	private DialogSearch dlgSearch = null;
	/**
	 * DialogSearch reports the chosen entry as an index that FindText uses directly as a table
	 * column, so this order must match compArray and the table columns.
	 */
	private String [] searchLabel = {
		"Location ID", 
		"TAFF ID",
		"Description",
		"Serial No",
		"Hardware Model"
	};
	/**
	 * The first search starts at the selected row itself, and later searches start after it. This
	 * class clears the flag after the first search and does not set it back.
	 */
	private boolean isBeginFocus = true; 
	private int rowBegin, colBegin;
	/**
	 * TAFF ID of the selected row, read again on every toolbar click. It is the key that Edit and
	 * Delete pass to dataDB, so it must be the value from before the edit.
	 */
	private String currentCode = null;
	/**
	 * Either "Add" or "Edit", whichever was chosen last. Save and CloseFindListener branch on it,
	 * and it stays null until one of them is pressed.
	 */
	private String actionButton = null;
	/**
	 * TAFF ID taken from the form during a save. After sorting, GetRowTableSelection searches for
	 * it to find the row again.
	 */
	private String newCode = null;
	private JButton btAdd = null;	
	private JButton btEdit = null;	
	private JButton btDelete = null;	
	private JButton btCancel = null;	
	private JButton btSave = null;	
	private JButton btSearch = null;	
	private JButton btPrint = null;
	
	private MyTextField txtTAFFID = null;
	private MyTextField txtTAFFDesc = null;
	private MyTextField txtSerial = null;
	private MyComboboxCustom locationIDCombo = null;
	private MyComboBox modelCombo = null;
	/**
	 * Index 0 is a blank entry that means no model chosen. Save rejects a non-blank serial while
	 * this index is selected.
	 */
	private String [] hardwareModelList = {" ", "VF1000", "VF600", "CRU-67RC", "CRU-67RF"};
	private GeneratePDFReport gPDF = null;
	/**
	 * Relative column widths passed to the PDF report generator.
	 */
	private float [] headerwidths = {20f, 15f, 40f, 25f, 25f};
	
	
	/**
	 * SetEnabledComponent must run after CreateBody because it reads the buttons and the table.
	 * Passing false starts the panel in view mode.
	 */
	public FileTAFFPanel(GuiCenter guiCenter){
		
		this.guiCenter = guiCenter;
		this.frame = guiCenter.getFrame();
		log = LogManager.getLogger(this.getClass().getName());
        setLayout(new BorderLayout());
        add(CreateBody(), BorderLayout.CENTER);
        SetEnabledComponent(false);
    }

	
	/**
	 * CreateDetail and AddComponent must run before CreateTable: selecting row 0 in CreateTable
	 * fires the selection listener, and SetDataToDetails then needs compArray and the fields to
	 * exist.
	 */
	private JComponent CreateBody(){
		
		JComponent componentDetails = CreateDetail();
		AddComponent();
		
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.add(CreateToolBar(), BorderLayout.PAGE_START);        		      
		panelBody.add(CreateTable(), BorderLayout.CENTER);  
        panelBody.add(componentDetails, BorderLayout.PAGE_END);  

        PanelBasic panel = new PanelBasic(file_name, 
       								   Color.WHITE,
        							   FontUtil.fontBOLD14,
       								   new EmptyBorder(0, 0, 0, 0),
       								   null,
       								   10,
       								   guiCenter);
       
       panel.add(panelBody, BorderLayout.CENTER);
	   return panel;
		
	}
	
	private JComponent CreateToolBar(){
		
		Border empBorder = BorderFactory.createEmptyBorder(1,3,1,3);
		Accessory accessor = new Accessory(); 
		
		// The action command of each button ("Add", "Edit" and so on) is the string that
		// ButtonListener compares against, so the two must stay identical.
		btAdd = accessor.createButton(LabelUtil.bt_add,"",
									  ButtonListener,
									  "Add",
									  null, 
									  true,
									  URLUtil.createImageIcon(this.getClass(), "add.png", true),
									  null,
									  LabelUtil.bt_name_add,
									  FontUtil.fontNormal14, 
									  Color.WHITE,
									  Color.BLACK,
									  empBorder);
	
		btEdit = accessor.createButton(LabelUtil.bt_edit,"",
									 ButtonListener,
									 "Edit",
									 null, 
									 true,
									 URLUtil.createImageIcon(this.getClass(), "edit.png", true),
									 null,
									 LabelUtil.bt_name_edit,
									 FontUtil.fontNormal14, 
									 Color.WHITE,
									 Color.BLACK,
									 empBorder);
		
		btDelete = accessor.createButton(LabelUtil.bt_delete,"",
				 						ButtonListener,
				 						"Delete",
				 						null, 
				 						true,
				 						URLUtil.createImageIcon(this.getClass(), "remove.png", true),
				 						null,
				 						LabelUtil.bt_name_delete,
				 						FontUtil.fontNormal14, 
				 						Color.WHITE,
				 						Color.BLACK,
				 						empBorder);
		
		btSave = accessor.createButton(LabelUtil.bt_save,"",
				 					  ButtonListener,
				 					  "Save",
				 					  null, 
				 					  true,
				 					  URLUtil.createImageIcon(this.getClass(), "save.png", true),
				 					  null,
				 					  LabelUtil.bt_name_save,
				 					  FontUtil.fontNormal14, 
				 					  Color.WHITE,
				 					  Color.BLACK,
				 					  empBorder);
				                        
		btCancel = accessor.createButton(LabelUtil.bt_cancel,"",
				 						ButtonListener,
				 						"Cancel",
				 						null, 
				 						true,
				 						URLUtil.createImageIcon(this.getClass(), "gem-remove.png", true),
				 						null,
				 						LabelUtil.bt_name_cancel,
				 						FontUtil.fontNormal14, 
				 						Color.WHITE,
				 						Color.BLACK,
				 						empBorder);
		
		btSearch = accessor.createButton(LabelUtil.bt_search,"",
										ButtonListener,
										"Search",
										null, 
										true,
										URLUtil.createImageIcon(this.getClass(), "search.png", true),
										null,
										LabelUtil.bt_name_search,
										FontUtil.fontNormal14, 
										Color.WHITE,
										Color.BLACK,
										empBorder);
		
		btPrint = accessor.createButton(LabelUtil.bt_print,"",
										ButtonListener,
										"Print",
										null, 
										true,
										URLUtil.createImageIcon(this.getClass(), "print.png", true),
										null,
										LabelUtil.bt_name_print,
										FontUtil.fontNormal14, 
										Color.WHITE,
										Color.BLACK,
										empBorder);
	                                 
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
		
		Component [] compArray = {btAdd, btEdit, btDelete, btSave, btCancel, btSearch, btPrint};
		guiCenter.RegisterMouseListener(compArray);
		
		JPanel panelTool = new JPanel(new BorderLayout());
		panelTool.setBackground(Color.WHITE);
		panelTool.setBorder(new EmptyBorder(0,2,1,0));
        panelTool.add(toolBar, BorderLayout.PAGE_START);
  
		return panelTool;
	    
	}
	
	private JComponent CreateTable(){
	
		sort = new SortByDataTable();
		// Data, column names and tag elements are read once here. Afterwards the table model is
		// updated by hand after each database change rather than reloaded.
		dataDB = new TaffDB(guiCenter.getSqLite());
		data = dataDB.getData();
		columnNames = dataDB.getColumnNames();
		tagElement = dataDB.getTagElement();
		
		cTableModel = new CellIndependentTableModel(data, columnNames);
		table = new CellIndependentTable(cTableModel);
		 
		table.initColumnSizes("TaffDB", columnNames.length);		
		table.getTableHeader().setReorderingAllowed(false);
		// With auto-creation off, JTable keeps its current columns and their sizes if the model
		// reports a structure change.
		table.setAutoCreateColumnsFromModel(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
		 	public void valueChanged(ListSelectionEvent e) {
		            
				int viewRow = table.getSelectedRow();
				// SetDataToDetails checks again with a strict bound, so a row index equal to the
				// row count is still ignored.
				if (viewRow >= 0 && viewRow <= table.getRowCount()){
					SetDataToDetails(viewRow);
				}
			}
		});
		
		
		table.setRowSelectionAllowed(true);
		
		// Selecting row 0 fires the listener above, so the form shows the first record when one
		// exists.
		table.changeSelection(0, 0, false, false);
		JScrollPane scrollTable = new JScrollPane(table,
		 										  JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
		 										  JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		 
		scrollTable.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));
		guiCenter.UpdateMsgStatusBar(file_name + "  : " + table.getRowCount() + " Record");
		
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(scrollTable,  BorderLayout.CENTER);
		return panel;
	
	}
	
	private JComponent CreateDetail(){
		
		Border borderTxt = BorderFactory.createLineBorder(ColorUtil.colorBorderTxt, 1);
		
		// Save treats index 0 of this list as "no location selected".
		String [] listLocationID = guiCenter.getSqLite().getDataIDLocation(true);
		
		locationIDCombo = new MyComboboxCustom(listLocationID, 
											   URLUtil.createImageIcon(this.getClass(), "arrow-black.gif", true), 
											   FontUtil.fontNormal14);
		
		
		txtTAFFID = new MyTextField(borderTxt, FontUtil.fontNormal14);
		// Save also rejects a trimmed TAFF ID shorter than 4 characters, which matches the hint
		// label beside the field.
		txtTAFFID.setDocument(new JTextFieldLimit(4,1));
		JPanel panelTop = new JPanel(new SpringLayout());
		panelTop.add(new MyLabelUI("Location ID:", FontUtil.fontNormal14));
		panelTop.add(locationIDCombo);
		panelTop.add(new MyLabelUI(""));
		panelTop.add(new MyLabelUI("TAFF ID:", FontUtil.fontNormal14));
		panelTop.add(txtTAFFID);
		panelTop.add(new MyLabelUI("* digit 4 charactor", FontUtil.fontNormal14));
	
		SpringUtilities.makeCompactGridSouthDifXcolLast(panelTop, 2, 3,   //number of rows,number of columns
									45, 8, 10,  3, 0, 115, 20, 250);
		
		txtSerial  = new MyTextField(borderTxt, FontUtil.fontNormal14);
		modelCombo = new MyComboBox(hardwareModelList, 
				   					URLUtil.createImageIcon(this.getClass(), "arrow-black.gif", true), 
				   					FontUtil.fontNormal14);
		
		JPanel panelModel = new JPanel(new SpringLayout());
		panelModel.add(new MyLabelUI("      Hardware Model:", FontUtil.fontNormal14));
		panelModel.add(modelCombo);
		SpringUtilities.makeGridColRow(panelModel, 1, 2, 
									   0, 0, 
									   10, 3, // xpad / ypad
									   0 , 10,
									   20 , 190); 
	
		
		
		JPanel panelSn = new JPanel(new SpringLayout());
		panelSn.add(txtSerial);
		panelSn.add(panelModel);
		SpringUtilities.makeGridColRow(panelSn, 1, 2, 
				   					   0, 0, 
				   					   0, 3, // xpad / ypad
				   					   0 , 0,
				   					   20 , 330); 				   							
		
		
		txtTAFFDesc = new MyTextField(borderTxt, FontUtil.fontNormal14);
		JPanel panelBottom = new JPanel(new SpringLayout());
		panelBottom.add(new MyLabelUI(LabelUtil.lb_serial_no + ":", FontUtil.fontNormal14));
		panelBottom.add(panelSn);
		panelBottom.add(new MyLabelUI(LabelUtil.lb_description, FontUtil.fontNormal14));
		panelBottom.add(txtTAFFDesc);
	
		SpringUtilities.makeGridColRow(panelBottom, 2, 2, 
									   45, 0, 
									   10, 3, // xpad / ypad
									   0 , 0,
									   20 , 520); 				   
		
		
		JPanel panelInner = new JPanel(new BorderLayout());
		panelInner.setPreferredSize(new Dimension(640, 103));
		panelInner.add(panelTop, BorderLayout.PAGE_START);
		panelInner.add(panelBottom, BorderLayout.CENTER);
		
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(0, 2, 1, 0));
		panelDetail.add(panelInner, BorderLayout.PAGE_START);
		
		// FocusManager.setCurrentManager is static, so the custom manager applies to the whole
		// application and not just this panel. The chain below cycles location, TAFF ID, serial,
		// description and back to location, and leaves modelCombo out.
		FocusManager.setCurrentManager(new CustomFocusManager());
		
		locationIDCombo.setNextFocus(txtTAFFID);
		txtTAFFID.setNextFocus(txtSerial);
		txtSerial.setNextFocus(txtTAFFDesc);
		txtTAFFDesc.setNextFocus(locationIDCombo);
		
		return panelDetail;
	    	
	}

	
	/**
	 * Fills compArray in the order that maps fields to columns and tags. Reordering these calls
	 * shifts every index-based lookup and cast in this class.
	 */
	private void AddComponent(){
		
		compArray = new ArrayList <JComponent> ();
		compArray.add(0, locationIDCombo);
		compArray.add(1, txtTAFFID);
		compArray.add(2, txtTAFFDesc);
		compArray.add(3, txtSerial);
		compArray.add(4, modelCombo);
		
	}
	
	/**
	 * Leaves the location combo untouched, which is why the Add branch resets it separately. Focus
	 * moves to the combo so entry starts at the first field.
	 */
	private void ClearComponent(){
		
		txtTAFFID.setText("");
		txtSerial.setText("");
		txtTAFFDesc.setText("");
		modelCombo.setSelectedIndex(0);
		locationIDCombo.grabFocus();
		
	}
	
	/**
	 * editMode true enables Save and Cancel, locks the table and unlocks the fields; false does
	 * the reverse. With zero rows, Edit, Delete, Search and Print stay disabled in both modes
	 * because each of them needs a selected record.
	 */
	private void SetEnabledComponent(boolean editMode){
		
		btAdd.setEnabled(!editMode);
		btSave.setEnabled(editMode);
		btCancel.setEnabled(editMode);
		
		if(table.getRowCount() == 0){
			btEdit.setEnabled(false);
			btDelete.setEnabled(false);
			btSearch.setEnabled(false);
			btPrint.setEnabled(false);
		}else{
			btEdit.setEnabled(!editMode);
			btDelete.setEnabled(!editMode);
			btSearch.setEnabled(!editMode);
			btPrint.setEnabled(!editMode);	
		}
		
		table.setEnabled(!editMode);
		
		txtTAFFID.setEditable(editMode);
		txtSerial.setEditable(editMode);
		txtTAFFDesc.setEditable(editMode);
		locationIDCombo.setEnabled(editMode);
		modelCombo.setEnabled(editMode);
	
	}
	
	/**
	 * Writes the form values into columns 0 to 4 of the selected row and records the new TAFF ID.
	 * It must run before sorting so that it writes into the row that was edited.
	 */
	private void UpdateDataToTable(){
		
		int row = table.getSelectedRow();
		newCode = StringUtil.getValueFromComponent(compArray.get(1));
		
		for(int i=0; i< compArray.size(); i++){	
			table.setValueAt(StringUtil.getValueFromComponent(compArray.get(i)), row, i);
		}
		
	}
	
	
	/**
	 * Rows outside 0 to rowCount-1, including -1 when nothing is selected, are ignored. For text
	 * fields the cell is read through toString, so cells 1 to 3 must not be null.
	 */
	private void SetDataToDetails(int row){
		
		if(row >= 0 && row < table.getRowCount()){
			
			for(int i=0;i<compArray.size();i++){
				if(i==0){
					MyComboboxCustom comp = (MyComboboxCustom)compArray.get(i);
					comp.setSelectedItem(table.getValueAt(row, i));
				}
				else if(i==4){
					MyComboBox comp = (MyComboBox)compArray.get(i);
					comp.setSelectedItem(table.getValueAt(row, i));
				}
				else{
					JTextField comp = (JTextField)(compArray.get(i));
					comp.setText(table.getValueAt(row, i).toString());
				}
				
			}
		
			
		}else{
			return;
		}
	
	}
	
	
	/**
	 * Linear scan of column 1 for the trimmed newCode, returning the first match or -1. For
	 * example, if sorting moved "A002" from row 4 to row 1, this returns 1. Cells are compared
	 * with equals, so they must hold Strings.
	 */
	private int GetRowTableSelection(){
		
		int row = -1;
		for(int i=0; i<table.getRowCount(); i++){
			if(table.getValueAt(i, 1).equals(newCode.trim())){
				return i;
			}
		}
		return row;
	}
	
	/**
	 * Case-insensitive substring search down one column, from row rBegin to the last row,
	 * returning {row, column} of the first hit or null. For example, "vf6" matches the cell
	 * "VF600". It does not wrap; FindListener retries from row 0 itself.
	 */
	private int[] FindText(int rBegin, int cBegin, String findStr){

		int[] result = null;
		int totalRow = table.getRowCount();
			
		for(int i=rBegin;i<totalRow; i++){

			String tmp = table.getValueAt(i, cBegin).toString().toLowerCase();
			if(tmp.indexOf(findStr.toLowerCase()) > -1 ){
			result = new int[2];
			result[0] = i;
			result[1] = cBegin;
			return result;
			}
 
		}
	return result;
	}
	
	/**
	 * Duplicate check for Edit: a matching TAFF ID fails only when it is in a row other than the
	 * selected one, so saving a record under its own ID passes. IDs are compared after trimming.
	 */
	private boolean CheckDuplicateID(){

		boolean result = true;
		String newID = StringUtil.getValueFromComponent(compArray.get(1));
		int oldRow = table.getSelectedRow();
		
		///condition check
		for(int i=0;i<table.getRowCount();i++){
			String tmp = table.getValueAt(i, 1).toString();
			if(tmp.trim().equals(newID.trim())){
				if(oldRow != i){
					return false;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Duplicate check for Add: any existing row with the same trimmed TAFF ID fails, because the
	 * new record has no row yet.
	 */
	private boolean CheckDuplicateIDAddAction(){

		boolean result = true;
		String newID = StringUtil.getValueFromComponent(compArray.get(1));
		
		///condition check
		for(int i=0;i<table.getRowCount();i++){
			String tmp = table.getValueAt(i, 1).toString();
			if(tmp.trim().equals(newID.trim())){
				return false;
			}
		}
	
		return result;
	}
	
	
	/**
	 * A blank serial never counts as a duplicate, so many records may leave it empty. As with the
	 * ID check, a match in the row being edited is ignored.
	 */
	private boolean CheckDuplicateSerial(){

		boolean result = true;
		String newSerial = StringUtil.getValueFromComponent(compArray.get(3));
		int oldRow = table.getSelectedRow();
		
		///condition check
		for(int i=0;i<table.getRowCount();i++){
			String tmp = table.getValueAt(i, 3).toString();
			if( (!newSerial.trim().equals("")) && tmp.trim().equals(newSerial.trim())){
				if(oldRow != i){
					return false;
				}
			}
		}
		
		return result;
	}	
	
	
	private boolean CheckDuplicateSerialAddAction(){

		boolean result = true;
		String newSerial = StringUtil.getValueFromComponent(compArray.get(3));
		
		///condition check
		for(int i=0;i<table.getRowCount();i++){
			String tmp = table.getValueAt(i, 3).toString();
			if( (!newSerial.equals("")) && tmp.trim().equals(newSerial.trim())){
				return false;
			}
		}
	
		return result;
	}	
	
	
   /**
    * Builds one table row of columnNames.length cells from the value column of dataXML. dataXML
    * must not have more entries than there are columns, and a null input returns null.
    */
   private synchronized Object [] SetObjectToTable(Object [][] dataXML){
        
        Object [] data = null;
        if(dataXML != null){
        	data = new Object[columnNames.length];
        	for(int i=0; i<dataXML.length; i++){
        		data[i] = dataXML[i][1].toString();
        	}
            return data;
        }
        
        return data;
   }
   
   
   /**
    * Pairs each tag with its field value, for example {"tag1", "A001"}, and stores a blank value
    * as a single space. As a side effect it sets newCode from field 1.
    */
   private synchronized Object [][] SetObjectToXML(){

	   Object [][] data = new Object[tagElement.length][2];
	   
	   for(int i=0; i<data.length; i++){
		   data[i][0] = tagElement[i];
		   String result = StringUtil.getValueFromComponent(compArray.get(i));
		   if(i == 1){
			   newCode = result;	   
		   }
		
		   if(result.trim().equals("")) result = " ";
		   data[i][1] = result;
                    
        }
       
       	return data;  
   }
   

	
   /**
    * Builds a seven-cell row for guiCenter's connection table. Cell 0 is the row count plus one
    * followed by a dot, so a table of 4 rows gives "5." (Add calls this after inserting, so the
    * count already includes the new row). Cells 1 to 4 are the TAFF ID, location, description and
    * serial, and cell 6 is the current date and time.
    */
   private synchronized Object [] SetObjectToTAFFTable(Object [][] dataXML){
      
       Object [] data = null;
       if(dataXML != null){
       	data = new Object[7];
       	data[0] = (table.getRowCount()+1) + ".";
       	data[1] = dataXML[1][1];
       	data[2] = dataXML[0][1];
       	data[3] = dataXML[2][1];
       	data[4] = dataXML[3][1];
       	data[5] = "0";
       	data[6] = DatetimeUtil.getCurrentDateTime();
       }
       
       return data;
  }
	
	/**
	 * Dispatches toolbar clicks on the action command. Before branching it captures currentCode,
	 * so the Edit and Delete branches and the Edit save all see the ID from before any change.
	 */
	ActionListener ButtonListener = new ActionListener(){
		
		public void actionPerformed(ActionEvent e) {
			
			String cmdAction = e.getActionCommand();
			
			if(table.getRowCount() > 0){
				try {
					// With no selected row, getSelectedRow returns -1 and getValueAt throws; that
					// case ends up here as null, and Edit and Delete then show a warning.
					currentCode = table.getValueAt(table.getSelectedRow(), 1).toString();
				} catch (Exception e1) {
					currentCode = null;
				}
			}else{
				currentCode = null;
			}
			
			if(cmdAction.equals("Add")){
				
				// Row selection is turned off while a new record is typed, so the form is not
				// overwritten by the table.
				table.setRowSelectionAllowed(false);
				SetEnabledComponent(true);
				actionButton = cmdAction;
				ClearComponent();
				locationIDCombo.setSelectedIndex(0);
				
			}else if(cmdAction.equals("Edit")){
				
				if(currentCode == null){
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_edit_data_edit);
				}else{
					table.setRowSelectionAllowed(true);
					SetEnabledComponent(true);
					actionButton = cmdAction;
				}
			
			}else if(cmdAction.equals("Delete")){
				
				if(currentCode == null){
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_delete_data, LabelUtil.msg_err_edit_data_del);
				}else{
					
					dlgConfirm = Dialogbox.createDialogDeleteConfirm(frame, 
										                             LabelUtil.dlg_confirm_delete_data, 
										                             LabelUtil.msg_confirm_del,
										                             RemoveListener, null, null);
					dlgConfirm.setVisible(true);			
									
				}
				
			}else if(cmdAction.equals("Save")){
				
				// Checks run in order, and the first failure shows its warning, moves focus to the
				// field at fault and clears isSave, so later checks are skipped.
				boolean isSave = true;
				String msg = "";
				
				if(locationIDCombo.getSelectedIndex() == 0){
					msg = "Can't save data : Please select Location ID.";
					isSave = false;
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, msg);
					locationIDCombo.grabFocus();
				}
				if(isSave && txtTAFFID.getText().trim().length() == 0){
					msg = "Can't save data : Please insert TAFF ID.";
					isSave = false;
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, msg);
					txtTAFFID.grabFocus();
				}else if(isSave && txtTAFFID.getText().trim().length() < 4){
					msg = "Can't save data : Wrong TAFF ID.\nPlease insert character or digit 4 character.";
					isSave = false;
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, msg);
					txtTAFFID.grabFocus();
				}else if(isSave && !txtSerial.getText().trim().equals("") 
						          && modelCombo.getSelectedIndex()==0){
					msg = "Can't save data : Wrong Hardware Model.\nPlease select Hardware Model.";
					isSave = false;
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, msg);
					modelCombo.grabFocus();	
				}
				
				if(isSave){
				// Converted once for both branches. This also sets newCode, which
				// GetRowTableSelection needs later.
				Object [][] dataToXML = SetObjectToXML();
				
				if(actionButton.equals("Add")){
			
					// The row is built before the duplicate checks but is inserted only after the
					// database write succeeds.
					Object [] dataToTable = SetObjectToTable(dataToXML);	
					if(CheckDuplicateIDAddAction()){
							
						if(CheckDuplicateSerialAddAction()){
							
								// The database is written first, so a failed write leaves the
								// table unchanged.
								if(dataDB.addXMLDocument(dataToXML)){
									
									cTableModel.insertRow(table.getRowCount(), dataToTable);
									// Sorting on column 1 can move the new row, so it is found
									// again by newCode rather than by insert position.
									sort.sortAllRowsBy(cTableModel, 1, false);
									cTableModel.fireTableRowsInserted(0, table.getRowCount());
									table.setRowSelectionAllowed(true);
									table.changeSelection(GetRowTableSelection(), 1, false, false);
									// The panel stays in edit mode after a successful Add: the
									// selection above refills the form through the listener, and
									// this clears it again for the next entry.
									ClearComponent();
									log.info("[" + file_name + "] Add data id = " + newCode);
									guiCenter.UpdateMsgStatusBar(file_name + "  : " + table.getRowCount() + " Record");		
									
									guiCenter.InsertObjConnectionTable(SetObjectToTAFFTable(dataToXML));
									
									// Store the hardware model for the entered serial number
									if(!txtSerial.getText().trim().equals("")) 
										guiCenter.getSqLite().updateHardwareModelPostTransaction(txtSerial.getText().trim(), modelCombo.getSelectedItem().toString().trim());
									
								}else{
									Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, LabelUtil.msg_err_save_incorrect);
								}
						}else{
							Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, LabelUtil.msg_err_save_dup_serial);
							compArray.get(3).grabFocus();	
						}
							
					}else{
						Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, LabelUtil.msg_err_save_dup_id);
						compArray.get(1).grabFocus();	
					}
		          	
				}else if(actionButton.equals("Edit")){
						
					if(CheckDuplicateID()){
							
						if(CheckDuplicateSerial()){
							
							// The update is keyed by currentCode, the ID from before the edit. 0
							// means failure and 1 means success; any other value shows nothing and
							// leaves edit mode on.
							int result = dataDB.updateXMLDocument(currentCode, dataToXML);
										
							if(result == 0){
								
								Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_save_incorrect);
								
							}else if(result == 1){
								
								// Uses the selected row index from before UpdateDataToTable and
								// the sort, while it still points at the edited record.
								guiCenter.UpdateObjConnectionTable(table.getSelectedRow(), SetObjectToTAFFTable(dataToXML));
								
								UpdateDataToTable();
								SetEnabledComponent(false);
								sort.sortAllRowsBy(cTableModel, 1, false);
								cTableModel.fireTableRowsUpdated(0, table.getRowCount());
								log.info("[" + file_name + "] Edit data id = " + currentCode + " to " + newCode);
								table.changeSelection(GetRowTableSelection(), 1, false, false);
								
								// Store the hardware model for the entered serial number
								if(!txtSerial.getText().trim().equals("")) 
									guiCenter.getSqLite().updateHardwareModelPostTransaction(txtSerial.getText().trim(), modelCombo.getSelectedItem().toString().trim());
								
										
							}
								
						}else{
							Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, LabelUtil.msg_err_save_dup_serial);
							compArray.get(3).grabFocus();	
						}
							
					}else{
						Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_save_dup_id);	
						compArray.get(1).grabFocus();
						
					}
		          	
				}
			}
				
			}else if(cmdAction.equals("Cancel")){
				
				// Reloads the form from the selected row, which throws away any unsaved typing.
				table.setRowSelectionAllowed(true);
				SetDataToDetails(table.getSelectedRow());
				SetEnabledComponent(false);
				
			}else if(cmdAction.equals("Search")){
				
				// The main frame stays disabled until CloseFindListener enables it again.
				frame.setEnabled(false);
				dlgSearch = new DialogSearch(frame, searchLabel, FindListener, CloseFindListener);
				dlgSearch.setVisible(true);	
				dlgSearch.SetFocus();
			
			}
			else if(cmdAction.equals("Print")){
				
				// The report goes under the XML path from guiCenter's file IO. A false result
				// shows the could-not-open-file warning.
				gPDF = new GeneratePDFReport(guiCenter.getFileIO().getPathXML());
				if(!gPDF.makeVerticalReport(LabelUtil.pdf_taff, LabelUtil.report_taff, table, headerwidths, dataDB.getColumnNames())){
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_open_file, LabelUtil.msg_err_open_pdf);
				}
			
			}
		}
		
	};
	
	/**
	 * Runs when the delete is confirmed. The dialog is closed first, and the row is removed from
	 * the database before the model. Deleting the last row moves the selection up: with 5 rows,
	 * deleting row 4 leaves 4 rows, and selectRow becomes 3 and the form is cleared. Deleting the
	 * only row leaves selectRow at -1.
	 */
	ActionListener RemoveListener = new ActionListener(){
		
		public void actionPerformed(ActionEvent e) {
			
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			
			try {
				
				currentCode = table.getValueAt(table.getSelectedRow(), 1).toString();
				if(dataDB.removeXMLDocument(currentCode)){
					if(table.getSelectedRow() >= 0){
						int selectRow = table.getSelectedRow();
						int removedRow = selectRow;
						cTableModel.removeRow(table.getSelectedRow());
						cTableModel.fireTableRowsDeleted(0, table.getRowCount());
						
						if(selectRow == table.getRowCount()){
							selectRow-=1;
							ClearComponent();
							
						}
						
						// Uses the index from before the removal, which is the same position in
						// guiCenter's connection table. Any failure there is ignored so the delete
						// still completes.
						try{guiCenter.RemoveObjConnectionTable(removedRow);}catch(Exception ec){}
						
						table.changeSelection(selectRow, 1, false, false);
						log.info("[" + file_name + "] Delete data id = " + currentCode);
						
					}
					guiCenter.UpdateMsgStatusBar(file_name + "  : " + table.getRowCount() + " Record");	
					
				}else{
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_delete_data, LabelUtil.msg_err_del_data);
				}
			
			} catch (Exception ex) {
				Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_edit_data_del);
			}
				
	
		}
		
	};
	
	/**
	 * Runs for each Find in the search dialog. The search starts at the row after the current
	 * selection; if there is no hit, it retries from the top. For example, with 10 rows and row 9
	 * selected, rowBegin is 10, the first FindText finds nothing, and the search runs again from
	 * row 0. An empty search term shows an error and turns row selection off.
	 */
	ActionListener FindListener = new ActionListener(){
		
		public void actionPerformed(ActionEvent e) {
			
			String findStr = dlgSearch.getTxtSearch();
			if(findStr.trim().length() == 0){
				
				dlgSearch.setText(LabelUtil.lb_search_error, Color.RED);
				table.setRowSelectionAllowed(false);
			}else{
							
				table.setRowSelectionAllowed(true);
				dlgSearch.setText("", null);
				
				int row = table.getSelectedRow();
				
				colBegin = dlgSearch.getSelected();
			
				if(isBeginFocus){
					isBeginFocus = false;
					rowBegin = row < 0 ? 0 : row;
					
				}else{
					rowBegin = row+1;	
					//finish row or last row
					if(rowBegin > table.getRowCount()){
						rowBegin = 0;
					}
				
				}
				// The column comes from the dialog's selected label, whose index matches the table
				// column.
				int [] rc = FindText(rowBegin, colBegin, findStr);
				
			 	if(rc == null){
			 		
			 		// Nothing found after the current row, search again from the top
			 		rc = FindText(0, colBegin, findStr);
			 		if(rc == null){
			 			dlgSearch.setText(LabelUtil.lb_search_error, Color.RED);
			 			table.setRowSelectionAllowed(false);
					}else{
						
				 		int r = rc[0];
				 		int c = rc[1];
				 		table.changeSelection(r, c, false, false);
				 		dlgSearch.setText(LabelUtil.lb_search_complete, Color.BLACK);
				 		table.requestFocus();
				 		
					}
				
				}else{
					
				 		int r = rc[0];
				 		int c = rc[1];
				 		table.changeSelection(r, c, false, false);
				 		dlgSearch.setText(LabelUtil.lb_search_complete, Color.BLACK);
				 		table.requestFocus();
				 		
				}
					
			}
			
			// Returns focus to the dialog so the next Find press continues from the new selection.
			dlgSearch.requestFocus();
			
		}
	};
	
	/**
	 * Re-enables the frame and restores row selection for the current mode. During an unfinished
	 * Add, btAdd is disabled, so selection stays off and the form being typed is not overwritten.
	 */
	ActionListener CloseFindListener = new ActionListener(){
		
		public void actionPerformed(ActionEvent e) {
			
			frame.setEnabled(true);
			dlgSearch.setVisible(false);
			dlgSearch.dispose();
			
			if(actionButton == null){
				table.setRowSelectionAllowed(true);
			}else if(actionButton.equals("Add")){
				if(btAdd.isEnabled()){
					table.setRowSelectionAllowed(true);
				}else{
					table.setRowSelectionAllowed(false);
				}
			}else if(actionButton.equals("Edit")){
				table.setRowSelectionAllowed(true);
				// Keeps the row the search found selected.
				table.changeSelection(table.getSelectedRow(), 0, false, false);
			}else{
				table.setRowSelectionAllowed(true);
			}
			
		}
	};
	
}
