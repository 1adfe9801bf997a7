/*
 * Stand-in for the outside socket library (golfz.mj.server.socketmanager), which no registry serves.
 * The outcome of one command sent to a terminal. Type 1: the reply; type 2: no reply in time (empty
 * data); type 3: the terminal is busy (data = the code it is busy with). The data getters never
 * return null.
 */
package golfz.mj.server.socketmanager;

import java.util.EventObject;

import golfz.mj.server.mu65.MU65Protocol;

public class CommandResponseEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	private final String clientIdentifier;
	private final String commandCode;
	private final int eventType;
	private final byte[] data;

	public CommandResponseEvent(Object source, String clientIdentifier, String commandCode, int eventType, byte[] data) {
		super(source);
		this.clientIdentifier = clientIdentifier;
		this.commandCode = commandCode;
		this.eventType = eventType;
		this.data = data == null ? new byte[0] : data;
	}

	public String getClientIdentifier() {
		return clientIdentifier;
	}

	public String getCommandCode() {
		return commandCode;
	}

	public int getEventType() {
		return eventType;
	}

	public String getMessageData() {
		return MU65Protocol.toText(data);
	}

	public byte[] getMessageDataAsByteArray() {
		return data;
	}
}
