// Stand-in for Media3 DebugTraceUtil (androidx.media3.effect): the class whose monitor guards the recorded events.
package androidx.media3.effect;

public final class DebugTraceUtil {
    private DebugTraceUtil() {}
}
