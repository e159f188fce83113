// Stand-in for androidx.lifecycle LiveData's LifecycleBoundObserver (renamed).
package androidx.lifecycle;

public class x_2 extends y_2 {
    public x_2(z_2 liveData, A_2 observer) {
        super(liveData, observer);
    }
}
