// Stand-in for an unidentified library operation holder (renamed).
package Q;

public class e_2 {
    public Object V;
}
