package server.utility.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

import utility.renderer.TextRenderer;

/**
 * Renders the "Result" column, centred in the given font: an Integer status code is shown as a
 * word in a colour, and any other value (a String such as "-", or null) as its text.
 * Codes: -1 in progress, 1 done, 3 ended without a result, 10 read error, 12 file not found.
 */
@SuppressWarnings("serial")
public class TextRenderColor extends TextRenderer {

	private static final Color colorProcess = new Color(0, 90, 200);
	private static final Color colorSuccess = new Color(31, 157, 75);
	private static final Color colorFail = new Color(210, 30, 30);

	public TextRenderColor(Font font) {
		super(font);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// The base renderer runs first; the text and foreground set below replace what it set.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		Color fg = table.getForeground();
		String text = value == null ? "" : value.toString();
		if (value instanceof Integer) {
			int code = (Integer) value;
			// Every code but -1 and 1 gets the failure colour, including a code with no word,
			// which shows its number.
			fg = code == -1 ? colorProcess : code == 1 ? colorSuccess : colorFail;
			text = switch (code) {
			case -1 -> "Processing";
			case 1 -> "Success";
			case 3 -> "Not Complete";
			case 10 -> "Read File Error";
			case 12 -> "File Not Found";
			default -> text;
			};
		}
		setText(text);
		// A selected row uses the table's selection foreground instead of the status colour.
		setForeground(isSelected ? table.getSelectionForeground() : fg);
		return this;
	}
}
