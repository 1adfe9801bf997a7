package server.gui.utility;

import java.awt.Color;
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.Border;

import server.gui.GuiCenter;
import server.utility.util.URLUtil;

/**
 * PanelBasic with a close button at the right of the title bar. The button runs closeAction, or,
 * when that is null, empties the body through GuiCenter.CloseGeneratePanel. closeToolTip and
 * closeRolloverIconName (an image in the images folder) are optional; every caller passes null.
 */
@SuppressWarnings("serial")
public class PanelBasicClose extends PanelBasic {

	public PanelBasicClose(String title, Color bg, Font titleFont, Border border, String iconName, int hAlign,
			String closeIconName, String closeToolTip, final ActionListener closeAction,
			String closeRolloverIconName, GuiCenter guiCenter) {
		super(title, bg, titleFont, border, iconName, hAlign, guiCenter);
		ImageIcon icon = null;
		if (closeIconName != null) {
			icon = URLUtil.createImageIcon(PanelBasicClose.class, closeIconName, true);
		}
		// Without the image the button falls back to a plain "X".
		JButton btClose = icon != null ? new JButton(icon) : new JButton("X");
		if (closeRolloverIconName != null) {
			ImageIcon rollover = URLUtil.createImageIcon(PanelBasicClose.class, closeRolloverIconName, true);
			if (rollover != null) {
				btClose.setRolloverIcon(rollover);
			}
		}
		btClose.setToolTipText(closeToolTip != null ? closeToolTip : "Close");
		btClose.setBorderPainted(false);
		btClose.setContentAreaFilled(false);
		btClose.setFocusPainted(false);
		btClose.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (closeAction != null) {
					closeAction.actionPerformed(e);
				} else if (PanelBasicClose.this.guiCenter != null) {
					PanelBasicClose.this.guiCenter.CloseGeneratePanel();
				}
			}
		});
		titleBar.add(btClose, BorderLayout.LINE_END);
	}
}
