// Stand-in for androidx.lifecycle Observer (Google Maven AAR, not served here).
package androidx.lifecycle;

public interface Observer {
    void onChanged(Object value);
}
