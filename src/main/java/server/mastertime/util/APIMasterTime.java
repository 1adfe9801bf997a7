package server.mastertime.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;

import server.mastertime.obj.SyncJobInfoObj;
import server.obj.ServerConfigInfo;
import server.util.LabelUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

/**
 * HTTP client of the masterTime API. The base URL is the INI API_PROCESS/URL (for example
 * "http://127.0.0.1:8080/api/v1"); every path below is appended to it. The code of the program
 * fixes no path, so these are the ones this client uses:
 * <pre>
 * E1 POST {URL}/auth/login/software3rdparty
 *      body {"app_id","secret","token","server_code","timezone"}
 *      200  {"result":"Success","company_uuid","access_token","refresh_token"}; 401 refused token
 * E2 POST {URL}/hardware/{device_sn}/connection
 *      body HARDWARE_CONNECTION.RESPONSE_JSON {"is_connect","connection_datetime_utc","register_user"?}
 * E3 POST {URL}/time-attendance/transactions
 *      body POST_TRANSACTION.RESPONSE_JSON of a "83" row (transaction_date_time, transaction_time, timezone, ...)
 * E4 POST {URL}/hardware/enroll-employee
 *      body POST_TRANSACTION.RESPONSE_JSON of a "85" row (send_date_time, send_datetime_utc, timezone, employee{...})
 * E5 GET  {URL}/time-attendance/transactions?start_id=&amp;limit=&amp;branch_code=&amp;source_id=&amp;include_taff=
 *            &amp;tracking=&amp;tracking_only=&amp;ta_status=&amp;ta_status_success=[&amp;start_datetime=&amp;end_datetime=]
 *      200  {"data":[{"transaction_id","employee_code","transaction_date_time","transaction_time","timezone",
 *                     "device_code","branch_code","source_id","is_tracking","ta_status"}],"total","last_transaction_id"}
 * E6 GET  {URL}/hardware/sync-jobs?hardware_model=vf1000+vf600+...&amp;serial_no=&lt;CSV&gt;&amp;limit=
 *      200  {"data":[{"sync_job_uuid","sync_code","created_datetime","priority","can_fail",
 *                     "hardware":{"hardware_model","device_code","ip_address","serial_no"},
 *                     "request_json":{"data":{...}|[...]|"text"}}]}
 * E7 PUT  {URL}/hardware/sync-jobs/{sync_job_uuid}/confirm      (empty body)
 * E8 POST {URL}/hardware/sync-jobs/{sync_job_uuid}/response
 *      body {"is_success":bool,"response_json":{...}}
 * </pre>
 * Every request sends Content-Type application/json; every request after E1 sends
 * "Authorization: Bearer {access_token}". Any 2xx is success. A 401 on a call logs in again once
 * and repeats the call. getResponseCode() is -1 when the server could not be reached.
 */
public class APIMasterTime {

	/**
	 * Every path starts with "/" because the constructor strips all trailing "/" from the base
	 * URL.
	 */
	private static final String PATH_LOGIN = "/auth/login/software3rdparty";
	private static final String PATH_HARDWARE_CONNECTION = "/hardware/{device_sn}/connection";
	private static final String PATH_TRANSACTION = "/time-attendance/transactions";
	private static final String PATH_ENROLL_EMPLOYEE = "/hardware/enroll-employee";
	private static final String PATH_SYNC_JOB = "/hardware/sync-jobs";
	private static final String PATH_SYNC_JOB_CONFIRM = "/hardware/sync-jobs/{sync_job_uuid}/confirm";
	private static final String PATH_SYNC_JOB_RESPONSE = "/hardware/sync-jobs/{sync_job_uuid}/response";

	/**
	 * Both are in milliseconds: 15 s to connect and 60 s to read a reply. A timeout ends the call
	 * with code -1.
	 */
	private static final int connectTimeout = 15 * 1000;
	private static final int readTimeout = 60 * 1000;

	/**
	 * Each call overwrites responseCode and responseBody on this instance. An instance therefore
	 * must not be used by several threads at once.
	 */
	private String apiURL = "";
	private String appID = "";
	private String secret = "";
	private String companyUUID = "";
	private int responseCode = -1;
	private String responseBody = "";
	private Logger log = null;

	public APIMasterTime(String apiURL, boolean isAPILocalServer) throws Exception {
		// The https.protocols property set next is JVM-wide. It applies to every HTTPS connection
		// the process opens later, not only to this client's.
		this.log = LogManager.getLogger(getClass().getName());
		// About v1.8/v3.2: https protocols TLSv1 to TLSv1.3.
		System.setProperty("https.protocols", "TLSv1,TLSv1.1,TLSv1.2,TLSv1.3");

		this.apiURL = (apiURL == null) ? "" : apiURL.trim();
		while (this.apiURL.endsWith("/")) {
			this.apiURL = this.apiURL.substring(0, this.apiURL.length() - 1);
		}
		// The flag picks which LabelUtil credential pair every login sends, and it cannot change
		// after construction.
		if (isAPILocalServer) {
			this.appID = LabelUtil.appIDLocal;
			this.secret = LabelUtil.secretLocal;
		} else {
			this.appID = LabelUtil.appIDCloud;
			this.secret = LabelUtil.secretCloud;
		}
	}

	/**
	 * E1 with the server's token. True when the API answers with a company UUID, which
	 * getCompanyUUID() then returns.
	 */
	public boolean getCompanyUUIDByMatchingToken(String serverCode, String token) {
		// This ServerConfigInfo is a throwaway: the tokens that login stores in it are dropped,
		// and only companyUUID is kept on this object.
		ServerConfigInfo serverInfo = new ServerConfigInfo();
		serverInfo.setServer_code(serverCode);
		serverInfo.setApp_token(token);
		return login(serverInfo);
	}

	public String getCompanyUUID() {
		return companyUUID;
	}

	/**
	 * E1: logs in with the server's token and stores the access and refresh tokens in serverInfo.
	 */
	public boolean login(ServerConfigInfo serverInfo) {
		boolean result = false;
		try {
			JSONObject body = new JSONObject();
			body.put("app_id", appID);
			body.put("secret", secret);
			body.put("token", serverInfo.getApp_token());
			body.put("server_code", serverInfo.getServer_code());
			body.put("timezone", DatetimeUtil.getOffSetTimezoneDefault(new Date()));

			send("POST", PATH_LOGIN, "", body.toString(), "");
			if (isSuccess()) {
				String uuid = JSonUtil.getJSONKey(responseBody, "company_uuid");
				// A 2xx answer without company_uuid counts as a failed login, and the stored
				// tokens are left as they were.
				if (!StringUtil.isEmpty(uuid)) {
					companyUUID = uuid;
					serverInfo.setAccess_token(JSonUtil.getJSONKey(responseBody, "access_token"));
					serverInfo.setRefresh_token(JSonUtil.getJSONKey(responseBody, "refresh_token"));
					result = true;
				}
			}
		} catch (Exception e) {
			log.error("Login masterTime Exception: " + e.getMessage());
		}
		// Code -1 with an empty body here means the server could not be reached.
		if (!result) {
			log.info("Login masterTime " + serverInfo.getServer_code() + " fail [" + responseCode + "] " + responseBody);
		}
		return result;
	}

	/**
	 * E2: one device's online state.
	 */
	public boolean postHardwareConnection(ServerConfigInfo serverInfo, String deviceSn, String json) {
		// The serial is encoded as a path segment, so a '/' or a space in it cannot change the
		// path.
		String path = PATH_HARDWARE_CONNECTION.replace("{device_sn}", encodePath(deviceSn));
		return callAPI(serverInfo, "POST", path, "", json);
	}

	/**
	 * E3: one transaction.
	 */
	public boolean postTransaction(ServerConfigInfo serverInfo, String json) {
		return callAPI(serverInfo, "POST", PATH_TRANSACTION, "", json);
	}

	/**
	 * E4: one enrolled employee.
	 */
	public boolean postEnrollEmployee(ServerConfigInfo serverInfo, String json) {
		return callAPI(serverInfo, "POST", PATH_ENROLL_EMPLOYEE, "", json);
	}

	/**
	 * E5: one page of transactions; the body, or "" when the call failed.
	 */
	public String getTransaction(ServerConfigInfo serverInfo, Map<String, String> query) {
		String result = "";
		// The null body makes this GET send no request body.
		if (callAPI(serverInfo, "GET", PATH_TRANSACTION, getQuery(query), null)) {
			result = responseBody;
		}
		return result;
	}

	/**
	 * E6: the pending sync jobs; the body, or "" when the call failed. hwModels is joined with
	 * '+' (LabelUtil.hwModelSync), serials with ','.
	 */
	public String getSyncJob(ServerConfigInfo serverInfo, String hwModels, String serials, int limit) {
		String result = "";
		// encode turns the '+' separators into %2B, so the API receives literal '+' characters,
		// not spaces; e.g. "vf1000+vf600" goes out as "vf1000%2Bvf600".
		String query = "hardware_model=" + encode(hwModels)
				+ "&serial_no=" + encode(serials)
				+ "&limit=" + limit;
		if (callAPI(serverInfo, "GET", PATH_SYNC_JOB, query, null)) {
			result = responseBody;
		}
		return result;
	}

	/**
	 * E7: tells the API the job is stored here.
	 */
	public boolean confirmSyncJob(ServerConfigInfo serverInfo, String syncJobUUID) {
		String path = PATH_SYNC_JOB_CONFIRM.replace("{sync_job_uuid}", encodePath(syncJobUUID));
		// An empty string, unlike null, opens the output stream and sends a zero-length body.
		return callAPI(serverInfo, "PUT", path, "", "");
	}

	/**
	 * E8: the device's result of one job. RESPONSE_JSON goes as a JSON object, or as text when it
	 * is not one.
	 */
	public boolean responseSyncJob(ServerConfigInfo serverInfo, SyncJobInfoObj syncJobInfo) {
		JSONObject body = new JSONObject().put("is_success", syncJobInfo.isIs_response_success());
		String response = syncJobInfo.getResponse_json();
		try {
			// A JSON array, plain text or null fails here and takes the text form, with null sent
			// as ""; e.g. "[1,2]" is sent as the string "[1,2]".
			body.put("response_json", new JSONObject(response));
		} catch (Exception e) {
			body.put("response_json", (response == null) ? "" : response);
		}
		String path = PATH_SYNC_JOB_RESPONSE.replace("{sync_job_uuid}", encodePath(syncJobInfo.getSync_job_uuid()));
		return callAPI(serverInfo, "POST", path, "", body.toString());
	}

	/**
	 * Status of the last call: the HTTP code, or -1 when the server could not be reached.
	 */
	public int getResponseCode() {
		return responseCode;
	}

	public String getResponseBody() {
		return responseBody;
	}

	public boolean isSuccess() {
		// Any 2xx counts as success, e.g. 201 or 204. The -1 of an unreachable server never does.
		return responseCode >= 200 && responseCode < 300;
	}

	/**
	 * The API refused the request itself (4xx other than a refused token), so sending the same
	 * request again cannot succeed.
	 */
	public boolean isRejected() {
		// 401 is excluded because callAPI already logs in again on it. -1 and 5xx are not
		// rejections either, so those calls may be sent again.
		return responseCode >= 400 && responseCode < 500 && responseCode != 401;
	}

	/**
	 * A call after login: logs in first when there is no access token, and once more on 401.
	 */
	private boolean callAPI(ServerConfigInfo serverInfo, String method, String path, String query, String body) {
		// With no token yet, log in first. A failed login ends the call without a request and
		// leaves that login's code and body.
		if (StringUtil.isEmpty(serverInfo.getAccess_token())) {
			if (!login(serverInfo)) {
				return false;
			}
		}
		send(method, path, query, body, serverInfo.getAccess_token());
		// There is only one retry: a second 401 is returned as a failure, so a refused token
		// cannot loop.
		if (responseCode == 401) {
			if (login(serverInfo)) {
				send(method, path, query, body, serverInfo.getAccess_token());
			}
		}
		return isSuccess();
	}

	/**
	 * One HTTP exchange; fills responseCode and responseBody. A null body sends no body.
	 */
	private void send(String method, String path, String query, String body, String accessToken) {
		// Reset first, so a failure before any response leaves -1 and "", never the previous
		// call's result.
		responseCode = -1;
		responseBody = "";
		HttpURLConnection conn = null;
		try {
			String link = apiURL + path;
			if (!StringUtil.isEmpty(query)) {
				link += "?" + query;
			}
			conn = (HttpURLConnection) new URL(link).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setUseCaches(false);
			conn.setRequestProperty("Accept", "application/json");
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			// login passes "", so the login request goes out without an Authorization header.
			if (!StringUtil.isEmpty(accessToken)) {
				conn.setRequestProperty("Authorization", "Bearer " + accessToken);
			}
			if (body != null) {
				byte[] data = body.getBytes(StandardCharsets.UTF_8);
				conn.setDoOutput(true);
				// Content-Length is the UTF-8 byte count, not the character count; e.g. "é" is 1
				// character but 2 bytes.
				conn.setFixedLengthStreamingMode(data.length);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(data);
				} finally {
					out.close();
				}
			}

			responseCode = conn.getResponseCode();
			// A 4xx or 5xx body is on the error stream, and getInputStream would throw for those
			// codes. The error stream can be null when there is no body, leaving responseBody "".
			InputStream in = (responseCode >= 400) ? conn.getErrorStream() : conn.getInputStream();
			if (in != null) {
				try {
					responseBody = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				} finally {
					in.close();
				}
			}

			log.debug(method + " " + link + " [" + responseCode + "]");
		} catch (Exception e) {
			// Any I/O error, including a timeout or a bad URL, is reported as -1 with an empty
			// body; the cause is only in the log.
			responseCode = -1;
			responseBody = "";
			log.error(method + " " + apiURL + path + " " + e);
		} finally {
			if (conn != null) {
				// disconnect may close the underlying socket rather than keep it for reuse.
				conn.disconnect();
			}
		}
	}

	/**
	 * Keys and values are both encoded in the map's iteration order. A null value gives an empty
	 * value; e.g. {limit=null} gives "limit=".
	 */
	private String getQuery(Map<String, String> query) {
		StringBuilder result = new StringBuilder();
		for (Map.Entry<String, String> entry : query.entrySet()) {
			if (result.length() > 0) {
				result.append("&");
			}
			result.append(encode(entry.getKey())).append("=").append(encode(entry.getValue()));
		}
		return result.toString();
	}

	/**
	 * A path segment: as a query value, but a space is %20, not '+'.
	 */
	private String encodePath(String value) {
		// Example: "A B" gives "A%20B". A literal '+' was already encoded as %2B, so this replace
		// does not touch it.
		return encode(value).replace("+", "%20");
	}

	private String encode(String value) {
		// null encodes to "", so a null serial or job UUID leaves an empty path segment, e.g.
		// "/hardware//connection".
		return (value == null) ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

}
