// Stand-in for kotlin.text.StringsKt.startsWith under an obfuscated name (kotlin-stdlib, served).
package m5;

import kotlin.text.StringsKt;

public final class n_2 {
    public static boolean h(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
