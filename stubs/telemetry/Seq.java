// Stand-in for Guava ImmutableList as shaded into ML Kit (renamed).
package telemetry;

import java.util.AbstractList;

public abstract class Seq extends AbstractList<Object> {
    public static final SeqIterator EMPTY_ITERATOR = new SeqIterator(new Object[0], 0);
}
