// Stand-in for a camera2-pipe job owner holding its job b (Google Maven AAR, not served here).
package z;

public class J1_2 implements C0_2 {
    public final coroutines.CompletionJob b;

    public J1_2(coroutines.CompletionJob job) {
        this.b = job;
    }
}
