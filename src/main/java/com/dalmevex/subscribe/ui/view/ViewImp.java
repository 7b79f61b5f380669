package com.dalmevex.subscribe.ui.view;

/**
 * MVP - V （View）
 * View 接口类
 * V 层的实现必须要实现此接口
 */
public interface ViewImp {

    /**
     * 初始化 UI
     */
    void initUI();

    /**
     * 初始化数据
     */
    void initData();

    /**
     * 数据错误
     *
     * @param code 错误代码
     */
    void dataError(int code);

    /**
     * 没有数据
     *
     * @param code 错误代码
     */
    void noData(int code);

    /**
     * 网络错误
     *
     * @param code 错误代码
     */
    void netError(int code);
}
