// Stand-in for Firebase FirebaseOptions (renamed; Google Maven AAR, not served here).
package n3;

public final class h_2 {
    public final String applicationId;
    /** The project id. */
    public final String g;

    public h_2(String applicationId, String projectId) {
        this.applicationId = applicationId;
        this.g = projectId;
    }
}
