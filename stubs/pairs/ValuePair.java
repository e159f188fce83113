// Stand-in for an ML Kit log event payload with two slots: options and event type (renamed).
package pairs;

public final class ValuePair {
    public Object first;
    public Object second;

    public ValuePair(Object first) {
        this.first = first;
    }
}
