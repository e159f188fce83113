// Stand-in for a library holder of a list observer (renamed; not served here).
package app.observe;

import java.util.List;

public final class ObserverHolder {
    public final Observer observer;

    public ObserverHolder(Observer observer) {
        this.observer = observer;
    }

    public interface Observer {
        void onError(Throwable error);

        void onItems(List<?> items);
    }
}
