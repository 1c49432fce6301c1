/*
 * Schedules one Runnable on the main thread's Handler that calls NetWorks.Addonlinetime and then
 * reposts itself, so it repeats until onDestroy removes it. The first report comes one full period
 * after the first start, not at once. The running flag guards the schedule: the first start posts
 * the Runnable, later starts skip it, and destroy clears both the flag and the pending post.
 */
package com.cyronex.rubaobao.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.cyronex.rubaobao.okhttp.network.NetWorks;

import rx.Observer;

/**
 * Counts the user's online time: while the service runs it reports one minute to the server every 60
 * seconds (update_online_time). HomeFragment starts it after every user-info load; further starts keep
 * the one running timer.
 */
public class TimerServiceRU extends Service {

    private static final long PERIOD_MS = 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running = false;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            NetWorks.Addonlinetime(new Observer<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Log.e("TimerServiceRU", "Addonlinetime: " + e.getMessage());
                }

                @Override
                public void onNext(String s) {
                    Log.i("TimerServiceRU", "Addonlinetime: " + s);
                }
            });
            // Reposted whatever the request's outcome, so a failed report does not stop the count.
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without this check, each start would post the same Runnable again; three starts would
        // give three reports a minute.
        if (!running) {
            running = true;
            handler.postDelayed(report, PERIOD_MS);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(report);
        running = false;
        super.onDestroy();
    }
}
