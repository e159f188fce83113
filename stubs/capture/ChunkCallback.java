// Stand-in for a Media3 listener-set event (renamed): an export listener and its owner, sent to the owner's listeners.
package capture;

import owner.Owner;
import transform.ExportListener;

public class ChunkCallback {
    public final Owner owner;
    public final ExportListener listener;

    public ChunkCallback(Owner owner, ExportListener listener) {
        this.owner = owner;
        this.listener = listener;
    }
}
