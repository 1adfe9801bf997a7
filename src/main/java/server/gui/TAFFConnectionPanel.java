package server.gui;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import server.util.LabelUtil;
import server.utility.util.ColorUtil;

import utility.splitPaneUI.MySplitPane;

/**
 * View of the terminals ("TAFF Connection"). GuiCenter builds it once. The top part is the
 * long-lived panelBodyTop, which TAFFConnectionTablePanel empties and fills with the device table
 * (it is built later, from CheckRuntime). The bottom part is the connection log fed through
 * GuiCenter.ShowTAFFConnection from socket and worker threads; it keeps at most
 * fileIO.getLinesConnection() lines (INI SOFTWARE/DISPLAY_CONNECTION_LINES) and drops the oldest.
 */
public class TAFFConnectionPanel extends DataTransferPanel {
	// Set while the super constructor builds the view, so it has no initializer of its own.
	private JPanel panelBodyTop;

	/**
	 * Constructing the panel builds the view through CreateView, so panelBodyTop is set by the
	 * time this constructor returns.
	 */
	public TAFFConnectionPanel(GuiCenter guiCenter) {
		super(guiCenter, LabelUtil.viewTAFFConnection, "data-connect.png");
	}

	@Override
	protected int getLineLimit() {
		// The limit comes from the INI setting each time it is asked for, not from a value stored
		// in this panel.
		return guiCenter.getFileIO().getLinesConnection();
	}

	@Override
	protected JComponent CreateView(JScrollPane scroll) {
		panelBodyTop = new JPanel(new BorderLayout());
		panelBodyTop.setBackground(Color.WHITE);
		// Half of any extra height goes to the table, half to the log.
		return new MySplitPane(JSplitPane.VERTICAL_SPLIT, 0.5, 5, panelBodyTop, scroll, false, ColorUtil.colorBgPanel);
	}

	/**
	 * The same panel is kept for the life of the view. The table panel empties and refills it
	 * rather than replacing it, so holding this reference stays valid.
	 */
	public JPanel getPanelBodyTop() {
		return panelBodyTop;
	}
}
