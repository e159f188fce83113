// Stand-in for Media3 Transformer (androidx.media3.transformer, renamed): the export writes its output from the
// input file (a copy; no codec here) and tells the listeners on the transformer's looper.
package K1;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.common.collect.ImmutableList;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class t0_2 {
    public final Context context;
    public final q0_2 request;
    public final ImmutableList audioProcessors;
    public final boolean flag;
    /** maxDelayBetweenMuxerSamplesMs */
    public final long e;
    public final int flags;
    public final O0.o_2 listeners;
    public final D2.g_2 videoFrameProcessorFactory;
    public final S0.w_2 audioMixerFactory;
    public final u_2 encoderFactory;
    public final y_2 muxerFactory;
    public final Looper l;
    public final L0.j_2 debugViewProvider;
    public final O0.D_2 clock;
    public final D0.o_2 componentFactory;
    public F.G_2 z;
    public m_2 v;
    public m_2 u;
    public String w;
    public final ExportResultBuilder q_3 = new ExportResultBuilder();
    public J1.g_2 k;
    public A.c_2 p;
    private boolean ended;

    /** The muxer wrapper's listener: c reports an export error (the muxer watchdog's). */
    public interface ErrorListener {
        void c(W_2 error);
    }

    public final ErrorListener s = this::fail;

    public t0_2(Context context, q0_2 request, ImmutableList audioProcessors, boolean flag, long maxDelayMs, int flags,
            O0.o_2 listeners, D2.g_2 videoFrameProcessorFactory, S0.w_2 audioMixerFactory, u_2 encoderFactory,
            y_2 muxerFactory, Looper looper, L0.j_2 debugViewProvider, O0.D_2 clock, D0.o_2 componentFactory) {
        this.context = context;
        this.request = request;
        this.audioProcessors = audioProcessors;
        this.flag = flag;
        this.e = maxDelayMs;
        this.flags = flags;
        this.listeners = listeners;
        this.videoFrameProcessorFactory = videoFrameProcessorFactory;
        this.audioMixerFactory = audioMixerFactory;
        this.encoderFactory = encoderFactory;
        this.muxerFactory = muxerFactory;
        this.l = looper;
        this.debugViewProvider = debugViewProvider;
        this.clock = clock;
        this.componentFactory = componentFactory;
    }

    public static final class ExportResultBuilder {
        public long durationMs;
        public long fileSizeBytes;

        /** reset */
        public void h() {
            durationMs = -9223372036854775807L;
            fileSizeBytes = -1L;
        }
    }

    /** Starts the export of the composition into output.outputPath; the end is reported on the looper. */
    public void d(m_2 composition, h0_2 output, A.c_2 muxerHolder, long startUs) {
        ended = false;
        new Handler(l).post(() -> {
            try {
                File input = firstInput(composition);
                File target = new File(output.outputPath);
                Files.copy(input.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                q_3.fileSizeBytes = target.length();
                finish(composition, output.outputPath, null);
            } catch (IOException | RuntimeException error) {
                finish(composition, output.outputPath, error);
            }
        });
    }

    /** Fails the running export (the watchdog's timeout). */
    public void fail(Exception error) {
        new Handler(l).post(() -> finish(u, w, error));
    }

    private static File firstInput(m_2 composition) throws IOException {
        if (composition.b.isEmpty() || ((C_2) composition.b.get(0)).a.isEmpty()) {
            throw new IOException("The composition has no media item");
        }
        B_2 item = (B_2) ((C_2) composition.b.get(0)).a.get(0);
        L0.B_2 local = item.mediaItem == null ? null : item.mediaItem.localConfiguration;
        Uri uri = local == null ? null : local.a;
        if (uri == null || uri.getPath() == null) {
            throw new IOException("The media item has no local file");
        }
        File file = new File(uri.getPath());
        if (!file.isFile()) {
            throw new IOException("Asset loader error: " + file.getPath() + " not found");
        }
        return file;
    }

    private void finish(m_2 composition, String outputPath, Exception error) {
        if (ended) {
            return;
        }
        ended = true;
        if (z != null && z.d != null) {
            z.d.cancel(false);
        }
        for (Object listener : listeners.snapshot()) {
            if (listener instanceof TransformerListener) {
                if (error == null) {
                    ((TransformerListener) listener).onCompleted(composition, outputPath);
                } else {
                    ((TransformerListener) listener).onError(composition, error);
                }
            }
        }
    }
}
