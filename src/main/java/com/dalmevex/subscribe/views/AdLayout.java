/*
 * Shows a list of Advertise items as a swipeable ViewPager with a circle indicator and moves it
 * forward every four seconds. showAds inflates a page for each picture or mixed text-and-picture
 * ad, tags each page with its Advertise, installs the adapter and starts the carousel. A
 * single-thread scheduler sends message 1 to a handler, which advances the pager on the handler's
 * thread. Attaching to the window restarts the scheduler and detaching stops it. Tapping a page
 * opens an activity chosen by the ad's target type.
 */
package com.dalmevex.subscribe.views;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevex.subscribe.act.LectureCenterActivity;
import com.dalmevex.subscribe.act.SpecialListActivity;
import com.dalmevex.subscribe.act.SreenActivity;
import com.dalmevex.subscribe.act.StockDetailActivity;
import com.dalmevex.subscribe.adapter.ViewPagerAdapter;
import com.dalmevex.subscribe.entity.Advertise;
import com.dalmevex.subscribe.image.ImageLoader;
import com.dalmevex.subscribe.tools.MathTool;
import com.dalmevex.subscribe.views.indicatorviewpage.CirclePageIndicator;
import com.dorlavan.subscribe.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** 广告轮播布局 */
public class AdLayout extends FrameLayout implements View.OnClickListener{
    
    /**
     * Outer container of the ad area; showAds makes it visible once it receives a non-empty list.
     */
    private View advertisementItemLayout;
    /** 广告图的ViewPager */
    private ViewPager adVPager;
    /** 广告图轮播适配器 */
    private ViewPagerAdapter adAdapter;
    /** 广告图ViewPage的指示器 */
    private CirclePageIndicator adIndicator;   
    /** 广告图轮播的定时器 */
    private ScheduledExecutorService adExecutorService;
    /** 广告图的数据 */
    private List<Advertise> ads;
    
    public AdLayout(Context context) {
        this(context, null);
    }
    
    public AdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    private void init(){
        // Inflated with attachToRoot false and then added explicitly, so findViewById on this
        // layout reaches the inflated children below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_advertisement, this, false);
        addView(view);
        advertisementItemLayout = findViewById(R.id.advertisementItemLayout);
        adVPager = (ViewPager) findViewById(R.id.adVPager);
        adIndicator = (CirclePageIndicator) findViewById(R.id.adIndicator);
        adIndicator.setFillColor(getResources().getColor(R.color.indicator_fill_color));
        adIndicator.setStrokeColor(getResources().getColor(R.color.indicator_stroke_color));
    }
    
    /** 
     * 添加广告图
     * @param ads 数据 
     */
    public void showAds(List<Advertise> ads) {
        // 广告图
        this.ads = ads;
        // A null or empty list returns here and leaves the earlier pages, visibility and running
        // carousel unchanged. ads still takes that null or empty value, so a later onSkinSwitched
        // does nothing.
        if (this.ads == null || this.ads.isEmpty()) {
            return;
        }
        advertisementItemLayout.setVisibility(View.VISIBLE);
        
        List<View> advertises = new ArrayList<View>();
        int size = this.ads.size();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // size is at least 1 at this point, so the indicator is hidden only for a single ad.
        if (size <= 1) {
            adIndicator.setVisibility(View.GONE);
        } else {
            adIndicator.setVisibility(View.VISIBLE);
        }
        
        for (int i = 0; i < size; i++) {
            Advertise advertise = this.ads.get(i);
            // Null entries and ads whose type is neither picture nor mix get no page, so the pager
            // can hold fewer pages than size.
            if (advertise != null) {
                if (advertise.getAdvertiseType() == Advertise.TYPE_PICTURE) {// 图片
                    View conver = layoutInflater.inflate(R.layout.item_advertise_picture, null, false);
                    ImageView picIView = (ImageView) conver.findViewById(R.id.adPicIView);
                    advertises.add(conver);
                    conver.setOnClickListener(this);
                    // The tag is read back in onClick to pick the click target.
                    conver.setTag(advertise);
                    ViewGroup.LayoutParams params = picIView.getLayoutParams();
                    picIView.setLayoutParams(Advertise.getAdParams200(params));
                    // The image request takes its size from params.width and params.height as they
                    // are after the getAdParams200 call.
                    ImageLoader.get().displayImage(advertise.getAdvertisePic(),
                            picIView,params.width,params.height, R.drawable.bg_white);
                } else if (advertise.getAdvertiseType() == Advertise.TYPE_MIX) {// 文字和图片的混合广告
                    View conver = layoutInflater.inflate(R.layout.item_advertise_mix, null, false);
                    ImageView picIView = (ImageView) conver.findViewById(R.id.adPicIView);
                    TextView textTView = (TextView) conver.findViewById(R.id.adTextTView);
                    advertises.add(conver);
                    conver.setOnClickListener(this);
                    conver.setTag(advertise);
                    ViewGroup.LayoutParams params = picIView.getLayoutParams();
                    picIView.setLayoutParams(Advertise.getAdParams240x160(params));
                    ImageLoader.get().displayImage(advertise.getAdvertisePic(),
                            picIView,params.width,params.height, R.drawable.bg_white);
                    textTView.setText(advertise.getAdvertiseWord());
                }
            }
            adAdapter = new ViewPagerAdapter(advertises);
            ViewGroup.LayoutParams viewParams = adVPager.getLayoutParams();
            adVPager.setLayoutParams(Advertise.getAdParams200(viewParams));
          
            adVPager.setAdapter(adAdapter);
            adIndicator.setViewPager(adVPager);
            // startCarousel replaces any running scheduler, so each call restarts the four-second
            // countdown instead of adding a second timer.
            startCarousel();
        }
    }
    
    /** 开启广告图轮播 */
    private void startCarousel() {
        if (adExecutorService != null) {
            // Shutting down the previous scheduler keeps a single timer sending page-advance
            // messages.
            adExecutorService.shutdown();
            adExecutorService = null;
        }
        adExecutorService = Executors.newSingleThreadScheduledExecutor();  
        // 通过自定义Runnable类实现
        adExecutorService.scheduleAtFixedRate(new Runnable() {  
            @Override
            public void run() {  
                synchronized (adVPager) {
                    handler.sendEmptyMessage(1);
                }  
            }  
        }, 4, 4, TimeUnit.SECONDS);  
    }
    
    /**
     * A Handler created without a Looper uses the looper of the constructing thread, so page
     * changes run on the thread that built this view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                int position = adVPager.getCurrentItem();
                // With no adapter, count is 0, position stays unchanged and the range check below
                // skips setCurrentItem.
                int count = adAdapter == null ? 0 : adAdapter.getCount();
                if (count > 0) {
                    // Wraps back to the first page. With 3 pages, page 2 advances to (2 + 1) % 3 =
                    // 0.
                    position = (position + 1) % count;
                }
                // setCurrentItem is only called for a position inside the page range.
                if (position >= 0 && position < count) {
                    adVPager.setCurrentItem(position);  
                }
            }
        }
    };
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the carousel after reattaching only if ads were shown earlier and the scheduler
        // was stopped on detach.
        if (adExecutorService == null && adAdapter != null) {
            startCarousel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adExecutorService != null) {
            adExecutorService.shutdown();
            adExecutorService = null;
        }
        // Drops any message 1 still queued, so no page change happens after the view has left the
        // window.
        handler.removeMessages(1);
    }

    /** 切换换肤 */
    public void onSkinSwitched(){
        // Rebuilds every page from the stored list, so the images and layouts are inflated again
        // with the current resources.
        showAds(ads);//重新设置图标的资源
    }

    @Override
    public void onClick(View v) {
        // Only page views carry an Advertise tag; a view without a tag does nothing.
        Advertise ad = (Advertise)v.getTag();
        if (ad != null) {
           // Type 1 opens the lecture center with the lecture id, 2 opens stock detail, 3 opens
           // SreenActivity with a URL built by MathTool.getUrl, and 4 opens the special list. Any
           // other type is ignored.
           switch(ad.getTargetType()){
              case 1: Intent intent = new Intent(getContext(),LectureCenterActivity.class);              
                      intent.putExtra("lectureId", ad.getTargetObjId());
                      intent.putExtra("refer", LectureCenterActivity.Type.ReferLecturerType_SubAd);
                      getContext().startActivity(intent);
                      break;
              case 2: getContext().startActivity(StockDetailActivity.newIntent(getContext(),ad.getTargetObjId(),"advertise_recommend",StockDetailActivity.StockType.ReferMsgType_JCAd));
                      break;              
              case 3: getContext().startActivity(
                             new Intent(getContext(),SreenActivity.class).putExtra("url", MathTool.getUrl(ad.getTargetUrl())));
                      break;
              case 4: getContext().startActivity(SpecialListActivity.newIntent(getContext(),ad.getTargetObjId()));
                      break;
           } 
        }
    }
}
