package com.dalmevex.subscribe.image;

import com.dalmevex.subscribe.tools.MD5Tool;

/**
 * 文件缓存
 */
public class FileCache extends AbstractFileCache {

	@Override
	public String getSavePath(String url) {
		String filename = "";
		// 获取图片格式,如jpg,png
		String fileType = "";
		// The substring keeps the dot, so "a.png" gives ".png". A URL whose last path segment has no dot gets ".jpg".
		int last = url.lastIndexOf(".");
		if (last >= 0 && last > url.lastIndexOf("/")) {
			fileType = url.substring(last);
		} else {
			fileType = ".jpg";
		}
		filename = MD5Tool.getMD5(url) + fileType;
		return getCacheDir() + "/" + filename;
	}

	@Override
	public String getCacheDir() {
		return FileManager.getSaveFilePath();
	}
}
