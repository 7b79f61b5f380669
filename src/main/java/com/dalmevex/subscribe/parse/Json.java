/*
 * Wraps an org.json JSONObject so that reads do not throw. Each typed getter checks that the
 * wrapped object exists and that the key holds a non-null value. It then calls the matching
 * JSONObject getter; on a JSONException it prints the stack trace and returns a fallback. The
 * one-argument getters pass 0, 0.00, false or null as that fallback. Nested objects can be
 * rewrapped in a new Json, so chained lookups keep the same fallback behaviour.
 */
package com.dalmevex.subscribe.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json  {
	JSONObject jsonObject;

	public Json(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	/**
	 * If the string fails to parse, jsonObject stays null, so toString returns null and every
	 * typed getter returns its fallback.
	 */
	public Json( String string) {
		super();
		try {
			this.jsonObject = new JSONObject(string);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		if (jsonObject == null) {
			return null;
		} else {
			return jsonObject.toString();
		}
	}
	public int getInt(String tag) {
		return getInt(tag, 0);
	}

	/**
	 * For example, getInt("age", -1) returns -1 when the key is absent, holds JSON null, or holds
	 * a value that cannot be read as an int.
	 */
	public int getInt(String tag, int nulltag) {
		if (jsonObject != null && jsonObject.has(tag) && !jsonObject.isNull(tag)) {
			try {
				return jsonObject.getInt(tag);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return nulltag;

	}

	public String getString(String key) {
		return getString(key, null);
	}

	public String getString(String key, String nulltag) {
		// A null key goes straight to the fallback before any lookup is made.
		if (key == null) {
			return nulltag;
		}
		if (jsonObject != null && jsonObject.has(key) && !jsonObject.isNull(key)) {
			try {
				return jsonObject.getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return nulltag;
	}

	public boolean getBoolean(String str) {

		return getBoolean(str, false);
	}

	public boolean getBoolean(String key, boolean nullTag) {
		if (jsonObject != null && !jsonObject.isNull(key) && jsonObject.has(key)) {
			try {
				return jsonObject.getBoolean(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return nullTag;
	}


	public long getLong(String key) {
		return getLong(key,0);
	}
	public long getLong(String key, long notAvailableValue) {
		if (jsonObject != null && isNotNull(key) && jsonObject.has(key)) {
			try {
				return jsonObject.getLong(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return notAvailableValue;
	}
	public double getDouble(String key) {
		return getDouble(key, 0.00);
	}
	public double getDouble(String key, double notAvailableValue) {
		if (jsonObject != null && isNotNull(key) && jsonObject.has(key)) {
			try {
				return jsonObject.getDouble(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return notAvailableValue;
	}

	/**
	 * getJSONObject为2种不同的方法获取JSONObject 2种方法都试用
	 */

	public Json getJsonByJSONObject(String key){
		// Unlike getJsonByOptJSONObject, a value that exists but is not an object prints a stack
		// trace through getJSONObject before null is returned.
		JSONObject object = getJSONObject(key);
		if(object!=null){
			return new Json(object);
		}else{
			return null;
		}
	}

	public Json getJsonByOptJSONObject(String key){
		JSONObject object = optJSONObject(key);
		if(object!=null){
			return new Json(object);
		}else{
			return null;
		}
	}

	public JSONObject getJSONObject(String key) {
		if (jsonObject != null && isNotNull(key) && jsonObject.has(key)) {
			try {
				return jsonObject.getJSONObject(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	public JSONArray getJSONArray(String key) {
		if (jsonObject != null && isNotNull(key) && jsonObject.has(key)) {
			try {
				return jsonObject.getJSONArray(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private JSONObject optJSONObject(String key) {
		return jsonObject != null ? jsonObject.optJSONObject(key) : null;
	}

	public JSONArray optJSONArray(String key) {
		return jsonObject != null ? jsonObject.optJSONArray(key) : null;
	}

	/**
	 * has, isNull and isNotNull call the wrapped object directly with no null guard, so they need
	 * an object that parsed successfully.
	 */
	public boolean has(String key) {
		return jsonObject.has(key);
	}
	public boolean isNull(String key) {
		return jsonObject.isNull(key);
	}
	public boolean isNotNull(String key) {
		return !jsonObject.isNull(key);
	}

}
