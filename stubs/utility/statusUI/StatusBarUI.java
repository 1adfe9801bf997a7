/*
 * Stand-in for the outside Swing UI library (package utility.*), which no Maven registry serves.
 * StatusBarUI: the bottom status bar. Left: the main message (setTextTotal). Middle: a hover hint,
 * the name of a registered component while the mouse is over it (components with no or an empty
 * name show nothing). Right: a state icon loaded from a classpath path (ChangeIcon).
 */
package utility.statusUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class StatusBarUI extends JPanel {
	private final JLabel lbTotal;
	private final JLabel lbHint;
	private final JLabel lbIcon;
	private final MouseListener hoverListener = new MouseAdapter() {
		@Override
		public void mouseEntered(MouseEvent e) {
			String name = e.getComponent().getName();
			if (name != null && !name.isEmpty()) {
				lbHint.setText(name);
			}
		}

		@Override
		public void mouseExited(MouseEvent e) {
			lbHint.setText("");
		}
	};

	/**
	 * @param iconPath classpath path of the first state icon, or null for none
	 * @param initialText first main message
	 * @param font font of all texts
	 */
	public StatusBarUI(String iconPath, String initialText, Font font) {
		super(new BorderLayout(12, 0));
		setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(160, 160, 160)),
				BorderFactory.createEmptyBorder(2, 6, 2, 6)));
		lbTotal = new JLabel(initialText);
		lbHint = new JLabel("");
		lbIcon = new JLabel();
		lbHint.setHorizontalAlignment(SwingConstants.LEFT);
		if (font != null) {
			setFont(font);
			lbTotal.setFont(font);
			lbHint.setFont(font);
			lbIcon.setFont(font);
		}
		add(lbTotal, BorderLayout.WEST);
		add(lbHint, BorderLayout.CENTER);
		add(lbIcon, BorderLayout.EAST);
		if (iconPath != null) {
			ChangeIcon(iconPath, null);
		}
	}

	/** Keeps one text line of height even while all texts are empty. */
	@Override
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		Insets in = getInsets();
		int line = getFontMetrics(lbTotal.getFont()).getHeight() + in.top + in.bottom;
		d.height = Math.max(d.height, line);
		return d;
	}

	/** Shows the main message, e.g. "Employee : 12 Record". */
	public void setTextTotal(String msg) {
		lbTotal.setText(msg);
	}

	/** Shows the image at imagePath (classpath) with the tooltip. */
	public void ChangeIcon(String imagePath, String tooltip) {
		lbIcon.setIcon(new ImageIcon(getClass().getResource(imagePath)));
		lbIcon.setToolTipText(tooltip);
	}

	/** Shows each component's name in the bar while the mouse is over it; registering again adds nothing. */
	public void registerMouseListener(Component[] comps) {
		for (Component c : comps) {
			boolean present = false;
			for (MouseListener l : c.getMouseListeners()) {
				if (l == hoverListener) {
					present = true;
					break;
				}
			}
			if (!present) {
				c.addMouseListener(hoverListener);
			}
		}
	}

	/** Clears the hover hint. */
	public void ClearText() {
		lbHint.setText("");
	}
}
