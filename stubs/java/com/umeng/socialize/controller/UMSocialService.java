/*
 * Stand-in for the UMeng social SDK's share controller com.umeng.socialize.controller.UMSocialService.
 * It keeps the share content (text, title, target URL) readable through getters, and
 * openShare shows a plain share board listing the configured platforms. There is no share service
 * behind it: choosing a platform shares nowhere and says so with the toast SHARE_UNAVAILABLE.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

import java.util.Arrays;
import java.util.List;

public class UMSocialService {
    private static final String TAG = "UMSocialService";

    /** The toast shown when a platform is chosen on the share board. */
    public static final String SHARE_UNAVAILABLE = "分享服务不可用";

    private final String descriptor;
    private final SocializeConfig config = new SocializeConfig();
    private String shareContent;
    private String shareTitle;
    private String targetUrl;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public SocializeConfig getConfig() {
        return config;
    }

    /** The share text (the body). */
    public void setShareContent(String content) {
        this.shareContent = content;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareTitle(String title) {
        this.shareTitle = title;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    /** The link the share opens. */
    public void setTargetUrl(String url) {
        this.targetUrl = url;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    /**
     * Shows the share board: the configured platforms, or all of them when none is configured.
     * The flag (direct share in the real SDK) is not used: the board is always shown.
     */
    public void openShare(final Activity activity, boolean directShare) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        List<SHARE_MEDIA> platforms = config.getPlatforms();
        if (platforms.isEmpty()) {
            platforms = Arrays.asList(SHARE_MEDIA.values());
        }
        final SHARE_MEDIA[] medias = platforms.toArray(new SHARE_MEDIA[platforms.size()]);
        String[] names = new String[medias.length];
        for (int i = 0; i < medias.length; i++) {
            names[i] = medias[i].getShowWord();
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(TAG, descriptor + ": " + medias[which] + " not shared, " + targetUrl);
                        Toast.makeText(activity, SHARE_UNAVAILABLE, Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
