/*
 * Stand-in for the outside socket library (golfz.mj.server.socketmanager), which no registry serves.
 * The outcome of one command sent to a terminal. Type 1: the reply; type 2: no reply in time (empty
 * data); type 3: the terminal is busy (data = the code it is busy with). The data getters never
 * return null.
 */
package golfz.mj.server.socketmanager;

public class CommandResponseEvent extends IncomingCommandEvent {
	private static final long serialVersionUID = 1L;

	private final int eventType;

	public CommandResponseEvent(Object source, String clientIdentifier, String commandCode, int eventType, byte[] data) {
		super(source, clientIdentifier, commandCode, data);
		this.eventType = eventType;
	}

	public int getEventType() {
		return eventType;
	}

	public byte[] getMessageDataAsByteArray() {
		return data;
	}
}
