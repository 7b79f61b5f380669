/*
 * Shows a lecturer's quota web page in a pull-to-refresh WebView, using a URL built from
 * URL_QUOTA, the lecturer_id argument and URL_SUFFIX. Each load this class starts, whether by pull
 * refresh, in-page link or skin switch, calls updateBridge first, so the "ncp" JavaScript
 * interface is present only for http or https pages on the URL_QUOTA host. The WebViewClient keeps
 * navigation inside the WebView, hands tel: links to the dialer and tracks isReceivedError. A
 * failed load hides the pull layout and shows the host activity's network error, and success
 * handling is skipped for that load.
 */
package com.dalmevex.subscribe.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalmevex.subscribe.act.BaseFragmentActivity;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.notice.Subscriber;
import com.dalmevex.subscribe.tools.MyJavaScriptInterface;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.views.pull.PullToRefreshLayout;
import com.dalmevex.subscribe.views.pull.PullableWebView;
import com.dorlavan.subscribe.R;

public class LectureQuotaFrg extends BaseFragment implements Subscriber{
	private PullableWebView myWebView;
	private MyWebChromeClient myWebChromeClient;
	private WebViewClient myWebViewClient;
	private PullToRefreshLayout listViewController;
	/**
	 * Counts link navigations handled inside shouldOverrideUrlLoading.
	 */
	private int currPageNo = 0;
	/**是否接受到错误的界面*/
	private boolean isReceivedError = false;
	
	private String url;
	/**
	 * Stays -1 when no arguments are passed, and the URL then carries lecturer_id=-1.
	 */
	private int lectureId = -1;
	private MyJavaScriptInterface jsInterface;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.frg_lecture_quota, container, false);
		initUI();
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	private void initUI(){
		myWebView = (PullableWebView) root.findViewById(R.id.webView);
		listViewController = (PullToRefreshLayout) root.findViewById(R.id.listViewController);
		// Only pull-down refresh is offered; the page has no load-more.
		listViewController.enablePullUp(false);
		listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout,boolean isAuto) {
				// The bridge is re-evaluated before loading, so the interface matches the page
				// being loaded.
				updateBridge(myWebView, url);
				myWebView.loadUrl(url);
			}
			
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout,boolean isAuto) {}
		});
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		myWebView.getSettings().setDomStorageEnabled(true);
		jsInterface = new MyJavaScriptInterface(this);
		// Registered for any page here; updateBridge removes it or adds it again before each load
		// started in this class.
		myWebView.addJavascriptInterface(jsInterface,"ncp");
		myWebViewClient = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!TextUtils.isEmpty(url)) {
					// Returning true for every URL, empty ones included, keeps the WebView from
					// navigating on its own; an empty URL does nothing.
					if (!url.startsWith("tel:")) {
						updateBridge(view, url);
						view.loadUrl(url);
						currPageNo++;
					} else {
						Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(url));
						startActivity(intent);
					}
				}
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The flag makes onPageFinished and onProgressChanged skip their success handling
				// for this load.
				isReceivedError = true;
				listViewController.setVisibility(View.INVISIBLE);
				listViewController.finish(1);
				if(getActivity() != null){
					((BaseFragmentActivity)getActivity()).showNetError();
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// A new load clears the error flag before onPageFinished reads it.
				isReceivedError = false;
				listViewController.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if(getActivity() != null){
					((BaseFragmentActivity)getActivity()).dismissLoading();
				}
				// onPageFinished still fires after an error, and the flag stops it from finishing
				// the pull as a success.
				if (!isReceivedError) {
					listViewController.finish(0);
					listViewController.setVisibility(View.VISIBLE);
				}
			}
		};
		myWebView.setWebViewClient(myWebViewClient);
		myWebChromeClient = new MyWebChromeClient();
		myWebView.setWebChromeClient(myWebChromeClient);
		
		Bundle bundle = getArguments();
		if(null != bundle){
			lectureId  = bundle.getInt("lectureId");
		}
		showLoading();
		// E.g. lectureId 12 gives URL_QUOTA + "?lecturer_id=12&" + URL_SUFFIX.
		url = JNetTool.URL_QUOTA + "?lecturer_id=" + lectureId + "&" + JNetTool.URL_SUFFIX;
		listViewController.autoRefresh();
	}
	
	@Override
	public void onNetErrorClicked() {
		super.onNetErrorClicked();
		if(myWebView != null){
			listViewController.autoRefresh();
		}
	}
	
	class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Loading is dismissed at 100% progress only when no error was received.
			if(newProgress >= 100 && !isReceivedError){
				myWebView.setVisibility(View.VISIBLE);
				dismissLoading();
			}
		}
	}
	@Override
	public void onFragmentTriggerd(int type, Bundle data) {}

	@Override
	public void onAppSkinSwitched() {
		int bgColor = SkinTool.getColor(context, R.attr.bg_app02);
		myWebView.setBackgroundColor(bgColor);
		// Rebuilds the URL and reloads so the page is drawn again with the new skin.
		url = JNetTool.URL_QUOTA + "?lecturer_id=" + lectureId + "&" + JNetTool.URL_SUFFIX;
		updateBridge(myWebView, url);
		myWebView.loadUrl(url);
	}

	/** 仅在本应用行情页所在域名下提供"ncp"接口 */
	private void updateBridge(WebView view, String target){
		// Removing first means a page off the quota host never keeps the interface left over from
		// the previous page. A target with no host, or a scheme other than http or https, fails
		// the check, so its page loads without the interface.
		view.removeJavascriptInterface("ncp");
		Uri targetUri = Uri.parse(target);
		String scheme = targetUri.getScheme();
		String host = Uri.parse(JNetTool.URL_QUOTA).getHost();
		if (host != null && host.equalsIgnoreCase(targetUri.getHost())
				&& ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
			view.addJavascriptInterface(jsInterface, "ncp");
		}
	}
	@Override
	public void onClick(View v) {
		
	}
}
