/*
 * Turns JSON strings from web-page callbacks into three result beans: a status result, a
 * right-button description and an open-page request. Each public parser first runs the text
 * through toJson. parseInfo returns null on bad input, while the other two return a default bean.
 * Field lookups go through optString and optInt, which try alternative key spellings in order. The
 * open-page parser checks the nested data object before the top level for each field.
 */
package com.dalmevex.subscribe.JS;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析网页通过 Native2JsProxyObject 回调传来的 JSON 字符串。
 * <pre>
 * 处理结果：{"code":0,"msg":"..."}
 * 右侧按钮：{"buttonType":1,"buttonText":"...","buttonImgUrl":"...","buttonclick":{"type":11,"data":{"url":"..."}}}
 * 打开页面：{"type":11,"data":{"url":"...","needlogin":"1","skipCount":1,"lecturerId":"...","lecturerName":"..."}}
 * </pre>
 * 打开页面的参数放在 data 中，data 中没有时再从顶层读取。键名也接受全小写写法（buttontype、message 等）。
 */
public class CommonNative2JsResolver {

    /**
     * 不是 JSON 对象时返回 null；没有 code 时 code 为 -1（不算成功）。
     */
    public static JSResponseContextData parseInfo(String info) {
        // Empty or malformed text yields null here, so callers must null-check; for example "[1]"
        // is valid JSON but not an object, so JSONObject throws and null is returned.
        JSONObject json = toJson(info);
        if (json == null) {
            return null;
        }
        JSResponseContextData data = new JSResponseContextData();
        // A missing or null code gives -1, and so does a non-numeric code such as "ok" because
        // optInt cannot convert it; a string "0" still becomes 0.
        data.setCode(optInt(json, -1, "code"));
        data.setMessage(optString(json, "msg", "message"));
        return data;
    }

    /**
     * 总是返回对象；无法解析时 buttonType 为 0，调用方不做任何显示。
     */
    public static JSButtonResponseContextData parseButtonViewInfo(String info) {
        JSButtonResponseContextData data = new JSButtonResponseContextData();
        JSONObject json = toJson(info);
        if (json == null) {
            return data;
        }
        // The camelCase key is tried first, so if both spellings are present the camelCase value
        // wins.
        data.setButtonType(optInt(json, 0, "buttonType", "buttontype"));
        data.setButtonText(optString(json, "buttonText", "buttontext"));
        data.setButtonImgUrl(optString(json, "buttonImgUrl", "buttonimgurl"));
        return data;
    }

    /**
     * 总是返回对象；无法解析时 type 为 0，调用方不打开任何页面。
     */
    public static OpenJson parseOpenViewInfo(String info) {
        OpenJson open = new OpenJson();
        JSONObject json = toJson(info);
        if (json == null) {
            return open;
        }
        open.setType(optInt(json, 0, "type"));
        // data may be absent or not an object; optJSONObject then gives null and the
        // three-argument optString reads only the top level.
        JSONObject data = json.optJSONObject("data");
        open.setUrl(optString(data, json, "url"));
        open.setNeedlogin(optString(data, json, "needlogin", "needLogin"));
        open.setLecturerId(optString(data, json, "lecturerId", "lecturerid"));
        open.setLecturerName(optString(data, json, "lecturerName", "lecturername"));
        // Read as a string so that both 2 and "2" work; the trimmed text is parsed, and a value
        // such as "two" is logged and leaves OpenJson's initial skipCount of 1.
        String skipCount = optString(data, json, "skipCount", "skipcount");
        if (!TextUtils.isEmpty(skipCount)) {
            try {
                open.setSkipCount(Integer.parseInt(skipCount.trim()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return open;
    }

    private static JSONObject toJson(String info) {
        if (TextUtils.isEmpty(info)) {
            return null;
        }
        try {
            return new JSONObject(info);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 依次取第一个存在且不为 null 的键，数字也转成字符串；都没有时返回 null。
     */
    private static String optString(JSONObject json, String... keys) {
        if (json == null) {
            return null;
        }
        for (String key : keys) {
            // isNull is true both for a missing key and for JSON null, so {"msg":null} moves on to
            // the next key instead of returning the text "null".
            if (!json.isNull(key)) {
                return json.optString(key);
            }
        }
        return null;
    }

    /**
     * 先在 data 中找，找不到再在顶层找。
     */
    private static String optString(JSONObject data, JSONObject json, String... keys) {
        String value = optString(data, keys);
        // Every key is tried in data before any key at the top level, so a lowercase key in data
        // beats a camelCase key at the top.
        return value != null ? value : optString(json, keys);
    }

    /**
     * Unlike optString, this expects a non-null json; every caller passes the object from toJson
     * after its null check.
     */
    private static int optInt(JSONObject json, int defaultValue, String... keys) {
        for (String key : keys) {
            if (!json.isNull(key)) {
                return json.optInt(key, defaultValue);
            }
        }
        return defaultValue;
    }
}
