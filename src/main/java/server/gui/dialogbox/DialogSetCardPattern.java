/*
 * Shows a modal dialog that picks one card-pattern code for a single MyTextField: "a", "n", "?", a
 * blank, or one fixed character typed by the user. On construction the field's trimmed text
 * preselects the matching radio button, and any unrecognised text counts as a fixed character. On
 * OK, setData writes the chosen code back into that same field and closes the dialog. The
 * fixed-character box can only be edited while its radio button is selected. The title label
 * doubles as a prompt and turns red when OK is pressed with the fixed box empty.
 */
package server.gui.dialogbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

import server.util.FontUtil;
import server.utility.util.ColorUtil;

import utility.buttonUI.ButtonCenter;
import utility.fieldUI.JTextFieldBorder;
import utility.fieldUI.MyTextField;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.plain.JTextFieldLimitReserve;

@SuppressWarnings("serial")
public class DialogSetCardPattern extends JDialog{
    /**
     * Becomes the OK button's action command.
     */
    private String commanAc = "";
    
    private MyTextField txtCardPattern = null;
    /**
     * The field text as it was when the dialog opened, trimmed; GenerateGUI maps it to a radio
     * button.
     */
    private String str_default = null;
    
    private JLabel titleLabel = null;
    
    private JRadioButton alpha, num, blank, allCha, fixCha;
    private JTextFieldBorder fixText = null;
    
    /**
     * ind shifts the dialog right by 25 pixels per step and is capped at 11. For example, ind 3
     * places it at frame x + 400, and ind 20 is treated as 11, giving x + 600.
     */
    public DialogSetCardPattern(JFrame frame,String title,String commanAc,int ind,MyTextField txtCard){
        super(frame,title,true);
        
        this.setIconImage(null);
        this.commanAc = commanAc;
        this.txtCardPattern = txtCard;
        if(txtCardPattern != null){
            this.str_default = txtCardPattern.getText().trim();
        }
        
        if(ind>11) ind = 11;
        
        if(frame != null){
            Point p = frame.getLocation();
            this.setLocation(p.x+325+(ind*25),p.y+213);
        }
        
        // The size is fixed rather than packed, so the grid constants in CreateBody are tuned to
        // 192 by 220.
        this.setSize(192,220);
        
        CreateBody();
        this.setResizable(false);
    }
    
    private void CreateBody(){
    	titleLabel = new JLabel("select choice for Card Pattern",SwingConstants.CENTER);
    	titleLabel.setForeground(Color.BLUE);
    	titleLabel.setFont(FontUtil.fontNormal14);
    	
        JPanel labelPanel = new JPanel(null);
        labelPanel.setPreferredSize(new Dimension(190,25));
        labelPanel.add(titleLabel,BorderLayout.CENTER);
        
        Insets insets = labelPanel.getInsets();
        Dimension size = titleLabel.getPreferredSize();
        titleLabel.setBounds(20+insets.left,8+insets.top,size.width,size.height);
    	
        // alpha starts selected, but GenerateGUI later overrides it from str_default.
        alpha = new JRadioButton("",true);
        alpha.addActionListener(new ClearTxtAction());
        num = new JRadioButton("",false);
        num.addActionListener(new ClearTxtAction());
        blank = new JRadioButton("",false);
        blank.addActionListener(new ClearTxtAction());
        allCha = new JRadioButton("",false);
        allCha.addActionListener(new ClearTxtAction());
        fixCha = new JRadioButton("",false);
        // Only this button gets the item listener, which unlocks the fixed box on select and locks
        // and empties it on deselect; the other four only reset the title prompt.
        fixCha.addItemListener(listener);
        
        // The group lets only one of the five buttons be selected, so choosing another button
        // deselects fixCha and clears fixText through the listener.
        ButtonGroup groupSelect = new ButtonGroup();
        groupSelect.add(alpha);
        groupSelect.add(num);
        groupSelect.add(blank);
        groupSelect.add(allCha);
        groupSelect.add(fixCha);
        
        fixText = new JTextFieldBorder(ColorUtil.colorBorderTxt,FontUtil.fontNormal14,JTextField.CENTER);
        fixText.setForeground(Color.BLUE);
        fixText.setDocument(new JTextFieldLimitReserve(1,1,true));
        
        JPanel panelTop = new JPanel(new SpringLayout());
        panelTop.add(alpha);
        panelTop.add(new MyLabelUI("Alphabet             -->",JLabel.LEFT,FontUtil.fontNormal14));
        panelTop.add(new MyLabelUI("a",JLabel.CENTER,Color.BLUE));
        panelTop.add(num);
        panelTop.add(new MyLabelUI("Numeric              -->",JLabel.LEFT,FontUtil.fontNormal14));
        panelTop.add(new MyLabelUI("n",JLabel.CENTER,Color.BLUE));
        panelTop.add(blank);
        panelTop.add(new MyLabelUI("Blank",JLabel.LEFT,FontUtil.fontNormal14));
        panelTop.add(new MyLabelUI(""));
        panelTop.add(allCha);
        panelTop.add(new MyLabelUI("All Character       -->",JLabel.LEFT,FontUtil.fontNormal14));
        panelTop.add(new MyLabelUI("?",JLabel.CENTER,Color.BLUE));
        panelTop.add(fixCha);
        panelTop.add(new MyLabelUI("Fixed Character  -->",JLabel.LEFT,FontUtil.fontNormal14));
        panelTop.add(fixText);
        
        SpringUtilities.makeCompactGridSouthDifXcolLast(panelTop,5,3,18,5,5,5,0,20,20,93);
        
    	ButtonCenter okButton = new ButtonCenter("OK",FontUtil.fontNormal14);
    	okButton.setActionCommand(commanAc);
    	okButton.addActionListener(new SetCardPatternAction());
    	
    	ButtonCenter cancelButton = new ButtonCenter("Cancel",FontUtil.fontNormal14);
    	cancelButton.addActionListener(new ActionListener(){
    		public void actionPerformed(ActionEvent ev){
    			DialogSetCardPattern.this.dispose();
    		}
    	});
    	
    	JPanel panelLow = new JPanel(new SpringLayout());
    	panelLow.add(okButton);
    	panelLow.add(cancelButton);
    	
    	SpringUtilities.makeCompactGridButton(panelLow,1,2,16,0,7,3,5,0,20,73);
    	
    	JPanel panel = new JPanel(new BorderLayout());
    	panel.add(labelPanel,BorderLayout.NORTH);
        panel.add(panelTop,BorderLayout.CENTER);
        panel.add(panelLow,BorderLayout.SOUTH);
        
        this.setIgnoreRepaint(false);
        // Called only after all radio buttons and fixText exist, since GenerateGUI reads and sets
        // them.
        GenerateGUI();
        this.add(panel);
    }
    
    /**
     * This field initializer runs before the constructor body, so it is already set when
     * CreateBody registers it on fixCha.
     */
    ItemListener listener = new ItemListener() {  
        public void itemStateChanged(ItemEvent e) { 
        	 int select = e.getStateChange(); 
        	 if(select == ItemEvent.SELECTED){
        		 fixText.setEditable(true);
        	 }else if(select == ItemEvent.DESELECTED){
        		 fixText.setEditable(false);
        		 fixText.setText("");
        	 }
        }
    };;
    
    private void GenerateGUI(){
    	fixText.setEditable(false);
    	// The checks mirror setData: "a", "n" and "?" map to their own buttons. The single space
    	// that setData writes for Blank trims to "" here, so it reopens as Blank.
    	if(str_default.equals("a")){
    		alpha.setSelected(true);
    	}else if(str_default.equals("n")){
    		num.setSelected(true);
    	}else if(str_default.equals("")){
    		blank.setSelected(true);
    	}else if(str_default.equals("?")){
    		allCha.setSelected(true);
    	}else{
    		// Selecting fixCha also fires the item listener, which makes fixText editable as well.
    		fixCha.setSelected(true);
    		fixText.setEditable(true);
    		fixText.setText(str_default);
    	}
    }
    
    public void setData(String fixValue){
    	// The single space is the value written when Blank is selected, because no branch below
    	// matches blank.
    	String text = " ";
    	if(alpha.isSelected()){
    		text = "a";
    	}else if(num.isSelected()){
    		text = "n";
    	}else if(allCha.isSelected()){
    		text = "?";
    	}else if(fixCha.isSelected()){
    		// fixValue is read only for the fixed-character choice; callers pass null otherwise.
    		text = fixValue;
    	}
    	txtCardPattern.setText(text);
    }
    
    class SetCardPatternAction extends AbstractAction{
        protected SetCardPatternAction(){
            super("SetCardPattern Control");
        }
        public void actionPerformed(ActionEvent e){
        	// With the fixed choice and an empty box, the dialog stays open and the prompt turns
        	// red instead of writing an empty pattern.
        	if (fixCha.isSelected()) {
				if(fixText.getText().length()==0){
					 SetTitleLabel("please insert Fixed Character",Color.RED);
				}else {
					setData(fixText.getText().toString());
					DialogSetCardPattern.this.dispose();
				}
			}else{
				setData(null);
				DialogSetCardPattern.this.dispose();
			}
        }
    }
    
    /**
     * Any of the four non-fixed choices restores the default blue prompt, undoing the red warning
     * set by the OK action.
     */
    class ClearTxtAction extends AbstractAction{
        public void actionPerformed(ActionEvent e){
        	boolean isClear = false;
            if(alpha.isSelected()){
            	isClear = true;
            }else if (num.isSelected()){
            	isClear = true;
            }else if (allCha.isSelected()){
            	isClear = true;
            }else if (blank.isSelected()){
            	isClear = true;
            }
            
            if(isClear){
            	 SetTitleLabel("select choice for Card Pattern",Color.BLUE);
            }
        }
    }
    
    private void SetTitleLabel(String msg,Color fg){
    	titleLabel.setText(msg);
    	titleLabel.setForeground(fg);
    }
}
