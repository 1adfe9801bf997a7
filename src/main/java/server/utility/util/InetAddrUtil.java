package server.utility.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the local IPv4 addresses for the server address setting.
 */
public class InetAddrUtil {

	/**
	 * The local IPv4 addresses joined with ",": those of interfaces that are up and not loopback
	 * first (the first one is the default server address), then the loopback ones. "" when none.
	 */
	public static String listIpAddress() {
		return String.join(",", localAddresses());
	}

	/**
	 * The same addresses as an array for the server address combo box, with current first; current
	 * is added when it is not a local address (e.g. a saved address of another network card).
	 */
	public static String[] listIpAddress(String current) {
		ArrayList<String> result = localAddresses();
		if (!StringUtil.isEmpty(current)) {
			// The address is removed before it is added at the front, so current never appears
			// twice.
			result.remove(current.trim());
			result.add(0, current.trim());
		}
		return result.toArray(new String[0]);
	}

	private static ArrayList<String> localAddresses() {
		ArrayList<String> result = new ArrayList<String>();
		ArrayList<String> loopback = new ArrayList<String>();
		// A SocketException ends the listing, and the addresses gathered before it are still
		// returned.
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!ni.isUp()) {
					continue;
				}
				for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
					// IPv6 addresses are skipped.
					if (addr instanceof Inet4Address) {
						if (addr.isLoopbackAddress()) {
							loopback.add(addr.getHostAddress());
						} else {
							result.add(addr.getHostAddress());
						}
					}
				}
			}
		} catch (SocketException e) {
		}
		// Loopback addresses go last, so the first entry is a network address whenever an
		// interface with one is up.
		result.addAll(loopback);
		return result;
	}
}
