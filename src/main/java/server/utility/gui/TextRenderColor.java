package server.utility.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the "Result" column: an Integer status code is shown as a word in a colour, and any
 * other value (a String such as "-", or null) as its text.
 * Codes: -1 in progress, 1 done, 3 ended without a result, 10 read error, 12 file not found.
 */
@SuppressWarnings("serial")
public class TextRenderColor extends DefaultTableCellRenderer {

	private static final Color colorProcess = new Color(0, 90, 200);
	private static final Color colorSuccess = new Color(31, 157, 75);
	private static final Color colorFail = new Color(210, 30, 30);

	private Font font = null;

	public TextRenderColor(Font font) {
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
		Color fg = table.getForeground();
		String text = value == null ? "" : value.toString();
		if (value instanceof Integer) {
			switch ((Integer) value) {
			case -1:
				text = "Processing";
				fg = colorProcess;
				break;
			case 1:
				text = "Success";
				fg = colorSuccess;
				break;
			case 3:
				text = "Not Complete";
				fg = colorFail;
				break;
			case 10:
				text = "Read File Error";
				fg = colorFail;
				break;
			case 12:
				text = "File Not Found";
				fg = colorFail;
				break;
			default:
				fg = colorFail;
				break;
			}
		}
		setText(text);
		setForeground(isSelected ? table.getSelectionForeground() : fg);
		return this;
	}
}
