// Stand-in for a library object whose one call is c().
package K;

public interface f {
    void c();
}
