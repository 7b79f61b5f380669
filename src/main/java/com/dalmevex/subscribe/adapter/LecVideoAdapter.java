/*
 * Binds RoomVideosListBean rows showing a cover image, a title and a deploy time. The cover is
 * loaded at sizes taken from dimension resources with a default placeholder. On success the bitmap
 * becomes the view's background; on failure the default image is set as the background.
 */
package com.dalmevex.subscribe.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevex.subscribe.entity.RoomVideosListBean;
import com.dalmevex.subscribe.image.ImageLoader;
import com.dalmevex.subscribe.tools.ImageTools;
import com.dorlavan.subscribe.R;

import java.util.List;

public class LecVideoAdapter extends IAdapter<RoomVideosListBean> {
    /**
     * Cached once so every bind can read the cover dimensions without going back through the
     * context.
     */
    private Resources resources;

    public LecVideoAdapter(Context context, List<RoomVideosListBean> datas) {
        super(context, datas, R.layout.item_videolist);
        resources = context.getResources();
    }

    @Override
    protected void getView(ViewHolder holder, RoomVideosListBean entity, int position, View v, boolean convertable, int type, ViewGroup parent) {
        ImageView imgv_VideoPage = (ImageView) holder.getView(R.id.imgvVideoPage);// 视频首贞
        TextView txtv_VideoInfo = (TextView) holder.getView(R.id.txtvVideoInfo); //视频标题
        TextView txtv_VideoTime = (TextView) holder.getView(R.id.txtvVideoTime); //视频时间

        // getDimension returns pixels as a float and the cast truncates it, so a value of 160.5
        // becomes a 160-pixel request.
        ImageLoader.get().displayImage(entity.getMainImage(), imgv_VideoPage, (int) resources.getDimension(R.dimen.videolist_default_width), (int) resources.getDimension(R.dimen.videolist_default_height), R.drawable.video_default, new ImageLoader.ImageLoadedListener() {
            @Override
            public void onSuccess(ImageView imageView, Bitmap bitmap) {
                // The source image is cleared so nothing is drawn over the bitmap placed in the
                // background, since an ImageView draws its source on top of its background.
                imageView.setImageBitmap(null);
                imageView.setBackgroundDrawable(ImageTools.BitmapToDrawable(bitmap));
            }

            @Override
            public void onFailed(ImageView imageView) {
                // On failure the default image is shown as the background, the same slot a
                // successful load uses.
                imageView.setBackgroundResource(R.drawable.video_default);
            }
        });
        txtv_VideoInfo.setText(entity.getTitle());
        txtv_VideoTime.setText(entity.getDeployTime());
    }

    /**
     * Rows register no click listeners, so this stays empty.
     */
    @Override
    public void onClick(View v) {

    }
}
