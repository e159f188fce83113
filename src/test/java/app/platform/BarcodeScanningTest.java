/*
 * Drives the barcode-scanning path under Robolectric: camera frames read from generated PNG files
 * go through an analyzer built over a MobileScanner session, and the outcome reaches whatever
 * MethodChannel.Result is stored as the handler's pendingResult. qrFile draws the images, scan
 * pushes one frame and returns the Replies that captured the answers, and idle drains the main
 * looper, which the tests do before reading any reply. Other tests cover a ring of captured frames
 * filtered by focus state, the preview surface provider, zoom clamping and the fixed error replies
 * sent to the Dart side.
 */
package app.platform;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CaptureRequest;
import android.os.Looper;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dorsalin.fluttersecurestorage.ciphers.MultiRoleHandler;

import io.flutter.view.TextureRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import F.B0_2;
import androidx.camera.core.SurfaceRequest;
import L.FileImageReader;
import androidx.camera.core.Camera;
import androidx.camera.core.impl.CameraCaptureMetaData;
import androidx.camera.core.impl.CameraCaptureResult;
import io.flutter.plugin.common.MethodChannel;
import dev.steenbakker.mobile_scanner.objects.DetectionSpeed;
import dev.steenbakker.mobile_scanner.MobileScanner;
import dev.steenbakker.mobile_scanner.MobileScannerHandler;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScanningTest {
    /**
     * Each test gets a fresh directory for the PNG files, removed when the test ends.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** Replies that reach the Dart side. */
    static final class Replies implements MethodChannel.Result {
        /**
         * Every callback appends exactly one entry, so the list order is the reply order and a
         * size check proves a single answer; errors become "code:message" strings so they compare
         * directly.
         */
        final List<Object> values = new ArrayList<>();
        /**
         * The frame handed to the analyzer for this reply, kept so the test can later check that
         * it was closed.
         */
        FileImageReader.Frame frame;
        public void success(Object result) { values.add(result); }
        public void error(String code, String message, Object details) { values.add(code + ":" + message); }
        public void notImplemented() { values.add("notImplemented"); }
    }

    /** 3A states of a frame's capture result. */
    static CameraCaptureResult states(CameraCaptureMetaData.AfState af) {
        // Only the AF state varies while AE and AWB are fixed at CONVERGED, so the ring test can
        // turn a frame from accepted to rejected by changing focus alone.
        return new CameraCaptureResult() {
            public CameraCaptureMetaData.AfState getAfState() { return af; }
            public CameraCaptureMetaData.AeState getAeState() { return CameraCaptureMetaData.AeState.CONVERGED; }
            public CameraCaptureMetaData.AwbState getAwbState() { return CameraCaptureMetaData.AwbState.CONVERGED; }
        };
    }

    /** A PNG of a QR code holding text, dark on light or (inverted) light on dark, over an EAN-13 code when ean is set. */
    String qrFile(String text, boolean inverted, String... ean) throws Exception {
        // The QR code fills a 160 by 160 pixel area in the top-left corner.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
        // Only the first ean argument is used, and only when one is given; the EAN-13 code is 230
        // by 80 pixels.
        BitMatrix e = ean.length == 0 ? null : new EAN13Writer().encode(ean[0], BarcodeFormat.EAN_13, 230, 80);
        // Without EAN the canvas is 160 by 160; with it, 230 by 260: rows 0 to 159 hold the QR,
        // rows 160 to 179 stay blank, rows 180 to 259 hold the EAN.
        Bitmap bitmap = Bitmap.createBitmap(e == null ? 160 : 230, e == null ? 160 : 260, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < bitmap.getHeight(); y++)
            for (int x = 0; x < bitmap.getWidth(); x++)
                bitmap.setPixel(x, y, (y < 160 ? x < 160 && m.get(x, y) : y >= 180 && e.get(x, y - 180)) != inverted ? 0xFF000000 : 0xFFFFFFFF);
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and the scanner reads exactly
            // the drawn modules.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * The frame state most tests feed in: passive focus with exposure and white balance converged.
     */
    static final CameraCaptureResult CONVERGED = states(CameraCaptureMetaData.AfState.PASSIVE_FOCUSED);

    /**
     * Runs the tasks already due on the paused main looper without moving its clock forward, so
     * posted replies arrive but time-based throttling is unchanged.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** C1, C5: frame -> scanner -> barcode reply map; NORMAL speed drops a frame until t; errors reply. */
    @Test
    public void analyzerScansFramesIntoRepliesThrottlesAndReportsErrors() throws Exception {
        MobileScanner session = new MobileScanner();
        // NORMAL is the speed that throttles, which the second frame below relies on.
        session.detectionSpeed = DetectionSpeed.NORMAL;
        session.scanner = new BarcodeScanner();
        MobileScannerHandler handler = new MobileScannerHandler(session);
        MultiTaskHandler analyzer = new MultiTaskHandler(0, session);
        FileImageReader camera = new FileImageReader(qrFile("quasavo:room/42", false, "4006381333931"), CONVERGED, 90);

        Replies replies = scan(analyzer, handler, camera);
        // A second frame sent at once, before the looper runs or any time passes, falls inside the
        // throttle window: it is closed straight away and adds no reply.
        FileImageReader.Frame dropped = (FileImageReader.Frame) camera.acquireLatestImage();
        analyzer.analyze(new B0_2(dropped, dropped.getImageInfo()));
        assertTrue(dropped.closed);
        idle();
        // Both codes in one image come back as a single "barcode" event listing the QR (format
        // 256) before the EAN-13 (format 32); the one-element list also shows the dropped frame
        // added nothing.
        assertEquals(List.of(Map.of("name", "barcode", "data", List.of(Map.of("rawValue", "quasavo:room/42", "format", 256),
                Map.of("rawValue", "4006381333931", "format", 32)))), replies.values);
        assertTrue(replies.frame.closed);
        // The reply consumes the pending result, which is why scan stores a new one before every
        // frame.
        assertNull(handler.pendingResult);

        // After session.detectionTimeout the next frame is scanned again; an inverted code decodes with invertImage set.
        shadowOf(Looper.getMainLooper()).idleFor(session.detectionTimeout, TimeUnit.MILLISECONDS);
        // Set before the scan, so the light-on-dark code generated just below is read.
        session.invertImage = true;
        Replies inverted = scan(analyzer, handler, new FileImageReader(qrFile("inverted", true), CONVERGED, 0));
        idle();
        // Only the data list is checked; the reply map's other entries are not.
        assertEquals(List.of(Map.of("rawValue", "inverted", "format", 256)), ((Map<?, ?>) inverted.values.get(0)).get("data"));

        // A converter failure closes the frame and answers the error.
        session.detectionSpeed = DetectionSpeed.UNRESTRICTED;
        session.invertImage = false;
        // The converter's exception message becomes the reply's message, as the assertion below
        // shows.
        session.inputImageConverter = (image, rotation) -> { throw new IllegalStateException("bad frame"); };
        Replies failed = scan(analyzer, handler, camera);
        idle();
        assertTrue(failed.frame.closed);
        assertEquals(List.of("MOBILE_SCANNER_BARCODE_ERROR:bad frame"), failed.values);

        // The completion listener closes the scanner; a closed scanner's task fails into the error reply.
        session.inputImageConverter = com.google.mlkit.vision.common.InputImage::fromMediaImage;
        // Built over the same scanner instance the session holds, so the following scan runs on a
        // detector this call has closed.
        new MultiTaskHandler(0, session.scanner).onComplete(new Task());
        Replies closed = scan(analyzer, handler, camera);
        idle();
        assertTrue(closed.frame.closed);
        // The detector's own exception message is passed through under the same error code.
        assertEquals(List.of("MOBILE_SCANNER_BARCODE_ERROR:This detector is already closed!"), closed.values);
    }

    /** One frame from the camera through the analyzer, answered to a new pending result. */
    static Replies scan(MultiTaskHandler analyzer, MobileScannerHandler handler, FileImageReader camera) {
        // A new Replies per call keeps each frame's answers apart from earlier ones.
        Replies replies = new Replies();
        // Stored before analyze runs, because the answer for this frame is sent to whatever result
        // is pending at that point.
        handler.pendingResult = replies;
        // Kept before analysis so callers can check afterwards that the analyzer closed this exact
        // frame.
        replies.frame = (FileImageReader.Frame) camera.acquireLatestImage();
        analyzer.analyze(new B0_2(replies.frame, replies.frame.getImageInfo()));
        return replies;
    }

    /** C2: only focused, converged frames enter the ring of 3; evicted and rejected frames close. */
    @Test
    public void zslRingKeepsThreeConvergedFrames() throws Exception {
        // The deque is handed to the holder and read directly by the test to see which frames were
        // kept.
        java.util.ArrayDeque<Object> ring = new java.util.ArrayDeque<>();
        C2.f holder = new C2.f(new Object(), ring, new Z.c_2());
        MultiTaskHandler listener = new MultiTaskHandler(0, new q.S_2(holder));
        FileImageReader camera = new FileImageReader(qrFile("zsl", false), CONVERGED, 0);
        List<FileImageReader.Frame> kept = new ArrayList<>();
        // Four converged frames into a ring of three: the newest, kept[3], sits at the head, the
        // oldest, kept[0], is evicted and closed, and kept[1] stays open in the ring.
        for (int k = 0; k < 4; k++) {
            // Each call of this source acquires a new frame and records it, so kept mirrors
            // arrival order.
            listener.onImageAvailable(() -> {
                FileImageReader.Frame frame = (FileImageReader.Frame) camera.acquireLatestImage();
                kept.add(frame);
                return frame;
            });
        }
        assertEquals(3, ring.size());
        assertSame(kept.get(3), ring.peekFirst());
        assertTrue(kept.get(0).closed);
        assertFalse(kept.get(1).closed);
        // Only focus changes here; AE and AWB still report CONVERGED.
        camera.captureResult = states(CameraCaptureMetaData.AfState.SCANNING);
        FileImageReader.Frame unfocused = (FileImageReader.Frame) camera.acquireLatestImage();
        listener.onImageAvailable(() -> unfocused);
        assertTrue(unfocused.closed);
        // The rejected frame is closed without evicting any kept frame, so the size stays 3.
        assertEquals(3, ring.size());
    }

    /** C3: the preview surface provider sizes the producer and provides its surface, released once done. */
    @Test
    public void previewProviderSizesProducerAndProvidesSurface() {
        Surface surface = new Surface(new SurfaceTexture(1));
        // One-element arrays let the anonymous producer record values the test reads afterwards.
        int[] size = new int[2];
        Object[] callback = new Object[1];
        TextureRegistry.SurfaceProducer producer = new TextureRegistry.SurfaceProducer() {
            public void setCallback(Callback c) { callback[0] = c; }
            public void setSize(int width, int height) { size[0] = width; size[1] = height; }
            public Surface getSurface() { return surface; }
        };
        SurfaceRequest request = new SurfaceRequest(new Size(1280, 720));
        new MultiTaskHandler(new MobileScanner(), producer).onSurfaceRequested(request);
        // The producer is sized to the request's resolution of 1280 by 720.
        assertArrayEquals(new int[] {1280, 720}, size);
        // The callback registered on the producer holds the same request in its field U.
        assertSame(request, ((r.c_2) callback[0]).U);
        assertSame(surface, request.providedSurface);
        // Completing the request with a null result releases the provided surface, so it is no
        // longer valid.
        request.resultListener.accept(null);
        assertFalse(surface.isValid());
    }

    /** C4: auto-zoom applies the clamped ratio as a capture request; no camera answers false; out of range throws. */
    @Test
    public void autoZoomSetsClampedRatioOnTheRequest() {
        // Every camera characteristic looks up as null, and the zoom range is 1 to 4.
        MultiRoleHandler zoom = new MultiRoleHandler(0, (capture.CameraProperties) () -> new pipe.CameraMetadataReader() {
            public <T> T get(android.hardware.camera2.CameraCharacteristics.Key<T> key) { return null; }
        }, new Range<>(1f, 4f));
        capture.CameraRequests requests = new capture.CameraRequests();
        MobileScanner session = new MobileScanner();
        MobileScannerHandler handler = new MobileScannerHandler(session);
        MultiTaskHandler callback = new MultiTaskHandler(0, handler);
        // With no camera on the session yet, setZoom applies nothing and answers false.
        assertFalse(callback.setZoom(2f));
        session.camera = new Camera(new L.b_2(zoom, requests));
        assertTrue(callback.setZoom(2.5f));
        assertEquals(2.5f, requests.parameters.get(CaptureRequest.CONTROL_ZOOM_RATIO));
        // 9 lies above the range, so the upper bound 4 is written rather than 9.
        assertTrue(callback.setZoom(9f));
        assertEquals(4f, requests.parameters.get(CaptureRequest.CONTROL_ZOOM_RATIO));
        // applyZoom does not clamp: 0.5 is below the lower bound 1, and the call throws.
        assertThrows(IllegalArgumentException.class, () -> zoom.applyZoom(0.5f, requests));
        zoom.resetZoom(requests);
        // Resetting removes the zoom key from the request instead of writing 1.
        assertFalse(requests.parameters.containsKey(CaptureRequest.CONTROL_ZOOM_RATIO));
    }

    /** C5: scan-session replies, the camera-start map and start errors. */
    @Test
    public void scannerRepliesAndStartErrors() {
        Replies replies = new Replies();
        scanner.ScannerSession session = new scanner.ScannerSession();
        session.result = replies;
        // Selector 16 answers the session's pending result with the list; selector 17 answers it
        // with an error carrying the string.
        new app.plugin.DispatchTask(16, session, List.of("a")).run();
        new app.plugin.DispatchTask(17, session, "no code").run();
        assertEquals(List.of(List.of("a"), "MOBILE_SCANNER_BARCODE_ERROR:no code"), replies.values);

        camera.CameraInfo info = new camera.CameraInfo();
        info.textureId = 7; info.width = 1280; info.height = 720; info.numberOfCameras = 2;
        Replies start = new Replies();
        new app.plugin.DispatchTask(20, start, info).run();
        Map<?, ?> map = (Map<?, ?>) start.values.get(0);
        // List equality checks types: textureId must arrive as the Long 7L, the size as a map of
        // doubles, and numberOfCameras as the Integer 2.
        assertEquals(List.of(7L, Map.of("width", 1280.0, "height", 720.0), 2),
                List.of(map.get("textureId"), map.get("size"), map.get("numberOfCameras")));

        Replies errors = new Replies();
        new app.support.ScanErrorReporter(new scanner.ScannerAlreadyStartedException(), errors).run();
        new app.support.ScanErrorReporter(new scanner.CameraOpenException(), errors).run();
        new app.support.ScanErrorReporter(new scanner.NoCameraException(), errors).run();
        // A plain RuntimeException matches none of the specific types and gets the generic code
        // and message.
        new app.support.ScanErrorReporter(new RuntimeException(), errors).run();
        assertEquals(List.of("MOBILE_SCANNER_ALREADY_STARTED_ERROR:The scanner was already started.",
                "MOBILE_SCANNER_CAMERA_ERROR:An error occurred when opening the camera.",
                "MOBILE_SCANNER_NO_CAMERA_ERROR:No cameras available.",
                "MOBILE_SCANNER_GENERIC_ERROR:An unknown error occurred."), errors.values);
    }
}
