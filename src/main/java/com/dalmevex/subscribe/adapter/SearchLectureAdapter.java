/*
 * Binds one lecturer search result to a row, showing the avatar through ImageLoader and the
 * nickname. The adapter has no click behaviour, and its onClick is empty.
 */
package com.dalmevex.subscribe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmevex.subscribe.entity.SearchLecbean;
import com.dalmevex.subscribe.image.ImageLoader;
import com.dalmevex.subscribe.views.CustomImageView;
import com.dorlavan.subscribe.R;

import java.util.List;

/**
 * 搜索页的适配器
 *
 */
public class SearchLectureAdapter extends IAdapter<SearchLecbean> {

    public SearchLectureAdapter(Context ct, List<SearchLecbean> list_D) {
        super(ct, list_D, R.layout.item_search_lecture);
    }

    @Override
    protected void getView(ViewHolder getViewHolder, SearchLecbean item, int position, View rowView, boolean convertable, int viewType, ViewGroup parent) {

        // The layout's head view must be a CustomImageView, or this cast throws
        // ClassCastException.
        CustomImageView imgvHead = (CustomImageView) getViewHolder.getView(R.id.imgv_head);//头像
        TextView txtvNickName = (TextView) getViewHolder.getView(R.id.txtv_nickName);

        ImageLoader.get().displayImage(item.getAvatarUrl(), imgvHead);
        txtvNickName.setText(item.getNickName());
    }

    /**
     * This override is required, but the adapter attaches no views to it.
     */
    @Override
    public void onClick(View v) {

    }
}
