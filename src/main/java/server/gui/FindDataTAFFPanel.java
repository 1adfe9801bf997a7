/*
 * Builds the Swing view for finding TAF or USB transaction data, picking texts from the command
 * string. Its result area comes from guiCenter.CallResultCommandDataPanel, and the command button
 * swaps in a fresh result panel. SetTotal records the found count and reports it in a dialog.
 * SetModelReport stores the report table and the search values it came from. The export button
 * uses that stored state: it runs only when total_file is above zero, builds a file name from the
 * search values and passes the chosen path, name and table to guiCenter.ExportFindTransaction.
 */
package server.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

import server.file.FileIOManager;
import server.gui.utility.CreateFileChooser;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.file.FilterFile;
import server.utility.process.DestroyDialogbox;

import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

public class FindDataTAFFPanel extends JPanel{
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private String command = null;
	/**
	 * Taken from guiCenter in the constructor; used as the owner of the warning dialogs and the
	 * save dialog.
	 */
	private JFrame frame = null;	
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	private JLabel total_label = null;
	/**
	 * Holds the thread built around the wait dialog during an export.
	 */
	private DestroyDialogbox dlgThread = null;
	/**
	 * modelReport, IDCard, StartDate and ExpireDate are only set together through SetModelReport
	 * and only read by the export listener.
	 */
	private DefaultTableModel modelReport = null;
	private String IDCard = null;
	private String StartDate = null;
	private String ExpireDate = null;
	/**
	 * Gate for exporting: it stays zero until SetTotal is called with a positive count.
	 */
	private int total_file = 0;
	private String menuTitle = "";

	public FindDataTAFFPanel(GuiCenter guiCenter, FileIOManager fileIO, String command){
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		// frame must be read before CreateBody, since the listeners built there use it.
		frame = guiCenter.getFrame();
		setLayout(new BorderLayout());
		this.add(CreateBody(),BorderLayout.CENTER);
	}

	private JComponent CreateBody(){
		
		String menuDetail = ""; String imgName = "";		
		// Only the exact string "Find_TAF" selects the TAF texts; any other command gets the USB
		// texts.
		if (command.equals("Find_TAF")){
			menuTitle = LabelUtil.menuFindTAFF;		
			menuDetail = LabelUtil.lb_desc_find_taff;	
			imgName = "find-data.png";		
		}else{
			menuTitle = LabelUtil.menuFindUSB;		
			menuDetail = LabelUtil.lb_desc_find_usb;	
			imgName = "find-data-usb.png";
		}
			
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner(imgName,menuTitle,FontUtil.fontBOLD14,menuDetail,FontUtil.fontNormal14),BorderLayout.CENTER);
		
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
		panelDetail.add(introPanel,BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(),BorderLayout.CENTER);
		panelDetail.add(CreateButton(),BorderLayout.PAGE_END);
		
		JPanel panelBody = new PanelBasicClose(menuTitle,Color.WHITE,FontUtil.fontBOLD14,new EmptyBorder(0, 0, 0, 0),null,10,"close-box-red.png",null,null,null,guiCenter);
		panelBody.add(panelDetail,BorderLayout.CENTER);
	
		return panelBody;
	}	
	
	private JComponent CreateDetails(){
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		// detailPanel ends up as the panel returned by guiCenter, replacing the one created above.
		detailPanel = guiCenter.CallResultCommandDataPanel(guiCenter, fileIO, command);
		
		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel,BorderLayout.CENTER);
		
		return resultPanel;
	}
	
	private JComponent CreateButton(){
		
		ButtonCenter btExportDataCSV = new ButtonCenter(LabelUtil.lb_desc_export_ids_to_csv, FontUtil.fontNormal14);		
		btExportDataCSV.setName(LabelUtil.lb_desc_export_ids_to_csv);	
		btExportDataCSV.addActionListener(ExportDataCSV);
		
		ButtonCenter btCommand = new ButtonCenter(menuTitle, FontUtil.fontNormal14);		
		btCommand.setName(menuTitle);	
		btCommand.addActionListener(CommandAction);
					
		Component[] compArray = {btExportDataCSV,btCommand};
		guiCenter.RegisterMouseListener(compArray);	

		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btExportDataCSV);
		buttonPanel.add(btCommand);
		// One row of two cells, filled in add order: export on the left, command on the right.
		SpringUtilities.makeGridButton(buttonPanel, 1, 2, 100, 5, 5, 0, 10, 15, 25, 200);
		
		total_label = new JLabel("   Total: -  Records"); total_label.setFont(FontUtil.fontNormal14);

		JPanel gPanel = new JPanel(new GridLayout(1, 1)); 
		gPanel.setPreferredSize(new Dimension(350, 20));
		gPanel.add(total_label);
		
		JPanel detailsPanel = new JPanel(new BorderLayout());
		detailsPanel.setPreferredSize(new Dimension(350, 20));
		detailsPanel.add(gPanel,BorderLayout.EAST);
		
		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel,BorderLayout.EAST);
		panelButton.add(detailsPanel,BorderLayout.WEST);
		
		return panelButton;
	}
		
	private void SendCommand(){		
		
		// Only the label is blanked here; total_file keeps its old value, so export stays enabled
		// for earlier results until SetTotal runs again.
		total_label.setText("   Total: -  Records"); 
		
		resultPanel.remove(detailPanel);
        detailPanel = guiCenter.CallResultCommandDataPanel(guiCenter, fileIO, command);		
		resultPanel.add(detailPanel,BorderLayout.CENTER); 
    	resultPanel.invalidate();
    	resultPanel.validate();
	}
	
	/**
	 * The count is stored before the label and dialog, so export is enabled as soon as a positive
	 * total arrives. With total 0 the dialog says "Data Not Found !!! "; with total 7 it says
	 * "Found Data 7 records".
	 */
	public void SetTotal(int total){
		
		this.setTotal_file(total);
		total_label.setText("   Total: "+ total +"  Records");
	    total_label.repaint();
	    
	    String result = "Data Not Found !!! ";
	    if (total > 0){
	    	result = "Found Data "+total+" records";
	    }
	    
	    Dialogbox.createDialogWarning(frame, "End Of Find", result);   
	}
	
	public int getTotal_file() {
		return total_file;
	}

	public void setTotal_file(int total_file) {
		this.total_file = total_file;
	}
	
	/**
	 * Stores the data that export later writes, along with the values used to build the file name.
	 */
	public void SetModelReport(DefaultTableModel modelReport, String IDCard, String StartDate, String ExpireDate){
		this.modelReport = modelReport;
		this.IDCard = IDCard;
		this.StartDate = StartDate;
		this.ExpireDate = ExpireDate;
	}
	
	ActionListener CommandAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {				
			SendCommand();
		}
	};
	
	ActionListener ExportDataCSV = new ActionListener() {
		public void actionPerformed(ActionEvent e) {				
		
			// When no records have been counted, a warning asks the user to run the find first.
			if (total_file > 0){
				String fileName = "";	
				if (command.equals("Find_TAF")){
					fileName = "TAF";
				}else{
					fileName = "USB";
				}				

				// For example, command "Find_TAF" with IDCard "A1", StartDate "S" and ExpireDate
				// "E" gives "TAF_A1_S-E.CSV"; a field never set through SetModelReport appears as
				// "null".
				fileName = fileName+"_"+IDCard+"_"+StartDate+"-"+ExpireDate+".CSV";		
				
				CreateFileChooser chooser = new CreateFileChooser();
				// The chooser starts in fileIO's current path with a CSV filter; a null chooser
				// ends the action silently.
				JFileChooser chooserFile = chooser.createFileChooserSave(fileIO.getCurPath(), FilterFile.getFilterCSV());
				
				if(chooserFile != null){
					int returnVal = chooserFile.showSaveDialog(frame);				
					// Cancelling or closing the save dialog does nothing further.
					if (returnVal == JFileChooser.APPROVE_OPTION) {			
					try{
						String pathFile = chooserFile.getSelectedFile().getPath();							
						// The wait dialog is given to a DestroyDialogbox thread started before the
						// export runs on this thread.
						JDialog dlgWait = Dialogbox.createDialogWait(guiCenter.getFrame(), "Wait...", "Wait a moment. Processing data");		
						dlgThread = new DestroyDialogbox(dlgWait);
						dlgThread.start();
						guiCenter.ExportFindTransaction(pathFile,fileName,modelReport);	
						// After the export, a done flag on the thread is cleared if it is set.
						if (dlgThread.isDone()){ dlgThread.setDone(false); }	
						
					}catch(Exception e1){
						e1.printStackTrace();
						if (dlgThread.isDone()){ dlgThread.setDone(false); }	
						Dialogbox.createDialogWarning(frame,"Error...", "Exception data error");
					}
				  }		
				}		
			}else{
				if (command.equals("Find_TAF")){
					Dialogbox.createDialogWarning(frame, "No Data Transaction" , "Please Find Data TAF Transaction");
				}else{
					Dialogbox.createDialogWarning(frame, "No Data Transaction" , "Please Find Data Transaction (USB)");
				}
			}
		}
	};
}
