// Stand-in for Media3 DebugViewProvider (androidx.media3.common).
package androidx.media3.common;

public interface DebugViewProvider {
}
