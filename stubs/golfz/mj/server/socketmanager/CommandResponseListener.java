/*
 * Stand-in for the outside socket library (golfz.mj.server.socketmanager), which no registry serves.
 * Told the outcome of one ServerSocketManager.sendCommand: the reply (type 1), the time-out (type 2)
 * or that the terminal is busy (type 3).
 */
package golfz.mj.server.socketmanager;

public interface CommandResponseListener {
	void CommandResponseEvent(CommandResponseEvent event);
}
