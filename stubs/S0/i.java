// Stand-in for a Media3 analytics listener event: its kind.
package S0;

public final class i {
    public final int a;

    public i(int a) {
        this.a = a;
    }
}
