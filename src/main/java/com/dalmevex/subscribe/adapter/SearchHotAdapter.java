/*
 * Lays hot search words out two per row, so row i shows the words at indices 2i and 2i+1. Tapping
 * either word passes its query to the hosting screen's search, so the context must be a
 * SearchActivity or the cast in onClick fails.
 */
package com.dalmevex.subscribe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmevex.subscribe.act.SearchActivity;
import com.dalmevex.subscribe.entity.HotWordEntity;
import com.dorlavan.subscribe.R;

import java.util.List;

/**
 * 搜索页热词的适配器
 *
 */
public class SearchHotAdapter extends IAdapter<HotWordEntity> {

    public SearchHotAdapter(Context ct, List<HotWordEntity> list_D) {
        super(ct, list_D, R.layout.item_hot_search);
    }

    /**
     * 要展示俩项
     */
    @Override
    public int getCount() {
        // Rounds the pair count up. For example, 5 words give 2 + 1 = 3 rows and 4 words give 2
        // rows.
        return mDatas.size() / 2 + (mDatas.size() % 2 == 0 ? 0 : 1);
    }

    @Override
    protected void getView(ViewHolder getViewHolder, HotWordEntity item, int position,
                           View rowView, boolean convertable, int viewType, ViewGroup parent) {
        TextView tvLeft = (TextView) getViewHolder.getView(R.id.tv_word_left);
        TextView tvRight = (TextView) getViewHolder.getView(R.id.tv_word_right);
        // Words are read from mDatas by pair index; the item parameter is not used.
        tvLeft.setText(mDatas.get(2 * position).query);
        tvLeft.setOnClickListener(this);
        tvLeft.setTag(mDatas.get(2 * position));
        // On the last row of an odd-sized list, the right cell has no word. For example, with 5
        // words, row 2 checks 5 > 5, and the right cell is made INVISIBLE so it still keeps its
        // layout space.
        if (mDatas.size() > 2 * position + 1) {
            tvRight.setText(mDatas.get(2 * position + 1).query);
            tvRight.setOnClickListener(this);
            tvRight.setTag(mDatas.get(2 * position + 1));
            tvRight.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_word_left:
            case R.id.tv_word_right:
                // The tag is the entity stored on that cell during binding.
                HotWordEntity data = (HotWordEntity) v.getTag();
                ((SearchActivity)context).performSearchClickExternal(data.query);
                break;
        }
    }
}
