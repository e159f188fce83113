// Stand-in for androidx.lifecycle Observer (renamed; Google Maven AAR, not served here).
package androidx.lifecycle;

public interface A_2 {
    void a(Object value);
}
