// Stand-in for a Media3 effect source type.
package S0;

public class x_2 {
}
