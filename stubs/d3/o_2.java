// Stand-in for GMS tasks' on-canceled listener entry (renamed; Google Maven AAR, not served here): lock W, listener X.
package d3;

public final class o_2 {
    public final Object W = new Object();
    public Object X;

    public o_2(com.google.android.gms.tasks.OnCanceledListener listener) {
        this.X = listener;
    }
}
