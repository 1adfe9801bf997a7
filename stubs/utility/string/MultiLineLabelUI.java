/*
 * Stand-in for the outside Swing UI library (package utility.*), which no Maven registry serves.
 * MultiLineLabelUI: a label UI that draws a JLabel's text as several lines, breaking at "\r\n",
 * "\r" or "\n", aligned by the label's horizontal and vertical alignment; the preferred size fits
 * all lines.
 */
package utility.string;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicLabelUI;

public class MultiLineLabelUI extends BasicLabelUI {

	private static String[] splitLines(String text) {
		if (text == null || text.isEmpty()) {
			return new String[0];
		}
		return text.split("\r\n|\r|\n", -1);
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		JLabel label = (JLabel) c;
		String[] lines = splitLines(label.getText());
		if (lines.length == 0) {
			return;
		}
		Graphics2D g2 = (Graphics2D) g.create();
		Map<?, ?> hints = (Map<?, ?>) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
		if (hints != null) {
			g2.addRenderingHints(hints);
		}
		Font font = label.getFont();
		g2.setFont(font);
		FontMetrics fm = g2.getFontMetrics();
		Color fg = label.getForeground();
		if (!label.isEnabled()) {
			Color disabled = UIManager.getColor("Label.disabledForeground");
			fg = (disabled != null) ? disabled : Color.GRAY;
		}
		g2.setColor(fg);

		Insets in = label.getInsets();
		int width = label.getWidth() - in.left - in.right;
		int height = label.getHeight() - in.top - in.bottom;
		int lineHeight = fm.getHeight();
		int block = lines.length * lineHeight;
		int y;
		int vAlign = label.getVerticalAlignment();
		if (vAlign == SwingConstants.TOP) {
			y = in.top;
		} else if (vAlign == SwingConstants.BOTTOM) {
			y = in.top + height - block;
		} else {
			y = in.top + (height - block) / 2;
		}
		boolean ltr = label.getComponentOrientation().isLeftToRight();
		int hAlign = label.getHorizontalAlignment();
		if (hAlign == SwingConstants.LEADING) {
			hAlign = ltr ? SwingConstants.LEFT : SwingConstants.RIGHT;
		} else if (hAlign == SwingConstants.TRAILING) {
			hAlign = ltr ? SwingConstants.RIGHT : SwingConstants.LEFT;
		}
		for (String line : lines) {
			int tw = fm.stringWidth(line);
			int x;
			if (hAlign == SwingConstants.LEFT) {
				x = in.left;
			} else if (hAlign == SwingConstants.RIGHT) {
				x = in.left + width - tw;
			} else {
				x = in.left + (width - tw) / 2;
			}
			g2.drawString(line, x, y + fm.getAscent());
			y += lineHeight;
		}
		g2.dispose();
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		JLabel label = (JLabel) c;
		String[] lines = splitLines(label.getText());
		Insets in = label.getInsets();
		FontMetrics fm = label.getFontMetrics(label.getFont());
		int width = 0;
		for (String line : lines) {
			width = Math.max(width, fm.stringWidth(line));
		}
		return new Dimension(width + in.left + in.right, lines.length * fm.getHeight() + in.top + in.bottom);
	}
}
