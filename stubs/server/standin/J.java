/* Part of the stand-in for the app's backend API, used by the tests (stubs/server): small JSON helpers. */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Small helpers for the stand-in: JSON building without checked exceptions, request parameters, streams. */
public final class J {

    private J() {
    }

    /** obj("a", 1, "b", "x") gives {"a":1,"b":"x"}; a null value leaves its key out. */
    public static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            put(o, (String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    /** Puts one value (JSONObject, JSONArray, String, Number, Boolean) and returns o. */
    public static JSONObject put(JSONObject o, String key, Object value) {
        try {
            return o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    /** A JSON array of the given items. */
    public static JSONArray arr(Iterable<?> items) {
        JSONArray a = new JSONArray();
        for (Object item : items) {
            a.put(item);
        }
        return a;
    }

    /** A new object with those keys of src that src has, e.g. to answer part of a seed entry. */
    public static JSONObject pick(JSONObject src, String... keys) {
        JSONObject o = new JSONObject();
        for (String k : keys) {
            if (src.has(k)) {
                put(o, k, src.opt(k));
            }
        }
        return o;
    }

    /** A deep copy of src. */
    public static JSONObject copy(JSONObject src) {
        try {
            return new JSONObject(src.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Parses JSON object text. */
    public static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a JSON object", e);
        }
    }

    /** The int request parameter key, or def when it is missing or not a number. */
    public static int num(Map<String, String> params, String key, int def) {
        try {
            return Integer.parseInt(params.get(key).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** All bytes of in (not closed). */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
