/*
 * Holds one hint shown on the registration page: its type, its text and whether to show it. The
 * class only stores values.
 */
package com.dalmevex.subscribe.entity;

/**
 * 注册页提示信息（registPageInfo）。type 0 短信验证码提示，1 语音验证码提示；
 * show 取自 showGuide。
 */
public class RegistInfoEntity {

	private int type;// 类型
	private String title;// 提示文字
	private boolean show;// 是否显示

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}
}
