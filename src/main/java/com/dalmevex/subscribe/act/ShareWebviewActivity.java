/*
 * Builds launch intents for a web page and hosts the page in a WebView with back, close and
 * optional share buttons. newIntent stores the URL; the common parameter suffix is added only to
 * own-host links that carry no token. onCreate closes at once when no URL arrived. While a page
 * loads, the WebView stays hidden behind the loading view until the page finishes or progress
 * reaches 100, unless an error was reported; a tap on the net error view reloads. Sharing strips
 * the suffix from the current URL before handing it to the share controller.
 */
package com.dalmevex.subscribe.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.tools.MathTool;
import com.dalmevex.subscribe.tools.MyJavaScriptInterface;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.views.MyWebViewClient;
import com.dorlavan.subscribe.R;

/**
 * 通用网页页面（帮助、协议、活动、推送链接等）</br>
 * <p/>
 * 启动参数：Url（已带公共参数后缀的完整地址）、Title（标题，为空时用网页自己的标题）、
 * Shareable（是否显示分享按钮）。页面注册了 JS 接口 "ncp"，H5 可以跳转本地页面或发起分享。
 */
public class ShareWebviewActivity extends ShareBaseActivity {

    private static final String EXTRA_URL = "Url";
    private static final String EXTRA_TITLE = "Title";
    private static final String EXTRA_SHAREABLE = "Shareable";

    /**
     * Plain page with no share button; currentUIRes 0 leaves IUI.CURRENT_UI unset on the intent.
     */
    public static Intent newIntent(String title, String url, Context context) {
        return newIntent(title, url, false, 0, context);
    }

    /**
     * @param currentUIRes 页面统计用的页面名称（R.string）
     */
    public static Intent newIntent(String title, String url, int currentUIRes, Context context) {
        return newIntent(title, url, false, currentUIRes, context);
    }

    /**
     * @param shareable 是否显示分享按钮
     */
    public static Intent newIntent(String title, String url, boolean shareable, Context context) {
        return newIntent(title, url, shareable, 0, context);
    }

    /**
     * @param shareable    是否显示分享按钮
     * @param currentUIRes 页面统计用的页面名称（R.string），0 表示按类名取
     */
    public static Intent newIntent(String title, String url, boolean shareable, int currentUIRes, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, appendUrlSuffix(url));
        bundle.putString(EXTRA_TITLE, title);
        bundle.putBoolean(EXTRA_SHAREABLE, shareable);
        Intent intent = new Intent(context, ShareWebviewActivity.class);
        intent.putExtras(bundle);
        if (currentUIRes != 0) {
            // The page name is stored as resolved text, not as the resource id.
            intent.putExtra(IUI.CURRENT_UI, context.getString(currentUIRes));
        }
        // 广播接收器等非 Activity 的 context 启动页面需要新任务栈
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * 追加公共参数后缀（token、登录状态、版本、夜间模式）；已带 token 的地址与其他域名的地址不追加
     */
    private static String appendUrlSuffix(String url) {
        // A URL that already has a query gets the suffix after '&', and one without a query gets
        // it after '?'. Null or empty URLs, URLs containing token= and URLs that
        // MathTool.isOwnHost rejects are returned unchanged.
        if (TextUtils.isEmpty(url) || url.contains("token=") || !MathTool.isOwnHost(url)) {
            return url;
        }
        return url + (url.indexOf("?") < 0 ? "?" : "&") + JNetTool.URL_SUFFIX;
    }

    private WebView webView;
    private TextView titleTView;
    private ImageButton backIBtn, closeIBtn, shareIBtn;
    private String url;
    private String title;
    /**
     * Set by onReceivedError and cleared at each onPageStarted. While it is set, the finish and
     * full-progress callbacks leave the WebView hidden so the error view stays in front.
     */
    private boolean isReceivedError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_web);
        Bundle bundle = getIntent().getExtras();
        // Without a URL there is nothing to load, so the activity closes before initView and
        // loadPage run and webView stays null.
        if (bundle == null || TextUtils.isEmpty(bundle.getString(EXTRA_URL))) {
            finish();
            return;
        }
        url = bundle.getString(EXTRA_URL);
        title = bundle.getString(EXTRA_TITLE);
        initView(bundle.getBoolean(EXTRA_SHAREABLE, false));
        loadPage();
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initView(boolean shareable) {
        titleTView = (TextView) findViewById(R.id.tv_title);
        titleTView.setText(title);

        backIBtn = (ImageButton) findViewById(R.id.ib_left);
        backIBtn.setOnClickListener(this);
        closeIBtn = (ImageButton) findViewById(R.id.ib_close_h5);
        closeIBtn.setOnClickListener(this);
        // Hidden until onPageFinished finds back history in the WebView.
        closeIBtn.setVisibility(View.GONE);
        shareIBtn = (ImageButton) findViewById(R.id.ib_right);
        shareIBtn.setImageResource(R.drawable.ic_share);
        shareIBtn.setOnClickListener(this);
        shareIBtn.setVisibility(shareable ? View.VISIBLE : View.GONE);

        webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Registered under the name "ncp"; onDestroy removes the same name before destroying the
        // WebView.
        webView.addJavascriptInterface(new MyJavaScriptInterface(this), "ncp");
        webView.setWebViewClient(new MyWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("tel:")) {
                        // 电话链接交给拨号盘
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    } else if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(ShareWebviewActivity.this.url).getHost())) {
                        view.loadUrl(url);
                    } else {
                        // 站外链接交给外部浏览器打开
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Returning true for every URL, even an empty one, stops the WebView from
                // navigating by itself, so every load here is explicit.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                isReceivedError = true;
                // Hidden so the page does not cover the error view from showNetError;
                // onNetErrorClicked later reloads through loadPage.
                webView.setVisibility(View.INVISIBLE);
                showNetError();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new load starts free of errors, so a retry after a failure can show the
                // page again.
                isReceivedError = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!isReceivedError) {
                    webView.setVisibility(View.VISIBLE);
                    // Both this callback and onProgressChanged can reveal the page, and either may
                    // come first.
                    dismissLoading();
                }
                // 网页内跳转过后才显示“关闭”，可一次关掉整个页面
                closeIBtn.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String webTitle) {
                super.onReceivedTitle(view, webTitle);
                // 没有指定标题时显示网页标题
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(webTitle)) {
                    titleTView.setText(webTitle);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress >= 100 && !isReceivedError) {
                    webView.setVisibility(View.VISIBLE);
                    dismissLoading();
                }
            }
        });
    }

    private void loadPage() {
        // The page starts hidden behind the loading view; the WebView callbacks make it visible.
        webView.setVisibility(View.INVISIBLE);
        showLoading();
        webView.loadUrl(url);
    }

    /**
     * 分享当前网页，分享链接去掉公共参数（不带出用户 token）
     */
    private void share() {
        // getUrl follows navigation inside the WebView, so the shared link is the page now on
        // screen; the launch URL is used when it is empty.
        String currentUrl = webView.getUrl();
        if (TextUtils.isEmpty(currentUrl)) {
            currentUrl = url;
        }
        String shareUrl = JNetTool.filterUrlSuffix(currentUrl);
        String shareTitle = titleTView.getText().toString();
        APPGlobal.DataStatistics(context, eventUI(getString(R.string.Share), currentUI()));
        // setActive(true) marks a share as running, so when this page regains focus
        // ShareBaseActivity clears the selected state set on shareIBtn below. initSocialService
        // has to come before content and platforms because it replaces mController.
        setActive(true);
        initSocialService(shareIBtn, -1, -1);
        setShareContent(shareTitle, shareTitle, shareUrl);
        configPlatforms(shareUrl);
        shareIBtn.setSelected(true);
        mController.openShare(this, false);
    }

    @Override
    public void onClick(View v) {
        if (v == backIBtn) {
            goBack();
        } else if (v == closeIBtn) {
            back();
        } else if (v == shareIBtn) {
            share();
        }
    }

    /**
     * 网页能后退时后退，否则关闭页面
     */
    private void goBack() {
        // webView is null after onDestroy and when onCreate closed early, and then the page just
        // closes.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            back();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // Back is always consumed here, so the WebView history is walked one page at a time
            // before the activity closes.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetErrorClicked() {
        super.onNetErrorClicked();
        // webView is null when onCreate closed for lack of a URL; there is then nothing to reload.
        if (webView != null) {
            loadPage();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is detached from its parent and its JS interface removed before destroy,
            // and the field is cleared so goBack and onNetErrorClicked see null.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeJavascriptInterface("ncp");
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onAppSkinSwitched() {
        int resId = SkinTool.getResId(context, R.attr.bg_navigation);
        // The navigation background is applied to both the page body and the top bar.
        if (resId > 0) {
            findViewById(R.id.layout_app_ui).setBackgroundResource(resId);
            findViewById(R.id.layout_navigation_top).setBackgroundResource(resId);
        }
    }

    @Override
    public void onFragmentTriggerd(int tag, Bundle bundle) {
    }
}
