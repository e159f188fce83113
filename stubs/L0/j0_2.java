// Stand-in for a Media3 internal whose one call is j().
package L0;

public interface j0_2 {
    void j();
}
