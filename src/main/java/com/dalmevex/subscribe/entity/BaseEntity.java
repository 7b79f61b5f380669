package com.dalmevex.subscribe.entity;

import org.xutils.db.annotation.Column;

import java.io.Serializable;

/**
 * 实体基类。子类经 Intent 传递时按 Serializable 序列化；存入本地数据库的子类（带 @Table）
 * 以这里的 id 作为自增主键，查询与删除都按各自的业务列进行。
 */
public class BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(name = "id", isId = true, autoGen = true)
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
