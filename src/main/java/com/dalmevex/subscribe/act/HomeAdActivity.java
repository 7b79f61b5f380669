/*
 * Hosts a web page in a WebView with an "ncp" JavaScript bridge, with URL_SUFFIX added to the URL
 * by start(). Links are intercepted: tel: links open the dialer, and other links load in place,
 * keeping the bridge only when the target shares the first URL's scheme and host. The view stays
 * invisible behind a loading indicator until progress reaches 100 without an error, and load
 * errors switch to the net-error view. Leaving through back() sets a preference flag.
 */
package com.dalmevex.subscribe.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.tools.MyJavaScriptInterface;
import com.dalmevex.subscribe.tools.PreferenceTool;
import com.dalmevex.subscribe.views.MyWebViewClient;
import com.dorlavan.subscribe.R;
import com.umeng.analytics.MobclickAgent;

public class HomeAdActivity extends ShareBaseActivity implements View.OnClickListener {
    private ImageButton imgv_back;
    private WebView myWebView;
    private String url;
    private boolean isReceivedError = false;

    /**
     * Appends URL_SUFFIX with "?" when the URL has no "?" yet and with "&" otherwise: "a/b"
     * becomes "a/b?" plus the suffix, and "a/b?x=1" becomes "a/b?x=1&" plus the suffix.
     */
    public static void start(String Title, String Url, Context context) {
        Bundle bundle = new Bundle();
        if (Url.indexOf("?") < 0) {
            bundle.putString("Url", Url + "?" + JNetTool.URL_SUFFIX);
        } else {
            bundle.putString("Url", Url + "&" + JNetTool.URL_SUFFIX);
        }
        bundle.putString("Title", Title);
        Intent intent = new Intent(context, HomeAdActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home_ad);
        Bundle bundle = getIntent().getExtras();
        // This stored URL, suffix included, is the origin isSameOrigin compares against and the
        // page reloaded on retry.
        url = bundle.getString("Url");
        initView(url, bundle.getString("Title"));
    }

    @SuppressLint("JavascriptInterface")
    private void initView(String url, String title) {
        imgv_back = (ImageButton) findViewById(R.id.ib_finish);
        imgv_back.setOnClickListener(this);

        myWebView = (WebView) findViewById(R.id.wv_home_ad);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.addJavascriptInterface(new MyJavaScriptInterface(this), "ncp");
        myWebView.setWebViewClient(new MyWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns true in every case, so the WebView never navigates on its own, and empty
                // URLs are ignored.
                if (!TextUtils.isEmpty(url)) {
                    if (!url.startsWith("tel:")) {
                        if (isSameOrigin(url)) {
                            view.addJavascriptInterface(new MyJavaScriptInterface(HomeAdActivity.this), "ncp");
                        } else {
                            view.removeJavascriptInterface("ncp");
                        }
                        view.loadUrl(url);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(intent);
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // This flag stops onProgressChanged from showing the view when the failed load
                // reaches 100, and onPageStarted clears it on the next load.
                isReceivedError = true;
                myWebView.setVisibility(View.INVISIBLE);
                showNetError();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                isReceivedError = false;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                dismissLoading();
            }
        });
        myWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Visibility is restored only at progress 100 with no error, so a failed page
                // stays hidden behind the net-error view.
                if (newProgress >= 100 && !isReceivedError) {
                    myWebView.setVisibility(View.VISIBLE);
                    dismissLoading();
                }
            }
        });
        myWebView.setVisibility(View.INVISIBLE);
        showLoading();
        myWebView.loadUrl(url);
    }

    private boolean isSameOrigin(String target) {
        Uri start = Uri.parse(url);
        Uri next = Uri.parse(target);
        return start.getHost() != null && start.getHost().equalsIgnoreCase(next.getHost())
                && start.getScheme() != null && start.getScheme().equalsIgnoreCase(next.getScheme());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ib_finish) {
            back();
        }
    }

    /**
     * Every exit through back(), whether from the button or the Back key, sets the
     * has_load_home_push_link preference to true.
     */
    @Override
    protected void back() {
        super.back();
        PreferenceTool preferenceTool = new PreferenceTool(context);
        preferenceTool.putBoolean("has_load_home_push_link", true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key goes through back() so the preference gets written, and returning true
        // skips the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Retry hides the view and reloads the starting URL, not the page the user had navigated to.
     */
    @Override
    public void onNetErrorClicked() {
        super.onNetErrorClicked();
        if (myWebView != null) {
            myWebView.setVisibility(View.INVISIBLE);
            showLoading();
            myWebView.loadUrl(url);
        }
    }

    @Override
    public void onAppSkinSwitched() {

    }

    @Override
    public void onFragmentTriggerd(int requestCode, Bundle extras) {

    }
}
