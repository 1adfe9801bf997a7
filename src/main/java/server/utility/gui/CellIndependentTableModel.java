package server.utility.gui;

import javax.swing.table.DefaultTableModel;

/**
 * Model of the data and connection tables. Rows are changed only through the model's insert,
 * remove and setValueAt calls made by the panels; the user never edits a cell in place.
 */
@SuppressWarnings("serial")
public class CellIndependentTableModel extends DefaultTableModel {

	public CellIndependentTableModel(Object[][] data, String[] columnNames) {
		super(data, columnNames);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// This only stops edits from the view; setValueAt on the model still changes the cell.
		return false;
	}
}
