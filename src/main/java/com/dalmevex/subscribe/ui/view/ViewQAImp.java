package com.dalmevex.subscribe.ui.view;

/**
 * 问答的 UI 接口
 */
public interface ViewQAImp extends ViewImp {
    /**
     * 内容长度有限制
     */
    int DATA_ERROR_CONTENT_LENGTH = -100;
    /**
     * 斗币有限制
     */
    int DATA_ERROR_DOU_LIMIT = -101;

    /**
     * 提问成功
     *
     * @param msgContent 返回内容
     */
    void qaSuccess(String msgContent);

    /**
     * 跳转斗币充值
     *
     * @param reward 需要充值的斗币
     */
    void toRecharge(int reward);
}
