/*
 * Gives every screen that extends it a shared startup, three kinds of overlay, toasts and
 * page-name tracking for statistics. On creation it applies the theme through nightView, pushes
 * itself onto ActivityStack, registers with the global subject, stores the screen size in
 * APPGlobal and locks portrait. The progress dialog, the loading view and the net-error view are
 * added to the window's decor view, and showing the loading or error view first dismisses the
 * others. Each page gets a current name and a source name, which is stamped onto outgoing intents
 * as "source_ui" and reported as "current__source" when the page opens or receives a new intent.
 */
package com.dalmevex.subscribe.act;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dalmevex.subscribe.fragment.BaseFragment;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.myapp.ActivityStack;
import com.dalmevex.subscribe.myapp.MyAPP;
import com.dalmevex.subscribe.notice.EventType;
import com.dalmevex.subscribe.notice.Subscriber;
import com.dalmevex.subscribe.views.LoadingView;
import com.dalmevex.subscribe.views.NetErrorView;
import com.dalmevex.subscribe.views.ProgressDialog;
import com.dorlavan.subscribe.R;

public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener, BaseFragment.OnFragmentTriggerdListener, NetErrorView.OnNetErrorClickListener, Subscriber, IUI {

	/**
	 * 所有继承该activity的子类都默认使用该tag标签
	 */
	protected String			tag			= null;
	
	protected Context			context		= null;

	/**
	 * 加载框：繁忙对话框
	 */
	protected ProgressDialog dialog;

	/**
	 * 正在加载组件
	 */
	private LoadingView loadingView;
	/**
	 * 固定使用的网络加载失败的错误加载框
	 */
	private NetErrorView netErrorView;

	protected View		nightView;
	public boolean		subscriberChanged;
	private String		sourceUI;
	private String		currentUI;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		nightView = new View(context);
		APPGlobal.setTheme(this, nightView);
		super.onCreate(savedInstanceState);
		
		// tag must be set before commInit, because currentUI() uses it as the name of the string
		// resource to look up and as the fallback page name.
		tag = getClass().getSimpleName();
		ActivityStack.get().push(this);
		// The class itself implements Subscriber, so every instance registers here; onDestroy
		// unregisters it.
		if(this instanceof Subscriber)
			APPGlobal.getSubject().register(this);
		commInit();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		APPGlobal.dataStatisticsOnResume(context, tag);
	}

	@Override
	public void onPause() {
		super.onPause();
		APPGlobal.dataStatisticsOnPause(context, tag);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed and dropped so it does not stay attached to a window that is
		// being destroyed.
		if (dialog != null) {
			if (dialog.isShowing()) {
				dismissProgressDialog();
			}
			dialog = null;
		}
		
		if (this instanceof Subscriber)
			APPGlobal.getSubject().unRegister(this);
		
		// nightView is removed only while attached, since WindowManager.removeView throws for a
		// view it does not hold.
		if (nightView != null && nightView.getParent() != null) {
			getWindowManager().removeView(nightView);
		}
		
	}
	



	
	public abstract void onAppSkinSwitched();
	@Override
	protected void onNewIntent(Intent intent) {
		// A reused activity re-reads its source and current page names from the new intent and
		// reports the page again.
		pageDataStatistics(intent);
		super.onNewIntent(intent);
	}
	// 初始化一些信息
	private void commInit() {
		pageDataStatistics(getIntent());
		DisplayMetrics dm = APPGlobal.getScreen(this);
		// The global WIDTH and HEIGHT are rewritten on each activity creation.
		APPGlobal.WIDTH = dm.widthPixels;
		APPGlobal.HEIGHT = dm.heightPixels;
		APPGlobal.getVersionName(context);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		MyAPP.get().deviceUpdate();
	}
	
	// ********************************************************** =加载动画= **********************************************************//
	
	public void showProgressDialog() {
		showProgressDialog(true);
	}
	
	public void showProgressDialog(boolean isCancel) {
		// An existing dialog is reused as is, so isCancel and the message apply only when it is
		// first created. For example, showProgressDialog(false) followed by
		// showProgressDialog("x") shows the first, non-cancelable dialog without "x".
		if (dialog == null) {
			dialog = new ProgressDialog(context);
			dialog.setCancelable(isCancel);
		}
		dialog.show();
	}
	
	public void showProgressDialog(String message) {
		showProgressDialog(message, true);
	}
	
	public void showProgressDialog(String message, boolean isCancel) {
		if (dialog == null) {
			dialog = new ProgressDialog(context, message);
			dialog.setCancelable(isCancel);
		}
		dialog.show();
	}
	
	public void showProgressDialog(int message) {
		showProgressDialog(message, true);
	}
	
	public void showProgressDialog(int message, boolean isCancel) {
		if (dialog == null) {
			dialog = new ProgressDialog(context, message);
			dialog.setCancelable(isCancel);
		}
		dialog.show();
	}
	
	/**
	 * 关闭加载框
	 */
	public void dismissProgressDialog() {
		if (dialog != null)dialog.dismiss();
		// Clearing the field makes the next show build a fresh dialog with the new settings.
		dialog = null;
	}
	
	/**
	 * 设置进度对话框提示消息
	 * 
	 * @param message
	 */
	public void setProgressDialogMessage(String message) {
		if (dialog != null) {
			dialog.setMessage(message);
		}
	}
	
	public void setProgressDialogMessage(int message) {
		if (dialog != null) {
			dialog.setMessage(message);
		}
	}
	
	public void setCancelableProgressDailog(boolean isCancel) {
		if (dialog != null) {
			dialog.setCancelable(isCancel);
		}
	}
	
	/**
	 * 进度对话框是否正在显示
	 * 
	 * @return
	 */
	public boolean isDialogShowing() {
		return (dialog != null && dialog.isShowing()) ? true : false;
	}
	
//  *********************************************** 接入 统一查找视图  *******************************************************
	
	/**
	 * 正在加载
	 * 
	 */
	public void showLoading() {
		showLoading("正在加载中...");
	}

	/**
	 * 显示正在加载
	 * 
	 * @param resText
	 */
	public void showLoading(int resText) {
		ViewGroup vGroup = (ViewGroup) this.getWindow().getDecorView();
		if (loadingView == null) {
			loadingView = new LoadingView(context);
		}
		// Any net-error view and progress dialog are closed first, so only the loading overlay is
		// shown.
		dismissNetError();
		dismissProgressDialog();
		loadingView.setText(resText);
		loadingView.startAnim();
		loadingView.setVisibility(View.VISIBLE);
		// The view is attached once and then reused; the parent check prevents adding it to the
		// decor view twice.
		if (loadingView.getParent() == null) {
			vGroup.addView(loadingView);
		}
	}

	/**
	 * 显示正在加载
	 * 
	 * @param resText
	 */
	public void showLoading(String resText) {
		ViewGroup vGroup = (ViewGroup) this.getWindow().getDecorView();
		if (loadingView == null) {
			loadingView = new LoadingView(context);
		}
		dismissNetError();
		dismissProgressDialog();
		loadingView.setText(resText);
		loadingView.startAnim();
		
		// Visibility is set only when attaching. Because dismissLoading both hides and detaches, a
		// detached view is always made visible again here.
		if (loadingView.getParent() == null) {
			loadingView.setVisibility(View.VISIBLE);
			vGroup.addView(loadingView);
		}
	}
	
	/**
	 * 关闭正在加载。
	 */
	public void dismissLoading() {
		if (loadingView != null) {
			loadingView.stopAnim();
			loadingView.setVisibility(View.GONE);
			// The animation is stopped and the view detached, so isLoadingShowing then reports
			// false.
			if (loadingView.getParent() != null) {
				ViewGroup vGroup = (ViewGroup) this.getWindow().getDecorView();
				vGroup.removeView(loadingView);
			}
		}
	}

	/**
	 * 加载是否显示
	 * 
	 * @return
	 */
	public boolean isLoadingShowing() {
		// Counts as showing only while the view is attached and VISIBLE.
		return loadingView == null ? false
				: (loadingView.getParent() == null || loadingView.getVisibility() != View.VISIBLE ? false : true);
	}

	/**
	 * 显示加载失败
	 */
	public void showNetError() {
		if (netErrorView == null) {
			netErrorView = new NetErrorView(context);
			// The listener is set once, when the view is created, and this activity receives its
			// clicks.
			netErrorView.setOnLoadFailedClickListener(this);
		}
		dismissLoading();
		dismissProgressDialog();
		if(netErrorView.getParent() == null) {
			netErrorView.setVisibility(View.VISIBLE);
			ViewGroup vGroup = (ViewGroup) this.getWindow().getDecorView();
			vGroup.addView(netErrorView);
		}
	}

	public void dismissNetError() {
		if (netErrorView != null) {
			netErrorView.setVisibility(View.GONE);
			if (netErrorView.getParent() != null) {
				ViewGroup vGroup = (ViewGroup) this.getWindow().getDecorView();
				vGroup.removeView(netErrorView);
			}
		}
	}
	
	public boolean isNerErrorShowing() {
		return netErrorView == null ? false
				: (netErrorView.getParent() == null || netErrorView.getVisibility() != View.VISIBLE ? false : true);
	}

	
//	*********************************************** Toast信息  *******************************************************
	
	
	public void showToast(int resId) {
		showToast(resId, Toast.LENGTH_SHORT);
	}

	public void showToast(String msg) {
		showToast(msg, Toast.LENGTH_SHORT);
	}

	public void showToast(String msg, int duration) {
		// A null or empty message shows nothing; the resource-id variant below has no such check.
		if(!TextUtils.isEmpty(msg)) {
			Toast.makeText(context, msg, duration).show();
		}
	}

	public void showToast(int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}

	public void dismissAll() {
		dismissNetError();
		dismissLoading();
		dismissProgressDialog();
	}

	
//	*********************************************** activity跳转 **********************************************************
	/**
	 * 启动一个Activity。
	 * 
	 * @param intent
	 */
	@Override
	public void startActivity(Intent intent) {
		// The caller's own "source_ui" is kept; otherwise this page's name is added so the next
		// activity can read it in pageDataStatistics.
		if(!intent.hasExtra("source_ui")) {
			intent.putExtra("source_ui", currentUI);
		}
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		if(!intent.hasExtra("source_ui")) {
			intent.putExtra("source_ui", currentUI);
		}
		super.startActivityForResult(intent, requestCode, options);
	}
	
	/**
	 * 淡入淡出启动一个Activity。
	 * 
	 * @param intent
	 */
	public void startActivityFade(Intent intent) {
		startActivityOverridingPending(intent, android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * 滑动启动一个Activity。
	 * 
	 * @param intent
	 */
	public void startActivitySlide(Intent intent) {
		startActivityOverridingPending(intent, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	/**
	 * 页面切换动画停帧启动一个Activity。
	 * 
	 * @param intent
	 */
	public void startActivityOverridingPending(Intent intent, int enterAnim, int exitAnim) {
		startActivity(intent);
		// The transition is overridden straight after the launch so that it applies to this start.
		overridePendingTransition(enterAnim, exitAnim);
	}


//	*********************************************** 界面通用  **********************************************************

	
	/**
	 * 设置页面透明程度
	 */
	public void setActivityTransparent(float transparent) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = transparent; // 透明度
		// The dim rises as the window becomes more transparent: an alpha of 0.8 gives a dimAmount
		// of 0.2.
		params.dimAmount = 1 - params.alpha;
		getWindow().setAttributes(params);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	/**
	 * 隐藏键盘
	 */
	public void hiddenKeyboard() {
		// 隐藏键盘
		if(getCurrentFocus() != null)
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	protected void back() {
		onBackPressed();
	}
	


	public View getNightView() {
		return nightView;
	}

	public void setNightView(View nightView) {
		this.nightView = nightView;
	}

	public void onNetErrorClicked() {

	}
	
	@Override
	public void onSubscribeReceived(int id, Message msg) {
		// Only skin-switch events are handled; every other event id is ignored.
		switch (id) {
		case EventType.TYPE_APP_SKIN_SWITCH: // 皮肤切换
			onAppSkinSwitched();
			break;
		default:
			break;
		}
	}


	public void pageDataStatistics(Intent intent) {
		if(intent != null) {
			this.setSourceUI(intent.getStringExtra("source_ui"));
			// currentUI is overwritten even when the extra is missing. A null value then makes
			// currentUI() below rebuild the name from resources or tag.
			currentUI = intent.getStringExtra("current_ui");
		}
		// For an intent without extras in a class named FooActivity that has no string resource of
		// that name, sourceUI stays null and currentUI becomes "FooActivity".
		currentUI = currentUI();
		notifyEventUIChanged();
	}

	/**
	 * 现在dataStatistics方法里的参数
	 * @param sourceUI
	 */
	public void setSourceUI(String sourceUI) {
		this.sourceUI = sourceUI;
	}
	
	/**
	 * 函数调用 启动参数
	 */
	public String sourceUI() {
		return sourceUI;
	}

	public void notifyEventUIChanged() {
		// Pages whose name equals the Alias_Deprecated string are not sent to statistics.
		if(!getString(R.string.Alias_Deprecated).equals(currentUI)) {
			APPGlobal.DataStatistics(context, eventUI());
		}
	}
	
	/**
	 * 当前界面名称
	 */
	public String currentUI() {
		if(TextUtils.isEmpty(currentUI)) {
			// getIdentifier returns 0 when no string resource carries the class name, and the name
			// then falls back to tag.
			int resId = getResources().getIdentifier(tag, "string", getPackageName());
			String currentUI_ = null;
			if(resId > 0) currentUI_ = getString(resId);
			if(TextUtils.isEmpty(currentUI_)) {
				currentUI = tag;
			} else { 
				currentUI = currentUI_;
			}
		}
		return currentUI;
	}
	
	/**
	 * (当前界面__启动参数)
	 */
	public String eventUI() {

		return eventUI(currentUI(), sourceUI());
	}
	
	/**
	 * 直接指定当前界面 和 启动参数
	 */
	public String eventUI(String currentUI, String sourceUI) {
		// A null source becomes the text "null", for example "FooActivity__null".
		return  currentUI + "__" + sourceUI;
	}
}
