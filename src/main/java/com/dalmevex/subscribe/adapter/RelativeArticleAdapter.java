/*
 * Renders each related article as a bullet line, with an inline tag icon before its content for
 * some message types, and opens the stock detail screen for a tapped article. Types 1 and 2 get
 * the charge tag, types 3 and 4 get the essence-article icon, and any other type gets no icon.
 */
package com.dalmevex.subscribe.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmevex.subscribe.act.StockDetailActivity;
import com.dalmevex.subscribe.entity.RelativeArticle;
import com.dalmevex.subscribe.views.VerticalImageSpan;
import com.dorlavan.subscribe.R;

import java.util.List;

public class RelativeArticleAdapter extends IAdapter<RelativeArticle>{
	
	/**
	 * Its length marks where the icon span begins.
	 */
	private String pre = "•  ";

	public RelativeArticleAdapter(Context ct, List<RelativeArticle> list_D) {
		super(ct, list_D, R.layout.item_relative_article);
	}

	@Override
	protected void getView(ViewHolder getViewHolder, RelativeArticle item,
			int position, View rowView,boolean convertable,int viewType,ViewGroup parent) {
		TextView contentTView = (TextView) getViewHolder.getView(R.id.contentTView);
		int type = item.getMessageType();
		int imageId = 0;

		if((type == 1) || (type == 2)){
			imageId = R.drawable.icon_tag_charge;
		}else if((type == 3) || (type == 4)){
			imageId = R.drawable.ic_flag_essence_article;
		}
		// A placeholder character and a space are inserted only when there is an icon. The image
		// span replaces just that one character.
		String imagePos = imageId > 0 ? "￼ " : "";
		String totalStr = pre + imagePos + item.getContent();
		SpannableString spannableString = new SpannableString(totalStr);
		if(imageId > 0){
			// With the three-character prefix, the span covers indices 3 to 4. That is exactly the
			// placeholder character.
			int start = pre.length();
			int end = start + 1;
			VerticalImageSpan imageSpan = new VerticalImageSpan(context, imageId);
			spannableString.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		contentTView.setOnClickListener(this);
		contentTView.setTag(item);

		contentTView.setText(spannableString);
	}
	
	

	@Override
	public void onClick(View v) {
		// The instanceof test is false for a null tag, so a view without an article tag does
		// nothing.
		if(v.getTag() instanceof RelativeArticle){
			RelativeArticle article = (RelativeArticle)v.getTag();
			if(article == null){
				return;
			}
			// The message id, a fixed source label and the bought-message refer type go into
			// StockDetailActivity.newIntent.
			context.startActivity(StockDetailActivity.newIntent(context, article.getMessageId(), "stock_detail_relative_article", StockDetailActivity.StockType.ReferMsgType_Mybuyedmessage));
		}
	}
}
