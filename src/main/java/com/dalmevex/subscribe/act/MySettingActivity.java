/*
 * Settings screen that routes each button to one action: a login-gated do-not-disturb screen, a
 * background cache clear, message settings, a version check, or the about page. The version check
 * shows a progress dialog and calls sendUpdata; when the response reports an upgrade, showDowmload
 * builds a non-cancelable dialog whose accept button starts DownLoadApk with the
 * NotificationManager taken in initUI. The dia field shares that dialog with its button listeners.
 * alertDialogInfo toggles a stored environment flag and restarts the process. A skin switch
 * restyles backgrounds, texts and divider lines, skipping attributes that do not resolve.
 */
package com.dalmevex.subscribe.act;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.filecache.FileCacheTool;
import com.dalmevex.subscribe.image.ImageLoader;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.myapp.MyAPP;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.DownLoadApk;
import com.dalmevex.subscribe.tools.PreferenceTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dorlavan.subscribe.R;

/**
 * 我的设置
 *
 */
public class MySettingActivity extends BaseActivity {
	/** 返回按钮 */
	private ImageButton backIBtn;
	/** 勿打扰设置 */
	private Button disturbSettingBtn;
	/** 清理缓存 */
	private Button cacheBtn;
	/** 消息设置 */
	private Button messageSettingBtn;
	/**版本升级 */
	private Button versionBtn;
	/** 关于我们 */
	private Button aboutUsBtn;
	/**
	 * Set in initUI and handed to each DownLoadApk, so it must be assigned before any download can
	 * start.
	 */
	private NotificationManager nm;
	/**
	 * Reassigned on every showDowmload call; the dialog's button listeners read it at click time,
	 * so they act on the latest dialog.
	 */
	public Dialog dia;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_setting);
		// initUI must run first so that the click listeners and nm are in place.
		initUI();
		initData();
	}
	private void initData() {
		TextView tv = (TextView) findViewById(R.id.tv_title);
		tv.setText(R.string.setting);
	}
	private void initUI() {
		nm =  (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		backIBtn = (ImageButton) findViewById(R.id.ib_left);
		disturbSettingBtn = (Button) findViewById(R.id.btn_disturb_setting);
		cacheBtn = (Button) findViewById(R.id.btn_clear_cache);
		messageSettingBtn = (Button) findViewById(R.id.btn_message_setting);
		versionBtn = (Button) findViewById(R.id.btn_version);
		aboutUsBtn = (Button) findViewById(R.id.btn_about_us);

		backIBtn.setOnClickListener(this);
		disturbSettingBtn.setOnClickListener(this);
		cacheBtn.setOnClickListener(this);
		messageSettingBtn.setOnClickListener(this);
		versionBtn.setOnClickListener(this);
		aboutUsBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == backIBtn) {
			back();
		} else if (v == disturbSettingBtn) {
			// When the login check fails, no screen is started from here.
			if (Account.checkLoginAndEffective(context)) {
				Intent intent = new Intent(context, NoDisturbSetActivity.class);
				startActivity(intent);
			}
		} else if (v == cacheBtn) {
			clearCacheClick();
		} else if (v == messageSettingBtn) {
			Intent intent = new Intent(context, SetNoReadedActivity.class);
			startActivity(intent);
		} else if (v == versionBtn) {
			// The dialog shown here is closed in both callbacks of requestUpdataAgent.
			showProgressDialog(R.string.check_version);
			requestUpdataAgent();
		} else if (v == aboutUsBtn) {
			startActivity(ShareWebviewActivity.newIntent("关于我们", JNetTool.URL_ABOUT_US,
					R.string.H5AboutUs, context));
		}
	}
	/**
	 * The message names the environment the app will switch to: with EXTERNAL_INTERFACE true it
	 * reads "测试环境", and the stored flag then becomes false.
	 */
	private void alertDialogInfo(){
		AlertDialog.Builder aler = new AlertDialog.Builder(context);
		aler.setTitle("内部版本环境配置");
		String msg=JNetTool.EXTERNAL_INTERFACE?"重启APP切换到 [ 测试环境 ]":"重启APP切换到 [ 线上环境 ]";
		aler.setMessage(msg);
		// With cancel disabled, only the two buttons can close the dialog.
		aler.setCancelable(false);
		aler.setPositiveButton("重启APP", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Stores the negated flag, then starts the launch screen and kills this process,
				// so static fields such as EXTERNAL_INTERFACE start fresh in the new process.
				new PreferenceTool(MyAPP.getContext())
				.putBoolean("EXTERNAL_INTERFACE", !JNetTool.EXTERNAL_INTERFACE);
				Intent mainIntent = new Intent(MyAPP.getContext(), AdShowActivity.class);
				// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from an
				// application context rather than an Activity.
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				MyAPP.getContext().startActivity(mainIntent);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		aler.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		aler.create().show();
	}
	
	/** 请求是否有新的版本 */
	private void requestUpdataAgent() {
		JNetTool.sendUpdata("5", new JResponse.Listener() {
			@Override
			public void onSuccess(JResponse jresponse) {

				// Every field is parsed before the dialog is dismissed; forceUpdate is passed
				// through to the dialog unchanged.
				int upgrade = JsonTool.parseInt(
						jresponse.resultInfo.getData(), "upgrade");
				String versionName = JsonTool.parseString(
						jresponse.resultInfo.getData(), "latestVersion");
				String memo = JsonTool.parseString(
						jresponse.resultInfo.getData(), "memo");
				String link = JsonTool.parseString(
						jresponse.resultInfo.getData(), "downloadURL");
				int forceUpdate = JsonTool.parseInt(
						jresponse.resultInfo.getData(), "forceUpdate");
				
				dismissProgressDialog();
				
				// Only an upgrade value of exactly 1 offers a download; any other value gives the
				// up-to-date toast.
				if (upgrade == 1) {
					
					showDowmload(memo, link, forceUpdate);
				} else{
					showToast("已经为最新版本了");
				}
			}

			@Override
			public void onFailed(JError error) {
				dismissProgressDialog();
				// On failure the error's own message is shown after the progress dialog closes.
				showToast(error.getMessage());
			}
		});
	}
	
	/**
	 * 更新提示框
	 * @param memo
	 * @param link
	 * @param forceUpdate
	 */
	public void showDowmload(String memo, final String link,
			final int forceUpdate) {
		// The decline button cancels the dialog; the accept button cancels it only when
		// forceUpdate is 0, then starts the download with link.
		final View view = View.inflate(this, R.layout.updata_dialog, null);
		view.findViewById(R.id.update_no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dia.cancel();
			}
		});
		view.findViewById(R.id.update_yes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (forceUpdate==0 ) {
					dia.cancel();
				}
				showToast("正在下载...");
	    	    DownLoadApk apk = new DownLoadApk(MySettingActivity.this, nm);
	    	    apk.new MyDownloadAnsy().execute(link);
			}
		});
		((TextView) view.findViewById(R.id.meno)).setText(memo);
		/*1表示强制更新,0表示弹框再次提示*/
		if (forceUpdate == 1) {
			// With forceUpdate 1 the decline button is hidden and, since the dialog cannot be
			// cancelled, accepting is the only way forward and the dialog stays open during the
			// download.
			view.findViewById(R.id.update_no).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.update_no).setVisibility(View.VISIBLE);
			view.findViewById(R.id.update_no).setEnabled(true);
		}
		// The dialog is created after the listeners are attached; that works because they read dia
		// only when clicked.
		dia = new Dialog(context);
		dia.setContentView(view);
		dia.show();
		dia.setCanceledOnTouchOutside(false);
		// A default ColorDrawable is transparent, so only the inflated layout's own background
		// shows.
		dia.getWindow().setBackgroundDrawable(new ColorDrawable());
		dia.setCancelable(false);
	}
	/**
	 * Left empty, so tapping a net-error view does nothing on this screen.
	 */
	@Override
	public void onNetErrorClicked() {

	}
	/**
	 * 清除文件缓存
	 */
	private void clearCacheClick() {
		((BaseActivity)context).showProgressDialog(context.getResources().getString(R.string.clear_cache_ing));
		// The progress dialog is shown on the UI thread, both caches are cleared in
		// doInBackground, and onPostExecute returns to the UI thread to dismiss and toast.
		AsyncTask<Void, Void, Void> asyn = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				ImageLoader.get().clearCache();
				FileCacheTool.clearAll();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				((BaseActivity)context).dismissProgressDialog();
				((BaseActivity)context).showToast(R.string.clear_cache_success);
			}
		};
		// Each tap starts a new task; the progress dialog stays up until that task's onPostExecute
		// runs.
		asyn.execute();
	}

	@Override
	public void onAppSkinSwitched() {
		APPGlobal.setTheme(this, getNightView());
		int res = SkinTool.getResId(context, R.attr.bg_app);
		// Unlike the color checks, resource ids are accepted only when positive, so both 0 and -1
		// leave the current background.
		if (res > 0) {
			this.findViewById(R.id.layout_app_ui).setBackgroundResource(res);
		}
		res = SkinTool.getResId(context, R.attr.bg_navigation);
		if (res > 0) {
			this.findViewById(R.id.layout_navigation_top)
					.setBackgroundResource(res);
		}
		int color = SkinTool.getColor(context, R.attr.text_color01);
		if (color != -1) {
			cacheBtn.setTextColor(color);
			disturbSettingBtn.setTextColor(color);
			messageSettingBtn.setTextColor(color);
			versionBtn.setTextColor(color);
			aboutUsBtn.setTextColor(color);
		}
		res = SkinTool.getResId(context, R.attr.bg_list_item);
		if (res > 0) {
			cacheBtn.setBackgroundResource(res);
			disturbSettingBtn.setBackgroundResource(res);
			messageSettingBtn.setBackgroundResource(res);
			versionBtn.setBackgroundResource(res);
			aboutUsBtn.setBackgroundResource(res);
		}
		res = SkinTool.getResId(context, R.attr.bg_line);
		if (res > 0) {
			// All nine divider lines share the single bg_line resource.
			findViewById(R.id.line01).setBackgroundResource(res);
			findViewById(R.id.line02).setBackgroundResource(res);
			findViewById(R.id.line03).setBackgroundResource(res);
			findViewById(R.id.line04).setBackgroundResource(res);
			findViewById(R.id.line05).setBackgroundResource(res);
			findViewById(R.id.line06).setBackgroundResource(res);
			findViewById(R.id.line07).setBackgroundResource(res);
			findViewById(R.id.line08).setBackgroundResource(res);
			findViewById(R.id.line09).setBackgroundResource(res);
		}
		// An unresolved attribute leaves the layout background; opaque white (-1) resolves by day.
		color = SkinTool.getColor(context, R.attr.bg_white);
		if (SkinTool.getResId(context, R.attr.bg_white) > 0) {
			findViewById(R.id.layout_setting01).setBackgroundColor(color);
		}
	}
}
