// Stand-in for a javax.inject-style Provider used by the data-transport runtime (renamed; not served here).
package factory;

public interface ObjectProvider {
    Object get();
}
