package server.utility.gui;

import java.util.Comparator;

/**
 * Orders the rows of an Object[][] table by the text of one column, ascending. The cells are
 * Strings (XML or SQLite values); a null cell counts as "".
 */
public class ArrayColumnComparator implements Comparator<Object[]> {

	private int column = 0;

	public ArrayColumnComparator(int column) {
		this.column = column;
	}

	@Override
	public int compare(Object[] row1, Object[] row2) {
		// Cells that are not Strings compare by their toString.
		String s1 = (row1[column] == null) ? "" : row1[column].toString();
		String s2 = (row2[column] == null) ? "" : row2[column].toString();
		// Case-sensitive and by character code, so "Z" sorts before "a" and "10" before "9". A row
		// shorter than column throws.
		return s1.compareTo(s2);
	}
}
