// Stand-in for Firebase FirebaseOptions (Google Maven AAR, not served here).
package com.google.firebase;

public final class FirebaseOptions {
    public final String applicationId;
    public final String projectId;

    public FirebaseOptions(String applicationId, String projectId) {
        this.applicationId = applicationId;
        this.projectId = projectId;
    }
}
