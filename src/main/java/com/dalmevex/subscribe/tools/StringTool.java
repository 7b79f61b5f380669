package com.dalmevex.subscribe.tools;

import android.content.Context;
import android.graphics.Color;

import com.dorlavan.subscribe.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringTool {

    /** 手机号: 1 开头, 第二位 3-9, 共 11 位数字 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 纯数字 */
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");

    /**
     * A CSS color declaration ("color: #333", "color:rgb(0, 0, 0)") or a font tag's color
     * attribute ("color=\"#000000\""); "background-color" is not matched. Group 2 is the color
     * value.
     */
    private static final Pattern COLOR = Pattern.compile(
            "(?<![\\w-])(color\\s*(?::|=)\\s*[\"']?)(#[0-9a-fA-F]{6}|#[0-9a-fA-F]{3}|rgb\\(\\s*\\d{1,3}\\s*,\\s*\\d{1,3}\\s*,\\s*\\d{1,3}\\s*\\))",
            Pattern.CASE_INSENSITIVE);

    /** Channels at or below this value count as dark text that vanishes on the night background. */
    private static final int DARK_LIMIT = 0x66;

    /**
     * True for null, "" and text made of whitespace only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 是否为手机号, e.g. "13800138000". The text is not trimmed, because callers send it as typed.
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 是否为纯数字, e.g. "123456" is, "12a" and "" are not.
     */
    public static boolean isNumber(String str) {
        return str != null && NUMBER.matcher(str).matches();
    }

    /**
     * 字符长度: an ASCII char counts 1, any other char (e.g. a Chinese character) counts 2, so
     * "4-16个英文字符或2-8个中文字符" is length 4-16. Null counts 0.
     */
    public static int length(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            length += str.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }

    /**
     * 去掉两端的指定字符串, repeated while it still leads or trails: sideTrim("<br><br>a<br>", "<br>")
     * gives "a". Null text comes back as is; a null or empty trim string changes nothing.
     */
    public static String sideTrim(String str, String trim) {
        if (str == null || trim == null || trim.length() == 0) {
            return str;
        }
        while (str.startsWith(trim)) {
            str = str.substring(trim.length());
        }
        while (str.endsWith(trim)) {
            str = str.substring(0, str.length() - trim.length());
        }
        return str;
    }

    /**
     * 按字符串分割 (the separator is taken literally, not as a regular expression). Text before the
     * first separator is element 0: splite("a<imgb<imgc", "<img") gives ["a", "b", "c"]. Null text
     * gives an empty array; a null or empty separator gives the text alone.
     */
    public static String[] splite(String str, String separator) {
        if (str == null) {
            return new String[0];
        }
        if (separator == null || separator.length() == 0) {
            return new String[]{str};
        }
        List<String> parts = new ArrayList<String>();
        int start = 0;
        int index;
        while ((index = str.indexOf(separator, start)) != -1) {
            parts.add(str.substring(start, index));
            start = index + separator.length();
        }
        parts.add(str.substring(start));
        return parts.toArray(new String[parts.size()]);
    }

    /**
     * 夜间模式下过滤正文中的深色文字: in the part after "&lt;body", every inline color that is dark
     * (each of red, green and blue at most 0x66, e.g. #000000, #333, rgb(0, 0, 0)) is replaced by
     * the current theme's text color (attr text_color01), so that the text stays readable on the
     * night background. Lighter colors (red highlights, links) are kept. The head, with the body
     * rule, is not touched.
     */
    public static String htmlFilterColor(Context context, String html) {
        if (html == null) {
            return null;
        }
        int bodyIndex = html.indexOf("<body");
        if (bodyIndex < 0) {
            bodyIndex = 0;
        }
        String nightColor = toCssColor(SkinTool.getColor(context, R.attr.text_color01));
        String head = html.substring(0, bodyIndex);
        Matcher matcher = COLOR.matcher(html.substring(bodyIndex));
        StringBuffer body = new StringBuffer();
        while (matcher.find()) {
            int color = parseColor(matcher.group(2));
            if (color != -1 && Color.red(color) <= DARK_LIMIT && Color.green(color) <= DARK_LIMIT
                    && Color.blue(color) <= DARK_LIMIT) {
                matcher.appendReplacement(body, Matcher.quoteReplacement(matcher.group(1) + nightColor));
            } else {
                matcher.appendReplacement(body, Matcher.quoteReplacement(matcher.group(0)));
            }
        }
        matcher.appendTail(body);
        return head + body.toString();
    }

    /**
     * "#abc", "#aabbcc" or "rgb(r, g, b)" to an RGB int; -1 when it cannot be read.
     */
    private static int parseColor(String value) {
        try {
            if (value.startsWith("#")) {
                String hex = value.substring(1);
                if (hex.length() == 3) {
                    hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1)
                            + hex.charAt(2) + hex.charAt(2);
                }
                return Integer.parseInt(hex, 16);
            }
            String[] rgb = value.substring(value.indexOf('(') + 1, value.indexOf(')')).split(",");
            return Color.rgb(Integer.parseInt(rgb[0].trim()) & 0xff, Integer.parseInt(rgb[1].trim()) & 0xff,
                    Integer.parseInt(rgb[2].trim()) & 0xff) & 0xffffff;
        } catch (Exception e) {
            return -1;
        }
    }

    private static String toCssColor(int color) {
        return String.format("#%06x", color & 0xffffff);
    }
}
