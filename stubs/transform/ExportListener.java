// Stand-in for the Media3 Transformer listener (renamed); queued with its owner in a ChunkCallback.
package transform;

public interface ExportListener {
}
