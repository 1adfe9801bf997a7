/*
 * Builds and shows the Help menu's About window: a header with the application icon beside six
 * text rows, a scrolled version history inside a titled border, and an OK button. Apart from the
 * OK caption, the text comes from static LabelUtil fields, and the fonts come from FontUtil. The
 * constructor builds the body, sizes and centres the dialog, and then shows it. Because the dialog
 * is modal, the constructor does not return until the window closes. Clicking the underlined link
 * label calls OpenLink, which logs a failure instead of throwing it.
 */
package server.gui.dialogbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ComponentTitledBorder;
import utility.buttonUI.ButtonCenter;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

/**
 * Modal About dialog of the Help menu: icon, name, version, build, library, copyright, the web
 * link and the version history (the LabelUtil fields that setProperties fills). Like
 * DialogFormatFileID, constructing it displays it at once.
 */
public class DialogAbout extends JDialog {
	private Logger log = null;

	public DialogAbout(JFrame frame) {
		super(frame, LabelUtil.menuAbout, true);
		// The logger is used only by OpenLink, to record a link that could not be opened.
		log = LogManager.getLogger(getClass().getName());
		setLayout(new BorderLayout());
		getContentPane().add(CreateBody(), BorderLayout.CENTER);
		setResizable(false);
		// pack must come before setLocationRelativeTo, so that the dialog is centred using its
		// final size rather than an empty one.
		pack();
		setLocationRelativeTo(frame);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Keep this as the last step: a modal dialog blocks here, so any code placed after it
		// would run only after the user closes the window.
		setVisible(true);
	}

	private JComponent CreateBody() {
		JLabel iconLabel = new JLabel(URLUtil.createImageIcon(getClass(), LabelUtil.appIcon, true));
		iconLabel.setVerticalAlignment(SwingConstants.TOP);
		iconLabel.setBorder(new EmptyBorder(0, 0, 0, 15));

		// The HTML only underlines the text so that it looks like a link; OpenLink builds its URI
		// from the plain about_link, not from this markup.
		JLabel linkLabel = new JLabel("<html><u>" + LabelUtil.about_link + "</u></html>");
		linkLabel.setFont(FontUtil.fontNormal14);
		linkLabel.setForeground(Color.BLUE);
		linkLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		linkLabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				OpenLink();
			}
		});
		JPanel visitPanel = new JPanel(new BorderLayout(5, 0));
		visitPanel.setBackground(Color.WHITE);
		visitPanel.add(new MyLabelUI(LabelUtil.about_visit, FontUtil.fontNormal14), BorderLayout.WEST);
		visitPanel.add(linkLabel, BorderLayout.CENTER);

		JLabel nameLabel = new MyLabelUI(LabelUtil.project_name, FontUtil.fontBOLD16);
		// The six rows match the six components added below. If a seventh component were added
		// with the row count left at six, GridLayout would add a second column instead of a new
		// row.
		JPanel textPanel = new JPanel(new GridLayout(6, 1, 0, 2));
		textPanel.setBackground(Color.WHITE);
		textPanel.add(nameLabel);
		textPanel.add(new MyLabelUI(LabelUtil.about_version + " " + LabelUtil.project_version, FontUtil.fontNormal14));
		textPanel.add(new MyLabelUI(LabelUtil.about_build, FontUtil.fontNormal14));
		textPanel.add(new MyLabelUI(LabelUtil.about_lib, FontUtil.fontNormal14));
		textPanel.add(new MyLabelUI(LabelUtil.about_copy, FontUtil.fontNormal14));
		textPanel.add(visitPanel);

		JPanel topPanel = new JPanel(new BorderLayout());
		topPanel.setBackground(Color.WHITE);
		topPanel.setBorder(new EmptyBorder(15, 20, 10, 20));
		topPanel.add(iconLabel, BorderLayout.WEST);
		topPanel.add(textPanel, BorderLayout.CENTER);

		// Version history, read-only and scrolled from the top.
		JTextArea txtHistory = new JTextArea(LabelUtil.about_msg);
		txtHistory.setEditable(false);
		txtHistory.setFont(FontUtil.fontNormal14);
		txtHistory.setCaretPosition(0);
		JScrollPane scroll = new JScrollPane(txtHistory, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// The fixed preferred size keeps the dialog the same size however long about_msg is. Lines
		// are not wrapped, so long ones bring up the horizontal bar.
		scroll.setPreferredSize(new Dimension(560, 220));

		JLabel titleLabel = new MyLabelUI(" " + LabelUtil.about_update + " ");
		titleLabel.setForeground(Color.BLUE);
		JPanel historyPanel = new JPanel(new SpringLayout());
		historyPanel.setBackground(Color.WHITE);
		historyPanel.setBorder(new ComponentTitledBorder(titleLabel, historyPanel, FontUtil.fontBOLD14, historyPanel.getBackground(), 5));
		historyPanel.add(scroll);
		SpringUtilities.makeCompactGrid(historyPanel, 1, 1, 10, 20, 0, 0);

		JPanel middlePanel = new JPanel(new BorderLayout());
		middlePanel.setBackground(Color.WHITE);
		middlePanel.setBorder(new EmptyBorder(0, 20, 10, 20));
		middlePanel.add(historyPanel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.setBackground(Color.WHITE);
		ButtonCenter button = new ButtonCenter("OK", FontUtil.fontNormal14);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				// Hiding the dialog lets the blocked constructor return, and dispose then frees
				// the window; the title-bar close does the same through DISPOSE_ON_CLOSE.
				setVisible(false);
				dispose();
			}
		});
		buttonPanel.add(button);
		SpringUtilities.makeCompactGridButton(buttonPanel, 1, 1, 250, 5, 0, 0, 10, 10, 25, 100);
		// Enter presses OK from anywhere in the dialog.
		getRootPane().setDefaultButton(button);

		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(topPanel, BorderLayout.PAGE_START);
		panelBody.add(middlePanel, BorderLayout.CENTER);
		panelBody.add(buttonPanel, BorderLayout.PAGE_END);
		return panelBody;
	}

	/**
	 * Opens about_link in the desktop's browser, or with LabelUtil.pathBrowser where the desktop
	 * offers no browse action.
	 */
	private void OpenLink() {
		try {
			// Both checks are needed, because a desktop can be supported while still lacking a
			// browse action.
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(LabelUtil.about_link));
			} else {
				// The array form passes the link to the program as one argument, with no shell
				// splitting it on spaces.
				Runtime.getRuntime().exec(new String[] { LabelUtil.pathBrowser, LabelUtil.about_link });
			}
		} catch (Exception e) {
			// Only the message is logged. The dialog stays open, and the user gets no sign that
			// the link failed.
			log.error("Open link " + LabelUtil.about_link + " fail :: " + e.getMessage());
		}
	}
}
