package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.util.SystemHandlerWrapper;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.extractor.FlacStreamMetadata;

import app.platform.MultiTaskHandler;
import app.tasks.ConnectionTask;
import app.transform.TransformerError;
import com.google.common.collect.ImmutableList;
import config.EncoderNames;
import media.ChunkMetadata;
import media.Timing;
import mediautil.BitReader;
import mediautil.NetworkMonitor;
import progress.ExportResult;
import transform.ExportRequest;
import transform.PeriodHolder;
import transform.SampleBuilder;
import transform.SampleHolder;
import transform.SegmentBuilder;
import transform.Sequence;
import transform.TrackInfo;
import transform.Transformer;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Media3 library roles (jobs X1-X3), each run through the member Media3 calls. */
@RunWith(RobolectricTestRunner.class)
public class Media3RolesTest {

    private static void exportFailed(Transformer transformer, int code) {
        ExportRequest request = new ExportRequest(new ExportHolder(transformer), new EncoderNames("enc/avc", null));
        new app.media.dispatch.TaskRunnable(request, ImmutableList.builder().addAll(List.of("input-1")),
                new TransformerError("failed", null, code), 3).run();
    }

    // X1: an export failure with code 7003 restarts the export (stage 5/6 or resumed); any other builds the
    // result and sends it as event -1; a finished export step sends its result as event -1 too.
    @Test
    public void transformerExportFailureRestartsOrReports() {
        Transformer transformer = new Transformer();
        List<Object[]> events = new ArrayList<>();
        transformer.listeners.listeners.add((flag, event) -> events.add(new Object[] {flag, event}));
        transformer.input = "input.mp4";
        transformer.outputPath = "output.mp4";
        transformer.stage = 5;

        exportFailed(transformer, 7003);
        assertTrue(events.isEmpty());
        assertEquals(0, transformer.stage);
        assertEquals("output.mp4", transformer.periodHolder.outputPath);
        assertEquals(0, transformer.periodHolder.state);
        assertEquals(1, transformer.getRunningRequest().state);

        // 7003 at an earlier stage of a fresh export is reported like any other failure.
        transformer.stage = 3;
        ScheduledExecutorService watchdogExecutor = Executors.newSingleThreadScheduledExecutor();
        transformer.watchdog = new Transformer.Watchdog(watchdogExecutor.schedule(() -> { }, 1, TimeUnit.HOURS), watchdogExecutor);
        exportFailed(transformer, 7003);
        assertEquals(1, events.size());
        assertEquals(-1, events.get(0)[0]);
        ConnectionTask sent = (ConnectionTask) events.get(0)[1];
        assertSame(transformer, sent.transformer);
        assertEquals(7003, sent.error.errorCode);
        ExportResult result = (ExportResult) sent.result;
        assertEquals("input-1", result.inputs.get(0));
        assertEquals("enc/avc", result.primaryName);
        assertSame(sent.error, result.exportException);
        assertTrue(watchdogExecutor.isShutdown());
        assertNull(transformer.watchdog);
        assertNull(transformer.getRunningRequest());

        transformer.stage = 5;
        exportFailed(transformer, 7001);
        assertEquals(2, events.size());
        assertEquals(0, transformer.stage);

        // Export step done at stage 6 (DispatchTask opcode 11): the result, state 1, goes out as event -1.
        transformer.stage = 6;
        new DispatchTask(11, new ExportRequest(new ExportHolder(transformer), new EncoderNames(null, "enc/aac")),
                ImmutableList.builder().addAll(List.of("input-2"))).run();
        ExportResult done = (ExportResult) events.get(2)[1];
        assertEquals(-1, events.get(2)[0]);
        assertEquals(1, done.state);
        assertEquals("input-2", done.inputs.get(done.inputs.size() - 1));
        assertEquals("enc/aac", done.secondaryName);
    }

    private static void stepDone(Transformer transformer) {
        new DispatchTask(11, new ExportRequest(new ExportHolder(transformer), new EncoderNames(null, null)),
                ImmutableList.builder()).run();
    }

    // X1: a finished export step starts the next one: stage 1 exports the rebuilt video-only track info into
    // the same period holder, stage 2 the whole track info into a new one for the output, stage 3 completes;
    // stage 5 exports the remaining media.
    @Test
    public void exportStepsContinueTheExport() {
        Transformer transformer = new Transformer();
        List<Object> events = new ArrayList<>();
        transformer.listeners.listeners.add((flag, event) -> events.add(event));
        SegmentBuilder segment = new SegmentBuilder(ImmutableList.of(1));
        segment.items.addAll(List.of(new SampleHolder(new SampleBuilder(new ChunkMetadata(new Timing(0L))))));
        transformer.trackInfo = new TrackInfo(ImmutableList.copyOf(List.of(new Sequence(segment))));
        transformer.outputPath = "output.mp4";
        PeriodHolder holder = new PeriodHolder();
        holder.state = 1;
        transformer.periodHolder = holder;
        transformer.stage = 1;

        stepDone(transformer);
        assertEquals(2, transformer.stage);
        assertSame(holder, transformer.periodHolder);
        assertEquals(2, holder.state);
        assertEquals(List.of(2), ((Sequence) ((TrackInfo) transformer.input).sequences.get(0)).trackTypes);
        assertEquals(1, transformer.getRunningRequest().state);

        stepDone(transformer);
        assertEquals(3, transformer.stage);
        assertSame(transformer.trackInfo, transformer.input);
        assertEquals("output.mp4", transformer.periodHolder.outputPath);
        assertNotNull(transformer.getRunningRequest());

        stepDone(transformer);
        assertEquals(1, events.size());
        assertEquals(0, transformer.stage);

        transformer.stage = 5;
        transformer.periodHolder = holder;
        stepDone(transformer);
        assertEquals(6, transformer.stage);
        assertSame(holder, transformer.periodHolder);
        assertNotNull(transformer.getRunningRequest());
        assertEquals(1, events.size());
    }

    // X2: the network type comes from the connectivity state (wifi 2, none 1) on each CONNECTIVITY_CHANGE
    // broadcast, and the bandwidth meter records it (country resolved and a sample reported for wifi).
    @Test
    public void networkTypeReachesBandwidthMeter() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkMonitor monitor = new NetworkMonitor(context, context.getMainExecutor());
        DefaultBandwidthMeter meter = new DefaultBandwidthMeter(context);
        meter.e = true;
        List<Long> estimates = new ArrayList<>();
        meter.listeners.add((elapsedMs, bytes, estimate) -> estimates.add(estimate));
        Z0.f listener = new Z0.f(meter); // the monitor holds it weakly: kept reachable to the end below
        monitor.listeners.add(new O0.q_2(listener, monitor));
        shadowOf(Looper.getMainLooper()).idle();

        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, monitor.b());
        assertEquals(2, meter.n);
        assertNotNull(meter.o);
        assertEquals(List.of(DefaultBandwidthMeter.DEFAULT_INITIAL_BITRATE_ESTIMATE), estimates);

        shadowOf(connectivity).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, monitor.b());
        assertEquals(1, meter.n);
        assertEquals(1, estimates.size());
        Reference.reachabilityFence(listener);
    }

    // X2: the audio-session id made in the background (TaskRunnable 25) reaches the player on its handler
    // (DispatchTask 19): renderer message 10 and event 21 when it changes, nothing when it is the same.
    @Test
    public void audioSessionIdReachesPlayer() {
        List<String> seen = new ArrayList<>();
        playback.PlaybackEngine engine = new playback.PlaybackEngine(Looper.getMainLooper());
        engine.renderers.add(new playback.PlaybackEngine.Renderer() {
            @Override public int getTrackType() { return 1; }
            @Override public void handleMessage(int type, Object id) { seen.add("renderer " + type + " " + id); }
        });
        engine.listeners.listeners.add((flag, event) -> seen.add("event " + flag + " " + ((playback.VolumeChange) event).audioSessionId));
        owner.Owner player = new owner.Owner();
        player.engineHolder = new playback.EngineHolder(engine);
        player.V = new SystemHandlerWrapper(new Handler(Looper.getMainLooper()));
        T0.u_2 builder = new T0.u_2();
        builder.Y = RuntimeEnvironment.getApplication();
        builder.v0 = player;

        new TaskRunnable(25, builder).run();
        shadowOf(Looper.getMainLooper()).idle();
        Object id = player.Y;
        assertEquals(List.of("renderer 10 " + id, "event 21 " + id), seen);
        new DualPayloadRunnable(19, player, id).run();
        assertEquals(2, seen.size());
    }

    // X3: LongDeque keeps longs in order, grows past its capacity across the wrap and throws when empty; as a
    // sample reader it splits 4-bit samples high nibble first and reads 16-bit ones whole; the FLAC seek
    // clamps the sample to [0, total - 1].
    @Test
    public void longDequeSampleReaderAndFlacSeek() {
        LongDeque deque = new LongDeque(2);
        deque.addLast(1L);
        deque.addLast(2L);
        assertEquals(1L, deque.removeFirst());
        deque.addLast(3L);
        deque.addLast(4L);
        assertEquals(2L, deque.removeFirst());
        assertEquals(3L, deque.removeFirst());
        assertEquals(4L, deque.removeFirst());
        assertThrows(NoSuchElementException.class, deque::removeFirst);

        LongDeque nibbles = new LongDeque();
        nibbles.tail = 4;
        nibbles.elements = new BitReader(new byte[] {(byte) 167, 0x3c});
        assertEquals(10, nibbles.readNext());
        assertEquals(7, nibbles.readNext());
        assertEquals(3, nibbles.readNext());
        assertEquals(12, nibbles.readNext());
        LongDeque shorts = new LongDeque();
        shorts.tail = 16;
        shorts.elements = new BitReader(new byte[] {1, 2});
        assertEquals(258, shorts.readNext());

        MultiTaskHandler seeker = new MultiTaskHandler(0, new FlacStreamMetadata(44100, 1000));
        assertEquals(441L, seeker.c(10_000L));
        assertEquals(999L, seeker.c(1_000_000L));
        assertEquals(0L, seeker.c(-5L));
    }
}
