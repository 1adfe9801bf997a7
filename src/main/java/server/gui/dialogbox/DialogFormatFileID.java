/*
 * Shows a modal, fixed-size help dialog that explains the data format of the employee file, and
 * closes it on OK. The constructor builds the body, centres the dialog on the owner and shows it
 * itself, so the caller makes no separate setVisible call.
 */
package server.gui.dialogbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

import server.util.FontUtil;
import server.util.LabelUtil;

import utility.borderUI.ComponentTitledBorder;
import utility.buttonUI.ButtonCenter;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.string.MultiLineLabelUI;

public class DialogFormatFileID extends JDialog{

	public DialogFormatFileID(JFrame frame) {
		super(frame, "Help of data format for employee file", true);
		setLayout(new BorderLayout());
		getContentPane().add(CreateBody(),BorderLayout.CENTER);
		setResizable(false);
		pack();
		setLocationRelativeTo(frame);
		// The dialog is modal, so this call blocks until it is hidden, and the constructor returns
		// only after the user has closed it.
		setVisible(true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	public JComponent CreateBody(){
		JLabel labelComment = new JLabel(LabelUtil.lb_details_help);
		// Swaps in MultiLineLabelUI for the label's default UI, so that class draws the help text
		// from lb_details_help.
		labelComment.setUI(new MultiLineLabelUI());
		labelComment.setFont(FontUtil.fontNormal14);
		JLabel titleLabel = new MyLabelUI(" Data Format ");
		titleLabel.setForeground(Color.BLUE);
		JPanel messagePanel = new JPanel(new SpringLayout());
		messagePanel.setBackground(Color.WHITE);
		// The blue title label is drawn as part of messagePanel's border, which is given the panel
		// itself and its white background colour.
		messagePanel.setBorder(new ComponentTitledBorder(titleLabel,messagePanel,
				FontUtil.fontBOLD14,messagePanel.getBackground(),5));
		messagePanel.add(labelComment);
		SpringUtilities.makeGridColRow(messagePanel,1, 1,30, 10, 0,0, 0,0, 110, 130);

		JPanel topPanel = new JPanel(new BorderLayout());
		topPanel.setPreferredSize(new Dimension(470,150));
		topPanel.setBackground(Color.WHITE);
		topPanel.add(messagePanel,BorderLayout.CENTER);
		topPanel.setBorder(new EmptyBorder(10,20,10,20));

		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.setBackground(Color.WHITE);
		ButtonCenter button = new ButtonCenter("OK",FontUtil.fontNormal14);
		// OK hides the dialog, which ends the blocking setVisible call in the constructor, then
		// disposes it.
		button.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ev){
				setVisible(false);
				dispose();
			}
		});
		buttonPanel.add(button);
		SpringUtilities.makeCompactGridButton(buttonPanel,1, 1,340, 5, 0,0, 10,10, 25, 100);

		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.add(topPanel,BorderLayout.CENTER);
		panelBody.add(buttonPanel,BorderLayout.PAGE_END);
		return panelBody;
	}
}
