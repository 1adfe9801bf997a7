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
	 * Orders the rows by column, ascending when descending is false (every caller passes false).
	 * Cells of the same Comparable class are compared directly, others by their text; null
	 * cells go last.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void sortAllRowsBy(DefaultTableModel model, final int column, final boolean descending) {
		Vector<Vector> data = model.getDataVector();
		Collections.sort(data, new Comparator<Vector>() {
			@Override
			public int compare(Vector row1, Vector row2) {
				int result = compareCell(row1.get(column), row2.get(column));
				return descending ? -result : result;
			}
		});
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private int compareCell(Object o1, Object o2) {
		if (o1 == null || o2 == null) {
			return (o1 == null ? 1 : 0) - (o2 == null ? 1 : 0);
		}
		if (o1 instanceof Comparable && o1.getClass() == o2.getClass()) {
			return ((Comparable) o1).compareTo(o2);
		}
		return o1.toString().compareTo(o2.toString());
	}
}
