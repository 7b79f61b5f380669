/*
 * Holds one video entry of a lecturer's room for display: id, cover image, title, duration, video
 * type, the lecturer's name and avatar, and the release time as text. The class stores values as
 * given and formats nothing.
 */
package com.dalmevex.subscribe.entity;

/**
 * 讲师直播间视频条目。deployTime 为已格式化的发布时间，无时间时为空串。
 */
public class RoomVideosListBean {

	private int roomVideoID;// 视频ID
	private String mainImage;// 封面
	private String title;// 标题
	/**
	 * A long with no unit stated in this class; the bean does no conversion, so display code must
	 * know the unit it gets.
	 */
	private long duration;// 时长
	private int videoType;// 视频类型
	private String lecturerName;// 讲师名称
	private String lecturerHeadUrl;// 讲师头像
	/**
	 * Already display text, so it cannot be sorted or compared as a time without parsing it.
	 */
	private String deployTime;// 发布时间

	public int getRoomVideoID() {
		return roomVideoID;
	}

	public void setRoomVideoID(int roomVideoID) {
		this.roomVideoID = roomVideoID;
	}

	public String getMainImage() {
		return mainImage;
	}

	public void setMainImage(String mainImage) {
		this.mainImage = mainImage;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public int getVideoType() {
		return videoType;
	}

	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}

	public String getLecturerName() {
		return lecturerName;
	}

	public void setLecturerName(String lecturerName) {
		this.lecturerName = lecturerName;
	}

	public String getLecturerHeadUrl() {
		return lecturerHeadUrl;
	}

	public void setLecturerHeadUrl(String lecturerHeadUrl) {
		this.lecturerHeadUrl = lecturerHeadUrl;
	}

	public String getDeployTime() {
		return deployTime;
	}

	public void setDeployTime(String deployTime) {
		this.deployTime = deployTime;
	}
}
