// Stand-in for androidx.lifecycle LiveData (Google Maven AAR, not served here).
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import androidx.arch.core.internal.SafeIterableMap;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class LiveData {
    // Marks that no value is pending.
    public static final Object NOT_SET = new Object();
    public final Object mDataLock = new Object();
    public volatile Object mPendingData = NOT_SET;
    public volatile Object mData = NOT_SET;
    public int mVersion = -1;
    public final List<Function1<Object, Object>> activeObservers = new ArrayList<>();
    // Observer wrappers by observer (observeForever adds them; removeObserver removes them).
    public final SafeIterableMap mObservers = new SafeIterableMap();

    public static void assertMainThread(String methodName) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke " + methodName + " on a background thread");
        }
    }

    // Drops the observer's wrapper, which leaves the active list.
    public void removeObserver(Observer observer) {
        assertMainThread("removeObserver");
        ObserverWrapper removed = (ObserverWrapper) mObservers.remove(observer);
        if (removed != null) {
            removed.activeStateChanged(false);
        }
    }

    // Stores the value and notifies every observer on the caller's (main) thread.
    public void setValue(Object value) {
        mVersion++;
        mData = value;
        for (Function1<Object, Object> observer : new ArrayList<>(activeObservers)) {
            observer.invoke(value);
        }
    }

    // Keeps the latest value and lets one posted runnable (DispatchRunnable kind 11) set it.
    public void postValue(Object value) {
        boolean post;
        synchronized (mDataLock) {
            post = mPendingData == NOT_SET;
            mPendingData = value;
        }
        if (post) {
            new Handler(Looper.getMainLooper()).post(new app.parcel.DispatchRunnable(11, this));
        }
    }

    // While active, a wrapper is in its live data's active list.
    public abstract static class ObserverWrapper implements Function1<Object, Object> {
        public final LiveData liveData;
        public final Observer observer;
        public boolean active;

        protected ObserverWrapper(LiveData liveData, Observer observer) {
            this.liveData = liveData;
            this.observer = observer;
        }

        // An observer that becomes active gets the current value, if there is one.
        public void activeStateChanged(boolean newActive) {
            if (newActive == active) {
                return;
            }
            active = newActive;
            if (newActive) {
                liveData.activeObservers.add(this);
                Object value = liveData.mData;
                if (value != NOT_SET) {
                    observer.onChanged(value);
                }
            } else {
                liveData.activeObservers.remove(this);
            }
        }

        @Override
        public Object invoke(Object value) {
            observer.onChanged(value);
            return null;
        }
    }

    public static class AlwaysActiveObserver extends ObserverWrapper {
        public AlwaysActiveObserver(LiveData liveData, Observer observer) {
            super(liveData, observer);
        }
    }

    public static class LifecycleBoundObserver extends ObserverWrapper {
        public LifecycleBoundObserver(LiveData liveData, Observer observer) {
            super(liveData, observer);
        }
    }
}
