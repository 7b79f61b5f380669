/*
 * Lists search suggestions and colors the first occurrence of the current keyword in each
 * description with the color_ff6600 resource. Tapping row 0 or row 1 opens SeachLecMessActivity
 * with searchType 1 or 2. Any later row runs the search directly through the hosting
 * SearchActivity. The keyword is replaced through the constructor, setMatch, or
 * notifyDataSetChanged(String).
 */
package com.dalmevex.subscribe.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmevex.subscribe.act.SeachLecMessActivity;
import com.dalmevex.subscribe.act.SearchActivity;
import com.dalmevex.subscribe.entity.SearchMatchBean;
import com.dorlavan.subscribe.R;

import java.util.List;

/**
 * 搜索匹配项的适配器。
 * 有搜索匹配的内容，高亮；没有直接展示；
 *
 */
@Deprecated
public class SearchMathAdapter extends IAdapter<SearchMatchBean> {

    private String matchStr = "";

    public SearchMathAdapter(Context ct, List<SearchMatchBean> list_D,String match) {
        super(ct, list_D, R.layout.item_search_match);
        matchStr = match;
    }

    public void setMatch(String match){
        matchStr = match;
    }


    @Override
    protected void getView(ViewHolder getViewHolder, SearchMatchBean item, int position, View rowView, boolean convertable, int viewType, ViewGroup parent) {
        // Only the first occurrence is highlighted. For example, the description "abcab" with the
        // keyword "ab" gets a span from index 0 to 2.
        int index = item.desc.indexOf(matchStr);
        if(index >= 0){
            SpannableString ss = new SpannableString(item.desc);
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff6600)), index, index+matchStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView)rowView).setText(ss);
        }else{
            ((TextView)rowView).setText(item.desc);
        }
        // Two keyed tags let one view carry both the item and its position. setTag(int, Object)
        // requires the keys to be resource ids.
        rowView.setTag(R.id.search_math_object, item);
        rowView.setTag(R.id.search_math_position, position);
        rowView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // This case matches only if the row root's id is tv_match_content.
        switch (v.getId()) {
            case R.id.tv_match_content:
                SearchMatchBean tag = (SearchMatchBean) v.getTag(R.id.search_math_object);
                if (tag == null) return;
                int position = (int)(v.getTag(R.id.search_math_position));
                // The first two positions have fixed meanings: 0 leads to searchType 1 and 1 leads
                // to searchType 2. Each passes the item's content as the search text.
                if(position == 0){
                    context.startActivity(new Intent(context, SeachLecMessActivity.class)
                            .putExtra("searchType",1)
                            .putExtra("searchContent",tag.content));
                }else if(position == 1){
                    context.startActivity(new Intent(context, SeachLecMessActivity.class)
                            .putExtra("searchType",2)
                            .putExtra("searchContent",tag.content));
                }
                else {
                    ((SearchActivity) context).performSearchClickExternal(tag.content);
                }
                break;
        }
    }


    public void notifyDataSetChanged(String keyWord) {
        // The keyword is updated before the refresh so rebinding highlights the new word.
        matchStr = keyWord;
        super.notifyDataSetChanged();
    }
}
