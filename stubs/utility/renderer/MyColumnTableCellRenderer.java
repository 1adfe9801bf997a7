/*
 * Stand-in for the outside Swing UI library (package utility.*), which no Maven registry serves.
 * MyColumnTableCellRenderer: a left-aligned text cell in the given font with a little left
 * padding, for names and descriptions. Any value is shown by its toString(); null shows nothing.
 */
package utility.renderer;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class MyColumnTableCellRenderer extends TextRenderer {

	public MyColumnTableCellRenderer(Font font) {
		super(font);
		setHorizontalAlignment(SwingConstants.LEFT);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setBorder(BorderFactory.createCompoundBorder(getBorder(), BorderFactory.createEmptyBorder(0, 4, 0, 0)));
		return this;
	}
}
