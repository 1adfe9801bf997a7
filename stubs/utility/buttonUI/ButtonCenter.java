/*
 * Stand-in for the outside Swing UI library (package utility.*), which no Maven registry serves.
 * ButtonCenter: a push button with centred text, the given font (null keeps the look-and-feel
 * font), slim margins so short captions such as "..." fit narrow grid cells, and no focus ring.
 */
package utility.buttonUI;

import java.awt.Font;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class ButtonCenter extends JButton {

	public ButtonCenter(String text, Font font) {
		super(text);
		if (font != null) {
			setFont(font);
		}
		setHorizontalAlignment(SwingConstants.CENTER);
		setMargin(new Insets(2, 4, 2, 4));
		setFocusPainted(false);
	}
}
