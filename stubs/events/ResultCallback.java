// Stand-in for a Flutter plugin's result callback (renamed).
package events;

public interface ResultCallback {
    void success(Object result);
}
