/*
 * A modal dialog that has the user pick one of three default sets, confirm the choice, and pass
 * the confirmation to a listener supplied by the caller. It swaps the children of two shared
 * panels, panelBody and panelButton, between three views: the radio selection with Select/Cancel,
 * a confirmation message with OK/No/Cancel, and an error message with OK/Cancel. Clicking a radio
 * stores its action command in tmp_type, so that going back through No rebuilds the selection with
 * the same choice. The caller's listener receives the OK click and can then read GetTypeDefault or
 * call GenGuiError.
 */
package server.gui.dialogbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SpringLayout;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import server.util.FontUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ComponentTitledBorder;
import utility.buttonUI.ButtonCenter;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

public class DialogSetDefaultEvent extends JDialog implements ActionListener{

	/**
	 * The caller's listener; it is attached only to the OK button of the confirmation view, and
	 * this class never invokes it directly.
	 */
	private ActionListener 		acLis		= null;
	/**
	 * Created once in CreateBody and then reused as the containers whose children are replaced on
	 * every view change, so the constructor must have run before GenGuiError or the Select/No
	 * listeners.
	 */
	private JPanel      		panelBody	= null, panelButton	= null;		
	private JRadioButton		taRadio = null;
	private JRadioButton		accessRadio = null;
	private JRadioButton		accessTARadio = null;
	/**
	 * Every view builder reassigns these, so btCancel and btOk always refer to the buttons of the
	 * most recently built view.
	 */
	private ButtonCenter		btSelect	= null;
	private ButtonCenter		btCancel	= null;
	private ButtonCenter		btOk		= null;
	private ButtonCenter		btNo		= null;
	// last chosen radio action command, restored when the selection view is rebuilt
	private int tmp_type = 0;

	/**
	 * Builds the selection view first; pack then sizes the dialog from the outer panel's preferred
	 * 350x150, and the dialog is centered on the frame.
	 */
	public DialogSetDefaultEvent(JFrame frame, ActionListener acLis){
		super(frame, "Select Default Set", true);
		this.acLis = acLis;

		this.setLayout(new BorderLayout());
		this.getContentPane().add(CreateBody(), BorderLayout.CENTER);

		this.setResizable(false);
		this.pack();
		this.setLocationRelativeTo(frame);
	}
	
	private JComponent CreateBody(){
		Border softBorder = new BevelBorder(BevelBorder.LOWERED);
		Border emptyBorder = new EmptyBorder(5, 5, 5, 5);
		Border compoundBorder = new CompoundBorder(emptyBorder, softBorder);

		panelBody = new JPanel(new BorderLayout());
		panelBody.setBorder(compoundBorder);
		panelBody.add(CreateSelectDefault(), BorderLayout.CENTER);

		panelButton = new JPanel(new BorderLayout());
		panelButton.add(CreateButtonSelect(), BorderLayout.CENTER);

		JPanel panel = new JPanel(new BorderLayout());
		panel.setPreferredSize(new Dimension(350, 150));
		panel.add(panelBody, BorderLayout.CENTER);
		panel.add(panelButton, BorderLayout.PAGE_END);
		
		return panel;
	}

	/**
	 * Creates new radio buttons on every call and overwrites the fields, so GetTypeDefault reads
	 * whichever set was built last. Each radio's action command is a digit from 1 to 3, which
	 * actionPerformed parses into tmp_type.
	 */
	private JComponent CreateSelectDefault() {
		taRadio = new JRadioButton();
		taRadio.setBackground(Color.WHITE);
		taRadio.setActionCommand("1");
		taRadio.addActionListener(this);

		JPanel panelLeft = new JPanel(new SpringLayout());
		panelLeft.setBackground(Color.WHITE);
		panelLeft.add(taRadio);
		panelLeft.add(new MyLabelUI("TA Default", 2, FontUtil.fontNormal14));
		SpringUtilities.makeGridColRow(panelLeft, 1, 2, -2, 0, 0, 0, 0, 0, 20, 80);
		
		accessRadio = new JRadioButton();
		accessRadio.setBackground(Color.WHITE);
		accessRadio.setActionCommand("2");
		accessRadio.addActionListener(this);

		JPanel panelRight = new JPanel(new SpringLayout());
		panelRight.setBackground(Color.WHITE);
		panelRight.add(accessRadio);
		panelRight.add(new MyLabelUI("Access Default", 2, FontUtil.fontNormal14));
		SpringUtilities.makeGridColRow(panelRight, 1, 2, -2, 0, 0, 0, 0, 0, 20, 80);
		
		accessTARadio = new JRadioButton();
		accessTARadio.setBackground(Color.WHITE);
		accessTARadio.setActionCommand("3");
		accessTARadio.addActionListener(this);

		JPanel panelRight1 = new JPanel(new SpringLayout());
		panelRight1.setBackground(Color.WHITE);
		panelRight1.add(accessTARadio);
		panelRight1.add(new MyLabelUI("Access For TA", 2, FontUtil.fontNormal14));
		SpringUtilities.makeGridColRow(panelRight1, 1, 2, -2, 0, 0, 0, 0, 0, 20, 80);

		// The group keeps at most one of the three radios selected, which is why GetTypeDefault
		// and SelectAction can use a first-match if/else chain.
		ButtonGroup group = new ButtonGroup();
		group.add(taRadio);
		group.add(accessRadio);
		group.add(accessTARadio);

		JPanel panelSelect = new JPanel(new BorderLayout());
		panelSelect.setPreferredSize(new Dimension(300, 40));
		panelSelect.setBackground(Color.WHITE);
		panelSelect.add(panelLeft, BorderLayout.WEST);
		panelSelect.add(panelRight, BorderLayout.CENTER);
		panelSelect.add(panelRight1, BorderLayout.EAST);
		
		JLabel titleLabel = new JLabel(" Select Event Action ");
		titleLabel.setFont(FontUtil.fontNormal14);
		titleLabel.setForeground(Color.BLUE);
	    
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);
		JPanel  panelBorder = new JPanel(new BorderLayout());
		panelBorder.setBackground(Color.WHITE);
		panelBorder.setBorder(new ComponentTitledBorder(titleLabel, panel, FontUtil.fontNormal14, panel.getBackground(), 5));
		panelBorder.add(panelSelect, BorderLayout.PAGE_END);

		panel.setBorder(new EmptyBorder(5, 5, 10, 5));
		panel.add(panelBorder, BorderLayout.CENTER);
		
		// Runs after the group exists and restores the previous choice. The buttons are new, so
		// without this call a view rebuilt by NoAction would show nothing selected.
		SetRadioButton();
		
		return panel;
	}
	
	private void SetRadioButton() {
		// A value of 0 (no radio clicked yet) falls through to the TA choice, so the first view
		// opens with TA selected; any value outside 0..3 selects nothing.
		switch(tmp_type) {
		case 0:
		case 1:		taRadio.setSelected(true);
					break;
		case 2:		accessRadio.setSelected(true);
					break;
		case 3:		accessTARadio.setSelected(true);
					break;
		}
	}
	
	/**
	 * Values 1..3 produce the matching confirmation text, and any other value produces the error
	 * text with a different icon. left is the label's x offset; for example, select 1 places it at
	 * insets.left + 27, insets.top + 10.
	 */
	private JComponent CreateSelectConfirm(int select){
		String msg = "";
		int left = 0;
		String imageName = "warning.gif";
		if(select == 1){
			msg = "Are you sure to set TA Default to event action file ?";
			left = 27;
		} else if(select == 2){
			left = 12;
			msg = "Are you sure to set Access Default to event action file ?";
		} else if(select == 3){
			left = 12;
			msg = "Are you sure to set Access For TA to event action file ?";
		} else {
			left = 4;
			msg = "Can't set default : Have an incorrectness.\n Please try again.";
			imageName = "dialog-warning.png";
		}
		JLabel labelIcon = new JLabel(URLUtil.createImageIcon(getClass(), imageName , true), JLabel.CENTER);
	
		JPanel panelTop= new JPanel(new BorderLayout());
		panelTop.setPreferredSize(new Dimension(100, 50));
		panelTop.setBackground(Color.WHITE);
		panelTop.add(labelIcon, BorderLayout.CENTER);
		
		JLabel detailsLabel = new JLabel(msg);
		// With a null layout the label only appears because its bounds are set explicitly from its
		// preferred size.
		JPanel panelCenter = new JPanel(null);
		panelCenter.setBackground(Color.WHITE);
		Insets insets = panelCenter.getInsets();
		Dimension size = detailsLabel.getPreferredSize();
		detailsLabel.setBounds(insets.left + left, insets.top + 10,
				 		    size.width, size.height);
		panelCenter.add(detailsLabel);

		JPanel panelSelect = new JPanel(new BorderLayout());
		panelSelect.setPreferredSize(new Dimension(300, 40));
		panelSelect.setBackground(Color.WHITE);
		panelSelect.add(panelTop, BorderLayout.PAGE_START);
		panelSelect.add(panelCenter, BorderLayout.CENTER);

		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);
		panel.add(panelSelect, BorderLayout.CENTER);
		return panel;
	}

	private JComponent CreateButtonSelect(){
		btSelect = new ButtonCenter("Select", FontUtil.fontNormal14);
		btSelect.addActionListener(SelectAction);
		btCancel = new ButtonCenter("Cancel", FontUtil.fontNormal14);
		btCancel.addActionListener(CloseAction);
		JPanel panelButton = new JPanel(new SpringLayout());
		panelButton.add(btSelect);
		panelButton.add(btCancel);
		SpringUtilities.makeCompactGridButton(panelButton, 1, 2, 165, 5, 3, 0, 10, 0, 20, 85);
		return panelButton;
	}

	/**
	 * OK forwards to the caller's listener, No goes back to the selection view, and Cancel closes
	 * the dialog.
	 */
	private JComponent CreateSelectOK() {
		btOk = new ButtonCenter("OK", FontUtil.fontNormal14);
		btOk.addActionListener(acLis);
		btNo = new ButtonCenter("No", FontUtil.fontNormal14);
		btNo.addActionListener(NoAction);
		btCancel = new ButtonCenter("Cancel", FontUtil.fontNormal14);
		btCancel.addActionListener(CloseAction);
		JPanel panelButton = new JPanel(new SpringLayout());
		panelButton.add(btOk);
		panelButton.add(btNo);
		panelButton.add(btCancel);
		SpringUtilities.makeCompactGridButton(panelButton, 1, 3, 77, 5, 3, 0, 10, 0, 20, 85);
		return panelButton;
	}

	/**
	 * OK here is wired to NoAction, so it returns to the selection view instead of notifying the
	 * caller.
	 */
	private JComponent CreateSelectError() {
		btOk = new ButtonCenter("OK", FontUtil.fontNormal14);
		btOk.addActionListener(NoAction);
		btCancel = new ButtonCenter("Cancel", FontUtil.fontNormal14);
		btCancel.addActionListener(CloseAction);
		JPanel panelButton = new JPanel(new SpringLayout());
		panelButton.add(btOk);
		panelButton.add(btCancel);
		SpringUtilities.makeCompactGridButton(panelButton, 1, 2, 165, 5, 3, 0, 10, 0, 20, 85);
		return panelButton;
	}

	/**
	 * Public entry for the caller to switch to the error view, passing 0 so that
	 * CreateSelectConfirm takes its error branch.
	 */
	public void GenGuiError() {
		panelBody.removeAll();
		panelBody.add(CreateSelectConfirm(0), BorderLayout.CENTER);
		// The invalidate/validate pair re-lays out the panel after its children were replaced.
		panelBody.invalidate();
		panelBody.validate();

		panelButton.removeAll();
		panelButton.add(CreateSelectError(), BorderLayout.CENTER);

		panelButton.invalidate();
		panelButton.validate();
	}

	/**
	 * Returns 1, 2 or 3 for the selected radio, the same codes SelectAction passes to
	 * CreateSelectConfirm, or 0 if none is selected.
	 */
	public int GetTypeDefault() {
		int result = 0;
		if(taRadio.isSelected()) return 1;
		else if(accessRadio.isSelected()) return 2;
		else if(accessTARadio.isSelected()) return 3;
		
		return result;
	}
	
	/**
	 * Listener for the three radios only. A command that is not an integer is ignored by the empty
	 * catch, which leaves tmp_type unchanged.
	 */
	public void actionPerformed(ActionEvent ev){
		AbstractButton aButton = (AbstractButton) ev.getSource();
		String type = aButton.getActionCommand();
		try{
			tmp_type = Integer.parseInt(type);
		}catch(Exception e){
		}
	}

	/**
	 * Replaces the body with the confirmation for the selected radio, then replaces the buttons
	 * with OK/No/Cancel.
	 */
	ActionListener SelectAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			panelBody.removeAll();
			if(taRadio.isSelected()) {
				panelBody.add(CreateSelectConfirm(1), BorderLayout.CENTER);
			} else if(accessRadio.isSelected()) {
				panelBody.add(CreateSelectConfirm(2), BorderLayout.CENTER);
			} else if(accessTARadio.isSelected()) {
				panelBody.add(CreateSelectConfirm(3), BorderLayout.CENTER);
			}
			panelBody.invalidate();
			panelBody.validate();
			
			panelButton.removeAll();
			panelButton.add(CreateSelectOK(), BorderLayout.CENTER);
			
			panelButton.invalidate();
			panelButton.validate();
		}
	};

	/**
	 * Rebuilds the selection view with new radios, which SetRadioButton preselects from tmp_type,
	 * and restores the Select/Cancel buttons.
	 */
	ActionListener NoAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			panelBody.removeAll();
			panelBody.add(CreateSelectDefault(), BorderLayout.CENTER);
			panelBody.invalidate();
			panelBody.validate();
			
			panelButton.removeAll();
			panelButton.add(CreateButtonSelect(), BorderLayout.CENTER);
			
			panelButton.invalidate();
			panelButton.validate();
		}
	};

	/**
	 * Shared by the Cancel button of every view; it hides the dialog and then disposes it.
	 */
	ActionListener CloseAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			DialogSetDefaultEvent.this.setVisible(false);
			DialogSetDefaultEvent.this.dispose();
		}
	};
	
}
