// Stand-in for Media3 Composition and Composition.Builder under one name (androidx.media3.transformer, renamed).
package K1;

import com.google.common.collect.ImmutableList;

import java.util.List;

public class m_2 {
    /** sequences */
    public ImmutableList b = ImmutableList.of();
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
        b = ImmutableList.copyOf(sequences);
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
