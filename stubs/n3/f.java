// Stand-in for Firebase FirebaseApp (renamed; Google Maven AAR, not served here): the default app, configured from the google_app_id and project_id string resources.
package n3;

import android.content.Context;

public final class f {
    private static f defaultApp;

    public final Context context;
    /** The options. */
    public final h_2 c;

    private f(Context context, h_2 options) {
        this.context = context;
        this.c = options;
    }

    /** initializeApp: null when the app has no google_app_id resource. */
    public static synchronized f e(Context context) {
        if (defaultApp != null) {
            return defaultApp;
        }
        String applicationId = string(context, "google_app_id");
        if (applicationId == null || applicationId.isEmpty()) {
            return null;
        }
        defaultApp = new f(context.getApplicationContext(), new h_2(applicationId, string(context, "project_id")));
        return defaultApp;
    }

    /** getInstance of the default app. */
    public static synchronized f b() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return defaultApp;
    }

    /** checkNotDeleted: the default app is never deleted here. */
    public void a() {
    }

    private static String string(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
