/*
 * Stand-in for the outside Swing UI library (package utility.*), which no Maven registry serves.
 * ComponentTitledBorder: an etched frame whose title is a live component (a JLabel or a JCheckBox)
 * painted on the top edge. A click on a button title toggles it as a real click would, and the
 * frame repaints when the title changes (selected, enabled, text).
 */
package utility.borderUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.border.Border;

public class ComponentTitledBorder implements Border {
	private final JComponent titleComp;
	private final JComponent container;
	private final int gap;
	private final Border frame = BorderFactory.createEtchedBorder();
	// The title is painted through a pane of its own, so it is never added to the bordered panel.
	private final CellRendererPane rendererPane = new CellRendererPane();
	// Components this border has been painted on; each gets the click handler once.
	private final List<Component> owners = new ArrayList<Component>();
	private final MouseAdapter clickHandler = new MouseAdapter() {
		@Override
		public void mouseClicked(MouseEvent e) {
			if (titleComp instanceof AbstractButton && titleComp.isEnabled()
					&& getTitleBounds().contains(e.getPoint())) {
				((AbstractButton) titleComp).doClick(0);
			}
		}
	};

	/**
	 * @param titleComp the title, painted at the top left
	 * @param container the panel to repaint when the title changes (the bordered panel or its parent)
	 * @param font title font
	 * @param bg title background, which hides the frame line behind the title
	 * @param gap distance of the title from the left edge
	 */
	public ComponentTitledBorder(JComponent titleComp, JComponent container, Font font, Color bg, int gap) {
		this.titleComp = titleComp;
		this.container = container;
		this.gap = gap;
		titleComp.setFont(font);
		titleComp.setBackground(bg);
		titleComp.setOpaque(true);
		titleComp.addPropertyChangeListener(e -> {
			String name = e.getPropertyName();
			if ("enabled".equals(name) || "text".equals(name) || "foreground".equals(name) || "font".equals(name)) {
				repaintOwners();
			}
		});
		if (titleComp instanceof AbstractButton) {
			((AbstractButton) titleComp).addItemListener(e -> repaintOwners());
		}
	}

	private void repaintOwners() {
		container.repaint();
		for (Component c : owners) {
			c.repaint();
		}
	}

	private Rectangle getTitleBounds() {
		Dimension d = titleComp.getPreferredSize();
		return new Rectangle(gap, 0, d.width, d.height);
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		if (!owners.contains(c)) {
			owners.add(c);
			c.addMouseListener(clickHandler);
		}
		Rectangle title = getTitleBounds();
		Insets frameInsets = frame.getBorderInsets(c);
		// The frame line runs through the middle of the title.
		int lineY = Math.max(0, (title.height - frameInsets.top) / 2);
		frame.paintBorder(c, g, x, y + lineY, width, height - lineY);
		rendererPane.paintComponent(g, titleComp, c instanceof Container ? (Container) c : null,
				x + title.x, y + title.y, title.width, title.height, true);
	}

	@Override
	public Insets getBorderInsets(Component c) {
		Insets insets = frame.getBorderInsets(c);
		insets.top = Math.max(insets.top, titleComp.getPreferredSize().height);
		return insets;
	}

	@Override
	public boolean isBorderOpaque() {
		return false;
	}
}
