package com.dalmevex.subscribe.tools;

import android.net.Uri;

import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.tool.JNetTool;

import java.util.Arrays;

public class MathTool {
    /**
     * Sorts the caller's array in place; returns the index of the element equal to key, else of
     * the nearer of the two bounds the search ends on.
     */
    public static int binarysearchIndex(double[] list, double key) {
        Arrays.sort(list);
        int left = 0;
        int right = list.length - 1;
        while (left != right) {
            int mid = (left + right) / 2;
            int temp = right - left;
            if (key == list[mid]) { //再看中value是否刚好等于关键字, 如果==返回
                return mid;
            } else if (key > list[mid]) {  //如果中间点的数值小于关键字, 取右半边
                left = mid;
            } else {  //如果中间点的数值大于关键字, 取左半边
                right = mid;
            }
            // Without this stop, left = mid can stall, e.g. left 0 and right 1 give mid 0 forever.
            if (temp <= 2) {
                break;
            }
        }
        return key - list[left] > list[right] - key ? right : left;
    }

    public static Integer binarysearchKey(Object[] list, int key) {
        Arrays.sort(list);
        int left = 0;
        int right = list.length - 1;
        while (left != right) {
            int mid = (left + right) / 2;
            int temp = right - left;
            if (key == (int) list[mid]) { //再看中value是否刚好等于关键字, 如果==返回
                return (int) list[mid];
            } else if (key > (int) list[mid]) {  //如果中间点的数值小于关键字, 取右半边
                left = mid;
            } else {  //如果中间点的数值大于关键字, 取左半边
                right = mid;
            }
            if (temp <= 2) {
                break;
            }
        }
        // For {1, 5, 9} and key 4 the bounds end at 1 and 5, and 4 is nearer to 5,
        // so 5 is returned.
        return key - (int) list[left] > (int) list[right] - key ? (int) list[right] : (int) list[left];
    }

    /**
     * Counts down from the smaller value, e.g. 12 and 18 give 6; zero or negative input gives 1.
     */
    public static int calcMaxSubmultiple(int m, int n) {
        int max = 1;
        for (int i = Math.min(m, n); i >= 1; i--) {
            if (m % i == 0 && n % i == 0) {
                max = i;
                break;
            }
        }
        return max;
    }

    public static String getUrl(String url) {
        if (url.contains("?")) {
            url += "&screenW=" + APPGlobal.WIDTH + "&version=" +
                    APPGlobal.VERSION + "&token=" + APPGlobal.getToken() + "&p=a&screenH=" + APPGlobal.HEIGHT;
        } else {
            url += "?screenW=" + APPGlobal.WIDTH + "&version=" +
                    APPGlobal.VERSION + "&token=" + APPGlobal.getToken() + "&p=a&screenH=" + APPGlobal.HEIGHT;
        }

        return url;
    }

    /** Whether the url's host is the app's own domain (the parent of JNetTool.URL_NIUQUAN's host) or lies under it. */
    public static boolean isOwnHost(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        String own = Uri.parse(JNetTool.URL_NIUQUAN).getHost();
        own = own.substring(own.indexOf('.') + 1);
        return host != null && ("." + host.toLowerCase()).endsWith("." + own);
    }
}
