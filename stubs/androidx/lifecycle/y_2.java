// Stand-in for androidx.lifecycle LiveData's ObserverWrapper (renamed): while active it is in the live data's observer list.
package androidx.lifecycle;

import kotlin.jvm.functions.Function1;

public abstract class y_2 implements Function1<Object, Object> {
    public final z_2 liveData;
    public final A_2 observer;
    public boolean active;

    protected y_2(z_2 liveData, A_2 observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    // activeStateChanged: an observer that becomes active gets the current value, if there is one.
    public void a(boolean newActive) {
        if (newActive == active) {
            return;
        }
        active = newActive;
        if (newActive) {
            liveData.c.add(this);
            Object value = liveData.e;
            if (value != z_2.k) {
                observer.a(value);
            }
        } else {
            liveData.c.remove(this);
        }
    }

    @Override
    public Object invoke(Object value) {
        observer.a(value);
        return null;
    }
}
