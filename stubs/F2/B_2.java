// Stand-in for a play-services GoogleApiManager callback holder (renamed; Google Maven AAR, not served here).
package F2;

public class B_2 {
    public final q_2 j;

    public B_2(q_2 connection) {
        this.j = connection;
    }
}
