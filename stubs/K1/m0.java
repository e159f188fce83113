// Stand-in for a Media3 Transformer internal whose one call is c().
package K1;

public interface m0 {
    void c();
}
