// Stand-in for Media3 Util.toUpperInvariant.
package V2;

import java.util.Locale;

public final class w5_2 {
    private w5_2() {}

    public static String d(String text) {
        return text == null ? null : text.toUpperCase(Locale.US);
    }
}
