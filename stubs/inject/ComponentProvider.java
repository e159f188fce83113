// Stand-in for a Dagger-style Provider used by the data-transport runtime (renamed; not served here).
package inject;

public interface ComponentProvider {
    Object get();
}
