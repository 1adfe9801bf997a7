/*
 * Stand-in for the outside Swing UI library (package utility.*), which no Maven registry serves.
 * ImgRenderer: a table cell that shows a check image for the value "1" (or Boolean.TRUE) and a
 * cross image for anything else, null included. The images are classpath resources named by the
 * caller; when one is missing a small drawn check or cross stands in for it.
 */
package utility.renderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings("serial")
public class ImgRenderer extends DefaultTableCellRenderer {
	private final Icon checkIcon;
	private final Icon crossIcon;

	/**
	 * @param resourceBase class the image paths are resolved against; null means this class
	 *        (the paths are classpath-absolute, so either works)
	 * @param checkImagePath image shown for "1"
	 * @param crossImagePath image shown for any other value
	 */
	public ImgRenderer(Class<?> resourceBase, String checkImagePath, String crossImagePath) {
		Class<?> base = (resourceBase != null) ? resourceBase : ImgRenderer.class;
		checkIcon = loadIcon(base, checkImagePath, true);
		crossIcon = loadIcon(base, crossImagePath, false);
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	private static Icon loadIcon(Class<?> base, String path, boolean check) {
		URL url = (path == null) ? null : base.getResource(path);
		if (url != null) {
			return new ImageIcon(url);
		}
		return new MarkIcon(check);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
		boolean on;
		if (value instanceof Boolean) {
			on = ((Boolean) value).booleanValue();
		} else {
			on = (value != null && "1".equals(value.toString().trim()));
		}
		setIcon(on ? checkIcon : crossIcon);
		setText("");
		return this;
	}

	/** Drawn 12x12 green check or red cross, used when an image resource is absent. */
	private static class MarkIcon implements Icon {
		private final boolean check;

		MarkIcon(boolean check) {
			this.check = check;
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setStroke(new BasicStroke(2f));
			if (check) {
				g2.setColor(new Color(0, 140, 0));
				g2.drawLine(x + 1, y + 6, x + 4, y + 10);
				g2.drawLine(x + 4, y + 10, x + 11, y + 1);
			} else {
				g2.setColor(new Color(200, 0, 0));
				g2.drawLine(x + 2, y + 2, x + 10, y + 10);
				g2.drawLine(x + 10, y + 2, x + 2, y + 10);
			}
			g2.dispose();
		}

		@Override
		public int getIconWidth() {
			return 12;
		}

		@Override
		public int getIconHeight() {
			return 12;
		}
	}
}
