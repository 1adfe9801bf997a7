/*
 * Stand-in for the outside socket library (golfz.mj.server.socketmanager), which no registry serves.
 * A TCP server for TAFF terminals, framed with MU65Protocol (the format is written at the top of
 * that class):
 * - the constructor binds the port at once; start() runs the accept loop, which outlives
 *   closeServerSocket() so that openServerSocket() can open the same manager again;
 * - one reader thread per terminal; writes to one terminal are serialized;
 * - a terminal is known by its IP address in local mode (1), by the TAFF ID of its hello in cloud
 *   mode (2); the connection listener hears type 1 when it is known and type 2 when it goes;
 * - a command the terminal sends on its own goes to the incoming-command listener;
 * - sendCommand keeps one command pending per terminal and tells its listener the reply (1), the
 *   time-out (2) or busy (3); sendResponse answers a terminal's own command;
 * - the terminal's hello, file fetch (FG) and file store (FP) frames are answered here.
 * Port 0 and 1 stand for [PORT] COMMUNICATION_PORT and DATA_PORT of the INI file (4000, 4001 when
 * missing); any other number is the port itself.
 */
package golfz.mj.server.socketmanager;

import golfz.mj.server.mu65.MU65Protocol;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServerSocketManager extends Thread {
	private static final int EVENT_CONNECTED = 1;
	private static final int EVENT_DISCONNECTED = 2;
	private static final int RESPONSE_NORMAL = 1;
	private static final int RESPONSE_TIMEOUT = 2;
	private static final int RESPONSE_BUSY = 3;
	private static final int NETWORK_LOCAL = 1;

	private final ServerSocketConnectionListener connectionListener;
	private final IncomingCommandListener incomingListener;
	private final String iniFilePath;
	private final String host;
	private final int port;
	private final Map<String, ClientThread> clients = new LinkedHashMap<String, ClientThread>();
	private final ScheduledExecutorService timers;
	private final Logger log;
	private volatile ServerSocket serverSocket = null;
	private volatile int networkMode = NETWORK_LOCAL;

	public ServerSocketManager(int portSel, ServerSocketConnectionListener conn, IncomingCommandListener in,
			String iniFilePath, String host) throws IOException {
		this.connectionListener = conn;
		this.incomingListener = in;
		this.iniFilePath = iniFilePath;
		this.host = bindAddress(host);
		this.log = LogManager.getLogger(getClass().getName());
		if (portSel == 0) {
			this.port = readIniPort("COMMUNICATION_PORT", 4000);
		} else if (portSel == 1) {
			this.port = readIniPort("DATA_PORT", 4001);
		} else {
			this.port = portSel;
		}
		setName("ServerSocketManager-" + port);
		setDaemon(true);
		timers = Executors.newSingleThreadScheduledExecutor(r -> {
			Thread t = new Thread(r, "ServerSocketManager-" + port + "-timer");
			t.setDaemon(true);
			return t;
		});
		openServerSocket();
	}

	public void setNetworkMode(int mode) {
		this.networkMode = mode;
	}

	public synchronized boolean isServerSocketOpened() {
		return serverSocket != null && !serverSocket.isClosed();
	}

	public synchronized void openServerSocket() throws IOException {
		if (isServerSocketOpened()) {
			return;
		}
		ServerSocket ss = new ServerSocket();
		try {
			ss.setReuseAddress(true);
			if (host.isEmpty()) {
				ss.bind(new InetSocketAddress(port));
			} else {
				ss.bind(new InetSocketAddress(InetAddress.getByName(host), port));
			}
		} catch (IOException e) {
			ss.close();
			throw e;
		}
		serverSocket = ss;
		log.info("Server socket open on " + (host.isEmpty() ? "*" : host) + ":" + port);
	}

	/** Closes the listening socket and drops every connected terminal. */
	public void closeServerSocket() {
		ServerSocket ss;
		synchronized (this) {
			ss = serverSocket;
			serverSocket = null;
		}
		if (ss != null) {
			try {
				ss.close();
			} catch (IOException e) {
				log.error("Close server socket: " + e.getMessage());
			}
			log.info("Server socket closed on port " + port);
		}
		for (ClientThread c : snapshot()) {
			c.close();
		}
	}

	@Override
	public void run() {
		while (true) {
			ServerSocket ss = serverSocket;
			if (ss == null) {
				pause(200);
				continue;
			}
			try {
				Socket socket = ss.accept();
				socket.setTcpNoDelay(true);
				new ClientThread(socket).start();
			} catch (IOException e) {
				if (!ss.isClosed()) {
					log.error("Accept on port " + port + ": " + e.getMessage());
					pause(200);
				}
			}
		}
	}

	public String[] getOnlineClientIdentifierArray() {
		synchronized (clients) {
			return clients.keySet().toArray(new String[0]);
		}
	}

	public boolean isInClientThreadList(String client) {
		return findClient(client) != null;
	}

	public void disconnectClient(String client) {
		ClientThread c = findClient(client);
		if (c != null) {
			c.close();
		}
	}

	/** The product code the terminal gave in its hello, or "" when unknown. */
	public String getClientProductCode(String client) {
		ClientThread c = findClient(client);
		return c == null ? "" : c.productCode;
	}

	public boolean sendCommand(String client, String frame, CommandResponseListener listener, int timeoutMs) {
		return sendCommand(client, MU65Protocol.toBytes(frame), listener, timeoutMs);
	}

	/**
	 * Sends a command frame and returns at once: false when the terminal is not connected or the
	 * write fails. The outcome reaches the listener later; when a command is already pending for
	 * the terminal, the listener hears "busy" with that command's code at once.
	 */
	public boolean sendCommand(String client, byte[] frame, CommandResponseListener listener, int timeoutMs) {
		ClientThread c = findClient(client);
		if (c == null) {
			return false;
		}
		String cmd = MU65Protocol.getCommandCode(frame);
		Pending p = new Pending(cmd, listener, timeoutMs);
		Pending busy = null;
		synchronized (c) {
			if (c.pending != null) {
				busy = c.pending;
			} else {
				c.pending = p;
				arm(c, p);
			}
		}
		if (busy != null) {
			fireResponse(listener, new CommandResponseEvent(this, c.id, cmd, RESPONSE_BUSY, MU65Protocol.toBytes(busy.cmd)));
			return true;
		}
		if (!c.write(frame)) {
			synchronized (c) {
				if (c.pending == p) {
					c.pending = null;
					p.timer.cancel(false);
				}
			}
			return false;
		}
		return true;
	}

	public boolean sendResponse(String client, String frame) {
		ClientThread c = findClient(client);
		return c != null && c.write(MU65Protocol.toBytes(frame));
	}

	private ClientThread findClient(String client) {
		if (client == null) {
			return null;
		}
		synchronized (clients) {
			return clients.get(client);
		}
	}

	private List<ClientThread> snapshot() {
		synchronized (clients) {
			return new ArrayList<ClientThread>(clients.values());
		}
	}

	/** Lists the terminal under id; an older connection with the same id is dropped. */
	private void register(ClientThread c, String id) {
		ClientThread old;
		String oldId = null;
		synchronized (clients) {
			if (c.registered && c.id.equals(id)) {
				return;
			}
			if (c.registered) {
				clients.remove(c.id);
				oldId = c.id;
			}
			c.id = id;
			old = clients.put(id, c);
			c.registered = true;
			if (old != null) {
				old.registered = false;
			}
		}
		if (old != null) {
			old.close();
		}
		if (oldId != null) {
			fireConnection(oldId, EVENT_DISCONNECTED);
		}
		fireConnection(id, EVENT_CONNECTED);
	}

	private void unregister(ClientThread c) {
		boolean listed;
		synchronized (clients) {
			listed = c.registered && clients.get(c.id) == c;
			if (listed) {
				clients.remove(c.id);
			}
			c.registered = false;
		}
		if (listed) {
			fireConnection(c.id, EVENT_DISCONNECTED);
		}
	}

	private void arm(ClientThread c, Pending p) {
		p.timer = timers.schedule(() -> timeout(c, p), p.timeoutMs, TimeUnit.MILLISECONDS);
	}

	private void timeout(ClientThread c, Pending p) {
		synchronized (c) {
			if (c.pending != p) {
				return;
			}
			c.pending = null;
		}
		fireResponse(p.listener, new CommandResponseEvent(this, c.id, p.cmd, RESPONSE_TIMEOUT, new byte[0]));
	}

	private void handle(ClientThread c, MU65Protocol.Frame f) {
		String cmd = f.getCommandCode();
		if (f.getType() == MU65Protocol.TYPE_COMMAND) {
			if (cmd.equals("00")) {
				hello(c, f.getDataText());
			} else if (cmd.equals("FG")) {
				rearm(c);
				fileGet(c, f.getDataText());
			} else if (cmd.equals("FP")) {
				rearm(c);
				filePut(c, f.getData());
			} else if (incomingListener != null) {
				try {
					incomingListener.IncomingCommandEvent(new IncomingCommandEvent(this, c.id, cmd, f.getData()));
				} catch (RuntimeException e) {
					log.error("Incoming command listener [" + cmd + "] " + c.id + ": " + e.getMessage(), e);
				}
			}
		} else if (f.getType() == MU65Protocol.TYPE_RESPONSE || f.getType() == MU65Protocol.TYPE_BUSY) {
			Pending p;
			synchronized (c) {
				p = c.pending;
				if (p != null && p.cmd.equals(cmd)) {
					c.pending = null;
					p.timer.cancel(false);
				} else {
					p = null;
				}
			}
			if (p == null) {
				log.info("Reply [" + cmd + "] from " + c.id + " without a pending command");
			} else {
				int type = f.getType() == MU65Protocol.TYPE_BUSY ? RESPONSE_BUSY : RESPONSE_NORMAL;
				fireResponse(p.listener, new CommandResponseEvent(this, c.id, p.cmd, type, f.getData()));
			}
		} else {
			log.info("Frame of unknown type '" + f.getType() + "' from " + c.id);
		}
	}

	/** Hello data: "taffId,productCode,serialNo". */
	private void hello(ClientThread c, String data) {
		String[] part = data.split(",", -1);
		c.productCode = part.length > 1 ? part[1].trim() : "";
		c.write(MU65Protocol.getMessageAsByteArray(MU65Protocol.TYPE_RESPONSE, "00", MU65Protocol.toBytes("1")));
		if (networkMode != NETWORK_LOCAL) {
			String taffId = part[0].trim();
			register(c, taffId.isEmpty() ? c.ip : taffId);
		}
	}

	/** File transfer frames keep a long upload from timing out its command. */
	private void rearm(ClientThread c) {
		synchronized (c) {
			if (c.pending != null) {
				c.pending.timer.cancel(false);
				arm(c, c.pending);
			}
		}
	}

	/** Data: "root|path"; answered with the file's bytes, or "?". */
	private void fileGet(ClientThread c, String data) {
		byte[] reply = MU65Protocol.toBytes("?");
		String[] part = data.split("\\|", 2);
		File file = part.length == 2 ? resolveFile(c.id, part[0], part[1]) : null;
		if (file != null && file.isFile()) {
			try {
				reply = Files.readAllBytes(file.toPath());
			} catch (IOException e) {
				log.error("FG " + file + ": " + e.getMessage());
			}
		} else {
			log.info("FG " + c.id + " no file: " + data);
		}
		c.write(MU65Protocol.getMessageAsByteArray(MU65Protocol.TYPE_RESPONSE, "FG", reply));
	}

	/** Data: "root|path|" followed by the file's bytes; answered "1", or "?". */
	private void filePut(ClientThread c, byte[] data) {
		String reply = "?";
		int a = indexOf(data, (byte) '|', 0);
		int b = a < 0 ? -1 : indexOf(data, (byte) '|', a + 1);
		if (b > 0) {
			String root = MU65Protocol.toText(Arrays.copyOfRange(data, 0, a));
			String path = MU65Protocol.toText(Arrays.copyOfRange(data, a + 1, b));
			File file = resolveFile(c.id, root, path);
			if (file != null) {
				try {
					file.getAbsoluteFile().getParentFile().mkdirs();
					Files.write(file.toPath(), Arrays.copyOfRange(data, b + 1, data.length));
					reply = "1";
				} catch (IOException e) {
					log.error("FP " + file + ": " + e.getMessage());
				}
			}
		}
		c.write(MU65Protocol.getMessageAsByteArray(MU65Protocol.TYPE_RESPONSE, "FP", MU65Protocol.toBytes(reply)));
	}

	private File resolveFile(String client, String root, String path) {
		String key;
		boolean perClient = false;
		switch (root.trim().toUpperCase()) {
		case "CONFIG":
			key = "PATH_CONFIG";
			perClient = true;
			break;
		case "PICTURE":
			key = "PATH_PICTURE";
			perClient = true;
			break;
		case "EMPPIC":
			key = "PATH_EMPLOYEE_PICTURE";
			break;
		case "VIDEO":
			key = "PATH_VIDEO";
			break;
		case "SLIDE":
			key = "PATH_IMAGE_SLIDE";
			break;
		case "SOUND":
			key = "PATH_ACCESS_SOUND";
			break;
		default:
			return null;
		}
		String base = readIni("PATH_FOR_SERVER_SOCKET_MANAGER", key);
		String rel = path.trim().replace('\\', '/');
		if (base == null || base.trim().isEmpty() || rel.isEmpty() || rel.startsWith("/")) {
			return null;
		}
		for (String seg : rel.split("/")) {
			if (seg.equals("..")) {
				return null;
			}
		}
		File dir = new File(base.trim().replace('\\', '/'));
		if (perClient) {
			dir = new File(dir, client);
		}
		return new File(dir, rel);
	}

	private int readIniPort(String key, int def) {
		try {
			return Integer.parseInt(readIni("PORT", key).trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	/** The value of key in [section] of the INI file ("key=value" lines), or null. */
	private String readIni(String section, String key) {
		if (iniFilePath == null || iniFilePath.trim().isEmpty()) {
			return null;
		}
		File f = new File(iniFilePath.trim().replace('\\', '/'));
		if (!f.isFile()) {
			return null;
		}
		try (BufferedReader r = new BufferedReader(new FileReader(f))) {
			String current = "";
			String line;
			while ((line = r.readLine()) != null) {
				line = line.trim();
				if (line.startsWith("[") && line.endsWith("]")) {
					current = line.substring(1, line.length() - 1).trim();
					continue;
				}
				int eq = line.indexOf('=');
				if (eq > 0 && current.equalsIgnoreCase(section) && line.substring(0, eq).trim().equalsIgnoreCase(key)) {
					return line.substring(eq + 1).trim();
				}
			}
		} catch (IOException e) {
			log.error("Read " + f + ": " + e.getMessage());
		}
		return null;
	}

	private void fireConnection(String client, int type) {
		if (connectionListener == null) {
			return;
		}
		try {
			connectionListener.serverSocketManagerEvent(new ServerSocketConnectionEvent(this, client, type));
		} catch (RuntimeException e) {
			log.error("Connection listener " + client + ": " + e.getMessage(), e);
		}
	}

	private void fireResponse(CommandResponseListener listener, CommandResponseEvent event) {
		if (listener == null) {
			return;
		}
		try {
			listener.CommandResponseEvent(event);
		} catch (RuntimeException e) {
			log.error("Response listener [" + event.getCommandCode() + "] " + event.getClientIdentifier() + ": " + e.getMessage(), e);
		}
	}

	private static int indexOf(byte[] data, byte b, int from) {
		for (int i = from; i < data.length; i++) {
			if (data[i] == b) {
				return i;
			}
		}
		return -1;
	}

	/** "" binds every interface; leading zeros are taken off the parts of a dotted address. */
	private static String bindAddress(String host) {
		String h = host == null ? "" : host.trim();
		if (h.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
			String[] p = h.split("\\.");
			h = Integer.parseInt(p[0]) + "." + Integer.parseInt(p[1]) + "." + Integer.parseInt(p[2]) + "." + Integer.parseInt(p[3]);
		}
		return h;
	}

	private static void pause(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The one command waiting for its reply from a terminal. */
	private static class Pending {
		private final String cmd;
		private final CommandResponseListener listener;
		private final int timeoutMs;
		private ScheduledFuture<?> timer;

		Pending(String cmd, CommandResponseListener listener, int timeoutMs) {
			this.cmd = cmd;
			this.listener = listener;
			this.timeoutMs = timeoutMs;
		}
	}

	/** The reader thread of one connected terminal. */
	private class ClientThread extends Thread {
		private final Socket socket;
		private final OutputStream out;
		private final String ip;
		private volatile String id;
		private volatile String productCode = "";
		private boolean registered = false; // guarded by clients
		private Pending pending = null; // guarded by this

		ClientThread(Socket socket) throws IOException {
			this.socket = socket;
			this.out = socket.getOutputStream();
			this.ip = socket.getInetAddress().getHostAddress();
			this.id = ip;
			setName("ServerSocketManager-" + port + "-" + ip);
			setDaemon(true);
		}

		@Override
		public void run() {
			if (networkMode == NETWORK_LOCAL) {
				register(this, ip);
			}
			try {
				InputStream in = new BufferedInputStream(socket.getInputStream());
				MU65Protocol.Frame f;
				while ((f = MU65Protocol.readFrame(in)) != null) {
					handle(this, f);
				}
			} catch (IOException e) {
				log.info("Client " + id + " closed: " + e.getMessage());
			} finally {
				close();
				unregister(this);
			}
		}

		boolean write(byte[] frame) {
			synchronized (out) {
				try {
					out.write(frame);
					out.flush();
					return true;
				} catch (IOException e) {
					log.error("Write to " + id + ": " + e.getMessage());
					close();
					return false;
				}
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
				log.error("Close " + id + ": " + e.getMessage());
			}
		}
	}
}
