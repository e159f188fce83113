// Stand-in for an obfuscated Media3 effect source type.
package S0;

public class x_2 {
}
