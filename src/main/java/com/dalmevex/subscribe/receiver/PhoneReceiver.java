/*
 * Receives JPush broadcasts and handles them by action. Registration and connection changes
 * refresh the stored registration ID and trigger a device update. A delivered type-3 notification
 * is passed to MainActivity and MyMessageDetail if they are open. An opened notification launches
 * the screen for its Type. Both notification paths read EXTRA_EXTRA as one JSON object whose Id
 * and Type default to -1, and use ActivityStack to find screens to update in place; custom
 * messages are received but ignored.
 */
package com.dalmevex.subscribe.receiver;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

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
import com.dalmevex.subscribe.tools.PreferenceTool;
import com.dorlavan.subscribe.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneReceiver extends BroadcastReceiver {
    private static final String TAG = "PhoneReceiver";
    private NotificationManager nm;

    /**
     * Builds a debug string with one "key:..., value:..." line per extra. The notification ID is
     * read as an int and the connection flag as a boolean, because getString returns null for
     * non-String values; every other key is read as a String. An empty bundle gives an empty
     * string.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The notification service is looked up only on the first broadcast this receiver instance
        // handles.
        if (null == nm) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Only the two notification branches below use these extras.
        Bundle bundle = intent.getExtras();

        // Both actions re-read the ID from JPush rather than from the intent, and an empty ID
        // skips the store and the update entirely.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction()) || JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {

            String regId = JPushInterface.getRegistrationID(context);
            if (!TextUtils.isEmpty(regId)) {
                APPGlobal.setJPushId(regId);
                String infoToken = new PreferenceTool(context).getString("pushToken", null);
                // The update gets true only when a saved pushToken exists and differs from the ID
                // held in APPGlobal, which was just set to regId. Example: saved "a1" and new "b2"
                // give true; saved "b2", or no saved token, give false.
                if (!TextUtils.isEmpty(infoToken) && !infoToken.equals(APPGlobal.getJPushId())) {
                    MyAPP.get().deviceUpdate(true);
                } else {
                    MyAPP.get().deviceUpdate(false);
                }
            }
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {// 收到消息不需要做处理

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // Only JSONException is caught in both notification branches; other runtime errors
            // from the handlers propagate out of onReceive.
            try {
                onNotificationReceived(context, bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            try {
                openNotification(context, bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Runs when a notification arrives, before any tap. Payloads of two characters or fewer, such
     * as "{}", are ignored. Only type 3 has an effect: MainActivity gets sendMyMessageListForDot()
     * and MyMessageDetail gets the id, each only if ActivityStack still holds one.
     */
    private void onNotificationReceived(Context context, Bundle bundle) throws JSONException {
        String ext = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (TextUtils.isEmpty(ext) || ext.length() <= 2)
            return;
        // Unlike the Huawei path, the payload is a JSON object, not an array; malformed text
        // throws JSONException back to onReceive.
        JSONObject object = new JSONObject(ext);
        // A missing or null Id or Type becomes -1, so a type-3 check never matches a payload
        // without Type.
        int id = object.isNull("Id") ? -1 : object.getInt("Id");
        int type = object.isNull("Type") ? -1 : object.getInt("Type");
        if (type == 3) {
            //用户答疑
            Activity mainActivity = ActivityStack.get().getActivityByClass(MainActivity.class);
            if (mainActivity != null) {
                ((MainActivity) mainActivity).sendMyMessageListForDot();
            }
            Activity myMessageDetail = ActivityStack.get().getActivityByClass(MyMessageDetail.class);
            if (myMessageDetail != null) {
                ((MyMessageDetail) myMessageDetail).newMessageFromNotifiCation(id);
            }
        }
    }

    /**
     * Same check as in HWPushReceiver: true only when the front task's top activity has exactly
     * this class name.
     */
    public boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className))
            return false;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName()))
                return true;
        }

        return false;

    }

    /**
     * Dispatches a tapped notification by Type. Unlike HWPushReceiver.onEvent, it has no start-up
     * wait, handles type 35, and adds CLEAR_TOP to NEW_TASK for the web-page launches. Unknown
     * types, including the -1 default, reach the empty default case and do nothing.
     */
    private void openNotification(Context context, Bundle bundle) throws JSONException {
        String ext = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.e("TAG", "---------" + ext);
        if (TextUtils.isEmpty(ext) || ext.length() <= 2)
            return;
        JSONObject object = new JSONObject(ext);
        // One Bundle serves the cases that need grouped extras; each case still builds its own
        // intent.
        Bundle extra = new Bundle();
        int id = object.isNull("Id") ? -1 : object.getInt("Id");
        int type = object.isNull("Type") ? -1 : object.getInt("Type");
        switch (type) {
            case 0:
                // 股票推送
                DBTool.setReaded(id, Account.getCurrUserId());
                // The StockDetailActivity intent is built here with messageId and fromPage extras,
                // where the Huawei path calls StockDetailActivity.newIntent instead.
                if (null != context)
                    context.startActivity(new Intent(context, StockDetailActivity.class)
                            .putExtra("messageId", id)
                            .putExtra("fromPage", "notify")
                            .putExtra("toMain", 1)
                            .putExtra("source_ui", context.getString(R.string.NotificationBar))
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 1:
                // 讲师推送
                Intent lectureItemIntent = new Intent(context, LectureCenterActivity.class);
                lectureItemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                lectureItemIntent.putExtra("source_ui", context.getString(R.string.NotificationBar));
                extra.putInt("lectureId", id);
                extra.putInt("toMain", 1);
                extra.putSerializable("refer", LectureCenterActivity.Type.ReferLecturerType_Notify);
                lectureItemIntent.putExtras(extra);
                context.startActivity(lectureItemIntent);
                break;
            case 2:
                //自主充值支付成功进入购买列表
                Intent intent2 = new Intent(context, MyChargeJinActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.putExtra("source_ui", context.getString(R.string.NotificationBar));
                // Type 2 ignores the payload Id and sends only toMain.
                extra.putInt("toMain", 1);
                intent2.putExtras(extra);
                context.startActivity(intent2);
                break;
            case 3:
                // Three outcomes: nothing tracked opens a new MyMessageDetail; a current
                // MyMessageDetail already showing this lecture is updated in place; anything else
                // opens a new one.
                Activity act = ActivityStack.get().current();
                if (act == null) {
                    MessageEntity messageEntity = new MessageEntity();
                    messageEntity.setLectureId(id);
                    messageEntity.setUserId(Account.getCurrUserId());
                    Intent myMessageDetail = new Intent(context, MyMessageDetail.class);
                    myMessageDetail.putExtra("source_ui", context.getString(R.string.NotificationBar));
                    myMessageDetail.putExtra("message_model", messageEntity);
                    myMessageDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(myMessageDetail);
                } else {
                    if (act instanceof MyMessageDetail) {
                        // The id is widened to long for isCurrentLecture and newMessage, and the
                        // early return skips the launch below.
                        long lecturerId = id;
                        MyMessageDetail myMessageDetail = (MyMessageDetail) act;
                        if (myMessageDetail.isCurrentLecture(lecturerId)) {
                            myMessageDetail.newMessage(lecturerId);
                            return;
                        }
                    }
                    MessageEntity messageEntity = new MessageEntity();
                    messageEntity.setLectureId(id);
                    messageEntity.setUserId(Account.getCurrUserId());
                    Intent myMessageDetail = new Intent(context, MyMessageDetail.class);
                    myMessageDetail.putExtra("message_model", messageEntity);
                    myMessageDetail.putExtra("source_ui", context.getString(R.string.NotificationBar));
                    myMessageDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(myMessageDetail);
                }
                break;
            case 4:
                //消息中心反馈
                Intent msIntent = new Intent(context, MainActivity.class);
                msIntent.putExtra("source_ui", context.getString(R.string.NotificationBar));
                // CLEAR_TOP plus NEW_TASK reuses an existing MainActivity and removes anything
                // stacked above it.
                msIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                msIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(msIntent);
                break;
            // A payload without "url" makes getString throw JSONException, which onReceive catches
            // and prints.
            case 7:
                // 活动推送
                context.startActivity(ShareWebviewActivity.newIntent("", MathTool.getUrl(object.getString("url")), true, context));
                break;
            case 35:
                //提现
                if (!Account.checkLoginAndEffective(context))
                    return;
                // Reached only when Account.checkLoginAndEffective returns true; otherwise
                // openNotification returns without launching.
                Intent intent35 = new Intent(context, MyPurseActivity.class);
                intent35.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent35.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent35);
                break;
            // Unlike the Huawei path, whether the open SreenActivity already shows tickets comes
            // from its type field rather than the "jumptype" preference, and both launch branches
            // pass the type as an extra.
            case 10:
                //跳转到我的券界面
                if (Account.isLoginIgnoreStatus()) {
                    if (isForeground(context, SreenActivity.class.getName())) {
                        // The cast relies on ActivityStack.current() being the SreenActivity that
                        // isForeground reported on top.
                        SreenActivity sreenActivity = (SreenActivity) ActivityStack.get().current();
                        if (sreenActivity.type == APPGlobal.WebType_MyTicket) {
                            sreenActivity.refreshMytick();
                        } else {
                            Intent ticket1 = new Intent(context, SreenActivity.class);
                            ticket1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ticket1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ticket1.putExtra("url", JNetTool.URL_NIUQUAN + "hybridh5/myticket/index?");
                            ticket1.putExtra("type", APPGlobal.WebType_MyTicket);
                            context.startActivity(ticket1);
                        }
                    } else {
                        Intent ticket1 = new Intent(context, SreenActivity.class);
                        ticket1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ticket1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ticket1.putExtra("url", JNetTool.URL_NIUQUAN + "hybridh5/myticket/index?");
                        ticket1.putExtra("type", APPGlobal.WebType_MyTicket);
                        context.startActivity(ticket1);
                    }
                } else {
                    // A logged-out user gets the login screen instead, and this code does not open
                    // the ticket page afterwards.
                    Account.startLoginActivity(context);
                }
                break;
            case 11:
                // 推送消息直接打开webview功能
                String url11 = object.getString("url");
                // Types 11 and 21 send the payload's url through MathTool.getUrl, while 20 and 30
                // use fixed JNetTool addresses; all four open SreenActivity with CLEAR_TOP and
                // NEW_TASK.
                Intent screenIntent = new Intent(context, SreenActivity.class);
                screenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                screenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                screenIntent.putExtra("url", MathTool.getUrl(url11));
                context.startActivity(screenIntent);
                break;
            case 20:
                // 开通牛金币会员
                Intent intent20 = new Intent(context, SreenActivity.class);
                intent20.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent20.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent20.putExtra("url", MathTool.getUrl(JNetTool.URL_QUOTA_BASE));
                context.startActivity(intent20);
                break;
            case 21:
                // 用户咨询
                String url21 = object.getString("url");
                Intent intent21 = new Intent(context, SreenActivity.class);
                intent21.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent21.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent21.putExtra("url", MathTool.getUrl(url21));
                context.startActivity(intent21);
                break;
            case 30:
                //跳转到领券中心
                Intent intent = new Intent(context, SreenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Apart from type 10, this is the only web launch here that also sets the type
                // extra.
                intent.putExtra("type", APPGlobal.WebType_TicketCenter);
                intent.putExtra("url", MathTool.getUrl(JNetTool.URL_NIUQUAN + "hybridh5/ticketcenter/index?"));
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

}
