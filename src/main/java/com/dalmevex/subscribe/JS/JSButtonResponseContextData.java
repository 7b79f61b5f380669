/*
 * Holds the right title-bar button that parseButtonViewInfo fills: type, text and image address;
 * the type stays 0 when the callback could not be parsed.
 */
package com.dalmevex.subscribe.JS;

/**
 * 网页设置标题栏右侧按钮（BTNVSetRightButtonCallBack）的内容。
 * buttonType：1 文字按钮，2 图片按钮，3 图标加文字；点击后的跳转（buttonclick）由调用方自己读取。
 */
public class JSButtonResponseContextData {

    private int buttonType;
    /**
     * Null when neither buttonText nor buttontext is present.
     */
    private String buttonText;
    private String buttonImgUrl;

    public int getButtonType() {
        return buttonType;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonImgUrl() {
        return buttonImgUrl;
    }

    public void setButtonImgUrl(String buttonImgUrl) {
        this.buttonImgUrl = buttonImgUrl;
    }
}
