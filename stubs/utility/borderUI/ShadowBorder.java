/*
 * Stand-in for the outside Swing UI library (package utility.*), which no Maven registry serves.
 * ShadowBorder: a one-pixel grey outline with a soft drop shadow along the right and bottom edges.
 */
package utility.borderUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

public class ShadowBorder implements Border {
	private static final int SHADOW = 4;
	private static final Color LINE_COLOR = new Color(160, 160, 160);

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Color old = g.getColor();
		int w = width - SHADOW;
		int h = height - SHADOW;
		// Shadow: lines that fade out the further they lie from the outline.
		for (int i = 1; i <= SHADOW; i++) {
			g.setColor(new Color(0, 0, 0, 70 - i * 15));
			g.drawLine(x + w - 1 + i, y + i + 1, x + w - 1 + i, y + h - 1 + i);
			g.drawLine(x + i + 1, y + h - 1 + i, x + w - 2 + i, y + h - 1 + i);
		}
		g.setColor(LINE_COLOR);
		g.drawRect(x, y, w - 1, h - 1);
		g.setColor(old);
	}

	@Override
	public Insets getBorderInsets(Component c) {
		return new Insets(1, 1, 1 + SHADOW, 1 + SHADOW);
	}

	@Override
	public boolean isBorderOpaque() {
		return false;
	}
}
