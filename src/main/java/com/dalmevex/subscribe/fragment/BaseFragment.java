/*
 * Base class for the app's fragments that ties lifecycle callbacks to an app-wide event subject,
 * page statistics and shared on-screen overlays. onAttach caches the activity as context and the
 * class simple name as tag. It also registers with APPGlobal's subject and picks up the host's
 * trigger listener. onCreate then resolves the current and source page names and reports them, and
 * onResume and onPause report visits under the tag. Subclasses assign root in onCreateView before
 * calling super, which returns it. The progress dialog, loading overlay and network-error view are
 * each created lazily and reused, and showing the loading or error overlay first dismisses the
 * others.
 */
package com.dalmevex.subscribe.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalmevex.subscribe.act.BaseFragmentActivity;
import com.dalmevex.subscribe.act.IUI;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.notice.EventType;
import com.dalmevex.subscribe.notice.Subscriber;
import com.dalmevex.subscribe.tools.UITool;
import com.dalmevex.subscribe.views.LoadingView;
import com.dalmevex.subscribe.views.NetErrorView;
import com.dalmevex.subscribe.views.ProgressDialog;
import com.dorlavan.subscribe.R;

import java.lang.reflect.Field;

public abstract class BaseFragment extends Fragment implements View.OnClickListener,
		NetErrorView.OnNetErrorClickListener, Subscriber, IUI {

	/**
	 * Holds the activity passed to onAttach; dialogs, toasts and resource lookups all use it, so
	 * those calls assume attachment has already happened.
	 */
	protected Context context;
	/**
	 * The single shared progress dialog; null means none exists, and dismissProgressDialog resets
	 * it so the next show call builds a fresh one.
	 */
	protected ProgressDialog dialog;
	private NetErrorView netErrorView;
	private LoadingView loadingView;
	protected View root;
	/**
	 * Set in onAttach to the simple class name; it keys the statistics calls, is the resource name
	 * currentUI looks up, and is the last fallback for sourceUI.
	 */
	protected String tag = null;
	public boolean isAskRefresh;
	/**
	 * Cached page names; once non-empty, sourceUI() and currentUI() return them without looking
	 * anything up again.
	 */
	private String currentUI,sourceUI;
	private OnFragmentTriggerdListener onFragmentTriggerdListener;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		tag = this.getClass().getSimpleName();
		// BaseFragment implements Subscriber itself, so every instance registers here and is
		// unregistered again in onDestroy.
		if (this instanceof Subscriber) {
			APPGlobal.getSubject().register(this);
		}
		// The listener is wired automatically only when the host activity implements the
		// interface; otherwise onFragmentTriggerd does nothing until setOnFragmentTriggerdListener
		// is called.
		if (activity instanceof OnFragmentTriggerdListener) {
			setOnFragmentTriggerdListener((OnFragmentTriggerdListener)activity);
		}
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
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and relies on context and tag from onAttach, which Android
		// calls first, to name the page for statistics.
		pageDataStatistics(getArguments());
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Returns whatever the subclass assigned to root before calling super; if none was
		// assigned this is null and the fragment has no view.
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	public void setOnFragmentTriggerdListener(OnFragmentTriggerdListener onFragmentTriggerdListener) {
		this.onFragmentTriggerdListener = onFragmentTriggerdListener;
	}
	
	public void onFragmentTriggerd(int tag, Bundle bundle) {
		if (onFragmentTriggerdListener != null) {
			onFragmentTriggerdListener.onFragmentTriggerd(tag, bundle);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this instanceof Subscriber) {
			APPGlobal.getSubject().unRegister(this);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// reset the support library's child fragment manager via reflection
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			if (childFragmentManager != null) {
				childFragmentManager.setAccessible(true);
				childFragmentManager.set(this, null);
			}
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}

	}

	public abstract void onAppSkinSwitched();

	@Override
	public void startActivity(Intent intent) {
		// Tags outgoing intents with this page's name so the started screen can report where it
		// came from; a "source_ui" extra already set by the caller is kept.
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
	public void showProgressDialog() {
		showProgressDialog(true);
	}

	/** 是否可取消 */
	public void showProgressDialog(boolean cancel) {
		// The message and cancel flag only take effect when the dialog is created; if one already
		// exists it is shown again unchanged, e.g. showProgressDialog(false) after
		// showProgressDialog() stays cancelable.
		if (dialog == null) {
			dialog = new ProgressDialog(context);
			dialog.setCancelable(cancel);
		}
		dialog.show();
	}

	public void showProgressDialog(String msg) {
		showProgressDialog(msg, true);
	}

	public void showProgressDialog(String msg, boolean cancel) {
		if (dialog == null) {
			dialog = new ProgressDialog(context, msg);
			dialog.setCancelable(cancel);
		}
		dialog.show();
	}

	public void showProgressDialog(int resId) {
		showProgressDialog(resId, true);
	}

	public void showProgressDialog(int resId, boolean cancel) {
		if (dialog == null) {
			dialog = new ProgressDialog(context, resId);
			dialog.setCancelable(cancel);
		}
		dialog.show();
	}

	public void dismissProgressDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
		// Cleared even when already null, so the next show call constructs a new dialog with its
		// own message and cancel flag.
		dialog = null;
	}

	public void setProgressDialogMessage(String msg) {
		// Only changes an existing dialog; with none, the message is dropped rather than stored
		// for later.
		if (dialog != null) {
			dialog.setMessage(msg);
		}
	}

	public void setProgressDialogMessage(int resId) {
		if (dialog != null) {
			dialog.setMessage(resId);
		}
	}

	public void setCancelableProgressDailog(boolean enable) {
		if (dialog != null) {
			dialog.setCancelable(enable);
		}
	}

	public boolean isDialogShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void showLoading() {
		showLoading("正在加载中...");
	}

	public void showLoading(int msgId) {
		// This variant attaches the overlay to the fragment's own view.
		ViewGroup rootView =  (ViewGroup) getView();
	    if (rootView == null) {
	        return;
	    }
	    if (loadingView == null) {
	    	loadingView = new LoadingView(context);
	    }
	    dismissNetError();
	    dismissProgressDialog();
	    loadingView.setText(msgId);
	    loadingView.startAnim();
	    loadingView.setVisibility(View.VISIBLE);
	    if (loadingView.getParent() == null) {
	        rootView.addView(loadingView);
	    }

	}

	public void showLoading(String msg) {
		// Unlike showLoading(int), this attaches to the activity window's decor view, so the
		// overlay covers views outside this fragment too.
		ViewGroup rootView =  (ViewGroup) getActivity().getWindow().getDecorView();
	    if (rootView == null) {
	        return;
	    }
	    if (loadingView == null) {
	    	loadingView = new LoadingView(context);
	    }
	    dismissNetError();
	    dismissProgressDialog();
	    loadingView.setText(msg);
	    loadingView.startAnim();
	    // Visibility is set only on first attach; dismissLoading always detaches the view, so a
	    // later call enters this branch again.
	    if (loadingView.getParent() == null) {
	    	loadingView.setVisibility(View.VISIBLE);
	        rootView.addView(loadingView);
	    }

	}

	public void dismissLoading() {
		if (loadingView != null) {
			// Stops the animation and hides the view before detaching it; a view that was created
			// but never attached is only hidden.
			loadingView.stopAnim();
			loadingView.setVisibility(View.GONE);
			if (loadingView.getParent() != null) {
				ViewGroup rootView = (ViewGroup) loadingView.getParent();
				// The overlay is removed from whichever view it was added to.
				if (rootView == null) {
					return;
				}
				rootView.removeView(loadingView);
			}
		}
	}


	public boolean isLoadingShowing() {
		// Counts as showing only while attached and visible, so a hidden but still attached
		// overlay reports false.
		return loadingView != null && loadingView.getParent() != null
				&& loadingView.getVisibility() == View.VISIBLE;
	}

	/**
	 * 没有数据时显示
	 */
	public void showNetError() {
		if (netErrorView == null) {
			netErrorView = new NetErrorView(context);
			netErrorView.setOnLoadFailedClickListener(this);
		}
		dismissLoading();
		dismissProgressDialog();
		// If getView() is null, the error view is marked visible but left detached, so
		// isNerErrorShowing stays false.
		if (netErrorView.getParent() == null) {
			netErrorView.setVisibility(View.VISIBLE);
			ViewGroup root = ((ViewGroup) getView());
			if(root == null) {
				return;
			}
			root.addView(netErrorView);
		}

	}

	public void dismissNetError() {
		if (netErrorView != null) {
			netErrorView.setVisibility(View.GONE);
			if (netErrorView.getParent() != null) {
				// Removes from getView(), matching showNetError, which adds it there.
				ViewGroup root = ((ViewGroup) getView());
				if(root == null) {
					return;
				}
				root.removeView(netErrorView);
			}
		}
	}

	public boolean isNerErrorShowing() {
		return netErrorView != null && netErrorView.getParent() != null
				&& netErrorView.getVisibility() == View.VISIBLE;
	}

	public void showToast(int msgId) {
		showToast(msgId,Toast.LENGTH_SHORT);
	}

	public void showToast(String msg) {
		showToast(msg,Toast.LENGTH_SHORT);
	}

	public void showToast(String msg, int duration) {
		// Null or empty strings are ignored; the resource-id variant has no such check.
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(context, msg, duration).show();
		}
	}

	public void showToast(int msgId, int duration) {
		Toast.makeText(context, msgId, duration).show();
	}

	
	public void dismissAll() {
		// Clears all three overlays in one step; each dismiss call tolerates its overlay never
		// having been created.
		dismissNetError();
		dismissLoading();
		dismissProgressDialog();
	}

	// //////////////////// Listener ////////////////////

	/**
	 * 点击重新加载
	 */
	@Override
	public void onNetErrorClicked() {
		// Subclasses that reload on retry call super first so the error view is hidden.
		dismissNetError();
	}

	/**
	 * Hook with an empty default; nothing in this class calls it.
	 */
	public void onDataChanged(int code, Message msg) {
	}

	// //////////////////// Receiver code ////////////////////

	@Override
	public void onSubscribeReceived(int code, Message msg) {
		// Only app skin switches are handled here; overrides add other codes and call super to
		// keep this case.
		switch (code) {
		case EventType.TYPE_APP_SKIN_SWITCH:
			onAppSkinSwitched();
			break;
		default:
			break;
		}
	}

	public void pageDataStatistics(Bundle bundle) {
		sourceUI = sourceUI();
		currentUI = currentUI();
		notifyEventUIChanged();
	}

	@Override
	public void setSourceUI(String sourceUI) {
		this.sourceUI = sourceUI;
	}
	@Override
	public String sourceUI() {
		// Resolution order: the cached value, the host BaseFragmentActivity's own source, a string
		// resource named after the parent fragment's class, one named after the activity's class,
		// and finally this fragment's tag; the first non-empty value is stored and returned.
		if(!TextUtils.isEmpty(sourceUI)){
			return sourceUI;
		}
		FragmentActivity activity = getActivity();
		if (activity != null && activity instanceof BaseFragmentActivity) {
			sourceUI = ((BaseFragmentActivity) activity).sourceUI();
		}
		if (!TextUtils.isEmpty(sourceUI)) {
			return sourceUI;
		}
		Fragment parentFragment = getParentFragment();
		if(parentFragment != null){
			String uiName  = UITool.getStringXml(context, parentFragment.getClass().getSimpleName());
			if(!TextUtils.isEmpty(uiName)){
				sourceUI = uiName;
			}
		}
		if(TextUtils.isEmpty(sourceUI)&&activity != null){
			String uiName  = UITool.getStringXml(context, activity.getClass().getSimpleName());
			if(!TextUtils.isEmpty(uiName)){
				sourceUI = uiName;
			}
		}
		if(TextUtils.isEmpty(sourceUI)){
			sourceUI = tag;
		}
		return sourceUI;
	}
	@Override
	public void notifyEventUIChanged() {
		// Pages whose resolved name equals the deprecated-alias string are not reported.
		if(getString(R.string.Alias_Deprecated).equals(currentUI))
			return;
		APPGlobal.DataStatistics(context, eventUI());
	}

	@Override
	public String currentUI() {
		if(TextUtils.isEmpty(currentUI)){
			// Looks for a string resource named after the class, e.g. tag "FollowedLecturesFrg"
			// uses that string's text if it exists; getIdentifier returns 0 when it is missing,
			// and then the class name itself is used.
			int id = getResources().getIdentifier(tag, "string", context.getPackageName());
			String uiName = null;
			if(id>0){
				uiName  = getString(id);
			}
			if(TextUtils.isEmpty(uiName)){
				currentUI = tag;
			}else{
				currentUI = uiName;
			}
		}
		return currentUI;
	}

	@Override
	public String eventUI() {
		return eventUI(currentUI(), sourceUI());
	}
	@Override
	public String eventUI(String currentUI, String fromUI) {
		// Joins the two names with a double underscore, e.g. current "A" and source "B" give
		// "A__B"; a null part appears as "null".
		return currentUI+"__"+fromUI;
	}
	// //////////////////// Receiver END ////////////////////
	
	public interface OnFragmentTriggerdListener {

		/**
		 * Fragments call this through onFragmentTriggerd with a caller-chosen int and optional
		 * data.
		 */
		void onFragmentTriggerd(int tag, Bundle bundle);
	}

}
