/*
 * Stand-in program for the masterTime HTTP API (not the real service; nothing of it is published
 * to run locally). It answers the calls the program's APIMasterTime makes, from in-memory state,
 * on localhost only, and prints every request it receives. Uses the JDK (com.sun.net.httpserver)
 * and org.json.
 *
 *   java -cp <classes>:<org.json jar> mastertimesim.MasterTimeServer [--port 8181] [--base /api/v1]
 *        [--token sim-token[,other]] [--company sim-company-0001]
 *        [--jobs FILE|JSON] [--transactions FILE|JSON]
 *
 * The program's INI [API_PROCESS] URL is then http://127.0.0.1:8181/api/v1 and ACCESS_TOKEN the
 * Base64 of the token. Calls (paths after the base):
 *   POST /auth/login/software3rdparty       token checked: 200 company_uuid/access_token, else 401
 *   POST /hardware/{sn}/connection           needs is_connect (else 400); kept per serial + history
 *   POST /time-attendance/transactions       needs transaction_date_time (else 400); 201 transaction_id
 *   POST /hardware/enroll-employee           needs employee.employee_code (else 422)
 *   GET  /time-attendance/transactions       given transactions (and posted ones when include_taff=1)
 *                                            with id > start_id, in start_datetime..end_datetime
 *                                            (yyyy-MM-dd or dd/MM/yyyy HH:mm:ss),
 *                                            branch_code CSV; at most limit, oldest first
 *   GET  /hardware/sync-jobs                 NEW jobs by hardware_model ('+' list), serial_no CSV, limit
 *   PUT  /hardware/sync-jobs/{uuid}/confirm  NEW -> CONFIRMED (404 unknown)
 *   POST /hardware/sync-jobs/{uuid}/response CONFIRMED -> DONE with is_success, response_json
 *                                            (404 unknown, 409 not confirmed)
 * Every call but the login needs "Authorization: Bearer <access_token>" (else 401).
 * Control calls (no token): GET /_sim/state (everything kept), POST /_sim/jobs and
 * POST /_sim/transactions (a JSON object or array to add), POST /_sim/revoke (forget the issued
 * access tokens, so the next call gets 401).
 * Jobs are given in the shape GET /hardware/sync-jobs serves: {"sync_job_uuid","sync_code",
 * "created_datetime","priority","can_fail","hardware":{"hardware_model","device_code",
 * "ip_address","serial_no"},"request_json":{"data":...}}; a missing uuid, time or priority is
 * filled in. Transactions: {"transaction_id"?,"employee_code","transaction_date_time":
 * "yyyy-MM-dd HH:mm:ss","device_code","branch_code",...}.
 */
package mastertimesim;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class MasterTimeServer {

	private final HttpServer server;
	private final String base;
	private final Set<String> tokens = new HashSet<String>();
	private final String companyUUID;
	private final PrintStream out;

	private final Set<String> accessTokens = new HashSet<String>();
	private final List<JSONObject> transactions = new ArrayList<JSONObject>();
	private final JSONObject connections = new JSONObject();
	private final JSONArray connectionHistory = new JSONArray();
	private final JSONArray enrolments = new JSONArray();
	private final Map<String, JSONObject> jobs = new LinkedHashMap<String, JSONObject>();
	private final List<String> requests = new ArrayList<String>();
	private long nextTransactionID = 1;
	private int nextJob = 1;

	public MasterTimeServer(int port, String base, String tokenList, String companyUUID, PrintStream out) throws IOException {
		this.base = (base == null) ? "" : base.replaceAll("/+$", "");
		this.tokens.addAll(Arrays.asList(tokenList.split(",")));
		this.companyUUID = companyUUID;
		this.out = out;
		this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		this.server.createContext("/", this::handle);
		this.server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "mastertimesim");
			t.setDaemon(true);
			return t;
		}));
	}

	public static void main(String[] args) throws Exception {
		int port = 8181;
		String base = "/api/v1", token = "sim-token", company = "sim-company-0001", jobs = null, trans = null;
		for (int i = 0; i + 1 < args.length; i += 2) {
			switch (args[i]) {
			case "--port": port = Integer.parseInt(args[i + 1]); break;
			case "--base": base = args[i + 1]; break;
			case "--token": token = args[i + 1]; break;
			case "--company": company = args[i + 1]; break;
			case "--jobs": jobs = args[i + 1]; break;
			case "--transactions": trans = args[i + 1]; break;
			default: throw new IllegalArgumentException("unknown option " + args[i]);
			}
		}
		MasterTimeServer sim = new MasterTimeServer(port, base, token, company, System.out);
		if (jobs != null) {
			sim.addJobs(fileOrText(jobs));
		}
		if (trans != null) {
			sim.addTransactions(fileOrText(trans));
		}
		sim.start();
		System.out.println("[masterTime-sim] listening on http://127.0.0.1:" + sim.getPort() + sim.base
				+ "  token " + token + "  company " + company + "  jobs " + sim.jobs.size() + "  transactions " + sim.transactions.size());
	}

	private static String fileOrText(String arg) throws IOException {
		String t = arg.trim();
		return (t.startsWith("[") || t.startsWith("{")) ? t : new String(Files.readAllBytes(Paths.get(arg)), StandardCharsets.UTF_8);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Adds sync jobs (an object or an array, in the shape GET /hardware/sync-jobs serves). */
	public synchronized void addJobs(String json) {
		JSONArray list = asList(json);
		for (int i = 0; i < list.length(); i++) {
			JSONObject job = list.getJSONObject(i);
			if (job.optString("sync_job_uuid").isEmpty()) {
				job.put("sync_job_uuid", "sim-job-" + (nextJob++));
			}
			if (job.optString("created_datetime").isEmpty()) {
				job.put("created_datetime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(new Date()));
			}
			job.put("priority", job.optLong("priority", 0));
			job.put("can_fail", job.optBoolean("can_fail", false));
			job.put("status", "NEW");
			jobs.put(job.getString("sync_job_uuid"), job);
		}
	}

	/** Adds transactions to serve (an object or an array). */
	public synchronized void addTransactions(String json) {
		JSONArray list = asList(json);
		for (int i = 0; i < list.length(); i++) {
			storeTransaction(list.getJSONObject(i), "given");
		}
	}

	/** Everything kept, as JSON (also GET /_sim/state). */
	public synchronized String state() {
		return new JSONObject().put("company_uuid", companyUUID).put("transactions", transactions).put("connections", connections)
				.put("connection_history", connectionHistory).put("enrolments", enrolments).put("jobs", jobs.values())
				.put("requests", requests).toString();
	}

	/** The requests received, one "METHOD path [code]" line each. */
	public synchronized List<String> requests() {
		return new ArrayList<String>(requests);
	}

	private void storeTransaction(JSONObject t, String source) {
		long id = (t.opt("transaction_id") instanceof Number) ? t.getLong("transaction_id") : nextTransactionID;
		t.put("transaction_id", id);
		t.put("source", t.optString("source", source));
		nextTransactionID = Math.max(nextTransactionID, id + 1);
		transactions.add(t);
		transactions.sort((a, b) -> Long.compare(a.getLong("transaction_id"), b.getLong("transaction_id")));
	}

	private void handle(HttpExchange ex) throws IOException {
		String method = ex.getRequestMethod();
		String path = ex.getRequestURI().getRawPath();
		Map<String, String> query = query(ex.getRequestURI().getRawQuery());
		String body = readAll(ex.getRequestBody());
		int[] code = { 200 };
		String answer;
		synchronized (this) {
			try {
				answer = route(ex, method, path, query, body, code);
			} catch (RuntimeException e) {
				code[0] = 400;
				answer = fail("bad request: " + e.getMessage());
			}
			requests.add(method + " " + path + " [" + code[0] + "]");
		}
		out.println("[masterTime-sim] " + method + " " + ex.getRequestURI() + " -> " + code[0]
				+ (body.isEmpty() ? "" : "\n    body: " + shorten(body)) + "\n    answer: " + shorten(answer));
		byte[] data = answer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(code[0], data.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(data);
		}
	}

	private String route(HttpExchange ex, String method, String path, Map<String, String> query, String body, int[] code) {
		if (path.startsWith("/_sim/")) {
			switch (method + " " + path) {
			case "GET /_sim/state": return state();
			case "POST /_sim/jobs": addJobs(body); return ok();
			case "POST /_sim/transactions": addTransactions(body); return ok();
			case "POST /_sim/revoke": accessTokens.clear(); return ok();
			default: code[0] = 404; return fail("unknown control call");
			}
		}
		if (!path.startsWith(base + "/")) {
			code[0] = 404;
			return fail("not under " + base);
		}
		String p = path.substring(base.length());
		String[] seg = p.substring(1).split("/");

		if (method.equals("POST") && p.equals("/auth/login/software3rdparty")) {
			JSONObject req = new JSONObject(body);
			if (!tokens.contains(req.optString("token"))) {
				code[0] = 401;
				return fail("token refused");
			}
			String access = "sim-at-" + UUID.randomUUID();
			accessTokens.add(access);
			return result("Success").put("company_uuid", companyUUID).put("access_token", access)
					.put("refresh_token", "sim-rt-" + UUID.randomUUID()).toString();
		}

		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (auth == null || !auth.startsWith("Bearer ") || !accessTokens.contains(auth.substring(7).trim())) {
			code[0] = 401;
			return fail("access token refused");
		}

		if (method.equals("POST") && seg.length == 3 && seg[0].equals("hardware") && seg[2].equals("connection")) {
			JSONObject req = new JSONObject(body);
			if (!req.has("is_connect")) {
				code[0] = 400;
				return fail("is_connect missing");
			}
			String sn = URLDecoder.decode(seg[1], StandardCharsets.UTF_8);
			req.put("received_at", now());
			connections.put(sn, req);
			connectionHistory.put(new JSONObject(req.toString()).put("device_sn", sn));
			return ok();
		}
		if (method.equals("POST") && p.equals("/time-attendance/transactions")) {
			JSONObject req = new JSONObject(body);
			if (req.optString("transaction_date_time").isEmpty()) {
				code[0] = 400;
				return fail("transaction_date_time missing");
			}
			req.remove("transaction_id");
			storeTransaction(req, "software3rdparty");
			code[0] = 201;
			return result("Success").put("transaction_id", req.get("transaction_id")).toString();
		}
		if (method.equals("POST") && p.equals("/hardware/enroll-employee")) {
			JSONObject req = new JSONObject(body);
			if (req.optJSONObject("employee", new JSONObject()).optString("employee_code").isEmpty()) {
				code[0] = 422;
				return fail("employee.employee_code missing");
			}
			enrolments.put(req);
			return ok();
		}
		if (method.equals("GET") && p.equals("/time-attendance/transactions")) {
			return getTransactions(query);
		}
		if (method.equals("GET") && p.equals("/hardware/sync-jobs")) {
			return getJobs(query);
		}
		if (seg.length == 4 && seg[0].equals("hardware") && seg[1].equals("sync-jobs")) {
			JSONObject job = jobs.get(URLDecoder.decode(seg[2], StandardCharsets.UTF_8));
			if (job == null) {
				code[0] = 404;
				return fail("unknown sync job");
			}
			if (method.equals("PUT") && seg[3].equals("confirm")) {
				if (job.getString("status").equals("NEW")) {
					job.put("status", "CONFIRMED");
					job.put("confirmed_at", now());
				}
				return ok();
			}
			if (method.equals("POST") && seg[3].equals("response")) {
				if (!job.getString("status").equals("CONFIRMED")) {
					code[0] = 409;
					return fail("sync job is " + job.get("status"));
				}
				JSONObject req = new JSONObject(body);
				job.put("status", "DONE");
				job.put("is_success", req.opt("is_success"));
				job.put("response_json", req.opt("response_json"));
				job.put("responded_at", now());
				return ok();
			}
		}
		code[0] = 404;
		return fail("no such call");
	}

	private String getTransactions(Map<String, String> q) {
		long startID = q.containsKey("start_id") && !q.get("start_id").isEmpty() ? Long.parseLong(q.get("start_id")) : 0;
		int limit = q.containsKey("limit") && !q.get("limit").isEmpty() ? Integer.parseInt(q.get("limit")) : 500;
		String st = sortable(q.getOrDefault("start_datetime", "")), ed = sortable(q.getOrDefault("end_datetime", ""));
		Set<String> branches = csv(q.get("branch_code"));
		boolean includePosted = "1".equals(q.get("include_taff"));
		JSONArray page = new JSONArray();
		int total = 0;
		long last = startID;
		for (JSONObject t : transactions) {
			long id = t.getLong("transaction_id");
			String dt = sortable(t.optString("transaction_date_time"));
			if (id <= startID || (!includePosted && "software3rdparty".equals(t.get("source")))
					|| (!st.isEmpty() && dt.compareTo(st) < 0) || (!ed.isEmpty() && dt.compareTo(ed) > 0)
					|| (!branches.isEmpty() && !branches.contains(t.optString("branch_code")))) {
				continue;
			}
			total++;
			if (page.length() < limit) {
				JSONObject copy = new JSONObject(t.toString());
				copy.remove("source");
				page.put(copy);
				last = id;
			}
		}
		return new JSONObject().put("data", page).put("total", total).put("last_transaction_id", last).toString();
	}

	private String getJobs(Map<String, String> q) {
		Set<String> models = new HashSet<String>();
		for (String m : q.getOrDefault("hardware_model", "").toLowerCase().split("[+, ]")) {
			if (!m.trim().isEmpty()) {
				models.add(m.trim());
			}
		}
		Set<String> serials = csv(q.get("serial_no"));
		int limit = q.containsKey("limit") && !q.get("limit").isEmpty() ? Integer.parseInt(q.get("limit")) : 20;
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject job : jobs.values()) {
			JSONObject hw = job.optJSONObject("hardware", new JSONObject());
			if (!job.getString("status").equals("NEW")
					|| (!models.isEmpty() && !models.contains(hw.optString("hardware_model").toLowerCase()))
					|| (!serials.isEmpty() && !serials.contains(hw.optString("serial_no")))) {
				continue;
			}
			list.add(job);
		}
		list.sort((a, b) -> {
			int c = a.optString("created_datetime").compareTo(b.optString("created_datetime"));
			return c != 0 ? c : Long.compare(a.getLong("priority"), b.getLong("priority"));
		});
		JSONArray page = new JSONArray();
		for (JSONObject job : list.subList(0, Math.min(limit, list.size()))) {
			JSONObject copy = new JSONObject(job.toString());
			copy.remove("status");
			page.put(copy);
		}
		return new JSONObject().put("data", page).toString();
	}

	/** "dd/MM/yyyy HH:mm:ss" (as the program posts) to "yyyy-MM-dd HH:mm:ss", so that times compare as text. */
	private static String sortable(String dt) {
		return dt.matches("\\d{2}/\\d{2}/\\d{4}.*") ? dt.substring(6, 10) + "-" + dt.substring(3, 5) + "-" + dt.substring(0, 2) + dt.substring(10) : dt;
	}

	private static Set<String> csv(String s) {
		Set<String> r = new HashSet<String>();
		if (s != null) {
			for (String x : s.split(",")) {
				if (!x.trim().isEmpty()) {
					r.add(x.trim());
				}
			}
		}
		return r;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> r = new LinkedHashMap<String, String>();
		if (raw != null) {
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) {
					r.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return r;
	}

	/** The objects of a JSON array, of a page's "data" (as GET /hardware/sync-jobs serves it), or the one object. */
	private static JSONArray asList(String json) {
		Object o = new JSONTokener(json).nextValue();
		if (o instanceof JSONObject && ((JSONObject) o).optJSONArray("data") != null && !((JSONObject) o).has("sync_job_uuid")) {
			return ((JSONObject) o).getJSONArray("data");
		}
		return (o instanceof JSONArray) ? (JSONArray) o : new JSONArray().put(o);
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		in.transferTo(b);
		return new String(b.toByteArray(), StandardCharsets.UTF_8);
	}

	private static String shorten(String s) {
		return s.length() > 600 ? s.substring(0, 600) + "...(" + s.length() + " chars)" : s;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static JSONObject result(String result) {
		return new JSONObject().put("result", result);
	}

	private static String ok() {
		return result("Success").toString();
	}

	private static String fail(String message) {
		return result("Fail").put("message", message).toString();
	}
}
