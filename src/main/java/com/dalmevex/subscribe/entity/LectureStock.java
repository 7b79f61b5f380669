/*
 * One lecturer-service list item that can travel as a Parcelable or be Java-serialized.
 * writeToParcel writes the fields in a fixed order, the Parcel constructor reads them back in
 * exactly that order, and CREATOR is how Android rebuilds instances. setContentForList normalizes
 * list text, and getUpdateFormat turns updateTime into display text.
 */
package com.dalmevex.subscribe.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmevex.subscribe.tools.DateTool;

import java.io.Serializable;

/**
 * 老师服务收藏的热门股票item
 */
public class LectureStock implements Parcelable, Serializable {
	private int messageId;
	private int likeCount; // 点赞数 浏览数
	private int picCount;
	private long updateTime; // 更新时间
	private String contentForList;// 列表时内容
	private int type; // 消息类型
	private int isRecommended;
	private int isLectureCenterMsgTop; // 0 不置顶  1置顶
	private int extraType;
	private String url;
	
	/**
	 * Defaults to false and is parcelled as a single byte.
	 */
	private boolean isReaded = false;
	@Override
	public int describeContents() {
		// Returns 0 because none of the parcelled values is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order, with isReaded before extraType and url, must match the Parcel
		// constructor field for field; a mismatch shifts every later read. A new field has to be
		// added at the same position in both places.
		dest.writeInt(this.messageId);
		dest.writeInt(this.likeCount);
		dest.writeInt(this.picCount);
		dest.writeLong(this.updateTime);
		dest.writeString(this.contentForList);
		dest.writeInt(this.type);
		dest.writeInt(this.isRecommended);
		dest.writeInt(this.isLectureCenterMsgTop);
		// The boolean becomes byte 1 or 0 and is read back as nonzero means true.
		dest.writeByte(isReaded ? (byte) 1 : (byte) 0);
		dest.writeInt(this.extraType);
		dest.writeString(this.url);
	}

	public LectureStock() {
	}

	/**
	 * Assigns contentForList straight from the parcel and skips setContentForList's cleanup, so a
	 * parcelled null stays null.
	 */
	protected LectureStock(Parcel in) {
		this.messageId = in.readInt();
		this.likeCount = in.readInt();
		this.picCount = in.readInt();
		this.updateTime = in.readLong();
		this.contentForList = in.readString();
		this.type = in.readInt();
		this.isRecommended = in.readInt();
		this.isLectureCenterMsgTop = in.readInt();
		this.isReaded = in.readByte() != 0;
		this.extraType = in.readInt();
		this.url = in.readString();
	}

	/**
	 * Android looks up a public static field named CREATOR to unparcel this class and to build
	 * typed arrays.
	 */
	public static final Creator<LectureStock> CREATOR = new Creator<LectureStock>() {
		@Override
		public LectureStock createFromParcel(Parcel source) {
			return new LectureStock(source);
		}

		@Override
		public LectureStock[] newArray(int size) {
			return new LectureStock[size];
		}
	};

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getPicCount() {
		return picCount;
	}

	public void setPicCount(int picCount) {
		this.picCount = picCount;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Has no try/catch, so any exception from DateTool reaches the caller. EssenceArticle's
	 * equivalent returns null instead.
	 */
	public String getUpdateFormat() {
		return DateTool.getStringfromDateTime(updateTime);
	}

	public String getContentForList() {
		return contentForList;
	}

	/**
	 * Null becomes "". The &nbsp; entities, CR and LF are removed, not replaced with spaces, so
	 * "a&nbsp;b\r\nc" becomes "abc".
	 */
	public void setContentForList(String contentForList) {

		if (contentForList == null) {
			contentForList = "";
		}

		// replaceAll takes a regex, but none of these patterns has metacharacters, so each matches
		// literally.
		contentForList = contentForList.replaceAll("&nbsp;", "");
		contentForList = contentForList.replaceAll("\r", "");
		contentForList = contentForList.replaceAll("\n", "");

		this.contentForList = contentForList;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIsRecommended() {
		return isRecommended;
	}

	public void setIsRecommended(int isRecommended) {
		this.isRecommended = isRecommended;
	}



	public boolean isReaded() {
		return isReaded;
	}

	public void setIsReaded(boolean isReaded) {
		this.isReaded = isReaded;
	}

	public int getIsLectureCenterMsgTop() {
		return isLectureCenterMsgTop;
	}

	public void setIsLectureCenterMsgTop(int isLectureCenterMsgTop) {
		this.isLectureCenterMsgTop = isLectureCenterMsgTop;
	}

	public int getExtraType() {
		return extraType;
	}

	public void setExtraType(int extraType) {
		this.extraType = extraType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Static constant for extraType; being static, it is neither parcelled nor serialized with
	 * each instance.
	 */
	public static final int EXTRA_TYPE_URL = 5;


}
