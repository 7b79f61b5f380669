/*
 * Loads images by URL into ImageViews and returns bitmaps from a process-wide singleton, checking
 * a memory cache first, then a file cache, and finally downloading over HTTP. The displayImage
 * overloads all funnel into one method that records which URL each view last asked for and queues
 * a PhotosLoader on a five-thread pool when the memory cache misses. PhotosLoader fetches and
 * decodes on a worker thread, then posts a BitmapDisplayer to the view's Activity UI thread. Both
 * runnables compare the recorded URL again so that a view rebound to another URL never receives a
 * stale image. Decoding goes through createNewBitmapAndCompressByFile, which downsamples to the
 * requested size and may re-encode large files as JPEG.
 */
package com.dalmevex.subscribe.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.dorlavan.subscribe.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    /**
     * Single shared instance handed out by get(); every caller shares its caches and its thread
     * pool.
     */
    private static ImageLoader imageLoader;

    private MemoryCache memoryCache = new MemoryCache();
    /**
     * Holds the most recent URL requested for each view, so a worker can tell that its result is
     * outdated. Keys are weak, so views that are otherwise unreferenced can still be collected.
     * The map is synchronized because the UI thread writes to it while worker threads read it.
     */
    private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<>());
    private AbstractFileCache fileCache;
    private ExecutorService executorService;
    /**
     * Default decode bounds in pixels, used by the overloads and methods that take no size.
     */
    private final int WIDTH = 100, HEIGHT = 100;

    /**
     * Creates the instance lazily on the first call and returns that same instance afterwards.
     */
    public static ImageLoader get(){
        if(imageLoader==null){
            imageLoader = new ImageLoader();
        }
        return imageLoader;
    }

    private ImageLoader(){
        fileCache = new FileCache();
        // At most five downloads or decodes run at once; further requests wait in the executor's
        // queue.
        executorService = Executors.newFixedThreadPool(5);
    }

    /**
     * Any exception is logged and not rethrown, so the caller gets a normal return even when the
     * copy stopped early. Neither stream is closed here.
     */
    public static void CopyStream(InputStream is, OutputStream os){
        try{
            copyFully(is, os);
        }catch(Exception ex){Log.e("","CopyStream catch Exception...");}
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 and lets IOException propagate, which
     * getBitmap relies on to delete its cache file.
     */
    private static void copyFully(InputStream is, OutputStream os) throws IOException {
        byte[] bytes = new byte[1024];
        int count;
        while((count = is.read(bytes)) != -1) os.write(bytes, 0, count);
    }

    /**
     * Each overload from here to displayImageLoading forwards to the ten-argument displayImage,
     * filling in the 100x100 default size, the default head drawable, or false for the two flags
     * wherever the caller omits them.
     */
    public void displayImage(String url, ImageView imageView){
        displayImage(url, imageView, false, false, WIDTH, HEIGHT, R.drawable.ic_head_default_70, R.drawable.ic_head_default_70, R.drawable.ic_head_default_70, null);
    }
    public void displayImage(String url, ImageView imageView, ImageLoadedListener listener){
        displayImage(url, imageView, false, false, WIDTH, HEIGHT, R.drawable.ic_head_default_70, R.drawable.ic_head_default_70, R.drawable.ic_head_default_70, listener);
    }
    public void displayImage(String url, ImageView imageView, int picWidth, int picHeight, int drawableId, ImageLoadedListener listener){
        displayImage(url, imageView, false, false, picWidth, picHeight, drawableId, drawableId, drawableId, listener);
    }
    public void displayImage(String url, ImageView imageView, int drawableId){
        displayImage(url, imageView, false, false, WIDTH, HEIGHT, drawableId, drawableId, drawableId, null);
    }
    public void displayImage(String url, ImageView imageView, int picWidth, int picHeight, int drawableId){
        displayImage(url, imageView, false, false, picWidth, picHeight, drawableId, drawableId, drawableId, null);
    }
    public void displayImage(String url, ImageView imageView, int picWidth, int picHeight){
        displayImage(url, imageView, false, false, picWidth, picHeight, R.drawable.ic_head_default_70, R.drawable.ic_head_default_70, R.drawable.ic_head_default_70, null);
    }
    public void displayImage(String url, ImageView imageView, int picWidth, int picHeight, int typeResId, int loadingResId, int failedResId){
        displayImage(url, imageView, false, false, picWidth, picHeight, typeResId, loadingResId, failedResId, null);
    }
    public void displayImage(String url, ImageView imageView, int picWidth, int picHeight, boolean load){
        displayImage(url, imageView, false, load, picWidth, picHeight, R.drawable.ic_head_default_70, R.drawable.ic_head_default_70, R.drawable.ic_head_default_70, null);
    }
    public void displayImage(String url, ImageView imageView, boolean onlyMemoryCache){
        displayImage(url, imageView, onlyMemoryCache, false, WIDTH, HEIGHT, R.drawable.ic_head_default_70, R.drawable.ic_head_default_70, R.drawable.ic_head_default_70, null);
    }
    public void displayImage(String url, ImageView imageView, boolean onlyMemoryCache, int typeResId, int loadingResId, int failedResId){
        displayImage(url, imageView, onlyMemoryCache, false, WIDTH, HEIGHT, typeResId, loadingResId, failedResId, null);
    }
    public void displayImage(String url, ImageView imageView, boolean onlyMemoryCache, int loadingResId, int failedResId){
        displayImage(url, imageView, onlyMemoryCache, false, WIDTH, HEIGHT, R.drawable.ic_head_default_70, loadingResId, failedResId, null);
    }
    public void displayImageLoading(String url, ImageView imageView, int picWidth, int picHeight, int typeResId, int loadingResId, int failedResId){
        displayImage(url, imageView, false, false, picWidth, picHeight, typeResId, loadingResId, failedResId, null);
    }
    /**
     * A memory-cache hit is shown synchronously and the listener fires on the calling thread. On a
     * miss the request is queued, unless onlyMemoryCache is set, in which case the placeholder
     * stays and the listener is never called. Setting load skips the memory lookup and always
     * queues a fresh load.
     */
    public void displayImage(String url, ImageView imageView, boolean onlyMemoryCache, boolean load, int picWidth, int picHeight, int typeResId, int loadingResId, int failedResId, ImageLoadedListener listener){
        if(imageView!=null){
            // This entry has to be written before any work is queued, because PhotosLoader and
            // BitmapDisplayer compare their URL against it and discard results meant for an
            // earlier request on the same view.
            imageViews.put(imageView, url);
            // Resource ids of zero or below leave the view's current image in place.
            if(typeResId>0) imageView.setImageResource(typeResId);
        }
        if(load){
            queuePhoto(url, imageView, picWidth, picHeight, typeResId, loadingResId, failedResId, listener);
            return;
        }
        Bitmap bitmap = memoryCache.get(url);
        if(bitmap!=null){
            if(imageView!=null) imageView.setImageBitmap(bitmap);
            if(listener!=null) listener.onSuccess(imageView, bitmap);
        } else if(!onlyMemoryCache){
            queuePhoto(url, imageView, picWidth, picHeight, typeResId, loadingResId, failedResId, listener);
        }
    }
    /**
     * Packs every parameter into a PhotoToLoad so the worker thread carries no further reference
     * to the caller's state.
     */
    private void queuePhoto(String url, ImageView imageView, int picWidth, int picHeight, int typeResId, int loadingResId, int failedResId, ImageLoadedListener listener){
        PhotoToLoad ptl = new PhotoToLoad(url, imageView, picWidth, picHeight, typeResId, loadingResId, failedResId, listener);
        executorService.submit(new PhotosLoader(ptl));
    }

    public Bitmap getNativeBitmap(String url){
        return getNativeBitmap(url, WIDTH, HEIGHT);
    }
    /**
     * Looks only in memory and then in the file cache, never the network. It returns null when
     * neither holds the image, and a bitmap decoded from file is not added to the memory cache.
     */
    public Bitmap getNativeBitmap(String url, int picWidth, int picHeight){
        Bitmap bitmap = memoryCache.get(url);
        if(bitmap!=null) return bitmap;
        File file = fileCache.getFile(url);
        if(file==null||!file.exists()){
            return bitmap;
        }
        bitmap = decodeFile(file, picWidth, picHeight);
        return bitmap;
    }

    public File getFile(String url){
        return fileCache.getFile(url);
    }
    public String getFilePath(String url){
        // Calls getAbsolutePath on whatever getFile returns, with no null check.
        return getFile(url).getAbsolutePath();
    }
    /**
     * Builds an android.resource URI from the resource's package, type and entry names and passes
     * its path, for example "/drawable/name", to the three-argument form as the cache key.
     */
    public String getFileNameByDrawable(int drawable, Context context){
        Uri uri = Uri.parse("android.resource://" + context.getResources().getResourcePackageName(drawable)
                + "/" + context.getResources().getResourceTypeName(drawable) + "/"
                + context.getResources().getResourceEntryName(drawable));
        if(uri==null) return null;
        return getFileNameByDrawable(drawable, context, uri.getPath());

    }

    /**
     * Writes the bitmap as JPEG at quality 100 into the file-cache entry for saveName. It returns
     * the cache's save path when a file was obtained, or null for a null bitmap. Write failures
     * are only printed, so a returned path does not prove that the file holds data.
     */
    public String getPathByBitmap(Bitmap bitmap, Context context, String saveName) {
        File file = null;
        if (bitmap != null) {
            file = fileCache.getFile(saveName);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            InputStream is = new ByteArrayInputStream(os.toByteArray());
            try {
                OutputStream outputStream = new FileOutputStream(file);
                CopyStream(is, outputStream);
                outputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (file != null) {
            return fileCache.getSavePath(saveName);
        } else {
            return null;
        }
    }

    /**
     * Reuses the cached file when it already decodes. Otherwise it renders the drawable to JPEG
     * and writes that file. The resource must resolve to a BitmapDrawable, or the cast throws
     * ClassCastException.
     */
    public String getFileNameByDrawable(int drawable, Context context, String saveName){
        File file = null;
        Bitmap bitmap = null;
        if(drawable>0){
            file = fileCache.getFile(saveName);
            if(file!=null&&file.exists()){
                bitmap = decodeFile(file, WIDTH, HEIGHT);
            }
            if(bitmap==null){
                Bitmap drawableBitmap = ((BitmapDrawable)context.getResources().getDrawable(drawable)).getBitmap();
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                drawableBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                InputStream is = new ByteArrayInputStream(os.toByteArray());
                try {
                    OutputStream outputStream = new FileOutputStream(file);
                    CopyStream(is, outputStream);
                    outputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The decoded bitmap served only to test whether the cached file is readable, so it is
        // recycled before returning.
        if(bitmap!=null&&!bitmap.isRecycled()) bitmap.recycle();
        if(file!=null){
            // Returns the key itself, not a file path, when a cache file was obtained.
            return saveName;
        } else {
            return null;
        }
    }

    public boolean exists(String url){
        if(memoryCache!=null&&memoryCache.get(url)!=null) return true;
        File file = fileCache.getFile(url);
        return file!=null&&file.exists();
    }
    /**
     * Runs on a worker thread. A readable cached file wins; otherwise the URL is downloaded
     * straight into the cache file and decoded from there.
     */
    private Bitmap getBitmap(String url, int picWidth, int picHeight){
        //Identify whether the file is cached
        File file = fileCache.getFile(url);
        //try to find from local storage
        Bitmap bitmap = null;
        // A missing cache file is created empty first so the download has a target.
        if(file==null||!file.exists()){
            try{
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            bitmap = decodeFile(file, picWidth, picHeight);
        }
        if(bitmap!=null) return bitmap;
        //Otherwise download from the Internet
        HttpURLConnection connection = null;
        try{
            URL imageUrl = new URL(url);
            connection = (HttpURLConnection) imageUrl.openConnection();
            // Connecting and reading each get 30 seconds before the request fails.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setInstanceFollowRedirects(true);
            connection.connect();
            InputStream is = connection.getInputStream();                   //obtain input stream
            OutputStream os = new FileOutputStream(file);                   //copy input stream to file
            copyFully(is, os);
            os.close();
            is.close();
            // Decoding from the saved file, not the network stream, applies the same downsampling
            // as a cache hit.
            return decodeFile(file, picWidth, picHeight);                   //return pic
        }catch(Exception ex){
            Log.e("","getBitmap catch Exception...\nmessage = " + ex.getMessage());
            // Deleting the partly written file keeps the next request from treating a truncated
            // download as cached.
            if(file!=null) file.delete();
            return null;
        }finally{
            if(connection!=null){
                connection.disconnect();
            }
        }
    }

    private Bitmap decodeFile(File file, int picWidth, int picHeight){
        return createNewBitmapAndCompressByFile(file.getPath(), picWidth, picHeight);
    }

    /**
     * Returns true when the view's latest recorded URL differs from this request or the entry is
     * gone. A request with no view is never treated as reused, so listener-only loads always
     * complete.
     */
    boolean imageViewReused(PhotoToLoad photoToLoad){
        if(photoToLoad.imageView==null){
            return false;
        }
        String tag = imageViews.get(photoToLoad.imageView);
        if(tag==null||!tag.equals(photoToLoad.url)){
            return true;
        } else {
            return false;
        }
    }
    public interface ImageLoadedListener {
        public  void onSuccess(ImageView imageView, Bitmap bitmap);
        public  void onFailed(ImageView imageView);
    }
    private class PhotoToLoad{
        public String url;
        public ImageView imageView;
        public int width, height;
        public int defaultResId, loadingResId, failedResId;
        private ImageLoadedListener loadedListener;
        public PhotoToLoad(String url, ImageView imageView, int width, int height, int defaultResId, int loadingResId, int failedResId, ImageLoadedListener listener){
            this.url = url;
            this.imageView = imageView;
            this.width = width;
            this.height = height;
            this.defaultResId = defaultResId;
            this.failedResId = failedResId;
            this.loadingResId = loadingResId;
            this.loadedListener = listener;
        }
    }
    /**
     * Work order: drop the request if already outdated, show the loading image, fetch, cache,
     * check again, then post the result to the UI thread.
     */
    class PhotosLoader implements Runnable{
        PhotoToLoad photoToLoad;
        PhotosLoader(PhotoToLoad photoToLoad){
            this.photoToLoad = photoToLoad;
        }
        @Override
        public void run(){
            if (imageViewReused(photoToLoad)) return;
            // The loading image is posted only when it differs from the placeholder already set in
            // displayImage and is a positive resource id.
            if(photoToLoad.loadingResId!=photoToLoad.defaultResId&&photoToLoad.imageView!=null&&photoToLoad.loadingResId>0)
                ((Activity) photoToLoad.imageView.getContext()).runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        if(!imageViewReused(photoToLoad)) photoToLoad.imageView.setImageResource(photoToLoad.loadingResId);
                    }
                });
            Bitmap bitmap = getBitmap(photoToLoad.url, photoToLoad.width, photoToLoad.height);
            // Caching happens before the reuse check, so a download that finishes for a rebound
            // view still serves later requests for the same URL.
            memoryCache.put(photoToLoad.url, bitmap);
            if(imageViewReused(photoToLoad)) return;
            BitmapDisplayer displayer = new BitmapDisplayer(bitmap, photoToLoad);
            // With no view there is no Activity to post to, so the listener of a view-less request
            // is not called from here.
            if(photoToLoad.imageView != null){
                Activity activity = (Activity) photoToLoad.imageView.getContext();
                activity.runOnUiThread(displayer);
            }
        }
    }
    /**
     * Runs on the UI thread and checks reuse again, because the view may have been rebound between
     * posting and running.
     */
    class BitmapDisplayer implements Runnable{
        Bitmap bitmap;
        PhotoToLoad photoToLoad;
        public BitmapDisplayer(Bitmap bitmap, PhotoToLoad photoToLoad){
            this.bitmap = bitmap;
            this.photoToLoad = photoToLoad;
        }
        public void run(){
            if(imageViewReused(photoToLoad)) return;
            if(bitmap!=null){
                if(photoToLoad.imageView != null){
                    photoToLoad.imageView.setImageBitmap(bitmap);
                }
                if(photoToLoad.loadedListener!=null){
                    photoToLoad.loadedListener.onSuccess(photoToLoad.imageView, bitmap);
                }
            } else {
                // The failure image replaces the placeholder only when it is a different, positive
                // resource. Otherwise the placeholder set in displayImage stays, and the
                // background is cleared in both cases.
                if(photoToLoad.defaultResId!=photoToLoad.failedResId&&photoToLoad.imageView!=null){
                    if(photoToLoad.failedResId>0){
                        photoToLoad.imageView.setImageResource(photoToLoad.failedResId);
                    }
                    photoToLoad.imageView.setBackgroundResource(0);
                }
                if(photoToLoad.loadedListener!=null){
                    photoToLoad.loadedListener.onFailed(photoToLoad.imageView);
                }
            }
        }
    }

    /**
     * Empties both cache tiers; later requests download again.
     */
    public void clearCache(){
        memoryCache.clear();
        fileCache.clear();
    }

    /**
     * JPEG quality is chosen from the file size: up to 200 KiB keeps 100, over 200 KiB up to 1 MiB
     * uses 90, and over 1 MiB uses 85. For example, a 500 KiB file gets 90. The first decode reads
     * only the bounds; the second decodes the downsampled pixels.
     */
    public Bitmap createNewBitmapAndCompressByFile(String filename, int picWidth, int picHeight){
        int quality = 100;
        File file = new File(filename);
        //pick the JPEG quality according to the file size
        long length = file.length();
        if((1024*200 < length) && (length <= 1024 * 1024)){
            quality = 90;
        } else if (1024 * 1024 < length) {
            quality = 85;
        }
        //Basic configuration：
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;          //get only length and width
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = false;
        BitmapFactory.decodeFile(filename, options); //The first step：read only the width and height of the image
        // calculate the sampling rate
        int sample = calculateInSampleSize(options, picWidth, picHeight);
        // Values of 0 or 1 from calculateInSampleSize leave the sample size at its default,
        // meaning full resolution.
        if(sample > 1){ //1 means original size
            options.inSampleSize = sample;
        }
        options.inJustDecodeBounds = false; //The second step：load the sampled image into memory
        options.inPurgeable = true;
        options.inInputShareable = true;
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        //Decode the sampled bitmap
        Bitmap sampleBitmap = null;
        try{
            sampleBitmap = BitmapFactory.decodeStream(is, null, options);
        }catch(OutOfMemoryError e){
        }finally{
            try { is.close(); } catch (IOException e) { e.printStackTrace(); }
        }
        // Files of 200 KiB or less are returned as decoded, without re-encoding.
        if(quality == 100) return sampleBitmap;
        //Re-encode at a lower quality to reduce the size
        if(sampleBitmap != null){
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            sampleBitmap.compress(Bitmap.CompressFormat.JPEG,quality,baos);
            //still need to determine the size
            byte[] byteArray = baos.toByteArray();
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The re-encoded copy is kept only when it is smaller than the original file. For an
            // 800 KiB file that re-encodes to 300 KiB, the 300 KiB bytes are decoded and the
            // sampled bitmap is recycled.
            if(byteArray.length >= length) return sampleBitmap;
            Bitmap newBitmap = BitmapFactory.decodeByteArray(byteArray,0,byteArray.length);
            if(sampleBitmap!=null&&!sampleBitmap.isRecycled()) sampleBitmap.recycle();   //release the sampled bitmap
            return newBitmap;
        }
        return null;
    }

    /**
     * Takes the smaller of the rounded height and width ratios, or only the positive one when the
     * other bound is zero or less. For 1000x800 against 100x100, the ratios are 10 and 8, giving
     * 8. For 300x250, both 2.5 and 3.0 round to 3, giving 3.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (reqWidth > 0 && reqHeight > 0) {
            if (height > reqHeight || width > reqWidth) {
                final int heightRatio = Math.round((float) height / (float) reqHeight);
                final int widthRatio = Math.round((float) width / (float) reqWidth);
                inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            }
        } else if(reqWidth<=0&&reqHeight>0) {
            inSampleSize = Math.round((float) height / (float) reqHeight);
        } else if(reqHeight<=0&&reqWidth>0) {
            inSampleSize = Math.round((float) width / (float) reqWidth);
        } else {
            return 1;
        }
        // Rounds down to an even number: 3 becomes 2, and 1 becomes 0, which the caller treats as
        // no sampling.
        return inSampleSize/2*2;
    }
}
