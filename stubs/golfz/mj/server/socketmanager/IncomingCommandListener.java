/*
 * Stand-in for the outside socket library (golfz.mj.server.socketmanager), which no registry serves.
 * Told by ServerSocketManager of every command a terminal sends on its own (status 06, transactions
 * 83/84), on that terminal's reader thread.
 */
package golfz.mj.server.socketmanager;

public interface IncomingCommandListener {
	void IncomingCommandEvent(IncomingCommandEvent event);
}
