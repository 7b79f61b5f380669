/*
 * Holds paging details of a result: the current page, page size, totals, the neighbouring page
 * numbers and an index range. Each setter stores its value as given. No field is computed from
 * another, so totals and neighbouring pages agree only if the sender made them agree.
 */
package com.dalmevex.subscribe.entity;

/**
 * 分页信息。
 */
public class SearchPageEntity {

	private int pageNO;// 当前页
	/**
	 * Number of records per page, despite the name; pageSum is not derived from it and recordSum
	 * here.
	 */
	private int pageCount;// 每页条数
	private int recordSum;// 记录总数
	private int pageSum;// 总页数
	private int prePageNO;// 上一页
	/**
	 * Stored as sent; nothing here checks it against pageSum, so the end of the list must be found
	 * by comparing pageNO with pageSum or by the sender's value.
	 */
	private int nextPageNO;// 下一页
	private boolean needRecordSum;// 是否统计总数
	/**
	 * endIndex and startIndex are plain ints with no link to pageNO or pageCount in this class.
	 */
	private int endIndex;
	private int startIndex;

	public int getPageNO() {
		return pageNO;
	}

	public void setPageNO(int pageNO) {
		this.pageNO = pageNO;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getRecordSum() {
		return recordSum;
	}

	public void setRecordSum(int recordSum) {
		this.recordSum = recordSum;
	}

	public int getPageSum() {
		return pageSum;
	}

	public void setPageSum(int pageSum) {
		this.pageSum = pageSum;
	}

	public int getPrePageNO() {
		return prePageNO;
	}

	public void setPrePageNO(int prePageNO) {
		this.prePageNO = prePageNO;
	}

	public int getNextPageNO() {
		return nextPageNO;
	}

	public void setNextPageNO(int nextPageNO) {
		this.nextPageNO = nextPageNO;
	}

	public boolean isNeedRecordSum() {
		return needRecordSum;
	}

	public void setNeedRecordSum(boolean needRecordSum) {
		this.needRecordSum = needRecordSum;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
}
