package server.gui.utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

/**
 * A time field with a button beside it. The button opens a dialog titled dialogTitle with hour and
 * minute spinners that start on the field's "HH:mm" (or on defaultTime when the field does not
 * hold one); OK writes the choice back as "HH:mm". columns is the field's width in characters when
 * the layout around leaves it its preferred size.
 */
@SuppressWarnings("serial")
public class DialogTimePanel extends PanelFieldPicker {

	private String defaultTime = null;
	private String dialogTitle = null;

	public DialogTimePanel(JFrame owner, int columns, JTextField field, ImageIcon buttonIcon, String defaultTime,
			String dialogTitle) {
		super(owner, field, buttonIcon, dialogTitle);
		this.defaultTime = defaultTime;
		this.dialogTitle = dialogTitle;
		// Unlike the date picker, this one applies columns to the field.
		field.setColumns(columns);
	}

	@Override
	void ShowPicker() {
		// Start value: the field's time, otherwise defaultTime, otherwise 00:00.
		int[] time = ParseTime(field.getText());
		if (time == null) {
			time = ParseTime(defaultTime);
		}
		if (time == null) {
			time = new int[] { 0, 0 };
		}
		// SpinnerNumberModel rejects a start value outside min..max. ParseTime's range check keeps
		// hour in 0..23 and minute in 0..59.
		JSpinner spHour = new JSpinner(new SpinnerNumberModel(time[0], 0, 23, 1));
		JSpinner spMinute = new JSpinner(new SpinnerNumberModel(time[1], 0, 59, 1));
		// The "00" pattern shows 7 as "07".
		spHour.setEditor(new JSpinner.NumberEditor(spHour, "00"));
		spMinute.setEditor(new JSpinner.NumberEditor(spMinute, "00"));

		JDialog dialog = CreateDialog(dialogTitle);

		JButton btOk = new JButton("OK");
		btOk.addActionListener(e -> {
			// Zero-padded to match ParseTime. For example, 9 and 5 are written as "09:05".
			field.setText(String.format("%02d:%02d", (Integer) spHour.getValue(), (Integer) spMinute.getValue()));
			dialog.setVisible(false);
			dialog.dispose();
		});
		JButton btCancel = new JButton("Cancel");
		// Cancel leaves the field as it was.
		btCancel.addActionListener(e -> {
			dialog.setVisible(false);
			dialog.dispose();
		});

		JPanel panelTime = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
		panelTime.setOpaque(false);
		panelTime.add(spHour);
		panelTime.add(new JLabel(":"));
		panelTime.add(spMinute);
		JPanel panelButton = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
		panelButton.setOpaque(false);
		panelButton.add(btOk);
		panelButton.add(btCancel);

		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);
		panel.setBorder(new EmptyBorder(8, 15, 5, 15));
		panel.add(panelTime, BorderLayout.CENTER);
		panel.add(panelButton, BorderLayout.PAGE_END);
		// Enter presses OK.
		dialog.getRootPane().setDefaultButton(btOk);
		ShowDialog(dialog, panel);
	}

	/**
	 * "HH:mm" to {hour, minute}; null when the text is not a valid time.
	 */
	private int[] ParseTime(String text) {
		if (text == null) {
			return null;
		}
		// split drops trailing empty parts, so "12:" gives one part and is rejected, as is
		// "1:2:3". " 7 : 5 " gives {7, 5}.
		String[] parts = text.trim().split(":");
		if (parts.length != 2) {
			return null;
		}
		try {
			int hour = Integer.parseInt(parts[0].trim());
			int minute = Integer.parseInt(parts[1].trim());
			if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
				return null;
			}
			return new int[] { hour, minute };
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
