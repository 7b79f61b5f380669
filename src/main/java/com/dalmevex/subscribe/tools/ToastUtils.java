package com.dalmevex.subscribe.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具
 */
public class ToastUtils {

    /**
     * One toast is reused, so quick successive messages replace each other instead of queuing.
     */
    private static Toast toast;

    /**
     * 短时间显示 text. Must be called on the UI thread.
     */
    public static void showToast(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
