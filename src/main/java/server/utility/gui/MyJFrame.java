package server.utility.gui;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * The main window. closeOperation is a JFrame close operation; GuiCenter passes 0
 * (DO_NOTHING_ON_CLOSE) because closing goes through ExitProgram, which asks first. width and
 * height are the size before MainGUI packs the frame.
 */
@SuppressWarnings("serial")
public class MyJFrame extends JFrame {

	public MyJFrame(String title, ImageIcon icon, int closeOperation, int width, int height) {
		super(title);
		// The icon resource may be missing; the frame then keeps the default icon.
		if (icon != null) {
			setIconImage(icon.getImage());
		}
		// The value is used as given; with 0 the window stays open until the close handler
		// decides.
		setDefaultCloseOperation(closeOperation);
		setSize(width, height);
	}
}
