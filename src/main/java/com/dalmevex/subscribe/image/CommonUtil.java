package com.dalmevex.subscribe.image;

import android.os.Environment;

/**
 * 存储路径工具
 */
public class CommonUtil {

    /**
     * True while external storage (the SD card) is mounted and writable.
     */
    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Root folder for app files, ending with "/": the external storage root when an SD card is
     * mounted, else the device's data folder.
     */
    public static String getRootFilePath() {
        if (hasSDCard()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        } else {
            return Environment.getDataDirectory().getAbsolutePath() + "/data/";
        }
    }
}
