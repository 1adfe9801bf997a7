package server.utility.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Factories for the styled menus, toolbars and buttons of the screens. Every factory that takes a
 * parent (menu bar, menu, toolbar, button group) adds the new component to it, because the callers
 * never do. A null or empty optional argument (mnemonic, accelerator, tooltip, icon, action
 * command, colour, font, border) leaves the Swing default in place.
 */
public class Accessory {

	public JMenuBar createMenuBar(Color bg) {
		JMenuBar menuBar = new JMenuBar();
		if (bg != null) {
			menuBar.setBackground(bg);
			// The background is painted only when the bar is opaque.
			menuBar.setOpaque(true);
		}
		return menuBar;
	}

	/**
	 * A top-level menu, added to the menu bar.
	 */
	public JMenu createMenu(JMenuBar parent, String text, String mnemonic, Font font) {
		return addMenu(parent, text, mnemonic, font, null);
	}

	/**
	 * A submenu, added to its parent menu.
	 */
	public JMenu createMenu(JMenu parent, String text, String mnemonic, Font font) {
		// Same as the top-level form but without an icon.
		return createMenu(parent, text, mnemonic, font, null);
	}

	public JMenu createMenu(JMenu parent, String text, String mnemonic, Font font, ImageIcon icon) {
		return addMenu(parent, text, mnemonic, font, icon);
	}

	public JMenuItem createMenuItem(JMenu parent, String text, KeyStroke accelerator, String toolTip,
			ActionListener action, boolean enabled, Color bg, Font font) {
		return createMenuItem(parent, text, accelerator, toolTip, action, enabled, bg, font, null);
	}

	/**
	 * A menu item added to its parent. The actions given are AbstractActions whose NAME is an
	 * internal tag, so the action is only registered as a listener and the item keeps text as its
	 * label.
	 */
	public JMenuItem createMenuItem(JMenu parent, String text, KeyStroke accelerator, String toolTip,
			ActionListener action, boolean enabled, Color bg, Font font, ImageIcon icon) {
		JMenuItem item = new JMenuItem(text);
		if (icon != null) {
			item.setIcon(icon);
		}
		if (accelerator != null) {
			item.setAccelerator(accelerator);
		}
		setToolTip(item, toolTip);
		if (action != null) {
			item.addActionListener(action);
		}
		// Always applied, so enabled defaults nothing.
		item.setEnabled(enabled);
		if (bg != null) {
			item.setBackground(bg);
			// Opaque is needed, or the item's background is not painted.
			item.setOpaque(true);
		}
		if (font != null) {
			item.setFont(font);
		}
		parent.add(item);
		return item;
	}

	public JToolBar createToolBar(String name, boolean floatable) {
		JToolBar toolBar = new JToolBar(name);
		toolBar.setFloatable(floatable);
		// Rollover makes the borders appear only on hover.
		toolBar.setRollover(true);
		return toolBar;
	}

	/**
	 * A toggle button with its icon above its text, added both to the toolbar and to the group so
	 * that only one view button is lit at a time.
	 */
	public JToggleButton createButtonToolBar(JToolBar bar, String text, String mnemonic, ActionListener action,
			String toolTip, boolean enabled, ImageIcon icon, String actionCommand, ButtonGroup group, Font font,
			Color bg) {
		JToggleButton button = new JToggleButton(text, icon);
		setButton(button, mnemonic, action, actionCommand, toolTip, enabled, font, bg, null);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setFocusPainted(false);
		if (group != null) {
			// The group keeps at most one button selected.
			group.add(button);
		}
		bar.add(button);
		return button;
	}

	/**
	 * A toggle button for a side menu, added to the group. Its background is bg while it is not
	 * selected and selectedBg while it is.
	 */
	public JToggleButton createButtonToggle(String text, String mnemonic, ActionListener action, String toolTip,
			boolean enabled, ImageIcon icon, String actionCommand, ButtonGroup group, Font font, final Color bg,
			final Color selectedBg) {
		final JToggleButton button = new JToggleButton(text, icon);
		setButton(button, mnemonic, action, actionCommand, toolTip, enabled, font, bg, null);
		button.setFocusPainted(false);
		// Without selectedBg, the look and feel's own selected colour is used.
		if (selectedBg != null) {
			// The look and feel paints its own colour for a selected toggle, so the content area
			// is left to the opaque background, which follows the selection.
			button.setContentAreaFilled(false);
			button.setOpaque(true);
			button.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Runs on both select and deselect. A null bg clears the colour, so the button
					// takes its parent's background.
					button.setBackground(button.isSelected() ? selectedBg : bg);
				}
			});
		}
		if (group != null) {
			group.add(button);
		}
		// Not added to any container; the caller places it.
		return button;
	}

	/**
	 * A push button. The listeners switch on getActionCommand, and the status bar shows the name
	 * on hover, so both are always set when given. The text may be HTML.
	 */
	public JButton createButton(String text, String mnemonic, ActionListener listener, String actionCommand,
			String toolTip, boolean enabled, ImageIcon icon, ImageIcon rolloverIcon, String name, Font font,
			Color bg, Color fg, Border border) {
		// Not added to any container; the caller places it. icon may be null.
		JButton button = new JButton(text, icon);
		setButton(button, mnemonic, listener, actionCommand, toolTip, enabled, font, bg, fg);
		if (rolloverIcon != null) {
			button.setRolloverIcon(rolloverIcon);
		}
		if (name != null) {
			button.setName(name);
		}
		if (border != null) {
			button.setBorder(border);
		}
		button.setFocusPainted(false);
		return button;
	}

	/**
	 * Typed JComponent so both bars and menus fit. add still dispatches to JMenu's own add, which
	 * puts the menu in its popup.
	 */
	private JMenu addMenu(JComponent parent, String text, String mnemonic, Font font, ImageIcon icon) {
		JMenu menu = new JMenu(text);
		if (icon != null) {
			menu.setIcon(icon);
		}
		setMnemonic(menu, mnemonic);
		if (font != null) {
			menu.setFont(font);
		}
		parent.add(menu);
		return menu;
	}

	private void setButton(AbstractButton button, String mnemonic, ActionListener listener, String actionCommand,
			String toolTip, boolean enabled, Font font, Color bg, Color fg) {
		setMnemonic(button, mnemonic);
		if (listener != null) {
			button.addActionListener(listener);
		}
		// With no command set, getActionCommand returns the button text.
		if (actionCommand != null && actionCommand.length() > 0) {
			button.setActionCommand(actionCommand);
		}
		setToolTip(button, toolTip);
		button.setEnabled(enabled);
		if (font != null) {
			button.setFont(font);
		}
		if (bg != null) {
			button.setBackground(bg);
		}
		if (fg != null) {
			button.setForeground(fg);
		}
	}

	private void setMnemonic(AbstractButton button, String mnemonic) {
		if (mnemonic != null && mnemonic.length() > 0) {
			// Only the first character counts, upper-cased so that "f" maps to VK_F. Non-Latin
			// letters get extended key codes.
			button.setMnemonic(KeyEvent.getExtendedKeyCodeForChar(Character.toUpperCase(mnemonic.charAt(0))));
		}
	}

	private void setToolTip(AbstractButton button, String toolTip) {
		// An empty tooltip is treated as none.
		if (toolTip != null && toolTip.length() > 0) {
			button.setToolTipText(toolTip);
		}
	}
}
