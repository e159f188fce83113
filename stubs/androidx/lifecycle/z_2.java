// Stand-in for androidx.lifecycle LiveData (renamed; Google Maven AAR, not served here).
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class z_2 {
    // NOT_SET marker for the pending value.
    public static final Object k = new Object();
    public final Object a = new Object();
    public volatile Object f = k;
    public volatile Object e = k;
    public int g = -1;
    public final List<Function1<Object, Object>> c = new ArrayList<>();
    // Observer wrappers by observer (observeForever adds them; i removes them).
    public final observers.ObserverMap b = new observers.ObserverMap();

    // assertMainThread.
    public static void a(String method) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke " + method + " on a background thread");
        }
    }

    // removeObserver: drops the observer's wrapper, which leaves the active list.
    public void i(A_2 observer) {
        a("removeObserver");
        observers.MapEntry removed = b.remove(observer);
        if (removed != null) {
            ((y_2) removed.value).a(false);
        }
    }

    // setValue: stores the value and notifies every observer on the caller's (main) thread.
    public void k(Object value) {
        g++;
        e = value;
        for (Function1<Object, Object> observer : new ArrayList<>(c)) {
            observer.invoke(value);
        }
    }

    // postValue: keeps the latest value and lets one posted runnable (DispatchRunnable kind 11) set it.
    public void postValue(Object value) {
        boolean post;
        synchronized (a) {
            post = f == k;
            f = value;
        }
        if (post) {
            new Handler(Looper.getMainLooper()).post(new app.parcel.DispatchRunnable(11, this));
        }
    }
}
