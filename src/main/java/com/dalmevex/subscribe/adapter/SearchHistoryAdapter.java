/*
 * Shows saved search terms, each with a delete icon. Tapping the icon removes that entry from the
 * adapter's list and refreshes the rows.
 */
package com.dalmevex.subscribe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlavan.subscribe.R;

import java.util.List;

/**
 * 搜索历史的适配器
 *
 */
public class SearchHistoryAdapter extends IAdapter<String> {



    public SearchHistoryAdapter(Context ct, List<String> list_D) {
        super(ct, list_D, R.layout.item_search_history);
    }


    @Override
    protected void getView(ViewHolder getViewHolder, String item, int position,
                           View rowView, boolean convertable, int viewType, ViewGroup parent) {


        ImageView ivDelete = (ImageView) getViewHolder.getView(R.id.iv_history_delete);
        TextView tvContent= (TextView) getViewHolder.getView(R.id.tv_history_content);

        ivDelete.setOnClickListener(this);
        // The position is stored rather than the text, so onClick removes by index. The refresh
        // after a removal rebinds every tag, so later rows get their shifted positions.
        ivDelete.setTag(position);
        tvContent.setText(item);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_history_delete:
                int position = (int) v.getTag();
                // An out-of-range position is ignored instead of throwing.
                if(position<0 || position>= mDatas.size()){
                    return;
                }
                // Only the in-memory list held by the adapter changes here.
                mDatas.remove(position);
                notifyDataSetChanged();
                break;
        }

    }
}
