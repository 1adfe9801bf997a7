/*
 * Stand-in for the outside Swing UI library (package utility.*), which no Maven registry serves.
 * TableBorder: a thin grey line border whose thickness on each side is given by an Insets,
 * e.g. new Insets(0, 0, 1, 0) for a single line under a table's scroll pane.
 */
package utility.borderUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

public class TableBorder implements Border {
	private static final Color LINE_COLOR = new Color(150, 150, 150);
	private final Insets insets;

	public TableBorder(Insets insets) {
		this.insets = (Insets) insets.clone();
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Color old = g.getColor();
		g.setColor(LINE_COLOR);
		g.fillRect(x, y, width, insets.top);
		g.fillRect(x, y + height - insets.bottom, width, insets.bottom);
		g.fillRect(x, y, insets.left, height);
		g.fillRect(x + width - insets.right, y, insets.right, height);
		g.setColor(old);
	}

	@Override
	public Insets getBorderInsets(Component c) {
		return (Insets) insets.clone();
	}

	@Override
	public boolean isBorderOpaque() {
		return true;
	}
}
