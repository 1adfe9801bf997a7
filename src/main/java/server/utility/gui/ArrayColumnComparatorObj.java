package server.utility.gui;

import java.util.Comparator;

/**
 * Orders the rows of an Object[][] table by one column, ascending, for cells of any kind: cells
 * of the same Comparable class are compared directly, others by their text; null cells go last.
 */
public class ArrayColumnComparatorObj implements Comparator<Object[]> {

	private int column = 0;

	public ArrayColumnComparatorObj(int column) {
		this.column = column;
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public int compare(Object[] row1, Object[] row2) {
		Object o1 = row1[column];
		Object o2 = row2[column];
		if (o1 == null || o2 == null) {
			// Gives 1 when only o1 is null, -1 when only o2 is, and 0 when both are, so null cells
			// go last and tie with each other.
			return (o1 == null ? 1 : 0) - (o2 == null ? 1 : 0);
		}
		// The same-class check keeps compareTo from getting another type, such as an Integer
		// against a String.
		if (o1 instanceof Comparable && o1.getClass() == o2.getClass()) {
			return ((Comparable) o1).compareTo(o2);
		}
		return o1.toString().compareTo(o2.toString());
	}
}
