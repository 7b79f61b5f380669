/*
 * Binds User rows showing an avatar and a username, with a default head image when the user has no
 * avatar.
 */
package com.dalmevex.subscribe.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmevex.subscribe.entity.User;
import com.dalmevex.subscribe.image.ImageLoader;
import com.dalmevex.subscribe.views.CustomImageView;
import com.dorlavan.subscribe.R;

import java.util.List;

/**
 * 用户头像、昵称列表adapter
 */
public class MoreShangHeadAdapter extends IAdapter<User> {

    public MoreShangHeadAdapter(Context context, List<User> datas) {
        super(context, datas, R.layout.item_moreshangren);
    }

    @Override
    protected void getView(ViewHolder holder, User entity, int position, View v, boolean convertable, int type, ViewGroup parent) {
        CustomImageView headImage = (CustomImageView) holder.getView(R.id.imgv_head);
        TextView mName = (TextView) holder.getView(R.id.tv_name);

        // A null or empty avatar sets the default image directly instead of calling the loader, so
        // a reused row never keeps the previous user's head.
        if(TextUtils.isEmpty(entity.getAvatar())){
            headImage.setImageResource(R.drawable.ic_head_default_70);
        }else{
            ImageLoader.get().displayImage(entity.getAvatar(), headImage);
        }

        mName.setText(entity.getUsername());
    }

    /**
     * No row view gets a click listener, so there is nothing to handle.
     */
    @Override
    public void onClick(View v) {
    }
}
