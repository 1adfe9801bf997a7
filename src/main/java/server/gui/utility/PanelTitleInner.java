package server.gui.utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import server.utility.util.URLUtil;

/**
 * The intro banner at the top of a screen: a large icon (a file name in the images folder; left
 * out when missing), a title and a one-line description under it.
 */
@SuppressWarnings("serial")
public class PanelTitleInner extends JPanel {

	public PanelTitleInner(String imageName, String title, Font titleFont, String detail, Font detailFont) {
		super(new BorderLayout(10, 0));
		// The banner colour is fixed and does not follow any caller background.
		setBackground(new Color(232, 246, 255));
		setBorder(new CompoundBorder(BorderFactory.createLineBorder(PanelBasic.colorTitleLine, 2),
				new EmptyBorder(5, 8, 5, 8)));

		// A null name gives a label without an icon.
		JLabel labelIcon = new JLabel(imageName == null ? null : URLUtil.createImageIcon(PanelTitleInner.class, imageName, true));
		add(labelIcon, BorderLayout.LINE_START);

		JLabel labelTitle = new JLabel(title);
		if (titleFont != null) {
			labelTitle.setFont(titleFont);
		}
		JLabel labelDetail = new JLabel(detail);
		if (detailFont != null) {
			labelDetail.setFont(detailFont);
		}
		// The 3-pixel gap is the vertical space between the title and the detail line.
		JPanel panelText = new JPanel(new BorderLayout(0, 3));
		// Not opaque, so the banner colour shows behind the text.
		panelText.setOpaque(false);
		panelText.add(labelTitle, BorderLayout.PAGE_START);
		panelText.add(labelDetail, BorderLayout.CENTER);
		add(panelText, BorderLayout.CENTER);
	}
}
