/*
 * Binds LectureEntity rows showing an avatar, name, introduction, subscriber count, messages per
 * day and last update time, plus one action button whose role depends on getBindPage(). On
 * FROM_PAGE_FOLLOW the button opens messaging: it shows a toast when the lecture has messaging
 * off, or opens MyMessageDetail after a login check. On FROM_PAGE_UNFOLLOW it calls orderLec,
 * which sends a follow request under a progress dialog and posts a TYPE_FOLLOW event carrying the
 * lecture id on success. The context is cast to BaseFragmentActivity for toasts and dialogs, so
 * the adapter must be built with such an activity.
 */
package com.dalmevex.subscribe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalmevex.subscribe.act.BaseFragmentActivity;
import com.dalmevex.subscribe.act.MyMessageDetail;
import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.LectureEntity;
import com.dalmevex.subscribe.entity.MessageEntity;
import com.dalmevex.subscribe.fragment.BaseFragment;
import com.dalmevex.subscribe.image.ImageLoader;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.ResultInfo;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.notice.EventType;
import com.dalmevex.subscribe.views.CustomImageView;
import com.dorlavan.subscribe.R;

import java.util.List;

public class LectureAdapter extends IAdapter<LectureEntity> {

    public static final int FROM_PAGE_FOLLOW = 0;
    public static final int FROM_PAGE_UNFOLLOW = 1;


    /**
     * May be null; in that case activities are started from the context and no statistics event is
     * sent when following.
     */
    private BaseFragment fragment;//开留言的时候 需要用它的start

    public LectureAdapter(Context context, List<LectureEntity> datas, BaseFragment fragment) {
        super(context, datas, R.layout.item_lecture);
        this.fragment = fragment;
    }

    @Override
    protected void getView(ViewHolder holder, final LectureEntity entity, int position, View v, boolean convertable, int type, ViewGroup parent) {
        CustomImageView imgv_head = (CustomImageView) holder.getView(R.id.imgv_head);
        TextView nickname = (TextView) holder.getView(R.id.txtv_nickName);
        TextView introduce = (TextView) holder.getView(R.id.txtv_info);
        TextView person = (TextView) holder.getView(R.id.txtv_person);
        TextView pushMsgRate = (TextView) holder.getView(R.id.txtv_pinglv);
        TextView lastPushTime = (TextView) holder.getView(R.id.txtv_lastUpdateTime);
        Button btn_action = (Button) holder.getView(R.id.btn_ask);

        ImageLoader.get().displayImage(entity.getAvatarUrl(), imgv_head);
        nickname.setText(entity.getNickname());
        introduce.setText(entity.getIntroduce());
        person.setText(String.valueOf(entity.getSubCount()));
        // The rate is followed by a per-day unit, so a rate of 3 shows as "3条/天".
        pushMsgRate.setText(String.valueOf(entity.getPushMsgRate()) + "条/天");
        lastPushTime.setText("更新 " + entity.getLastPushTimeFormat());

        // The tag lets onClick find the lecture for the tapped button, since one listener serves
        // every row.
        btn_action.setTag(entity);
        if (getBindPage() == FROM_PAGE_FOLLOW) {
            btn_action.setText("留  言");

            //如果设置了是否有留言则对应状态的按钮
            if (entity.getIsUserLectureMessage() == 0) {
                // A value of 0 gives white text on a gray outline; any other value gives orange
                // text (255, 102, 0) on an orange outline.
                btn_action.setTextColor(Color.rgb(255,255,255));
                btn_action.setBackgroundResource(R.drawable.bg_btn_gray_stroke);
            } else {
                btn_action.setTextColor(Color.rgb(255,102, 0));
                btn_action.setBackgroundResource(R.drawable.bg_btn_orange_stroke);
            }
        } else if (getBindPage() == FROM_PAGE_UNFOLLOW) {
            btn_action.setText("关  注");
        }

        // The adapter itself is the listener, so every button click goes to onClick below.
        btn_action.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ask:
                LectureEntity entity = (LectureEntity) v.getTag();
                if (getBindPage() == FROM_PAGE_FOLLOW) {
                    if (entity==null||entity.getIsUserLectureMessage() == 0) {
                        ((BaseFragmentActivity) context).showToast(entity.getNickname()+"未开通留言功能，敬请期待");
                    }else{
                        // If the login check fails, nothing more happens here.
                        if(Account.checkLoginAndEffective(context)){
                            MessageEntity mEntity = new MessageEntity();
                            mEntity.setLectureId(entity.getLectureId());
                            // Reading the current user is done only after the login check above
                            // has passed.
                            mEntity.setUserId(Account.getCurrUser().getUserId());
                            mEntity.setNickname(entity.getNickname());
                            mEntity.setAvatarUrl(entity.getAvatarUrl());
                            // Launches through the fragment when one was given, otherwise through
                            // the context.
                            if (fragment != null) {
                                fragment.startActivity(MyMessageDetail.newIntent(context, mEntity));
                            } else {
                                context.startActivity(MyMessageDetail.newIntent(context, mEntity));
                            }
                        }
                    }
                } else if (getBindPage() == FROM_PAGE_UNFOLLOW) {
                    orderLec(entity.getLectureId());
                }
                break;
        }
    }

    /**
     * Follows a lecture. It returns early if the login check fails. Otherwise it records a
     * statistics event when a fragment is present, shows the progress dialog, and sends the
     * request. Both callbacks dismiss the dialog, whatever the result code. Only a response with
     * CODE_SUCCESS posts the TYPE_FOLLOW event.
     */
    private void orderLec(final int lectureId) {
        if(!Account.checkLoginAndEffective(context)){
            return;
        }
        if (fragment != null) {
            APPGlobal.DataStatistics(context, fragment.eventUI(context.getString(R.string.Follow), fragment.currentUI()));
        }
        ((BaseFragmentActivity) context).showProgressDialog();

        JNetTool.sendFollowableLecture(false, lectureId, new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> response) {
                if (response.resultInfo.getCode() == ResultInfo.CODE_SUCCESS) {
                    // The Message comes from the shared pool, and obj carries the lecture id as an
                    // Integer so subscribers can tell which lecture changed.
                    Message message = Message.obtain();
                    message.obj = lectureId;
                    // 通知关注状态变化
                    APPGlobal.getSubject().post(EventType.TYPE_FOLLOW, message);
                }
                ((BaseFragmentActivity) context).dismissProgressDialog();
            }

            @Override
            public void onFailed(JError error) {
                ((BaseFragmentActivity) context).dismissProgressDialog();
            }
        });
    }
}
