package server.gui.utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.Border;

import server.gui.GuiCenter;
import server.utility.util.URLUtil;

/**
 * PanelBasic with a close button at the right of the title bar, which empties the body through
 * GuiCenter.CloseGeneratePanel. closeToolTip, closeAction and closeRolloverIconName are not used:
 * every caller passes null.
 */
@SuppressWarnings("serial")
public class PanelBasicClose extends PanelBasic {

	public PanelBasicClose(String title, Color bg, Font titleFont, Border border, String iconName, int hAlign,
			String closeIconName, String closeToolTip, ActionListener closeAction,
			String closeRolloverIconName, final GuiCenter guiCenter) {
		// The super constructor builds titleBar first, so it is never null here.
		super(title, bg, titleFont, border, iconName, hAlign, guiCenter);
		ImageIcon icon = null;
		if (closeIconName != null) {
			icon = URLUtil.createImageIcon(PanelBasicClose.class, closeIconName, true);
		}
		// Without the image the button falls back to a plain "X".
		JButton btClose = icon != null ? new JButton(icon) : new JButton("X");
		// The tooltip is always "Close", whatever closeToolTip holds.
		btClose.setToolTipText("Close");
		btClose.setBorderPainted(false);
		btClose.setContentAreaFilled(false);
		btClose.setFocusPainted(false);
		// Only this listener is added, so with a null guiCenter the button does nothing.
		btClose.addActionListener(e -> {
			if (guiCenter != null) {
				guiCenter.CloseGeneratePanel();
			}
		});
		// LINE_END leaves CENTER to the title label, so the label keeps the rest of the bar.
		titleBar.add(btClose, BorderLayout.LINE_END);
	}
}
