/*
 * Holds one lecturer with name, intro and avatar, as listed for ticket redemption. The class only
 * stores values.
 */
package com.dalmevex.subscribe.entity;

/**
 * 可用课时券兑换的讲师（ticketLectureInfo）。
 */
public class TicketLectureEntity {

	/**
	 * The only id in this bean, so any follow-up request for the lecturer has to use it.
	 */
	private int lectureId;// 讲师ID
	private String lectureName;// 讲师名称
	private String lectureIntroduce;// 讲师简介
	private String lectureAvatar;// 讲师头像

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

	public String getLectureIntroduce() {
		return lectureIntroduce;
	}

	public void setLectureIntroduce(String lectureIntroduce) {
		this.lectureIntroduce = lectureIntroduce;
	}

	public String getLectureAvatar() {
		return lectureAvatar;
	}

	public void setLectureAvatar(String lectureAvatar) {
		this.lectureAvatar = lectureAvatar;
	}
}
