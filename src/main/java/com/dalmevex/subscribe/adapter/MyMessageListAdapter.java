/*
 * Fills one row of the message list for each MessageEntity: the content with a colored state label
 * in front, an icon for the client-side send states, a marker for unread replies, and the sender's
 * name, date and avatar. The label and icon are chosen from getMessageDirection and getSendState,
 * and getContentStyle builds the colored prefix.
 */
package com.dalmevex.subscribe.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevex.subscribe.entity.MessageEntity;
import com.dalmevex.subscribe.image.ImageLoader;
import com.dorlavan.subscribe.R;

import java.util.List;

public class MyMessageListAdapter extends IAdapter<MessageEntity> {

    private List<MessageEntity> messages;

    public MyMessageListAdapter(Context context, List<MessageEntity> data) {
        super(context, data, R.layout.item_my_message_list);
    }

    @Override
    protected void getView(ViewHolder holder, MessageEntity item, final int position, View convertView, boolean convertable, int type, ViewGroup parent) {
        item.isSendTooLong();
        TextView tv_content,tv_user_name,tv_date;
        ImageView iv_head,iv_hint_new_reply;

        tv_content = holder.getView(R.id.tv_content);
        tv_user_name = holder.getView(R.id.tv_user_name);
        tv_date = holder.getView(R.id.tv_date);
        iv_head = holder.getView(R.id.iv_user_head);
        iv_hint_new_reply = holder.getView(R.id.iv_hint_new_reply);

        // Direction 0 rows are the user's own: a draft gets the draft label in red and any other
        // state gets the ask label in green; every other direction gets the answer label in
        // orange-yellow.
        if(item.getMessageDirection() == 0){
          if(item.getSendState() == -103) {  /**草稿*/
              tv_content.setText( getContentStyle(context.getResources().getString(R.string.message_state_draft),R.color.red_btn, item.getMessageContent()));
          } else {                                                        /**提问*/
              tv_content.setText(getContentStyle(context.getResources().getString(R.string.message_state_ask), R.color.green_light, item.getMessageContent()));
          }
          } else {                                          /**回复*/
            tv_content.setText(getContentStyle(context.getResources().getString(R.string.message_state_answer), R.color.orange_yellow, item.getMessageContent()));
        }

        //根据消息的状态，决定是否在tv_content前面显示特殊图标
        /* 发送中状态 -102 发送失败状态 -101 草稿状态 -103 */
        //客户端两个状态 发送中和发送失败
        if(item.getSendState() == -101){
            tv_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_send_failed, 0, 0, 0);
        }else if(item.getSendState() == -102){
            tv_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sending, 0, 0, 0);
        }else {
            tv_content.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // The marker shows for any unread count other than 0.
        if (item.getNotReadCount() == 0){
            iv_hint_new_reply.setVisibility(View.GONE);
        } else {
            iv_hint_new_reply.setVisibility(View.VISIBLE);
        }

        tv_user_name.setText(item.getNickname());
        tv_date.setText(item.getFormatCreateTime());
        ImageLoader.get().displayImage(item.getAvatarUrl(), iv_head);
    }


    /**
     * Joins the label and the content with a space and colors only the label: for a two-character
     * label the span covers indices 0 to 2, leaving the space and the content in the default
     * color.
     */
    private Spanned getContentStyle(String stateInfo, int textColor,String content){
        String text = stateInfo + " " + content;
        SpannableString spannableString = new SpannableString(text);

        final ForegroundColorSpan span0 = new ForegroundColorSpan(context.getResources().getColor(textColor));
        spannableString.setSpan(span0, 0, stateInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }



    @Override
    public void onClick(View v) {

    }
}
