// Stand-in for Firebase FirebaseMessagingService (Google Maven AAR, not served here): a start intent with action NEW_TOKEN delivers its "token" extra to onNewToken; any other start intent is a data message whose extras become the RemoteMessage bundle, handed to onMessageReceived. Both run on the messaging worker thread, as FCM does.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FirebaseMessagingService extends Service {
    public static final String NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    /** The worker that handles messages; idle once getActiveCount() and getQueue() are 0. */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(), runnable -> {
                Thread thread = new Thread(runnable, "Firebase-Messaging-Intent-Handle");
                thread.setDaemon(true);
                return thread;
            });

    public abstract void onNewToken(String token);

    public abstract void onMessageReceived(RemoteMessage message);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null || intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
        boolean newToken = intent != null && NEW_TOKEN.equals(intent.getAction());
        executor.execute(() -> {
            if (newToken) {
                onNewToken(extras.getString("token"));
            } else {
                onMessageReceived(new RemoteMessage(extras));
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
