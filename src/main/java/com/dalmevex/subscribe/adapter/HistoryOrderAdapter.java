/*
 * Binds order history rows showing the amount, time and title, and colours the amount according to
 * the order type.
 */
package com.dalmevex.subscribe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmevex.subscribe.entity.HistoryOrderBean;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dorlavan.subscribe.R;

import java.util.List;

@Deprecated
public class HistoryOrderAdapter extends IAdapter<HistoryOrderBean> {
	public HistoryOrderAdapter(Context ctx, List<HistoryOrderBean> list) {
		super(ctx, list, R.layout.item_historyorder);
	}

	@Override
	protected void getView(ViewHolder vh, HistoryOrderBean item, int position,
			View convertView, boolean convertable, int viewType, ViewGroup parent) {

        TextView txtv_niudou = vh.getView(R.id.txtv_niudou);
        TextView txtv_title = vh.getView(R.id.txtv_title);
        TextView txtv_time = vh.getView(R.id.txtv_time);

        // Type 0 uses a fixed colour, and type 1 uses the current skin's first text colour. Any
        // other type leaves the view's existing text colour untouched, including one left over on
        // a reused row.
        switch (item.getType()){
            case 0:
                txtv_niudou.setTextColor(0xffff4e02);
                break;
            case 1:
                txtv_niudou.setTextColor(context.getResources().getColor(SkinTool.getText01ResId(context)));
                break;
        }

        txtv_niudou.setText(item.getNiudou());
        txtv_time.setText(item.getTime());
        txtv_title.setText(item.getTitle());

	}
	
	
	@Override
	public void onClick(View v) {
	}
	
}
