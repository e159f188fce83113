// Stand-in for the text-input plugin's holder of its IME-inset owner (renamed; not served here).
package input;

public final class ImeAnchor {
    public Object owner;
}
