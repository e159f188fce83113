// Stand-in for a camera2-pipe session state (Google Maven AAR, not served here): e is its event channel, f its pending queue.
package A;

public class a_2 {
    public Object e;
    public Object f;
}
