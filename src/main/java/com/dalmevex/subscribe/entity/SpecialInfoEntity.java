/*
 * Holds a topic's id, short title, head figure, share URL and content, and implements
 * Serializable.
 */
package com.dalmevex.subscribe.entity;

import java.io.Serializable;

public class SpecialInfoEntity implements Serializable {
	private int topicId;

	private String shortTitle;

	private String headFigure;

	private String topicShareUrl;
	private String content;

	/**
	 * content and topicShareUrl start as empty strings, so their getters return "" rather than
	 * null before a setter runs. shortTitle and headFigure still start as null.
	 */
	public SpecialInfoEntity() {
		content = "";
		topicShareUrl = "";
	}

	public int getTopicId() {
		return topicId;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public String getShortTitle() {
		return shortTitle;
	}

	public void setShortTitle(String shortTitle) {
		this.shortTitle = shortTitle;
	}

	public String getHeadFigure() {
		return headFigure;
	}

	public void setHeadFigure(String headFigure) {
		this.headFigure = headFigure;
	}

	public String getTopicShareUrl() {
		return topicShareUrl;
	}

	public void setTopicShareUrl(String topicShareUrl) {
		this.topicShareUrl = topicShareUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
