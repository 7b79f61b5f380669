/*
 * A search query paired with its search amount.
 */
package com.dalmevex.subscribe.entity;

public class HotWordEntity {
	public String query;
	/**
	 * amount : 搜索量
	 */

	public int amount;
}
