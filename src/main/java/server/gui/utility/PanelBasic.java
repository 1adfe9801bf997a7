package server.gui.utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import server.gui.GuiCenter;
import server.utility.util.URLUtil;

/**
 * A panel with a title bar at the top; callers put their content at BorderLayout.CENTER. The
 * title has an optional icon (a file name in the images folder, or null) and hAlign as its
 * SwingConstants alignment. guiCenter is used by PanelBasicClose only.
 */
@SuppressWarnings("serial")
public class PanelBasic extends JPanel {

	/** Line under the title bar. */
	static final Color colorTitleLine = new Color(186, 228, 250);

	/** The title bar; PanelBasicClose adds its close button to it. */
	JPanel titleBar = null;

	public PanelBasic(String title, Color bg, Font titleFont, Border border, String iconName, int hAlign,
			GuiCenter guiCenter) {
		super(new BorderLayout());
		if (bg != null) {
			setBackground(bg);
		}
		if (border != null) {
			setBorder(border);
		}
		ImageIcon icon = null;
		if (iconName != null) {
			icon = URLUtil.createImageIcon(PanelBasic.class, iconName, true);
		}
		// A null icon gives a text-only label; hAlign sets where the icon and text sit in the bar.
		JLabel labelTitle = new JLabel(title, icon, hAlign);
		if (titleFont != null) {
			labelTitle.setFont(titleFont);
		}
		labelTitle.setIconTextGap(6);

		titleBar = new JPanel(new BorderLayout());
		// The bar copies the panel's background once, here; a later setBackground on the panel
		// does not recolour it.
		titleBar.setBackground(getBackground());
		// A 2-pixel line along the bottom only, with 4/6/4/4 padding inside it.
		titleBar.setBorder(new CompoundBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, colorTitleLine),
				new EmptyBorder(4, 6, 4, 4)));
		titleBar.add(labelTitle, BorderLayout.CENTER);
		// PAGE_START keeps CENTER free for the caller's content.
		add(titleBar, BorderLayout.PAGE_START);
	}
}
