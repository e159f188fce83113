// Stand-in for Media3 transformer internals (renamed): the muxer-timeout callback that fails the export.
package K1;

public class r0_2 implements Runnable {
    public final t0_2 U;

    public r0_2(t0_2 transformer) {
        this.U = transformer;
    }

    @Override
    public void run() {
        U.fail(new IllegalStateException(
                "Abort: no output sample written in the last " + U.e + " milliseconds"));
    }
}
