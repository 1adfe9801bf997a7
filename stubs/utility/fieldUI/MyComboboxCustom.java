/*
 * Stand-in for the outside Swing UI library (package utility.*), which no Maven registry serves.
 * MyComboboxCustom: a read-only combo box of strings (location IDs) in the given font, with the
 * given arrow icon (the look-and-feel arrow when null). setSelectedItem matches strings ignoring
 * surrounding spaces, because stored IDs may be padded; an unknown value leaves the selection as
 * it is. setNextFocus names the component that Tab moves to under CustomFocusManager.
 */
package utility.fieldUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.basic.BasicComboBoxUI;

@SuppressWarnings("serial")
public class MyComboboxCustom extends JComboBox<String> {
	// Client property read by utility.focus.CustomFocusManager.
	private static final String NEXT_FOCUS = "nextFocus";
	private ImageIcon arrowIcon = null;

	public MyComboboxCustom(String[] items, ImageIcon arrowIcon, Font font) {
		super(items);
		this.arrowIcon = arrowIcon;
		setEditable(false);
		setFont(font);
		updateUI();
	}

	public void setNextFocus(Component next) {
		putClientProperty(NEXT_FOCUS, next);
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

	/** Keeps the icon arrow when the look and feel is reinstalled. */
	@Override
	public void updateUI() {
		if (arrowIcon == null) {
			super.updateUI();
			return;
		}
		final ImageIcon icon = arrowIcon;
		setUI(new BasicComboBoxUI() {
			@Override
			protected void installDefaults() {
				super.installDefaults();
				// A plain white box with a thin frame around the value and the arrow.
				comboBox.setBorder(new BorderUIResource.LineBorderUIResource(Color.GRAY));
				comboBox.setBackground(new ColorUIResource(Color.WHITE));
			}

			@Override
			protected JButton createArrowButton() {
				JButton button = new JButton(icon);
				button.setName("ComboBox.arrowButton");
				button.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 3));
				button.setContentAreaFilled(false);
				button.setFocusable(false);
				return button;
			}
		});
	}
}
