/*
 * Stand-in for the outside Swing UI library (package utility.*), which no Maven registry serves.
 * ImgRenderer: a table cell that shows a check image for the value "1" (or Boolean.TRUE) and a
 * cross image for anything else, null included. The images are classpath resources named by the
 * caller.
 */
package utility.renderer;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings("serial")
public class ImgRenderer extends DefaultTableCellRenderer {
	private final Icon checkIcon;
	private final Icon crossIcon;

	/**
	 * @param resourceBase class the image paths are resolved against; null means this class
	 *        (the paths are classpath-absolute, so either works)
	 * @param checkImagePath image shown for "1"
	 * @param crossImagePath image shown for any other value
	 */
	public ImgRenderer(Class<?> resourceBase, String checkImagePath, String crossImagePath) {
		Class<?> base = (resourceBase != null) ? resourceBase : ImgRenderer.class;
		checkIcon = new ImageIcon(base.getResource(checkImagePath));
		crossIcon = new ImageIcon(base.getResource(crossImagePath));
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
		boolean on;
		if (value instanceof Boolean) {
			on = ((Boolean) value).booleanValue();
		} else {
			on = (value != null && "1".equals(value.toString().trim()));
		}
		setIcon(on ? checkIcon : crossIcon);
		setText("");
		return this;
	}
}
