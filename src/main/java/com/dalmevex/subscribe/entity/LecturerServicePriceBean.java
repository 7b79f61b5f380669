/*
 * Holds one subscription price result: the server time, the expiry time, a notice text and the ids
 * of the price and the service. The class stores values as given and derives nothing from them.
 */
package com.dalmevex.subscribe.entity;

/**
 * 讲师订阅服务的价格信息，各字段取自响应的顶层。
 */
public class LecturerServicePriceBean {

	/**
	 * A long read from the same response as expireTime, so the two can be compared without using
	 * the device clock.
	 */
	private long currentTime;// 服务器当前时间
	private long expireTime;// 到期时间
	private String notice;// 说明
	private int priceId;// 价格ID
	/**
	 * An int as sent by the server; no unit conversion or formatting happens here.
	 */
	private int price;// 价格
	private int serviceId;// 服务ID

	public long getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public int getPriceId() {
		return priceId;
	}

	public void setPriceId(int priceId) {
		this.priceId = priceId;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getServiceId() {
		return serviceId;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}
}
