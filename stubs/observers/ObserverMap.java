// Stand-in for androidx.arch.core SafeIterableMap (renamed): a linked map kept in insertion order.
package observers;

public class ObserverMap {
    public MapEntry start;
    public MapEntry end;
    public int size;

    public MapEntry getEntry(Object key) {
        for (MapEntry entry = start; entry != null; entry = entry.next) {
            if (entry.key.equals(key)) {
                return entry;
            }
        }
        return null;
    }

    // Unlinks the entry; its own next link stays, so a walk standing on it can go on.
    public MapEntry remove(Object key) {
        MapEntry entry = getEntry(key);
        if (entry == null) {
            return null;
        }
        size--;
        if (entry.previous != null) {
            entry.previous.next = entry.next;
        } else {
            start = entry.next;
        }
        if (entry.next != null) {
            entry.next.previous = entry.previous;
        } else {
            end = entry.previous;
        }
        return entry;
    }
}
