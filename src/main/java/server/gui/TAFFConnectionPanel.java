package server.gui;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.BadLocationException;

import server.gui.utility.PanelBasic;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.util.ColorUtil;

import utility.splitPaneUI.MySplitPane;

/**
 * View of the terminals ("TAFF Connection"). GuiCenter builds it once. The top part is the
 * long-lived panelBodyTop, which TAFFConnectionTablePanel empties and fills with the device table
 * (it is built later, from CheckRuntime). The bottom part is the connection log fed through
 * GuiCenter.ShowTAFFConnection from socket and worker threads, so lines are appended on the EDT;
 * it keeps at most fileIO.getLinesConnection() lines (INI SOFTWARE/DISPLAY_CONNECTION_LINES) and
 * drops the oldest.
 */
public class TAFFConnectionPanel extends JPanel {
	private GuiCenter guiCenter = null;
	private JPanel panelBodyTop = null;
	private JTextArea txtDisplay = null;

	public TAFFConnectionPanel(GuiCenter guiCenter) {
		this.guiCenter = guiCenter;
		setLayout(new BorderLayout());
		add(CreateBody(), BorderLayout.CENTER);
	}

	private JPanel CreateBody() {
		panelBodyTop = new JPanel(new BorderLayout());
		panelBodyTop.setBackground(Color.WHITE);

		txtDisplay = new JTextArea();
		txtDisplay.setEditable(false);
		txtDisplay.setFont(FontUtil.fontNormal14);
		txtDisplay.setBorder(new EmptyBorder(2, 5, 2, 5));
		JScrollPane scroll = new JScrollPane(txtDisplay, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		// Half of any extra height goes to the table, half to the log.
		MySplitPane splitPane = new MySplitPane(JSplitPane.VERTICAL_SPLIT, 0.5, 5, panelBodyTop, scroll, false, ColorUtil.colorBgPanel);

		// A toolbar view: title bar only, no close box.
		JPanel panelBody = new PanelBasic(LabelUtil.viewTAFFConnection, Color.WHITE, FontUtil.fontBOLD14, new EmptyBorder(0, 0, 0, 0),
				"data-connect.png", SwingConstants.LEFT, guiCenter);
		panelBody.add(splitPane, BorderLayout.CENTER);
		return panelBody;
	}

	/**
	 * msg already ends in "\n". Safe to call from any thread.
	 */
	public void DisplayMsg(final String msg) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				txtDisplay.append(msg);
				// The text ends in "\n", so the last line counted by the area is the empty one after it.
				int excess = txtDisplay.getLineCount() - 1 - guiCenter.getFileIO().getLinesConnection();
				if (excess > 0) {
					try {
						txtDisplay.replaceRange("", 0, txtDisplay.getLineEndOffset(excess - 1));
					} catch (BadLocationException e) {
						e.printStackTrace();
					}
				}
				txtDisplay.setCaretPosition(txtDisplay.getDocument().getLength());
			}
		});
	}

	public JPanel getPanelBodyTop() {
		return panelBodyTop;
	}
}
