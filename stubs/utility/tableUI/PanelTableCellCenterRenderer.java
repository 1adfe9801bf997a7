/*
 * Stand-in for the outside Swing UI library (package utility.*), which no Maven registry serves.
 * PanelTableCellCenterRenderer: a centred text cell in the given font for the device-connection
 * table. It reads the status column (index 5, "1" = connected) of the row from the model it was
 * given and draws the text of connected rows in green.
 */
package utility.tableUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import utility.renderer.TextRenderer;

@SuppressWarnings("serial")
public class PanelTableCellCenterRenderer extends TextRenderer {
	private static final int STATUS_COLUMN = 5;
	private static final Color CONNECTED = new Color(0, 128, 0);
	private final TableModel model;

	public PanelTableCellCenterRenderer(TableModel model, Font font) {
		super(font);
		this.model = model;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (!isSelected) {
			setForeground(isConnected(table, row) ? CONNECTED : table.getForeground());
		}
		return this;
	}

	private boolean isConnected(JTable table, int row) {
		Object status = model.getValueAt(table.convertRowIndexToModel(row), STATUS_COLUMN);
		return status != null && "1".equals(status.toString().trim());
	}
}
