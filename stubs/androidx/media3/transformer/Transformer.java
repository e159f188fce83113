// Stand-in for Media3 Transformer and its Builder (androidx.media3.transformer): the export writes its output from
// the input file (a copy; no codec here) and tells the listeners on the transformer's looper.
package androidx.media3.transformer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.DebugViewProvider;
import androidx.media3.common.MediaItem;
import androidx.media3.common.VideoFrameProcessor;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.ListenerSet;

import com.google.common.collect.ImmutableList;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class Transformer {
    /** The export's end. */
    public interface Listener {
        /**
         * Media3's Listener passes an ExportResult, plus an ExportException on failure, where this
         * stub passes the output path and any Exception.
         */
        void onCompleted(Composition composition, String outputPath);

        void onError(Composition composition, Exception error);
    }

    /** The defaults the app builds on. */
    public static class Builder {
        public final Context context;
        public String audioMimeType;
        public String videoMimeType;
        public TransformationRequest transformationRequest;
        public ImmutableList audioProcessors = ImmutableList.of();
        public boolean f;
        /** unset, so no watchdog */
        public long maxDelayBetweenMuxerSamplesMs = -9223372036854775807L;
        public int h;
        public ListenerSet listeners = new ListenerSet();
        public VideoFrameProcessor.Factory videoFrameProcessorFactory;
        public AudioMixer.Factory audioMixerFactory;
        public DefaultEncoderFactory encoderFactory;
        public DefaultMuxer.Factory muxerFactory = new DefaultMuxer.Factory();
        public Looper looper;
        public DebugViewProvider debugViewProvider;
        public Clock clock = Clock.DEFAULT;
        public D0.o_2 componentFactory;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
            this.encoderFactory = new DefaultEncoderFactory(this.context);
            Looper current = Looper.myLooper();
            this.looper = current != null ? current : Looper.getMainLooper();
        }
    }

    public final Context context;
    public final TransformationRequest request;
    public final ImmutableList audioProcessors;
    public final boolean flag;
    public final long maxDelayBetweenMuxerSamplesMs;
    public final int flags;
    public final ListenerSet listeners;
    public final VideoFrameProcessor.Factory videoFrameProcessorFactory;
    public final AudioMixer.Factory audioMixerFactory;
    public final DefaultEncoderFactory encoderFactory;
    public final DefaultMuxer.Factory muxerFactory;
    public final Looper looper;
    public final DebugViewProvider debugViewProvider;
    public final Clock clock;
    public final D0.o_2 componentFactory;
    public WatchdogTimer exportWatchdogTimer;
    public Composition originalComposition;
    public Composition composition;
    public String outputFilePath;
    public final ExportResultBuilder exportResultBuilder = new ExportResultBuilder();
    public J1.g_2 assetLoaderFactory;
    public A.c_2 muxerHolder;
    private boolean ended;

    /** The muxer wrapper's listener: onError reports an export error (the muxer watchdog's). */
    public interface ErrorListener {
        void onError(ExportException error);
    }

    public final ErrorListener muxerListener = this::fail;

    public Transformer(Context context, TransformationRequest request, ImmutableList audioProcessors, boolean flag,
            long maxDelayMs, int flags, ListenerSet listeners
, VideoFrameProcessor.Factory videoFrameProcessorFactory,
            AudioMixer.Factory audioMixerFactory
, DefaultEncoderFactory encoderFactory, DefaultMuxer.Factory muxerFactory,
            Looper looper, DebugViewProvider debugViewProvider, Clock clock, D0.o_2 componentFactory) {
        this.context = context;
        this.request = request;
        this.audioProcessors = audioProcessors;
        this.flag = flag;
        this.maxDelayBetweenMuxerSamplesMs = maxDelayMs;
        this.flags = flags;
        this.listeners = listeners;
        this.videoFrameProcessorFactory = videoFrameProcessorFactory;
        this.audioMixerFactory = audioMixerFactory;
        this.encoderFactory = encoderFactory;
        this.muxerFactory = muxerFactory;
        this.looper = looper;
        this.debugViewProvider = debugViewProvider;
        this.clock = clock;
        this.componentFactory = componentFactory;
    }

    public static final class ExportResultBuilder {
        public long durationMs;
        public long fileSizeBytes;

        public void reset() {
            durationMs = -9223372036854775807L;
            fileSizeBytes = -1L;
        }
    }

    /** Starts the export of the composition into output.outputPath; the end is reported on the looper. */
    public void startInternal(Composition composition, MuxerWrapper output, A.c_2 muxerHolder, long startUs) {
        ended = false;
        // The copy runs on the looper thread with no codec, muxer or asset loader. An IOException
        // or RuntimeException reaches listeners as is, while Media3 wraps failures in an
        // ExportException.
        new Handler(looper).post(() -> {
            try {
                File input = firstInput(composition);
                File target = new File(output.outputPath);
                Files.copy(input.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                // durationMs is never set here, unlike in Media3's export result.
                exportResultBuilder.fileSizeBytes = target.length();
                finish(composition, output.outputPath, null);
            } catch (IOException | RuntimeException error) {
                finish(composition, output.outputPath, error);
            }
        });
    }

    /** Fails the running export (the watchdog's timeout). */
    public void fail(Exception error) {
        new Handler(looper).post(() -> finish(composition, outputFilePath, error));
    }

    /**
     * Only the first item of the first sequence is read, and only as a local path, whereas Media3
     * loads every item and also opens content and network URIs.
     */
    private static File firstInput(Composition composition) throws IOException {
        if (composition.sequences.isEmpty()
                || ((EditedMediaItemSequence) composition.sequences.get(0)).editedMediaItems.isEmpty()) {
            throw new IOException("The composition has no media item");
        }
        EditedMediaItem item =
                (EditedMediaItem) ((EditedMediaItemSequence) composition.sequences.get(0)).editedMediaItems.get(0);
        MediaItem.LocalConfiguration local = item.mediaItem == null ? null : item.mediaItem.localConfiguration;
        Uri uri = local == null ? null : local.uri;
        if (uri == null || uri.getPath() == null) {
            throw new IOException("The media item has no local file");
        }
        File file = new File(uri.getPath());
        if (!file.isFile()) {
            throw new IOException("Asset loader error: " + file.getPath() + " not found");
        }
        return file;
    }

    private void finish(Composition composition, String outputPath, Exception error) {
        if (ended) {
            return;
        }
        ended = true;
        if (exportWatchdogTimer != null && exportWatchdogTimer.timeoutScheduledFuture != null) {
            exportWatchdogTimer.timeoutScheduledFuture.cancel(false);
        }
        for (Object listener : listeners.snapshot()) {
            if (listener instanceof Listener) {
                if (error == null) {
                    ((Listener) listener).onCompleted(composition, outputPath);
                } else {
                    ((Listener) listener).onError(composition, error);
                }
            }
        }
    }
}
