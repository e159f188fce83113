// Stand-in for androidx.lifecycle LiveData's AlwaysActiveObserver (renamed).
package androidx.lifecycle;

public class w_2 extends y_2 {
    public w_2(z_2 liveData, A_2 observer) {
        super(liveData, observer);
    }
}
