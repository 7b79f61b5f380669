/*
 * WebView that turns on JavaScript, DOM storage, zoom and an app cache when it is built. It routes
 * WebViewClient and WebChromeClient events, downloads and scroll changes to optional callbacks.
 * Both constructors store the context and run the same setup, which installs two inner clients.
 * These clients look up the current SystemBasicWebViewCallback on each event, so the callback can
 * be set or replaced at any time. Page progress also drives an optional ProgressBar, and the
 * public isDown and isUp flags answer the Pullable checks.
 */
package com.dalmevex.subscribe.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dalmevex.subscribe.views.pull.Pullable;

/**
 * 支持下拉上拉
 * 
 */
public class SystemBasicWebView extends WebView implements Pullable, DownloadListener {
	/**
	 * Returned as they are by canPullDown and canPullUp; both start as true.
	 */
	public boolean isDown = true;
	public boolean isUp = true;
	private Context mContext;
	private WebSettings mWebSetting;
	private ProgressBar webViewProgressBar;
	private SystemBasicWebViewCallback systemBasicWebViewCallback;
	/**
	 * Only tested for emptiness, in shouldOverrideUrlLoading.
	 */
	private String mShouldNoInterceptUrl;
	private String urlTitle;

	public SystemBasicWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initWebView();
	}

	public SystemBasicWebView(Context context) {
		super(context);
		this.mContext = context;
		initWebView();
	}

	public void setShouldNoInterceptUrl(String url) {
		mShouldNoInterceptUrl = url;
	}

	public String getUrlTitle() {
		return urlTitle;

	}

	public void setUrlTitle(String urlTitle) {
		this.urlTitle = urlTitle;
	}

	public ProgressBar getWebViewProgressBar() {
		return webViewProgressBar;
	}

	public void setWebViewProgressBar(ProgressBar webViewProgressBar) {
		this.webViewProgressBar = webViewProgressBar;
	}

	public SystemBasicWebViewCallback getSystemBasicWebViewCallback() {
		return systemBasicWebViewCallback;
	}

	public void setSystemBasicWebViewCallback(SystemBasicWebViewCallback systemBasicWebViewCallback) {
		this.systemBasicWebViewCallback = systemBasicWebViewCallback;
	}

	@Override
	public boolean canPullDown() {
		return isDown;
	}

	@Override
	public boolean canPullUp() {
		return isUp;
	}

	@SuppressWarnings("deprecation")
	private void initWebView() {
		mWebSetting = getSettings();
		setWebViewCommonProperty();

	}

	/**
	 * @Description:初始化设置
	 */
	@SuppressLint("NewApi")
	private void setWebViewCommonProperty() {
		mWebSetting.setTextSize(WebSettings.TextSize.NORMAL);
		mWebSetting.setJavaScriptEnabled(true);
		mWebSetting.setPluginState(WebSettings.PluginState.ON);
		mWebSetting.setDomStorageEnabled(true);
		mWebSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		mWebSetting.supportMultipleWindows();
		setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebSetting.setUseWideViewPort(true);
		mWebSetting.setLoadWithOverviewMode(true);
		mWebSetting.setBuiltInZoomControls(true);
		mWebSetting.setSupportZoom(true);
		mWebSetting.setDisplayZoomControls(false); // no zoom plus and minus
		// --web cache
		mWebSetting.setAppCacheMaxSize(1024L * 1024L * 8L);
		// The cache lives in a private app directory named cache, which getDir creates if it does
		// not exist.
		String appCachDir = mContext.getDir("cache", Context.MODE_PRIVATE).getPath();
		mWebSetting.setAppCachePath(appCachDir);
		mWebSetting.setAllowFileAccess(false);
		mWebSetting.setAppCacheEnabled(true);
		this.initWebViewCacheMode();

		requestFocusFromTouch();
		this.setWebViewClient(new customWebViewClient());
		this.setWebChromeClient(new customWebChromeClient());
		this.setDownloadListener(this); // download listener
	}

	private void initWebViewCacheMode() {
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		// A URL is forwarded only if it contains ".apk" after its first character, such as one
		// ending in /app.apk; any other download is dropped here.
		if (url.toLowerCase().indexOf(".apk") > 0) {
			if (getSystemBasicWebViewCallback() != null) {
				getSystemBasicWebViewCallback().onDownLoad(url, userAgent, contentDisposition, mimetype, contentLength);
			}
		}

	}

	public interface OnScrollChangedCallback {
		public void onScroll(int dx, int dy, int oldX, int oldY);
	}

	private class customWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// If the callback returns false, or there is no callback, this client loads the URL
			// into the view itself.
			if (getSystemBasicWebViewCallback() != null) {
				if (!getSystemBasicWebViewCallback().onShouldInterceptUrlLoading(view, url)) {
					view.loadUrl(url);
				}
			} else {
				view.loadUrl(url);
			}

			// Because isContainsInterceptUrl returns false, both branches return true, which tells
			// the WebView not to load the URL on its own; loading happens only through the loadUrl
			// calls above.
			if (!TextUtils.isEmpty(mShouldNoInterceptUrl)) {
				return !isContainsInterceptUrl(url);
			}

			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			initWebViewCacheMode();
			if (getSystemBasicWebViewCallback() != null) {
				getSystemBasicWebViewCallback().onPageLoadStarted(view, url, favicon);
			}

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			if (getSystemBasicWebViewCallback() != null) {
				getSystemBasicWebViewCallback().onLoadViewError(view, errorCode, description, failingUrl);
			}

		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			if (getSystemBasicWebViewCallback() != null) {
				// The callback's response is used as it is; a null response lets the WebView fetch
				// the resource normally.
				return getSystemBasicWebViewCallback().shouldInterceptRequestResource(view, url);
			}

			return null;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (getSystemBasicWebViewCallback() != null) {
				getSystemBasicWebViewCallback().onLoadPageFinished(view, url);
			}

		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// With a callback set, the callback alone decides whether to proceed or cancel;
			// without one, the default handling cancels the load.
			if (getSystemBasicWebViewCallback() != null) {
				getSystemBasicWebViewCallback().onLoadReceivedSslError(view, handler, error);
			} else {
				super.onReceivedSslError(view, handler, error);
			}

		}

		/**
		 * @Description : 是否包含要拦截的url
		 * 
		 * @param url
		 * @return
		 */
		private boolean isContainsInterceptUrl(String url) {
			return false;
		}

	}

	private class customWebChromeClient extends WebChromeClient {
		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			if (getSystemBasicWebViewCallback() != null) {
				getSystemBasicWebViewCallback().onConsoleMessageHandle(consoleMessage);
			}

			return super.onConsoleMessage(consoleMessage);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (getWebViewProgressBar() != null) {
				getWebViewProgressBar().setProgress(newProgress);
				// The bar is hidden when progress reaches 100 and shown for any lower value, so it
				// reappears when the next page starts loading.
				if (newProgress == 100) {
					getWebViewProgressBar().setVisibility(View.GONE);
				} else {
					getWebViewProgressBar().setVisibility(View.VISIBLE);
				}
			}
			if (getSystemBasicWebViewCallback() != null) {
				getSystemBasicWebViewCallback().onProgressChangedInWebChromeClient(view, newProgress);
			}

			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
			super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);

		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			((SystemBasicWebView) view).setUrlTitle(title);
			if (getSystemBasicWebViewCallback() != null) {
				getSystemBasicWebViewCallback().setWebViewTitle(view, title);
			}

		}

	}

	/**
	 * Receives every event forwarded above. Returning true from onShouldInterceptUrlLoading stops
	 * this view from loading that URL.
	 */
	public interface SystemBasicWebViewCallback {
		void onLoadViewError(WebView view, int errorCode, String description, String failingUrl);

		WebResourceResponse shouldInterceptRequestResource(WebView view, String url);

		void onPageLoadStarted(WebView view, String url, Bitmap favicon);

		void onLoadPageFinished(WebView view, String url);

		void onLoadReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

		boolean onShouldInterceptUrlLoading(WebView view, String url);

		void onConsoleMessageHandle(ConsoleMessage consoleMessage);

		void onProgressChangedInWebChromeClient(WebView view, int newProgress);

		void setWebViewTitle(WebView view, String title);

		void onDownLoad(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
	}

	private OnScrollChangedCallback mOnScrollChangedCallback;

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		// The callback runs after the WebView's own handling and gets the new and old scroll
		// positions.
		if (mOnScrollChangedCallback != null) {
			mOnScrollChangedCallback.onScroll(x, y, oldX, oldY);
		}
	}

	public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
		mOnScrollChangedCallback = onScrollChangedCallback;
	}

}
