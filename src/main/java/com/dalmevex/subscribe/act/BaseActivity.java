/*
 * Serves as the base activity for the app's screens. Its onCreate applies the theme through a
 * night overlay view before the platform's own onCreate, registers with APPGlobal's subject for
 * skin-switch events, pushes itself onto ActivityStack and copies the screen size into
 * APPGlobal.WIDTH and HEIGHT. Page statistics run through the IUI methods: eventUI joins each
 * screen's name with the "source_ui" extra that the previous screen's startActivity added, and the
 * result is reported on creation and on every new intent. It also keeps a lazily created progress
 * dialog, plus loading and network-error overlays that are added directly to the window's decor
 * view.
 */
package com.dalmevex.subscribe.act;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.myapp.ActivityStack;
import com.dalmevex.subscribe.myapp.MyAPP;
import com.dalmevex.subscribe.notice.EventType;
import com.dalmevex.subscribe.notice.Subscriber;
import com.dalmevex.subscribe.views.LoadingView;
import com.dalmevex.subscribe.views.NetErrorView;
import com.dalmevex.subscribe.views.ProgressDialog;
import com.dorlavan.subscribe.R;

public abstract class BaseActivity extends Activity implements View.OnClickListener, NetErrorView.OnNetErrorClickListener, Subscriber, IUI {
	/**
	 * Class simple name, which is also the name of the string resource that currentUI looks up.
	 */
	protected String tag = null;
	protected Context context = null;
	protected ProgressDialog dialog;
	public boolean subscriberChanged = false;
	private NetErrorView netErrorView;
	private LoadingView loadingView;

	private View nightView;
	private String currentUI;
	private String sourceUI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Set before super.onCreate because nightView and APPGlobal.setTheme below already need
		// it; theme work is therefore done before any subclass calls setContentView.
		context = this;
		nightView = new View(context);

		APPGlobal.setTheme(this, nightView);

		super.onCreate(savedInstanceState);
		tag = getClass().getSimpleName();
		if (this instanceof Subscriber) {
			APPGlobal.getSubject().register(this);
		}
		ActivityStack.get().push(this);
		commInit();
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
	}

	@Override
	protected void onResume() {
		super.onResume();
		APPGlobal.dataStatisticsOnResume(context, tag);
	}

	@Override
	public void startActivity(Intent intent) {
		// Tags each launched intent with this screen's name unless the caller already set one, so
		// the next screen's pageDataStatistics can read where it came from.
		if (!intent.hasExtra("source_ui")) {
			intent.putExtra("source_ui", currentUI);
		}
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (!intent.hasExtra("source_ui")) {
			intent.putExtra("source_ui", currentUI);
		}
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onPause() {
		super.onPause();
		APPGlobal.dataStatisticsOnPause(context, tag);
	}

	@Override
	protected void onDestroy() {
		// Tears down what onCreate and the overlay helpers set up: the dialog, the subject
		// registration, and nightView if the window still holds it.
		super.onDestroy();
		if (dialog != null) {
			if (dialog.isShowing()) {
				dismissProgressDialog();
			}
			dialog = null;
		}
		if (this instanceof Subscriber) {
			APPGlobal.getSubject().unRegister(this);
		}
		if (nightView != null && nightView.getParent() != null) {
			getWindowManager().removeView(nightView);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}


	/**
	 * 初始化的一些操作
	 */
	private void commInit() {
		pageDataStatistics(getIntent());
		// 获取高度和宽度的基本数值
		DisplayMetrics dm = APPGlobal.getScreen(this);
		// Refreshed each time a screen is created, so APPGlobal holds the latest screen size;
		// AdShowActivity reads these values for its ratio key.
		APPGlobal.WIDTH = dm.widthPixels;
		APPGlobal.HEIGHT = dm.heightPixels;
		APPGlobal.getVersionName(context);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 将屏幕固定为竖向
		// 每次进入更新数据
		MyAPP.get().deviceUpdate();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Statistics are redone for the new intent, so a reused screen reports its new source.
		pageDataStatistics(intent);
		super.onNewIntent(intent);
	}

	public void showProgressDialog() {
		showProgressDialog(true);
	}

	public void showProgressDialog(boolean isCancelable) {
		// The dialog is created once and reused, and the cancelable flag applies only when it is
		// created. dismissProgressDialog sets it to null, so the next show builds a fresh one.
		if (dialog == null) {
			dialog = new ProgressDialog(context);
			dialog.setCancelable(isCancelable);
		}
		dialog.show();
	}

	public void showProgressDialog(String message) {
		showProgressDialog(message, true);
	}

	public void showProgressDialog(String message, boolean isCancelable) {
		if (dialog == null) {
			dialog = new ProgressDialog(context, message);
			dialog.setCancelable(isCancelable);
		}
		dialog.show();
	}

	public void showProgressDialog(int stringId) {
		showProgressDialog(stringId, true);
	}

	public void showProgressDialog(int stringId, boolean isCancelable) {
		if (dialog == null) {
			dialog = new ProgressDialog(context, stringId);
			dialog.setCancelable(isCancelable);
		}
		dialog.show();
	}

	public void dismissProgressDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = null;
	}

	public void setProgressDialogMessage(String message) {
		if (dialog != null) {
			dialog.setMessage(message);
		}
	}

	public void setProgressDialogMessage(int stringId) {
		if (dialog != null) {
			dialog.setMessage(stringId);
		}
	}

	public void setCancelableProgressDailog(boolean isCancelable) {
		if (dialog != null) {
			dialog.setCancelable(isCancelable);
		}
	}

	public boolean isDialogShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void showLoading() {
		showLoading("正在加载中...");
	}

	public void showLoading(int loadingTextRes) {
		ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
		// The loading overlay is a single reused view. Showing it first hides the network error
		// and the progress dialog, so only one indicator is on screen.
		if (loadingView == null) {
			loadingView = new LoadingView(context);
		}
		dismissNetError();
		dismissProgressDialog();
		loadingView.setText(loadingTextRes);
		loadingView.startAnim();
		loadingView.setVisibility(View.VISIBLE);
		if (loadingView.getParent() == null) {
			decorView.addView(loadingView);
		}
	}

	public void showLoading(String loadingText) {
		ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
		if (loadingView == null) {
			loadingView = new LoadingView(context);
		}
		dismissNetError();
		dismissProgressDialog();
		loadingView.setText(loadingText);
		loadingView.startAnim();
		// Unlike the resource overload, this sets visibility only when attaching the view.
		// dismissLoading both hides and detaches it, so a later show always passes through here.
		if (loadingView.getParent() == null) {
			loadingView.setVisibility(View.VISIBLE);
			decorView.addView(loadingView);
		}
	}

	public void dismissLoading() {
		if (loadingView != null) {
			loadingView.stopAnim();
			loadingView.setVisibility(View.GONE);
			if (loadingView.getParent() != null) {
				((ViewGroup) getWindow().getDecorView()).removeView(loadingView);
			}
		}
	}

	public boolean isLoadingShowing() {
		return loadingView != null && loadingView.getParent() != null && loadingView.getVisibility() == View.VISIBLE;
	}

	/**
	 * 空数据加载提示
	 *
	 * @param emptyMsg 提示信息
	 */
	public void showNoData(String emptyMsg) {

	}

	/**
	 * Works like showLoading but for the error overlay. Its click listener is this activity, where
	 * onNetErrorClicked only hides it unless a subclass overrides that method.
	 */
	public void showNetError() {
		if (netErrorView == null) {
			netErrorView = new NetErrorView(context);
			netErrorView.setOnLoadFailedClickListener(this);
		}
		dismissLoading();
		dismissProgressDialog();
		if (netErrorView.getParent() == null) {
			netErrorView.setVisibility(View.VISIBLE);
			((ViewGroup) getWindow().getDecorView()).addView(netErrorView);
		}
	}

	public void dismissNetError() {
		if (netErrorView != null) {
			netErrorView.setVisibility(View.GONE);
			if (netErrorView.getParent() != null) {
				((ViewGroup) getWindow().getDecorView()).removeView(netErrorView);
			}
		}
	}

	public boolean isNerErrorShowing() {
		return netErrorView != null && netErrorView.getParent() != null && netErrorView.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onNetErrorClicked() {
		dismissNetError();
	}

	public void showToast(int resId) {
		showToast(resId, Toast.LENGTH_SHORT);
	}

	public void showToast(String message) {
		showToast(message, Toast.LENGTH_SHORT);
	}

	public void showToast(String message, int duration) {
		// Empty or null messages are skipped without a toast; the resource overload has no such
		// check.
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(context, message, duration).show();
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

	protected void back() {
		onBackPressed();
	}

	public void startActivityFade(Intent intent) {
		startActivityOverridingPending(intent, android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public void startActivitySlide(Intent intent) {
		startActivityOverridingPending(intent, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	public void startActivityOverridingPending(Intent intent, int enterAni, int exitAni) {
		// Calls the platform startActivity directly, so this path adds no "source_ui" extra.
		super.startActivity(intent);
		overridePendingTransition(enterAni, exitAni);
	}

	public void setActivityTransparent(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		// Window alpha and dim amount add up to one; for example, alpha 0.8 dims what lies behind
		// by 0.2.
		lp.dimAmount = 1 - alpha;
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	/**
	 * 隐藏键盘
	 */
	public void hiddenKeyboard() {
		// With no focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 订阅界面需要实现该功能
	 */
	public abstract void onAppSkinSwitched();

	public View getNightView() {
		return nightView;
	}

	public void setNightView(View nightView) {
		this.nightView = nightView;
	}

	@Override
	public void onSubscribeReceived(int code, Message msg) {
		switch (code) {
			case EventType.TYPE_APP_SKIN_SWITCH: // 切换皮肤
				// A finishing screen skips the skin refresh.
				if (!isFinishing()) {
					onAppSkinSwitched();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 各种情况页面数据统计
	 * 主要是业务逻辑的页面统计 包含点击按钮传递过来的参数,切换来源,进入事件等统计
	 */
	public void pageDataStatistics(Intent intent) {
		// With an intent, currentUI takes the "current_ui" extra, null if absent, and currentUI()
		// fills it in only when it is empty. Without an intent, the previous value is kept.
		if (intent != null) {
			setSourceUI(intent.getStringExtra("source_ui"));
			currentUI = intent.getStringExtra("current_ui");
		}
		currentUI = currentUI();
		notifyEventUIChanged();
	}

	@Override
	public void setSourceUI(String sourceUI) {
		this.sourceUI = sourceUI;
	}

	@Override
	public String sourceUI() {
		return sourceUI;
	}

	@Override
	public void notifyEventUIChanged() {
		// Screens whose name equals the Alias_Deprecated string are not reported.
		if (!getString(R.string.Alias_Deprecated).equals(currentUI)) {
			APPGlobal.DataStatistics(context, eventUI());
		}
	}

	@Override
	public String currentUI() {
		// Computed once and then cached. It is the string resource named after the class (for
		// AdShowActivity, a string called "AdShowActivity"), or the class name itself when no such
		// string exists or it is empty.
		if (TextUtils.isEmpty(currentUI)) {
			int id = getResources().getIdentifier(tag, "string", getPackageName());
			String name = null;
			if (id > 0) {
				name = getString(id);
			}
			if (TextUtils.isEmpty(name)) {
				currentUI = tag;
			} else {
				currentUI = name;
			}
		}
		return currentUI;
	}

	@Override
	public String eventUI() {
		return eventUI(currentUI(), sourceUI());
	}

	@Override
	public String eventUI(String currentUi, String sourceUi) {
		// Joined with two underscores, current name first; a null source becomes the text "null",
		// as in "Home__null".
		return currentUi + "__" + sourceUi;
	}
}
