/*
 * Stand-in for the outside Swing UI library (package utility.*), which no Maven registry serves.
 * JPasswordFieldBorder: a password field with a one-pixel line border in the given colour.
 */
package utility.fieldUI;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPasswordField;

@SuppressWarnings("serial")
public class JPasswordFieldBorder extends JPasswordField {

	public JPasswordFieldBorder(Color borderColor) {
		super();
		setBorder(BorderFactory.createLineBorder(borderColor, 1));
	}
}
