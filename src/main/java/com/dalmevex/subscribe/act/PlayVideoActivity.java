/*
 * Plays a lecturer video full-screen in landscape. onCreate reads the roomVideoID extra,
 * requestVideoInfo fetches the video record, parseVideoUrl pulls out the address, and play hands
 * it to the VideoView. The prepared flag and playPosition are shared by the player listeners and
 * the lifecycle callbacks. The position is saved on pause or on a playback error, and it is
 * restored by seeking once the player is prepared again. A tap on the network error view retries
 * whichever step failed: the info request or playback.
 */
package com.dalmevex.subscribe.act;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.parse.Json;
import com.dorlavan.subscribe.R;

/**
 * 讲师视频播放页 </br>
 * <p/>
 * 启动参数：roomVideoID（int，讲师视频列表中的视频 id）。先按 id 请求视频信息拿到播放地址，再全屏横向播放。
 */
public class PlayVideoActivity extends BaseActivity {

    private VideoView videoView;
    private int roomVideoID;
    private String videoUrl;
    /**
     * 暂停（离开页面）时的播放位置，回到页面时从这里继续
     */
    private int playPosition;
    /**
     * True only from onPrepared until the next play() or error, so the lifecycle callbacks seek,
     * pause and start only a prepared player.
     */
    private boolean prepared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 基类把页面固定为竖屏，视频改为横屏全屏播放
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.act_playvideo);

        // A missing extra yields -1, so any id of zero or below closes the page before any view or
        // request is set up.
        roomVideoID = getIntent().getIntExtra("roomVideoID", -1);
        if (roomVideoID <= 0) {
            finish();
            return;
        }
        initView();
        requestVideoInfo();
    }

    private void initView() {
        videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                dismissLoading();
                // After a retry or a pause the saved position is applied here; 0 means play from
                // the start.
                if (playPosition > 0) {
                    videoView.seekTo(playPosition);
                }
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // 返回 true：不弹系统的“无法播放”对话框，改为显示可点击重试的网络错误
                if (prepared) {
                    // 记下出错时的播放位置，重试时从这里继续
                    try {
                        playPosition = mp.getCurrentPosition();
                    } catch (IllegalStateException ignored) {
                    }
                }
                prepared = false;
                showNetError();
                return true;
            }
        });
    }

    /**
     * 请求视频信息，取得播放地址
     */
    private void requestVideoInfo() {
        showLoading();
        JNetTool.sendGetRoomVideoInfo(roomVideoID, new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> response) {
                // The reply can arrive while the page is closing; view updates are then skipped.
                if (isFinishing()) {
                    return;
                }
                videoUrl = parseVideoUrl(response.resultInfo.getData());
                if (TextUtils.isEmpty(videoUrl)) {
                    dismissLoading();
                    showToast("视频暂时无法播放");
                    finish();
                    return;
                }
                play();
            }

            @Override
            public void onFailed(JError error) {
                if (isFinishing()) {
                    return;
                }
                // Only a network error that carries a message gets the retryable error view; every
                // other failure shows its message and closes the page.
                if (error.getMessage() != null && error.isNetError()) {
                    showNetError();
                } else {
                    dismissLoading();
                    showToast(error.getMessage());
                    finish();
                }
            }
        });
    }

    /**
     * 播放地址在 roomVideoInfo 节点（没有该节点时在根节点）的 videoUrl 字段，缺省时取 url 字段
     */
    private static String parseVideoUrl(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        Json json = new Json(data);
        Json info = json.getJsonByOptJSONObject("roomVideoInfo");
        if (info == null) {
            info = json;
        }
        String url = info.getString("videoUrl", null);
        if (TextUtils.isEmpty(url)) {
            url = info.getString("url", null);
        }
        return url;
    }

    private void play() {
        // Clearing prepared first keeps onPause and onResume away from the player while the new
        // URI loads; onPrepared sets it again and resumes from playPosition.
        prepared = false;
        showLoading();
        videoView.setVideoURI(Uri.parse(videoUrl));
    }

    @Override
    public void onNetErrorClicked() {
        super.onNetErrorClicked();
        // 还没拿到地址就重新请求视频信息，否则从断点重新播放
        if (TextUtils.isEmpty(videoUrl)) {
            requestVideoInfo();
        } else {
            play();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is saved only once the player is prepared; pausing earlier keeps the
        // previous playPosition.
        if (videoView != null && prepared) {
            playPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the player was not yet prepared, nothing is done here; the pending onPrepared seeks
        // and starts instead.
        if (videoView != null && prepared) {
            videoView.seekTo(playPosition);
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        // videoView is still null when onCreate returned early for a bad id.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }

    @Override
    public void onAppSkinSwitched() {
    }

    @Override
    public void onClick(View v) {
    }
}
