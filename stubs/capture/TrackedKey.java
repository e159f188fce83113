// Stand-in for a CameraX tracker key (renamed); keys match by id.
package capture;

public class TrackedKey {
    public final Object id;

    public TrackedKey(Object id) {
        this.id = id;
    }
}
