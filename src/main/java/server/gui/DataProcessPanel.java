package server.gui;

import server.util.LabelUtil;

/**
 * View of the process log ("Data Process"). GuiCenter builds it once and puts the same instance
 * back in the body on every toolbar click. Lines arrive from CheckRuntime, ServerManagement and the
 * API, Hanvon and TAFF threads through GuiCenter.ShowProcess; the view keeps at most
 * fileIO.getLinesProcess() lines (INI SOFTWARE/DISPLAY_PROCESS_LINES) and drops the oldest.
 */
public class DataProcessPanel extends DataTransferPanel {

	public DataProcessPanel(GuiCenter guiCenter) {
		super(guiCenter, LabelUtil.viewProcess, "data-process.png");
	}

	@Override
	protected int getLineLimit() {
		// Overrides the transfer limit, so this view trims against DISPLAY_PROCESS_LINES, read
		// again for each message.
		return guiCenter.getFileIO().getLinesProcess();
	}
}
