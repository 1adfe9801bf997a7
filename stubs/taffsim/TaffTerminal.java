/*
 * Stand-in for a TAFF attendance terminal (a plain program, not a rebuilt device), for trying the
 * server's TAFF ports by hand and in tests. It uses only the golfz MU65Protocol stand-in.
 *
 * - Communication port: connects, says hello ('C' "00" "<taffId>,<productCode>,<serial>"), sends
 *   its status ('C' "06" "1,<employees>") at once and every --status seconds, and answers the
 *   server's commands (those TAFFServerProcessJob sends) from its in-memory state: clock (70 set,
 *   76 device info), employee records (44 store, 45 read, 79 delete, 89 list and 94 authority list
 *   stored with FP), the files of 32-35, 39 and 95 fetched with FG, a new TAFF ID (72).
 *   Any other command is answered "?"; a command while another runs is answered busy.
 * - Data port: connects, says hello, sends each transaction it is given as 'C' "84" (or "83") and
 *   waits for the server's 'R' answer; an answer that does not start with "1" (or none in 10 s) is
 *   sent again after 5 s.
 * - Both ports are retried every 3 s while down. Every frame in and out is printed.
 *
 * Transactions: --punch ID[,duty[,ddMMyyyyHHmmss[,event[,workcode]]]] builds the 47-character
 * record (see server.obj.FormatFileTrans) with this terminal's TAFF ID, a running sequence and the
 * XOR check code; --rec LINE sends LINE as it is (so a malformed record can be tried); --file PATH
 * sends each non-empty line of PATH as it is. On standard input: "p <punch>", "r <line>",
 * "s" (status now), "q" (quit).
 *
 *   java -cp <classes> taffsim.TaffTerminal --port 4100 --taff 0001 --serial SN0000000000001 \
 *        --punch 1001 --punch 1002,O --rec BROKEN
 */
package taffsim;

import golfz.mj.server.mu65.MU65Protocol;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class TaffTerminal {
	private final String host;
	private final int commPort;
	private final int dataPort;
	private final String productCode;
	private final String serial;
	private final PrintStream out;
	private volatile String taffId;
	private volatile boolean running = true;

	/** In-memory state: clock offset, employees (ID16 -> record without the type byte), records sent. */
	private volatile long clockOffset = 0;
	private final Map<String, byte[]> employees = new LinkedHashMap<String, byte[]>();
	private volatile int records = 0;
	private int sequence = 0;

	private final BlockingQueue<String[]> outbox = new LinkedBlockingQueue<String[]>();
	private volatile Link comm = null;
	private volatile Link data = null;
	private volatile String busyWith = null;

	public TaffTerminal(String host, int commPort, int dataPort, String taffId, String productCode, String serial,
			PrintStream out) {
		this.host = host;
		this.commPort = commPort;
		this.dataPort = dataPort;
		this.taffId = taffId;
		this.productCode = productCode;
		this.serial = serial;
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		String host = "127.0.0.1", taff = "0001", product = "CRU-67", serial = "SN0000000000001", cmd = "84";
		int port = 4000, dataPort = -1, statusSec = 60;
		List<String[]> given = new ArrayList<String[]>();
		for (int i = 0; i + 1 < args.length; i += 2) {
			String v = args[i + 1];
			switch (args[i]) {
			case "--host": host = v; break;
			case "--port": port = Integer.parseInt(v); break;
			case "--data-port": dataPort = Integer.parseInt(v); break;
			case "--taff": taff = v; break;
			case "--product": product = v; break;
			case "--serial": serial = v; break;
			case "--status": statusSec = Integer.parseInt(v); break;
			case "--cmd": cmd = v; break;
			case "--punch": given.add(new String[] { "p", v }); break;
			case "--rec": given.add(new String[] { "r", v }); break;
			case "--file":
				for (String line : Files.readAllLines(Paths.get(v), java.nio.charset.Charset.forName(MU65Protocol.CHARSET))) {
					if (!line.trim().isEmpty()) {
						given.add(new String[] { "r", line });
					}
				}
				break;
			default: throw new IllegalArgumentException("Unknown option " + args[i]);
			}
		}
		final TaffTerminal t = new TaffTerminal(host, port, dataPort < 0 ? port + 1 : dataPort, taff, product, serial, System.out);
		for (String[] g : given) {
			t.queue(cmd, g[0].equals("p") ? t.punch(g[1]) : g[1]);
		}
		t.runForever(statusSec, cmd);
	}

	/** Keeps both ports connected, sends status and queued transactions, reads stdin commands. */
	private void runForever(final int statusSec, final String cmd) throws InterruptedException {
		Runtime.getRuntime().addShutdownHook(new Thread(this::close));
		daemon(() -> {
			long nextStatus = 0;
			while (running) {
				if (comm == null && (comm = open("comm", commPort)) != null) {
					nextStatus = 0;
				}
				if (comm != null && System.currentTimeMillis() >= nextStatus) {
					sendStatus();
					nextStatus = System.currentTimeMillis() + statusSec * 1000L;
				}
				pause(comm == null ? 3000 : 500);
			}
		});
		daemon(() -> {
			while (running) {
				if (data == null && (data = open("data", dataPort)) == null) {
					pause(3000);
					continue;
				}
				String[] next;
				try {
					next = outbox.poll(500, TimeUnit.MILLISECONDS);
				} catch (InterruptedException e) {
					return;
				}
				if (next != null) {
					String answer = sendTransaction(next[0], next[1]);
					if (answer == null || !answer.startsWith("1")) {
						outbox.add(next);
						pause(5000);
					}
				}
			}
		});
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		try {
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.equals("q")) {
					break;
				} else if (line.equals("s")) {
					if (!sendStatus()) {
						out.println("[comm] not connected");
					}
				} else if (line.startsWith("p ")) {
					queue(cmd, punch(line.substring(2).trim()));
				} else if (line.startsWith("r ")) {
					queue(cmd, line.substring(2));
				} else if (!line.isEmpty()) {
					out.println("? p <punch> | r <record> | s | q");
				}
			}
			while (line == null) { // stdin closed without "q": keep running until killed
				pause(1000);
			}
		} catch (IOException e) {
			out.println("stdin: " + e.getMessage());
		}
		close();
	}

	/** Connects the communication port and waits for the hello answer. */
	public boolean connectComm() {
		return (comm = open("comm", commPort)) != null;
	}

	/** Connects the data port and waits for the hello answer. */
	public boolean connectData() {
		return (data = open("data", dataPort)) != null;
	}

	public void close() {
		running = false;
		dropLinks();
	}

	/** Closes both connections; the loops of runForever open them again while running. */
	private void dropLinks() {
		Link c = comm, d = data;
		if (c != null) {
			c.close();
		}
		if (d != null) {
			d.close();
		}
	}

	/** Sends the status frame 06 "1,<employees>" on the communication port (no answer comes). */
	public boolean sendStatus() {
		Link c = comm;
		return c != null && c.send(MU65Protocol.TYPE_COMMAND, "06", MU65Protocol.toBytes("1," + employeeCount()));
	}

	/** Sends one transaction on the data port and returns the server's answer, or null. */
	public String sendTransaction(String cmd, String record) {
		Link d = data;
		if (d == null) {
			return null;
		}
		MU65Protocol.Frame f = d.request(cmd, MU65Protocol.toBytes(record), 10000);
		if (f == null) {
			out.println("[data] no answer to " + cmd);
			return null;
		}
		return f.getDataText();
	}

	private synchronized void queue(String cmd, String record) {
		records++;
		outbox.add(new String[] { cmd, record });
	}

	/** Builds a record from "ID[,duty[,ddMMyyyyHHmmss[,event[,workcode]]]]". */
	public synchronized String punch(String spec) {
		String[] p = spec.split(",", -1);
		String when = p.length > 2 && !p[2].trim().isEmpty() ? p[2].trim() : new SimpleDateFormat("ddMMyyyyHHmmss").format(now());
		String rec = pad(p[0].trim(), 16) + (p.length > 1 && !p[1].isEmpty() ? p[1].substring(0, 1) : "I") + when
				+ pad(taffId, 5) + String.format("%04d", ++sequence % 10000) + (p.length > 3 ? pad(p[3].trim(), 2) : "01")
				+ pad(p.length > 4 ? p[4].trim() : "", 3);
		return rec + crc(rec);
	}

	/** The XOR of every character, low byte, two upper-case hex digits. */
	public static String crc(String s) {
		int c = 0;
		for (int i = 0; i < s.length(); i++) {
			c ^= s.charAt(i);
		}
		return String.format("%02X", c & 0xff);
	}

	private Link open(String name, int port) {
		try {
			Socket s = new Socket();
			s.connect(new InetSocketAddress(host, port), 3000);
			s.setTcpNoDelay(true);
			Link l = new Link(name, s);
			l.start();
			MU65Protocol.Frame f = l.request("00", MU65Protocol.toBytes(taffId + "," + productCode + "," + serial), 5000);
			if (f == null) {
				l.close();
				return null;
			}
			return l;
		} catch (IOException e) {
			out.println("[" + name + "] connect " + host + ":" + port + ": " + e.getMessage());
			return null;
		}
	}

	private void lost(Link l) {
		if (comm == l) {
			comm = null;
		}
		if (data == l) {
			data = null;
		}
	}

	private int employeeCount() {
		synchronized (employees) {
			return employees.size();
		}
	}

	private Date now() {
		return new Date(System.currentTimeMillis() + clockOffset);
	}

	/** Answers one server command from the in-memory state; null means "?". */
	private byte[] answer(Link l, String cmd, byte[] req) {
		String text = MU65Protocol.toText(req);
		switch (cmd) {
		case "70":
			try {
				SimpleDateFormat f = new SimpleDateFormat("ddMMyyyyHHmmss");
				f.setLenient(false);
				clockOffset = f.parse(text.trim()).getTime() - System.currentTimeMillis();
				return ok("1");
			} catch (ParseException e) {
				return ok("0");
			}
		case "76":
			return ok(deviceInfo(l));
		case "44":
			if (req.length < 17) {
				return ok("0");
			}
			synchronized (employees) {
				employees.put(MU65Protocol.toText(Arrays.copyOfRange(req, 1, 17)), Arrays.copyOfRange(req, 1, req.length));
			}
			return ok("1");
		case "45": {
			byte[] rec;
			synchronized (employees) {
				rec = employees.get(pad(text.length() > 1 ? text.substring(1) : "", 16).substring(0, 16));
			}
			return rec == null ? ok("0") : rec;
		}
		case "79":
			synchronized (employees) {
				employees.remove(pad(text, 16).substring(0, 16));
			}
			return ok("1");
		case "32": case "33": case "34": case "35": case "39": case "95": {
			String name = cmd.equals("32") ? "TIMEZONE.CFG" : cmd.equals("33") ? "UNLOCK.CFG" : cmd.equals("34") ? "HOLIDAY.CFG"
					: cmd.equals("35") ? "LOCK.CFG" : cmd.equals("39") ? "TIMEON_OUT4.CFG" : "AUTHORITY_LIST.txt";
			return ok(fetch(l, "CONFIG|" + name) == null ? "0" : "1");
		}
		case "89": case "94": {
			StringBuilder sb = new StringBuilder();
			String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(now());
			synchronized (employees) {
				for (String id : employees.keySet()) {
					sb.append(id);
					if (cmd.equals("94")) {
						sb.append("20000101").append("29991231").append("01").append(stamp);
					}
					sb.append(stamp).append(cmd.equals("89") ? "\r" : "\r\n");
				}
			}
			String name = cmd.equals("89") ? "EMPLOYEE_LIST.txt" : "AUTHORITY_LIST.txt";
			return ok(store(l, "CONFIG|" + name, MU65Protocol.toBytes(sb.toString())) ? "1" : "0");
		}
		case "72":
			if (text.trim().isEmpty()) {
				return ok("0");
			}
			taffId = text.trim();
			out.println("[comm] TAFF ID is now " + taffId + "; reconnecting");
			daemon(() -> {
				pause(500);
				dropLinks();
			});
			return ok("1");
		default:
			return null;
		}
	}

	/** Command 76: the fixed-width device information (server.taff.TAFFDeviceInfo). */
	private String deviceInfo(Link l) {
		Date d = now();
		String ip = l.socket.getLocalAddress().getHostAddress();
		return new SimpleDateFormat("ddMMyyyy").format(d) + new SimpleDateFormat("HHmmss").format(d) + pad(taffId, 4)
				+ pad("", 16) + pad("STANDIN 1.0", 16) + pad("", 16) + String.format("%06d", 100000 - records)
				+ String.format("%06d", 100000) + pad(productCode, 8) + pad(serial, 15) + pad(ip, 15) + pad("0.0.0.0", 15)
				+ pad("255.255.255.0", 15) + pad(l.socket.getInetAddress().getHostAddress(), 15)
				+ String.format("%05d", l.socket.getPort()) + pad("", 11) + pad("", 9) + pad("", 14) + pad("", 6) + pad("", 7)
				+ String.format("%05d", 3000) + String.format("%05d", employeeCount());
	}

	private byte[] fetch(Link l, String what) {
		MU65Protocol.Frame f = l.request("FG", MU65Protocol.toBytes(what), 30000);
		if (f == null || (f.getData().length == 1 && f.getDataText().equals("?"))) {
			return null;
		}
		return f.getData();
	}

	private boolean store(Link l, String what, byte[] file) {
		byte[] head = MU65Protocol.toBytes(what + "|");
		byte[] all = Arrays.copyOf(head, head.length + file.length);
		System.arraycopy(file, 0, all, head.length, file.length);
		MU65Protocol.Frame f = l.request("FP", all, 30000);
		return f != null && f.getDataText().equals("1");
	}

	private static byte[] ok(String s) {
		return MU65Protocol.toBytes(s);
	}

	private static String pad(String s, int n) {
		StringBuilder sb = new StringBuilder(s == null ? "" : s);
		while (sb.length() < n) {
			sb.append(' ');
		}
		return sb.length() > n ? sb.substring(0, n) : sb.toString();
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	private static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static String show(byte[] data) {
		String s = MU65Protocol.toText(data);
		return s.length() > 120 ? s.substring(0, 120) + "... (" + data.length + " bytes)" : s;
	}

	/** One connection: a reader thread; replies go to a queue, server commands to a worker. */
	private class Link extends Thread {
		private final String name;
		private final Socket socket;
		private final OutputStream os;
		private final BlockingQueue<MU65Protocol.Frame> replies = new LinkedBlockingQueue<MU65Protocol.Frame>();

		Link(String name, Socket socket) throws IOException {
			this.name = name;
			this.socket = socket;
			this.os = socket.getOutputStream();
			setName("TaffTerminal-" + name);
			setDaemon(true);
		}

		@Override
		public void run() {
			try {
				InputStream in = new BufferedInputStream(socket.getInputStream());
				MU65Protocol.Frame f;
				while ((f = MU65Protocol.readFrame(in)) != null) {
					out.println("[" + name + "] < " + f.getType() + " " + f.getCommandCode() + " " + show(f.getData()));
					if (f.getType() == MU65Protocol.TYPE_COMMAND) {
						command(f);
					} else {
						replies.add(f);
					}
				}
			} catch (IOException e) {
				out.println("[" + name + "] " + e.getMessage());
			} finally {
				close();
				out.println("[" + name + "] disconnected");
				lost(this);
			}
		}

		private void command(final MU65Protocol.Frame f) {
			final String cmd = f.getCommandCode();
			synchronized (TaffTerminal.this) {
				if (busyWith != null) {
					send(MU65Protocol.TYPE_BUSY, cmd, MU65Protocol.toBytes(busyWith));
					return;
				}
				busyWith = cmd;
			}
			daemon(() -> {
				byte[] reply;
				try {
					reply = answer(this, cmd, f.getData());
				} catch (Exception e) {
					out.println("[" + name + "] command " + cmd + ": " + e);
					reply = null;
				}
				busyWith = null;
				send(MU65Protocol.TYPE_RESPONSE, cmd, reply == null ? ok("?") : reply);
			});
		}

		boolean send(char type, String cmd, byte[] data) {
			synchronized (os) {
				try {
					out.println("[" + name + "] > " + type + " " + cmd + " " + show(data));
					os.write(MU65Protocol.getMessageAsByteArray(type, cmd, data));
					os.flush();
					return true;
				} catch (IOException e) {
					out.println("[" + name + "] send " + cmd + ": " + e.getMessage());
					close();
					return false;
				}
			}
		}

		/** Sends a command of this terminal and waits for the reply with the same code. */
		synchronized MU65Protocol.Frame request(String cmd, byte[] data, long timeoutMs) {
			replies.clear();
			if (!send(MU65Protocol.TYPE_COMMAND, cmd, data)) {
				return null;
			}
			long end = System.currentTimeMillis() + timeoutMs;
			try {
				for (long left = timeoutMs; left > 0; left = end - System.currentTimeMillis()) {
					MU65Protocol.Frame f = replies.poll(left, TimeUnit.MILLISECONDS);
					if (f != null && f.getCommandCode().equals(cmd)) {
						return f;
					}
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			return null;
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}
}
