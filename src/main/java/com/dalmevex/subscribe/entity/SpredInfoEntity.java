/*
 * Holds a promotion button: an int show flag, the button text and the link it opens. The class
 * only stores values.
 */
package com.dalmevex.subscribe.entity;

/**
 * 详情页的推广按钮：isShow 为 0 时隐藏，否则显示 content，点击打开 url。
 */
public class SpredInfoEntity {

	/**
	 * An int rather than a boolean, so callers have to compare it with 0 themselves.
	 */
	private int isShow;// 是否显示
	private String content;// 按钮文字
	private String url;// 链接

	public int getIsShow() {
		return isShow;
	}

	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
