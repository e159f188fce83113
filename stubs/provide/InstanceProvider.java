// Stand-in for a Dagger-style factory interface of the data-transport runtime (renamed; not served here).
package provide;

public interface InstanceProvider {
    Object get();
}
