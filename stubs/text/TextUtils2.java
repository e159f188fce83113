// Stand-in for kotlin.text.StringsKt.contains under a renamed name (kotlin-stdlib, served).
package text;

import kotlin.text.StringsKt;

public final class TextUtils2 {
    public static boolean contains(String text, String other) {
        return StringsKt.contains(text, other, false);
    }
}
