/*
 * Carries one history record for display: a text amount and a text time, which the bean shows as
 * given, next to the numeric score and the source fields. The class only stores and returns values
 * and neither checks nor converts them.
 */
package com.dalmevex.subscribe.entity;

/**
 * 历史流水条目（historyWater）。niudou 为服务端给出的金额描述（scoreDesc），
 * time 为已格式化的创建时间。type 未给出时为 -1。
 */
public class HistoryOrderBean {

	/**
	 * Display text for the amount, kept apart from the numeric score; the two are set separately
	 * and nothing here keeps them in step.
	 */
	private String niudou;// 金额描述
	private String time;// 时间
	private String title;// 标题
	/**
	 * An int whose default is 0; any other value used for a missing type has to be set by the code
	 * that fills the bean.
	 */
	private int type;// 类型
	private int score;// 金额
	private int sourceObjectId;// 来源对象ID
	private int sourceType;// 来源类型

	public String getNiudou() {
		return niudou;
	}

	public void setNiudou(String niudou) {
		this.niudou = niudou;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getSourceObjectId() {
		return sourceObjectId;
	}

	public void setSourceObjectId(int sourceObjectId) {
		this.sourceObjectId = sourceObjectId;
	}

	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}
}
