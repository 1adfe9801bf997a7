package server.utility.gui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Sorts the rows of a table model in place by a date column. The cells hold dates as
 * "dd/MM/yyyy" text (DateFile.getDate()); a cell that does not parse goes after every date, in
 * text order. Only fireTableDataChanged is fired, never a structure change.
 */
public class ArrayColumnComparatorDate {

	/**
	 * The format lives per instance and the sort method is synchronized, because SimpleDateFormat
	 * keeps state while it parses.
	 */
	private final SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy");

	public ArrayColumnComparatorDate() {
		// Strict parsing rejects a date like "31/02/2024" instead of rolling it into March, so
		// such a cell sorts with the text cells.
		formatDate.setLenient(false);
	}

	/**
	 * Orders the rows by the date in column, oldest first when descending is false.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public synchronized void ArrayColumComparatorDateTable(DefaultTableModel model, final int column, final boolean descending) {
		Vector<Vector> data = model.getDataVector();
		Collections.sort(data, new Comparator<Vector>() {
			@Override
			public int compare(Vector row1, Vector row2) {
				int result = compareCell(row1.get(column), row2.get(column));
				// Negating flips the whole order, so in descending order the cells that do not
				// parse come first.
				return descending ? -result : result;
			}
		});
		model.fireTableDataChanged();
	}

	private int compareCell(Object o1, Object o2) {
		Date d1 = toDate(o1);
		Date d2 = toDate(o2);
		if (d1 != null && d2 != null) {
			return d1.compareTo(d2);
		}
		if (d1 != null || d2 != null) {
			// A cell that parses always sorts before one that does not.
			return (d1 == null) ? 1 : -1;
		}
		String s1 = (o1 == null) ? "" : o1.toString();
		String s2 = (o2 == null) ? "" : o2.toString();
		return s1.compareTo(s2);
	}

	private Date toDate(Object o) {
		if (o == null) {
			return null;
		}
		try {
			return formatDate.parse(o.toString().trim());
		} catch (ParseException e) {
			return null;
		}
	}
}
