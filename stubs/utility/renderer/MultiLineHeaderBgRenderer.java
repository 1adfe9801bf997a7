/*
 * Stand-in for the outside Swing UI library (package utility.*), which no Maven registry serves.
 * MultiLineHeaderBgRenderer: a table header cell painted with a vertical two-colour gradient. A
 * String[] header value is drawn as one line per element (e.g. {"Event", "Code"}), any other value
 * as its text split at line breaks. Text uses this component's font and foreground (setFont,
 * setForeground) and the given horizontal and vertical SwingConstants alignments.
 */
package utility.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

@SuppressWarnings("serial")
public class MultiLineHeaderBgRenderer extends JComponent implements TableCellRenderer {
	private static final int PAD = 3;
	private final int hAlign;
	private final int vAlign;
	private final Color bgTop;
	private final Color bgBottom;
	private String[] lines = new String[0];

	public MultiLineHeaderBgRenderer(int hAlign, int vAlign, Color bgTop, Color bgBottom) {
		this.hAlign = hAlign;
		this.vAlign = vAlign;
		this.bgTop = bgTop;
		this.bgBottom = bgBottom;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		if (value instanceof String[]) {
			lines = (String[]) value;
		} else if (value == null) {
			lines = new String[0];
		} else {
			lines = value.toString().split("\r\n|\r|\n");
		}
		if (getFont() == null && table != null && table.getTableHeader() != null) {
			setFont(table.getTableHeader().getFont());
		}
		return this;
	}

	@Override
	public Dimension getPreferredSize() {
		Font font = getFont();
		if (font == null) {
			return new Dimension(2 * PAD, 2 * PAD);
		}
		FontMetrics fm = getFontMetrics(font);
		int width = 0;
		for (String line : lines) {
			width = Math.max(width, fm.stringWidth(line == null ? "" : line));
		}
		int count = Math.max(1, lines.length);
		return new Dimension(width + 2 * PAD, count * fm.getHeight() + 2 * PAD);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		int w = getWidth();
		int h = getHeight();
		g2.setPaint(new GradientPaint(0, 0, bgTop, 0, h, bgBottom));
		g2.fillRect(0, 0, w, h);
		// Separator lines between header cells and under the header.
		g2.setColor(bgBottom.darker());
		g2.drawLine(w - 1, 0, w - 1, h - 1);
		g2.drawLine(0, h - 1, w - 1, h - 1);

		Font font = getFont();
		if (font != null && lines.length > 0) {
			Map<?, ?> hints = (Map<?, ?>) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
			if (hints != null) {
				g2.addRenderingHints(hints);
			}
			g2.setFont(font);
			g2.setColor(getForeground());
			FontMetrics fm = g2.getFontMetrics();
			int lineHeight = fm.getHeight();
			int block = lines.length * lineHeight;
			int y;
			if (vAlign == SwingConstants.TOP) {
				y = PAD;
			} else if (vAlign == SwingConstants.BOTTOM) {
				y = h - PAD - block;
			} else {
				y = (h - block) / 2;
			}
			for (String line : lines) {
				String text = (line == null) ? "" : line;
				int tw = fm.stringWidth(text);
				int x;
				if (hAlign == SwingConstants.LEFT || hAlign == SwingConstants.LEADING) {
					x = PAD;
				} else if (hAlign == SwingConstants.RIGHT || hAlign == SwingConstants.TRAILING) {
					x = w - PAD - tw;
				} else {
					x = (w - tw) / 2;
				}
				g2.drawString(text, x, y + fm.getAscent());
				y += lineHeight;
			}
		}
		g2.dispose();
	}
}
