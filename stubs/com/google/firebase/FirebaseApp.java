// Stand-in for Firebase FirebaseApp (Google Maven AAR, not served here): the default app, configured from the google_app_id and project_id string resources.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp defaultApp;

    public final Context context;
    public final FirebaseOptions options;

    private FirebaseApp(Context context, FirebaseOptions options) {
        this.context = context;
        this.options = options;
    }

    /** Null when the app has no google_app_id resource. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp != null) {
            return defaultApp;
        }
        String applicationId = string(context, "google_app_id");
        if (applicationId == null || applicationId.isEmpty()) {
            return null;
        }
        defaultApp = new FirebaseApp(context.getApplicationContext(), new FirebaseOptions(applicationId, string(context, "project_id")));
        return defaultApp;
    }

    /** The default app. */
    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return defaultApp;
    }

    /** The default app is never deleted here. */
    public void checkNotDeleted() {
    }

    private static String string(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
