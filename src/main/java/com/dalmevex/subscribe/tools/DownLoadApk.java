/*
 * Downloads an APK from a url on a background task, shows a progress notification, then opens the
 * system installer on the saved file. A caller builds DownLoadApk with a context and an optional
 * NotificationManager, then runs an inner task: downLoadApk.new MyDownloadAnsy().execute(url). The
 * task shares the outer context and nm. onPreExecute posts the notification, doInBackground
 * streams the body to disk and publishes whole percents, onProgressUpdate refreshes the
 * notification, and onPostExecute or onCancelled removes it before installing or showing the
 * failure toast.
 */
package com.dalmevex.subscribe.tools;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorlavan.subscribe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载并安装新版本 APK
 */
public class DownLoadApk {

    /** 下载进度通知的 id */
    private static final int NOTIFY_ID = 0x4150;
    /** 保存的文件名 */
    private static final String APK_NAME = "update.apk";
    /**
     * Connect and read timeouts in milliseconds, 30 seconds each; a stalled connection throws, and
     * the catch turns that into a failed download.
     */
    private static final int TIME_OUT = 30000;

    private Context context;
    /**
     * Shows the download progress; may be null, then no notification is shown.
     */
    private NotificationManager nm;

    public DownLoadApk(Context context, NotificationManager nm) {
        // Only the application context is kept, so the task can outlive the page that started it
        // while still showing toasts and starting the installer.
        this.context = context.getApplicationContext();
        this.nm = nm;
    }

    /**
     * Started with the download url: execute(url). Downloads on a background thread, reports the
     * percentage in a notification, then hands the file to the package installer. A failure
     * (bad url, no network, HTTP error, no storage) removes the notification and shows a toast.
     */
    public class MyDownloadAnsy extends AsyncTask<String, Integer, File> {

        private NotificationCompat.Builder builder;

        @Override
        protected void onPreExecute() {
            if (nm != null) {
                // builder stays null when nm is null, which is why onProgressUpdate checks both.
                builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText("正在下载...")
                        .setOngoing(true)
                        .setProgress(100, 0, false);
                nm.notify(NOTIFY_ID, builder.build());
            }
        }

        @Override
        protected File doInBackground(String... params) {
            // With no url the result is null, and onPostExecute shows the failure toast for it.
            if (params == null || params.length == 0 || TextUtils.isEmpty(params[0])) {
                return null;
            }
            // The files folder is the fallback; both calls return null when external storage is
            // unavailable.
            File dir = context.getExternalCacheDir();
            if (dir == null) {
                dir = context.getExternalFilesDir(null);
            }
            if (dir == null) {
                return null;
            }
            // The mkdirs result is ignored: if the folder cannot be made, FileOutputStream throws
            // and the catch returns null.
            dir.mkdirs();
            // The same name is used on every run, so a new download overwrites the previous file.
            File apk = new File(dir, APK_NAME);
            HttpURLConnection connection = null;
            InputStream is = null;
            OutputStream os = null;
            try {
                connection = (HttpURLConnection) new URL(params[0]).openConnection();
                connection.setConnectTimeout(TIME_OUT);
                connection.setReadTimeout(TIME_OUT);
                connection.setInstanceFollowRedirects(true);
                connection.connect();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                // getContentLength is -1 when the server sends no length; total > 0 then fails, no
                // progress is published, and the bar stays at 0.
                long total = connection.getContentLength();
                is = connection.getInputStream();
                os = new FileOutputStream(apk);
                byte[] buffer = new byte[8192];
                long loaded = 0;
                int lastPercent = -1;
                int count;
                while ((count = is.read(buffer)) != -1) {
                    // Cancellation is checked once per buffer; after cancel, AsyncTask calls
                    // onCancelled instead of onPostExecute.
                    if (isCancelled()) {
                        return null;
                    }
                    os.write(buffer, 0, count);
                    loaded += count;
                    if (total > 0) {
                        // Long arithmetic keeps loaded * 100 from overflowing on large files:
                        // 3,000,000 of 12,000,000 bytes gives 25.
                        int percent = (int) (loaded * 100 / total);
                        // Only whole-percent steps are published, so the notification is not
                        // rebuilt for every buffer.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            publishProgress(percent);
                        }
                    }
                }
                os.flush();
                return apk;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (nm != null && builder != null) {
                builder.setProgress(100, values[0], false).setContentText("正在下载... " + values[0] + "%");
                nm.notify(NOTIFY_ID, builder.build());
            }
        }

        @Override
        protected void onPostExecute(File apk) {
            if (nm != null) {
                // The notification is removed on both outcomes, before the toast or the installer.
                nm.cancel(NOTIFY_ID);
            }
            // doInBackground returns the file only after the whole body was read and flushed.
            if (apk == null || !apk.exists()) {
                Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            install(apk);
        }

        @Override
        protected void onCancelled() {
            if (nm != null) {
                nm.cancel(NOTIFY_ID);
            }
        }
    }

    /**
     * 调起系统安装界面 (a file uri: the app targets API 23, before file uris were refused)
     */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "无法打开安装程序", Toast.LENGTH_SHORT).show();
        }
    }
}
