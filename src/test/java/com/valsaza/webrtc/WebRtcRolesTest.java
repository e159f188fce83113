/*
 * One Robolectric test checks three behaviours through their results. TaskRunnable with code 7
 * stops the microphone and answers Dart only after the delegate's main-looper handler runs.
 * TaskRunnable with code 6 creates and starts the audio switch once and shares it with the
 * factory, and DispatchTask 23 later replaces its devices. SenderTrackSnapshots returns cached
 * track maps once a track reports it is disposed.
 */
package com.valsaza.webrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import app.audioexport.AudioExporterV31;
import app.dispatch.DispatchTask;
import app.exporter.ExporterDelegate;
import app.exporter.ExporterFactory;
import app.media.dispatch.TaskRunnable;

import export.ExporterHolder;
import export.ExporterOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.audio.JavaAudioDeviceModule;
import io.flutter.plugin.common.MethodChannel;
import engine.MethodReply;

@RunWith(RobolectricTestRunner.class)
public class WebRtcRolesTest {
    /** O6: the audio switch starts once; stopLocalRecording answers on the delegate's handler, its error when stopping throws; disposed tracks read from the cache. */
    @Test
    public void stopLocalRecordingAndDisposedTrackSnapshots() {
        // Each Dart answer is recorded as "success:<result>" or "<code>:<message>", so both order
        // and content are checked by one list comparison.
        List<String> replies = new ArrayList<>();
        MethodChannel.Result dart = new MethodChannel.Result() {
            public void success(Object result) { replies.add("success:" + result); }
            public void error(String code, String message, Object details) { replies.add(code + ":" + message); }
            public void notImplemented() { replies.add("notImplemented"); }
        };
        ExporterDelegate delegate = new ExporterDelegate(new Handler(Looper.getMainLooper()));
        JavaAudioDeviceModule microphone = new JavaAudioDeviceModule();
        // Recording is set so the first code 7 run has something to stop, which the later
        // assertion shows was cleared.
        microphone.recording = true;
        new TaskRunnable(microphone, delegate, new MethodReply(dart), 7).run();
        JavaAudioDeviceModule busy = new JavaAudioDeviceModule() {
            @Override
            public void requestStopRecording() {
                throw new IllegalStateException("Recording is not active");
            }
        };
        // The throwing module must produce the error reply coded stopLocalRecording with the
        // exception's message rather than escape from run.
        new TaskRunnable(busy, delegate, new MethodReply(dart), 7).run();
        // Both answers are only posted to the main looper, so none arrive before it is idled, and
        // then they arrive in posting order.
        assertTrue(replies.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(microphone.recording);
        assertEquals(List.of("success:null", "stopLocalRecording:Recording is not active"), replies);

        // The audio switch is made, started and given its devices once; later options reach it through DispatchTask 23.
        ExporterHolder holder = new ExporterHolder();
        holder.context = RuntimeEnvironment.getApplication();
        ExporterFactory manager = new ExporterFactory();
        new TaskRunnable(holder, manager, new ExporterOptions(List.of("speaker")), 6).run();
        // The second run's "earpiece" is ignored: the devices stay as the first run gave them.
        new TaskRunnable(holder, manager, new ExporterOptions(List.of("earpiece")), 6).run();
        // The holder's exporter is an AudioExporterV31, and the factory holds that same instance.
        AudioExporterV31 audioSwitch = (AudioExporterV31) holder.exporter;
        assertSame(audioSwitch, manager.exporter);
        assertTrue(holder.started);
        assertEquals(List.of("speaker"), audioSwitch.items);
        new DispatchTask(23, holder, new ExporterOptions(List.of("bluetooth"))).run();
        assertEquals(List.of("bluetooth"), audioSwitch.items);

        SenderTrackSnapshots snapshots = new SenderTrackSnapshots();
        boolean[] disposed = {false};
        Map<String, Object> live = new HashMap<>(Map.of("id", "audio0", "enabled", true));
        java.util.function.Supplier<Map<String, Object>> track = () -> {
            if (disposed[0]) {
                throw new IllegalStateException("MediaStreamTrack has been disposed.");
            }
            return live;
        };
        Map<String, Object> first = snapshots.read("audio0", track);
        // The cache keeps its own copy: changing the returned map afterwards does not alter what a
        // later read returns.
        assertEquals(live, first);
        first.put("enabled", false);
        // From here the supplier throws the disposed message, so reads fall back to the cached
        // map.
        disposed[0] = true;
        assertEquals(Map.of("id", "audio0", "enabled", true), snapshots.read("audio0", track));
        // A disposed track that was never read before yields an empty map.
        assertEquals(Map.of(), snapshots.read("video1", track));
        try {
            // Any other exception message is rethrown unchanged.
            snapshots.read("audio0", () -> {
                throw new IllegalStateException("other");
            });
            fail("other errors pass through");
        } catch (IllegalStateException expected) {
            assertEquals("other", expected.getMessage());
        }
        // Clearing drops every cached snapshot, so the disposed audio0 now reads as empty.
        snapshots.clear();
        assertEquals(Map.of(), snapshots.read("audio0", track));
    }
}
