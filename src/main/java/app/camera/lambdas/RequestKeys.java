/*
 * Keys and helpers of the daily request record kept in preferences: one string set per name
 * holding the dates it was used on, the number of stored dates under COUNT_KEY, the last uuid
 * under UUID_KEY and a stored long under AMOUNT_KEY. Dates are formatted per UTC day.
 */
package app.camera.lambdas;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public final class RequestKeys {
    public static final C0.e_2 UUID_KEY = new C0.e_2("uuid");
    public static final C0.e_2 COUNT_KEY = new C0.e_2("count");
    public static final C0.e_2 AMOUNT_KEY = new C0.e_2("amount");

    public String formatTime(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    // Records today under the name's set; COUNT_KEY goes up by one for each date added.
    public void update(C0.b_2 preferences, String name) {
        C0.e_2 key = new C0.e_2(name);
        String today = formatTime(System.currentTimeMillis());
        Object stored = preferences.a().get(key);
        Set<String> dates = stored instanceof Set ? new HashSet<>((Set<String>) stored) : new HashSet<>();
        if (dates.add(today)) {
            preferences.d(key, dates);
            Object count = preferences.a().get(COUNT_KEY);
            preferences.d(COUNT_KEY, (count instanceof Long ? (Long) count : 0L) + 1L);
        }
    }
}
