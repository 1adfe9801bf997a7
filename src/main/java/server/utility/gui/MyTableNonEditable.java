package server.utility.gui;

import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Cell editor that never starts editing, so a click or a key press on a cell only selects its
 * row.
 */
@SuppressWarnings("serial")
public class MyTableNonEditable extends DefaultCellEditor {

	public MyTableNonEditable() {
		super(new JTextField());
	}

	@Override
	public boolean isCellEditable(EventObject anEvent) {
		// Refusing every start event keeps a double-click or a typed key from opening the text
		// field editor.
		return false;
	}
}
