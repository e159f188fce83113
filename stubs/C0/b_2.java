// Stand-in for androidx.datastore MutablePreferences (renamed; Google Maven, not served here), kept in SharedPreferences.
package C0;

import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class b_2 {
    public final SharedPreferences e;

    public b_2(SharedPreferences store) {
        this.e = store;
    }

    // A snapshot of every entry by key, so callers may edit while they iterate it.
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Map a() {
        Map map = new LinkedHashMap();
        for (Map.Entry<String, ?> entry : e.getAll().entrySet()) {
            map.put(new e_2(entry.getKey()), entry.getValue());
        }
        return map;
    }

    public void c(e_2 key) {
        e.edit().remove(key.a).commit();
    }

    @SuppressWarnings("unchecked")
    public void d(e_2 key, Object value) {
        SharedPreferences.Editor editor = e.edit();
        if (value instanceof Set) {
            editor.putStringSet(key.a, (Set<String>) value);
        } else if (value instanceof Long) {
            editor.putLong(key.a, (Long) value);
        } else {
            editor.putString(key.a, (String) value);
        }
        editor.commit();
    }
}
