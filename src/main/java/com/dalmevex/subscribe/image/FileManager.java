/*
 * Picks the directory for cached files. It uses the app's external cache directory when an SD card
 * is present and it is available, and otherwise falls back to a fixed
 * "com.dorlavan.subscribe/files" path under CommonUtil's root path.
 */
package com.dalmevex.subscribe.image;

import android.content.Context;

import com.dalmevex.subscribe.myapp.MyAPP;

import java.io.File;

public class FileManager {

	/**
	 * 获取app缓存文件路径
	 */
	public static String getSaveFilePath() {
		if (CommonUtil.hasSDCard()) {
			Context context = MyAPP.getContext();
			if (context != null) {
				File file = context.getExternalCacheDir();// SD卡
				if (file != null) {
					return file.getPath();
				}
			}
			return CommonUtil.getRootFilePath() + "com.dorlavan.subscribe/files";
		} else {
			return CommonUtil.getRootFilePath() + "com.dorlavan.subscribe/files";
		}
	}
}
