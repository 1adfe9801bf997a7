package server.gui;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.BadLocationException;

import server.gui.utility.PanelBasic;
import server.util.FontUtil;
import server.util.LabelUtil;

/**
 * View of the process log ("Data Process"). GuiCenter builds it once and puts the same instance
 * back in the body on every toolbar click. Lines arrive from CheckRuntime, ServerManagement and the
 * API, Hanvon and TAFF threads through GuiCenter.ShowProcess, so they are appended on the EDT; the
 * view keeps at most fileIO.getLinesProcess() lines (INI SOFTWARE/DISPLAY_PROCESS_LINES) and drops
 * the oldest.
 */
public class DataProcessPanel extends JPanel {
	private GuiCenter guiCenter = null;
	private JTextArea txtDisplay = null;

	public DataProcessPanel(GuiCenter guiCenter) {
		this.guiCenter = guiCenter;
		setLayout(new BorderLayout());
		add(CreateBody(), BorderLayout.CENTER);
	}

	private JPanel CreateBody() {
		txtDisplay = new JTextArea();
		txtDisplay.setEditable(false);
		txtDisplay.setFont(FontUtil.fontNormal14);
		txtDisplay.setBorder(new EmptyBorder(2, 5, 2, 5));

		JScrollPane scroll = new JScrollPane(txtDisplay, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		// A toolbar view: title bar only, no close box.
		JPanel panelBody = new PanelBasic(LabelUtil.viewProcess, Color.WHITE, FontUtil.fontBOLD14, new EmptyBorder(0, 0, 0, 0),
				"data-process.png", SwingConstants.LEFT, guiCenter);
		panelBody.add(scroll, BorderLayout.CENTER);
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
				int excess = txtDisplay.getLineCount() - 1 - guiCenter.getFileIO().getLinesProcess();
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
}
