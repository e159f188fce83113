// Stand-in for a Media3 effect component whose field g is released with d().
package S0;

public class y_2 {
    public interface Part {
        void d();
    }

    public Part g;
}
