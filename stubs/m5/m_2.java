// Stand-in for kotlin.text.StringsKt number parsing under an obfuscated name (kotlin-stdlib, served).
package m5;

import kotlin.text.StringsKt;

public final class m_2 {
    public static Integer c(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static Long d(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
