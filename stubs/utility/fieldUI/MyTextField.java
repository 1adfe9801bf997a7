/*
 * Stand-in for the outside Swing UI library (package utility.*), which no Maven registry serves.
 * MyTextField: a text field with the caller's border and font that remembers the component Tab
 * should move to; CustomFocusManager reads it, so Tab follows the caller's chain.
 */
package utility.fieldUI;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTextField;
import javax.swing.border.Border;

import utility.focus.CustomFocusManager;

@SuppressWarnings("serial")
public class MyTextField extends JTextField {
	public MyTextField(Border border, Font font) {
		this(border);
		setFont(font);
	}

	public MyTextField(Border border) {
		super();
		setBorder(border);
	}

	public void setNextFocus(Component next) {
		putClientProperty(CustomFocusManager.NEXT_FOCUS, next);
	}
}
