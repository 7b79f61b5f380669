/*
 * Shows a four-page guide in a ViewPager linked to a circle indicator. Each page is an ImageView
 * whose drawable is looked up by name. The last page is wrapped in an inflated layout with a
 * button that opens MainActivity and pops the activity stack. The adapter hands out these prebuilt
 * views by position.
 */
package com.dalmevex.subscribe.act;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalmevex.subscribe.myapp.ActivityStack;
import com.dalmevex.subscribe.views.indicatorviewpage.CirclePageIndicator;
import com.dorlavan.subscribe.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    private ViewPager viewPager;
    private CirclePageIndicator indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_guide);

        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator_guide);
        List<View> views = new ArrayList<>();
        // Images are found by name, "guide01" through "guide04", so this count must match the
        // drawables present; getIdentifier returns 0 for a name it cannot find.
        int guideCount = 4;
        for (int i = 0; i < guideCount; i++) {
            ImageView guideImage = new ImageView(context);
            guideImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            guideImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            Resources resources = getResources();
            int resId = resources.getIdentifier("guide0" + (i + 1), "drawable", getPackageName());
            guideImage.setImageResource(resId);
            guideImage.setBackgroundResource(R.drawable.bg_guide);
            // Only the last page gets the item_guide_go layout. The image is added into it, and
            // the go button is brought to the front so it draws over the full-size image.
            if (i == guideCount - 1) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_guide_go, null, false);
                ViewGroup parent = (ViewGroup) itemView;
                parent.addView(guideImage);
                View goTagView = itemView.findViewById(R.id.bt_go_main);
                // The activity itself is the listener; the click is handled in onClick below.
                goTagView.setOnClickListener(this);
                parent.bringChildToFront(goTagView);
                views.add(parent);
            } else
                views.add(guideImage);
        }
        viewPager.setAdapter(new GuideAdapter(views));
        indicator.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_go_main) {
            // Starts MainActivity first, then pops all activities tracked by ActivityStack.
            startActivity(new Intent(context, MainActivity.class));
            ActivityStack.get().popAll();
        }
    }

    /**
     * Pages are created once and kept in the list. instantiateItem attaches the stored view and
     * destroyItem detaches it, so paging back reuses the same view objects.
     */
    private class GuideAdapter extends PagerAdapter {
        List<View> views;

        public GuideAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // An identity check is enough because instantiateItem returns the view itself as the
            // page key.
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }
    }

    @Override
    public void onNetErrorClicked() {

    }

    @Override
    public void onAppSkinSwitched() {

    }
}
