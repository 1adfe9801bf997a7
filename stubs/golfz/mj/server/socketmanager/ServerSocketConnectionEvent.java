/*
 * Stand-in for the outside socket library (golfz.mj.server.socketmanager), which no registry serves.
 * A terminal connected (type 1) or disconnected (type 2); the source is the ServerSocketManager.
 */
package golfz.mj.server.socketmanager;

import java.util.EventObject;

public class ServerSocketConnectionEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	private final String clientIdentifier;
	private final int eventType;

	public ServerSocketConnectionEvent(Object source, String clientIdentifier, int eventType) {
		super(source);
		this.clientIdentifier = clientIdentifier;
		this.eventType = eventType;
	}

	public String getClientIdentifier() {
		return clientIdentifier;
	}

	public int getEventType() {
		return eventType;
	}
}
