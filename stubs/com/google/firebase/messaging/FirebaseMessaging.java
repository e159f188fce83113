// Stand-in for Firebase FirebaseMessaging (Google Maven AAR, not served here): the token is made on this machine and kept in the app's preferences.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.firebase.FirebaseApp;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FirebaseMessaging {
    private static final Map<FirebaseApp, FirebaseMessaging> instances = new HashMap<>();
    /** Carried for the library's own lambdas; never set. */
    public static app.dispatch.ExportHolder k;

    private final Context context;
    /** The init executor that token work runs on. */
    public final Executor initExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Firebase-Messaging-Init");
        thread.setDaemon(true);
        return thread;
    });
    private boolean autoInitEnabled = true;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseMessaging getInstance(FirebaseApp app) {
        FirebaseMessaging messaging = instances.get(app);
        if (messaging == null) {
            messaging = new FirebaseMessaging(app.context);
            instances.put(app, messaging);
        }
        return messaging;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }

    /** The stored token, made once from random bytes. */
    public String blockingGetToken() {
        SharedPreferences preferences = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        synchronized (FirebaseMessaging.class) {
            String token = preferences.getString("token", null);
            if (token == null) {
                byte[] id = new byte[8];
                byte[] secret = new byte[96];
                SecureRandom random = new SecureRandom();
                random.nextBytes(id);
                random.nextBytes(secret);
                int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
                token = Base64.encodeToString(id, flags) + ":" + Base64.encodeToString(secret, flags);
                preferences.edit().putString("token", token).commit();
            }
            return token;
        }
    }
}
