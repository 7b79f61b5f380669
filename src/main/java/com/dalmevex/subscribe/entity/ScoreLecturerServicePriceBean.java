/*
 * Carries one price option of a lecturer's service. It holds the ids that tie it to a lecturer, a
 * service and a price, the price as an int, and a billing unit in three forms (unit, unitStr and
 * unitDay). It also holds the no-reason refund flag with its text. Accessors store and return
 * values unchanged, with no checks or conversions.
 */
package com.dalmevex.subscribe.entity;

public class ScoreLecturerServicePriceBean {
	private int lecturerId;
	private int serviceId;
	private int unit;
	private int priceId;
	private String priceCode;
	private int price;
	/**
	 * isMulti, like isNoReasonRefund, is kept as an int flag rather than a boolean, and this class
	 * gives its values no meaning.
	 */
	private int isMulti;
	private String unitStr;
	private int unitDay;
	// 是否支持无理由退款
	private int isNoReasonRefund;
	// 无理由退款内容
	private String noReasonRefundDesc;

	public int getLecturerId() {
		return lecturerId;
	}

	public void setLecturerId(int lecturerId) {
		this.lecturerId = lecturerId;
	}

	public int getServiceId() {
		return serviceId;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public int getUnit() {
		return unit;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}

	public int getPriceId() {
		return priceId;
	}

	public void setPriceId(int priceId) {
		this.priceId = priceId;
	}

	public String getPriceCode() {
		return priceCode;
	}

	public void setPriceCode(String priceCode) {
		this.priceCode = priceCode;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getIsMulti() {
		return isMulti;
	}

	public void setIsMulti(int isMulti) {
		this.isMulti = isMulti;
	}

	public String getUnitStr() {
		return unitStr;
	}

	public void setUnitStr(String unitStr) {
		this.unitStr = unitStr;
	}

	public int getUnitDay() {
		return unitDay;
	}

	public void setUnitDay(int unitDay) {
		this.unitDay = unitDay;
	}

	public int getIsNoReasonRefund() {
		return isNoReasonRefund;
	}

	public void setIsNoReasonRefund(int isNoReasonRefund) {
		this.isNoReasonRefund = isNoReasonRefund;
	}

	public String getNoReasonRefundDesc() {
		return noReasonRefundDesc;
	}

	public void setNoReasonRefundDesc(String noReasonRefundDesc) {
		this.noReasonRefundDesc = noReasonRefundDesc;
	}

}
