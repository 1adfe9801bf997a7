/*
 * Stand-in for the Hanvon face-terminal SDK (nida.vf1000), which no registry serves.
 * What DeviceHostControl tells its caller; every operation ends with one notyfyEndofProcess.
 */
package nida.vf1000.listerner;

import java.net.Socket;

import nida.vf1000.infor.ProcessInfo;

public interface DeviceProcessListerner {
	void notifyConnectedDevice(Socket deviceSocket, String ipAddress);

	void notifyDisConnectDevice(String ipAddress);

	void notyfyEndofProcess(ProcessInfo processInfo);
}
