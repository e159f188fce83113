// Stand-in for kotlin.text.StringsKt.startsWith under a renamed name (kotlin-stdlib, served).
package text;

public final class StringsKt {
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
