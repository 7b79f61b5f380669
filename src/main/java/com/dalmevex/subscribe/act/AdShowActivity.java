/*
 * Runs the launch screen, which either shows a cached splash ad or waits a fixed three seconds,
 * then moves on to the guide, the main screen or an action requested by a browser link. onCreate
 * asks for storage permissions first. showAd runs only once write and then read access are
 * granted, whether directly or through onRequestPermissionsResult. It reads the ad cached in
 * PreferenceTool under the screen-ratio key from getRightHW, and on every start it also requests
 * new ad data. While an ad shows, myRunnable counts down on timeHandler, which also holds goTo's
 * delayed jump. The skip button, a valid tap on the ad or the end of the countdown all lead away,
 * and onDestroy clears the handler so no queued jump outlives the activity.
 */
package com.dalmevex.subscribe.act;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.dalmevex.subscribe.filecache.FileCacheTool;
import com.dalmevex.subscribe.image.ImageLoader;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.AdressTool;
import com.dalmevex.subscribe.tools.MathTool;
import com.dalmevex.subscribe.tools.MyJavaScriptInterface;
import com.dalmevex.subscribe.tools.PreferenceTool;
import com.dalmevex.subscribe.tools.StringTool;
import com.dalmevex.subscribe.views.DialogConfirmCancel;
import com.dorlavan.subscribe.R;

import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 启动页
 *
 */
public class AdShowActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared by the write and the read permission requests, so onRequestPermissionsResult treats
     * both the same way.
     */
    private final static int REQUESTCODE = 100; // 获取权限申请的识别码
    /**
     * Height_width ratio keys, used in cache keys such as "adShowPic_16_9". H_W_W holds the same
     * ratios as decimals, in the same order and ascending, so an index found in one picks the key
     * in the other.
     */
    private static final String[] H_W = { "4_3", "3_2", "5_3", "7_4", "16_9" };
    private static final double[] H_W_W = { 1.333333, 1.5, 1.666666, 1.75, 1.777777 };
    private ImageView imgv_adshow;// 广告图片
    private Button btn_second;// 跳过
    /**
     * Seconds left on the ad, loaded from "adShowTime" and lowered by one on each myRunnable tick,
     * after the button text is set.
     */
    private int showsecond; //广告的展现时间
    /**
     * Assigned after askFilePermission has run; jumpToMainScreen treats a null value as "go
     * straight to MainActivity".
     */
    public PreferenceTool file_cache;
    // 维护一个Handler主要用于倒计时
    Handler timeHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_adshow);
        APPGlobal.InitVersion(this);
        new AdressTool(this);
        // 防止该Activity被多次打开
        Intent i = getIntent();
        // When the launcher starts the app while its task already exists, this activity is not the
        // task root. Finishing here stops a second launch screen from opening on top of the
        // running app, while intents that arrive another way, such as a browser ACTION_VIEW, pass
        // through.
        if (i != null && !this.isTaskRoot()) {
            String action = i.getAction();
            if (i.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        // imgv_adshow没有初始的背景，防止出现初识帧的画面的那个大图
        imgv_adshow = (ImageView) findViewById(R.id.imgv_adshow);
        imgv_adshow.setOnClickListener(this);
        btn_second = (Button) findViewById(R.id.btn_second);
        btn_second.setOnClickListener(this);
        // The rest of start-up hangs on this call: showAd is only reached from askFilePermission
        // once storage access is granted.
        askFilePermission();

        file_cache = new PreferenceTool(context);

        // Registers the device only when APPGlobal has no token yet; this runs beside the ad flow
        // and does not hold it up.
        sendReqeustToken();
    }

    /**
     * 请求文件读写权限
     */
    private void askFilePermission() {
        // 提示用户开户权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 写入
            boolean openWR = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (!openWR) {
                // 请求权限
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUESTCODE);
            } else {
                // 读取
                boolean openR = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                if (!openR) {
                    // 请求权限
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUESTCODE);
                } else {
                    LogUtil.i("FileCacheTool-" + FileCacheTool.getForbiddenCachePath());
                    showAd();
                }
            }
        } else {
            LogUtil.i("FileCacheTool-" + FileCacheTool.getForbiddenCachePath());
            showAd();
        }
    }

    @Override
    public String sourceUI() {
        // Reports the launch screen under a fixed string resource as its source UI, replacing
        // BaseActivity's value taken from the "source_ui" extra.
        return getString(R.string.Launch);
    }

    /**
     * 获取身份验证的token
     */
    private void sendReqeustToken() {
        if (!APPGlobal.hasToken() ) {
            JNetTool.sendDeviceReg(context, new JResponse.Listener<String>() {
                @Override
                public void onSuccess(JResponse<String> response) {
                    // Stores the "token" field from the response data; failures are ignored,
                    // leaving APPGlobal without a token.
                    APPGlobal.setToken(JsonTool.parseString(response.resultInfo.getData(), "token"));
                }

                @Override
                public void onFailed(JError jError) {
                }
            });
        }
    }

    /**
     * 广告跳转
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_second:
                // Cancels the pending countdown tick before leaving, so the runnable cannot call
                // jumpToMainScreen a second time.
                timeHandler.removeCallbacks(myRunnable);
                jumpToMainScreen();
                break;
            // A tap repeats showAd's checks: a picture is cached for this ratio and the current
            // time lies inside the start/end window. It acts only when an event type of 0 or more
            // and its variables are cached; otherwise the tap is ignored and the countdown goes
            // on.
            case R.id.imgv_adshow:
                PreferenceTool file_cache = new PreferenceTool(this);
                String hw = getRightHW();
                String adver = file_cache.getString("adShow_adver");
                // As in showAd, every tap also requests new ad data for this ratio.
                requestAdShowData(adver, hw);
                String showPic = file_cache.getString("adShowPic_" + hw);
                if (StringTool.isBlank(showPic))
                    return ;
                long starttime = file_cache.getLong("adStartTime");
                long endtime = file_cache.getLong("adEndTime");
                long now = System.currentTimeMillis();
                if (now < starttime || now > endtime)
                    return ;
                int eventtype = file_cache.getInt("adEventType");
                String variable = file_cache.getString("adEventVariables");
                if (eventtype < 0 || variable == null) {
                    return ;
                }
                // The event type and variables go to MainActivity as extras under the same keys
                // they are cached under.
                timeHandler.removeCallbacks(myRunnable);
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("adEventType", file_cache.getInt("adEventType"));
                intent.putExtra("adEventVariables", file_cache.getString("adEventVariables"));
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 展示广告
     */
    private void showAd() {
        // Shows the cached ad only when every condition holds: a picture for this ratio, now
        // between "adStartTime" and "adEndTime", a positive "adShowTime", and the image already
        // present in ImageLoader. Each failing case falls back to goTo's fixed three-second wait.
        PreferenceTool file_cache = new PreferenceTool(this);
        String hw = getRightHW();
        String adver = file_cache.getString("adShow_adver");
        // 请求广告数据
        requestAdShowData(adver, hw);
        String showPic = file_cache.getString("adShowPic_" + hw);
        if (StringTool.isBlank(showPic)) {
            goTo();
        } else {
            long starttime = file_cache.getLong("adStartTime");
            long endtime = file_cache.getLong("adEndTime");
            long now = System.currentTimeMillis();
            if (now < starttime || now > endtime) {
                goTo();
            } else {
                showsecond = file_cache.getInt("adShowTime");
                if (showsecond > 0) {
                    if (ImageLoader.get().exists(showPic)) {
                        btn_second.setVisibility(View.VISIBLE);
                        ImageLoader.get().displayImage(showPic, imgv_adshow, APPGlobal.WIDTH,
                                APPGlobal.HEIGHT, 0);
                        // Shows the full count before the first tick; myRunnable rewrites the same
                        // text each second.
                        btn_second.setText(showsecond + "S跳过");
                        // 相当于启动秒的倒计时
                        timeHandler.post(myRunnable);
                    } else {
                        // Passes no view, so nothing is displayed here, and the screen moves on
                        // through goTo.
                        ImageLoader.get().displayImage(showPic, null, APPGlobal.WIDTH,
                                APPGlobal.HEIGHT, 0);
                        goTo(); //正好当图片没有获取到的时候，去下一个页面
                    }
                } else {
                    goTo();
                }
            }
        }
    }

    /**
     * 最接近的图片需要的尺寸
     * @return
     */
    private String getRightHW() {
        // 求两者的最大公约数
        int m = MathTool.calcMaxSubmultiple(APPGlobal.HEIGHT, APPGlobal.WIDTH);
        // Reduces the screen to its simplest height_width ratio. For example, 1920 x 1080 with a
        // divisor of 120 gives "16_9", which is in H_W and is used as is.
        String HW = APPGlobal.HEIGHT / m + "_" + APPGlobal.WIDTH / m;
        boolean isMatchType = false;
        for (String h_w : H_W) {
            if (h_w.equals(HW)) {
                isMatchType = true;
                break;
            }
        }
        // A ratio not in the table, such as 2340 x 1080 reducing to "13_6", is matched by
        // searching H_W_W for the decimal ratio (about 2.17 here). The index found is then applied
        // to H_W.
        if (!isMatchType) {
            double hw = (double) APPGlobal.HEIGHT / APPGlobal.WIDTH;
            int index = MathTool.binarysearchIndex(H_W_W, hw);
            HW = H_W[index];
        }
        return HW;
    }

    /**
     * 启动3秒后跳转且没有设置广告界面时调用
     */
    private void goTo() {
        // Fixed three-second splash for every path that shows no ad; onDestroy removes this
        // delayed call if the activity ends first.
        timeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                jumpToMainScreen();
            }
        }, 3000);
    }

    /**
     * 跳转到主界面
     */
    private void jumpToMainScreen() {
        // 浏览器点击打开APP时，APP 会先加载此Activity 再执行打开页面
        // 处理跳转到主页面
        Intent intent = getIntent();
        // 获取浏览器传递的参数
        String action = intent != null ? intent.getAction() : null;
        // A browser link opens the app with ACTION_VIEW. The link's host and first path segment
        // (or "" when there is none) go to MyJavaScriptInterface.jsCallBack, and then the screen
        // is left with onBackPressed. If the host is blank, nothing happens and the screen stays.
        if(Intent.ACTION_VIEW.equals(action)) {
            String host = intent.getData().getHost();
            List<String> params = intent.getData().getPathSegments();
            if (host != null && !host.trim().equals("")) {
                MyJavaScriptInterface.jsCallBack(host, params.isEmpty() ? "" : params.get(0), "", this);
                onBackPressed();
            }
        } else {
            // Otherwise the guide shows only once: the "showGuideV125" flag is set before
            // GuideActivity starts, so each later launch goes to MainActivity.
            if (file_cache == null) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                // 判度是否是第一次APP
                if (!file_cache.getBoolean("showGuideV125")) {
                    file_cache.putBoolean("showGuideV125", true);
                    startActivity(new Intent(this, GuideActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
            }
        }
    }

    /**
     * 获取广告数据
     * @param adver 批次
     */
    private void requestAdShowData(final String adver, final String hw) {
        // 如果参数为空发送一个默认批次号
        String sendAdver = adver;
        // A blank batch is sent as "0", but parseAdShowData still receives the caller's adver,
        // blank or not, together with the ratio key.
        if (StringTool.isBlank(sendAdver)) {
            sendAdver = "0";
        }
        JNetTool.sendAdShow(sendAdver, new JResponse.Listener() {
            @Override
            public void onSuccess(JResponse response) {
                JsonTool.parseAdShowData(AdShowActivity.this,
                        adver, response.resultInfo.getData(), "x", hw);
            }

            @Override
            public void onFailed(JError jError) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush's own resume hook, paired with the pause hook in onPause.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Drops both the countdown runnable and goTo's delayed jump, so neither starts a new
        // screen after this one is gone.
        timeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onAppSkinSwitched() {
        // 无需切换
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 初始化的请求码
        if (requestCode == REQUESTCODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A grant re-enters askFilePermission, which checks the next permission: write
                // first, then read, then showAd. A refusal with no rationale to show, for example
                // after "don't ask again", leads to the settings dialog. A refusal where a
                // rationale could be shown finishes the activity.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    askFilePermission();
                } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // 没有赋权
                    AskForPermission();
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * 提示用户如何手动赋权
     */
    private void AskForPermission() {
        // Both buttons finish this activity; "sure" first opens this app's system settings page so
        // the permission can be granted by hand.
        new DialogConfirmCancel().show(AdShowActivity.this, "溫馨提示", "取消這個权限，可能导致无法使用", new DialogConfirmCancel.DialogButtonListener() {

            @Override
            public void sure() {
                Intent mInt = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                mInt.setData(Uri.parse("package:" + getPackageName()));
                startActivity(mInt);
                finish();
            }

            @Override
            public void cancel() {
                finish();
            }
        });
    }

    /**
     * 维护一个Runnable对象
     */
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            // 展示时间是否大于0
            btn_second.setText(showsecond + "S跳过");
            // Trace for "adShowTime" 3: the ticks show 3, 2, 1 and 0, and the fourth tick, about
            // three seconds after the first, jumps instead of posting itself again.
            if (showsecond <= 0) {
                // 跳转到主页面
                jumpToMainScreen();
            } else {
                timeHandler.postDelayed(this, 1000);// 1000 毫秒
            }
            showsecond--;
        }
    };
}
