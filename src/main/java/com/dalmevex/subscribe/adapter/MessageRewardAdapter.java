/*
 * Binds MessageReward rows showing a username, an avatar, the reward text and a creation time
 * formatted by DateTool. The row padding depends on which page the adapter is bound to.
 */
package com.dalmevex.subscribe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevex.subscribe.entity.MessageReward;
import com.dalmevex.subscribe.image.ImageLoader;
import com.dalmevex.subscribe.tools.DateTool;
import com.dorlavan.subscribe.R;

import java.util.List;

public class MessageRewardAdapter extends IAdapter<MessageReward> {

    public static final int BIND_PAGE_STOCK_DETAIL = 0;
    public static final int BIND_PAGE_MESSAGE_REWARD_LIST = 1;
    /**
     * Read once from spacing_middle as pixels, with the fraction truncated by the cast.
     */
    private int padding = 0;

    public MessageRewardAdapter(final Context context, List<MessageReward> datas) {
        super(context, datas, R.layout.item_jingcaishangyan);
        padding = (int) context.getResources().getDimension(R.dimen.spacing_middle);
    }

    @Override
    protected void getView(ViewHolder holder, MessageReward entity, int position, View v, boolean convertable, int type, ViewGroup parent) {
        TextView txtv_nickName = (TextView) holder.getView(R.id.txtv_nickName);
        TextView txtv_info = (TextView) holder.getView(R.id.txtv_info);
        TextView txtv_time = (TextView) holder.getView(R.id.txtv_time);
        ImageView imgv_head = (ImageView) holder.getView(R.id.imgv_head);

        // The reward list page pads all four sides, while the stock detail page pads only the top
        // and bottom. Any other bind page value leaves the row's padding as it already was.
        if (getBindPage() == BIND_PAGE_MESSAGE_REWARD_LIST) {
            v.setPadding(padding, padding, padding, padding);
        }else if(getBindPage() ==BIND_PAGE_STOCK_DETAIL){
            v.setPadding(0, padding, 0, padding);
        }

        txtv_nickName.setText(entity.getUsername());

        ImageLoader.get().displayImage(entity.getAvatar(), imgv_head);

        txtv_info.setText(entity.getRewardWord());
        txtv_time.setText(DateTool.getStringfromDateTime(entity.getCreateTime()));
    }

    /**
     * Rows register no click listeners, so this stays empty.
     */
    @Override
    public void onClick(View v) {
    }
}
