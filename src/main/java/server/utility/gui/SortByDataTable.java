package server.utility.gui;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Sorts the rows of a table model in place by one column. No event is fired: the callers fire
 * the row events they need, and a structure change would drop the columns' renderers and widths.
 */
public class SortByDataTable {

	/**
	 * Orders the rows by column, ascending when descending is false (every caller passes false),
	 * with the cell order of ArrayColumnComparatorObj.
	 */
	@SuppressWarnings("rawtypes")
	public void sortAllRowsBy(DefaultTableModel model, final int column, final boolean descending) {
		Vector<Vector> data = model.getDataVector();
		final ArrayColumnComparatorObj comparator = new ArrayColumnComparatorObj(column);
		Collections.sort(data, new Comparator<Vector>() {
			@Override
			public int compare(Vector row1, Vector row2) {
				// toArray copies both rows on every comparison, and the comparator reads only the
				// one column from the copies.
				int result = comparator.compare(row1.toArray(), row2.toArray());
				// Negating also moves null cells to the front in descending order.
				return descending ? -result : result;
			}
		});
	}
}
