/*
 * End listener of a heartbeat session; receives the call status that ended it.
 */
package callbacks;

public interface TimerCallback {
    void onExpired(String status);
}
