/*
 * Stand-in for the outside Swing UI library (package utility.*), which no Maven registry serves.
 * JTextFieldBorder: a text field with a one-pixel line border in the given colour, the given font
 * and optionally a horizontal text alignment.
 */
package utility.fieldUI;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class JTextFieldBorder extends JTextField {

	public JTextFieldBorder(Color borderColor, Font font) {
		super();
		setBorder(BorderFactory.createLineBorder(borderColor, 1));
		setFont(font);
	}

	public JTextFieldBorder(Color borderColor, Font font, int hAlign) {
		this(borderColor, font);
		setHorizontalAlignment(hAlign);
	}
}
