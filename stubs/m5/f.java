// Stand-in for kotlin.text.StringsKt under an obfuscated name (kotlin-stdlib, served).
package m5;

import kotlin.text.StringsKt;

public final class f {
    public static String u(String text, char delimiter, String missing) {
        return StringsKt.substringAfterLast(text, delimiter, missing);
    }

    public static String x(String text, char trimmed) {
        return StringsKt.trimEnd(text, trimmed);
    }
}
