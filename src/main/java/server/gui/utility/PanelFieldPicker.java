package server.gui.utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * A field with a button beside it that opens a picker dialog (DialogCalendarPanel,
 * DialogTimePanel). The field is owned by this panel: the caller adds only the panel. The button
 * takes the panel's background.
 */
@SuppressWarnings("serial")
abstract class PanelFieldPicker extends JPanel {

	/**
	 * Package-private so subclasses read and write the picked value directly.
	 */
	final JTextField field;
	private final JFrame owner;
	private final JButton button;

	PanelFieldPicker(JFrame owner, JTextField field, ImageIcon buttonIcon, String toolTip) {
		// The 2-pixel gap is the horizontal space between the field and the button.
		super(new BorderLayout(2, 0));
		this.owner = owner;
		this.field = field;
		button = buttonIcon != null ? new JButton(buttonIcon) : new JButton("...");
		button.setMargin(new Insets(0, 2, 0, 2));
		button.setFocusPainted(false);
		button.setToolTipText(toolTip);
		// Runs on the event thread; ShowDialog blocks in the modal loop until the picker closes.
		button.addActionListener(e -> ShowPicker());
		add(field, BorderLayout.CENTER);
		add(button, BorderLayout.LINE_END);
	}

	@Override
	public void setBackground(Color bg) {
		super.setBackground(bg);
		// Null while the JPanel constructor sets the default background.
		if (button != null) {
			button.setBackground(bg);
		}
	}

	/**
	 * Implementations build their content, then call CreateDialog and ShowDialog.
	 */
	abstract void ShowPicker();

	/**
	 * A modal dialog owned by the field's own window, so it stays usable above a modal dialog.
	 */
	JDialog CreateDialog(String title) {
		Window parent = SwingUtilities.getWindowAncestor(this);
		// Falls back to owner while the panel is not yet inside a window.
		return new JDialog(parent != null ? parent : owner, title, JDialog.DEFAULT_MODALITY_TYPE);
	}

	/**
	 * Shows dialog with content beside the button; returns once the dialog is closed.
	 */
	void ShowDialog(JDialog dialog, JPanel content) {
		dialog.setContentPane(content);
		// A new dialog is made for every opening, so each one is disposed when it closes.
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(button);
		dialog.setVisible(true);
	}
}
