/*
 * Stand-in for the outside Swing UI library (package utility.*), which no Maven registry serves.
 * JTextFieldLimitReserve: a text document that caps the length of its text and keeps it to a
 * strict character class: letters A-Z and digits, or, for type 1, the hexadecimal digits 0-9 and
 * A-F. With the upper-case flag lower-case letters are turned into upper case first (otherwise
 * they are accepted as they are); the optional last flag also allows spaces. Refused characters
 * are left out and the rest is cut at the remaining room, for setText as for typing.
 */
package utility.plain;

@SuppressWarnings("serial")
public class JTextFieldLimitReserve extends JTextFieldLimit {
	/** Input type that allows hexadecimal digits only. */
	private static final int TYPE_HEX = 1;
	private final boolean hexOnly;
	private final boolean upperCase;
	private final boolean allowSpace;

	/** At most limit letters or digits (location ID, work code). */
	public JTextFieldLimitReserve(int limit, boolean upperCase) {
		this(limit, 0, upperCase, false);
	}

	/** At most limit characters of the given type (1 = hexadecimal, otherwise letters or digits). */
	public JTextFieldLimitReserve(int limit, int type, boolean upperCase) {
		this(limit, type, upperCase, false);
	}

	/** As above; allowSpace also lets spaces in (serial card). */
	public JTextFieldLimitReserve(int limit, int type, boolean upperCase, boolean allowSpace) {
		super(limit, 0);
		this.hexOnly = (type == TYPE_HEX);
		this.upperCase = upperCase;
		this.allowSpace = allowSpace;
	}

	@Override
	protected boolean accepts(char c) {
		if (c >= '0' && c <= '9') {
			return true;
		}
		if (c == ' ') {
			return allowSpace;
		}
		if (hexOnly) {
			return (c >= 'A' && c <= 'F') || (!upperCase && c >= 'a' && c <= 'f');
		}
		return (c >= 'A' && c <= 'Z') || (!upperCase && c >= 'a' && c <= 'z');
	}

	@Override
	protected char convert(char c) {
		return (upperCase && c >= 'a' && c <= 'z') ? (char) (c - 'a' + 'A') : c;
	}
}
