/*
 * Contract for screens that expose their current UI marker, the settable marker of the screen they
 * came from, and an event-position marker built from two values. It also has a hook to announce
 * that the event marker changed, and its constants give implementers shared key strings.
 */
package com.dalmevex.subscribe.act;

public interface IUI {
    String CURRENT_UI = "current_ui";
    String SOURCE_UI = "source_ui";
    String EVENTUI_CONTACT = "__";

    /**
     * 当前位置数字标示
     */
    String currentUI();

    /**
     * 上级位置数字标示
     */
    String sourceUI();

    /**
     * 设置上级位置数字标示
     */
    void setSourceUI(String sourceUI);

    /**
     * 事件触发位置UI
     */
    String eventUI();

    /**
     * 事件位置UI
     */
    String eventUI(String eventUI, String childEventUI);

    /**
     * 通知事件位置UI已改变
     */
    void notifyEventUIChanged();
}
