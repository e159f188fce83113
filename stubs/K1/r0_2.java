// Stand-in for Media3 transformer internals (renamed): the muxer-timeout callback that fails the export.
package K1;

public class r0_2 implements Runnable {
    public final androidx.media3.transformer.Transformer U;

    public r0_2(androidx.media3.transformer.Transformer transformer) {
        this.U = transformer;
    }

    @Override
    public void run() {
        U.fail(new IllegalStateException(
                "Abort: no output sample written in the last " + U.maxDelayBetweenMuxerSamplesMs + " milliseconds"));
    }
}
