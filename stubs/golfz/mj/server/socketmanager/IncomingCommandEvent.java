/*
 * Stand-in for the outside socket library (golfz.mj.server.socketmanager), which no registry serves.
 * One command frame a terminal sent on its own: its code, its data as TIS-620 text, and the terminal.
 */
package golfz.mj.server.socketmanager;

import java.util.EventObject;

import golfz.mj.server.mu65.MU65Protocol;

public class IncomingCommandEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	private final String clientIdentifier;
	private final String commandCode;
	final byte[] data; // also read by CommandResponseEvent

	public IncomingCommandEvent(Object source, String clientIdentifier, String commandCode, byte[] data) {
		super(source);
		this.clientIdentifier = clientIdentifier;
		this.commandCode = commandCode;
		this.data = data == null ? new byte[0] : data;
	}

	public String getClientIdentifier() {
		return clientIdentifier;
	}

	public String getCommandCode() {
		return commandCode;
	}

	public String getMessageData() {
		return MU65Protocol.toText(data);
	}
}
