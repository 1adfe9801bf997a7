/*
 * Stand-in for the outside Swing UI library (package utility.*), which no Maven registry serves.
 * TextRenderer: a centred text cell in the given font, for codes, IDs, dates and counts. Any value
 * (String, Integer, ...) is shown by its toString(); null shows nothing.
 */
package utility.renderer;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings("serial")
public class TextRenderer extends DefaultTableCellRenderer {
	private final Font font;

	public TextRenderer(Font font) {
		this.font = font;
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (font != null) {
			setFont(font);
		}
		return this;
	}
}
