// Stand-in for a Media3 Transformer internal whose one call is c() (obfuscated).
package K1;

public interface m0 {
    void c();
}
