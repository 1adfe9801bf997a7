/*
 * Stand-in for the outside Swing UI library (package utility.*), which no Maven registry serves.
 * MyComboboxCustom: a MyComboBox of location IDs. setSelectedItem matches strings ignoring
 * surrounding spaces, because stored IDs may be padded; an unknown value leaves the selection as
 * it is. setNextFocus names the component that Tab moves to under CustomFocusManager.
 */
package utility.fieldUI;

import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;

import utility.comboboxUI.MyComboBox;
import utility.focus.CustomFocusManager;

@SuppressWarnings("serial")
public class MyComboboxCustom extends MyComboBox {

	public MyComboboxCustom(String[] items, ImageIcon arrowIcon, Font font) {
		super(items, arrowIcon, font);
	}

	public void setNextFocus(Component next) {
		putClientProperty(CustomFocusManager.NEXT_FOCUS, next);
	}

	@Override
	public void setSelectedItem(Object anObject) {
		if (anObject != null) {
			String wanted = anObject.toString().trim();
			for (int i = 0; i < getItemCount(); i++) {
				String item = getItemAt(i);
				if (item != null && item.trim().equals(wanted)) {
					super.setSelectedItem(item);
					return;
				}
			}
		}
		super.setSelectedItem(anObject);
	}
}
