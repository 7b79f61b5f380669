/*
 * Binds one lecturer search result to a row: the avatar through the shared ImageLoader, the
 * nickname, the subscriber count, the published message count, the daily push rate and the last
 * push time. The adapter registers no click targets, and its onClick does nothing.
 */
package com.dalmevex.subscribe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevex.subscribe.entity.LectureSearchEntity;
import com.dalmevex.subscribe.image.ImageLoader;
import com.dorlavan.subscribe.R;

import java.util.List;

/**
 * 搜索名人堂的适配器
 *
 */
public class SearchLecAdapter extends IAdapter<LectureSearchEntity> {

    public SearchLecAdapter(Context ct, List<LectureSearchEntity> list_D) {
        super(ct, list_D, R.layout.item_searchlec);
    }

    @Override
    protected void getView(ViewHolder getViewHolder, LectureSearchEntity item, int position, View rowView, boolean convertable, int viewType, ViewGroup parent) {

        ImageView imgvHead = (ImageView)getViewHolder.getView(R.id.imgv_head);//头像
        TextView txtvNickName = (TextView) getViewHolder.getView(R.id.txtv_nickName);
        TextView txtvPerson = (TextView) getViewHolder.getView(R.id.txtv_person);
        TextView txtvPublish = (TextView) getViewHolder.getView(R.id.txtv_publish);
        TextView txtvPingLv = (TextView) getViewHolder.getView(R.id.txtv_pinglv);
        TextView txtvLastUpdateTime = (TextView) getViewHolder.getView(R.id.txtv_lastUpdateTime);

        ImageLoader.get().displayImage(item.getAvatarUrl(), imgvHead);
        txtvNickName.setText(item.getNickname());
        // Counts go through String.valueOf so they are shown as text.
        txtvPerson.setText(String.valueOf(item.getSubCount()));
        txtvPublish.setText(String.valueOf(item.getPushMsgCount()));
        // The rate gets a per-day suffix. For example, 3 shows as "3/天".
        txtvPingLv.setText(String.valueOf(item.getPushMsgRate()) + "/天");
        txtvLastUpdateTime.setText(item.getLastPushTime());

    }

    /**
     * This override is required, but the adapter attaches no views to it.
     */
    @Override
    public void onClick(View v) {

    }
}
