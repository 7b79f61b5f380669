/*
 * Runs a started service that, from onCreate until onDestroy, keeps a static handler re-posting
 * one runnable every three seconds. The runnable does nothing but reschedule itself, and binding
 * is refused by returning null.
 */
package com.dalmevex.subscribe.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class MessageService extends Service {
    public MessageService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static Handler handlerHttp =new Handler();
    // Reschedules itself every 3 seconds while the service is running
    public static Runnable runnable=new Runnable() {
        @Override
        public void run() {
            handlerHttp.postDelayed(this, 3*1000);
        }
    };


    @Override
    public void onCreate() {
        handlerHttp.postDelayed(runnable, 3*1000);
    }

    @Override
    public void onStart(Intent intent, int startId) {
    }

    @Override
    public void onDestroy() {
        // Removing the pending post breaks the self-rescheduling chain, so nothing keeps running
        // once the service is gone.
        handlerHttp.removeCallbacks(runnable);
    }
}
