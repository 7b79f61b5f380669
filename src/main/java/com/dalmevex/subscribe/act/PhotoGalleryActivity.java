/*
 * Shows a full-screen, swipeable gallery of images whose URLs arrive in the launching intent, with
 * each page loading its image into a zoomable PhotoView behind a loading spinner. The ViewPager's
 * adapter builds one page per URL and remembers which page is currently shown, and the rotate
 * button uses that page to turn its image. Tapping an image slides the top and bottom bars in or
 * out together. A shared Handler hides the bars after a delay, and each toggle or rotate first
 * cancels any pending hide so the bars stay up while in use.
 */
package com.dalmevex.subscribe.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalmevex.subscribe.image.ImageLoader;
import com.dalmevex.subscribe.tools.AnimTool;
import com.dorlavan.subscribe.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 相册查看大图（刷卡选择前一张、后一张图片）
 * 
 * 
 */
public class PhotoGalleryActivity extends BaseActivity{
        
    private ViewPager galleryVPager;
    private SamplePagerAdapter adapter;
    private String[] imgUrls;
    private int curIndex;
    
    private ImageButton backIBtn;   //返回
    private ImageButton roateIBtn;  //旋转
    private TextView pageTView;     //当前页码标识
    
    private View navigationTopLayout;  //顶部view
    private View navigationBottomLayout;  //底部view
    
    /**
     * Message 0 is the only hide request. It toggles only while the bottom bar is visible, so a
     * delayed message that arrives after the bars are already hidden does nothing. Returning false
     * lets the Handler's own handleMessage run too.
     */
    private Handler dismissHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(navigationBottomLayout.getVisibility()==View.VISIBLE)toggleNavigation();
            return false;
        }
    });
    
    /**
     * Opens the gallery on the first image.
     */
    public static Intent newIntent(String[] imgUrls,Context context){
        return newIntent(imgUrls,0,context);
    }
    
    /**
     * curIndex is not checked here; initData clamps it into the array's range.
     */
    public static Intent newIntent(String[] imgUrls,int curIndex,Context context){
        return new Intent(context,PhotoGalleryActivity.class)
            .putExtra("imgUrls", imgUrls)
            .putExtra("curIndex", curIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title-less window feature has to be requested before setContentView adds content, so
        // these calls must stay in this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_photo_gallery);
        initUI();
        initData();
        // Drops any earlier pending hide, then hides the bars 3 seconds after opening unless the
        // user interacts first.
        dismissHandler.removeMessages(0);
        dismissHandler.sendEmptyMessageDelayed(0, 3000);
    }

    private void initUI() {
        backIBtn=(ImageButton) findViewById(R.id.ib_left);
        roateIBtn=(ImageButton) findViewById(R.id.ib_right);
        roateIBtn.setImageResource(R.drawable.ic_rotate);
        
        // The activity handles both buttons in onClick, telling them apart by identity.
        backIBtn.setOnClickListener(this);
        roateIBtn.setOnClickListener(this);
        
        navigationTopLayout=findViewById(R.id.navigationTopLayout);
        navigationBottomLayout=findViewById(R.id.navigationBottomLayout);
        galleryVPager=(ViewPager) findViewById(R.id.galleryVPager);
        pageTView=(TextView) findViewById(R.id.pageTView);
    }

    private void initData() {
        if(getIntent()!=null){
            imgUrls=getIntent().getStringArrayExtra("imgUrls");
            curIndex=getIntent().getIntExtra("curIndex", 0);
            // With a null or empty array no adapter is set, so the pager stays empty and the page
            // label is never written.
            if(imgUrls==null||imgUrls.length<=0)return;
            // Clamps the start page, for example with 5 URLs an index of 9 becomes 4 and an index
            // of -2 becomes 0.
            if(curIndex>=imgUrls.length)curIndex=imgUrls.length-1;
            if(curIndex<0)curIndex=0;
            
            // ViewPager raises limits below 1 to 1, so the pages next to the current one are still
            // created.
            galleryVPager.setOffscreenPageLimit(0);
            adapter=new SamplePagerAdapter();
            galleryVPager.setAdapter(adapter);
            galleryVPager.setCurrentItem(curIndex);
            // The int addition runs before the string joins, so index 2 of 5 URLs reads "3/5".
            pageTView.setText(curIndex+1+"/"+imgUrls.length);
            galleryVPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Keeps the label 1-based as the user swipes.
                    pageTView.setText(position+1+"/"+imgUrls.length);
                }
                
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
                @Override
                public void onPageScrollStateChanged(int state) {}
            });
        }
    }
    
    @Override
    public void onClick(View v) {
        if(v==backIBtn){
            back();
        }else if(v==roateIBtn){
            // Rotating restarts the hide timer with 4 seconds, so the bars stay up while the user
            // is rotating.
            dismissHandler.removeMessages(0);
            dismissHandler.sendEmptyMessageDelayed(0, 4000);
                        
            if(adapter!=null){
                // Only the page the pager last marked as primary is rotated. This is null until
                // the pager has set a primary page.
                PhotoView photoView=adapter.getPhotoView();
                if(photoView!=null){
                    // Spins the button once around its own centre over 500 ms as feedback.
                    // Clearing it first lets a quick second tap restart the spin.
                    RotateAnimation rotateAnimation=new RotateAnimation(0, 360,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setInterpolator(new DecelerateInterpolator());
                    rotateAnimation.setDuration(500);
                    roateIBtn.clearAnimation();
                    roateIBtn.startAnimation(rotateAnimation);
                    // Turns the shown image a further 90 degrees per tap, so four taps bring it
                    // back upright.
                    photoView.setRotationBy(90);
                }
            }
        }
    }
    
    /**
     * Each bar decides from its own visibility. Because they are shown and hidden together, they
     * normally move as a pair.
     */
    private void toggleNavigation(){
        toggleNavigationTop();
        toggleNavigationBottom();
    }

    private void toggleNavigationTop() {
        // A bar that is still animating ignores the toggle. onAnimationEnd clears the animation,
        // which makes the bar toggleable again.
        if(navigationTopLayout.getAnimation()==null){
            // Cancels a pending hide so it cannot fire in the middle of this slide.
            dismissHandler.removeMessages(0);
            if(navigationTopLayout.getVisibility()==View.VISIBLE){
                // Slides the bar up by its own height, off the top edge.
                TranslateAnimation tAnimation=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
                tAnimation.setDuration(400);
                tAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}
                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                    
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The bar is only set to GONE once the slide ends, so it stays visible
                        // while it moves out.
                        navigationTopLayout.setVisibility(View.GONE);
                        navigationTopLayout.clearAnimation();
                        dismissHandler.removeMessages(0);
                        // This timer usually finds the bottom bar already hidden and does nothing.
                        dismissHandler.sendEmptyMessageDelayed(0, 4000);
                    }
                });
                navigationTopLayout.startAnimation(tAnimation);
            }else{
                // The bar must be visible before it can slide down from one height above its
                // place.
                navigationTopLayout.setVisibility(View.VISIBLE);
                TranslateAnimation tAnimation=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
                tAnimation.setDuration(400);
                tAnimation.setAnimationListener(new Animation.AnimationListener() {
                    
                    @Override
                    public void onAnimationStart(Animation animation) {}
                    
                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                    
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        navigationTopLayout.clearAnimation();
                        dismissHandler.removeMessages(0);
                        // Once the bar is fully shown, it is hidden again after 4 seconds without
                        // interaction.
                        dismissHandler.sendEmptyMessageDelayed(0, 4000);
                    }
                });
                navigationTopLayout.startAnimation(tAnimation);
            }
        }
    }
    
    private void toggleNavigationBottom() {
        if(navigationBottomLayout.getAnimation()==null){
            // Only the top bar's animation listeners reschedule the hide; the bottom bar just
            // cancels it.
            dismissHandler.removeMessages(0);
            if(navigationBottomLayout.getVisibility()==View.VISIBLE){
                // Slides the bar down by its own height, off the bottom edge.
                TranslateAnimation tAnimation=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
                tAnimation.setDuration(400);
                tAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}
                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                    
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        navigationBottomLayout.setVisibility(View.GONE);
                        navigationBottomLayout.clearAnimation();
                    }
                });
                navigationBottomLayout.startAnimation(tAnimation);
            }else{
                navigationBottomLayout.setVisibility(View.VISIBLE);
                TranslateAnimation tAnimation=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                tAnimation.setDuration(400);
                tAnimation.setAnimationListener(new Animation.AnimationListener() {
                    
                    @Override
                    public void onAnimationStart(Animation animation) {}
                    
                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                    
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        navigationBottomLayout.clearAnimation();
                    }
                });
                navigationBottomLayout.startAnimation(tAnimation);
            }
        }
    }
    
    /**
     * Reads imgUrls from the activity, so the page count equals the array length. It is only
     * created when that array is non-empty.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgUrls.length;
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            View view=LayoutInflater.from(context).inflate(R.layout.item_photo_gallery, container,false);
            final PhotoView photoView = (PhotoView) view.findViewById(R.id.photoView);
            final ProgressBar loadingPBar=(ProgressBar) view.findViewById(R.id.loadingPBar);
            
            // The photo stays hidden and the spinner shows until the load callback swaps them.
            photoView.setVisibility(View.GONE);
            loadingPBar.setVisibility(View.VISIBLE);
            
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                photoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            
            photoView.clearAnimation();
            // A single tap on the image shows or hides both bars.
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            
                @Override
                public void onViewTap(View view, float x, float y) {
                    toggleNavigation();
                }
            });
            // On success the photo fades in from transparent to opaque over 500 ms. On failure a
            // fallback drawable is shown without a fade.
            ImageLoader.get().displayImage(imgUrls[position], photoView, 0, 0, 0, new ImageLoader.ImageLoadedListener() {
                
                @Override
                public void onSuccess(ImageView imageView, Bitmap bitmap) {
                    photoView.setVisibility(View.VISIBLE);
                    loadingPBar.setVisibility(View.GONE);
                    
                    AnimTool.startAlphaAnimation(photoView, 0, 1, 500);
                }
                
                @Override
                public void onFailed(ImageView imageView) {
                    photoView.setImageResource(R.drawable.ic_head_default_106);
                    loadingPBar.setVisibility(View.GONE);
                    photoView.setVisibility(View.VISIBLE);
                }
            });
            
            // The page view fills the container and is returned as its own key, which is what
            // isViewFromObject compares against.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the page view that instantiateItem returned.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        
        /**
         * Holds the view of the page the pager currently treats as primary; getPhotoView reads it
         * for rotation.
         */
        private View curItem;
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this again on every primary change, so curItem always holds the
            // latest page.
            curItem=(View) object;
            super.setPrimaryItem(container, position, object);
        }
        
        public View getPrimaryItem(){
            return curItem;
        }
        
        public PhotoView getPhotoView(){
            // Finds the PhotoView inside the current page, or returns null before any page has
            // become primary.
            if(curItem!=null)return (PhotoView) curItem.findViewById(R.id.photoView);
            return null;
        }
        
    }

    /**
     * Does nothing when the app skin is switched.
     */
    @Override
    public void onAppSkinSwitched() {}
}
