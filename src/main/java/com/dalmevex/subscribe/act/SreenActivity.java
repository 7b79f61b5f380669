/*
 * Hosts one web page in a SystemBasicWebView, with a title bar, a pull-to-refresh wrapper and a
 * login prompt, and links the page's script to native code. The URL and options come from Intent
 * extras read in initData. Web view callbacks, JsInterface methods and console messages call the
 * page's JavaScript refresh functions and set the isUp/isDown flags that decide whether pull
 * gestures reach the web view. Page script can open more instances of this activity, set the right
 * title-bar button and report refresh results; view changes are moved onto the UI thread. A local
 * broadcast and subscribed events trigger reloads, and skipCount sets how many stack entries back
 * navigation pops.
 */
package com.dalmevex.subscribe.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmevex.subscribe.JS.CommonNative2JsResolver;
import com.dalmevex.subscribe.JS.JSButtonResponseContextData;
import com.dalmevex.subscribe.JS.JSResponseContextData;
import com.dalmevex.subscribe.JS.OpenJson;
import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.MessageEntity;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.myapp.ActivityStack;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.notice.EventType;
import com.dalmevex.subscribe.parse.Json;
import com.dalmevex.subscribe.tools.MathTool;
import com.dalmevex.subscribe.tools.MyJavaScriptInterface;
import com.dalmevex.subscribe.tools.StringTool;
import com.dalmevex.subscribe.tools.ToastUtils;
import com.dalmevex.subscribe.views.SystemBasicWebView;
import com.dalmevex.subscribe.views.pull.PullToRefreshLayout;
import com.dorlavan.subscribe.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class SreenActivity extends BaseActivity implements View.OnClickListener,
		SystemBasicWebView.SystemBasicWebViewCallback {

	private TextView tv_title;
	private ImageButton ib_left;
	private SystemBasicWebView frg_web_activity;
	private ProgressBar progress_wed_activity;
	private String nextUrl;
	/**
	 * isdown and isUp hold the page's last reported pull permissions. They are copied into the web
	 * view's own flags on unlock or at a scroll edge, so locking can clear the view's flags
	 * without losing the page's setting.
	 */
	private boolean isdown = true;
	private boolean isUp = true;
	private ImageButton ib_right02;
	/**
	 * Read from the "type" extra only after initView and initData in onCreate; nothing in those
	 * two methods reads it.
	 */
	public int type;
	private MyBroadCastReceiver localReceiver;
	private LocalBroadcastManager localBroadcastManager = null;
	private TextView noDataTView;
	private Button nodataBtn;
	private PullToRefreshLayout listViewController;
	private LinearLayout nodataLayout;
	/**
	 * Text-style right button; BTNVSetRightButtonCallBack shows either this or ib_right02, never
	 * both.
	 */
	private Button ib_right_type1;
	/**
	 * Number of ActivityStack entries that back navigation pops; 1 means an ordinary single-screen
	 * back.
	 */
	private int skipCount = 1;
	
	/**
	 * Cleared after the first up-pull callback, so only a failure on that first callback shows its
	 * message.
	 */
	private boolean isFirstIn = true;
	/**
	 * URL loaded by the last initData; reloaded as is when event 17 arrives.
	 */
	private String currUrl = "";
	/** The page now loading or shown; the bridge hands the token only to the app's own hosts. */
	private volatile String pageUrl;

	/**
	 * 0 不需要登录 ；　１　需要登录,代表请求的跳转页面 无论是否登录都跳转  页面需要登录状态而设置
	 * 
	 * 默认请求的页面不需要登录
	 * **/
	int islogin = 1;
	
	public int getSkipCount() {
		return skipCount;
	}
	
	public void setSkipCount(int skipCount) {
		this.skipCount = skipCount;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The receiver is registered before the page loads and unregistered in onDestroy, so it
		// lives exactly as long as the activity.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sreen);
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter iFilter = new IntentFilter();
		// Must match the action sent in BTNVFinishHandlerCallBack and checked in
		// MyBroadCastReceiver.onReceive.
		iFilter.addAction("com.dorlavan.subscribe.MyBroadCastReceiver");
		localReceiver = new MyBroadCastReceiver();
		localBroadcastManager.registerReceiver(localReceiver, iFilter);
		initView();
		initData();
		type = getIntent().getIntExtra("type", APPGlobal.WebType_Default);
	}

	

	/**
	 * Runs on creation and again on login change, follow events, the ticket broadcast and
	 * net-error retry; each run reloads the page from the Intent and sets the refresh listener
	 * again.
	 */
	private void initData() {
		frg_web_activity.clearView();
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		// Without the extra, skipCount falls back to 1, an ordinary back.
		skipCount = intent.getIntExtra("skipCount", 1);
		frg_web_activity.setVisibility(View.VISIBLE);
		// The default here is 0, which replaces the field's initial 1, so a page opened without
		// "islogin" never shows the login prompt.
		islogin  = intent.getIntExtra("islogin", 0);
		// The fallback to "jumpurl" happens only when the "url" extra is absent; an empty "url"
		// fails the null test and is loaded as it is.
		if (TextUtils.isEmpty(url)  && url == null) {
			url = intent.getStringExtra("jumpurl");
			frg_web_activity.loadUrl(url);
		} else {
			frg_web_activity.loadUrl(url);
		}
		currUrl = url;

		listViewController
				.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean isAuto) {

						// Pull-down calls the page's BTJSPullRefresh2Down; the page answers
						// through BTNVPullRefresh2DownCallBack, which ends the refresh animation.
						frg_web_activity
								.loadUrl("javascript:BTJSPullRefresh2Down()");
					}

					@Override
					public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean isAuto) {
						// The view's up flag is cleared before the page is asked for more;
						// onScroll at the bottom or BTNVUnLockScreen restores it from isUp.
						frg_web_activity.isUp = false;
						frg_web_activity
								.loadUrl("javascript:BTJSPullRefresh2UP()");
					}
				});
		Log.i("cfdx_http", String.valueOf(url));
	}

	private void initView() {
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		ib_right02 = (ImageButton) this.findViewById(R.id.ib_right02);
		ib_left = (ImageButton) this.findViewById(R.id.ib_left);
		ib_left.setOnClickListener(this);
		frg_web_activity = (SystemBasicWebView) this
				.findViewById(R.id.frg_web_activity);
		progress_wed_activity = (ProgressBar) this
				.findViewById(R.id.progress_wed_activity);
		noDataTView = (TextView) this.findViewById(R.id.tv_nodata);
		nodataBtn = (Button) this.findViewById(R.id.bt_no_data);
		nodataLayout = (LinearLayout) this.findViewById(R.id.ll_nodata);
		listViewController = (PullToRefreshLayout) this
				.findViewById(R.id.listViewController);
		ib_right_type1 = (Button) this.findViewById(R.id.ib_right_type1);
		frg_web_activity.setSystemBasicWebViewCallback(this);
		// The page reaches JsInterface as Native2JsProxyObject and MyJavaScriptInterface as ncp;
		// both names are fixed contracts with the page script.
		frg_web_activity.addJavascriptInterface(new JsInterface(),
				"Native2JsProxyObject");
		frg_web_activity.addJavascriptInterface(
				new MyJavaScriptInterface(this), "ncp");

		frg_web_activity
				.setOnScrollChangedCallback(new SystemBasicWebView.OnScrollChangedCallback() {

					@Override
					public void onScroll(int l, int t, int oldl, int oldt) {

						// Content height times scale gives pixels comparable to view height plus
						// scroll. Example: content 1000 at scale 1.5 gives 1500, and height 800
						// plus scrollY 699 gives 1499; the gap of 1 is at most 2, so the bottom
						// branch runs.
						int webViewContentHeight = (int) (frg_web_activity
								.getContentHeight() * frg_web_activity
								.getScale());// 网页的高度
						int webViewCurrentHeight = frg_web_activity
								.getHeight() + frg_web_activity.getScrollY();// 当前webview的高度
						// At the bottom, the page's up permission is restored and the parent stops
						// intercepting touches; if the page allows it, more content is requested.
						if ((webViewContentHeight - webViewCurrentHeight) <= 2.0) {
							frg_web_activity.isUp = isUp;
							frg_web_activity
									.requestDisallowInterceptTouchEvent(true);
							if (isUp)
								frg_web_activity
										.loadUrl("javascript:BTJSPullRefresh2UP()");
						} else if (frg_web_activity.getScrollY() == 0) {

							// At the top, only the down flag is restored, from the page's last
							// setting.
							frg_web_activity.isDown = isdown;

						} else {
							// In mid-page both flags are cleared, so neither pull gesture starts
							// while the page itself scrolls.
							frg_web_activity.isDown = false;
							frg_web_activity.isUp = false;
						}
					}
				});

	}

	
	
	@Override
	protected void onResume() {
		// A page that needs login, with no user logged in, is hidden behind the prompt. The else
		// branch only hides the prompt; initData, run again on login change, makes the web view
		// visible.
		if (islogin == 1 && !Account.isLoginIgnoreStatus()) {
			frg_web_activity.setVisibility(View.INVISIBLE);
			noDataTView
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							R.drawable.ic_nodata_unlogin_head,
							0, 0);
			noDataTView
					.setCompoundDrawablePadding(getResources()
							.getDimensionPixelOffset(
									R.dimen.spacing_xhigh));
			noDataTView.setText("登录后才能\n享受这项服务哟");
			nodataBtn.setText(R.string.login);
			nodataBtn
					.setOnClickListener(this);
			// Tag 1 is read back in onClick to open the login screen.
			nodataBtn
					.setTag(1);
			nodataLayout
					.setVisibility(View.VISIBLE);
		} else {
			nodataLayout.setVisibility(View.GONE);
		}

		super.onResume();

	}

	public void lingQuanCenter(View view) {

		// Opens a new instance with WebType_TicketCenter, whose successful finish callback
		// broadcasts instead of opening a result screen.
		Intent intent = new Intent(SreenActivity.this, SreenActivity.class);
		intent.putExtra("type", APPGlobal.WebType_TicketCenter);
		intent.putExtra("url", JNetTool.URL_NIUQUAN + "hybridh5/ticketcenter/index?");
		startActivity(intent);
	}

	public void refresh() {
		// Skipped while a refresh is running; it scrolls to the top first so the pull-down starts
		// from the top edge.
		if (frg_web_activity != null && !listViewController.isRefreshing()) {
			frg_web_activity.scrollTo(0, 0);
			listViewController.autoRefresh();
		}
	}

	public void refreshMytick() {
		initData();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int sizeUseful = ActivityStack.get().getSizeUseful();
			// A skipCount of 1 keeps default back handling.
			if (1 == getSkipCount()) {
				return super.onKeyUp(keyCode, event);
			}
			// Example: skipCount 3 with 5 useful entries pops 3 times and consumes the key. With 3
			// useful entries the test fails and default handling runs.
			if (getSkipCount() < sizeUseful) {
				for (int i = 1; i <= getSkipCount(); i++) {
					ActivityStack.get().popCurrent();
				}
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		localBroadcastManager.unregisterReceiver(localReceiver);
		super.onDestroy();
	}

	// 刷新ticket
	class MyBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Default-type instances ignore the broadcast; MyTicket instances rebuild views and
			// reload, ZhiFu instances only log, and every other type does nothing.
			if ("com.dorlavan.subscribe.MyBroadCastReceiver".equals(intent.getAction())
					&& type != APPGlobal.WebType_Default) {
				if(type == APPGlobal.WebType_MyTicket){

					// initView runs again before initData, so listeners and JavaScript interfaces
					// are added anew to the same views.
					initView();
					initData();	
				}else if(type != APPGlobal.WebType_TicketCenter){
					if(type  == APPGlobal.WebType_ZhiFu){
						Log.e("TAG","充值成功之后");	
					}
				}
			}
		}
	}

	@Override
	public void onSubscribeReceived(int what, Message msg) {
		super.onSubscribeReceived(what, msg);
		// Follow and login changes reload from the Intent, so the login prompt and token reflect
		// the new state.
		if (EventType.TYPE_FOLLOW == what || what == EventType.TYPE_LOGIN_CHANGED) {
			initData();
		}
		// Event 17 reloads currUrl through the view's queue, but not while a pull refresh is
		// running; open-view types 13 and 15 post this same code.
		if (17 == what && null != frg_web_activity
				&& !listViewController.isRefreshing()) {
			frg_web_activity.post(new Runnable() {
				public void run() {
					frg_web_activity.loadUrl(currUrl);
				}
			});
		}
		// Only ZhiFu instances react: 16 closes the screen and 15 calls the page's
		// BTJSBuyNBSuccess.
		if (type == APPGlobal.WebType_ZhiFu) {
			if (what == 16) {
				finish();
			}
			if (what == 15) {
				frg_web_activity.loadUrl("javascript:BTJSBuyNBSuccess()");
			}
		}

	}

	@Override
	public void onNetErrorClicked() {
		super.onNetErrorClicked();
		// Retry after onLoadViewError; initData makes the hidden web view visible again.
		if (frg_web_activity != null)
			initData();
	}

	@Override
	public void onClick(View v) {

		if (v == ib_left) {
			customBack();
		} else if (v == nodataBtn) {
			// Only tag 1, set in onResume, is acted on.
			int viewType = ((Integer) v.getTag()).intValue();
			if (viewType == 1) {
				Account.startLoginActivity(context);
			}
		}
	}

	@Override
	public void onPageLoadStarted(WebView view, String url, Bitmap favicon) {
		// Stored before loading so that bridge calls during the load check the new page's host,
		// not the old one.
		pageUrl = url;
		showLoading();
	}

	@Override
	public void onProgressChangedInWebChromeClient(WebView view, int newProgress) {

	}

	@Override
	public void setWebViewTitle(WebView view, String title) {
		tv_title.setText(title);
	}

	/**
	 * Its methods are called by page script on a bridge thread, not the UI thread; those that
	 * touch views wrap the work in runOnUiThread.
	 */
	class JsInterface {
		@JavascriptInterface
		public String BTNVGetParamStr() {
			StringBuilder sb = new StringBuilder();
			// Builds a query-style string. Example with WIDTH 1080, HEIGHT 1920 and a foreign
			// host:
			// client=android&screenW=1080&version=…&token=&p=a&screenH=1920&atnight=…&isUserLogined=0.
			sb.append("client=").append("android").append("&screenW=")
					.append(APPGlobal.WIDTH + "").append("&version=")
					.append(APPGlobal.VERSION).append("&token=")
					.append(MathTool.isOwnHost(pageUrl) ? APPGlobal.getToken() : "")
					.append("&p=a&screenH=" + APPGlobal.HEIGHT)
					.append("&atnight=").append(APPGlobal.getAppSkin())
					.append("&isUserLogined=")
					.append(Account.isLoginIgnoreStatus() ? "1" : "0");

			return sb.toString();
		}

		@JavascriptInterface
		public void BTNVPullRefresh2UPCallBack(String callbackparam) {
			// Code "0" ends load-more with finish(0), any other code with finish(-1). A missing or
			// empty code leaves the refresh running.
			final Json json = new Json(callbackparam);
			final String code = json.getString("code");
			if (!"".equals(code) && code != null) {
				if ("0".equals(code)) {

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listViewController
									.finish(0);
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							listViewController.finish(-1);
							String msg = json.getString("msg");
							if (!StringTool.isBlank(msg)
									&& !msg.equals("undefined") && isFirstIn) {
								ToastUtils.showToast(SreenActivity.this,
										json.getString("msg"));
							}
						}
					});
				}
			}

			// Cleared after the first call even on success, so only a failure on the very first
			// callback toasts.
			isFirstIn = false;

		}

		@JavascriptInterface
		public void BTNVPullRefresh2DownCallBack(String callbackparam) {
			// Like the up callback, but a failure ends with finish(1) and always shows a
			// meaningful message, with no first-call limit.
			final Json json = new Json(callbackparam);
			final String code = json.getString("code");
			if (!"".equals(code) && code != null) {
				if ("0".equals(code)) {

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listViewController
									.finish(0);
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							listViewController.finish(1);
							String msg = json.getString("msg");
							if (!StringTool.isBlank(msg)
									&& !msg.equals("undefined")) {
								ToastUtils.showToast(SreenActivity.this,
										json.getString("msg"));
							}
						}
					});
				}
			}

		}

		@JavascriptInterface
		public String BTNVGetUserToken() {
			// Returns an empty string unless the current page passes isOwnHost.
			return MathTool.isOwnHost(pageUrl) ? APPGlobal.getToken() : "";
		}

		@JavascriptInterface
		public void BTNVWebviewError() {

			showToast("网络异常，请重试！");
		}

		@JavascriptInterface
		public String BTNVIsUserLogin() {
			// Unlike BTNVGetParamStr, which uses isLoginIgnoreStatus, this reports
			// isLoginAndEffective.
			return Account.isLoginAndEffective() ? "1" : "0";
		}

		@JavascriptInterface
		public void BTNVLockScreen() {
			// Only the view's flags are cleared; isUp and isdown keep the page's setting for
			// BTNVUnLockScreen.
			frg_web_activity.isUp = false;
			frg_web_activity.isDown = false;
		}

		@JavascriptInterface
		public void BTNVIsUpAndDownCallBack(String callbackparam) {
			Json json = new Json(callbackparam);
			// A missing key reads as 0 and clears the flag; 1 sets it, and any other value leaves
			// it unchanged. isUp updates only the field, while isDown also updates the view at
			// once. Example: {"isUp":2,"isDown":1} keeps isUp and sets both down flags true.
			int isup = json.getInt("isUp", 0);
			int isdown2 = json.getInt("isDown", 0);
			if (isup == 0) {
				isUp = false;
			} else {
				if (isup == 1) {
					isUp = true;
				}
			}
			if (isdown2 == 0) {
				frg_web_activity.isDown = false;
				isdown = false;
			} else {
				if (isdown2 == 1) {
					frg_web_activity.isDown = true;
					isdown = true;

				}
			}
		}

		@JavascriptInterface
		public void BTNVUnLockScreen() {

			frg_web_activity.isUp = isUp;
			frg_web_activity.isDown = isdown;
		}

		@JavascriptInterface
		public void BTNVFinishHandlerCallBack(String callbackparam) {
			// Null parse results are ignored. On code 0, a TicketCenter instance broadcasts so
			// MyTicket instances reload, and a ZhiFu instance opens OrderBuySuccessActviity and
			// closes; other types do nothing. Non-zero codes show the message.
			JSResponseContextData data = CommonNative2JsResolver
					.parseInfo(callbackparam);
			String message = data != null ? data.getMessage() : null;
			if (data != null) {
				if (data.getCode() == 0) {
					if (type == APPGlobal.WebType_TicketCenter) {
						Intent intent = new Intent("com.dorlavan.subscribe.MyBroadCastReceiver");
						intent.putExtra("type", APPGlobal.WebType_TicketCenter);
						localBroadcastManager.sendBroadcast(intent);
					} else {
						if (type == APPGlobal.WebType_ZhiFu) {

							Intent intent = new Intent(SreenActivity.this,
									OrderBuySuccessActviity.class);

							context.startActivity(intent);
							finish();
						}
					}

				} else {
					showToast(message);
				}

			}

		}

		@JavascriptInterface
		public void BTNVVIPBuySuccessCallBack() {
			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(SreenActivity.this, "购买成功", 0).show();

		}

		@JavascriptInterface
		public void BTNVVIPBuyFailCallBack() {

			Toast.makeText(SreenActivity.this, "购买失败", 0).show();
		}

		@JavascriptInterface
		public void BTNVSetRightButtonCallBack(String callbackparam) {
			// The jump URL comes from buttonclick.data.url and stays null if any key is missing.
			// Button type 1 shows text, 2 shows a downloaded image that opens the jump URL, 3
			// shows text with a downloaded left image, and other types change nothing.
			JSButtonResponseContextData data = CommonNative2JsResolver
					.parseButtonViewInfo(callbackparam);
			Json json = new Json(callbackparam);
			JSONObject jsonObject = json.getJSONObject("buttonclick");

			String jumpurl = null;
			try {
				// The "type" key must exist; otherwise the JSONException skips reading the URL.
				jsonObject.getInt("type");
				JSONObject jsonObject2 = jsonObject.getJSONObject("data");
				jumpurl = jsonObject2.getString("url");
			} catch (JSONException e1) {
				e1.printStackTrace();

			}
			// the bridge calls on its own thread; the title bar is touched on the UI thread
			final String finalJumpurl = jumpurl;
			runOnUiThread(new Runnable() {
				public void run() {
			switch (data.getButtonType()) {
			case 1:
				String buttonText = data.getButtonText();
				ib_right_type1.setText(buttonText);
				ib_right_type1.setVisibility(View.VISIBLE);
				ib_right02.setVisibility(View.GONE);

				break;

			case 2:
				ib_right_type1.setVisibility(View.GONE);
				ib_right02.setVisibility(View.VISIBLE);
				String buttonImgUrl = data.getButtonImgUrl();
				showImage(buttonImgUrl);
				ib_right02.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(SreenActivity.this,
								SreenActivity.class).putExtra("url",
								finalJumpurl));
					}
				});

				break;
			case 3:
				String buttonImgUrl2 = data.getButtonImgUrl();
				String buttonText2 = data.getButtonText();

				ib_right_type1.setText(buttonText2);
				showImageleft(buttonImgUrl2);
				ib_right02.setVisibility(View.GONE);
				ib_right_type1.setVisibility(View.VISIBLE);

				break;
			}
				}
			});
		}

		@JavascriptInterface
		public void BTNVCloseViewCallBack() {
			// Same back behaviour as the title bar's left button.
			customBack();
		}

		@JavascriptInterface
		public void BTNVOpenViewCallBack(String callbackparam) {
			System.out.println("-------openViewJson="+callbackparam);
			OpenJson json = CommonNative2JsResolver
					.parseOpenViewInfo(callbackparam);

			// This local shadows the activity's type field within this method.
			int type = json.getType();
			try {
			if (type == 11 || type == 13) {
				Intent intent = new Intent(SreenActivity.this,SreenActivity.class);
				
				String needlogin = json.getNeedlogin();
				
				// With no needlogin, the new instance gets no islogin extra and initData treats it
				// as 0.
				if(!TextUtils.isEmpty(needlogin))
					intent.putExtra("islogin",Integer.parseInt(needlogin));
				intent.putExtra("url", json.getUrl());
				intent.putExtra("skipCount",json.getSkipCount());
				startActivity(intent);
				// Type 13 also posts code 17, which onSubscribeReceived handles by reloading
				// currUrl.
				if(type == 13)
					APPGlobal.getSubject().post(17);
			}else if(type == 1){
				String lecturerId = json.getLecturerId();
				Intent	intent = new Intent(context, LectureCenterActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("lectureId", Integer.parseInt(lecturerId));
				bundle.putSerializable("refer", LectureCenterActivity.Type.ReferLecturerType_HomeHeader);
				intent.putExtras(bundle);
				context.startActivity(intent);	
			}else if (type == 14) {
				finish();
			}else if (type == 15) {
				SreenActivity.this.finish();
				APPGlobal.getSubject().post(17);
			}else if (type == 3) {
				if (	Account.checkLoginAndEffective(SreenActivity.this)) {
					MessageEntity entity = new MessageEntity();
					entity.setLectureId(Integer.parseInt(json.getLecturerId()));
					entity.setUserId(Account.getCurrUser().getUserId());
					entity.setNickname(json.getLecturerName());
					Intent intent = MyMessageDetail.newIntent(context, entity);
					startActivity(intent);
				}
			}else if (type == 33){
				// optString returns "" for a missing quantity, and parseInt("") throws, so no
				// recharge screen opens.
				String quantity = new Json(callbackparam).getJSONObject("data").optString("quantity");
				Intent intent = new Intent(context,RechargeActivity.class);
				intent.putExtra("chadou", Integer.parseInt(quantity)).putExtra("noedit", true);
				context.startActivity(intent);
			}else if (type == 32){
				JSONObject jsonObject = new Json(callbackparam).getJSONObject("data");
				String quantity = jsonObject.optString("quantity");
				String setMeal = jsonObject.optString("priceid");
				String productType = jsonObject.optString("serviceType","");
				String start_time = jsonObject.optString("start_time");
				String end_time = jsonObject.optString("end_time");
				Intent intent = new Intent(SreenActivity.this,SreenActivity.class);
				intent.putExtra("type", APPGlobal.WebType_ZhiFu);
				// Values are joined unencoded before MathTool.getUrl. Example: quantity 2, priceid
				// 5 and nothing else gives
				// quantity=2&priceid=5&start_time=&end_time=&serviceType=.
				String url = JNetTool.URL_NIUQUAN+"hybridh5/order/confirm?quantity="+quantity+
						"&priceid="+setMeal+"&start_time="+start_time+"&end_time="+end_time+
						"&serviceType="+productType;
				intent.putExtra("url", MathTool.getUrl(url));
				startActivity(intent);
			}else if (type == 34){
				startActivity(ShareWebviewActivity.newIntent("支付协议", JNetTool.URL_PAYMENT_AGREEMENT, R.string.H5PayAgreement, SreenActivity.this.context));
			}else if (type == 36){
				String planId = new Json(callbackparam).getJSONObject("data").optString("planId");
				Intent intent = new Intent(SreenActivity.this,SreenActivity.class);
				String url = JNetTool.URL_BAOHONGPAN+"static/pages/dxbao_detail.html?type=2&duanxianId="+planId;
				intent.putExtra("url", MathTool.getUrl(url));
				context.startActivity(intent);
				return;
			}else if (type == 211){
				startActivity(new Intent(SreenActivity.this, LoginRegistActivity.class));
			}else if (type == 37){
				Intent intent = new Intent(SreenActivity.this,SreenActivity.class);
				intent.putExtra("url", JNetTool.VENTURE_HINT);
				startActivity(intent);
			}
			} catch (NumberFormatException e) {
			}
		}
	}

	private void customBack() {
		// With skipCount 1 the current entry is popped and the activity finishes. A larger count
		// pops that many entries only when it is below the useful stack size; otherwise nothing
		// happens, unlike onKeyUp, which falls back to default handling.
		int sizeUseful = ActivityStack.get().getSizeUseful();
		if (1 == getSkipCount()) {
			ActivityStack.get().popCurrent();
			finish();
		} else if (getSkipCount() < sizeUseful) {
			for (int i = 1; i <= getSkipCount(); i++) {
				ActivityStack.get().popCurrent();
			}
		}
	}

	private void showImageleft(final String url) {
		// Downloads on a new thread with a 5-second connect timeout. On HTTP 200 the image becomes
		// the text button's left drawable on the UI thread; other codes and errors leave the
		// button as it was.
		new Thread(new Runnable() {
			InputStream is = null;
			Bitmap bitmap = null;

			public void run() {
				try {
					URL url_b = new URL(url);
					// 建立网络连接
					HttpURLConnection urlConnection = (HttpURLConnection) url_b
							.openConnection();
					urlConnection.setConnectTimeout(5 * 1000);
					urlConnection.setRequestMethod("GET");
					urlConnection.setDoInput(true);
					int code = urlConnection.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {
						is = urlConnection.getInputStream();
						bitmap = BitmapFactory.decodeStream(is);
						SreenActivity.this.runOnUiThread(new Runnable() {
							public void run() {
								Drawable drawable = new BitmapDrawable(bitmap);

								// setCompoundDrawables draws nothing without bounds, so they are
								// set to the drawable's minimum size.
								drawable.setBounds(0, 0,
										drawable.getMinimumWidth(),
										drawable.getMinimumHeight());
								ib_right_type1.setCompoundDrawables(drawable,
										null, null, null);
							}
						});

					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The stream is closed whether decoding succeeded or threw.
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {

							e.printStackTrace();
						}
					}
				}

			}
		}).start();
	}

	private void showImage(final String url) {
		// Same download as showImageleft, but the result becomes the image of ib_right02.
		new Thread(new Runnable() {
			InputStream is = null;
			Bitmap bitmap = null;

			public void run() {
				try {
					URL url_b = new URL(url);
					// 建立网络连接
					HttpURLConnection urlConnection = (HttpURLConnection) url_b
							.openConnection();
					urlConnection.setConnectTimeout(5 * 1000);
					urlConnection.setRequestMethod("GET");
					urlConnection.setDoInput(true);
					int code = urlConnection.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {
						is = urlConnection.getInputStream();
						bitmap = BitmapFactory.decodeStream(is);
						SreenActivity.this.runOnUiThread(new Runnable() {
							public void run() {
								ib_right02.setImageBitmap(bitmap);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {

							e.printStackTrace();
						}
					}

				}

			}
		}).start();
	}

	@Override
	public void onDownLoad(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {

	}

	@Override
	public boolean onShouldInterceptUrlLoading(WebView view, String url) {

		return false;
	}

	@Override
	public void onAppSkinSwitched() {

	}

	@Override
	public void onLoadViewError(WebView view, int errorCode,
			String description, String failingUrl) {
		// The page is hidden behind the net-error view; onNetErrorClicked reloads it.
		frg_web_activity.setVisibility(View.INVISIBLE);
		showNetError();

	}

	/**
	 * 处理网页加载成功的逻辑
	 */
	@Override
	public void onLoadPageFinished(WebView view, String url) {
		// After every finished load the page is asked, through BTJSISPullAndDown, for its pull
		// state, and up stays off until the page re-enables it.
		progress_wed_activity.setVisibility(View.INVISIBLE);
		dismissLoading();
		frg_web_activity.loadUrl("javascript:BTJSISPullAndDown()");
		frg_web_activity.isUp = false;

	}

	@Override
	public WebResourceResponse shouldInterceptRequestResource(WebView view,
			String url) {
		nextUrl = url;
		return null;
	}

	@Override
	public void onLoadReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Any SSL error cancels the load; no certificate problem is ever accepted.
		handler.cancel();

	}

	@Override
	public void onConsoleMessageHandle(ConsoleMessage consoleMessage) {
		// 页面就绪后先触发上拉脚本，300毫秒后再触发下拉脚本
		if (consoleMessage.message().contains("BTJSISPullAndDown")) {
			frg_web_activity.loadUrl("javascript:BTJSPullRefresh2UP()");
			new Thread() {
				public void run() {
					try {
						Thread.sleep(300);
						
						SreenActivity.this.runOnUiThread(new Runnable() {

							public void run() {
								frg_web_activity
										.loadUrl("javascript:BTJSPullRefresh2Down()");
							}
						});
						

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
		// The checks are separate ifs, so one console message can match several. A message naming
		// BTJSPullRefresh2UP clears both up flags until BTNVIsUpAndDownCallBack sets isUp again.
		if(consoleMessage.message().contains("BTJSPullRefresh2UP")){
			frg_web_activity.isUp = false;
			isUp = false;
		}
		// Likewise, a message naming BTJSPullRefresh2Down clears both down flags, view and field.
		if (consoleMessage.message().contains("BTJSPullRefresh2Down")) {
			frg_web_activity.isDown = false;
			isdown = false;
		}
		
	}
}
