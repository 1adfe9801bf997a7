package server.mastertime.obj;

import com.alibaba.fastjson.JSON;

/**
 * The request data of a configuration sync job: {"data":[...],"total":n,"last_update_utc":"..."}.
 * data keeps the JSON text of the array (see setData). Field names are the JSON keys; every String
 * starts as "".
 */
public class DataArrayObj {

	private String data = "";
	/**
	 * total is taken from the JSON as given; nothing here checks it against the number of elements
	 * in data.
	 */
	private int total = 0;
	private String last_update_utc = "";

	public String getData() {
		return data;
	}

	/**
	 * Takes the value as fastjson parsed it: text is kept, anything else (the array) is kept as its
	 * JSON text. Typed Object because fastjson turns a one-element array of strings, such as one
	 * holiday, into that string when the parameter is a String.
	 */
	public void setData(Object data) {
		if (data == null || data instanceof String) {
			// A null value is stored as null, unlike the "" the field starts with.
			this.data = (String) data;
		} else {
			// For example, an array of two codes becomes the text ["A","B"].
			this.data = JSON.toJSONString(data);
		}
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getLast_update_utc() {
		return last_update_utc;
	}

	public void setLast_update_utc(String last_update_utc) {
		this.last_update_utc = last_update_utc;
	}
}
