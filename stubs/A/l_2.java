// Stand-in for a library merged Runnable (renamed): kind 14 runs the timeout callback it holds.
package A;

public class l_2 implements Runnable {
    public final int kind;
    public final Object target;

    public l_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((Runnable) target).run();
    }
}
