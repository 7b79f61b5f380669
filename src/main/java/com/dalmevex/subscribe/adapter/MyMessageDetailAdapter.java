/*
 * Binds a chat thread between the current user and a lecturer to four row layouts: plain messages
 * on the right (the user's own) and left (the lecturer's), and question-and-answer cards on each
 * side. getItemViewType picks the layout for each ChatEntity, and getView fills it in. It also
 * wires a long press on the content to a copy/delete dialog, and the rating button to a rating
 * dialog that posts the score through JNetTool. Several handlers keep a position and a message id
 * in view tags and check both against mDatas before acting, falling back to a search by id when
 * the list has shifted. The context must be an Activity, and the resend and rating paths further
 * cast it to MyMessageDetail and BaseActivity.
 */
package com.dalmevex.subscribe.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmevex.subscribe.act.BaseActivity;
import com.dalmevex.subscribe.act.LectureCenterActivity;
import com.dalmevex.subscribe.act.MyMessageDetail;
import com.dalmevex.subscribe.db.DBTool;
import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.ChatEntity;
import com.dalmevex.subscribe.entity.MessageDetailEntity;
import com.dalmevex.subscribe.image.ImageLoader;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.tools.DeviceTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.views.RatingDialog;
import com.dalmevex.subscribe.views.VerticalImageSpan;
import com.dorlavan.subscribe.R;

public class MyMessageDetailAdapter extends IAdapter<ChatEntity> implements View.OnLongClickListener{

    /**
     * Largest pixel width a message bubble may take: the screen width less 90dp, set once in the
     * constructor; a value of 0 leaves the layout's own width untouched.
     */
    private int MAX_WIDTH = 0;
    /**
     * Fixed pixel width for question-and-answer cards, derived from MAX_WIDTH in the constructor;
     * a value of 0 or less skips resizing.
     */
    private int QA_CONTENT_WIDTH = 0;
    /**
     * Row types are indices into the layout array passed to the superclass, so their order must
     * match that array.
     */
    public static final int TYPE_RIGHT = 0;//右边就是自己的信息
    public static final int TYPE_LEFT = 1;//左边是讲师回复的信息
    public static final int TYPE_RIGHT_QA = 2;//左侧是AQ右侧是QT
    public static final int TYPE_LEFT_QA = 3;

    /**
     * Values stored under tag_message_click_type so the shared listeners can tell a deletable
     * message (long press) from a rating button (click).
     */
    public static final int TYPE_MESSAGE_DELETE = 1;
    public static final int TYPE_MESSAGE_RATING = 2;
    private RatingDialog ratingDialog;
    private MessageDetailEntity detailBean;

    public MyMessageDetailAdapter(Context context, MessageDetailEntity messageDetailBean){
        super(context, messageDetailBean.getChats(), new int[]{R.layout.item_my_message_right, R.layout.item_my_message_left,R.layout.item_my_message_right_qa,R.layout.item_my_message_left_qa});
        // The cast requires the adapter to be built with an Activity context.
        MAX_WIDTH = DeviceTool.getScreen((Activity) context).widthPixels - APPGlobal.dp_to_px(90, context);

        // The card width is 500dp capped at MAX_WIDTH, then reduced by 25dp; for example, if 500dp
        // were 1500px and MAX_WIDTH 810px, the card starts at 810px and then loses 25dp.
        QA_CONTENT_WIDTH = APPGlobal.dp_to_px(500, context);
        if(QA_CONTENT_WIDTH > MAX_WIDTH){
            QA_CONTENT_WIDTH = MAX_WIDTH;
        }
        QA_CONTENT_WIDTH -= APPGlobal.dp_to_px(25, context);
        this.detailBean = messageDetailBean;
    }

    @Override
    protected void getView(ViewHolder holder, ChatEntity item, final int position, View convertView, boolean convertable, final int type, ViewGroup parent) {
        Log.e("MymessageDetail", "position="+position);
        TextView tvMessageDate;
        final TextView tvContent;
        final ImageView ivHead, iv_send_status;
        FrameLayout fl_send_state;
        ProgressBar pb_send_state;
        TextView tvMessageGroupDate;
        item.isSendTooLong();
        tvMessageDate = holder.getView(R.id.tv_message_date);
        tvContent = holder.getView(R.id.tv_message_content);
        ivHead = holder.getView(R.id.iv_message_user);
        iv_send_status = holder.getView(R.id.iv_send_status);
        fl_send_state = holder.getView(R.id.fl_send_state);
        pb_send_state = holder.getView(R.id.pb_send_state);
        tvMessageGroupDate = holder.getView(R.id.tv_message_group_time);
        // Reapplied on every bind because row views are recycled.
        if(tvContent != null && MAX_WIDTH > 0){
            tvContent.setMaxWidth(MAX_WIDTH);
        }

        //消息长按点击处理
        //TYPE_MESSAGE_DELETE 代表长按可删除条目，TYPE_MESSAGE_RATING 的点击需要弹出rating框
        tvContent.setTag(R.id.tag_message_click_type, TYPE_MESSAGE_DELETE);
        // Position and message id are stored together so onLongClick can confirm the row still
        // holds the same message before opening the dialog.
        tvContent.setTag(R.id.tag_message_item_position, position);
        tvContent.setTag(R.id.tag_message_itemid, item.getUserLectureMessageId());
        tvContent.setOnLongClickListener(this);
        tvContent.setTag(position);

        tvMessageDate.setText(item.getFormatCreateTime());
        // The group date shows only on the first row of each run of equal messageGroupIndex
        // values: row 0 always shows it, and a row whose index equals the previous row's hides it.
        // Both branches set text and visibility because the view may have been bound to another
        // row before.
        if(position > 0 && item.getMessageGroupIndex() == getItem(position - 1).getMessageGroupIndex()){
            tvMessageGroupDate.setVisibility(View.GONE);
            tvMessageGroupDate.setText("");
        }else {
            tvMessageGroupDate.setVisibility(View.VISIBLE);
            tvMessageGroupDate.setText(item.getFormatCreateTime());
        }

        // Tapping the avatar opens the lecturer's page only on lecturer-side rows; on the user's
        // own rows the listener does nothing.
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if(detailBean != null){
                   if(type == TYPE_LEFT||type == TYPE_LEFT_QA) {
                       Intent intent = new Intent(context, LectureCenterActivity.class);
                       Bundle bundle = new Bundle();
                       bundle.putInt("lectureId", (int) detailBean.getLectureId());
                       bundle.putSerializable("refer", LectureCenterActivity.Type.ReferLecturerType_MyMessage);
                       intent.putExtras(bundle);
                       intent.putExtra("from", 1);
                       MyMessageDetailAdapter.this.context.startActivity(intent);
                   }
               }
            }
        });

        // Only layouts that contain a resend icon get this listener; the tap resends the current
        // content of the row at this position through the hosting MyMessageDetail, after checking
        // that the position is still in range.
        if(iv_send_status != null){
            iv_send_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mDatas != null && position < mDatas.size()){
                        String sendContent = mDatas.get(position).getMessageContent();
                        ((MyMessageDetail)context).requestSendMessage(sendContent, position);
                    }
                }
            });
        }

        /* 给子view赋值 */
        switch (type) {
        case TYPE_LEFT:
            tvContent.setText(item.getMessageContent());
            ImageLoader.get().displayImage(detailBean.getLectureAvatar(), ivHead);
            break;
        case TYPE_RIGHT:
            tvContent.setText(item.getMessageContent());
            ImageLoader.get().displayImage(Account.getCurrUser().getAvatar(), ivHead);
            // Shows exactly one send state: a spinner while sending, the resend icon after a
            // failure, and nothing otherwise. All three views are set each time so a recycled row
            // does not keep a stale state.
            if(item.getSendState() == ChatEntity.TYPE_SENDING){ // 发送中
                fl_send_state.setVisibility(View.VISIBLE);
                iv_send_status.setVisibility(View.GONE);
                pb_send_state.setVisibility(View.VISIBLE);
            }else if(item.getSendState() == ChatEntity.TYPE_SEND_FAILED){//发送失败，这里的消息状态从APP端管理
                fl_send_state.setVisibility(View.VISIBLE);
                iv_send_status.setVisibility(View.VISIBLE);
                pb_send_state.setVisibility(View.GONE);
                iv_send_status.setImageResource(R.drawable.ic_resend);
            }else {
                fl_send_state.setVisibility(View.GONE);
                iv_send_status.setVisibility(View.GONE);
                pb_send_state.setVisibility(View.GONE);
            }
            break;
        case TYPE_RIGHT_QA:
            RelativeLayout ll_contentLayout = holder.getView(R.id.ll_message_content);
            TextView tv_qa_time_limit = holder.getView(R.id.tv_qa_time_limit);
            TextView tv_dou = holder.getView(R.id.tv_qa_dou);
            ImageView iv_invalid = holder.getView(R.id.iv_message_invalid);

            // Gives the card the fixed width computed in the constructor, overriding the width set
            // in the layout.
            if(ll_contentLayout != null && QA_CONTENT_WIDTH > 0){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_contentLayout.getLayoutParams();
                params.width = QA_CONTENT_WIDTH;
                ll_contentLayout.setLayoutParams(params);
            }

            // Starts with the normal text color and the light question icon; refused or expired
            // questions switch both to dimmed variants, and the final color is applied to the
            // score and the content below.
            int qaTextColor = context.getResources().getColor(SkinTool.getText01ResId(context));
            int answerIcon = R.drawable.ic_message_question_light;

            // 1:已完成  2:已被拒绝  3:已失效
            if( item.getAskStockQuestionStatus() == ChatEntity.TYPE_MESSAGE_STATUS_REFUSED || item.getAskStockQuestionStatus() == ChatEntity.TYPE_MESSAGE_STATUS_EXPIRED ) {
                qaTextColor = context.getResources().getColor(SkinTool.getText03ResId(context));
                tv_qa_time_limit.setTextColor(qaTextColor);
                tv_dou.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_qa_dou_dark, 0, 0, 0);
                answerIcon = R.drawable.ic_message_question_dark;
                iv_invalid.setVisibility(View.VISIBLE);
                if(item.getAskStockQuestionStatus() == ChatEntity.TYPE_MESSAGE_STATUS_EXPIRED) {  // 3:已失效
                    tv_qa_time_limit.setText(item.getFormatAskStockQuestionExpireTime()+"失效");
                } else if(item.getAskStockQuestionStatus() == ChatEntity.TYPE_MESSAGE_STATUS_REFUSED) {   // 2:已被拒绝
                    tv_qa_time_limit.setText(item.getFormatAskStockQuestionCloseTime()+"已被拒绝");
                }

            } else {
                tv_dou.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_qa_dou_light, 0, 0, 0);
                iv_invalid.setVisibility(View.GONE);
                // Open questions keep the light style; answered ones show the completed label, and
                // pending ones show their closing time in red.
                if(item.getAskStockQuestionStatus() == ChatEntity.TYPE_MESSAGE_STATUS_ANSWERED) {
                    tv_qa_time_limit.setTextColor(context.getResources().getColor(SkinTool.getText01ResId(context)));
                    tv_qa_time_limit.setText("已完成");
                } else {
                    tv_qa_time_limit.setTextColor(context.getResources().getColor(R.color.color_ff2a00));
                    tv_qa_time_limit.setText("问题在" + item.getFormatAskStockQuestionExpireTime() + "时关闭");
                }
            }
            tv_dou.setTextColor(qaTextColor);
            tvContent.setTextColor(qaTextColor);
            ImageLoader.get().displayImage(Account.getCurrUser().getAvatar(), ivHead);

            // tv_dou shows the question's score as plain text.
            tv_dou.setText(String.valueOf(item.getAskStockQuestionScore()));
            // 首字符为占位符，由图标替换
            String messageContent = "\ufffc" + " " + item.getMessageContent();
            // The span covers only index 0, the placeholder character, so the icon takes its place
            // while the space and the message text follow unchanged.
            SpannableString spannableString = new SpannableString(messageContent);
            spannableString.setSpan(new VerticalImageSpan(context, answerIcon), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableString);
            break;
        case TYPE_LEFT_QA:

            RelativeLayout ll_QTContentLayout = holder.getView(R.id.ll_message_content);
            Button tv_qa_rating = holder.getView(R.id.tv_qa_rating);
            RatingBar rating_bar = holder.getView(R.id.rating_bar);
            TextView tv_dou_count = holder.getView(R.id.tv_qa_dou);
            TextView tv_content_question = holder.getView(R.id.tv_message_content_answer);

            // Same fixed card width as the user-side card.
            if(ll_QTContentLayout != null && QA_CONTENT_WIDTH > 0){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_QTContentLayout.getLayoutParams();
                params.width = QA_CONTENT_WIDTH;
                ll_QTContentLayout.setLayoutParams(params);
            }

            // 0:未评分  1:已评分
            if(item.getAskStockQuestionScore()<=0) { // AskQuestionScore<=0 表示当前问题不值得加豆评分
                // Rows with a score of 0 or less show neither stars nor button, and the button's
                // listener and tag are cleared so a recycled view cannot open a rating dialog.
                rating_bar.setVisibility(View.GONE);
                tv_qa_rating.setVisibility(View.GONE);
                tv_qa_rating.setOnClickListener(null);
                tv_qa_rating.setOnClickListener(null);
                tv_qa_rating.setTag(null);
            } else {
                // Rated rows show the stored stars; unrated rows show a button that carries the
                // same three keyed tags as the content view, plus the item itself, and is handled
                // by onClick below.
                if(item.getAskStockIsRating()==ChatEntity.TYPE_RATTINGED) {  /**已评价*/
                    rating_bar.setVisibility(View.VISIBLE);
                    tv_qa_rating.setVisibility(View.GONE);
                    tv_qa_rating.setOnClickListener(null);
                } else {
                rating_bar.setVisibility(View.GONE);
                tv_qa_rating.setVisibility(View.VISIBLE);
                tv_qa_rating.setTag(R.id.tag_message_click_type, TYPE_MESSAGE_RATING);
                tv_qa_rating.setTag(R.id.tag_message_item_position, position);
                tv_qa_rating.setTag(R.id.tag_message_itemid, item.getUserLectureMessageId());
                tv_qa_rating.setTag(item);
                tv_qa_rating.setOnClickListener(MyMessageDetailAdapter.this);
                }


            }

            ImageLoader.get().displayImage(detailBean.getLectureAvatar(),ivHead);

            tv_dou_count.setText(String.valueOf(item.getAskStockQuestionScore()));

            // Converts a 0–100 score to whole stars by rounding up: 60 gives exactly 3, while 61
            // leaves a remainder of 1 and so gives 4; 0 gives 0.
            int userScore = item.getRatingScore();  // 0-100
            int starNum = (userScore%20 ==0)?(userScore/20):(userScore/20 +1);  // 0-5
            rating_bar.setRating(starNum);


            // Same placeholder scheme as the question card but with the answer icon; the question
            // text goes into its own view.
            String messageContentQ = "\ufffc" + " " + item.getMessageContent();
            SpannableString spannableStringQ = new SpannableString(messageContentQ);
            spannableStringQ.setSpan(new VerticalImageSpan(context, R.drawable.ic_message_answer), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableStringQ);
            tv_content_question.setText(item.getAskStockQuestionContent());

            break;
        default:
            break;
        }

    }

    /**
     * 获取当前item的类型
     */
    @Override
    public int getItemViewType(int position) {
        // Plain messages are split by direction, and any direction other than RIGHT or LEFT is
        // drawn as a left question-and-answer card; any message type not listed falls back to
        // TYPE_LEFT.
        ChatEntity chatEntity = getItem(position);
        switch (chatEntity.getType()) {
            case ChatEntity.TYPE_MESSAGE_NORMAL:
                switch (chatEntity.getMessageDirection()) {
                    case ChatEntity.RIGHT:
                        return TYPE_RIGHT;
                    case ChatEntity.LEFT:
                        return TYPE_LEFT;
                    default:
                        return TYPE_LEFT_QA;
                }

            case ChatEntity.TYPE_MESSAGE_QA_USER:   // 对应的是右侧的QT
                return TYPE_RIGHT_QA;

            case ChatEntity.TYPE_MESSAGE_QA_LECTURE:     // 对应的是左侧的AQ
                return TYPE_LEFT_QA;
            default:
                return TYPE_LEFT;
        }
    }


 /**
  * Swaps in a new thread, replacing both the bean used for the lecturer's id, avatar and name and
  * the list the rows are drawn from, then redraws.
  */
 public void setDetailBean(MessageDetailEntity messageDetailBean){
        this.detailBean = messageDetailBean;
        mDatas = detailBean.getChats();
        notifyDataSetChanged();
 }


    /**
     * Messages with an id of 0 or less get both copy and delete, while those with a positive id
     * get copy only. The `which` index follows the order of the item titles.
     */
    private void alertDialogInfo(String title,final int position,final long lectureMessageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        //设置图标
        builder.setIcon(R.drawable.ic_launcher);
        builder.setCancelable(true);
        if (lectureMessageId <=0) {//代表没有发起网络请求的条目，显示复制、删除选项
            String itemTitles[]= {context.getString(R.string.copy),context.getString(R.string.delete)};
            builder.setItems(itemTitles, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        copy(position, lectureMessageId);
                    }else if(which == 1){
                        delete(position, lectureMessageId);
                    }
                }
            });
        }else {//代表发起过请求的条目，显示"复制"操作选项
            String itemTitles[]= {context.getString(R.string.copy)};
            builder.setItems(itemTitles, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        copy(position, lectureMessageId);
                    }
                }
            });
        }
        AlertDialog alert= builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }


    private void copy(int position,long userLectureMessageId) {
        // If the position no longer holds this id, the first entry with that id is copied instead;
        // when none matches, nothing is copied and no toast appears.
        if(position < 0 || position >= mDatas.size() || mDatas.get(position).getUserLectureMessageId() != userLectureMessageId){
            for(int i = 0; i < mDatas.size(); i++){
                if(mDatas.get(i).getUserLectureMessageId() == userLectureMessageId){
                    ChatEntity item = mDatas.get(i);
                    if (item != null) {
                        if(DeviceTool.clipboardSet(context, item.getMessageContent())){
                            Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(context, R.string.copiy_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
            }
            return;
        }

        ChatEntity item = mDatas.get(position);
        if (item != null) {
            if(DeviceTool.clipboardSet(context, item.getMessageContent())){
                Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(context, R.string.copiy_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Removes an unsent message from the list and from the local database, where rows are matched
     * on the current user id, the item's lecture id and its message id; a positive id returns
     * early, so messages the server holds are never deleted here.
     */
    private void delete(int position,long userLectureMessageId) {
        if(userLectureMessageId > 0){//userLectureMessageId > 0代表发送成功过的，已经在服务器生效的消息
            return;
        }
        // When the position no longer holds this id, the first entry with that id is removed
        // instead, from the list and from the database alike.
        if(position < 0 || position >= mDatas.size() || mDatas.get(position).getUserLectureMessageId() != userLectureMessageId){
            position = -1;
            for(int i = 0; i < mDatas.size(); i++){
                if(mDatas.get(i).getUserLectureMessageId() == userLectureMessageId){
                    position = i;
                    break;
                }
            }
            if (position < 0) {
                return;
            }
        }

        ChatEntity item = mDatas.remove(position);

        if (item != null) {
            String[] conditons0 = { "userId", "lectureId","userLectureMessageId"};
            String[] operate0 = { "=", "=", "="};
            DBTool.deleteBy(ChatEntity.class, conditons0, operate0, new Object[] {
                    Account.getCurrUserId(), item.getLectureId(),item.getUserLectureMessageId()});
            MyMessageDetailAdapter.this.notifyDataSetChanged();
        }
    }

	/**
	 * Acts only on views tagged as deletable, and only while the tagged position still holds the
	 * tagged message id, which guards against a list that changed after binding. Tags of the wrong
	 * type raise ClassCastException, which is caught so the press is ignored. Returning false
	 * leaves the event unconsumed.
	 */
	@Override
	public boolean onLongClick(View v) {
		try{
			if(TYPE_MESSAGE_DELETE == (Integer)v.getTag(R.id.tag_message_click_type)){
				int position = (Integer)v.getTag(R.id.tag_message_item_position);
				long userLectureMessageId = (Long)v.getTag(R.id.tag_message_itemid);
				if(position >= 0 && position < mDatas.size() && mDatas.get(position).getUserLectureMessageId() == userLectureMessageId){
					alertDialogInfo(context.getString(R.string.operator), position, userLectureMessageId);
				}
			}
		}catch(ClassCastException e){

		}
		return false;
	}

	/**
	 * Opens the rating dialog for the tagged message under the same position-and-id check as
	 * onLongClick, passing the lecturer's avatar and name from detailBean and the message text.
	 */
	@Override
	public void onClick(View v) {
		try{
			if(TYPE_MESSAGE_RATING == (Integer)v.getTag(R.id.tag_message_click_type)){
				int position = (Integer)v.getTag(R.id.tag_message_item_position);
				long userLectureMessageId = (Long)v.getTag(R.id.tag_message_itemid);
				ChatEntity item = (ChatEntity)v.getTag();
				if(position >= 0 && position < mDatas.size() && mDatas.get(position).getUserLectureMessageId() == userLectureMessageId && item != null){
					showRating(position, item.getUserLectureMessageId(), detailBean.getLectureAvatar(), detailBean.getLectureName(), item.getMessageContent());
				}
			}
		}catch(ClassCastException e){

		}
	}


private void showRating(final int pos, final long messageId,String lectureHead,final String lectureName,String content) {
	// Dismisses any dialog still open so that only one rating dialog exists at a time.
	if(ratingDialog != null){
		ratingDialog.dismiss();
		ratingDialog = null;
	}
	ratingDialog = new RatingDialog(context, lectureHead, lectureName, content);
	ratingDialog.setOnRatingListener(new RatingDialog.OnRatingListener() {

		@Override
		public void onRating(float rating) {
			((BaseActivity)MyMessageDetailAdapter.this.context).showProgressDialog("正在评价...");
			// Sends the rating as an int; the dialog is dismissed as soon as the request is
			// issued, while the progress dialog stays up until the response arrives.
			JNetTool.sendRating(messageId, (int)rating
					, new JResponse.Listener() {

						@Override
						public void onSuccess(JResponse response) {
							// Marks the message rated and stores the score, using pos if it still
							// holds messageId and otherwise the first entry with that id; if
							// nothing matches, the list is left as it is but the server's message
							// is still shown.
							if(pos < 0 || pos >= mDatas.size() || mDatas.get(pos).getUserLectureMessageId() != messageId){
								for(int i = 0; i < mDatas.size(); i++){
									ChatEntity item = mDatas.get(i);
									if(item != null && item.getUserLectureMessageId() == messageId){
										item.setAskStockIsRating(ChatEntity.TYPE_RATTINGED);
									    item.setRatingScore((int)rating);
										MyMessageDetailAdapter.this.notifyDataSetChanged();;
										break;
									}
								}
							}else {
                                mDatas.get(pos).setAskStockIsRating(ChatEntity.TYPE_RATTINGED);
                            	mDatas.get(pos).setRatingScore((int)rating);
                                MyMessageDetailAdapter.this.notifyDataSetChanged();;
							}
							((BaseActivity)MyMessageDetailAdapter.this.context).showToast(response.resultInfo.getMsg());
							((BaseActivity)MyMessageDetailAdapter.this.context).dismissProgressDialog();
						}

						// On failure the row is left unrated, so its rating button stays
						// available.
						@Override
						public void onFailed(JError error) {
							((BaseActivity)MyMessageDetailAdapter.this.context).dismissProgressDialog();
						}
			});
			ratingDialog.dismiss();
		}
	});
	ratingDialog.show();
    }

}
