/*
 * Holds what a lecturer's introduction shows: id, names, certificate, short and detailed
 * introduction, a no-reason-refund flag with its description, and a list of purchase options. Each
 * purchase option is a type code plus description text in the nested BuyServiceWayInfoListEntity.
 * Only getters and setters are present, with no derived values or checks.
 */
package com.dalmevex.subscribe.entity;

import java.util.List;

public class LectureIntroduceEntity {

	private int lectureId;
	private String nickname;
	private String certificate;
	private String introduce;
	private String introduceDetail;
	/**
	 * Kept as a String, not a flag.
	 */
	private String showRealName;
	/**
	 * 0 or 1 by its comment. noReasonRefundDesc is separate text that is not tied to this value in
	 * code.
	 */
	private int isNoReasonRefund; // 是否支持无理由退款 0：不支持 1：支持
	private String noReasonRefundDesc; // 无理由退款说明

	/**
	 * Null until set; the setter stores the given list object itself.
	 */
	private List<BuyServiceWayInfoListEntity> buyServiceWayInfoList;

	public void setLectureId(int lectureId) {
		this.lectureId = lectureId;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public void setIntroduceDetail(String introduceDetail) {
		this.introduceDetail = introduceDetail;
	}

	public void setBuyServiceWayInfoList(
			List<BuyServiceWayInfoListEntity> buyServiceWayInfoList) {
		this.buyServiceWayInfoList = buyServiceWayInfoList;
	}

	public int getLectureId() {
		return lectureId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getCertificate() {
		return certificate;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getIntroduceDetail() {
		return introduceDetail;
	}

	public List<BuyServiceWayInfoListEntity> getBuyServiceWayInfoList() {
		return buyServiceWayInfoList;
	}

	public String getShowRealName() {
		return showRealName;
	}

	public void setShowRealName(String showRealName) {
		this.showRealName = showRealName;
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

	/**
	 * Static nested, so instances hold no reference to an enclosing LectureIntroduceEntity and can
	 * be created on their own.
	 */
	public static class BuyServiceWayInfoListEntity {
		private int type;
		private String description;

		public void setType(int type) {
			this.type = type;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public int getType() {
			return type;
		}

		public String getDescription() {
			return description;
		}
	}

}
