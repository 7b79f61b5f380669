/*
 * Handles callbacks from the Huawei push agent. onToken stores the registration token in APPGlobal
 * and asks MyAPP for a device update, and onPushMsg only decodes and logs pass-through payloads.
 * onEvent turns a tapped notification into an activity launch: it reads the "pushMsg" extra as a
 * JSON array, takes Id and Type from the first element, and switches on Type to pick the screen.
 * ActivityStack supplies the already-open activities that some cases update in place instead of
 * launching, and isForeground checks whether SreenActivity is on top.
 */
package com.dalmevex.subscribe.receiver;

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
import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 接收华为推送消息
 */
public class HWPushReceiver extends PushEventReceiver {

    /**
     * 系统下发的Token值
     */
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // belongId is read only to build the log line; extras must be non-null here or getString
        // throws.
        String belongId = extras.getString("belongId");
        String content = "2222222获取token和belongId成功，token = " + token + ",belongId = " + belongId;
        Log.e("TAG", content);
        // The token is stored first, then deviceUpdate is called with true on every token
        // callback, whereas PhoneReceiver passes true only when the saved pushToken differs.
        APPGlobal.setHWId(token);
        MyAPP.get().deviceUpdate(true);
    }

    /**
     * 识别为透传的消息回调方法
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        // Nothing is shown or stored; a decoding exception is printed and swallowed, and the
        // method still returns true below.
        try {
            // 透传消息的内容
            String content = new String(msg, "UTF-8");
            // 展示消息的主要内容
            String consumeContent = "收到一条Push消息： " + content;
            Log.e("TAG", "onPushMsg" + consumeContent);
            // 返回true表示应用层已经消费该消息
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Empty body: calling it has no effect for any type or message.
     */
    public void showPushMessage(int type, String showMsg) {
    }

    /**
     * True only when className equals the fully qualified class name of the top activity in the
     * front task; a null context or empty name gives false. Example: SreenActivity.class.getName()
     * yields true only while SreenActivity is on top.
     */
    public boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className))
            return false;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Requesting one task limits the list to the front task, so element 0 is the one checked.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName()))
                return true;
        }

        return false;

    }

    /**
     * 通知栏消息的点击回调方法
     */
    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        // Exceptions thrown anywhere in this block are caught at the end, so a bad payload leaves
        // the tap with no action.
        try {
            String ext = extras.getString("pushMsg");
            Log.e("TAGTAG", ext);
            // A length over 2 skips the empty array "[]". Example: [{"Id":12,"Type":1}] gives id
            // 12 and type 1; only element 0 is read even if the array holds more.
            if (!TextUtils.isEmpty(ext) && ext.length() > 2) {
                JSONArray array = new JSONArray(ext);
                JSONObject object = array.getJSONObject(0);
                Bundle bundle = new Bundle();
                // isNull is true for a missing key or a JSON null, so either field falls back to
                // -1, and a Type of -1 matches no case.
                int id = object.isNull("Id") ? -1 : object.getInt("Id");
                int type = object.isNull("Type") ? -1 : object.getInt("Type");
                // 应用尚未启动完成时稍作等待
                if (ActivityStack.get().has(MainActivity.class) < 1) {
                    Thread.sleep(3300);
                }
                switch (type) {
                    case 0:
                        // 股票推送
                        DBTool.setReaded(id, Account.getCurrUserId());
                        // The message is marked read for the current user before the detail screen
                        // opens; NEW_TASK is needed because the receiver's context is not an
                        // activity.
                        context.startActivity(StockDetailActivity.newIntent(context, id, "notify", StockDetailActivity.StockType.ReferMsgType_Notify)
                                .putExtra("toMain", 1).putExtra("source_ui", context.getString(R.string.NotificationBar)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;
                    case 1:
                        // 讲师推送
                        Intent lectureItemIntent1 = new Intent(context, LectureCenterActivity.class);
                        lectureItemIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        lectureItemIntent1.putExtra("source_ui", context.getString(R.string.NotificationBar));
                        // lectureId, toMain and the refer enum go in the shared bundle, which
                        // putExtras merges with the source_ui extra already on the intent.
                        bundle.putInt("lectureId", id);
                        bundle.putInt("toMain", 1);
                        bundle.putSerializable("refer", LectureCenterActivity.Type.ReferLecturerType_Notify);
                        lectureItemIntent1.putExtras(bundle);
                        context.startActivity(lectureItemIntent1);
                        break;
                    case 2:
                        //自主充值支付成功进入购买列表
                        Intent intent2 = new Intent(context, MyChargeJinActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent2.putExtra("source_ui", context.getString(R.string.NotificationBar));
                        // This type uses only toMain; the payload Id is ignored.
                        bundle.putInt("toMain", 1);
                        intent2.putExtras(bundle);
                        context.startActivity(intent2);
                        break;
                    case 3:
                        //用户问答问股
                        Activity act = ActivityStack.get().current();
                        // With no tracked activity, a new MyMessageDetail opens for this lecture
                        // id and the current user.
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
                            // If the top activity is a MyMessageDetail already showing this
                            // lecture, it gets the new message and onEvent returns at once; any
                            // other activity falls through to open a new MyMessageDetail.
                            if (act instanceof MyMessageDetail) {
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
                        //消息中心
                        Intent msIntent2 = new Intent(context, MainActivity.class);
                        msIntent2.putExtra("source_ui", context.getString(R.string.NotificationBar));
                        // CLEAR_TOP with NEW_TASK brings an existing MainActivity forward and
                        // removes activities above it.
                        msIntent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        msIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(msIntent2);
                        break;
                    // A payload without "url" makes getString throw, and the outer catch then
                    // drops the tap.
                    case 7:
                        // 活动推送;;网页
                        context.startActivity(ShareWebviewActivity.newIntent("", MathTool.getUrl(object.getString("url")), true, context));
                        break;
                    case 10:
                        //跳转到我的券界面
                        if (Account.isLoginIgnoreStatus()) {
                            // When SreenActivity is on top, the "jumptype" preference decides
                            // between refreshing it in place and starting a new one that records
                            // WebType_MyTicket as the jumptype; when it is not on top, the type
                            // goes as an intent extra instead. Logged-out users get the login
                            // screen.
                            if (isForeground(context, SreenActivity.class.getName())) {
                                // The cast relies on ActivityStack.current() being the
                                // SreenActivity that isForeground just saw on top.
                                SreenActivity sreenActivity = (SreenActivity) ActivityStack.get().current();
                                if (new PreferenceTool(context).getInt("jumptype") == (APPGlobal.WebType_MyTicket)) {
                                    sreenActivity.refreshMytick();
                                } else {
                                    Intent ticketIntent10 = new Intent(context, SreenActivity.class);
                                    ticketIntent10.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ticketIntent10.putExtra("url", JNetTool.URL_NIUQUAN + "hybridh5/myticket/index?");
                                    new PreferenceTool(context).putInt("jumptype", APPGlobal.WebType_MyTicket);
                                    context.startActivity(ticketIntent10);
                                }
                            } else {
                                Intent ticketIntent10 = new Intent(context, SreenActivity.class);
                                ticketIntent10.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ticketIntent10.putExtra("url", JNetTool.URL_NIUQUAN + "hybridh5/myticket/index?");
                                ticketIntent10.putExtra("type", APPGlobal.WebType_MyTicket);
                                context.startActivity(ticketIntent10);
                            }
                        } else {
                            Account.startLoginActivity(context);
                        }
                        break;
                    case 11:
                        // 推送消息直接打开webview功能
                        String url = object.getString("url");
                        // Types 11 and 21 pass the payload's url through MathTool.getUrl, while 20
                        // and 30 use fixed JNetTool addresses; these launches set only NEW_TASK,
                        // unlike PhoneReceiver, which adds CLEAR_TOP.
                        context.startActivity(new Intent(context, SreenActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("url", MathTool.getUrl(url)));
                        break;
                    case 20:
                        // 开通牛金币会员;;网页
                        context.startActivity(new Intent(context, SreenActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("url", MathTool.getUrl(JNetTool.URL_QUOTA_BASE)));
                        break;
                    case 21:
                        // 用户咨询
                        String url21 = object.getString("url");
                        context.startActivity(new Intent(context, SreenActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("url", MathTool.getUrl(url21)));
                        break;
                    case 30:
                        //跳转到领券中心
                        context.startActivity(new Intent(context, SreenActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("type", APPGlobal.WebType_TicketCenter)
                                .putExtra("url", MathTool.getUrl(JNetTool.URL_NIUQUAN + "hybridh5/ticketcenter/index?")));
                        break;
                }
            }
        } catch (Exception e) {
            // The message is read and discarded, so a failed tap leaves no trace beyond the
            // earlier log line.
            e.getMessage();
        }
    }
}
