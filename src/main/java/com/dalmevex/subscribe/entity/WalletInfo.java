/*
 * Plain data holder for a product record. It holds identity and text fields, a lecturer, a time
 * unit and count with a remark, a price, a service type with start and end times, flags and rates,
 * then type, status, audit times and an operator id. All setters come first, then all getters.
 * Each one simply stores or returns its field, with no validation, defaulting or link between
 * fields.
 */
package com.dalmevex.subscribe.entity;

public class WalletInfo {
    private int productInfoId;
    /**
     * isMulti and the other flag-like fields are ints, not booleans, so callers have to share the
     * meaning of each code.
     */
    private int isMulti;
    private String productCode;
    private String title;
    private String memo;
    private int appId;
    private int lecturerId;
    private String lecturerUsername;
    private int sourceObjId;

    /**
     * timeUnit and timeCount are stored separately; nothing here combines them into a duration or
     * checks timeRemark against them.
     */
    private int timeUnit;
    private int timeCount;
    private String timeRemark;
    /**
     * The price is an int while quantity below is a String, so any arithmetic between them needs
     * parsing by the caller.
     */
    private int unitPrice;

    private int serviceType;
    /**
     * startTime and endTime are longs with no ordering check, so an end before the start is stored
     * as is.
     */
    private long startTime;
    private long endTime;
    private String quantity;
    private int isOnline;
    private int salaryRate;

    private int type;
    private int status;
    /**
     * Creation and update times change only through their setters; nothing here stamps them
     * automatically.
     */
    private long createTime;
    private long updateTime;
    private int opId;

    public void setProductInfoId(int productInfoId) {
        this.productInfoId = productInfoId;
    }

    public void setIsMulti(int isMulti) {
        this.isMulti = isMulti;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setLecturerId(int lecturerId) {
        this.lecturerId = lecturerId;
    }

    public void setLecturerUsername(String lecturerUsername) {
        this.lecturerUsername = lecturerUsername;
    }

    public void setSourceObjId(int sourceObjId) {
        this.sourceObjId = sourceObjId;
    }

    public void setTimeUnit(int timeUnit) {
        this.timeUnit = timeUnit;
    }

    public void setTimeCount(int timeCount) {
        this.timeCount = timeCount;
    }

    public void setTimeRemark(String timeRemark) {
        this.timeRemark = timeRemark;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setSalaryRate(int salaryRate) {
        this.salaryRate = salaryRate;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setOpId(int opId) {
        this.opId = opId;
    }

    public int getProductInfoId() {
        return productInfoId;
    }

    public int getIsMulti() {
        return isMulti;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getTitle() {
        return title;
    }

    public String getMemo() {
        return memo;
    }

    public int getAppId() {
        return appId;
    }

    public int getLecturerId() {
        return lecturerId;
    }

    public String getLecturerUsername() {
        return lecturerUsername;
    }

    public int getSourceObjId() {
        return sourceObjId;
    }

    public int getTimeUnit() {
        return timeUnit;
    }

    public int getTimeCount() {
        return timeCount;
    }

    public String getTimeRemark() {
        return timeRemark;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public int getServiceType() {
        return serviceType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getQuantity() {
        return quantity;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public int getSalaryRate() {
        return salaryRate;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getOpId() {
        return opId;
    }
}
