/*
 * Stand-in for the PhotoView library's uk.co.senab.photoview.PhotoView. A plain ImageView (no
 * pinch zoom) that tells its OnViewTapListener about a tap (a click, with the last touch
 * position) and rotates by a step with setRotationBy.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private PhotoViewAttacher.OnViewTapListener viewTapListener;
    private float lastTouchX;
    private float lastTouchY;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        viewTapListener = listener;
        if (listener != null) {
            setClickable(true);
        }
    }

    /** Turns the picture by the given degrees on top of its current rotation. */
    public void setRotationBy(float degrees) {
        setRotation((getRotation() + degrees) % 360);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastTouchX = event.getX();
        lastTouchY = event.getY();
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (viewTapListener != null) {
            viewTapListener.onViewTap(this, lastTouchX, lastTouchY);
            return true;
        }
        return handled;
    }
}
