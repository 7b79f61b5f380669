/*
 * Holds one subscribed service: start, expiry and server times, the lecturer and service ids,
 * status, type, a memo and a name. The bean only stores values and computes nothing; remaining
 * time has to be worked out by callers from expireTime and serverTime.
 */
package com.dalmevex.subscribe.entity;

/**
 * 我订阅的服务（services）。serverTime 为响应顶层的服务器时间，
 * 与 expireTime 一起算出剩余天数。
 */
public class MyChargeJinBean {

	private long expireTime;// 到期时间
	/**
	 * Stored on each item so that every item carries the server time it came with and the
	 * remaining time does not depend on the device clock.
	 */
	private long serverTime;// 服务器时间
	private long startTime;// 开始时间
	private int lectureId;// 讲师ID
	private int serviceId;// 服务ID
	/**
	 * status and type are plain ints with no named values in this class.
	 */
	private int status;
	private int type;
	private String memo;// 备注
	private String name;// 名称

	public long getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public long getServerTime() {
		return serverTime;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public int getLectureId() {
		return lectureId;
	}

	public void setLectureId(int lectureId) {
		this.lectureId = lectureId;
	}

	public int getServiceId() {
		return serviceId;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
