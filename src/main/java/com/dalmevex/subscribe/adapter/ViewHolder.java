/*
 * Wraps one inflated list-item layout and caches its child views by id, so an adapter can reuse
 * rows without repeating findViewById. The static get either inflates a fresh layout, whose root
 * then carries the holder as its tag, or recovers the holder from a recycled row's tag. getView
 * fills the cache, and the chained setters then write only to views already in it.
 */
package com.dalmevex.subscribe.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {

    private Context context;
    /**
     * Child views keyed by view id, filled lazily by getView.
     */
    private SparseArray<View> views;
    private View convertView;
    private int position;

    public ViewHolder(Context context, int layoutId, int position, ViewGroup parent) {
        this.context = context;
        this.views = new SparseArray<>();
        this.position = position;
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the holder as the root's tag is what lets get recover it when the same view
        // comes back as convertView.
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, int layoutId, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            return new ViewHolder(context, layoutId, position, parent);
        }
        // A recycled row returns its existing holder unchanged; the layoutId, position and parent
        // arguments are not applied on this path.
        return (ViewHolder) convertView.getTag();
    }

    //通过viewId获取控件
    public <T extends View> T getView(int viewId) {
        // Ids of zero or below are rejected before any lookup.
        if(viewId<=0)
            throw new IllegalArgumentException("wrong viewId");

        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // A miss is resolved against the inflated layout and remembered; a null result is
            // stored too, so a later call with that id searches again.
            views.append(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }

    // the setters below only act on views already cached through getView
    public ViewHolder setText(int viewId, CharSequence text) {
        // The cached view is cast to TextView, so an id cached for a different view type throws
        // ClassCastException here.
        TextView view = (TextView) views.get(viewId);
        if(view!=null){
            view.setText(text);
        }
        return this;
    }

    public ViewHolder setText(int viewId, int resId) {
        TextView view = (TextView) views.get(viewId);
        if(view!=null){
            view.setText(resId);
        }
        return this;
    }

    public ViewHolder setImageView(int viewId, int resId) {
        ImageView view = (ImageView) views.get(viewId);
        if(view!=null){
            view.setImageResource(resId);
        }
        return this;
    }
    public ViewHolder setImageView(int viewId,Drawable drawable){
        ImageView view = (ImageView) views.get(viewId);
        if(view!=null){
            view.setImageDrawable(drawable);
        }
        return this;
    }
    public ViewHolder setBackgroundResource(int viewId, int resId) {
        View view = views.get(viewId);
        if(view!=null){
            view.setBackgroundResource(resId);
        }
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        View view = views.get(viewId);
        if(view!=null){
            view.setBackgroundColor(color);
        }
        return this;
    }

    public View getConvertView() {
        return convertView;
    }
}
