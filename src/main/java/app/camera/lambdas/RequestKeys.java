/*
 * Keys and helpers of the daily request record kept in preferences: one string set per name
 * holding the dates it was used on, the number of stored dates under COUNT_KEY, the last uuid
 * under UUID_KEY and a stored long under AMOUNT_KEY. Dates are formatted per UTC day.
 */
package app.camera.lambdas;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public final class RequestKeys {
    public static final Preferences.Key UUID_KEY = new Preferences.Key("uuid");
    public static final Preferences.Key COUNT_KEY = new Preferences.Key("count");
    public static final Preferences.Key AMOUNT_KEY = new Preferences.Key("amount");

    public String formatTime(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    // Records today under the name's set; COUNT_KEY goes up by one for each date added.
    public void update(MutablePreferences preferences, String name) {
        Preferences.Key key = new Preferences.Key(name);
        String today = formatTime(System.currentTimeMillis());
        Object stored = preferences.asMap().get(key);
        Set<String> dates = stored instanceof Set ? new HashSet<>((Set<String>) stored) : new HashSet<>();
        if (dates.add(today)) {
            preferences.set(key, dates);
            Object count = preferences.asMap().get(COUNT_KEY);
            preferences.set(COUNT_KEY, (count instanceof Long ? (Long) count : 0L) + 1L);
        }
    }
}
