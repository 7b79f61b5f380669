/*
 * Binds each feedback entry into a row that shows its formatted creation time and its content,
 * with no click behaviour.
 */
package com.dalmevex.subscribe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmevex.subscribe.entity.FeedbackItemBean;
import com.dorlavan.subscribe.R;

import java.util.List;

public class FeedbackAdapter extends IAdapter<FeedbackItemBean> {
    public FeedbackAdapter(Context ctx, List<FeedbackItemBean> list) {
        super(ctx, list, R.layout.item_feedback);
    }

    /**
     * The package-level ViewHolder is named in full because the nested class of the same name
     * would otherwise shadow it inside this adapter.
     */
    @Override
    protected void getView(com.dalmevex.subscribe.adapter.ViewHolder vh, FeedbackItemBean item, int position,
                           View convertView, boolean convertable, int viewType, ViewGroup parent) {

        TextView txtv_time = vh.getView(R.id.txtv_time);
        TextView txtv_content = vh.getView(R.id.txtv_content);
        txtv_time.setText(item.getCreateTimeFormat());
        txtv_content.setText(item.getContent());
    }

    static class ViewHolder {
        TextView txtv_time;
        TextView txtv_content;
    }

    @Override
    public void onClick(View v) {
    }

}
