/*
 * Stand-in for the outside Swing UI library (package utility.*), which no Maven registry serves.
 * CustomFocusManager: the application-wide focus manager. Tab (without modifiers) pressed in a
 * component that was given a next-focus target (MyTextField.setNextFocus,
 * MyComboboxCustom.setNextFocus) moves focus to that target, if it can take focus; every other key
 * and component behaves as with the default keyboard focus manager.
 */
package utility.focus;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.FocusManager;
import javax.swing.JComponent;

public class CustomFocusManager extends FocusManager {
	/** Client property written by MyTextField and MyComboboxCustom. */
	public static final String NEXT_FOCUS = "nextFocus";
	// The Tab key-typed event that follows a handled Tab press is swallowed too.
	private boolean consumeTypedTab = false;

	@Override
	public void processKeyEvent(Component focusedComponent, KeyEvent e) {
		if (e.getID() == KeyEvent.KEY_TYPED && e.getKeyChar() == '\t' && consumeTypedTab) {
			consumeTypedTab = false;
			e.consume();
			return;
		}
		if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_TAB && e.getModifiersEx() == 0
				&& focusedComponent instanceof JComponent) {
			Object next = ((JComponent) focusedComponent).getClientProperty(NEXT_FOCUS);
			if (next instanceof Component) {
				Component target = (Component) next;
				if (target.isShowing() && target.isEnabled() && target.isFocusable()) {
					e.consume();
					consumeTypedTab = true;
					target.requestFocusInWindow();
					return;
				}
			}
		}
		super.processKeyEvent(focusedComponent, e);
	}
}
