/*
 * Shows event records loaded from EventActionDB in a table, with a detail area below that mirrors
 * the selected row: the event code, the description and eleven action checkboxes. Selecting a row
 * fills the details through SetDataToDetails. Edit unlocks only the checkboxes, and Save writes
 * the detail values back to the database before copying them into the table. Search finds text in
 * one column, wrapping from the last row to the first. Default Set rewrites the action flags of
 * fifty codes from a chosen template. The button handlers share currentCode, actionButton and
 * newCode to carry the edited row between clicks.
 */
package server.gui.data;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.data.EventActionDB;
import server.file.GeneratePDFReport;
import server.gui.GuiCenter;
import server.gui.dialogbox.DialogSearch;
import server.gui.dialogbox.DialogSetDefaultEvent;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasic;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.Accessory;
import server.utility.gui.CellIndependentTableModel;
import server.utility.gui.SortByDataTable;
import server.utility.util.ColorUtil;
import server.utility.util.URLUtil;

import utility.borderUI.TableBorder;
import utility.fieldUI.JTextFieldBorder;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

@SuppressWarnings("serial")
public class FileEventActionPanel extends JPanel {
	
	private GuiCenter guiCenter = null;
	private JFrame frame=null;
	private Logger log=null;
	
	/**
	 * Serves as the panel title, the prefix of the status bar message and the tag in log lines.
	 */
	private String file_name=LabelUtil.menuEventFile;
	
	//Data
	private EventActionDB dataDB=null;
	/**
	 * Table layout used throughout: column 0 is the event code, column 1 the description, and
	 * column i (for i of 2 or more) holds "1" or "0" for checkbox i-2. tagElement uses the same
	 * index for the matching field.
	 */
	private Object[][] data=null;
	private String[] columnNames=null;
	private CellIndependentTableModel cTableModel=null;
	private CellIndependentTable table=null;
	
	//Data Details
	private String[] tagElement=null;
	
	//Dialog Search
	private SortByDataTable sort=null;
	private DialogSearch dlgSearch = null;
	/**
	 * getSelected on the search dialog is used directly as the column to scan, so these two labels
	 * map to column 0 (code) and column 1 (description).
	 */
	private String[] searchLabel = {"Event Code","Description"};
	/**
	 * While true, the next search also tests the selected row itself. After the first search it is
	 * false, and later searches start on the row below the selection.
	 */
	private boolean isBeginFocus=true;
	private int rowBegin;
	private int colBegin;
	/**
	 * Code of the row selected when a button was clicked. Save uses it as the key of the record to
	 * update.
	 */
	private String currentCode=null;
	/**
	 * Holds "Edit" while an edit is open and null otherwise. CloseFindListener reads it to decide
	 * how to restore the selection.
	 */
	private String actionButton=null;
	/**
	 * Trimmed code taken from the detail field by the last SetObjectToXML call.
	 * GetRowTableSelection looks it up to find the row again.
	 */
	private String newCode=null;
	
	//Button
	private JButton btEdit=null;
	private JButton btCancel=null;
	private JButton btSave=null;	
	private JButton btSearch=null;
	private JButton btPrint=null;
	private JButton btDefault=null;
	
	//TextField
	private JTextFieldBorder txtEventCode=null;
	private JTextFieldBorder txtEventDesc=null;
	
	//CheckBox
	private JPanel[] subPanel=null;
	private JCheckBox[] chkAction=null;
	
	//PDF
	private GeneratePDFReport gPDF=null;
	/**
	 * Thirteen relative column widths handed to the PDF report together with the table.
	 */
	private float[] headerwidths={5,25,7,7,6,6,10,7,8,8,7,10,6};
	
	//Dialog Set Default Event
	private DialogSetDefaultEvent dlgSetDefault=null;
	
	/**
	 * Builds the whole panel, then starts in view mode. SetEnabledComponent must run after
	 * CreateBody because it reads the buttons, the table and the checkboxes that CreateBody
	 * creates.
	 */
	public FileEventActionPanel(GuiCenter guiCenter) {
		this.guiCenter=guiCenter;
		this.frame=guiCenter.getFrame();
		this.log=LogManager.getLogger(getClass().getName());
		setLayout(new BorderLayout());
		add(CreateBody(),BorderLayout.CENTER);
		SetEnabledComponent(false);
	}
	private JComponent CreateBody(){
		// The details are built before the table on purpose. CreateTable selects row 0, and that
		// fires the selection listener, which writes into txtEventCode and chkAction, so these
		// must already exist.
		JComponent componentDetails = CreateDetail();
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.add(CreateToolBar(),BorderLayout.PAGE_START);
		panelBody.add(CreateTable(), BorderLayout.CENTER);
		panelBody.add(componentDetails,BorderLayout.PAGE_END);
		PanelBasic panel = new PanelBasic(file_name, Color.WHITE,FontUtil.fontBOLD14,
				new EmptyBorder(0,0,0,0),null,10,guiCenter);
		panel.add(panelBody,BorderLayout.CENTER);
		
		return panel;
	}
	private JComponent CreateToolBar(){
		//Create Button ToolBar	
		Border empBorder = BorderFactory.createEmptyBorder(1,3,1,3);
		Accessory accessor = new Accessory();
		btEdit = accessor.createButton(LabelUtil.bt_edit, "", ButtonListener, "Edit",
				null, true, URLUtil.createImageIcon(getClass(), "edit.png", true),
				null, LabelUtil.bt_name_edit, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		btSave = accessor.createButton(LabelUtil.bt_save, "", ButtonListener, "Save",
				null, true, URLUtil.createImageIcon(getClass(), "save.png", true),
				null, LabelUtil.bt_name_cancel, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		btCancel = accessor.createButton(LabelUtil.bt_cancel, "", ButtonListener, "Cancel",
				null, true, URLUtil.createImageIcon(getClass(), "gem-remove.png", true),
				null, LabelUtil.bt_name_cancel, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		btSearch = accessor.createButton(LabelUtil.bt_search, "", ButtonListener, "Search",
				null, true, URLUtil.createImageIcon(getClass(), "search.png", true),
				null, LabelUtil.bt_name_search, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		btPrint = accessor.createButton(LabelUtil.bt_print, "", ButtonListener, "Print",
				null, true, URLUtil.createImageIcon(getClass(), "print.png", true),
				null, LabelUtil.bt_name_print, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		
		String lbTA = "<html><center>Default<br>Set</html>";
		btDefault = accessor.createButton(lbTA, "", ButtonListener, "Default",
				null, true, null, null, "Default Set", FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		btDefault.setForeground(new Color(31, 157, 75));
		
		JPanel panelBtDefault = new JPanel(new SpringLayout());
		panelBtDefault.setBackground(Color.WHITE);
		panelBtDefault.add(btDefault);
		SpringUtilities.makeCompactGridButton(panelBtDefault, 1, 1, 0, 0, 3, 0, 0, 0, 40, 50);
		
		JToolBar toolBar = accessor.createToolBar(null, false);
		toolBar.add(btEdit);
		toolBar.addSeparator();
		toolBar.add(btSave);
		toolBar.add(btCancel);
		toolBar.addSeparator();
		toolBar.add(btSearch);
		toolBar.add(btPrint);
		toolBar.addSeparator();
		toolBar.add(panelBtDefault);
		
		// Registers the toolbar buttons with the shared mouse listener of GuiCenter.
		Component[] compArray = {btEdit,btSave,btCancel,btSearch,btPrint,btDefault};
		guiCenter.RegisterMouseListener(compArray);
		
		JPanel panelTool = new JPanel(new BorderLayout());
		panelTool.setBackground(Color.WHITE);
		panelTool.setBorder(new EmptyBorder(0, 2, 1, 0));
		panelTool.add(toolBar, BorderLayout.PAGE_START);
		return panelTool;
	}
	/**
	 * Loads rows, column names and tag names from the SQLite-backed EventActionDB, then builds the
	 * table on them and wires row selection to the detail area.
	 */
	private JComponent CreateTable(){
		sort = new SortByDataTable();
		dataDB = new EventActionDB(guiCenter.getSqLite());
		data = dataDB.getData();
		columnNames = dataDB.getColumnNames();
		tagElement = dataDB.getTagElement();
		
		cTableModel = new CellIndependentTableModel(data,columnNames);
		table = new CellIndependentTable(cTableModel);
		table.initColumnSizes("EventDB", columnNames.length);
		table.getTableHeader().setReorderingAllowed(false);
		// Columns are fixed once created, and header reordering is off, so the column indexes used
		// by the other methods always match the model.
		table.setAutoCreateColumnsFromModel(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			
			@Override
			public void valueChanged(ListSelectionEvent event) {
				int viewRow = table.getSelectedRow();
				//=========Event Table===========
				if (viewRow >= 0 && viewRow<=table.getRowCount()) {
					SetDataToDetails(viewRow);
				}					
			}
		});
		table.setRowSelectionAllowed(true);
		// Selecting cell 0,0 fires the listener, which fills the details with the first record
		// when the table has rows.
		table.changeSelection(0, 0, false, false);
		JScrollPane scrollTable = new JScrollPane(table,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));
		// Example: with 50 rows the status bar reads the panel title followed by "  : 50 Record".
		guiCenter.UpdateMsgStatusBar(file_name+"  : "+table.getRowCount()+" Record");
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(scrollTable, BorderLayout.CENTER);
		return panel;
	}
	private JComponent CreateDetail(){
		//Panel Top
		txtEventCode=new JTextFieldBorder(ColorUtil.colorBorderTxt,FontUtil.fontNormal14);
		txtEventCode.setEditable(false);
		JPanel panelTop = new JPanel(new SpringLayout());
		panelTop.add(new MyLabelUI(LabelUtil.lb_event_code));
		panelTop.add(txtEventCode);
		SpringUtilities.makeGridColRow(panelTop, 1, 2, 42, 8, 10, 3, 0, 0, 20, 140);
		//Panel Center
		txtEventDesc=new JTextFieldBorder(ColorUtil.colorBorderTxt,FontUtil.fontNormal14);
		txtEventDesc.setEditable(false);
		JPanel panelCenter = new JPanel(new SpringLayout());
		panelCenter.add(new MyLabelUI(LabelUtil.lb_description));
		panelCenter.add(txtEventDesc);
		SpringUtilities.makeGridColRow(panelCenter, 1, 2, 45, 0, 10, 3, 0, 0, 20, 480);
		//Panel Bottom
		chkAction=new JCheckBox[11];
		subPanel=new JPanel[11];
		for (int i = 0; i < chkAction.length; i++) {
			chkAction[i]=new JCheckBox();
			subPanel[i]=new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 1));
			// Index 9 and index 4 are linked: ticking 9 also ticks 4, and unticking 4 clears 9.
			if(i==9)
				chkAction[i].addActionListener(CheckWriteTransAction);
			else if(i==4)
				chkAction[i].addActionListener(ClearWriteTransAction);
		}
		subPanel[0].add(chkAction[0]);
		subPanel[0].add(new MyLabelUI(LabelUtil.lb_unlock_out1));
		subPanel[1].add(chkAction[1]);
		subPanel[1].add(new MyLabelUI(LabelUtil.lb_alarm_out2));
		subPanel[2].add(chkAction[2]);
		subPanel[2].add(new MyLabelUI(LabelUtil.lb_bell_out3));
		subPanel[3].add(chkAction[3]);
		subPanel[3].add(new MyLabelUI(LabelUtil.lb_out4));
				
		subPanel[4].add(chkAction[4]);
		subPanel[4].add(new MyLabelUI(LabelUtil.lb_write_trans));
		subPanel[5].add(chkAction[5]);
		subPanel[5].add(new MyLabelUI(LabelUtil.lb_all_lock));
		subPanel[6].add(chkAction[6]);
		subPanel[6].add(new MyLabelUI(LabelUtil.lb_all_unlock));
		subPanel[7].add(chkAction[7]);
		subPanel[7].add(new MyLabelUI(LabelUtil.lb_all_alarm));
		
		subPanel[8].add(chkAction[8]);
		subPanel[8].add(new MyLabelUI(LabelUtil.lb_capture));
		subPanel[9].add(chkAction[9]);
		subPanel[9].add(new MyLabelUI(LabelUtil.lb_sw_write_trans));
		subPanel[10].add(chkAction[10]);
		subPanel[10].add(new MyLabelUI(LabelUtil.lb_sw_3rdparty));
		
		// Fills a 3 by 5 grid in row order. Row one is the action label and boxes 0 to 3, row two
		// is a blank cell and boxes 4 to 7, and row three is a blank cell, boxes 8 to 10 and a
		// blank cell, for 15 cells in all.
		JPanel panelBottom = new JPanel(new SpringLayout());		
		panelBottom.add(new MyLabelUI(LabelUtil.lb_action));
		panelBottom.add(subPanel[0]);
		panelBottom.add(subPanel[1]);
		panelBottom.add(subPanel[2]);
		panelBottom.add(subPanel[3]);
		panelBottom.add(new JLabel(" "));
		panelBottom.add(subPanel[4]);
		panelBottom.add(subPanel[5]);
		panelBottom.add(subPanel[6]);
		panelBottom.add(subPanel[7]);
		panelBottom.add(new JLabel(" "));
		panelBottom.add(subPanel[8]);
		panelBottom.add(subPanel[9]);
		panelBottom.add(subPanel[10]);
		panelBottom.add(new JLabel(" "));
		SpringUtilities.makeCompactGridSouthDifXcol(panelBottom, 3, 5, 68, 0, 5, 0, 3, 0, 20, 130);
	
		JPanel panelInner = new JPanel(new BorderLayout());
		panelInner.setPreferredSize(new Dimension(640,115));
		panelInner.add(panelTop, BorderLayout.PAGE_START);
		panelInner.add(panelCenter,BorderLayout.CENTER);
		panelInner.add(panelBottom,BorderLayout.PAGE_END);
		
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(0, 2, 1, 0));
		panelDetail.add(panelInner,BorderLayout.PAGE_START);
		return panelDetail;
	}
	/**
	 * Switches between view mode (false) and edit mode (true). Save and Cancel are enabled only
	 * while editing. Edit, Search, Print and the table are enabled only outside it. An empty table
	 * keeps Edit, Search and Print off in both modes.
	 */
	private void SetEnabledComponent(boolean editMode){
		btSave.setEnabled(editMode);
		btCancel.setEnabled(editMode);
		btDefault.setEnabled(!editMode);
		if(table.getRowCount()==0){
			btEdit.setEnabled(false);
			btSearch.setEnabled(false);
			btPrint.setEnabled(false);
		}
		else{
			btEdit.setEnabled(!editMode);
			btSearch.setEnabled(!editMode);
			btPrint.setEnabled(!editMode);
		}		
		table.setEnabled(!editMode);
		// A code that fails to parse leaves 0 here, which counts as outside the allowed range
		// below.
		int iEvCode=0;
		try{
			iEvCode=Integer.parseInt(txtEventCode.getText().trim());
		}catch(Exception e){}
		for(int i=0;i<chkAction.length;i++){
			chkAction[i].setEnabled(editMode);
			// The check runs on every pass, so it disables box 8 again after the pass that enabled
			// it. Box 8 can be ticked only for codes 1 to 23 or 49. For example, code "24" leaves
			// it disabled and code "49" leaves it enabled.
			if((iEvCode<1 || iEvCode>23) && iEvCode!=49)
				chkAction[8].setEnabled(false);
		}
	}
	/**
	 * Copies the detail values into the selected row after a successful save. The table is
	 * disabled during editing, so the selection still points at the row that was edited.
	 */
	private void UpdateDataToTable(){
		int row = table.getSelectedRow();
		table.setValueAt(txtEventDesc.getText().trim(), row, 1);
		for(int i=0;i<chkAction.length;i++){
			String tmp="0";
			if(chkAction[i].isSelected())
				tmp="1";
			table.setValueAt(tmp, row, i+2);
		}
	}
	/**
	 * Loads a row into the detail area. Any cell value other than "1" unticks its checkbox.
	 */
	private void SetDataToDetails(int row){
		if(row>=0 && row<table.getRowCount()){
			txtEventCode.setText(table.getValueAt(row, 0).toString());
			txtEventDesc.setText(table.getValueAt(row, 1).toString());
			for(int i=2;i<table.getColumnCount();i++){
				String tmp=table.getValueAt(row, i).toString();
				boolean isSelected=false;
				if(tmp.equals("1"))
					isSelected=true;
				chkAction[i-2].setSelected(isSelected);
			}
		}
	}
	/**
	 * Returns the index of the first row whose code equals newCode, or -1 when newCode is null or
	 * no row matches.
	 */
	private int GetRowTableSelection(){
		int row=-1;
		if(newCode==null)
			return row;
		for(int i=0;i<table.getRowCount();i++){
			if(table.getValueAt(i,0).equals(newCode.trim()))
				return i;			
		}
		return row;
	}
	/**
	 * Scans one column from row rBegin downward, ignoring case, and returns the first row
	 * containing findStr as {row, column}. It returns null when nothing matches before the last
	 * row; the caller handles the wrap to the top.
	 */
	private int[] FindText(int rBegin,int cBegin,String findStr){
		int[] result = null;
		int totalRow = table.getRowCount();
		for (int i = rBegin; i < totalRow; i++) {
			String tmp = table.getValueAt(i, cBegin)					
							.toString().toLowerCase();		
			if(tmp.indexOf(findStr.toLowerCase())>-1){
				result=new int[2];
				result[0]=i;
				result[1]=cBegin;
				return result;
			}
		}
		return result;
	}
	/**
	 * Builds fifty default records for codes "01" to "50", each a list of tag/value pairs.
	 * Template type 1, 2 or 3 decides which flags are "1". Any other type, including 0 when no
	 * dialog exists, gives all "0".
	 */
	private synchronized Vector<Object[][]> SetObjectToDefaultXML(int type){
		Vector<Object[][]> result=new Vector<Object[][]>();
		int index=0;
		for(int j=0;j<50;j++){
			String code="";
			index=j+1;
			// Pair 0 is the code. Pair i-1 carries tagElement[i] for i from 2 upward, so the
			// description tag is left out and every other pair is an action flag for table column
			// i.
			Object[][] data=new Object[tagElement.length-1][2];
			Object tmp=null;
			data[0][0]=tagElement[0];
			// Zero-pads to two digits: j=4 gives "05" and j=11 gives "12".
			if(index<10)
				code="0"+index;
			else
				code=""+index; 
			data[0][1]=code;
			for(int i=2;i<=data.length;i++){
				tmp="0";
				data[i-1][0]=tagElement[i];
				// Tag i matches checkbox i-2, so i=2 is box 0, i=6 is box 4, and i=11 and 12 are
				// boxes 9 and 10. Type 1 sets boxes 4, 9 and 10 for codes 01 to 09 except 06.
				switch(type){
					case 1:
						if(j>=0 && j<=8){
							if(i==6 || i==11 || i==12){
								if(j==5)
									tmp="0";
								else
									tmp="1";
							}
						}
						break;
					// Type 2 sets box 0 for codes 01 to 09 except 06. Boxes 4, 9 and 10 are set
					// for all fifty codes.
					case 2:
						if(j>=0 && j<=8 && i==2){
							if(j==5)
								tmp="0";
							else
								tmp="1";
						}
						else if(i==6 || i==11 || i==12)
							tmp="1";
						break;
					// Type 3 sets boxes 0, 9 and 10 for codes 01 to 09 except 06, and sets box 4
					// for all fifty codes.
					case 3:
						if(j>=0 && j<=8 && (i==2 || i==11 || i==12)){
							if(j==5)
								tmp="0";
							else
								tmp="1";
						}
						else if(i==6)
							tmp="1";
				}				
				data[i-1][1]=tmp;
			}
			result.add(data);		
		}
		return result;
	}
	/**
	 * Turns the detail area into tag/value pairs for updateXMLDocument: the code, the description,
	 * then one "1"/"0" per checkbox. With eleven checkboxes, tagElement may hold at most 13
	 * entries.
	 */
	private synchronized  Object[][] SetObjectToXML(){
		Object[][] data = new Object[tagElement.length][2];
		Object tmp = null;
		data[0][0] = tagElement[0];
		data[0][1] = txtEventCode.getText().trim();
		// Recorded so the row can be found again by code after the search dialog closes.
		newCode = txtEventCode.getText().trim();
		data[1][0] = tagElement[1];
		data[1][1] = txtEventDesc.getText().trim();
		
		for (int i = 2; i < data.length; i++) {
			tmp = "0";
			data[i][0] = tagElement[i];			
			if(chkAction[i-2].isSelected())
				tmp="1";			
			data[i][1] = tmp;
		}
		for (int i = data.length; i < data.length; i++) {
			data[i][0] = tagElement[i];
			data[i][1] = "0";
		}
		return data;
	}
	/**
	 * Handles every toolbar button by its action command. First it reads the code of the selected
	 * row into currentCode, which becomes null when the table is empty or nothing is selected.
	 */
	ActionListener ButtonListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			String cmdAction=e.getActionCommand();
			//Check Current Select Table
			if(table.getRowCount()>0){
				try {					
					currentCode = table.getValueAt(table.getSelectedRow(), 0).toString();					
				} catch (Exception ex) {currentCode = null;}				
			}
			else
				currentCode=null;
			if(cmdAction.equals("Edit")){
				if(currentCode==null)
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_edit_data_edit);
				else{
					table.setRowSelectionAllowed(true);
					SetEnabledComponent(true);
					actionButton=cmdAction;
				}
			}			
			else if(cmdAction.equals("Save")){
				Object[][] dataToXML=SetObjectToXML();
				// A result of 1 commits the change to the table and leaves edit mode, and 0 shows
				// a warning. Any other value changes nothing, so the panel stays in edit mode.
				int result=dataDB.updateXMLDocument(currentCode, dataToXML);
				if(result==0)
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_save_incorrect);
				else if(result==1){
					SetEnabledComponent(false);
					UpdateDataToTable();
					actionButton=null;
					log.info("["+file_name+"] Edit data id = "+currentCode+" to "+newCode);
				}				
			}
			else if(cmdAction.equals("Cancel")){
				actionButton=null;
				table.setRowSelectionAllowed(true);
				// Reloads the row into the details, discarding unsaved checkbox changes, before
				// leaving edit mode.
				SetDataToDetails(table.getSelectedRow());
				SetEnabledComponent(false);
			}
			else if (cmdAction.equals("Search")) {
				// The main frame stays disabled until CloseFindListener enables it again.
				frame.setEnabled(false);
				dlgSearch = new DialogSearch(frame, searchLabel, FindListener, CloseFindListener);
				dlgSearch.setVisible(true);
				dlgSearch.SetFocus();
			}
			else if (cmdAction.equals("Print")) {
				gPDF = new GeneratePDFReport(guiCenter.getFileIO().getPathXML());
				if (!gPDF.makeVerticalReport(LabelUtil.pdf_event, LabelUtil.report_event, table,
						headerwidths, dataDB.getColumnNamesPDF())) {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_open_file, LabelUtil.msg_err_open_pdf);
				}
			}
			else if(cmdAction.equals("Default")){
				dlgSetDefault=new DialogSetDefaultEvent(frame, SetDefaultEvent);
				dlgSetDefault.setVisible(true);
			}
			
		}
	};
	/**
	 * Runs one search step. An empty search string shows the error text and turns off row
	 * selection. Otherwise the search continues from the selection and wraps once to the top.
	 */
	ActionListener FindListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			String findStr = dlgSearch.getTxtSearch();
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
					rowBegin = row + 1;
					// Example with 10 rows and row 9 selected: rowBegin becomes 10, the first scan
					// finds nothing, and the second scan restarts from row 0.
					if (rowBegin > table.getRowCount())
						rowBegin = 0;
				}
				int[] rc = FindText(rowBegin, colBegin, findStr);
				if (rc == null) {
					// The wrap pass rescans from row 0, so a match above the start row is still
					// found. Only when both scans fail is the error shown.
					rc = FindText(0, colBegin, findStr);
					if (rc == null) {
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
			dlgSearch.requestFocus();
		}
	};
	ActionListener CloseFindListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Closes the search dialog and gives control back to the frame, then restores row
			// selection according to actionButton.
			frame.setEnabled(true);
			dlgSearch.setVisible(false);
			dlgSearch.dispose();
			if (actionButton == null)
				table.setRowSelectionAllowed(true);
			else{
				if(actionButton.equals("Add"))
					table.setRowSelectionAllowed(false);
				else if(actionButton.equals("Edit")){
					table.setRowSelectionAllowed(true);
					// Reselects the row whose code equals the last saved code.
					table.changeSelection(GetRowTableSelection(),0, false, false);
				}
				else
					table.setRowSelectionAllowed(true);
			}				
		}
	};
	/**
	 * Applies the chosen default template. Only when the database write returns 1 does it copy the
	 * flags into the table and close the dialog. Otherwise the dialog shows its error.
	 */
	ActionListener SetDefaultEvent = new ActionListener() {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			int type=0;
			if(dlgSetDefault!=null){
				type=dlgSetDefault.GetTypeDefault();				
			}
			Vector<Object[][]> dataToXML=SetObjectToDefaultXML(type);
			int cond=dataDB.updateDefaultXMLDocument(dataToXML);
			if(cond==1){
				// Record i is written into table row i by position, so this relies on the rows
				// being ordered by code from 01. Pair j lands in column j+1, and column 1 (the
				// description) is never touched.
				for (int i = 0; i < dataToXML.size(); i++) {
					Object[][] obj=dataToXML.get(i);
					for (int j = 1; j < obj.length; j++) {
						table.setValueAt(obj[j][1], i, j+1);
					}					
				}
				SetDataToDetails(table.getSelectedRow());
				dlgSetDefault.setVisible(false);
				dlgSetDefault.dispose();
			}
			else
				if(dlgSetDefault!=null)
					dlgSetDefault.GenGuiError();
		}
	};
	/**
	 * Keeps the rule that box 9 selected implies box 4 selected.
	 */
	ActionListener CheckWriteTransAction=new ActionListener() {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			chkAction[9].setEnabled(true);
			if(chkAction[9].isSelected())
				chkAction[4].setSelected(true);			
		}
	};
	/**
	 * The reverse side of the same rule: clearing box 4 also clears box 9.
	 */
	ActionListener ClearWriteTransAction=new ActionListener() {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			if(!chkAction[4].isSelected())
				chkAction[9].setSelected(false);				
		}
	};
}
