/*
 * Builds the Swing view for one conversion command, choosing the TAF or USB texts from the command
 * string. The view has an intro title, a shadowed result area and a bottom row with a single
 * command button and count labels. The result area's content always comes from
 * guiCenter.CallResultCommandDataPanel with this panel's guiCenter, fileIO and command. Pressing
 * the button blanks the counts and swaps in a freshly requested result panel. SetTotal, SetSuccess
 * and SetFail write numbers into the labels; nothing in this class calls them.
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

import server.file.FileIOManager;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;

import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

public class ConvertTAFTransactionPanel extends JPanel{	
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private String command = null;
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	/**
	 * The three count labels are created in CreateButton, so they exist only after the constructor
	 * has finished.
	 */
	private JLabel total_label = null;
	private JLabel success_label = null;
	private JLabel fail_label = null;	
	/**
	 * Set by CreateBody and later read by CreateButton for the button text, so the title branch
	 * must run before the button row is built.
	 */
	private String menuTitle = "";
	
	public ConvertTAFTransactionPanel(GuiCenter guiCenter, FileIOManager fileIO, String command){
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;		
		setLayout(new BorderLayout());
		this.add(CreateBody(),BorderLayout.CENTER);
	}
	
	private JComponent CreateBody(){
		
		String menuDetail = ""; String imgName = "";		
		// Only the exact string "Convert_TAF" selects the TAF texts and image; every other command
		// gets the USB ones.
		if (command.equals("Convert_TAF")){
			menuTitle = LabelUtil.menuConvertTAFF;		
			menuDetail = LabelUtil.lb_desc_convert_taff;	
			imgName = "convert-data.png";		
		}else{
			menuTitle = LabelUtil.menuConvertUSB;		
			menuDetail = LabelUtil.lb_desc_convert_taff_usb;	
			imgName = "convert-data-usb.png";
		}
			
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner(imgName,menuTitle,FontUtil.fontBOLD14,menuDetail,FontUtil.fontNormal14),BorderLayout.CENTER);
		
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
		panelDetail.add(introPanel,BorderLayout.PAGE_START);
		// CreateDetails and CreateButton run here, after menuTitle has been assigned above.
		panelDetail.add(CreateDetails(),BorderLayout.CENTER);
		panelDetail.add(CreateButton(),BorderLayout.PAGE_END);
		
		JPanel panelBody = new PanelBasicClose(menuTitle,Color.WHITE,FontUtil.fontBOLD14,new EmptyBorder(0, 0, 0, 0),null,10,"close-box-red.png",null,null,null,guiCenter);
		panelBody.add(panelDetail,BorderLayout.CENTER);
	
		return panelBody;
	}	
	
	private JComponent CreateDetails(){
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		// The panel stored in detailPanel, and placed into resultPanel, is the one returned by
		// this call, not the one built two lines earlier.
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
		// The button is also handed to guiCenter, which attaches its mouse listener.
		guiCenter.RegisterMouseListener(compArray);	
		
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);		
		SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 205);
		
		total_label = new JLabel("   Total: -  Files"); total_label.setFont(FontUtil.fontNormal14);
		success_label = new JLabel("Success: -  Files"); success_label.setFont(FontUtil.fontNormal14);
		success_label.setForeground(new Color(45,211, 45));
		fail_label = new JLabel("  Fail: -  Files"); fail_label.setFont(FontUtil.fontNormal14);
		fail_label.setForeground(Color.RED);

		JPanel gPanel = new JPanel(new GridLayout(1, 3)); 
		gPanel.setPreferredSize(new Dimension(350, 20));
		gPanel.add(total_label);
		// Success and fail labels are shown only for "Convert_TAF"; for other commands they still
		// exist, so SetSuccess and SetFail update labels that are not on screen.
		if (command.equals("Convert_TAF")){
			gPanel.add(success_label);
			gPanel.add(fail_label);
		}
		
		JPanel detailsPanel = new JPanel(new BorderLayout());
		detailsPanel.setPreferredSize(new Dimension(350, 20));
		detailsPanel.add(gPanel,BorderLayout.EAST);
		
		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel,BorderLayout.EAST);
		panelButton.add(detailsPanel,BorderLayout.WEST);
		
		return panelButton;
	}
		
	private void SendCommand(){		
		
		total_label.setText("   Total: -  Files");
		success_label.setText("Success: -  Files");
		fail_label.setText("  Fail: -  Files");
		
		// The old result panel is removed first so that resultPanel only ever holds the current
		// one as a child.
		resultPanel.remove(detailPanel);
        detailPanel = guiCenter.CallResultCommandDataPanel(guiCenter, fileIO, command);		
		resultPanel.add(detailPanel,BorderLayout.CENTER); 
    	// Invalidating and then validating recomputes the layout, so the newly added panel is
    	// sized and displayed.
    	resultPanel.invalidate();
    	resultPanel.validate();
	}
	
	public void SetTotal(int total){
		
		// For example, SetTotal(12) shows "   Total: 12  Files".
		total_label.setText("   Total: "+ total +"  Files");
	    total_label.repaint();	
	}

	public void SetSuccess(int succ){		
		
		success_label.setText("Success: "+succ+"  Files");
		success_label.repaint();
	}
	
	public void SetFail(int fail){		
		
		fail_label.setText("  Fail: "+fail+"  Files");
		fail_label.repaint();
	}
		
	/**
	 * The same listener instance is registered on the command button in CreateButton.
	 */
	ActionListener CommandAction = new ActionListener() {
		public void actionPerformed(ActionEvent ac) {				
			SendCommand();
		}
	};
}
