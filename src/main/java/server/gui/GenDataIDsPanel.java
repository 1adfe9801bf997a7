/*
 * Builds a Swing view for one of four data commands: exporting or importing IDs, or converting
 * employee data to CSV or XML. CreateBody chooses the title, description and image from the
 * command. The middle area holds the panel returned by guiCenter.CallResultCommandDataPanel, and
 * the command button replaces it with a newly requested one. SetTotal records a count, shows it in
 * the label and reports it in a dialog.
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

import server.file.FileIOManager;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;

import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

public class GenDataIDsPanel extends JPanel{	
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	/**
	 * Taken from guiCenter at construction and used as the owner of the result dialog.
	 */
	private JFrame frame = null;
	private String command = null;
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	private JLabel total_label = null;
	/**
	 * Written only through SetTotal or its setter and exposed by getTotal_file; nothing in this
	 * class reads it otherwise.
	 */
	private int total_file = 0;
	/**
	 * Set in CreateBody and used by CreateButton for the button text and name.
	 */
	private String menuTitle = "";

	public GenDataIDsPanel(GuiCenter guiCenter, FileIOManager fileIO, String command){
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.frame = guiCenter.getFrame();
		this.command = command;
		setLayout(new BorderLayout());
		this.add(CreateBody(),BorderLayout.CENTER);
	}
	
	private JComponent CreateBody(){
		
		String menuDetail = ""; String imgName = "";
		// Commands are matched exactly; a command outside these four leaves the title, description
		// and image at their initial values.
		if (command.equals("IDs_ToCSV")){
			menuTitle = LabelUtil.menuManageExportIDs;		
			menuDetail = LabelUtil.lb_desc_export_ids;	
			imgName = "export-data.png";
		}else if (command.equals("CSV_ToIDs")){
			menuTitle = LabelUtil.menuManageImportIDs;
			menuDetail = LabelUtil.lb_desc_import_ids;	
			imgName = "import-data.png";
		}else if (command.equals("Emp_ToCSV")){	
			menuTitle = LabelUtil.menuConvertToCSV;
			menuDetail = LabelUtil.lb_desc_convert_csv;	
			imgName = "export-data.png";
		}else if (command.equals("Emp_ToXML")){
			menuTitle = LabelUtil.menuConvertToXML;
			menuDetail = LabelUtil.lb_desc_convert_xml;	
			imgName = "import-data.png";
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
		// The panel kept in detailPanel is the one guiCenter returns, not the one created two
		// lines earlier.
		detailPanel = guiCenter.CallResultCommandDataPanel(guiCenter, fileIO, command);
		
		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel,BorderLayout.CENTER);
		
		return resultPanel;
	}
	
	private JComponent CreateButton(){
		
		ButtonCenter btCommand = new ButtonCenter(menuTitle, FontUtil.fontNormal14);		
		btCommand.setName(menuTitle);	
		btCommand.addActionListener(CommandAction);			
		Component[] compArray = {btCommand};
		// guiCenter attaches its mouse listener to the command button.
		guiCenter.RegisterMouseListener(compArray);	
		
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);		
		SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 230);
		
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
		
		// Only the label is reset; total_file keeps its previous value until SetTotal is called.
		total_label.setText("   Total: -  Records"); 
	    		
		// Removing the old panel before adding the new one keeps a single result panel in
		// resultPanel, and invalidate then validate lays it out again.
		resultPanel.remove(detailPanel);
        detailPanel = guiCenter.CallResultCommandDataPanel(guiCenter, fileIO, command);		
		resultPanel.add(detailPanel,BorderLayout.CENTER); 
    	resultPanel.invalidate();
    	resultPanel.validate();
	}
	
	/**
	 * For example, SetTotal(0) shows "Try again!!! " and SetTotal(3) shows "Data 3 records"; in
	 * both cases the label and total_file are updated first.
	 */
	public void SetTotal(int total){
		
		this.setTotal_file(total);
		total_label.setText("   Total: "+ total +"  Records");
	    total_label.repaint();
	    
	    String result = "Try again!!! ";
	    if (total > 0){
	    	result = "Data "+total+" records";
	    }
	    
	    Dialogbox.createDialogWarning(frame, "End Of Process", result);   
	}
	
	public int getTotal_file() {
		return total_file;
	}

	public void setTotal_file(int total_file) {
		this.total_file = total_file;
	}
		
	/**
	 * Registered on the command button in CreateButton; each click runs SendCommand.
	 */
	ActionListener CommandAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {				
			SendCommand();
		}
	};
}
