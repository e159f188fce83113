// Stand-in for Firebase datatransport ClientMetrics (renamed; Google Maven AAR, not served here): window, dropped counts per log source, storage, namespace.
package s2;

import java.util.List;

public final class a_2 {
    public static int e;

    public final Object a;
    public final List<Object> b;
    public final Object c;
    public final String d;

    @SuppressWarnings("unchecked")
    public a_2(I3.w_2 builder) {
        this.a = builder.W;
        this.b = (List<Object>) builder.X;
        this.c = builder.Y;
        this.d = (String) builder.V;
    }
}
