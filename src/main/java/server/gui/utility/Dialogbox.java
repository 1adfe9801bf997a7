package server.gui.utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import server.util.FontUtil;

/**
 * The application's standard dialogs. Messages may hold "\n" and are shown on several lines.
 *
 * The warnings show themselves (modal, with an OK button) and return once closed. The confirm
 * dialogs are returned modal but not yet shown: the caller calls setVisible(true). A confirm
 * button with a listener runs the listener (which normally hides and disposes the dialog itself)
 * and the dialog is then closed in any case; a button with a null listener only closes it. Closing
 * a confirm dialog from its title bar runs the cancel listener, if one is given.
 */
public class Dialogbox {

	public static JDialog createDialogWarning(JFrame owner, String title, String msg) {
		return createDialogWarning(owner, title, msg, 0, 0);
	}

	/**
	 * width and height size the message area; 0 lets the message decide.
	 */
	public static JDialog createDialogWarning(JFrame owner, String title, String msg, int width, int height) {
		// Modal, so setVisible blocks until the user closes the dialog. The returned dialog is
		// already closed.
		JDialog dialog = new JDialog(owner, title, true);
		JButton btOk = createButton(dialog, "OK", null);
		buildDialog(dialog, UIManager.getIcon("OptionPane.warningIcon"), msg, width, height, null, btOk);
		// Set before setVisible, which does not return until the dialog closes.
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		dialog.setVisible(true);
		return dialog;
	}

	public static JDialog createDialogDeleteConfirm(JFrame owner, String title, String msg, ActionListener yes,
			ActionListener no, ActionListener cancel) {
		return createConfirm(owner, title, msg, 0, 0, null, yes, no, cancel, false);
	}

	public static JDialog createDialogExitConfirm(JFrame owner, String title, String msg, ActionListener yes,
			ActionListener no, ActionListener cancel) {
		return createConfirm(owner, title, msg, 0, 0, null, yes, no, cancel, false);
	}

	public static JDialog createDialogDisconnectConfirm(JFrame owner, String title, String msg, ActionListener yes,
			ActionListener no, ActionListener cancel) {
		return createConfirm(owner, title, msg, 0, 0, null, yes, no, cancel, false);
	}

	/**
	 * Yes, No and Cancel buttons; width and height size the message area.
	 */
	public static JDialog createDialogSelectConfirm(JFrame owner, String title, String msg, int width, int height,
			ActionListener yes, ActionListener no, ActionListener cancel) {
		return createConfirm(owner, title, msg, width, height, null, yes, no, cancel, true);
	}

	/**
	 * A confirm with the warning icon. iconName is not used: every caller passes "".
	 */
	public static JDialog createDialogWarningConfirm(JFrame owner, String title, String msg, ActionListener yes,
			ActionListener no, String iconName) {
		return createConfirm(owner, title, msg, 0, 0, UIManager.getIcon("OptionPane.warningIcon"), yes, no, null,
				false);
	}

	/**
	 * A wait message with a running bar, returned not shown. It is not modal, so whoever shows it
	 * (DestroyDialogbox, WaitForConnecting) is not blocked, and it cannot be closed by the user:
	 * the work it waits for hides it.
	 */
	public static JDialog createDialogWait(JFrame owner, String title, String msg) {
		// Not modal, so setVisible on it returns at once and the caller carries on with the work.
		JDialog dialog = new JDialog(owner, title, false);
		JProgressBar bar = new JProgressBar();
		bar.setIndeterminate(true);
		// No buttons are passed, so there is no default button and no way to close the dialog from
		// within it.
		buildDialog(dialog, UIManager.getIcon("OptionPane.informationIcon"), msg, 0, 0, bar);
		// The title-bar close does nothing. Only code can hide this dialog.
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		return dialog;
	}

	private static JDialog createConfirm(JFrame owner, String title, String msg, int width, int height, Icon icon,
			ActionListener yes, ActionListener no, final ActionListener cancel, boolean withCancel) {
		final JDialog dialog = new JDialog(owner, title, true);
		if (icon == null) {
			icon = UIManager.getIcon("OptionPane.questionIcon");
		}
		JButton btYes = createButton(dialog, "Yes", yes);
		JButton btNo = createButton(dialog, "No", no);
		if (withCancel) {
			// The Cancel button exists only when withCancel is true. Without it, a cancel listener
			// is still run by the title-bar close below.
			buildDialog(dialog, icon, msg, width, height, null, btYes, btNo, createButton(dialog, "Cancel", cancel));
		} else {
			buildDialog(dialog, icon, msg, width, height, null, btYes, btNo);
		}
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		if (cancel != null) {
			dialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					// The action command "Cancel" matches the Cancel button's, so the listener
					// sees the same command either way.
					cancel.actionPerformed(new ActionEvent(dialog, ActionEvent.ACTION_PERFORMED, "Cancel"));
				}
			});
		}
		return dialog;
	}

	private static JButton createButton(final JDialog dialog, String text, final ActionListener listener) {
		JButton button = new JButton(text);
		button.setFont(FontUtil.fontNormal14);
		// The command is the button text, so one listener shared by several buttons can tell
		// "Yes", "No" and "Cancel" apart.
		button.setActionCommand(text);
		// The listener runs while the dialog is still showing, and the dialog is closed after it
		// returns. Disposing again after a listener has already disposed does no harm.
		button.addActionListener(e -> {
			if (listener != null) {
				listener.actionPerformed(e);
			}
			dialog.setVisible(false);
			dialog.dispose();
		});
		return button;
	}

	/**
	 * Lays out icon and message above a row of buttons (the first one is the default button) or
	 * above the extra component, then packs and centres the dialog on its owner.
	 */
	private static void buildDialog(JDialog dialog, Icon icon, String msg, int width, int height,
			JComponent extra, JButton... buttons) {
		// A null message shows as empty.
		JTextArea text = new JTextArea(msg == null ? "" : msg);
		text.setEditable(false);
		// Not focusable, so keyboard focus goes to the buttons and not the text.
		text.setFocusable(false);
		text.setOpaque(false);
		text.setFont(FontUtil.fontNormal14);
		text.setBorder(null);
		JScrollPane scroll = null;
		// Wrapping and a fixed size need both width and height above 0. With only one of them, the
		// message keeps its natural size.
		if (width > 0 && height > 0) {
			text.setLineWrap(true);
			text.setWrapStyleWord(true);
			scroll = new JScrollPane(text, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			scroll.setBorder(null);
			scroll.setOpaque(false);
			scroll.getViewport().setOpaque(false);
			scroll.setPreferredSize(new Dimension(width, height));
		}

		JPanel body = new JPanel(new BorderLayout(15, 10));
		body.setBackground(Color.WHITE);
		body.setBorder(new EmptyBorder(15, 15, 10, 15));
		if (icon != null) {
			body.add(new JLabel(icon), BorderLayout.LINE_START);
		}
		body.add(scroll != null ? scroll : text, BorderLayout.CENTER);
		if (extra != null) {
			body.add(extra, BorderLayout.PAGE_END);
		}

		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);
		panel.add(body, BorderLayout.CENTER);
		if (buttons.length > 0) {
			JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 8));
			buttonPanel.setBackground(Color.WHITE);
			for (JButton button : buttons) {
				buttonPanel.add(button);
			}
			panel.add(buttonPanel, BorderLayout.PAGE_END);
			// Enter presses the first button, which is Yes on every confirm dialog, including
			// delete and exit.
			dialog.getRootPane().setDefaultButton(buttons[0]);
		}

		dialog.setContentPane(panel);
		dialog.setResizable(false);
		dialog.pack();
		// Packing comes first, so the centring uses the final size.
		dialog.setLocationRelativeTo(dialog.getOwner());
	}
}
