/*
 * Builds a non-modal search dialog with a "Search by" combo box filled from the caller's labels, a
 * keyword field, a status line and Search/Close buttons. The caller supplies the find and close
 * listeners, and the dialog calls nothing itself. A find listener reads the user's choice through
 * getSelected and getTxtSearch and can report results with setText. The title-bar close is routed
 * through the Close button, so the caller's close listener handles both ways of closing.
 */
package server.gui.dialogbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.util.ColorUtil;
import server.utility.util.URLUtil;

import utility.buttonUI.ButtonCenter;
import utility.comboboxUI.MyComboBox;
import utility.fieldUI.JTextFieldBorder;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

@SuppressWarnings("serial")
public class DialogSearch extends JDialog
{
    private String[] searchLabel = null;
    
    private ActionListener actionFind = null;
    private ActionListener actionClose = null;
    
    private MyComboBox searchBy = null;
    private JTextFieldBorder txtSearch = null;
    
    private ButtonCenter btSearch = null;
    private ButtonCenter btClose = null;
    
    private JLabel labelStatus = null;
    
    /**
     * The fields are assigned before CreateBody runs, because CreateBody reads searchLabel and
     * wires actionFind and actionClose onto the buttons.
     */
    public DialogSearch(JFrame frame, String[] searchLabel, ActionListener actionFind, ActionListener actionclose) {
        super(frame,LabelUtil.dlg_search);
        
        this.searchLabel = searchLabel;
        this.actionFind = actionFind;
        this.actionClose = actionclose;
        
        this.setLayout(new BorderLayout());
        this.getContentPane().add(this.CreateBody(),BorderLayout.CENTER);
        
        // This must follow CreateBody, which creates btSearch; pressing Enter then fires
        // actionFind.
        this.getRootPane().setDefaultButton(btSearch);
        
        // Clicking btClose programmatically makes a title-bar close run the same actionClose as
        // the Close button.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                btClose.doClick();
            }
        });
        this.setResizable(false);
        // pack sizes the dialog from the panels' preferred sizes, so it must come after the body
        // is added and before centring on the frame.
        this.pack();
        this.setLocationRelativeTo(frame);
    }
    
    private JComponent CreateBody(){
        searchBy = new MyComboBox(searchLabel,URLUtil.createImageIcon(this.getClass(),"arrow-black.gif",true),FontUtil.fontNormal14);
        txtSearch = new JTextFieldBorder(ColorUtil.colorBorderTxt,FontUtil.fontNormal14);
        
        JPanel topPanel = new JPanel(new SpringLayout());
        topPanel.add(new MyLabelUI("Search by:",FontUtil.fontNormal14));
        topPanel.add(searchBy);
        topPanel.add(new MyLabelUI("Key word:",FontUtil.fontNormal14));
        topPanel.add(txtSearch);
        
        SpringUtilities.makeGridColRow(topPanel,2,2,10,15,10,3,0,10,20,200);
        
        btSearch = new ButtonCenter("Search",FontUtil.fontNormal14);
        btSearch.addActionListener(actionFind);
        
        btClose = new ButtonCenter("Close",FontUtil.fontNormal14);
        btClose.addActionListener(actionClose);
        
        JPanel buttonPanel = new JPanel(new SpringLayout());
        buttonPanel.add(btSearch);
        buttonPanel.add(btClose);
        
        SpringUtilities.makeGridButton(buttonPanel,1,2,55,0,3,10,0,0,25,100);
        
        // The null layout with a fixed preferred height of 23 keeps a blank strip between the
        // fields and the buttons for the status label, which is placed at absolute bounds.
        JPanel centerPanel = new JPanel(null);
        centerPanel.setPreferredSize(new Dimension(0,23));
        
        Insets insets = centerPanel.getInsets();
        labelStatus = new JLabel();
        labelStatus.setBounds(70+insets.left,5+insets.top,200,11);
        centerPanel.add(labelStatus);
        
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(topPanel,BorderLayout.NORTH);
        panel.add(centerPanel,BorderLayout.CENTER);
        panel.add(buttonPanel,BorderLayout.SOUTH);
        return panel;
    }
    
    /**
     * The index follows the order of the searchLabel array passed to the constructor.
     */
    public int getSelected(){
        return searchBy.getSelectedIndex();
    }
    
    public String getTxtSearch(){
        return txtSearch.getText();
    }
    
    public void setTxtSearch(String txtSearch){
        this.txtSearch.setText(txtSearch);
    }
    
    /**
     * A null colour keeps whatever foreground the label already has, so earlier colouring carries
     * over.
     */
    public void setText(String txt,Color fg){
        labelStatus.setText(txt);
        labelStatus.setFont(FontUtil.fontNormal14);
        if(fg!=null){
            labelStatus.setForeground(fg);
        }
    }
    
    public void SetFocus(){
        txtSearch.grabFocus();
    }
}
