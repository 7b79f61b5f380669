/*
 * Stand-in for the PhotoView library's uk.co.senab.photoview.PhotoViewAttacher. Only the tap
 * listener interface the app passes to PhotoView; the stand-in does no zooming.
 */
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {

    private PhotoViewAttacher() {
    }

    /** Called when the view is tapped; x and y are the tap position in the view. */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
