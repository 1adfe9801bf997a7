/*
 * Declares a class whose single method takes a device info string.
 */
package server.taff;

public class TAFFAccessAuthorityInfo {
	
	public void SetTAFFAccessAuthorityInfo(String strDeviceInfo) {
	}

}
