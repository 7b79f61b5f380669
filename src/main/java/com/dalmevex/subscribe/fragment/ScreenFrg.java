/*
 * Hosts a hybrid web page in a fragment and keeps native pull-to-refresh in step with that page.
 * initData loads the quota page with screen size, version and token as query parameters, and
 * registers JsInterface under "Native2JsProxyObject". Native gestures call page functions
 * (BTJSPullRefresh2Down, BTJSPullRefresh2UP, BTJSISPullAndDown). The page answers through bridge
 * callbacks that finish the refresh or set the up/down pull flags, which are held both on frg_web
 * and in the fields isUp and isdown. Subscriber events reload or refresh the page, and initView
 * must run before initData because initData uses the views it finds.
 */
package com.dalmevex.subscribe.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalmevex.subscribe.JS.CommonNative2JsResolver;
import com.dalmevex.subscribe.JS.JSButtonResponseContextData;
import com.dalmevex.subscribe.JS.OpenJson;
import com.dalmevex.subscribe.act.LectureCenterActivity;
import com.dalmevex.subscribe.act.LoginRegistActivity;
import com.dalmevex.subscribe.act.MainActivity;
import com.dalmevex.subscribe.act.MyMessageDetail;
import com.dalmevex.subscribe.act.RechargeActivity;
import com.dalmevex.subscribe.act.ShareWebviewActivity;
import com.dalmevex.subscribe.act.SreenActivity;
import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.MessageEntity;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.notice.EventType;
import com.dalmevex.subscribe.notice.Subscriber;
import com.dalmevex.subscribe.parse.Json;
import com.dalmevex.subscribe.tools.MathTool;
import com.dalmevex.subscribe.views.SystemBasicWebView;
import com.dalmevex.subscribe.views.pull.PullToRefreshLayout;
import com.dorlavan.subscribe.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenFrg extends BaseFragment implements Subscriber, SystemBasicWebView.SystemBasicWebViewCallback {
    /**
     * Last resource URL passed to shouldInterceptRequestResource; it is overwritten on every
     * request the page makes.
     */
    private String nextUrl;
    private SystemBasicWebView frg_web;
    private ProgressBar progress_wed;
    private PullToRefreshLayout listViewController;
    /**
     * Mirrors the last "isUp" value the page reported through BTNVIsUpAndDownCallBack.
     */
    private boolean isUp;
    /**
     * Compared with APPGlobal.WebType_ZhiFu in onSubscribeReceived to decide whether event 15 is
     * forwarded to the page as BTJSBuyNBSuccess.
     */
    private int type;
    private ImageButton ib_right;
    /**
     * Remembered down-pull permission, starting true; onScroll copies it back into frg_web.isDown
     * whenever the page returns to the top, so the page's setting outlives scrolls that clear the
     * web view flag.
     */
    private boolean isdown = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView reads every view from root, so root must be inflated first.
        root = inflater.inflate(R.layout.frg_screen, container, false);
        initView();
        initData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Called from onCreateView, from the net-error retry and on follow/login events, so each call
     * reloads the page with the current token. For example, WIDTH 1080 and HEIGHT 1920 give
     * "?screenW=1080&version=...&token=...&p=a&screenH=1920".
     */
    private void initData() {
        frg_web.clearView();
        frg_web.loadUrl(JNetTool.URL_QUOTA_BASE + "?" + "screenW=" + APPGlobal.WIDTH
                + "&version=" + APPGlobal.VERSION + "&token=" + APPGlobal.getToken() + "&p=a&screenH=" + APPGlobal.HEIGHT);
        frg_web.setVisibility(View.VISIBLE);
        frg_web.addJavascriptInterface(new JsInterface(), "Native2JsProxyObject");
        frg_web.setSystemBasicWebViewCallback(this);

        // A pull-down asks the page to reload itself; the page reports back through
        // BTNVPullRefresh2DownCallBack, which calls finish on this layout.
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean isAuto) {
                frg_web.loadUrl("javascript:BTJSPullRefresh2Down()");
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean isAuto) {
                // isUp is cleared before asking the page for more; it becomes true again only when
                // the page reports isUp 1.
                frg_web.isUp = false;
                frg_web.loadUrl("javascript:BTJSPullRefresh2UP()");
            }
        });
    }

    private void initView() {
        progress_wed = (ProgressBar) root.findViewById(R.id.progress_wed);
        frg_web = (SystemBasicWebView) root.findViewById(R.id.frg_web);
        listViewController = (PullToRefreshLayout) root.findViewById(R.id.listViewController);

        frg_web.setOnScrollChangedCallback(new SystemBasicWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                //滑到最底部
                int contentHeight = (int) (frg_web.getContentHeight() * frg_web.getScale());
                int nowscroll = frg_web.getHeight() + frg_web.getScrollY();
                if (contentHeight - nowscroll <= 2) {
                    frg_web.isDown = false;
                    frg_web.loadUrl("javascript:BTJSPullRefresh2UP()");
                } else if (frg_web.getScrollY() == 0) {
                    frg_web.isDown = isdown;
                } else {
                    // Mid-page, down-pull is disabled and parents are asked not to intercept
                    // touches, so the web view keeps the scroll gesture.
                    frg_web.isDown = false;
                    frg_web.requestDisallowInterceptTouchEvent(true);
                }


            }
        });
    }

    @Override
    public void onNetErrorClicked() {
        super.onNetErrorClicked();

        // The retry reruns the full page load; the null check skips it when the views were never
        // created.
        if (frg_web != null) {
            progress_wed.setVisibility(View.VISIBLE);
            initData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * This is not a framework override, so the host must forward key events. It returns nothing,
     * so the caller cannot tell whether back was used for page history.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && frg_web.canGoBack()) {
            frg_web.goBack();
        }
    }

    @Override
    public void onPageLoadStarted(WebView view, String url, Bitmap favicon) {
        showLoading();
    }

    @Override
    public void onProgressChangedInWebChromeClient(WebView view, int newProgress) {
    }

    @Override
    public void onLoadViewError(WebView view, int errorCode, String description, String failingUrl) {
        // The web view is hidden so the error view is shown in its place.
        frg_web.setVisibility(View.INVISIBLE);
        showNetError();
    }

    @Override
    public void onLoadPageFinished(WebView view, String url) {
        // Once a page finishes, the indicators are stopped and the page is asked via
        // BTJSISPullAndDown to report its up/down state.
        progress_wed.setVisibility(View.INVISIBLE);
        dismissLoading();
        frg_web.loadUrl("javascript:BTJSISPullAndDown()");
        frg_web.isUp = false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequestResource(WebView view, String url) {
        // Returning null lets the WebView fetch every resource normally; only the URL is recorded.
        nextUrl = url;
        return null;
    }

    @Override
    public void setWebViewTitle(WebView view, String title) {

    }

    @Override
    public void onLoadReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        String errorUrl = error != null ? error.getUrl() : null;
        if (errorUrl != null && (errorUrl.startsWith("https://reg.he.com/h5/login.aspx") || errorUrl.startsWith("https://emall.licaike.com/fund"))) {
            handler.proceed();
        } else {
            handler.cancel();
        }
    }

    @Override
    public boolean onShouldInterceptUrlLoading(WebView view, String url) {
        // Returning false keeps the load inside this web view. URLs with no host, such as
        // javascript: calls, and URLs on the base page's host stay here; any other host opens in
        // an external activity. true is returned even when no activity exists, so such a link is
        // then dropped.
        String host = Uri.parse(url).getHost();
        if (host == null || host.equalsIgnoreCase(Uri.parse(JNetTool.URL_QUOTA_BASE).getHost())) {
            return false;
        }
        // 站外链接交给外部浏览器打开，不带原生接口
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onDownLoad(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

    }

    @Override
    public void onConsoleMessageHandle(ConsoleMessage consoleMessage) {
        // The page's console output is scanned for function names. The three checks are
        // independent, so one message naming several functions triggers each matching branch.
        if (consoleMessage.message().contains("BTJSISPullAndDown")) {
            frg_web.loadUrl("javascript:BTJSPullRefresh2UP()");
            // A message naming BTJSISPullAndDown makes the page run both pull functions in turn.
            frg_web.loadUrl("javascript:BTJSPullRefresh2Down()");
        }
        if (consoleMessage.message().contains("BTJSPullRefresh2UP")) {
            frg_web.isUp = false;
        }
        if (consoleMessage.message().contains("BTJSPullRefresh2Down")) {
            frg_web.isDown = false;
            isdown = false;
        }
    }

    /**
     * A repeat tap is handled exactly like refresh.
     */
    public void repeatClick() {
        refresh();
    }

    public void refresh() {
        // Skipped while a refresh is running, so no second request reaches the page. Scrolling to
        // 0 first puts the page back at the top; autoRefresh then ends in onRefresh, which calls
        // BTJSPullRefresh2Down.
        if (frg_web != null && !listViewController.isRefreshing()) {
            frg_web.scrollTo(0, 0);
            listViewController.autoRefresh();
        }
    }

    @Override
    public void onSubscribeReceived(int what, Message msg) {
        super.onSubscribeReceived(what, msg);
        // Follow and login changes reload the whole page so the URL carries the new token.
        if (EventType.TYPE_FOLLOW == what || EventType.TYPE_LOGIN_CHANGED == what) {
            initData();
        }
        // Event 17 is posted by BTNVOpenViewCallBack for open types 13 and 15, and it starts a
        // pull refresh here.
        if (17 == what && frg_web != null && !listViewController.isRefreshing()) {
            listViewController.autoRefresh();
        }
        if ((type == APPGlobal.WebType_ZhiFu) && what == 15) {
            frg_web.loadUrl("javascript:BTJSBuyNBSuccess()");
        }
    }

    @Override
    public void onAppSkinSwitched() {
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Methods of this bridge are called from page script on a WebView background thread, so the
     * refresh callback moves its layout updates onto the UI thread with runOnUiThread.
     */
    class JsInterface {
        @JavascriptInterface
        public void BTNVIsUpAndDownCallBack(String data) {
            Json json = new Json(data);
            int isUpValue = json.getInt("isUp", 0);
            int isDownValue = json.getInt("isDown", 0);
            if (isUpValue == 0) {
                frg_web.isUp = false;
                isUp = false;
            } else if (isUpValue == 1) {
                isUp = true;
                frg_web.isUp = true;
            }
            if (isDownValue == 0) {
                frg_web.isDown = false;
                isdown = false;
            } else if (isDownValue == 1) {
                frg_web.isDown = true;
                isdown = true;
            }
        }

        @JavascriptInterface
        public void BTNVPullRefresh2DownCallBack(String jsondata) {
            Json json = new Json(jsondata);
            String code = json.getString("code");
            Log.e("TAG", "333333" + code);
            // An empty or missing code does nothing, which leaves the refresh indicator running.
            // "0" finishes with state 0; any other code finishes with state 1 and shows a failure
            // toast.
            if ("".equals(code) || code == null) {

            } else if ("0".equals(code)) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listViewController.finish(0);
                    }
                });
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listViewController.finish(1);
                        Toast.makeText(getActivity(), "连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        @JavascriptInterface
        public String BTNVGetUserToken() {
            return APPGlobal.getToken();
        }

        @JavascriptInterface
        public String BTNVGetParamStr() {
            StringBuilder builder = new StringBuilder();
            builder.append("client=").append("android");
            builder.append("&screenW=").append(APPGlobal.WIDTH);
            builder.append("&version=").append(APPGlobal.VERSION);
            builder.append("&token=").append(APPGlobal.getToken());
            builder.append("&p=").append("a");
            builder.append("&screenH=").append(APPGlobal.HEIGHT);
            builder.append("&atnight=").append(APPGlobal.getAppSkin());
            builder.append("&isUserLogined=").append(Account.isLoginIgnoreStatus() ? "1" : "0");
            return builder.toString();
        }

        @JavascriptInterface
        public String BTNVIsUserLogin() {
            // Answers the strings "1" or "0", not a boolean.
            return Account.isLoginAndEffective() ? "1" : "0";
        }

        @JavascriptInterface
        public void BTNVWebviewError() {
            showToast("网络异常，请重试！");
        }

        @JavascriptInterface
        public void BTNVVIPBuySuccessCallBack() {
            Toast.makeText(getActivity(), "购买成功", Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void BTNVVIPBuyFailCallBack() {
            Toast.makeText(getActivity(), "购买失败", Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void BTNVSetRightButtonCallBack(String data) {
            Log.e("TAG", "--" + data);
            // The button appearance comes from the resolver, and the click URL from
            // buttonclick.data.url. If that JSON is incomplete, url stays null and the button is
            // still set. The host activity must be a MainActivity, because the cast below requires
            // it.
            JSButtonResponseContextData jsButtonResponseContextData = CommonNative2JsResolver.parseButtonViewInfo(data);

            //按钮点击处理
            JSONObject couponJsonObject = new Json(data).getJSONObject("buttonclick");

            String url = null;
            try {
                couponJsonObject.getInt("type");
                JSONObject dataObject = couponJsonObject.getJSONObject("data");
                url = dataObject.getString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            MainActivity activity = (MainActivity) getActivity();
            // Type 1 passes only text, type 2 only the image URL, and type 3 passes both text and
            // image URL. Other types change nothing.
            switch (jsButtonResponseContextData.getButtonType()) {
                case 1:
                    activity.setText(jsButtonResponseContextData.getButtonText(), url);
                    break;
                case 2:
                    activity.showLeftButtonIcon(jsButtonResponseContextData.getButtonImgUrl(), url);
                    break;
                case 3:
                    activity.setTextAndColor(jsButtonResponseContextData.getButtonText(), url, jsButtonResponseContextData.getButtonImgUrl());
                    break;
                default:
                    break;
            }
        }

        @JavascriptInterface
        public void BTNVFinishHandlerCallBack(String data) {
        }

        @JavascriptInterface
        public void BTNVPullRefresh2UPCallBack(String data) {
        }

        @JavascriptInterface
        public void BTNVLockScreen() {
        }

        @JavascriptInterface
        public void BTNVUnLockScreen() {
        }

        @JavascriptInterface
        public void BTNVOpenViewCallBack(String data) {
            // Each "type" opens a different screen; unknown types and type 14 do nothing.
            OpenJson openJson = CommonNative2JsResolver.parseOpenViewInfo(data);
            int webTypeNew = openJson.getType();
            // Types 11 and 13 open the page URL with skipCount and an optional islogin flag.
            // needlogin must be numeric when present, because Integer.parseInt throws otherwise.
            if (webTypeNew == 11 || webTypeNew == 13) {
                final Intent intent = new Intent(context, SreenActivity.class);
                String needlogin = openJson.getNeedlogin();
                if (!TextUtils.isEmpty(needlogin)) {
                    int islogin = Integer.parseInt(needlogin);
                    intent.putExtra("islogin", islogin);
                }
                intent.putExtra("url", openJson.getUrl());
                intent.putExtra("skipCount", openJson.getSkipCount());

                startActivity(intent);
                if (webTypeNew == 13) {
                    // Type 13 also posts event 17, which makes onSubscribeReceived start a pull
                    // refresh.
                    APPGlobal.getSubject().post(17);
                }
            } else if (webTypeNew == 3) {//consultDetail
                // Type 3 opens the lecturer message screen only for a logged-in user. lecturerId
                // must be numeric.
                if (Account.checkLoginAndEffective(context)) {
                    MessageEntity msg = new MessageEntity();
                    msg.setLectureId(Integer.parseInt(openJson.getLecturerId()));
                    msg.setUserId(Account.getCurrUser().getUserId());
                    msg.setNickname(openJson.getLecturerName());
                    Intent intent = MyMessageDetail.newIntent(context, msg);
                    startActivity(intent);
                }
            } else if (webTypeNew == 32) {//支付
                // Type 32 copies the order fields from "data" into the confirmation URL; missing
                // fields become empty strings.
                JSONObject userJsonObject = new Json(data).getJSONObject("data");
                String quantity = userJsonObject.optString("quantity");//输入的量
                String priceid = userJsonObject.optString("priceid");// 价格id
                String serviceType = userJsonObject.optString("serviceType", "");// 服务类型
                String start_time = userJsonObject.optString("start_time");// 开始日期
                String end_time = userJsonObject.optString("end_time"); // 结束日期
                String sourceType = userJsonObject.optString("sourceType");// 来源类型
                // This opening uses the WebType_ZhiFu type, which is the only type for which
                // onSubscribeReceived forwards event 15 to the page.
                Intent mIntent = new Intent(context, SreenActivity.class);
                mIntent.putExtra("type", APPGlobal.WebType_ZhiFu);
                mIntent.putExtra("url", MathTool.getUrl(JNetTool.URL_NIUQUAN+ "hybridh5/order/confirm?quantity=" + quantity + "&priceid=" + priceid+"&start_time="+start_time+"&end_time="+end_time+"&serviceType="+serviceType+"&sourceType="+sourceType));
                startActivity(mIntent);
            } else if (webTypeNew == 33) { //充值
                JSONObject userJsonObject = new Json(data).getJSONObject("data");
                String quantity = userJsonObject.optString("quantity");
                Intent intent = new Intent(context, RechargeActivity.class);
                // quantity must parse as an int, or Integer.parseInt throws, and the recharge
                // screen opens with editing disabled.
                intent.putExtra("chadou",Integer.parseInt(quantity)).putExtra("noedit",true);
                context.startActivity(intent);
            } else if (webTypeNew == 34) {//支付协议
                Intent intent = ShareWebviewActivity.newIntent("支付协议", JNetTool.URL_PAYMENT_AGREEMENT, R.string.H5PayAgreement, context);
                startActivity(intent);
            } else if (webTypeNew == 36) {
                JSONObject userJsonObject = new Json(data).getJSONObject("data");
                String planId = userJsonObject.optString("planId");
                Intent intent = new Intent(context, SreenActivity.class);
                intent.putExtra("url", MathTool.getUrl(JNetTool.URL_BAOHONGPAN + "static/pages/dxbao_detail.html?type=2&duanxianId=" + planId));
                context.startActivity(intent);
            }else if (webTypeNew == 1) {
                String lecturerId = openJson.getLecturerId();
                Intent intent = new Intent(context, LectureCenterActivity.class);
                Bundle bundle = new Bundle();
                // lecturerId must be numeric for Integer.parseInt.
                bundle.putInt("lectureId", Integer.parseInt(lecturerId));
                bundle.putSerializable("refer", LectureCenterActivity.Type.ReferLecturerType_HomeHeader);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }else if (webTypeNew == 211) {
                startActivity(new Intent(context,LoginRegistActivity.class));
            }else if (webTypeNew == 37) {
                startActivity(new Intent(context,SreenActivity.class).putExtra("url",JNetTool.VENTURE_HINT));
            }else if (webTypeNew == 14){

            }else if (webTypeNew == 15){
                // Type 15 opens nothing and only posts event 17 to trigger the pull refresh.
                APPGlobal.getSubject().post(17);
            }
        }
    }


}
