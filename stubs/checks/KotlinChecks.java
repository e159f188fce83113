// Kotlin's elvis operator for callers written in Java.
package checks;

public final class KotlinChecks {
    // Kotlin's `value ?: fallback`; a non-null value must already be of the fallback's type.
    @SuppressWarnings("unchecked")
    public static <T> T orDefault(Object value, T fallback) {
        return value == null ? fallback : (T) value;
    }
}
