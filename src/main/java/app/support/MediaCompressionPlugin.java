/*
 * Turns media files into smaller files for a Flutter app, and also serves sleep-motion sampling,
 * camera and microphone permission checks and wake-alarm control over one method channel.
 * onMethodCall sends each call by name. Photo compression and thumbnails run on a single
 * background executor through a task object. Audio and video transcoding is built and started on
 * the calling thread. The engine attachment must set context before almost every path, because a
 * null context ends in throw null. The activity attachment supplies the Activity that permission
 * requests need, and pendingPermissionResult holds at most one permission reply until the system
 * answers or the activity goes away.
 */
package app.support;

import K1.r0_2;


import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;
import androidx.media3.common.DebugViewProvider;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.VideoCompositorSettings;
import androidx.media3.common.VideoFrameProcessor;
import androidx.media3.common.audio.SpeedChangingAudioProcessor;
import androidx.media3.common.audio.SpeedProvider;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Util;
import androidx.media3.effect.Presentation;
import androidx.media3.effect.TimestampAdjustment;
import androidx.media3.transformer.AudioMixer;
import androidx.media3.transformer.AudioEncoderSettings;
import androidx.media3.transformer.Composition;
import androidx.media3.transformer.DefaultEncoderFactory;
import androidx.media3.transformer.DefaultMuxer;
import androidx.media3.transformer.EditedMediaItem;
import androidx.media3.transformer.EditedMediaItemSequence;
import androidx.media3.transformer.Effects;
import androidx.media3.transformer.MuxerWrapper;
import androidx.media3.transformer.TransformationRequest;
import androidx.media3.transformer.Transformer;
import androidx.media3.transformer.VideoEncoderSettings;
import androidx.media3.transformer.WatchdogTimer;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.common.collect.UnmodifiableListIterator;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewRegistryImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Holds state from two lifecycles: engine-level fields (context, channel, sleepMotion, executor)
 * set in onAttachedToEngine, and activity-level fields (activity, activityBinding, activityHelper)
 * set in onAttachedToActivity and cleared in releaseActivity.
 */
public final class MediaCompressionPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware, PluginRegistry.RequestPermissionsResultListener {
    /**
     * Passed to AudioEncoderSettings when the encoder factory is configured in transcodeVideo.
     */
    private static final int VIDEO_AUDIO_BITRATE = 64000;
    /**
     * Passed as the first argument of the VideoEncoderSettings that transcodeVideo puts on the encoder
     * factory.
     */
    private static final int VIDEO_BITRATE = 1500000;
    public MethodChannel channel;
    public Context context;
    public ActivityPluginBinding activityBinding;
    public Activity activity;
    public KeepScreenOn activityHelper;
    public SleepMotionDetector sleepMotion;
    /**
     * Holds the reply for an outstanding requestCapturePermissions call; it is non-null only while
     * the system permission dialog is pending, and it is cleared after being answered exactly
     * once.
     */
    public MethodChannel.Result pendingPermissionResult;
    /**
     * A single thread, so image compression and thumbnail jobs run one at a time in submission
     * order, and each job's fixed output file name is written by only one job at once.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Request code for requestPermissions; onRequestPermissionsResult ignores callbacks that carry
     * any other code.
     */
    public final int permissionRequestCode;

    public MediaCompressionPlugin() {
        permissionRequestCode = 9137;
    }

    /**
     * Returns the path of a re-encoded photo, or null for extensions it does not handle. The
     * output is a downscaled copy with EXIF orientation applied, saved as compressed.png or
     * compressed.jpg in the given directory. The first pass reads only the bounds, the second
     * decodes at a power-of-two sample size, and a matrix then rotates, mirrors and scales the
     * bitmap in one copy.
     */
    public static String compressImage(String source, String directory) throws IOException {
        // Files with these extensions are skipped and get a null result, so the caller must treat
        // null as meaning no compressed copy rather than as an error.
        Set irregularExtensions = ArraysKt.toSet(new String[]{"gif", "webp", "tif", "tiff"});
        String name = new File(source).getName();
        String extension = StringsKt.substringAfterLast(name, '.', "").toLowerCase(Locale.ROOT);
        // The extension comes from the file name after the last dot and is lowercased with ROOT,
        // so PHOTO.GIF is also skipped.
        if (irregularExtensions.contains(extension)) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, bounds);
        // A bounds-only decode that yields no size means the file is not a readable image, so the
        // method fails before any pixel memory is spent.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IllegalArgumentException("Не удалось прочитать фото");
        }
        // Halve the sample size until the longest side fits.
        int sample = 1;
        // Example: an 8000x6000 photo gives 8000 > 3200 with sample 1, then 4000 > 3200 with
        // sample 2, then stops at 2000 with sample 4, so the decoded bitmap is about 2000x1500.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 3200) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source, decode);
        if (bitmap == null) {
            throw new IllegalStateException("Не удалось прочитать фото");
        }
        // Caps the longest side at 1600 and never enlarges. For the 2000x1500 bitmap the scale is
        // 1600/2000 = 0.8, which gives 1600x1200, while a 1000x800 bitmap keeps scale 1.
        float scale = Math.min(1.0f, 1600.0f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix matrix = new Matrix();
        ExifInterface exif = new ExifInterface(source);
        // EXIF orientation to rotation degrees.
        float rotation;
        // EXIF values that combine a turn with a mirror share a rotation with their plain
        // counterparts, for example 7 with 6; the mirror part is added separately below.
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                rotation = 180.0f;
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270.0f;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                rotation = 90.0f;
                break;
            default:
                rotation = 0.0f;
                break;
        }
        matrix.postRotate(rotation);
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        // Orientations 2, 4, 5 and 7 carry a mirror, so a horizontal flip is pre-applied before
        // the rotation, as EXIF defines them. Orientation 7 becomes the flip, then a 90 degree turn.
        if (orientation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL || orientation == ExifInterface.ORIENTATION_TRANSVERSE
                || orientation == ExifInterface.ORIENTATION_FLIP_VERTICAL || orientation == ExifInterface.ORIENTATION_TRANSPOSE) {
            matrix.preScale(-1.0f, 1.0f);
        }
        matrix.postScale(scale, scale);
        // Rotation, flip and downscale are done in one filtered copy. With an identity matrix the
        // same bitmap can come back, which is why the recycle steps below compare the two
        // references.
        Bitmap oriented = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Intrinsics.checkNotNullExpressionValue(oriented, "createBitmap(...)");
        boolean alpha = oriented.hasAlpha();
        // A bitmap with alpha is written as PNG to keep transparency, and all others as JPEG. The
        // names are fixed, so each call overwrites the previous result in the same directory.
        File file = new File(directory, alpha ? "compressed.png" : "compressed.jpg");
        try {
            FileOutputStream stream = new FileOutputStream(file);
            try {
                Bitmap.CompressFormat format = alpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                // Quality 78 affects only the JPEG output. A false return from compress is turned
                // into an exception, so no partial file path is returned.
                if (!oriented.compress(format, 78, stream)) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable th2) {
                    CloseableKt.closeFinally(stream, th);
                    throw th2;
                }
            }
            stream.close();
        } catch (Throwable th3) {
            // Both bitmaps are released on the failure path too. The check avoids recycling the
            // same object twice when createBitmap returned the source.
            if (oriented != bitmap) {
                oriented.recycle();
            }
            bitmap.recycle();
            throw th3;
        }
        if (oriented != bitmap) {
            oriented.recycle();
        }
        bitmap.recycle();
        return file.getPath();
    }

    /**
     * Grabs one frame at a fraction of the video's duration and saves it as thumbnail.jpg in the
     * directory, then returns its path. The retriever is always released in the finally block, and
     * the frame is recycled after writing whether or not writing succeeds.
     */
    public static String extractThumbnail(String source, double position, String directory) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(source);
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            Long durationMs = durationText != null ? StringsKt.toLongOrNull(durationText) : null;
            // The duration text is turned into milliseconds and then microseconds. Missing or
            // unparsable text leaves 0, so the frame is taken at time 0.
            long durationUs = durationMs != null ? durationMs * 1000 : 0L;
            // The position is clamped to the range 0 to 0.9 to keep away from the very end. A NaN
            // passes both tests unchanged, but the long cast below turns durationUs * NaN into 0.
            if (position < 0.0d) {
                position = 0.0d;
            } else if (position > 0.9d) {
                position = 0.9d;
            }
            // Example: a 10000 ms clip gives 10,000,000 µs, and a position of 0.5 gives a frame
            // request at 5,000,000 µs. A position of 1.5 is clamped to 0.9 and gives 9,000,000 µs.
            long timeUs = (long) (durationUs * position);
            Bitmap frame;
            // From API 27 the frame is fetched through Q2.a_2.a, and below that through
            // getFrameAtTime.
            if (Build.VERSION.SDK_INT >= 27) {
                frame = Q2.a_2.a(retriever, timeUs);
            } else {
                frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            }
            // A null frame skips the write and falls through to the exception below, so a caller
            // never receives a path to a file that does not exist.
            if (frame != null) {
                try {
                    File file = new File(directory, "thumbnail.jpg");
                    FileOutputStream stream = new FileOutputStream(file);
                    try {
                        if (!frame.compress(Bitmap.CompressFormat.JPEG, 70, stream)) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } catch (Throwable th2) {
                            CloseableKt.closeFinally(stream, th);
                            throw th2;
                        }
                    }
                    stream.close();
                    String path = file.getPath();
                    Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
                    return path;
                } finally {
                    frame.recycle();
                }
            }
            // Reached only when no frame could be extracted at the requested time.
            throw new IllegalArgumentException("Нет кадра");
        } finally {
            retriever.release();
        }
    }

    /**
     * Returns a map of microphone and camera to whether each permission currently checks as
     * granted. This reads live state each call and never prompts the user. It needs context
     * from the engine attachment.
     */
    public final Map capturePermissions() {
        Context ctx = this.context;
        if (ctx == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        Pair microphone = new Pair("microphone", Boolean.valueOf(ctx.checkSelfPermission("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED));
        Context cameraContext = this.context;
        if (cameraContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        Pair camera = new Pair("camera", Boolean.valueOf(cameraContext.checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED));
        Pair[] pairs = new Pair[]{microphone, camera};
        return MapsKt.mapOf(pairs);
    }

    /**
     * Drops every reference tied to the current Activity. It runs on both a real detach and a
     * configuration-change detach, and onReattachedToActivityForConfigChanges rebuilds them; a
     * configuration-change detach keeps the waiting permission reply.
     */
    public final void releaseActivity() {
        KeepScreenOn keepScreenOn = this.activityHelper;
        if (keepScreenOn != null) {
            keepScreenOn.setKeepScreenOn(false);
            // Turns the screen flag off and unregisters the helper's lifecycle callbacks before
            // the reference is dropped, so the helper does not keep acting on a departed activity.
            keepScreenOn.activity.getApplication().unregisterActivityLifecycleCallbacks(keepScreenOn);
        }
        this.activityHelper = null;
        ActivityPluginBinding binding = this.activityBinding;
        if (binding != null) {
            binding.removeRequestPermissionsResultListener(this);
        }
        this.activityBinding = null;
        this.activity = null;
        // A permission dialog can never report back once the activity is gone, so the waiting
        // caller gets the current grant state now instead of no reply at all.
        MethodChannel.Result pendingResult = this.pendingPermissionResult;
        if (pendingResult != null) {
            pendingResult.success(capturePermissions());
        }
        this.pendingPermissionResult = null;
    }

    /**
     * Builds a transformer pipeline that writes compressed.mp4, or compressed.m4a when audioOnly,
     * into the directory. It does not reply through result itself: result and the output file are
     * handed to a FileResult listener on the builder. Failures, checked ones included, are
     * rethrown unchecked through sneakyThrow so the caller's catch can report them. It must run on
     * the thread whose looper the transformer captures, or the thread check below throws.
     */
    public final void transcodeVideo(String source, String directory, boolean audioOnly, MethodChannel.Result result) {
        try {
            // The output name is fixed, so a new transcode into the same directory replaces the
            // earlier file.
            File outputFile = new File(directory, audioOnly ? "compressed.m4a" : "compressed.mp4");
            Uri uri = Uri.fromFile(new File(source));
            MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
            List subtitles = Collections.EMPTY_LIST;
            ImmutableList emptyStreams = ImmutableList.of();
            MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
            MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.EMPTY;
            MediaItem.LocalConfiguration localConfiguration;
            // Uri.fromFile does not give null for a real File, so the local configuration points
            // the media item at the source path with an empty subtitle list.
            if (uri != null) {
                localConfiguration = new MediaItem.LocalConfiguration(uri, null, null, subtitles, emptyStreams, -9223372036854775807L);
            } else {
                localConfiguration = null;
            }
            MediaItem.ClippingConfiguration clipping = new MediaItem.ClippingConfiguration(clippingBuilder);
            MediaItem.LiveConfiguration liveConfiguration = new MediaItem.LiveConfiguration(liveBuilder);
            MediaMetadata mediaMetadata = MediaMetadata.EMPTY;
            MediaItem mediaItem = new MediaItem("", clipping, localConfiguration, liveConfiguration, mediaMetadata, requestMetadata);
            EditedMediaItem.Builder editedBuilder = new EditedMediaItem.Builder();
            editedBuilder.mediaItem = mediaItem;
            // Takes a value from the local configuration's imageDurationMs through Util.msToUs. Without a
            // local configuration, the same sentinel used in the constructor above is kept.
            editedBuilder.durationUs = localConfiguration == null ? -9223372036854775807L : Util.msToUs(localConfiguration.imageDurationMs);
            editedBuilder.frameRate = -2147483647;
            editedBuilder.effects = Effects.EMPTY;
            SpeedProvider defaultSpeedProvider = SpeedProvider.DEFAULT;
            editedBuilder.speedProvider = defaultSpeedProvider;
            // Audio-only output sets removeVideo and skips probing, so a file without a video track is
            // accepted on this path.
            if (audioOnly) {
                editedBuilder.removeVideo = true;
            } else {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(source);
                    String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    Integer parsedWidth;
                    // A missing or unparsable width or height is treated as having no video track,
                    // and the transcode stops before any pipeline is started.
                    if (widthStr == null || (parsedWidth = StringsKt.toIntOrNull(widthStr)) == null) {
                        throw new IllegalStateException("Нет видеодорожки");
                    }
                    int width = parsedWidth;
                    String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    Integer parsedHeight;
                    if (heightStr == null || (parsedHeight = StringsKt.toIntOrNull(heightStr)) == null) {
                        throw new IllegalStateException("Нет видеодорожки");
                    }
                    int height = parsedHeight;
                    String rotationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                    Integer parsedRotation = rotationStr != null ? StringsKt.toIntOrNull(rotationStr) : null;
                    int rotation = parsedRotation != null ? parsedRotation : 0;
                    // Rotation of 90 or 270 swaps the sides so the limits below apply to the frame
                    // as it is displayed. A 1920x1080 clip with rotation 90 is treated as
                    // 1080x1920.
                    if (rotation % 180 != 0) {
                        int temp = width;
                        width = height;
                        height = temp;
                    }
                    // The longer side is capped at 1280 and the shorter at 720, using the stricter
                    // of the two ratios and never upscaling. For 1920x1080 both ratios are about
                    // 0.667, which gives 1280x720. For 1000x500 both ratios exceed 1, so the size
                    // stays 1000x500.
                    float scale = Math.min(1.0f, Math.min(1280.0f / Math.max(width, height), 720.0f / Math.min(width, height)));
                    // Each side is truncated to an even number no smaller than 2. A width of 641
                    // at scale 1 becomes 640. The pair is then set as the item's effect, together
                    // with a frame rate of 30.
                    int evenWidth = Math.max(2, (int) (width * scale) / 2 * 2);
                    int evenHeight = Math.max(2, (int) (height * scale) / 2 * 2);
                    editedBuilder.effects = new Effects(CollectionsKt.emptyList(), CollectionsKt.listOf(Presentation.g(evenWidth, evenHeight)));
                    editedBuilder.frameRate = 30;
                } finally {
                    retriever.release();
                }
            }
            Context encoderContext = this.context;
            if (encoderContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            DefaultEncoderFactory settingsEncoderFactory = new DefaultEncoderFactory(encoderContext);
            // Encoder settings are passed once through the first encoder factory and then wrapped in
            // a second DefaultEncoderFactory, which becomes the builder's encoder factory.
            settingsEncoderFactory.requestedVideoEncoderSettings = new VideoEncoderSettings(VIDEO_BITRATE, 1, -1, -1, 1.0f, -1, -1, -1L, -1, -1, -1);
            settingsEncoderFactory.requestedAudioEncoderSettings = new AudioEncoderSettings(VIDEO_AUDIO_BITRATE);
            DefaultEncoderFactory encoderFactory = new DefaultEncoderFactory(settingsEncoderFactory);
            Context builderContext = this.context;
            if (builderContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            Transformer.Builder transformerBuilder = new Transformer.Builder(builderContext);
            transformerBuilder.encoderFactory = encoderFactory;
            String audioMime = MimeTypes.normalizeMimeType("audio/mp4a-latm");
            // The audio and video MIME strings are each checked by their matching checkArgument
            // before being stored on the builder, so a wrong kind fails here instead of later
            // during encoding.
            Preconditions.checkArgument(MimeTypes.isAudio(audioMime), "Not an audio MIME type: %s", audioMime);
            transformerBuilder.audioMimeType = audioMime;
            String videoMime = MimeTypes.normalizeMimeType("video/avc");
            Preconditions.checkArgument(MimeTypes.isVideo(videoMime), "Not a video MIME type: %s", videoMime);
            transformerBuilder.videoMimeType = videoMime;
            // FileResult receives result and the output file and is added to the builder's
            // listener set. This is the only link between the pipeline and the method-channel
            // reply.
            FileResult listener = new FileResult(result, outputFile);
            transformerBuilder.listeners.add(listener);
            TransformationRequest currentRequest = transformerBuilder.transformationRequest;
            TransformationRequest.Builder requestBuilder;
            if (currentRequest == null) {
                requestBuilder = new TransformationRequest.Builder();
                requestBuilder.hdrMode = -1;
            } else {
                requestBuilder = currentRequest.buildUpon();
            }
            String builderAudioMime = transformerBuilder.audioMimeType;
            if (builderAudioMime != null) {
                requestBuilder.setAudioMimeType(builderAudioMime);
            }
            String builderVideoMime = transformerBuilder.videoMimeType;
            if (builderVideoMime != null) {
                requestBuilder.setVideoMimeType(builderVideoMime);
            }
            // The request is rebuilt with the builder's MIME types, then each non-null type is
            // checked against what the muxer factory lists for its track type, and any unsupported
            // type fails through checkState.
            String requestAudioMime = (transformerBuilder.transformationRequest = requestBuilder.build()).audioMimeType;
            DefaultMuxer.Factory muxerCheck = transformerBuilder.muxerFactory;
            if (requestAudioMime != null) {
                int trackType = MimeTypes.getTrackType(requestAudioMime);
                Preconditions.checkState(muxerCheck.muxerFactory.getSupportedSampleMimeTypes(trackType).contains(requestAudioMime), "Unsupported sample MIME type %s", requestAudioMime);
            }
            String requestVideoMime = transformerBuilder.transformationRequest.videoMimeType;
            if (requestVideoMime != null) {
                int trackType = MimeTypes.getTrackType(requestVideoMime);
                Preconditions.checkState(muxerCheck.muxerFactory.getSupportedSampleMimeTypes(trackType).contains(requestVideoMime), "Unsupported sample MIME type %s", requestVideoMime);
            }
            DefaultMuxer.Factory muxerFactory = transformerBuilder.muxerFactory;
            TransformationRequest request = transformerBuilder.transformationRequest;
            DefaultEncoderFactory builtEncoderFactory = transformerBuilder.encoderFactory;
            Clock clock = transformerBuilder.clock;
            D0.o_2 componentFactory = transformerBuilder.componentFactory;
            Context appContext = transformerBuilder.context;
            ImmutableList audioProcessors = transformerBuilder.audioProcessors;
            boolean optionEnabled = transformerBuilder.f;
            long timeoutMs = transformerBuilder.maxDelayBetweenMuxerSamplesMs;
            int flags = transformerBuilder.h;
            ListenerSet listeners = transformerBuilder.listeners;
            VideoFrameProcessor.Factory frameProcessorFactory = transformerBuilder.videoFrameProcessorFactory;
            AudioMixer.Factory mixerFactory = transformerBuilder.audioMixerFactory;
            Looper looper = transformerBuilder.looper;
            DebugViewProvider viewProvider = transformerBuilder.debugViewProvider;
            // Every builder field is copied into the transformer, including the looper that
            // the thread check below compares with the caller's looper.
            Transformer transformer = new Transformer(appContext, request, audioProcessors, optionEnabled, timeoutMs, flags, listeners,
                    frameProcessorFactory, mixerFactory, builtEncoderFactory, muxerFactory, looper, viewProvider, clock,
                    componentFactory);
            EditedMediaItem videoEdited = new EditedMediaItem(editedBuilder);
            String path = outputFile.getPath();
            EditedMediaItem[] editedItems = {videoEdited};
            EditedMediaItemSequence.Builder sequenceBuilder = new EditedMediaItemSequence.Builder(editedItems);
            EditedMediaItemSequence sequence = new EditedMediaItemSequence(sequenceBuilder);
            EditedMediaItemSequence[] moreSequences = new EditedMediaItemSequence[0];
            ImmutableList.Builder sequencesBuilder = ImmutableList.builder();
            sequencesBuilder.add(sequence);
            sequencesBuilder.add(moreSequences);
            AbstractCollection sequences = sequencesBuilder.build();
            Composition compositionBuilder = new Composition();
            // A composition with no sequence is rejected through checkState. Here there is always the
            // single sequence holding the one edited item.
            Preconditions.checkState(!sequences.isEmpty(), "The composition must contain at least one EditedMediaItemSequence.");
            compositionBuilder.sequences = ImmutableList.copyOf(sequences);
            compositionBuilder.videoCompositorSettings = VideoCompositorSettings.DEFAULT;

            compositionBuilder.effects = Effects.EMPTY;
            Composition composition = compositionBuilder.build();
            // The transformer must be driven from the thread that owns its looper. This is why
            // onMethodCall calls transcodeVideo inline instead of on the executor.
            if (Looper.myLooper() != transformer.looper) {
                throw new IllegalStateException("Transformer is accessed on the wrong thread.");
            }
            long transformerTimeoutMs = transformer.maxDelayBetweenMuxerSamplesMs;
            // When the transformer carries a real timeout, a watchdog schedules the timeout
            // callback on its executor that many milliseconds later. With the sentinel value, no
            // timeout is armed.
            if (transformerTimeoutMs != -9223372036854775807L) {
                r0_2 timeoutCallback = new r0_2(transformer);
                WatchdogTimer watchdog = new WatchdogTimer(transformerTimeoutMs, timeoutCallback);
                transformer.exportWatchdogTimer = watchdog;
                watchdog.timeoutScheduledFuture = watchdog.watchdogScheduledExecutorService.schedule(
                        new A.l_2(14, timeoutCallback), transformerTimeoutMs, TimeUnit.MILLISECONDS);
            }
            // The composition is stored first, then every sequence is rebuilt and the rebuilt
            // composition replaces it before the export starts.
            transformer.originalComposition = composition;
            ArrayList updatedSequences = new ArrayList<>();
            UnmodifiableListIterator sequenceIterator = composition.sequences.listIterator(0);
            while (sequenceIterator.hasNext()) {
                EditedMediaItemSequence currentSequence = (EditedMediaItemSequence) sequenceIterator.next();
                ArrayList updatedItems = new ArrayList<>();
                UnmodifiableListIterator itemIterator = currentSequence.editedMediaItems.listIterator(0);
                while (itemIterator.hasNext()) {
                    EditedMediaItem item = (EditedMediaItem) itemIterator.next();
                    SpeedProvider itemSpeedProvider = item.speedProvider;
                    // The check uses reference identity. Items still holding the speed provider
                    // instance set on the builder above are kept as they are, and any other speed
                    // provider is turned into an extra audio effect and video effect placed ahead of the
                    // item's existing effects.
                    if (itemSpeedProvider == defaultSpeedProvider) {
                        updatedItems.add(item);
                        continue;
                    }
                    SpeedChangingAudioProcessor speedChangingProcessor = new SpeedChangingAudioProcessor(itemSpeedProvider);
                    F.w_2 sourceWrapper = new F.w_2(11, speedChangingProcessor);
                    TimestampAdjustment videoEffect = new TimestampAdjustment(sourceWrapper, itemSpeedProvider);
                    EditedMediaItem.Builder itemBuilder = item.buildUpon();
                    Preconditions.checkArgument(speedChangingProcessor.speedProvider == itemSpeedProvider);
                    itemBuilder.speedApplied = true;
                    ImmutableList.Builder audioEffectsBuilder = ImmutableList.builder();
                    audioEffectsBuilder.add(speedChangingProcessor);
                    audioEffectsBuilder.addAll(itemBuilder.effects.audioProcessors);
                    ImmutableList audioEffects = audioEffectsBuilder.build();
                    ImmutableList.Builder videoEffectsBuilder = ImmutableList.builder();
                    videoEffectsBuilder.add(videoEffect);
                    videoEffectsBuilder.addAll(itemBuilder.effects.videoEffects);
                    ImmutableList videoEffects = videoEffectsBuilder.build();
                    itemBuilder.effects = new Effects(audioEffects, videoEffects);
                    updatedItems.add(new EditedMediaItem(itemBuilder));
                }
                Preconditions.checkArgument(!updatedItems.isEmpty());
                ImmutableSet trackTypes = currentSequence.trackTypes;
                Integer forcedTrack = -2;
                EditedMediaItemSequence updatedSequence;
                // When the track-type set holds -2, the rebuilt sequence adds or removes 1 and 2
                // according to forceAudioTrack and forceVideoTrack. Each checkState requires -2 to still
                // be present before that step.
                if (trackTypes.contains(forcedTrack)) {
                    EditedMediaItemSequence.Builder updatedBuilder = new EditedMediaItemSequence.Builder(updatedItems);
                    boolean forceAudio = currentSequence.forceAudioTrack;
                    Integer audioTrack = 1;
                    Preconditions.checkState(((ImmutableSet) updatedBuilder.trackTypes).contains(forcedTrack));
                    if (forceAudio) {
                        ImmutableSet.Builder setBuilder = ImmutableSet.builder();
                        ImmutableSet currentTypes = (ImmutableSet) updatedBuilder.trackTypes;
                        currentTypes.getClass();
                        setBuilder.addAll(currentTypes);
                        setBuilder.add(audioTrack);
                        updatedBuilder.trackTypes = setBuilder.build();
                    } else {
                        ImmutableSet currentTypes = (ImmutableSet) updatedBuilder.trackTypes;
                        ImmutableSet removed = ImmutableSet.of(audioTrack);
                        Preconditions.checkNotNull(currentTypes, "set1");
                        updatedBuilder.trackTypes = ImmutableSet.copyOf(Sets.difference(currentTypes, removed));
                    }
                    boolean forceVideo = currentSequence.forceVideoTrack;
                    Integer videoTrack = 2;
                    Preconditions.checkState(((ImmutableSet) updatedBuilder.trackTypes).contains(forcedTrack));
                    if (forceVideo) {
                        ImmutableSet.Builder setBuilder = ImmutableSet.builder();
                        ImmutableSet currentTypes = (ImmutableSet) updatedBuilder.trackTypes;
                        currentTypes.getClass();
                        setBuilder.addAll(currentTypes);
                        setBuilder.add(videoTrack);
                        updatedBuilder.trackTypes = setBuilder.build();
                    } else {
                        ImmutableSet currentTypes = (ImmutableSet) updatedBuilder.trackTypes;
                        ImmutableSet removed = ImmutableSet.of(videoTrack);
                        Preconditions.checkNotNull(currentTypes, "set1");
                        updatedBuilder.trackTypes = ImmutableSet.copyOf(Sets.difference(currentTypes, removed));
                    }
                    updatedSequence = new EditedMediaItemSequence(updatedBuilder);
                } else {
                    EditedMediaItemSequence.Builder updatedBuilder = new EditedMediaItemSequence.Builder(trackTypes);
                    ((ImmutableList.Builder) updatedBuilder.items).addAll(updatedItems);
                    updatedSequence = new EditedMediaItemSequence(updatedBuilder)
;
                }
                updatedSequences.add(updatedSequence);
            }
            // The rebuilt sequences replace the originals in a copy of the composition, so the
            // composition stored earlier stays unchanged.
            Composition updatedComposition = composition.buildUpon();
            updatedComposition.setSequences(updatedSequences);
            transformer.composition = updatedComposition.build();
            transformer.outputFilePath = path;
            transformer.exportResultBuilder.reset();
            Composition finalComposition = transformer.composition;
            String outputPath = transformer.outputFilePath;
            J1.g_2 assetLoaderFactory = transformer.assetLoaderFactory;
            A.c_2 muxerHolder = transformer.muxerHolder;
            // Starts the export with the final composition and output path and a start position of
            // 0. Completion and errors reach the caller only through the listener added on the
            // builder.
            transformer.startInternal(finalComposition, new MuxerWrapper(outputPath, assetLoaderFactory, muxerHolder, 0, null), transformer.muxerHolder, 0L);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onAttachedToActivity(ActivityPluginBinding binding) {
        // Stores the Activity and binding, attaches a screen helper to this activity, and
        // registers this plugin as a permission-result listener. This is the registration that
        // releaseActivity later reverses.
        Intrinsics.checkNotNullParameter(binding, "binding");
        Activity boundActivity = binding.getActivity();
        this.activity = boundActivity;
        this.activityBinding = binding;
        Intrinsics.checkNotNullExpressionValue(boundActivity, "getActivity(...)");
        // A fresh helper is made for each attach, and releaseActivity disables the previous one
        // first.
        this.activityHelper = new KeepScreenOn(boundActivity);
        binding.addRequestPermissionsResultListener(this);
    }

    @Override
    public final void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        Context applicationContext = binding.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.context = applicationContext;
        PlatformViewRegistryImpl registry = binding.getPlatformViewRegistry();
        BinaryMessenger messenger = binding.getBinaryMessenger();
        Intrinsics.checkNotNullExpressionValue(messenger, "getBinaryMessenger(...)");
        ReportVideoViewFactory viewFactory = new ReportVideoViewFactory(messenger);
        HashMap viewFactories = (HashMap) registry.viewFactories;
        // The view factory is added only if the key is not already taken, so a second engine
        // attach does not replace an existing factory.
        if (!viewFactories.containsKey("solnevio/report-video")) {
            viewFactories.put("solnevio/report-video", viewFactory);
        }
        Context detectorContext = this.context;
        if (detectorContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        this.sleepMotion = new SleepMotionDetector(detectorContext);
        // The notification channel exists from API 26 on. Its sound is a raw resource whose name
        // is looked up from an id at runtime, and the URI is built from the package name and that
        // entry name.
        if (Build.VERSION.SDK_INT >= 26) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            Context channelContext = this.context;
            if (channelContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            NotificationManager notificationManager = channelContext.getSystemService(NotificationManager.class);
            e2.a_2.k();
            NotificationChannel notificationChannel = NotificationHelper.createActivityChannel();
            String resourceEntryName = channelContext.getResources().getResourceEntryName(2131558401);
            notificationChannel.setSound(
                    Uri.parse("android.resource://" + channelContext.getPackageName() + "/raw/" + resourceEntryName),
                    audioAttributes);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The handler is set last, after context and sleepMotion are ready, because calls can
        // arrive as soon as it is registered.
        MethodChannel methodChannel = new MethodChannel(messenger, "quasavo/media_compression");
        this.channel = methodChannel;
        methodChannel.setMethodCallHandler(this);
    }

    @Override
    public final void onDetachedFromActivity() {
        releaseActivity();
    }

    @Override
    public final void onDetachedFromActivityForConfigChanges() {
        // The recreated activity still gets the permission result, so a waiting caller keeps
        // waiting for the user's choice.
        MethodChannel.Result pendingResult = this.pendingPermissionResult;
        this.pendingPermissionResult = null;
        releaseActivity();
        this.pendingPermissionResult = pendingResult;
    }

    @Override
    public final void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // Unhooks the handler, stops motion sampling, unregisters the detector's lifecycle
        // callbacks and shuts the executor down, in that order. If channel or sleepMotion is null,
        // throw null is reached instead of a quiet return.
        Intrinsics.checkNotNullParameter(binding, "binding");
        MethodChannel methodChannel = this.channel;
        if (methodChannel != null) {
            methodChannel.setMethodCallHandler(null);
            SleepMotionDetector sleepMotionDetector = this.sleepMotion;
            if (sleepMotionDetector != null) {
                sleepMotionDetector.stop();
                sleepMotionDetector.context.unregisterActivityLifecycleCallbacks(sleepMotionDetector);
                // Shutting down lets jobs already queued finish but refuses new ones, and this
                // executor is final, so it cannot be replaced on this instance.
                this.executor.shutdown();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("sleepMotion");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("channel");
        throw null;
    }

    /**
     * Sends each call by name to one of four groups: wake-alarm calls through a controller,
     * sleep-motion and permission calls answered inline, compress and thumbnail calls, and
     * notImplemented for everything else.
     */
    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Intrinsics.checkNotNullParameter(call, "call");
        String method = call.method;
        Intrinsics.checkNotNullExpressionValue(method, "method");
        // Names starting with wakeAlarm go to a controller built from the
        // application context. Any Exception in this branch becomes a WAKE_ALARM error, not a
        // crash.
        if (StringsKt.startsWith(method, "wakeAlarm", false)) {
            try {
                Context alarmContext = this.context;
                if (alarmContext != null) {
                    com.dorsalin.fluttersecurestorage.ciphers.MultiRoleHandler controller =
                            new com.dorsalin.fluttersecurestorage.ciphers.MultiRoleHandler(alarmContext, 6);
                    String owner = (String) call.argument("owner");
                    if (owner == null) {
                        owner = "";
                    }
                    // A missing owner, signature or id becomes an empty string and missing rules
                    // become an empty list, so the controller always receives non-null arguments.
                    // A name that passes the check but matches no case still gets the state reply.
                    switch (method) {
                        case "wakeAlarmAuthorize":
                            controller.requestExactAlarmPermission(this.activity);
                            break;
                        case "wakeAlarmConfigure":
                            boolean enabled = Intrinsics.areEqual(call.argument("enabled"), Boolean.TRUE);
                            String signature = (String) call.argument("signature");
                            if (signature == null) {
                                signature = "";
                            }
                            List rules = (List) call.argument("rules");
                            controller.saveSchedule(owner, enabled, signature, rules == null ? CollectionsKt.emptyList() : rules);
                            break;
                        case "wakeAlarmAck":
                            String id = (String) call.argument("id");
                            if (id == null) {
                                id = "";
                            }
                            controller.removeStop(owner, id);
                            break;
                        case "wakeAlarmStop":
                            controller.recordPhysicalStop(owner);
                            break;
                        default:
                            break;
                    }
                    // Every successful wake-alarm call replies with the controller's state for the
                    // owner as it stands after the action.
                    LinkedHashMap state = controller.buildDiagnostics(owner);
                    result.success(state);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            } catch (Exception e) {
                result.error("WAKE_ALARM", "Не удалось настроить будильник. Проверьте разрешение точных будильников.", null);
                return;
            }
        } else {
            switch (method) {
                case "sleepMotionSnapshot": {
                    SleepMotionDetector sleepMotionDetector = this.sleepMotion;
                    if (sleepMotionDetector != null) {
                        // A snapshot counts as available only while listening and when the last
                        // sample is under 3000 ms old. A sample from 2500 ms ago counts, and one
                        // from 3500 ms ago does not.
                        boolean available = sleepMotionDetector.listening && sleepMotionDetector.sampledAt > 0L
                                && System.currentTimeMillis() - sleepMotionDetector.sampledAt < 3000L;
                        Map params = MapsKt.mapOf(new Pair[]{
                                new Pair("available", Boolean.valueOf(available)),
                                new Pair("movement", Boolean.valueOf(available && sleepMotionDetector.movement > 0.12)),
                                new Pair("sampledAt", Long.valueOf(sleepMotionDetector.sampledAt))
                        });
                        // Movement is reset after each read, so the next snapshot reports only
                        // motion since this one. Movement is true only when it exceeds 0.12 and
                        // the snapshot is available.
                        sleepMotionDetector.movement = 0.0;
                        result.success(params);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("sleepMotion");
                    throw null;
                }
                case "sleepMotionStop": {
                    SleepMotionDetector sleepMotionDetector = this.sleepMotion;
                    if (sleepMotionDetector != null) {
                        sleepMotionDetector.stop();
                        result.success(null);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("sleepMotion");
                    throw null;
                }
                case "capturePermissions":
                    result.success(capturePermissions());
                    return;
                case "sleepMotionStart": {
                    SleepMotionDetector sleepMotionDetector = this.sleepMotion;
                    if (sleepMotionDetector != null) {
                        // Starting while already listening registers nothing new and replies true.
                        // A device without the sensor leaves listening false and replies false.
                        boolean listening = sleepMotionDetector.listening;
                        if (!listening) {
                            SensorManager sensorManager = sleepMotionDetector.sensorManager;
                            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                            if (sensor != null) {
                                sleepMotionDetector.lastSample = null;
                                sleepMotionDetector.movement = 0.0;
                                sleepMotionDetector.sampledAt = 0L;
                                // State is cleared before registering so old readings cannot leak
                                // into the new session, and the reply mirrors whether registration
                                // succeeded.
                                listening = sensorManager.registerListener(sleepMotionDetector, sensor, 100000);
                                sleepMotionDetector.listening = listening;
                            }
                        }
                        result.success(Boolean.valueOf(listening));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("sleepMotion");
                    throw null;
                }
                case "requestCapturePermissions": {
                    Map permissions = capturePermissions();
                    ArrayList missing = new ArrayList<>();
                    if (!Intrinsics.areEqual(permissions.get("microphone"), Boolean.TRUE)) {
                        missing.add("android.permission.RECORD_AUDIO");
                    }
                    if (!Intrinsics.areEqual(permissions.get("camera"), Boolean.TRUE)) {
                        missing.add("android.permission.CAMERA");
                    }
                    Activity currentActivity = this.activity;
                    // Only the missing permissions are requested. With nothing missing, no
                    // attached activity, or another request already pending, the current map is
                    // returned right away, so a second concurrent caller never waits.
                    if (!missing.isEmpty() && currentActivity != null && this.pendingPermissionResult == null) {
                        this.pendingPermissionResult = result;
                        currentActivity.requestPermissions((String[]) missing.toArray(new String[0]), permissionRequestCode);
                        return;
                    }
                    result.success(permissions);
                    return;
                }
                default:
                    break;
            }
            // Only compress and thumbnail continue past this point. Both then require non-null
            // source, directory and kind arguments, each with its own error.
            if (!method.equals("compress")) {
                if (!method.equals("thumbnail")) {
                    result.notImplemented();
                    return;
                }
            }
            String source = (String) call.argument("source");
            if (source == null) {
                result.error("compression", "Нет файла", null);
                return;
            }
            String directory = (String) call.argument("directory");
            if (directory == null) {
                result.error("compression", "Нет каталога", null);
                return;
            }
            String kind = (String) call.argument("kind");
            if (kind == null) {
                result.error("compression", "Нет формата", null);
                return;
            }
            // Non-image kinds on compress are transcoded here, on the calling thread, with
            // audioOnly true only for kind audio. For example, compress with kind video writes an
            // mp4, and compress with kind audio writes an m4a.
            if (!kind.equals("image")) {
                if (!method.equals("thumbnail")) {
                    try {
                        transcodeVideo(source, directory, kind.equals("audio"), result);
                        return;
                    } catch (Exception e) {
                        result.error("compression", e.getMessage(), null);
                        return;
                    }
                }
            }
            // Every other case, image compression or any thumbnail request, runs as an ImageTask
            // on the single-thread executor, and the reply is left to that task.
            com.valsaza.webrtc.ImageTask task = new com.valsaza.webrtc.ImageTask(call, this, source, directory, result);
            this.executor.execute(task);
        }
    }

    @Override
    public final void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        onAttachedToActivity(binding);
    }

    @Override
    public final boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        if (requestCode != permissionRequestCode) {
            return false;
        }
        MethodChannel.Result pendingResult = this.pendingPermissionResult;
        if (pendingResult != null) {
            pendingResult.success(capturePermissions());
        }
        this.pendingPermissionResult = null;
        return true;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable object is thrown unchanged.
        // The declared return type lets callers write throw sneakyThrow(...) where the compiler
        // expects a statement that ends the path.
        throw (T) thrown;
    }
}
