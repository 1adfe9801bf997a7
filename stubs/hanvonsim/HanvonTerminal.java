/*
 * Stand-in program for a Hanvon face terminal (not a device; the vendor's terminal is not
 * rebuilt). It checks in on the program's Hanvon online port ([HANVON] SERVER_PORT_ONLINE) with
 * its serial, sends the transactions it is given (with or without a photo), keeps checking in for
 * a while and then stops checking in (it closes the connection and exits). Uses org.json.
 *
 *   java -cp <classes>:<org.json jar> hanvonsim.HanvonTerminal --sn HV00000001 [--host 127.0.0.1] [--port 9910]
 *        [--trans "0001;2026-01-31 08:00:00[;photo.jpg]"]... [--enroll "0001;card serial"]...
 *        [--checkins 1] [--every 20]
 *
 * Message format (the one HanvonServerOnline reads): one JSON object per line (UTF-8) to the
 * server; the server answers every line with one line, "1" (taken) or "0" (not taken).
 *   {"type":"checkin","device_sn":"<serial>"}
 *   {"type":"transaction","device_sn":"<serial>","employee_code":"0001",
 *    "transaction_date_time":"yyyy-MM-dd HH:mm:ss","event_code":"01","sequence":"0001"
 *    [,"capture_jpeg_base64":"<base64 of the photo>","photo_extension":".jpg"]}
 *   {"type":"enroll","device_sn":"<serial>","employee_code":"0001",
 *    "transaction_date_time":"yyyy-MM-dd HH:mm:ss","card_serial_number":"...","last_update_utc":"..."}
 * One check-in goes first, then each --trans in order (employee code; date-time, now when left
 * out; a photo file), then each --enroll (an employee enrolled now: employee code; card serial),
 * then the other --checkins - 1 check-ins, one every --every seconds. Every
 * line sent and every answer is printed; the exit code is 0 when every line was answered "1".
 */
package hanvonsim;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class HanvonTerminal {
	private final String sn;
	private final BufferedReader in;
	private final OutputStream out;
	private int sequence = 0;

	public HanvonTerminal(Socket socket, String sn) throws IOException {
		this.sn = sn;
		socket.setSoTimeout(30000);
		this.in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
		this.out = socket.getOutputStream();
	}

	/** Sends one check-in; returns the server's answer ("1" taken). */
	public String checkIn() throws IOException {
		return send(new JSONObject().put("type", "checkin").put("device_sn", sn));
	}

	/**
	 * Sends one transaction, given as "employee code;yyyy-MM-dd HH:mm:ss;photo file" (the date-time
	 * and the photo may be left out); returns the server's answer.
	 */
	public String transaction(String given) throws IOException {
		String[] part = given.split(";", -1);
		String dateTime = part.length > 1 && !part[1].trim().isEmpty() ? part[1].trim()
				: new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		sequence++;
		JSONObject msg = new JSONObject().put("type", "transaction").put("device_sn", sn).put("employee_code", part[0].trim())
				.put("transaction_date_time", dateTime).put("event_code", "01").put("sequence", String.format("%04d", sequence % 10000));
		if (part.length > 2 && !part[2].trim().isEmpty()) {
			String file = part[2].trim();
			String ext = file.lastIndexOf('.') >= 0 ? file.substring(file.lastIndexOf('.')) : ".jpg";
			byte[] photo = Files.readAllBytes(Paths.get(file));
			msg.put("capture_jpeg_base64", Base64.getEncoder().encodeToString(photo)).put("photo_extension", ext);
		}
		return send(msg);
	}

	/** Sends one enrolment, given as "employee code;card serial"; returns the server's answer. */
	public String enroll(String given) throws IOException {
		String[] part = given.split(";", -1);
		Date now = new Date();
		SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
		return send(new JSONObject().put("type", "enroll").put("device_sn", sn).put("employee_code", part[0].trim())
				.put("transaction_date_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now))
				.put("card_serial_number", part.length > 1 ? part[1].trim() : "").put("last_update_utc", utc.format(now)));
	}

	private String send(JSONObject message) throws IOException {
		String line = message.toString();
		System.out.println("> " + line.replaceAll("(\"capture_jpeg_base64\":\"[^\"]{40})[^\"]+", "$1..."));
		out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
		out.flush();
		String answer = in.readLine();
		System.out.println("< " + answer);
		if (answer == null) {
			throw new IOException("connection closed by the server");
		}
		return answer.trim();
	}

	public static void main(String[] args) throws Exception {
		String host = "127.0.0.1";
		int port = 9910;
		String sn = "";
		int checkins = 1;
		int every = 20;
		List<String> trans = new ArrayList<String>();
		List<String> enrolls = new ArrayList<String>();
		for (int i = 0; i + 1 < args.length; i += 2) {
			String v = args[i + 1];
			switch (args[i]) {
			case "--host": host = v; break;
			case "--port": port = Integer.parseInt(v); break;
			case "--sn": sn = v; break;
			case "--trans": trans.add(v); break;
			case "--enroll": enrolls.add(v); break;
			case "--checkins": checkins = Integer.parseInt(v); break;
			case "--every": every = Integer.parseInt(v); break;
			default: throw new IllegalArgumentException("unknown option " + args[i]);
			}
		}
		if (sn.isEmpty() || args.length % 2 != 0) {
			System.err.println("usage: HanvonTerminal --sn SERIAL [--host H] [--port P] [--trans \"code;yyyy-MM-dd HH:mm:ss;photo\"]... [--enroll \"code;card\"]... [--checkins N] [--every S]");
			System.exit(2);
		}
		boolean allTaken = true;
		try (Socket socket = new Socket(host, port)) {
			HanvonTerminal terminal = new HanvonTerminal(socket, sn);
			allTaken &= terminal.checkIn().equals("1");
			for (String t : trans) {
				allTaken &= terminal.transaction(t).equals("1");
			}
			for (String e : enrolls) {
				allTaken &= terminal.enroll(e).equals("1");
			}
			for (int i = 1; i < checkins; i++) {
				Thread.sleep(every * 1000L);
				allTaken &= terminal.checkIn().equals("1");
			}
		}
		System.out.println("stopped checking in");
		System.exit(allTaken ? 0 : 1);
	}
}
