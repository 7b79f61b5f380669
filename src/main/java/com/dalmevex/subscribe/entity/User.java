/*
 * Maps the current user onto the local table user through xUtils annotations, with one column per
 * field. The key is the server's userId, not a generated one, so there is one row per user, and
 * the class adds no logic beyond getters and setters. loginStatus lives only in this local row and
 * tells the app whether the stored user is still signed in.
 */
package com.dalmevex.subscribe.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 用户信息。登录后的当前用户存于本地数据库表 user，以 userId 为主键（非自增），
 * 同一用户再次登录时覆盖原记录。passwor 保存的是密码的 MD5，loginStatus 只在本地使用：
 * 0 已退出，1 已登录且有效，2 在别处登录，3 登录超时。
 */
@Table(name = "user")
public class User {

	/**
	 * autoGen is false, so userId must be set before the row is saved; a second insert with the
	 * same userId hits the existing row instead of adding a new one.
	 */
	@Column(name = "userId", isId = true, autoGen = false)
	private int userId;// 用户ID
	@Column(name = "username")
	private String username;// 用户名
	/**
	 * The column name is what the table stores, so renaming it here would stop existing rows from
	 * being read into this field.
	 */
	@Column(name = "passwor")
	private String passwor;// 密码MD5
	/**
	 * A plain int written by local code; the bean does not check that it is one of the known
	 * states.
	 */
	@Column(name = "loginStatus")
	private int loginStatus;// 登录状态
	/**
	 * An int copy taken when the row was saved, so it can lag behind the server until the row is
	 * saved again.
	 */
	@Column(name = "score")
	private int score;// 账户余额
	@Column(name = "email")
	private String email;// 电子邮箱
	@Column(name = "mobilePhone")
	private String mobilePhone;// 手机号
	@Column(name = "avatar")
	private String avatar;// 头像
	@Column(name = "introducerId")
	private int introducerId;// 引荐人ID
	/**
	 * lastTime, createTime and updateTime are kept as text columns, so they have to be parsed
	 * before any time comparison.
	 */
	@Column(name = "lastTime")
	private String lastTime;// 最后登录时间
	/**
	 * type and status are stored as given, with no named values in this class.
	 */
	@Column(name = "type")
	private int type;// 用户类型
	@Column(name = "status")
	private int status;// 用户状态
	@Column(name = "createTime")
	private String createTime;// 创建时间
	@Column(name = "updateTime")
	private String updateTime;// 修改时间
	@Column(name = "opId")
	private int opId;// 操作人ID

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPasswor() {
		return passwor;
	}

	public void setPasswor(String passwor) {
		this.passwor = passwor;
	}

	public int getLoginStatus() {
		return loginStatus;
	}

	public void setLoginStatus(int loginStatus) {
		this.loginStatus = loginStatus;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getIntroducerId() {
		return introducerId;
	}

	public void setIntroducerId(int introducerId) {
		this.introducerId = introducerId;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public int getOpId() {
		return opId;
	}

	public void setOpId(int opId) {
		this.opId = opId;
	}
}
