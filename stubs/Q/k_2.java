// Stand-in for an unidentified library holder with two clearable references (renamed).
package Q;

public class k_2 {
    public Object U;
    public Object V;
}
