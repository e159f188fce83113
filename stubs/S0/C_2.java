// Stand-in for a Media3 effect component: its task executor in U and its steps by kind.
package S0;

public abstract class C_2 {
    public Object U;

    public abstract void a(int kind);
}
