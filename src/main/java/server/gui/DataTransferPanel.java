package server.gui;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JComponent;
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
 * View of the raw online transactions ("Data Transfer"). GuiCenter builds it once and puts the
 * same instance back in the body on every toolbar click. Lines arrive from the socket and worker
 * threads through GuiCenter.ShowDataOnline, so they are appended on the EDT; the view keeps at most
 * fileIO.getLinesTransfer() lines (INI SOFTWARE/DISPLAY_TRANSFER_LINES) and drops the oldest.
 * DataProcessPanel and TAFFConnectionPanel are the same view with their own title and line limit.
 */
public class DataTransferPanel extends JPanel {
	protected GuiCenter guiCenter;
	private JTextArea txtDisplay;

	public DataTransferPanel(GuiCenter guiCenter) {
		this(guiCenter, LabelUtil.viewOnline, "data-online.png");
	}

	protected DataTransferPanel(GuiCenter guiCenter, String title, String imageName) {
		this.guiCenter = guiCenter;
		setLayout(new BorderLayout());
		add(CreateBody(title, imageName), BorderLayout.CENTER);
	}

	/** The most lines the view keeps. */
	protected int getLineLimit() {
		// Read again on every message, so the view trims to whatever limit fileIO reports at that
		// time.
		return guiCenter.getFileIO().getLinesTransfer();
	}

	/** What the title bar holds around the scrolled log. */
	protected JComponent CreateView(JScrollPane scroll) {
		return scroll;
	}

	private JPanel CreateBody(String title, String imageName) {
		txtDisplay = new JTextArea();
		txtDisplay.setEditable(false);
		txtDisplay.setFont(FontUtil.fontNormal14);
		txtDisplay.setBorder(new EmptyBorder(2, 5, 2, 5));

		JScrollPane scroll = new JScrollPane(txtDisplay, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		// A toolbar view: title bar only, no close box.
		JPanel panelBody = new PanelBasic(title, Color.WHITE, FontUtil.fontBOLD14, new EmptyBorder(0, 0, 0, 0),
				imageName, SwingConstants.LEFT, guiCenter);
		panelBody.add(CreateView(scroll), BorderLayout.CENTER);
		return panelBody;
	}

	/**
	 * msg already ends in "\n". Safe to call from any thread.
	 */
	public void DisplayMsg(final String msg) {
		// Every change to the text area runs here on the EDT, so one message's append, trim and
		// caret move never interleave with another's.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				txtDisplay.append(msg);
				// The text ends in "\n", so the last line counted by the area is the empty one after it.
				int excess = txtDisplay.getLineCount() - 1 - getLineLimit();
				if (excess > 0) {
					try {
						txtDisplay.replaceRange("", 0, txtDisplay.getLineEndOffset(excess - 1));
					} catch (BadLocationException e) {
						e.printStackTrace();
					}
				}
				// Moving the caret to the end keeps the newest line in view.
				txtDisplay.setCaretPosition(txtDisplay.getDocument().getLength());
			}
		});
	}
}
