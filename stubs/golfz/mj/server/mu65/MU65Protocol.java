/*
 * Stand-in for the outside MU65 protocol library (golfz.mj.server.mu65), which no registry serves.
 * It builds and reads the frames that ServerSocketManager and the TAFF terminals exchange. The
 * program calls getCommandMessage, getCommandMessageAsByteArray and getResponseMessage; the other
 * members serve the socket stand-in (ServerSocketManager) and the terminal stand-in (taffsim).
 *
 * Frame (the same in both directions and on both ports):
 *
 *   type 1 byte | cmd 2 bytes | len 8 bytes | data (len bytes)
 *
 *   type : 'C' command/request, 'R' reply to a command, 'B' busy (data = the code the device is busy with)
 *   cmd  : the two-character command code, e.g. "06", "44", "83", "A1"
 *   len  : the number of data bytes, 8 decimal digits with leading zeros
 *   data : raw bytes; text is TIS-620, one byte per character
 *
 * The header is ASCII, so a frame survives a String <-> bytes round trip in TIS-620. The data is
 * length-counted because the employee and template payloads are binary. TCP already orders and
 * checks the bytes, so there is no start/end marker and no checksum.
 *
 * Frames the manager itself answers (never passed to the listeners):
 *   'C' "00" "<taffId>,<productCode>,<serialNo>"  hello, sent by the terminal first on each port;
 *                                               answered 'R' "00" "1"
 *   'C' "FG" "<root>|<path>"                   the terminal fetches a file; answered 'R' "FG" with
 *                                               the file bytes, or "?" when there is none
 *   'C' "FP" "<root>|<path>|" + file bytes     the terminal stores a file; answered 'R' "FP" "1", or "?"
 *   root: CONFIG and PICTURE are <PATH_CONFIG>\<client>\ and <PATH_PICTURE>\<client>\, EMPPIC, VIDEO,
 *         SLIDE and SOUND are the other keys of [PATH_FOR_SERVER_SOCKET_MANAGER] in the INI file.
 */
package golfz.mj.server.mu65;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public final class MU65Protocol {
	public static final String CHARSET = "TIS-620";
	public static final char TYPE_COMMAND = 'C';
	public static final char TYPE_RESPONSE = 'R';
	public static final char TYPE_BUSY = 'B';
	private static final int HEADER_LENGTH = 11;

	private static final Charset CS = Charset.forName(CHARSET);

	private MU65Protocol() {
	}

	public static String getCommandMessage(String cmd, String data) {
		return toText(getMessageAsByteArray(TYPE_COMMAND, cmd, toBytes(data)));
	}

	public static byte[] getCommandMessageAsByteArray(String cmd, byte[] data) {
		return getMessageAsByteArray(TYPE_COMMAND, cmd, data);
	}

	public static String getResponseMessage(String cmd, String data) {
		return toText(getMessageAsByteArray(TYPE_RESPONSE, cmd, toBytes(data)));
	}

	public static byte[] getMessageAsByteArray(char type, String cmd, byte[] data) {
		if (data == null) {
			data = new byte[0];
		}
		String code = ((cmd == null ? "" : cmd) + "  ").substring(0, 2);
		String len = String.format("%08d", data.length);
		byte[] head = (type + code + len).getBytes(CS);
		byte[] frame = new byte[head.length + data.length];
		System.arraycopy(head, 0, frame, 0, head.length);
		System.arraycopy(data, 0, frame, head.length, data.length);
		return frame;
	}

	/** The command code of a built frame, or "" when the frame is too short. */
	public static String getCommandCode(byte[] frame) {
		if (frame == null || frame.length < HEADER_LENGTH) {
			return "";
		}
		return new String(frame, 1, 2, CS);
	}

	/**
	 * Reads one frame. Returns null when the stream ends before a frame starts, and throws an
	 * IOException when it ends inside one or the header is not a header.
	 */
	public static Frame readFrame(InputStream in) throws IOException {
		DataInputStream din = new DataInputStream(in);
		byte[] head = new byte[HEADER_LENGTH];
		int first = din.read();
		if (first < 0) {
			return null;
		}
		head[0] = (byte) first;
		din.readFully(head, 1, HEADER_LENGTH - 1);
		String text = new String(head, CS);
		int len;
		try {
			len = Integer.parseInt(text.substring(3));
		} catch (NumberFormatException e) {
			throw new IOException("Bad frame header: " + text);
		}
		if (len < 0) {
			throw new IOException("Bad frame header: " + text);
		}
		byte[] data = new byte[len];
		try {
			din.readFully(data);
		} catch (EOFException e) {
			throw new IOException("Frame cut short: " + text);
		}
		return new Frame(text.charAt(0), text.substring(1, 3), data);
	}

	public static byte[] toBytes(String text) {
		return text == null ? new byte[0] : text.getBytes(CS);
	}

	public static String toText(byte[] data) {
		return data == null ? "" : new String(data, CS);
	}

	/** One frame as read from the wire. */
	public static final class Frame {
		private final char type;
		private final String cmd;
		private final byte[] data;

		private Frame(char type, String cmd, byte[] data) {
			this.type = type;
			this.cmd = cmd;
			this.data = data;
		}

		public char getType() {
			return type;
		}

		public String getCommandCode() {
			return cmd;
		}

		public byte[] getData() {
			return data;
		}

		public String getDataText() {
			return toText(data);
		}
	}
}
