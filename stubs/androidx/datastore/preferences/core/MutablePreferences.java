// Stand-in for androidx.datastore MutablePreferences (Google Maven, not served here), kept in SharedPreferences.
package androidx.datastore.preferences.core;

import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class MutablePreferences extends Preferences {
    public final SharedPreferences store;

    public MutablePreferences(SharedPreferences store) {
        this.store = store;
    }

    // A snapshot of every entry by key, so callers may edit while they iterate it.
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Map asMap() {
        Map map = new LinkedHashMap();
        for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
            map.put(new Key(entry.getKey()), entry.getValue());
        }
        return map;
    }

    public void remove(Key key) {
        store.edit().remove(key.getName()).commit();
    }

    @SuppressWarnings("unchecked")
    public void set(Key key, Object value) {
        SharedPreferences.Editor editor = store.edit();
        if (value instanceof Set) {
            editor.putStringSet(key.getName(), (Set<String>) value);
        } else if (value instanceof Long) {
            editor.putLong(key.getName(), (Long) value);
        } else {
            editor.putString(key.getName(), (String) value);
        }
        editor.commit();
    }
}
