/*
 * Base list adapter that holds the context, the data list and the row layout ids, and hands the
 * binding of each row to a subclass. The public getView picks the layout by getItemViewType,
 * obtains a ViewHolder for it, and calls the abstract getView with the item and the holder's row
 * view. A convertable mode can stop recycled rows from being reused, and bindPage lets a subclass
 * vary rows by the page it serves.
 */
package com.dalmevex.subscribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class IAdapter<T> extends BaseAdapter implements View.OnClickListener {
    /**
     * Integer.MIN_VALUE means no page has been set, so it matches none of a subclass's page
     * constants.
     */
    private int bindPage = Integer.MIN_VALUE;
    public static final int CONVERTABLE_DEFAULT = 0;//允许复用convertview
    public static final int CONVERTABLE_NO = 1;//不许复用convertview
    private int convertable = CONVERTABLE_DEFAULT;
    protected Context context;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected int[] mLayoutIds;

    public IAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.context = context;
        this.mDatas = mDatas;
        this.mInflater = LayoutInflater.from(context);
        this.mLayoutIds = new int[1];
        mLayoutIds[0] = itemLayoutId;
    }

    /**
     * With several layouts, a subclass must override getItemViewType to return an index into this
     * array, because BaseAdapter returns 0 by default.
     */
    public IAdapter(Context context, List<T> mDatas, int[] itemLayoutIds) {
        this.context = context;
        this.mDatas = mDatas;
        this.mInflater = LayoutInflater.from(context);
        this.mLayoutIds = itemLayoutIds;
    }

    public int getBindPage() {
        return bindPage;
    }

    public void setBindPage(int bindPage) {
        this.bindPage = bindPage;
    }

    public int getConvertable() {
        return convertable;
    }

    public void setConvertable(int convertable) {
        this.convertable = convertable;
    }

    /**
     * The flag is not reset here, so every later getView also ignores recycled rows until
     * setConvertable restores CONVERTABLE_DEFAULT.
     */
    public void notifyDataSetChangedOnceNoConvertable() {
        setConvertable(CONVERTABLE_NO);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem does not guard against null, so it relies on
        // getCount returning 0 first.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // A single layout gives one view type.
        return mLayoutIds.length > 1 ? mLayoutIds.length : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // In non-default mode the recycled view is dropped before it reaches ViewHolder.get. That
        // also makes the convertable argument passed below false.
        if (getConvertable() != CONVERTABLE_DEFAULT) {
            convertView = null;
        }
        int currViewType = getItemViewType(position);
        ViewHolder vHolder = ViewHolder.get(context, mLayoutIds[currViewType], position, convertView, parent);
        getView(vHolder, getItem(position), position,
                vHolder.getConvertView(),
                convertView != null,
                currViewType,
                parent);
        return vHolder.getConvertView();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when items are inserted or removed.
        return position;
    }

    /**
     * 绑定item数据到布局
     * @param holder viewholder
     * @param item 数据实体
     * @param position 位置相对于ListView从0开始计数
     * @param convertView ViewHolder内部的convertView
     * @param convertable 外部convertView是否不为空
     * @param currViewType 当前item的视图类型
     * @param parent 父容器
     */
    protected abstract void getView(ViewHolder holder, T item, int position, View convertView, boolean convertable, int currViewType, ViewGroup parent);

}
