/*
 * Handles Xiaomi push SDK callbacks. The pass-through and register-result callbacks only log.
 * Notification arrival stores the content, plus either the topic or the alias, in fields. A
 * notification click reads the Id and Type extras and routes the user to a screen chosen by Type.
 * A successful register command stores the push registration id in APPGlobal and then calls
 * MyAPP's deviceUpdate(true).
 */
package com.dalmevex.subscribe.receiver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dalmevex.subscribe.act.LectureCenterActivity;
import com.dalmevex.subscribe.act.MainActivity;
import com.dalmevex.subscribe.act.MyChargeJinActivity;
import com.dalmevex.subscribe.act.MyMessageDetail;
import com.dalmevex.subscribe.act.MyPurseActivity;
import com.dalmevex.subscribe.act.ShareWebviewActivity;
import com.dalmevex.subscribe.act.SreenActivity;
import com.dalmevex.subscribe.act.StockDetailActivity;
import com.dalmevex.subscribe.db.DBTool;
import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.MessageEntity;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.myapp.ActivityStack;
import com.dalmevex.subscribe.myapp.MyAPP;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.tools.MathTool;
import com.dorlavan.subscribe.R;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DemoMessageReceiver extends PushMessageReceiver {
	@SuppressWarnings("unused")
	private String mRegId;
	/**
	 * Set on arrival when the message has a topic; mAlias is set instead only when the topic is
	 * empty and the alias is not.
	 */
	private String mTopic;
	private String mAlias;
	@SuppressWarnings("unused")
	private String mAccount;
	@SuppressWarnings("unused")
	private String mStartTime;
	@SuppressWarnings("unused")
	private String mEndTime;
	private String mMessage;

	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		Log.e("TAG","onReceivePassThroughMessage方法用来接收服务器向客户端发送的透传消息");
	}

	/**
	 * Function  : 判断指定的Activity是否位于栈顶
	 * @param className  Activity名称
	 */
	public boolean isForeground(Context context, String className) {
		if (context == null || TextUtils.isEmpty(className))
			return false;

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for one task, so only the most recent task's top activity is compared. The name
		// must be fully qualified, as in getName(), because it is matched against getClassName().
		// A null context or empty name returns false.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
		if (list != null && list.size() > 0) {
			ComponentName cpn = list.get(0).topActivity;
			if (className.equals(cpn.getClassName())) {
				return true;
			}
		}
		return false;
	}


	/*通知栏消息的内容没有点击*/

	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		Log.e("TAG","onNotificationMessageArrived方法用来接收服务器向客户端发送的通知消息");

		mMessage = message.getContent();
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
			Log.e("TAG", "onNotificationMessageArrived" + mTopic);
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
			Log.e("TAG", "onNotificationMessageArrived" + mAlias);
		}


	}

	 /**
     *  NotificationMessage
     * 当我们点击了通知栏的消息时会时间触发此方法
     */
	/*点击通知栏消息的内容具体处理在此方法*/
	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		Log.e("TAG","onNotificationMessageClicked方法用来接收服务器向客户端发送的通知消息这个回调方法会在用户手动点击通知后触发");
		String messagestr = message.getContent();
		Log.e("TAG", "----2--" + messagestr);
		Map<String, String> map = message.getExtra();
		Log.e("TAG", map + "");
		String idExtra = map.get("Id");
		String typeExtra = map.get("Type");
		// Both extras are parsed with Integer.parseInt, so the sender must supply Id and Type as
		// integer strings; a missing or non-numeric value throws NumberFormatException here. The
		// parsed Id is reused as the lecture id, message id or stock id depending on the type.
		int lectureId = Integer.parseInt(idExtra);
		int typeInt=Integer.parseInt(typeExtra);
		// This single Bundle is filled only by the case that runs, so cases 1 and 2 never see each
		// other's keys.
		Bundle bundle=new Bundle();

		switch (typeInt) {
			case 3:
				MyMessageDetail myMessageDetail;
				Activity topActivity = ActivityStack.get().current();
				// With no tracked activity the app has no screen open, so the detail screen is
				// started in a new task and the method returns.
				if (topActivity == null) {
					MessageEntity messageEntity=new MessageEntity();
					messageEntity.setLectureId(lectureId);
					messageEntity.setUserId(Account.getCurrUserId());
					Intent intent = new Intent(context, MyMessageDetail.class);
					intent.putExtra("source_ui", context.getString(R.string.NotificationBar));
					intent.putExtra("message_model",messageEntity);
					// FLAG_ACTIVITY_NEW_TASK is required because the context here is a receiver
					// context, not an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					return;
				}
				if (topActivity instanceof MyMessageDetail) {
					myMessageDetail = (MyMessageDetail) topActivity;
					// If the open detail screen already shows this lecture, it is told about the
					// new message in place instead of opening a second copy.
					if (myMessageDetail.isCurrentLecture(lectureId)) {
						myMessageDetail.newMessage(lectureId);
						return;
					}
				}
				MessageEntity messageEntity=new MessageEntity();
				messageEntity.setLectureId(lectureId);
				messageEntity.setUserId(Account.getCurrUserId());
				Intent detailIntent = new Intent(context, MyMessageDetail.class);
				detailIntent.putExtra("message_model", messageEntity);
				detailIntent.putExtra("source_ui", context.getString(R.string.NotificationBar));
				detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(detailIntent);
				break;

			case 1:
				Intent intent=new Intent(context, LectureCenterActivity.class);
                intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("source_ui", context.getString(R.string.NotificationBar));
                // toMain = 1 is passed to the lecture and charge screens, and to the stock screen
                // in case 0, and is read by those screens.
                bundle.putInt("lectureId",lectureId);
                bundle.putInt("toMain", 1);
				bundle.putSerializable("refer", LectureCenterActivity.Type.ReferLecturerType_Notify);
				intent.putExtras(bundle);
				context.startActivity(intent);
				break;

			case 2:
				Intent chargeIntent = new Intent(context, MyChargeJinActivity.class);
				chargeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				chargeIntent.putExtra("source_ui", context.getString(R.string.NotificationBar));
				bundle.putInt("toMain", 1);
				chargeIntent.putExtras(bundle);
				context.startActivity(chargeIntent);
				break;

			case 0:
				// Marks the message read in the local database for the current user before the
				// stock detail screen opens.
				DBTool.setReaded(lectureId, Account.getCurrUserId());
				context.startActivity(StockDetailActivity.newIntent(context, lectureId, "notify", StockDetailActivity.StockType.ReferMsgType_Notify).putExtra("toMain",1).putExtra("source_ui", context.getString(R.string.NotificationBar)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

				break;

			case 4:
				// 推送通知首页
				Intent mainIntent = new Intent(context, MainActivity.class);
				mainIntent.putExtra("source_ui",context.getString(R.string.NotificationBar));
				// setFlags replaces all flags, so it must come before addFlags; reversing the
				// order would drop FLAG_ACTIVITY_NEW_TASK.
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(mainIntent);

				break;
			case 35:
				// 跳转到代金劵
				if(Account.checkLoginAndEffective(context)){
					Intent couponIntent = new Intent(context, MyPurseActivity.class);
					couponIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					couponIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(couponIntent);
				}

				break;
			case 10:
				// 跳转到我的门票
				if(Account.isLoginIgnoreStatus()){
					// If the ticket page is already on top, it is refreshed in place and the
					// method returns. The cast relies on ActivityStack's current activity being
					// the SreenActivity that isForeground found on top.
					if(isForeground(context, SreenActivity.class.getName())){
						SreenActivity act = (SreenActivity) ActivityStack.get().current();
						if(act.type== APPGlobal.WebType_MyTicket){
							act.refreshMytick();
							return;
						}
					}
					Intent myTickit = new Intent(context, SreenActivity.class);
					myTickit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					myTickit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					myTickit.putExtra("url", JNetTool.URL_NIUQUAN + "hybridh5/myticket/index?");
					myTickit.putExtra("type", APPGlobal.WebType_MyTicket);
					context.startActivity(myTickit);
				}else{
					// A user who is not logged in is sent to the login screen instead of the
					// ticket page.
					Account.startLoginActivity(context);
				}

				break;
			case 11:
				// Cases 11 and 21 behave the same: they open the url extra, passed through
				// MathTool.getUrl, in SreenActivity with no type extra, unlike cases 10 and 30.
				String webUrl = map.get("url");
				Intent nextIntent = new Intent(context, SreenActivity.class);
				nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				nextIntent.putExtra("url", MathTool.getUrl(webUrl));
				context.startActivity(nextIntent);

				break;

			case 7:
				// 打开分享网页
				context.startActivity(ShareWebviewActivity.newIntent("", MathTool.getUrl(map.get("url")), true, context));
				break;
			case 20:
				// 跳转到行情页
				Intent moreIntent = new Intent(context, SreenActivity.class);
				moreIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				moreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				moreIntent.putExtra("url", MathTool.getUrl(JNetTool.URL_QUOTA_BASE));
				context.startActivity(moreIntent);

				break;
			case 21:
				String giftUrl = map.get("url");
				Intent giftIntent = new Intent(context, SreenActivity.class);
				giftIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				giftIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				giftIntent.putExtra("url", MathTool.getUrl(giftUrl));
				context.startActivity(giftIntent);
				break;

			case 30:
				// 推送的购票
				Intent buyIntent=new Intent(context, SreenActivity.class);
				buyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				buyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				buyIntent.putExtra("type", APPGlobal.WebType_TicketCenter);
				buyIntent.putExtra("url", MathTool.getUrl(JNetTool.URL_NIUQUAN + "hybridh5/ticketcenter/index?"));
				context.startActivity(buyIntent);
				break;
			
			
			// Unknown types are ignored, so the click opens nothing.
			default:
				break;
		}
	}

	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		Log.e("TAG","onReceiveRegisterResult方法用来接收客户端向服务器发送注册命令后的响应结果");
	}

    @SuppressLint("SimpleDateFormat")
    private static String getSimpleDate() {
        // hh is the 12-hour field and the pattern has no AM/PM marker, so 14:05:09 on 3 June
        // formats as 06-03 02:05:09.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
        return format.format(new Date());
    }

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		Log.e("TAG","onCommandResult方法用来接收客户端向服务器发送命令后的响应结果");
		String command = message.getCommand();
		List<String> commandArguments = message.getCommandArguments();
		// 注册成功后上报设备的推送ID
		if ("register".equals(command) && message.getResultCode() == 0L) {
			String regId = commandArguments.get(0);
			Log.e("TAG", "111111---"+regId);
			APPGlobal.setXMId(regId);
			MyAPP.get().deviceUpdate(true);
		}

	}
}
