/*
 * Builds and rewrites JSON text for employee, device and access-control data, mostly with
 * org.json's JSONObject and JSONArray, using Gson and fastjson to map objects and arrays. Every
 * method is static synchronized, so all calls lock JSonUtil.class and run one at a time across
 * threads. Most methods catch every exception, print the stack trace and return "" or null, so
 * callers must treat an empty or null result as failure. updateJSONKeyCapture_jpeg_base64 chains
 * getJSONKey and updateJSONKey to rewrite a field nested two objects deep. The TAFF methods slice
 * fixed-width record strings by character offsets into JSON arrays inside an envelope object.
 */
package server.mastertime.util;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import server.mastertime.obj.EmployeeLastUpdateObj;
import server.mastertime.obj.EmployeeNewObj;
import server.mastertime.obj.EmployeeObj;
import server.mastertime.obj.EmployeeOffSiteGrant;
import server.taff.TAFFDeviceInfo;
import server.taff.TAFFEmployeeInfo;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class JSonUtil {

	/**
	 * Parses jsonString, puts value under key and returns the re-serialized text. An existing key
	 * is overwritten, and org.json's put with a null value removes the key instead. Input that
	 * does not parse as a JSON object yields "".
	 */
	public synchronized static String addJSONKey(String jsonString, String key, String value) {
		String result = "";
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			jsonObj.put(key, value);
			result = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Works like addJSONKey but returns the live JSONObject, so the caller can keep editing it or
	 * nest it. On parse failure it returns null, not an empty object.
	 */
	public synchronized static JSONObject updateJSONKey(String jsonString, String key, String value) {
		JSONObject result = null;
		try {
			result = new JSONObject(jsonString);
			result.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * Nests value as an object, not as its text, so it serializes as nested JSON rather than an
	 * escaped string. updateJSONKeyCapture_jpeg_base64 relies on this to rebuild each level from
	 * the inside out.
	 */
	public synchronized static JSONObject updateJSONKey(String jsonString, String key, JSONObject value) {
		JSONObject result = null;
		try {
			result = new JSONObject(jsonString);
			result.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * Removing a key that is not present leaves the object unchanged. Unparsable input yields "".
	 */
	public synchronized static String removeJSONKey(String jsonString, String key) {
		String result = "";
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			jsonObj.remove(key);
			result = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * get throws when the key is missing, and the catch turns that into "", so a missing key and
	 * an empty value look the same to callers. A nested object or array comes back as its JSON
	 * text, so the result can be passed straight into another getJSONKey call to read one level
	 * deeper.
	 */
	public synchronized static String getJSONKey(String jsonString, String key) {
		String result = "";
		try{
			JSONObject jsonObj = new JSONObject(jsonString);
			result = jsonObj.get(key).toString();
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * The result array is created before the loop. A null strList throws inside the loop, which is
	 * caught, so the caller gets an empty array rather than null.
	 */
	public synchronized static JSONArray getStringListToJsonArray(String[] strList){
		JSONArray result = null;
		try{
			result = new JSONArray();
			for(String list : strList){
				result.put(list);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * Serializes any object by reflection with a new Gson instance on each call. Nothing is caught
	 * here, so a serialization error reaches the caller.
	 */
	public synchronized static String getJsonObjectToString(Object src){
		Gson gson = new Gson();
		return gson.toJson(src);
	}
	
	
	/**
	 * Unlike most methods here, failure yields null rather than "". For example, ("success", "ok")
	 * gives an object whose "result" is "success" and whose "message" is "ok".
	 */
	public static synchronized String getResultMessageToJson(String type, String msg) {
		String result = null;
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("result", type);
			jsonObj.put("message", msg);
			result = jsonObj.toString();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * The timestamp is taken from the current clock at call time and rendered in UTC by
	 * DatetimeUtil.
	 */
	public static synchronized String getHardwareConnectionToJson(boolean is_connect, String real_employee) {
		String result = "";
		try {
			Date dateTimeShow = new Date();
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("is_connect", is_connect);
			jsonObj.put("connection_datetime_utc", DatetimeUtil.getDateTimeTZ(dateTimeShow, "UTC"));
			
			// register_user is written as a number, and only when real_employee parses as an int.
			// A value such as "12a" hits the inner catch and is dropped silently, while is_connect
			// and the timestamp are still returned.
			if(!StringUtil.isEmpty(real_employee)) {
				try {
					jsonObj.put("register_user", Integer.parseInt(real_employee));
				}catch(Exception e) {}
			}
			result = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * transString must be at least 31 characters long: characters 17–25 hold the date field and
	 * 25–31 the time field. A shorter string throws on substring and the method returns "".
	 */
	public synchronized static String updateJSONKeyTransactionTimeAndTimezone(String jsonString, String transString){
		String result = "";
		try{
			String date = StringUtil.subStrDMYToDate(transString.substring(17,25));
			String formatTime = StringUtil.subStrToTime(transString.substring(25,31));
			String dateTime = date+" "+formatTime;
			
			JSONObject jsonObj = new JSONObject(jsonString);
			
			// The three keys are rewritten only when the date-time built from transString differs
			// from the stored text. The value is parsed and formatted again, which normalizes it
			// to formatDateTime. A missing transaction_date_time key throws, and the method
			// returns "".
			if(!dateTime.equals(jsonObj.get("transaction_date_time").toString())){
				Date dateTimeShow = DatetimeUtil.formatDateTime.parse(dateTime);
				jsonObj.put("transaction_date_time", DatetimeUtil.formatDateTime.format(dateTimeShow));
				jsonObj.put("transaction_time", DatetimeUtil.getDateTimeTZ(dateTimeShow, "UTC"));
				jsonObj.put("timezone", DatetimeUtil.getOffSetTimezoneDefault(dateTimeShow));
			}
			result = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Same offsets and flow as updateJSONKeyTransactionTimeAndTimezone, but it compares against
	 * send_date_time and writes send_date_time, send_datetime_utc and timezone.
	 */
	public synchronized static String updateJSONKeySendDateTimeAndTimezone1(String jsonString, String transString){
		String result = "";
		try{
			String date = StringUtil.subStrDMYToDate(transString.substring(17,25));
			String formatTime = StringUtil.subStrToTime(transString.substring(25,31));
			String dateTime = date+" "+formatTime;
			
			JSONObject jsonObj = new JSONObject(jsonString);
			
			if(!dateTime.equals(jsonObj.get("send_date_time").toString())){
				Date dateTimeShow = DatetimeUtil.formatDateTime.parse(dateTime);
				jsonObj.put("send_date_time", DatetimeUtil.formatDateTime.format(dateTimeShow));
				jsonObj.put("send_datetime_utc", DatetimeUtil.getDateTimeTZ(dateTimeShow, "UTC"));
				jsonObj.put("timezone", DatetimeUtil.getOffSetTimezoneDefault(dateTimeShow));
			}
			result = jsonObj.toString();
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * The input's "employee" value is read with getString and parsed again as an object, which
	 * then replaces the outer object. Any other top-level keys in jsonString are therefore
	 * dropped, and the result is a fresh {"employee": {...}} wrapper.
	 */
	public synchronized static String updateJSONIntegrationAPI_Employee(String jsonString, String OrganizeCode, String PositionCode
			, String TypeCode, String ShiftCode){
		String result = "";
		try{
			JSONObject jsonObj = new JSONObject(jsonString);
			
			jsonObj = new JSONObject(jsonObj.getString("employee"));
			
			jsonObj.put("organization_code", OrganizeCode);
			jsonObj.put("position_code", PositionCode);
			jsonObj.put("employee_type_code", TypeCode);
			jsonObj.put("shift_code", ShiftCode);
			
			JSONObject employeeObj = new JSONObject();
			employeeObj.put("employee", jsonObj);
			result = employeeObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Reads request_json, then its data, as text. If data.capture_jpeg_base64 is non-empty, it is
	 * replaced by a fixed marker string and the three levels are rebuilt outward with
	 * updateJSONKey. When the field is empty or missing, the method returns "", not the original
	 * text.
	 */
	public synchronized static String updateJSONKeyCapture_jpeg_base64(String jsonString){
		String result = "";
		String request_json = getJSONKey(jsonString, "request_json");
		String data = getJSONKey(request_json, "data");
		if(!StringUtil.isEmpty(getJSONKey(data, "capture_jpeg_base64"))){
			JSONObject dataObj = updateJSONKey(data, "capture_jpeg_base64", "have_capture_jpeg_base64");
			JSONObject requestObj = updateJSONKey(request_json, "data", dataObj);
			result = updateJSONKey(jsonString, "request_json", requestObj).toString();
		}
		return result;
	}
	
	/**
	 * Reparses the "time" value from formatDateTimeBase into formatDateTime. A missing key or an
	 * unparsable time yields "".
	 */
	public synchronized static String changeTimeFormatHanvonGetInfo(String jsonString){
		String result = "";
		try{
			JSONObject jsonObj = new JSONObject(jsonString);
			String oldTime = jsonObj.get("time").toString();
			
			jsonObj.put("time", DatetimeUtil.formatDateTime.format(DatetimeUtil.formatDateTimeBase.parse(oldTime)));
			
			result = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Maps the input onto EmployeeObj with Gson and copies selected fields into a new object.
	 * "message" comes from jobDescript, not from the input. A getter that returns null makes put
	 * drop that key, so absent fields are omitted rather than written as JSON null.
	 */
	public synchronized static String getResponseEmployeeInfo(String jsonString, String jobDescript){
		String result = "";
		try{
			EmployeeObj empObj = new Gson().fromJson(jsonString, EmployeeObj.class);	
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("result", empObj.getResult());
			jsonObj.put("message", jobDescript);
			jsonObj.put("reason", empObj.getReason());
			jsonObj.put("employee_code", empObj.getEmployee_code());
			jsonObj.put("name", empObj.getName());
			jsonObj.put("card_serial_number", empObj.getCard_serial_number());
			jsonObj.put("capture_jpeg_base64", empObj.getCapture_jpeg_base64());
			jsonObj.put("user_type", empObj.getUser_type());
			
			// falls back to 8 when the identify mode is missing or not numeric
			int identify = 8;
			try{
				identify = Integer.parseInt(empObj.getIdentify_mode());
			}catch(Exception e){
			}
			jsonObj.put("identify_mode", identify);
			
			jsonObj.put("last_update_utc", empObj.getLast_Update_UTC());
			jsonObj.put("job_num", empObj.getJob_num());
			jsonObj.put("pin", empObj.getPin());
			jsonObj.put("idcard_jpg", empObj.getIdcard_jpg());
			
			result = jsonObj.toString();
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Builds {"employee": {"data": [...]}} with one entry per employee. For example,
	 * ["E001","E002"] becomes data [{"employee_code":"E001"}, {"employee_code":"E002"}].
	 */
	public synchronized static String getResponseEmployeeLastUpdate(String jsonString){

		String result = "";
		try{
			JSONArray jsonNewArray = new JSONArray();
			
			// an array of objects carries "fid" fields; otherwise it is a plain array of employee codes
			if(jsonString.toLowerCase().indexOf("fid") > -1){
				JSONArray jsonArray = new JSONArray(jsonString);
				for(int i=0;i<jsonArray.length();i++){
					// An element is a nested object or a JSON string holding one.
					String data = jsonArray.get(i).toString();
					EmployeeLastUpdateObj empObj = new Gson().fromJson(data, EmployeeLastUpdateObj.class);	
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("employee_code", empObj.getEmployee_code());
					String last_updated_utc = empObj.getLast_Updated_UTC(); 
					// last_update_utc is written only when the source has a non-empty value, so
					// entries without one carry just employee_code.
					if(!StringUtil.isEmpty(last_updated_utc))
						jsonObj.put("last_update_utc", last_updated_utc);
					jsonNewArray.put(jsonObj);
				}
			}else{
				// This branch expects a JSON array of strings and parses it with fastjson. A null
				// jsonString fails earlier, at toLowerCase, and the method returns "".
				String[] strList = JSON.parseObject(jsonString, String[].class);
				for(int i=0;i<strList.length;i++){
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("employee_code", strList[i]);
					jsonNewArray.put(jsonObj);
				}
			}
			
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("data", jsonNewArray);
			
			JSONObject employeeObj = new JSONObject();
			employeeObj.put("employee", jsonObj);
			
			result = employeeObj.toString();
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	
	}
	
	
	/**
	 * Produces {"employee": {...}}, adding "options" only when it has content. When there is no
	 * identification number, neither the identification fields nor options appear.
	 */
	public synchronized static String getEmployeeInformation(EmployeeNewObj empObj){
		String result = "";
		try{
			
			JSONObject jsonObjEmp = new JSONObject();
			jsonObjEmp.put("employee_code", empObj.getEmployee_code());
			jsonObjEmp.put("firstname_th", empObj.getFirstname_th());
			jsonObjEmp.put("lastname_th", empObj.getLastname_th());
			jsonObjEmp.put("firstname_en", empObj.getFirstname_en());
			jsonObjEmp.put("lastname_en", empObj.getLastname_en());
			
			if(!StringUtil.isEmpty(empObj.getIdentification_number())){
				jsonObjEmp.put("identification_number", empObj.getIdentification_number());
				// identification_type is sent only alongside an identification number that is
				// exactly 13 characters long. Any other length sends the number alone.
				if(empObj.getIdentification_number().length() == 13){
					jsonObjEmp.put("identification_type", empObj.getIdentification_type());
				
				}
			}
			
			jsonObjEmp.put("organization_code", empObj.getOrganization_code());
			jsonObjEmp.put("position_code", empObj.getPosition_code());
			jsonObjEmp.put("employee_type_code", empObj.getEmployee_type_code());
			jsonObjEmp.put("shift_code", empObj.getShift_code());
			if(!StringUtil.isEmpty(empObj.getRole_code()))
				jsonObjEmp.put("role_code", empObj.getRole_code());
			
			if(empObj.getOptional_information() != null){
				jsonObjEmp.put("optional_information", empObj.getOptional_information());
			}
			
			// unique_field names identification_number only when an identification number is
			// present. Otherwise the array stays empty and is left out.
			JSONArray jsonUniqueFieldArray = new JSONArray();
			if(!StringUtil.isEmpty(empObj.getIdentification_number())){
				jsonUniqueFieldArray.put("identification_number");
			}
			
			JSONObject jsonObjObtions = new JSONObject();
			// An empty JSONArray serializes as "[]", so this string comparison is what detects an
			// empty array.
			if(!StringUtil.isEmpty(jsonUniqueFieldArray.toString()) && !jsonUniqueFieldArray.toString().equals("[]"))
				jsonObjObtions.put("unique_field", jsonUniqueFieldArray);
			
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("employee", jsonObjEmp);
			
			// In the same way, "{}" marks an options object with nothing in it, and such an object
			// is not attached.
			if(!StringUtil.isEmpty(jsonObjObtions.toString()) && !jsonObjObtions.toString().equals("{}"))
				jsonObj.put("options", jsonObjObtions);
			
			result = jsonObj.toString();
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	
	/**
	 * Only employee_code is taken from empObj; every other field is ignored.
	 */
	public synchronized static String getEmployeeUpdateFields(EmployeeNewObj empObj){
		String result = "";
		try{
			JSONObject jsonObjEmp = new JSONObject();
			jsonObjEmp.put("employee_code", empObj.getEmployee_code());
			
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("employee", jsonObjEmp);
			
			result = jsonObj.toString();
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * The idcard argument is sent as employee_code inside an "employee" wrapper.
	 */
	public synchronized static String getDeleteEmployeeInformation(String idcard){
		String result = "";
		try{
			
			JSONObject jsonObjEmp = new JSONObject();
			jsonObjEmp.put("employee_code", idcard);
			
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("employee", jsonObjEmp);
			
			result = jsonObj.toString();
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Builds {"employee": {...}, "offsite_grant": {...}}. offsite_grant.location is always
	 * present, but it holds at most one entry and is empty when location_code is blank.
	 */
	public synchronized static String getEmployeeOffSiteGrant(EmployeeOffSiteGrant empObj){
		String result = "";
		try{
			
			JSONObject jsonObjEmp = new JSONObject();
			jsonObjEmp.put("employee_code", empObj.getEmployee_code());
			
			
			// Each detail field is added only when non-empty. The whole detail object is attached
			// only when at least one field was set, which the "{}" check below detects.
			JSONObject jsonObjLocationDetail = new JSONObject();
			if(!StringUtil.isEmpty(empObj.getTitle_th()))
				jsonObjLocationDetail.put("title_th", empObj.getTitle_th());
			if(!StringUtil.isEmpty(empObj.getTitle_en()))
				jsonObjLocationDetail.put("title_en", empObj.getTitle_en());
			if(!StringUtil.isEmpty(empObj.getLatitude()))
				jsonObjLocationDetail.put("latitude", empObj.getLatitude());
			if(!StringUtil.isEmpty(empObj.getLongitude()))
				jsonObjLocationDetail.put("longitude", empObj.getLongitude());
			if(!StringUtil.isEmpty(empObj.getTimezone()))
				jsonObjLocationDetail.put("timezone", empObj.getTimezone());
			
			
			JSONArray jsonLocationArray = new JSONArray();
			if(!StringUtil.isEmpty(empObj.getLocation_code())){
				JSONObject jsonLocation = new JSONObject();
				jsonLocation.put("location_code", empObj.getLocation_code());
				jsonLocation.put("radius_meter", empObj.getRadius_meter());
				if(!StringUtil.isEmpty(jsonObjLocationDetail.toString()) && !jsonObjLocationDetail.toString().equals("{}"))
					jsonLocation.put("location_detail", jsonObjLocationDetail);
				jsonLocationArray.put(jsonLocation);
			}
			
			JSONObject jsonObjGrant = new JSONObject();
			jsonObjGrant.put("location", jsonLocationArray);
			
			// start_time and end_time are optional and are omitted when empty.
			if(!StringUtil.isEmpty(empObj.getStart_time()))
				jsonObjGrant.put("start_time", empObj.getStart_time());
			if(!StringUtil.isEmpty(empObj.getEnd_time()))
				jsonObjGrant.put("end_time", empObj.getEnd_time());
			
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("employee", jsonObjEmp);
			jsonObj.put("offsite_grant", jsonObjGrant);
			
			result = jsonObj.toString();
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns a new object with fixed sample values on each call.
	 */
	public synchronized static JSONObject getOptionalInfoJSon(){
		JSONObject result = null;
		try{
			
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("nickname", "da");
			jsonObj.put("age", "12");
			
			result = jsonObj;
			
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Copies the device fields one for one. A null getter drops that key from the output.
	 */
	public synchronized static String getTAFFInfoJSon(TAFFDeviceInfo infoObj){
		String result = "";
		try{
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("date_time", infoObj.getDate_time());
			jsonObj.put("device_code", infoObj.getDevice_code());
			jsonObj.put("device_version", infoObj.getDevice_version());
			jsonObj.put("num_transaction_free", infoObj.getNum_transaction_free());
			jsonObj.put("num_transaction_full", infoObj.getNum_transaction_full());
			jsonObj.put("num_transaction_used", infoObj.getNum_transaction_used());
			jsonObj.put("device_model", infoObj.getDevice_model());
			jsonObj.put("device_sn", infoObj.getDevice_sn());
			jsonObj.put("device_ip_address", infoObj.getDevice_ip_address());
			jsonObj.put("host_gateway", infoObj.getHost_gateway());
			jsonObj.put("host_sub_netmask", infoObj.getHost_sub_netmask());
			jsonObj.put("host_ip_address", infoObj.getHost_ip_address());
			jsonObj.put("host_port", infoObj.getHost_port());
			jsonObj.put("sc_serial_no", infoObj.getSc_serial_no());
			jsonObj.put("sc_fw_version", infoObj.getSc_fw_version());
			jsonObj.put("ex_reader_serial_no", infoObj.getEx_reader_serial_no());
			jsonObj.put("ex_reader_fw_version", infoObj.getEx_reader_fw_version());
			jsonObj.put("fingerprint_version", infoObj.getFingerprint_version());
			jsonObj.put("num_id_table_free", infoObj.getNum_id_table_free());
			jsonObj.put("num_id_table_full", infoObj.getNum_id_table_full());
			jsonObj.put("num_id_table_used", infoObj.getNum_id_table_used());
			
			result = jsonObj.toString();
			
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Optional fields such as card, pin, antipass status and user type are added only when
	 * non-empty.
	 */
	public synchronized static String getTAFFEmployeeInfoJSon(TAFFEmployeeInfo infoObj){
		String result = "";
		try{
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("employee_code", infoObj.getEmployee_code());
			jsonObj.put("name", infoObj.getName());
			
			if(!StringUtil.isEmpty(infoObj.getCard_serial_number()))
				jsonObj.put("card_serial_number", infoObj.getCard_serial_number());
			
			jsonObj.put("fingerprint_1", infoObj.getFingerprint_1());
			jsonObj.put("fingerprint_2", infoObj.getFingerprint_2());
			// There is no fallback here, unlike getResponseEmployeeInfo. A null or non-numeric
			// identify mode throws, and the whole method returns "".
			jsonObj.put("identify_mode", Integer.parseInt(infoObj.getIdentify_mode()));
			jsonObj.put("last_update_utc", infoObj.getLast_update_utc());
			
			if(!StringUtil.isEmpty(infoObj.getPin_code()))
				jsonObj.put("pin_code", infoObj.getPin_code());
			
			jsonObj.put("time_attendance_start_datetime", infoObj.getTime_attendance_start_datetime());
			jsonObj.put("time_attendance_end_datetime", infoObj.getTime_attendance_end_datetime());
			
			if(!StringUtil.isEmpty(infoObj.getAntipass_status()))
				jsonObj.put("antipass_status", infoObj.getAntipass_status());
			
			if(!StringUtil.isEmpty(infoObj.getUser_type()))
				jsonObj.put("user_type", infoObj.getUser_type());
				
			
			result = jsonObj.toString();
			
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Turns fixed-width records into entries in employee.data and merges them into jsonString when
	 * it is given, replacing any existing "employee" key there. A null dataList gives an empty
	 * data array.
	 */
	public synchronized static String getTAFFEmployeeList(String[] dataList, String jsonString) {
		String result = "";
		JSONArray jsonNewArray = new JSONArray();
		try {
			if(dataList != null) {
				for(int i=0;i<dataList.length;i++) {
					String tmp = dataList[i].toString();
					// fixed-width record: employee code (0-16), last update timestamp (16-30)
					if(tmp.length() >= 30) {
						String employee_code = "";
						String last_update = "";
						String last_updated_utc = "";
						
						try { employee_code = tmp.substring(0,16).trim(); }catch(Exception e) { }
						try {
							last_update = DatetimeUtil.dateTimeBaseToDateTimeFormat(tmp.substring(16,30), true);
							// Only a converted value exactly 19 characters long is parsed and
							// turned to UTC. Any other result, or a conversion error, leaves
							// last_update_utc out of this entry.
							if(!StringUtil.isEmpty(last_update) && last_update.length() == 19) {
								Date dateTimeShow = DatetimeUtil.formatDateTime.parse(last_update);
								last_updated_utc = DatetimeUtil.getDateTimeTZ(dateTimeShow, "UTC");
							}
						}catch(Exception e) { }
						
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("employee_code", employee_code);
						if(!StringUtil.isEmpty(last_updated_utc))
							jsonObj.put("last_update_utc", last_updated_utc);

						jsonNewArray.put(jsonObj);
					}
				}
			}
			
			JSONObject employeeObj = new JSONObject();
			employeeObj.put("data", jsonNewArray);

			JSONObject jsonObj = null;
			// An empty jsonString starts a fresh envelope. Non-empty text that is not a JSON
			// object throws, and the method returns "".
			if(StringUtil.isEmpty(jsonString))
				jsonObj = new JSONObject();
			else
				jsonObj = new JSONObject(jsonString);
			
			jsonObj.put("employee", employeeObj);
			
			result = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Parses 62-character records and returns {"data": [...], "last_update_utc": ..., "total": n}.
	 * total counts only records long enough to be parsed. last_update carries across the loop so
	 * that one value sums up the whole list.
	 */
	public synchronized static String getTAFFAuthorityList(String[] dataList) {
		String result = "";
		JSONArray jsonNewArray = new JSONArray();
		try {
			
			int total = 0;
			String last_update = "";
			String last_updated_utc = "";
			
			if(dataList != null) {
				for(int i=0;i<dataList.length;i++) {
					String tmp = dataList[i].toString();
					// fixed-width record: employee code, start date, end date, timezone code,
					// finger last update, id last update
					if(tmp.length() >= 62) {
						String employee_code = "";
						String start_date = "";
						String end_date = "";
						String timezone_code = "";
						
						String last_update_finger = "";
						String last_update_id = "";
						
						try { employee_code = tmp.substring(0,16).trim(); }catch(Exception e) { }
						
						try { start_date = DatetimeUtil.dateBaseToDateFormat(tmp.substring(16,24));}catch(Exception e) { }
						try { end_date = DatetimeUtil.dateBaseToDateFormat(tmp.substring(24,32));}catch(Exception e) { }
						try { timezone_code = tmp.substring(32,34); }catch(Exception e) { }
						
						try { last_update_finger = DatetimeUtil.dateTimeBaseToDateTimeFormat(tmp.substring(34,48), true); }catch(Exception e) { }
						try { last_update_id = DatetimeUtil.dateTimeBaseToDateTimeFormat(tmp.substring(48,62), true); }catch(Exception e) { }
						
						// last_update starts empty, so the first record's id timestamp seeds it.
						// After that, each record's id and then finger timestamp replaces it
						// whenever DatetimeUtil.compareDate(current, candidate) returns true.
						if(StringUtil.isEmpty(last_update) || DatetimeUtil.compareDate(last_update, last_update_id))
							last_update = last_update_id;
						
						if(DatetimeUtil.compareDate(last_update, last_update_finger))
							last_update = last_update_finger;
						
						// access_control_datetime is always a one-element array. Its object is
						// empty when neither date parsed, and holds only the dates that did.
						JSONObject dateTimeObj = new JSONObject();
						if(!StringUtil.isEmpty(start_date)) {
							start_date = DatetimeUtil.formatDateTimeT.format(DatetimeUtil.formatDate.parse(start_date));
							dateTimeObj.put("access_control_start_datetime", start_date);
						}
						
						if(!StringUtil.isEmpty(end_date)) {
							end_date = DatetimeUtil.formatDateTimeT.format(DatetimeUtil.formatDate.parse(end_date));
							dateTimeObj.put("access_control_end_datetime", end_date);
						}
						
						JSONArray accessObj = new JSONArray();
						accessObj.put(dateTimeObj);
						
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("access_control_datetime", accessObj);
						jsonObj.put("employee_code", employee_code);
						jsonObj.put("timezone_code", timezone_code);
						
						// The timestamps are reformatted to formatDateTimeT only after they have
						// been fed to the last_update tracking above, which therefore compares
						// them in formatDateTime form.
						if(!StringUtil.isEmpty(last_update_finger)) {
							last_update_finger = DatetimeUtil.formatDateTimeT.format(DatetimeUtil.formatDateTime.parse(last_update_finger));
							jsonObj.put("last_update_finger", last_update_finger);
						}
						if(!StringUtil.isEmpty(last_update_id)) {
							last_update_id = DatetimeUtil.formatDateTimeT.format(DatetimeUtil.formatDateTime.parse(last_update_id));
							jsonObj.put("last_update_id", last_update_id);
						}

						jsonNewArray.put(jsonObj);
						total++;
					}
				}
			}
			
			
			// Only a 19-character last_update is converted to UTC. A parse error is swallowed,
			// which leaves last_update_utc as "" while data and total are still returned.
			try {
				if(!StringUtil.isEmpty(last_update)) {
					if(last_update.length() == 19) {
						Date dateTimeShow = DatetimeUtil.formatDateTime.parse(last_update);
						last_updated_utc = DatetimeUtil.getDateTimeTZ(dateTimeShow, "UTC");
					}
				}else {
					last_updated_utc = "";
				}
			}catch(Exception e) { }
			
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("data", jsonNewArray);
			jsonObj.put("last_update_utc", last_updated_utc);
			jsonObj.put("total", total);
			
			result = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Parses 42-character records and passes last_updated_utc through unchanged instead of
	 * deriving it from the records. total again counts only the parsed records.
	 */
	public synchronized static String getTAFFAuthorityList(String[] dataList, String last_updated_utc) {
		String result = "";
		JSONArray jsonNewArray = new JSONArray();
		try {
			
			int total = 0;
			
			if(dataList != null) {
				for(int i=0;i<dataList.length;i++) {
					String tmp = dataList[i].toString();
					// fixed-width record: employee code, timezone code, start and end date-time
					if(tmp.length() >= 42) {
						String employee_code = "";
						String start_date = "";
						String end_date = "";
						String timezone_code = "";
						
						try { employee_code = tmp.substring(0,16).trim(); }catch(Exception e) { }
						try { timezone_code = tmp.substring(16,18); }catch(Exception e) { }
						try { start_date = DatetimeUtil.dateTimeBaseToDateTimeFormat(tmp.substring(18,30), false); }catch(Exception e) { }
						try { end_date = DatetimeUtil.dateTimeBaseToDateTimeFormat(tmp.substring(30,42), false); }catch(Exception e) { }
						
						// As in the other overload, the access array always holds one object,
						// which may be empty when neither date converted.
						JSONObject dateTimeObj = new JSONObject();
						if(!StringUtil.isEmpty(start_date)) {
							start_date = DatetimeUtil.formatDateTimeT.format(DatetimeUtil.formatDateTimeShort.parse(start_date));
							dateTimeObj.put("access_control_start_datetime", start_date);
						}
						
						if(!StringUtil.isEmpty(end_date)) {
							end_date = DatetimeUtil.formatDateTimeT.format(DatetimeUtil.formatDateTimeShort.parse(end_date));
							dateTimeObj.put("access_control_end_datetime", end_date);
						}
						
						JSONArray accessObj = new JSONArray();
						accessObj.put(dateTimeObj);
						
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("access_control_datetime", accessObj);
						jsonObj.put("employee_code", employee_code);
						jsonObj.put("timezone_code", timezone_code);

						jsonNewArray.put(jsonObj);
						total++;
					}
				}
			}
			
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("data", jsonNewArray);
			jsonObj.put("last_update_utc", last_updated_utc);
			jsonObj.put("total", total);
			
			result = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
