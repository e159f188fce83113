// Stand-in for a library callback that receives one string message (renamed; not served here).
package results;

public interface StringCallback {
    void deliver(String message);
}
