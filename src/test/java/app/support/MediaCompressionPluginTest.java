/*
 * Robolectric tests that drive the media plugin of the launched main activity through its Dart
 * method channel, as Dart would, and check the replies and side effects. Each test launches the
 * activity fully in launch and gets a fresh output folder. Calls go through call, which pumps the
 * main looper until the Reply is filled. Image tests build real JPEG and PNG files with jpeg and
 * read the results back with isRed. Video, audio and thumbnail tests feed metadata and frames to
 * Robolectric's media retriever shadow, and further tests cover capture permissions, accelerometer
 * sampling, and what the activity registers on attach and drops on destroy.
 */
package app.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.VideoView;

import com.solnevio.quasavo.v2.MainActivity;

import engine.DartMessenger;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import io.flutter.plugin.common.MethodChannel;

/**
 * Native graphics mode makes Bitmap, Canvas and the JPEG and PNG codecs produce real pixels, which
 * the size and colour checks below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaCompressionPluginTest {
    /**
     * Every call in this class goes to this channel name; the wake-alarm tests send to the same
     * name.
     */
    private static final String CHANNEL = "quasavo/media_compression";

    /**
     * JUnit creates a fresh folder before each test and deletes it after, so outputs such as
     * compressed.jpg never carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ActivityController<MainActivity> controller;
    private Application app;
    /**
     * Passed as the directory argument; successful replies are expected to be paths inside it.
     */
    private String dir;

    /** The reply Dart gets for one call. */
    static final class Reply implements MethodChannel.Result {
        /**
         * Set last in every callback; being volatile, a reader that sees it true also sees the
         * fields written before it. It stays false while a request waits for the user's answer.
         */
        volatile boolean done;
        /**
         * A success result may itself be null, so done, not value, tells whether an answer
         * arrived.
         */
        Object value;
        /**
         * Error code, or notImplemented for an unknown method; message holds the text some tests
         * compare.
         */
        String error;
        String message;

        public void success(Object result) { value = result; done = true; }
        public void error(String code, String message, Object details) { error = code; this.message = message; done = true; }
        public void notImplemented() { error = "notImplemented"; done = true; }
    }

    @Before
    public void launch() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // setup runs create, start and resume, so the plugin is attached and the window carries
        // its resumed flags before any test body runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        dir = tmp.newFolder("out").getPath();
    }

    @After
    public void destroy() {
        // Several tests destroy the activity themselves; a second destroy is skipped here.
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** A Dart call; runs the main looper (and waits for the plugin's executor) until the reply arrives. */
    private Reply call(String method, Map<String, Object> args) throws InterruptedException {
        Reply reply = new Reply();
        DartMessenger.call(CHANNEL, method, args, reply);
        // compress (image) and thumbnail answer from the plugin's executor through the main looper.
        boolean background = method.equals("compress") || method.equals("thumbnail");
        // Background methods get up to 6000 rounds of idling plus a 10 ms sleep, about a minute at
        // most; other methods idle once. The loop ends as soon as done is set and otherwise
        // returns the reply unfinished, which the permission tests rely on.
        for (int i = 0; i < (background ? 6000 : 1) && !reply.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!reply.done && background) {
                // The sleep only follows an idle that left the reply open, giving the executor
                // thread time to post its answer to the looper.
                Thread.sleep(10);
            }
        }
        return reply;
    }

    /**
     * Builds the three arguments compress and thumbnail read; tests remove entries or pass a null
     * kind to reach the argument checks.
     */
    private Map<String, Object> args(String source, String kind) {
        Map<String, Object> args = new HashMap<>();
        args.put("source", source);
        args.put("directory", dir);
        args.put("kind", kind);
        return args;
    }

    /** A JPEG, red in its top-left w/2 x h/2 quarter (or its left quarter when wide), blue elsewhere, with an EXIF orientation. */
    private String jpeg(String name, int w, int h, int redW, int redH, int orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        canvas.drawRect(0, 0, redW, redH, red);
        File file = new File(tmp.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 95 keeps the two colours close enough to pure for the isRed limits.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file.getPath();
    }

    /**
     * Red above 200 and blue below 60, so JPEG artefacts near edges still count as red while blue
     * fails both limits.
     */
    private static boolean isRed(Bitmap bitmap, int x, int y) {
        int c = bitmap.getPixel(x, y);
        return Color.red(c) > 200 && Color.blue(c) < 60;
    }

    @Test
    public void attachRegistersChannelViewFactorySoundChannelAndKeepsScreenOn() throws Exception {
        MainActivity activity = controller.get();
        assertTrue(DartMessenger.allChannelNames().contains(CHANNEL));
        // The platform-view registry must hold the report-video factory, and the factory must turn
        // a creation map with a source path into a VideoView.
        Object factory = activity.flutterEngine.plugins.binding.getPlatformViewRegistry().viewFactories.get("solnevio/report-video");
        assertTrue(factory instanceof ReportVideoViewFactory);
        Map<String, Object> creation = new HashMap<>();
        creation.put("source", tmp.newFile("report.mp4").getPath());
        assertTrue(((ReportVideoViewFactory) factory).create(activity, 1, creation).getView() instanceof VideoView);

        // The notification channel created on attach uses a raw resource from the app package as
        // its sound.
        NotificationChannel channel = app.getSystemService(NotificationManager.class).getNotificationChannel("solnevio_activity_v1");
        assertEquals("android.resource://com.solnevio.quasavo.v2/raw/solnevio_incoming206", channel.getSound().toString());

        // Keep-screen-on follows the lifecycle: set while resumed, cleared on pause, set again on
        // resume, and cleared on destroy.
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertTrue((activity.getWindow().getAttributes().flags & keepOn) != 0);
        controller.pause();
        assertEquals(0, activity.getWindow().getAttributes().flags & keepOn);
        controller.resume();
        assertTrue((activity.getWindow().getAttributes().flags & keepOn) != 0);

        controller.pause().stop().destroy();
        assertEquals(0, activity.getWindow().getAttributes().flags & keepOn);
        // After destroy the capture-permission method answers notImplemented, so it is only served
        // while an activity is attached.
        assertEquals("notImplemented", call("capturePermissions", null).error);
    }

    @Test
    public void compressImageCapsSizeAppliesOrientationAndKeepsAlphaAsPng() throws Exception {
        // 3400x850 decodes at sample 2 (1700x425), is capped to 1600x400, then turned 90 degrees (EXIF 6).
        Reply reply = call("compress", args(jpeg("photo.jpg", 3400, 850, 850, 850, 6), "image"));
        // A JPEG source is written as compressed.jpg in the given directory.
        assertEquals(new File(dir, "compressed.jpg").getPath(), reply.value);
        Bitmap out = BitmapFactory.decodeFile((String) reply.value);
        // Tracing the red: 850 of 3400 columns become 425 after sampling and 400 after the cap;
        // turning 90 degrees maps columns to rows, so red fills rows 0 to 399 of the 400x1600
        // result and (200,1500) lies in blue.
        assertEquals(400, out.getWidth());
        assertEquals(1600, out.getHeight());
        assertTrue(isRed(out, 200, 100));
        assertFalse(isRed(out, 200, 1500));

        // A 60x40 green PNG with one transparent corner pixel: under the cap it keeps its size,
        // and with alpha it is written as compressed.png with that pixel still transparent.
        Bitmap clear = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        clear.eraseColor(Color.TRANSPARENT);
        new Canvas(clear).drawColor(Color.GREEN);
        clear.setPixel(0, 0, Color.TRANSPARENT);
        File png = tmp.newFile("sticker.png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            clear.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        reply = call("compress", args(png.getPath(), "image"));
        assertEquals(new File(dir, "compressed.png").getPath(), reply.value);
        Bitmap small = BitmapFactory.decodeFile((String) reply.value);
        assertEquals(60, small.getWidth());
        assertEquals(40, small.getHeight());
        assertEquals(0, Color.alpha(small.getPixel(0, 0)));
        assertEquals(Color.GREEN, small.getPixel(30, 20));
    }

    @Test
    public void mirroredOrientationsFlipBeforeTurning() throws Exception {
        // EXIF 5 is a transpose: the top-left corner stays top-left. EXIF 7 sends it to the bottom right.
        Bitmap five = BitmapFactory.decodeFile((String) call("compress", args(jpeg("five.jpg", 80, 40, 40, 20, 5), "image")).value);
        // The 80x40 source has red in its 40x20 top-left corner, so after either turn the output
        // is 40x80 and red covers 20 of its columns and 40 of its rows.
        assertEquals(40, five.getWidth());
        assertEquals(80, five.getHeight());
        assertTrue(isRed(five, 5, 5));
        assertFalse(isRed(five, 35, 75));
        Bitmap seven = BitmapFactory.decodeFile((String) call("compress", args(jpeg("seven.jpg", 80, 40, 40, 20, 7), "image")).value);
        assertTrue(isRed(seven, 35, 75));
        assertFalse(isRed(seven, 5, 5));
    }

    @Test
    public void compressVideoAndAudioReplyWithTheExportedFile() throws Exception {
        File clip = tmp.newFile("clip.mp4");
        // The clip holds only a few bytes; its width, height and rotation come from the metadata
        // registered with the shadow retriever.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 1, 2, 3});
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        Reply reply = call("compress", args(clip.getPath(), "video"));
        assertEquals(new File(dir, "compressed.mp4").getPath(), reply.value);
        // The exported file must equal the source byte for byte, so this checks the export's
        // naming by kind, mp4 for video and m4a for audio, and its copy.
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(new File(dir, "compressed.mp4").toPath()));

        File voice = tmp.newFile("voice.aac");
        Files.write(voice.toPath(), new byte[]{(byte) 0xff, (byte) 0xf1, 0x50, (byte) 0x80});
        reply = call("compress", args(voice.getPath(), "audio"));
        assertEquals(new File(dir, "compressed.m4a").getPath(), reply.value);
        assertArrayEquals(Files.readAllBytes(voice.toPath()), Files.readAllBytes(new File(dir, "compressed.m4a").toPath()));

        // No video size: refused before the export; a source that is gone fails the export.
        reply = call("compress", args(voice.getPath(), "video"));
        // The voice file has no width or height registered, which the video path rejects with this
        // message.
        assertEquals("compression", reply.error);
        assertEquals("Нет видеодорожки", reply.message);
        // gone.aac is never created; its failure comes back under the same compression code.
        reply = call("compress", args(new File(tmp.getRoot(), "gone.aac").getPath(), "audio"));
        assertEquals("compression", reply.error);
    }

    @Test
    public void thumbnailWritesTheFrameAtTheClampedPosition() throws Exception {
        File clip = tmp.newFile("clip.mp4");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        // Only a frame at 9,000,000 microseconds, 9 s of the 10 s duration, is registered, so
        // success for position 1.5 shows that out-of-range position is mapped to that time.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 9_000_000L, frame);
        Map<String, Object> args = args(clip.getPath(), "video");
        args.put("position", 1.5);
        Reply reply = call("thumbnail", args);
        assertEquals(new File(dir, "thumbnail.jpg").getPath(), reply.value);
        Bitmap out = BitmapFactory.decodeFile((String) reply.value);
        assertEquals(64, out.getWidth());
        assertEquals(48, out.getHeight());
        assertTrue(isRed(out, 32, 24));

        // Position 0.5 maps to a time with no registered frame, which is answered as an error.
        args.put("position", 0.5);
        reply = call("thumbnail", args);
        assertEquals("compression", reply.error);
        assertEquals("Нет кадра", reply.message);
    }

    @Test
    public void compressChecksItsArgumentsAndThePhoto() throws Exception {
        // A valid 20x20 photo with orientation 1, so only the removed or null argument can cause
        // each failure.
        String photo = jpeg("photo.jpg", 20, 20, 10, 10, 1);
        Map<String, Object> args = args(photo, "image");
        args.remove("source");
        assertEquals("Нет файла", call("compress", args).message);
        args = args(photo, "image");
        args.remove("directory");
        // The directory check is exercised through thumbnail.
        assertEquals("Нет каталога", call("thumbnail", args).message);
        Reply reply = call("compress", args(photo, null));
        assertEquals("compression", reply.error);
        assertEquals("Нет формата", reply.message);

        // A .jpg name holding plain text decodes to nothing, giving the read-failure message.
        File broken = tmp.newFile("broken.jpg");
        Files.write(broken.toPath(), "not a photo".getBytes());
        reply = call("compress", args(broken.getPath(), "image"));
        assertEquals("compression", reply.error);
        assertEquals("Не удалось прочитать фото", reply.message);

        // ANIMATION.GIF is never created, yet the reply is a success with null: the upper-case GIF
        // name is answered without reading the file.
        reply = call("compress", args(new File(tmp.getRoot(), "ANIMATION.GIF").getPath(), "image"));
        assertTrue(reply.done);
        assertNull(reply.error);
        assertNull(reply.value);
        // An unknown method name reaches notImplemented.
        assertEquals("notImplemented", call("resize", args(photo, "image")).error);
    }

    @Test
    public void capturePermissionsRequestAndAnswer() throws Exception {
        MainActivity activity = controller.get();
        // With nothing granted, the reply map has both microphone and camera false.
        Map<?, ?> none = (Map<?, ?>) call("capturePermissions", null).value;
        assertEquals(Boolean.FALSE, none.get("microphone"));
        assertEquals(Boolean.FALSE, none.get("camera"));

        // Camera is granted beforehand, so the request asks only for RECORD_AUDIO, under request
        // code 9137, and the reply stays open.
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        Reply pending = call("requestCapturePermissions", null);
        assertFalse(pending.done);
        assertEquals(9137, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{"android.permission.RECORD_AUDIO"}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Another caller meanwhile gets the current state at once.
        assertEquals(Boolean.FALSE, ((Map<?, ?>) call("requestCapturePermissions", null).value).get("microphone"));

        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        // A direct result with request code 1 leaves the reply open; the answer returned through
        // the started permission activity completes it with the granted state of both permissions.
        activity.onRequestPermissionsResult(1, new String[]{"android.permission.RECORD_AUDIO"}, new int[]{0});
        assertFalse(pending.done);
        // The system's answer, as the permission dialog sends it back.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{"android.permission.RECORD_AUDIO"})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{0}));
        assertEquals(Boolean.TRUE, ((Map<?, ?>) pending.value).get("microphone"));
        assertEquals(Boolean.TRUE, ((Map<?, ?>) pending.value).get("camera"));

        // A request still open when the activity goes gets the state on detach.
        shadowOf(app).denyPermissions("android.permission.CAMERA");
        pending = call("requestCapturePermissions", null);
        assertFalse(pending.done);
        // Camera was denied after the earlier grant, so the state sent on destroy has camera false
        // while microphone stays true.
        controller.pause().stop().destroy();
        assertEquals(Boolean.FALSE, ((Map<?, ?>) pending.value).get("camera"));
        assertEquals(Boolean.TRUE, ((Map<?, ?>) pending.value).get("microphone"));
    }

    @Test
    public void sleepMotionSamplesTheAccelerometer() throws Exception {
        // Before any accelerometer is registered with the shadow, start answers false.
        assertEquals(Boolean.FALSE, call("sleepMotionStart", null).value);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(SensorManager.class));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        assertEquals(Boolean.TRUE, call("sleepMotionStart", null).value);
        // A successful start registers exactly one listener.
        assertEquals(1, sensors.getListeners().size());

        // Readings near rest, about 9.8 on z, that differ by 0.1 on y are not reported as
        // movement.
        float[][] samples = {{0f, 0f, 9.8f}, {0f, 0.1f, 9.8f}};
        for (float[] values : samples) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, values).build());
        }
        Map<?, ?> still = (Map<?, ?>) call("sleepMotionSnapshot", null).value;
        assertEquals(Boolean.TRUE, still.get("available"));
        assertEquals(Boolean.FALSE, still.get("movement"));
        assertTrue((Long) still.get("sampledAt") > 0);

        // A change of 0.5 on x and 0.2 on z from the last sample is reported as movement.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0.5f, 0.1f, 9.6f}).build());
        assertEquals(Boolean.TRUE, ((Map<?, ?>) call("sleepMotionSnapshot", null).value).get("movement"));
        // Movement is read once; after stop nothing is sampled or available.
        assertEquals(Boolean.FALSE, ((Map<?, ?>) call("sleepMotionSnapshot", null).value).get("movement"));
        assertNull(call("sleepMotionStop", null).value);
        // Stop unregisters the listener, and a later snapshot reports the sensor unavailable.
        assertEquals(List.of(), sensors.getListeners());
        assertEquals(Boolean.FALSE, ((Map<?, ?>) call("sleepMotionSnapshot", null).value).get("available"));
    }
}
