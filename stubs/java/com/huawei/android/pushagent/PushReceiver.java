/*
 * Stand-in for the Huawei push SDK's com.huawei.android.pushagent.PushReceiver. Only its nested
 * Event type, which PushEventReceiver.onEvent passes.
 */
package com.huawei.android.pushagent;

public class PushReceiver {

    public enum Event {
        /** The user tapped a push notification. */
        NOTIFICATION_OPENED
    }
}
