// Stand-in for a merged library holder (renamed): five slots whose use depends on the owner.
package B;

public class o_2 {
    public Object U;
    public Object V;
    public Object W;
    public Object X;
    public Object Y;
}
