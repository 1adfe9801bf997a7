/*
 * Stand-in for the outside Swing UI library (package utility.*), which no Maven registry serves.
 * MyComboBox: a read-only combo box of strings in the given font whose drop-down arrow is the given
 * icon (the look-and-feel arrow when the icon is null). Like any non-editable JComboBox it selects
 * its first item, so getSelectedItem() is not null while it has items.
 */
package utility.comboboxUI;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.basic.BasicComboBoxUI;

@SuppressWarnings("serial")
public class MyComboBox extends JComboBox<String> {
	private ImageIcon arrowIcon = null;

	public MyComboBox(String[] items, ImageIcon arrowIcon, Font font) {
		super(items);
		this.arrowIcon = arrowIcon;
		setEditable(false);
		setFont(font);
		updateUI();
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
