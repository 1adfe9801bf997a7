/*
 * Stand-in for the outside Swing UI library (package utility.*), which no Maven registry serves.
 * JTextFieldLimit: a text document that caps the length of its text and, for type 1, lets only
 * the digits 0-9 in. Whatever is typed, pasted or set with setText goes through insertString:
 * refused characters are left out and the rest is cut at the remaining room, so a value is
 * shortened rather than lost as a whole.
 */
package utility.plain;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

@SuppressWarnings("serial")
public class JTextFieldLimit extends PlainDocument {
	/** Input type that allows the digits 0-9 only. */
	private static final int TYPE_DIGIT = 1;
	/** Maximum length; a negative value means no limit. */
	private final int limit;
	private final boolean digitsOnly;

	/** At most limit characters; type 1 allows digits only, any other type any character. */
	public JTextFieldLimit(int limit, int type) {
		this.limit = limit;
		this.digitsOnly = (type == TYPE_DIGIT);
	}

	/**
	 * At most limit characters of any kind. The callers do not show what the flag selects (a space
	 * and letters must both pass), so only the length is enforced.
	 */
	public JTextFieldLimit(int limit, boolean flag) {
		this(limit, 0);
	}

	/** At most limit characters of any kind; as above, the flags do not narrow the characters. */
	public JTextFieldLimit(int limit, boolean flag1, boolean flag2) {
		this(limit, 0);
	}

	/** A document for a path field: any text, no length limit. */
	public JTextFieldLimit(JTextField field, boolean flag1, boolean flag2) {
		this(-1, 0);
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (str == null) {
			return;
		}
		StringBuilder accepted = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = convert(str.charAt(i));
			if (accepts(c)) {
				accepted.append(c);
			}
		}
		if (limit >= 0) {
			int room = limit - getLength();
			if (room <= 0) {
				return;
			}
			if (accepted.length() > room) {
				accepted.setLength(room);
			}
		}
		if (accepted.length() > 0) {
			super.insertString(offs, accepted.toString(), a);
		}
	}

	/** The character as it goes in (a subclass may change it). */
	protected char convert(char c) {
		return c;
	}

	/** Whether the (converted) character may go in. */
	protected boolean accepts(char c) {
		return !digitsOnly || (c >= '0' && c <= '9');
	}
}
