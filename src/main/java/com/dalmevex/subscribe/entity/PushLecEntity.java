/*
 * Holds one lecturer's push setting, keyed by lectureId, with the name for display. The class only
 * stores values.
 */
package com.dalmevex.subscribe.entity;

/**
 * 讲师推送设置。pushServiceStatus：0 接收全部，1 不接收免费服务消息，2 不接收任何消息。
 */
public class PushLecEntity {

	private int lectureId;// 讲师ID
	private String lectureName;// 讲师名称
	/**
	 * A plain int that the setter stores without checking its range.
	 */
	private int pushServiceStatus;// 推送状态

	public int getLectureId() {
		return lectureId;
	}

	public void setLectureId(int lectureId) {
		this.lectureId = lectureId;
	}

	public String getLectureName() {
		return lectureName;
	}

	public void setLectureName(String lectureName) {
		this.lectureName = lectureName;
	}

	public int getPushServiceStatus() {
		return pushServiceStatus;
	}

	public void setPushServiceStatus(int pushServiceStatus) {
		this.pushServiceStatus = pushServiceStatus;
	}
}
