package server.gui.utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * A date field with a button beside it. The button opens a month calendar that starts on the
 * field's date (or today when the text does not parse with format); picking a day writes it back
 * into the field with format.
 * columns is not applied: the field is as wide as its date, so the callers' grid cell (120 px in
 * the date dialogs) sets the width and both dates fit in the dialog.
 */
@SuppressWarnings("serial")
public class DialogCalendarPanel extends PanelFieldPicker {

	private DateFormat format = null;
	private Locale locale = null;

	private JDialog dialog = null;
	private Calendar month = null;
	private JLabel labelMonth = null;
	private JPanel panelDays = null;

	public DialogCalendarPanel(JFrame owner, int columns, JTextField field, ImageIcon buttonIcon, DateFormat format,
			Locale locale) {
		super(owner, field, buttonIcon, "Select date");
		this.format = format;
		// A null locale means the JVM's default locale, for weekday names, month title and first
		// day of week.
		this.locale = locale != null ? locale : Locale.getDefault();
	}

	public void SetBg(Color bg) {
		setBackground(bg);
	}

	@Override
	void ShowPicker() {
		month = Calendar.getInstance(locale);
		try {
			// DateFormat.parse reads a leading date and ignores trailing text. Only text with no
			// leading date falls back to today.
			month.setTime(format.parse(field.getText().trim()));
		} catch (ParseException e) {
			month.setTime(new Date());
		}
		final int selectedDay = month.get(Calendar.DAY_OF_MONTH);
		final int selectedMonth = month.get(Calendar.MONTH);
		final int selectedYear = month.get(Calendar.YEAR);
		// The day picked earlier is kept above. The calendar is then moved to day 1, so
		// DAY_OF_WEEK gives the weekday the month starts on. Moving a month forward or back then
		// never clamps, as it would from day 31.
		month.set(Calendar.DAY_OF_MONTH, 1);

		dialog = CreateDialog("Select date");

		JButton btPrev = new JButton("<");
		JButton btNext = new JButton(">");
		// Both arrows change the shared month in place, and FillDays redraws from it.
		btPrev.addActionListener(e -> {
			month.add(Calendar.MONTH, -1);
			FillDays(selectedDay, selectedMonth, selectedYear);
		});
		btNext.addActionListener(e -> {
			month.add(Calendar.MONTH, 1);
			FillDays(selectedDay, selectedMonth, selectedYear);
		});
		labelMonth = new JLabel("", SwingConstants.CENTER);
		JPanel panelTop = new JPanel(new BorderLayout());
		panelTop.setOpaque(false);
		panelTop.add(btPrev, BorderLayout.LINE_START);
		panelTop.add(labelMonth, BorderLayout.CENTER);
		panelTop.add(btNext, BorderLayout.LINE_END);

		// One row of weekday names plus six weeks. Six weeks cover the worst case, for example 6
		// blanks + 31 days = 37 cells out of 42.
		panelDays = new JPanel(new GridLayout(7, 7, 2, 2));
		panelDays.setOpaque(false);
		FillDays(selectedDay, selectedMonth, selectedYear);

		JPanel panel = new JPanel(new BorderLayout(0, 5));
		panel.setBackground(Color.WHITE);
		panel.setBorder(new EmptyBorder(8, 8, 8, 8));
		panel.add(panelTop, BorderLayout.PAGE_START);
		panel.add(panelDays, BorderLayout.CENTER);
		ShowDialog(dialog, panel);
	}

	/**
	 * Rebuilds the grid for the shown month: a row of weekday names, then the days, starting on
	 * the locale's first day of the week. The day that was in the field is marked.
	 */
	private void FillDays(int selectedDay, int selectedMonth, int selectedYear) {
		labelMonth.setText(new SimpleDateFormat("MMMM yyyy", locale).format(month.getTime()));
		panelDays.removeAll();
		String[] weekdays = new DateFormatSymbols(locale).getShortWeekdays();
		int first = month.getFirstDayOfWeek();
		for (int i = 0; i < 7; i++) {
			// getShortWeekdays is indexed 1..7, with entry 0 empty. With first = MONDAY (2): i=0
			// gives index 2 (Monday) and i=6 gives 7%7+1 = 1 (Sunday).
			panelDays.add(new JLabel(weekdays[(first - 1 + i) % 7 + 1], SwingConstants.CENTER));
		}
		// Empty cells before day 1. For example, a month starting on a Wednesday (4) with a Monday
		// start (2) gives (4-2+7)%7 = 2 blanks.
		int blank = (month.get(Calendar.DAY_OF_WEEK) - first + 7) % 7;
		int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Always 42 cells, filled with blank labels, so the grid keeps the same size from month to
		// month.
		for (int i = 0; i < 42; i++) {
			int day = i - blank + 1;
			if (day < 1 || day > days) {
				panelDays.add(new JLabel(""));
				continue;
			}
			JButton btDay = new JButton(Integer.toString(day));
			btDay.setMargin(new Insets(1, 1, 1, 1));
			btDay.setFocusPainted(false);
			// Only the field's own day is marked, and only when its month and year are shown.
			if (day == selectedDay && month.get(Calendar.MONTH) == selectedMonth
					&& month.get(Calendar.YEAR) == selectedYear) {
				btDay.setForeground(Color.RED);
			}
			final int pick = day;
			btDay.addActionListener(e -> {
				// A clone, so that the pick does not move the shown month.
				Calendar picked = (Calendar) month.clone();
				picked.set(Calendar.DAY_OF_MONTH, pick);
				field.setText(format.format(picked.getTime()));
				dialog.setVisible(false);
				dialog.dispose();
			});
			panelDays.add(btDay);
		}
		panelDays.revalidate();
		panelDays.repaint();
	}
}
