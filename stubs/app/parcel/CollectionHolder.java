// Stand-in for a library handler of map entries (renamed; not served here).
package app.parcel;

import app.classifier.ResponseEntry;

import java.util.Map;

public interface CollectionHolder {
    void handleEntry(ResponseEntry entry, Map.Entry<?, ?> mapEntry);
}
