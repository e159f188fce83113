// Stand-in for androidx.arch.core SafeIterableMap (Google Maven, not served here): a linked map kept in insertion order.
package androidx.arch.core.internal;

public class SafeIterableMap {
    public Entry mStart;
    public Entry mEnd;
    public int mSize;

    public Entry get(Object key) {
        for (Entry entry = mStart; entry != null; entry = entry.mNext) {
            if (entry.mKey.equals(key)) {
                return entry;
            }
        }
        return null;
    }

    // Unlinks the entry and returns its value; the entry's own next link stays, so a walk standing on it can go on.
    public Object remove(Object key) {
        Entry entry = get(key);
        if (entry == null) {
            return null;
        }
        mSize--;
        if (entry.mPrevious != null) {
            entry.mPrevious.mNext = entry.mNext;
        } else {
            mStart = entry.mNext;
        }
        if (entry.mNext != null) {
            entry.mNext.mPrevious = entry.mPrevious;
        } else {
            mEnd = entry.mPrevious;
        }
        return entry.mValue;
    }

    public static class Entry {
        public final Object mKey;
        public final Object mValue;
        public Entry mNext;
        public Entry mPrevious;

        public Entry(Object key, Object value) {
            this.mKey = key;
            this.mValue = value;
        }
    }
}
