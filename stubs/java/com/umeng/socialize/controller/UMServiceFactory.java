/*
 * Stand-in for the UMeng social SDK's com.umeng.socialize.controller.UMServiceFactory, which hands
 * out the share controller.
 */
package com.umeng.socialize.controller;

public class UMServiceFactory {

    /** A new share controller; the descriptor only names it (shown in the log). */
    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService(descriptor);
    }
}
