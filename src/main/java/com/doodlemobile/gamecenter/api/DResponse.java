package com.doodlemobile.gamecenter.api;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * A server reply: a JSON object with an int "code" and other values by key.
 */
public class DResponse {
	private int code;
	private JSONObject mValues;

	public DResponse(String content) {
		mValues = (JSONObject) JSONValue.parse(content);
		// A reply that is not a JSON object with a numeric "code" throws here. Client.connect
		// turns that into ERROR.
		code = ((Number) mValues.get("code")).intValue();
	}

	public int getCode() {
		return code;
	}

	public Object get(String key) {
		return mValues.get(key);
	}
}
