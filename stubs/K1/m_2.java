// Stand-in for Media3 Composition and Composition.Builder under one name (androidx.media3.transformer, renamed).
package K1;

import java.util.List;

public class m_2 {
    /** sequences */
    public h3.o0_2 b = h3.o0_2.Y;
    /** video compositor settings */
    public Object c;
    /** effects */
    public J_2 d = J_2.c;

    /** build */
    public m_2 a() {
        return copy();
    }

    /** buildUpon */
    public m_2 b() {
        return copy();
    }

    /** setSequences */
    public m_2 c(List sequences) {
        b = h3.o0_2.copyOf(sequences);
        return this;
    }

    private m_2 copy() {
        m_2 other = new m_2();
        other.b = b;
        other.c = c;
        other.d = d;
        return other;
    }
}
