/*
 * Stand-in for the outside socket library (golfz.mj.server.socketmanager), which no registry serves.
 * Told by ServerSocketManager when a terminal connects (event type 1) or disconnects (type 2).
 */
package golfz.mj.server.socketmanager;

public interface ServerSocketConnectionListener {
	void serverSocketManagerEvent(ServerSocketConnectionEvent event);
}
