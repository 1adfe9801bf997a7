/*
 * Stand-in for the outside Swing UI library (package utility.*), which no Maven registry serves.
 * MyLabelUI: a convenience JLabel built with its text plus a font, an alignment and a font, or an
 * alignment and a text colour.
 */
package utility.labelUI;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;

@SuppressWarnings("serial")
public class MyLabelUI extends JLabel {

	public MyLabelUI(String text) {
		super(text);
	}

	public MyLabelUI(String text, Font font) {
		super(text);
		setFont(font);
	}

	/** hAlign is a SwingConstants horizontal alignment (LEFT, CENTER, RIGHT, ...). */
	public MyLabelUI(String text, int hAlign, Font font) {
		super(text, hAlign);
		setFont(font);
	}

	/** hAlign is a SwingConstants horizontal alignment; fg is the text colour. */
	public MyLabelUI(String text, int hAlign, Color fg) {
		super(text, hAlign);
		setForeground(fg);
	}
}
