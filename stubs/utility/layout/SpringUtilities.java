/*
 * Stand-in for the outside Swing UI library (package utility.*), which no Maven registry serves.
 * SpringUtilities: grid helpers for a container that uses SpringLayout. The children are taken in
 * row-major order and every child is placed on a rows x cols grid, starting at (initialX,
 * initialY), with xPad/yPad between cells; the container's preferred size is set to the grid's
 * size. The variants differ in how column widths and row heights are chosen:
 * a "flexible" column is as wide as its widest child and stretches with a stretchable child (such
 * as a text field) when the container gets more room; a "fixed" column is exactly as wide as
 * given, but never narrower than its widest child, so no text is cut.
 */
package utility.layout;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;
import javax.swing.text.JTextComponent;

public class SpringUtilities {

	private SpringUtilities() {
	}

	/**
	 * Classic compact grid: each column as wide as its widest child, each row as tall as its
	 * tallest child (both flexible).
	 */
	public static void makeCompactGrid(Container parent, int rows, int cols, int initialX, int initialY,
			int xPad, int yPad) {
		Spring[] widths = new Spring[cols];
		for (int c = 0; c < cols; c++) {
			widths[c] = flexibleWidth(parent, rows, cols, c);
		}
		layoutGrid(parent, rows, cols, initialX, initialY, xPad, yPad, widths, flexibleHeights(parent, rows, cols),
				0, 0, 0);
	}

	/**
	 * Label / field grid with fixed row height: the first column (labels) is flexible, the other
	 * columns are fixed at width. With a single column that column is flexible.
	 *
	 * @param firstColGap extra space after the first column
	 * @param bottomMargin extra space below the last row
	 */
	public static void makeGridColRow(Container parent, int rows, int cols, int initialX, int initialY,
			int xPad, int yPad, int firstColGap, int bottomMargin, int height, int width) {
		Spring[] widths = new Spring[cols];
		for (int c = 0; c < cols; c++) {
			widths[c] = (c == 0) ? flexibleWidth(parent, rows, cols, c) : fixedWidth(parent, rows, cols, c, width);
		}
		layoutGrid(parent, rows, cols, initialX, initialY, xPad, yPad, widths, fixedHeights(rows, height),
				firstColGap, 0, bottomMargin);
	}

	/**
	 * Row grid with fixed row height: every column fixed at its widest child, but at least minWidth
	 * wide.
	 *
	 * @param firstColGap extra space after the first column
	 */
	public static void makeGridRow(Container parent, int rows, int cols, int initialX, int initialY,
			int xPad, int yPad, int firstColGap, int minWidth, int height) {
		Spring[] widths = new Spring[cols];
		for (int c = 0; c < cols; c++) {
			widths[c] = fixedWidth(parent, rows, cols, c, minWidth);
		}
		layoutGrid(parent, rows, cols, initialX, initialY, xPad, yPad, widths, fixedHeights(rows, height),
				firstColGap, 0, 0);
	}

	/**
	 * Uniform button grid: every cell height tall and equally wide, width or the widest child if
	 * that is wider.
	 *
	 * @param rightMargin extra space after the last column
	 * @param bottomMargin extra space below the last row
	 */
	public static void makeGridButton(Container parent, int rows, int cols, int initialX, int initialY,
			int xPad, int yPad, int rightMargin, int bottomMargin, int height, int width) {
		int w = width;
		for (int c = 0; c < cols; c++) {
			w = Math.max(w, widestChild(parent, rows, cols, c));
		}
		Spring[] widths = new Spring[cols];
		for (int c = 0; c < cols; c++) {
			widths[c] = Spring.constant(w);
		}
		layoutGrid(parent, rows, cols, initialX, initialY, xPad, yPad, widths, fixedHeights(rows, height),
				0, rightMargin, bottomMargin);
	}

	/**
	 * Compact button grid: every row height tall, every column fixed at width or its own widest
	 * child if that is wider.
	 *
	 * @param rightMargin extra space after the last column
	 * @param bottomMargin extra space below the last row
	 */
	public static void makeCompactGridButton(Container parent, int rows, int cols, int initialX, int initialY,
			int xPad, int yPad, int rightMargin, int bottomMargin, int height, int width) {
		Spring[] widths = new Spring[cols];
		for (int c = 0; c < cols; c++) {
			widths[c] = fixedWidth(parent, rows, cols, c, width);
		}
		layoutGrid(parent, rows, cols, initialX, initialY, xPad, yPad, widths, fixedHeights(rows, height),
				0, rightMargin, bottomMargin);
	}

	/**
	 * Time entry row such as "Time1:", " ", HH, ":", MM: the first column firstWidth wide, columns
	 * holding text fields fieldWidth wide, the other columns (separators) sepWidth wide (each at
	 * least as wide as its widest child); rows flexible.
	 *
	 * @param rightMargin extra space after the last column
	 */
	public static void makeCompactGridTime(Container parent, int rows, int cols, int initialX, int initialY,
			int xPad, int yPad, int rightMargin, int fieldWidth, int sepWidth, int firstWidth) {
		Spring[] widths = new Spring[cols];
		for (int c = 0; c < cols; c++) {
			int w;
			if (c == 0) {
				w = firstWidth;
			} else if (holdsTextField(parent, rows, cols, c)) {
				w = fieldWidth;
			} else {
				w = sepWidth;
			}
			widths[c] = fixedWidth(parent, rows, cols, c, w);
		}
		layoutGrid(parent, rows, cols, initialX, initialY, xPad, yPad, widths, flexibleHeights(parent, rows, cols),
				0, rightMargin, 0);
	}

	/**
	 * Like makeGridColRow: first column flexible, the others fixed at width, rows height tall.
	 *
	 * @param firstColGap extra space after the first column
	 * @param bottomMargin extra space below the last row
	 */
	public static void makeCompactGridSouthDifXcol(Container parent, int rows, int cols, int initialX, int initialY,
			int xPad, int yPad, int firstColGap, int bottomMargin, int height, int width) {
		makeGridColRow(parent, rows, cols, initialX, initialY, xPad, yPad, firstColGap, bottomMargin, height, width);
	}

	/**
	 * Grid whose last column has a width of its own: rows height tall, the last column lastWidth
	 * wide, the columns before it width wide; with three or more columns the first one (labels) is
	 * flexible. Fixed columns are never narrower than their widest child.
	 *
	 * @param firstColGap extra space after the first column
	 */
	public static void makeCompactGridSouthDifXcolLast(Container parent, int rows, int cols, int initialX,
			int initialY, int xPad, int yPad, int firstColGap, int lastWidth, int height, int width) {
		Spring[] widths = new Spring[cols];
		for (int c = 0; c < cols; c++) {
			if (c == cols - 1) {
				widths[c] = fixedWidth(parent, rows, cols, c, lastWidth);
			} else if (c == 0 && cols > 2) {
				widths[c] = flexibleWidth(parent, rows, cols, c);
			} else {
				widths[c] = fixedWidth(parent, rows, cols, c, width);
			}
		}
		layoutGrid(parent, rows, cols, initialX, initialY, xPad, yPad, widths, fixedHeights(rows, height),
				firstColGap, 0, 0);
	}

	/**
	 * Duty time grid: rows height tall; columns holding text fields fieldWidth wide, the other
	 * columns (labels) flexible. The arguments a to e are taken for the caller's signature and
	 * do not change this layout.
	 */
	public static void makeCompactGridTimeDuty(Container parent, int rows, int cols, int initialX, int initialY,
			int xPad, int yPad, int a, int b, int c, int height, int d, int e, int fieldWidth) {
		Spring[] widths = new Spring[cols];
		for (int col = 0; col < cols; col++) {
			widths[col] = holdsTextField(parent, rows, cols, col) ? fixedWidth(parent, rows, cols, col, fieldWidth)
					: flexibleWidth(parent, rows, cols, col);
		}
		layoutGrid(parent, rows, cols, initialX, initialY, xPad, yPad, widths, fixedHeights(rows, height), 0, 0, 0);
	}

	// ---------------------------------------------------------------------------------------------

	private static Component cell(Container parent, int row, int col, int cols) {
		return parent.getComponent(row * cols + col);
	}

	private static SpringLayout.Constraints constraints(Container parent, int row, int col, int cols) {
		SpringLayout layout = (SpringLayout) parent.getLayout();
		return layout.getConstraints(cell(parent, row, col, cols));
	}

	/** Widest child's width spring of column col (flexible). */
	private static Spring flexibleWidth(Container parent, int rows, int cols, int col) {
		Spring width = Spring.constant(0);
		for (int r = 0; r < rows; r++) {
			width = Spring.max(width, constraints(parent, r, col, cols).getWidth());
		}
		return width;
	}

	/** Fixed width: the given width, or the widest child's preferred width if larger. */
	private static Spring fixedWidth(Container parent, int rows, int cols, int col, int width) {
		return Spring.constant(Math.max(width, widestChild(parent, rows, cols, col)));
	}

	private static int widestChild(Container parent, int rows, int cols, int col) {
		int widest = 0;
		for (int r = 0; r < rows; r++) {
			widest = Math.max(widest, cell(parent, r, col, cols).getPreferredSize().width);
		}
		return widest;
	}

	private static boolean holdsTextField(Container parent, int rows, int cols, int col) {
		for (int r = 0; r < rows; r++) {
			if (cell(parent, r, col, cols) instanceof JTextComponent) {
				return true;
			}
		}
		return false;
	}

	/** Tallest child's height spring of each row (flexible). */
	private static Spring[] flexibleHeights(Container parent, int rows, int cols) {
		Spring[] heights = new Spring[rows];
		for (int r = 0; r < rows; r++) {
			Spring height = Spring.constant(0);
			for (int c = 0; c < cols; c++) {
				height = Spring.max(height, constraints(parent, r, c, cols).getHeight());
			}
			heights[r] = height;
		}
		return heights;
	}

	private static Spring[] fixedHeights(int rows, int height) {
		Spring[] heights = new Spring[rows];
		for (int r = 0; r < rows; r++) {
			heights[r] = Spring.constant(height);
		}
		return heights;
	}

	/**
	 * Places every cell: x, y, width and height of each child's constraints, then the container's
	 * east and south edges (grid size plus margins).
	 */
	private static void layoutGrid(Container parent, int rows, int cols, int initialX, int initialY, int xPad,
			int yPad, Spring[] widths, Spring[] heights, int firstColGap, int rightMargin, int bottomMargin) {
		SpringLayout layout = (SpringLayout) parent.getLayout();

		Spring x = Spring.constant(initialX);
		for (int c = 0; c < cols; c++) {
			for (int r = 0; r < rows; r++) {
				SpringLayout.Constraints cons = constraints(parent, r, c, cols);
				cons.setX(x);
				cons.setWidth(widths[c]);
			}
			int gap = xPad + ((c == 0) ? firstColGap : 0);
			x = Spring.sum(x, Spring.sum(widths[c], Spring.constant(gap)));
		}

		Spring y = Spring.constant(initialY);
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				SpringLayout.Constraints cons = constraints(parent, r, c, cols);
				cons.setY(y);
				cons.setHeight(heights[r]);
			}
			y = Spring.sum(y, Spring.sum(heights[r], Spring.constant(yPad)));
		}

		SpringLayout.Constraints parentCons = layout.getConstraints(parent);
		parentCons.setConstraint(SpringLayout.EAST, Spring.sum(x, Spring.constant(rightMargin)));
		parentCons.setConstraint(SpringLayout.SOUTH, Spring.sum(y, Spring.constant(bottomMargin)));
	}
}
