/*
 * Callback that Subject calls with each posted event code and optional Message.
 */
package com.dalmevex.subscribe.notice;

import android.os.Message;

/*
 * 订阅者（观察者）必须实现该接口 
 */
public interface Subscriber {

	public void onSubscribeReceived(int eventType, Message msg);
}
