/*
 * Stand-in for the outside Swing UI library (package utility.*), which no Maven registry serves.
 * MySplitPane: a borderless split pane whose divider is a flat bar in the given colour, built with
 * its orientation, resize weight, divider size, two sides and a one-touch-expandable flag.
 */
package utility.splitPaneUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

@SuppressWarnings("serial")
public class MySplitPane extends JSplitPane {
	private Color dividerColor = null;

	/**
	 * @param orientation JSplitPane.HORIZONTAL_SPLIT or VERTICAL_SPLIT
	 * @param resizeWeight share of extra space given to the left (top) side
	 * @param dividerSize divider thickness in pixels
	 * @param oneTouchExpandable whether the divider shows the collapse arrows
	 * @param dividerColor colour of the divider bar
	 */
	public MySplitPane(int orientation, double resizeWeight, int dividerSize, Component left, Component right,
			boolean oneTouchExpandable, Color dividerColor) {
		super(orientation, left, right);
		this.dividerColor = dividerColor;
		updateUI();
		setResizeWeight(resizeWeight);
		setDividerSize(dividerSize);
		setOneTouchExpandable(oneTouchExpandable);
		setBorder(null);
	}

	/** Keeps the flat coloured divider when the look and feel is reinstalled. */
	@Override
	public void updateUI() {
		if (dividerColor == null) {
			super.updateUI();
			return;
		}
		final Color color = dividerColor;
		setUI(new BasicSplitPaneUI() {
			@Override
			public BasicSplitPaneDivider createDefaultDivider() {
				return new BasicSplitPaneDivider(this) {
					@Override
					public void paint(Graphics g) {
						g.setColor(color);
						g.fillRect(0, 0, getWidth(), getHeight());
						// The one-touch arrows, if any, are children of the divider.
						paintComponents(g);
					}
				};
			}
		});
		revalidate();
	}
}
