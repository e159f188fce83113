// Stand-in for a library object whose one call is c() (obfuscated).
package K;

public interface f {
    void c();
}
