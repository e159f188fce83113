/*
 * One callback object serves many task, camera and platform interfaces, and each method casts the
 * target to the type that the kind code or the method itself expects. Camera frames pass through
 * i, which keeps at most three focused and converged frames, and through g, which converts a
 * frame, throttles it and hands it to a barcode scanner whose listeners include another instance
 * of this class. The other methods complete futures, answer method calls by name, run database
 * maintenance in transactions, scale timestamps and post gzipped JSON over HTTP. Kind and target
 * are fixed at construction, so a target that does not match the kind fails with a
 * ClassCastException.
 */
package app.platform;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import F.B0_2;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.ImageAnalysis.Analyzer;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.internal.CameraCaptureResultImageInfo;
import androidx.camera.core.Preview.SurfaceProvider;

import I3.w_2;

import androidx.camera.core.impl.CameraCaptureMetaData;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.ImageReaderProxy.OnImageAvailableListener;


import S0.Q_2;

import scanner.BitmapInverter;
import V2.t4_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.Image;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.media3.common.util.Util;
import androidx.media3.extractor.FlacStreamMetadata;

import com.google.android.datatransport.cct.CctTransportBackend;
import com.google.android.datatransport.cct.CctTransportBackend.HttpRequest;
import com.google.android.datatransport.cct.CctTransportBackend.HttpResponse;
import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.cct.internal.LogResponse;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.google.firebase.encoders.json.JsonValueObjectEncoderContext;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions;
import com.google.mlkit.vision.common.InputImage;
import com.solnevio.quasavo.v2.BackgroundSyncJob;
import com.solnevio.quasavo.v2.QuasavoConnectionService;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.TextureRegistry;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import coroutines.CompletionJob;

import q.B_2;
import q.S_2;
import com.baseflow.geolocator.errors.ErrorCodes;
import dev.steenbakker.mobile_scanner.objects.DetectionSpeed;
import dev.steenbakker.mobile_scanner.MobileScannerErrorCallback;
import dev.steenbakker.mobile_scanner.MobileScanner;
import dev.steenbakker.mobile_scanner.MobileScannerHandler;
import scanner.ScannerTimeoutReset;
import scanner.ScanSuccessListener;
import scanner.ScanFailureListener;
import scanner.AnalyzeSuccessListener;

/** Handles the results of various concurrent/asynchronous tasks. */
public final class MultiTaskHandler implements OnSuccessListener, OnFailureListener, c1.g_2, MethodChannel.MethodCallHandler, CallbackToFutureAdapter.Resolver, OnImageAvailableListener, ComponentFactory, SurfaceProvider, Analyzer, OnCompleteListener,
        ZoomSuggestionOptions.ZoomCallback, SynchronizationGuard.CriticalSection {

    /**
     * Chooses the branch in the methods that switch on it; the remaining methods cast the target
     * the same way whatever this value is.
     */
    public final int kind;
    public final Object target;

    /**
     * Fixes kind 11 with the surface producer as target, which is the shape e() and create()
     * expect.
     */
    public MultiTaskHandler(MobileScanner barcodeCameraSession,
                            TextureRegistry.SurfaceProducer surfaceProducer) {
        this.kind = 11;
        this.target = surfaceProducer;
    }

    /**
     * Returns the stored target unchanged and never reads the container.
     */
    @Override public Object create(ComponentContainer container) {
        return target;
    }

    @Override
    public void onImageAvailable(ImageReaderProxy imageReader) {
        S_2 cameraCaptureHolder =
                (S_2) this.target;
        Intrinsics.checkNotNullParameter(imageReader, "reader");
        // acquireLatestImage can throw IllegalStateException, which the catch below logs only when
        // V2.B_2.f() returns true.
        try {
            ImageProxy imageProxy = imageReader.acquireLatestImage();
            if (imageProxy != null) {
                C2.f collectionHolder = cameraCaptureHolder.c;
                ImageInfo imageInfo = imageProxy.getImageInfo();
                CameraCaptureResult captureResult = imageInfo instanceof CameraCaptureResultImageInfo ? ((CameraCaptureResultImageInfo) imageInfo).getCameraCaptureResult() : null;
                // A frame is kept only when its focus state is locked or passive-focused and both
                // other states are CONVERGED; any other frame is closed straight away.
                if (captureResult != null
                        && (captureResult.getAfState() == CameraCaptureMetaData.AfState.LOCKED_FOCUSED || captureResult.getAfState() == CameraCaptureMetaData.AfState.PASSIVE_FOCUSED)
                        && captureResult.getAeState() == CameraCaptureMetaData.AeState.CONVERGED
                        && captureResult.getAwbState() == CameraCaptureMetaData.AwbState.CONVERGED) {
                    Object evicted = null;
                    // The lock on W guards deque V: when it already holds three or more frames,
                    // x() removes one before the new frame is added at the front, so the newest
                    // frame is always first.
                    synchronized (collectionHolder.W) {
                        if (((ArrayDeque) collectionHolder.V).size() >= 3) {
                            evicted = collectionHolder.x();
                        }
                        ((ArrayDeque) collectionHolder.V).addFirst(imageProxy);
                    }
                    // The removed frame is closed after the lock is released, and only when X is
                    // non-null.
                    if ((Z.c_2) collectionHolder.X != null) {
                        if (evicted != null) {
                            ((ImageProxy) evicted).close();
                        }
                    }
                } else {
                    ((Z.c_2) collectionHolder.X).getClass();
                    // Nothing else holds a rejected frame, so it has to be closed here.
                    imageProxy.close();
                }
            }
        } catch (IllegalStateException e) {
            if (V2.B_2.f()) {
                Log.e("CXCP", "Failed to acquire latest image");
            }
        }
    }

    @Override
    public void analyze(B0_2 imageProxy) {
        ImageInfo imageInfo = imageProxy.Y;
        MobileScanner session = (MobileScanner) target;

        // A proxy with no underlying media image is closed and skipped.
        Image mediaImage = imageProxy.V.getImage();
        if (mediaImage == null) {
            imageProxy.close();
            return;
        }

        DetectionSpeed currentSpeed = session.detectionSpeed;
        MobileScannerErrorCallback currentCallback = session.mobileScannerErrorCallback;

        // In NORMAL speed the flag scannerTimeout marks a frame as in progress, and while it is set every later
        // frame is dropped.
        if (currentSpeed == DetectionSpeed.NORMAL && session.scannerTimeout) {
            imageProxy.close();
            return;
        }

        // Setting scannerTimeout starts the throttle, and the task posted to the main looper runs after
        // session.detectionTimeout milliseconds.
        if (currentSpeed == DetectionSpeed.NORMAL) {
            session.scannerTimeout = true;
            new android.os.Handler(android.os.Looper.getMainLooper())
                    .postDelayed(
                            new ScannerTimeoutReset(
                                    17,
                                    session
                            ),
                            session.detectionTimeout
                    );
        }

        // The same close flag and bitmap holder go to every cleanup call and listener below, so
        // they all share one release state.
        Ref.ObjectRef<Bitmap> releasableBitmap = new Ref.ObjectRef<>();
        AtomicBoolean isClosed = new AtomicBoolean(false);
        InputImage visionImage;

        try {
            // When invertImage is set, the frame becomes a Bitmap and BitmapInverter.invert builds a new bitmap from it; the
            // intermediate is recycled in finally even if that step fails. Otherwise inputImageConverter.toInputImage builds
            // the image from the media image, and both paths take the rotation from imageInfo.getRotationDegrees().
            if (session.invertImage) {
                Bitmap bitmap = t4_2.a(imageProxy);
                try {
                    releasableBitmap.element = BitmapInverter.invert(bitmap);
                } finally {
                    bitmap.recycle();
                }
                visionImage = InputImage.fromBitmap(releasableBitmap.element, imageInfo.getRotationDegrees());
            } else {
                visionImage = (InputImage) session.inputImageConverter.toInputImage(mediaImage, imageInfo.getRotationDegrees());
            }
        } catch (Exception e) {
            MobileScanner.releaseFrame(isClosed, releasableBitmap, imageProxy);
            String errorMsg = e.getLocalizedMessage();
            currentCallback.invoke(errorMsg != null ? errorMsg : e.toString());
            return;
        }

        Intrinsics.checkNotNull(visionImage);

        com.google.mlkit.vision.barcode.BarcodeScanner scanner = session.scanner;
        // With no scanner the frame is released and no error is reported.
        if (scanner == null) {
            MobileScanner.releaseFrame(isClosed, releasableBitmap, imageProxy);
            return;
        }

        // The kind-12 handler routes the task result through onSuccess() to successListener, and all
        // three listeners run on executor TaskExecutors.MAIN_THREAD.
        try {
            Task barcodeTask = scanner.process(visionImage);
            ScanSuccessListener successListener = new ScanSuccessListener(
                    session,
                    imageProxy,
                    visionImage,
                    isClosed,
                    releasableBitmap
            );
            MultiTaskHandler successHandler = new MultiTaskHandler(12, successListener);
            Executor executor = TaskExecutors.MAIN_THREAD;
            barcodeTask.addOnSuccessListener(executor, successHandler);
            barcodeTask.addOnFailureListener(executor, new ScanFailureListener(session, isClosed, releasableBitmap, imageProxy));
            barcodeTask.addOnCompleteListener(executor, new I3.o_2(isClosed, releasableBitmap, imageProxy, 4));
        } catch (Exception e) {
            MobileScanner.releaseFrame(isClosed, releasableBitmap, imageProxy);
            String errorMsg = e.getLocalizedMessage();
            currentCallback.invoke(errorMsg != null ? errorMsg : e.toString());
        }
    }

    /**
     * Links a surface request to the surface producer: it registers a callback, sizes the producer
     * to the requested resolution, then provides the producer's surface.
     */
    @Override
    public void onSurfaceRequested(SurfaceRequest request) {
        TextureRegistry.SurfaceProducer producer = (TextureRegistry.SurfaceProducer) target;
        Intrinsics.checkNotNullParameter(request, "request");
        producer.setCallback(new r.c_2(request));

        Size size = request.getResolution();
        producer.setSize(size.getWidth(), size.getHeight());
        Surface surface = producer.getSurface();
        Intrinsics.checkNotNullExpressionValue(surface, "getSurface(...)");

        // Each request gets its own new single-thread executor for the K.c_2 completion callback.
        request.provideSurface(
                surface,
                Executors.newSingleThreadExecutor(),
                new K.c_2(3, surface)
        );
    }

    /**
     * Closes the target scanner once the task finishes, whatever its outcome.
     */
    @Override public void onComplete(Task task) {
        BarcodeScanner barcodeScanner = (BarcodeScanner) target;
        Intrinsics.checkNotNullParameter(task, "it");
        barcodeScanner.close();
    }

    /**
     * Kind 1 logs the failure and reports errorWhileAcquiringPosition to the location callback;
     * every other kind passes the exception message to the Function1 target.
     */
    @Override public void onFailure(Exception e) {
        switch (kind) {
            case 1: {
                location.PositionCallbacks locationCallback = (location.PositionCallbacks) this.target;
                Log.e("Geolocator", "Error trying to get last the last known GPS location");
                locationCallback.onError(ErrorCodes.errorWhileAcquiringPosition);
                break;
            }
            default: {
                String errorMsg = e.getLocalizedMessage();
                ((Function1) target).invoke(errorMsg != null ? errorMsg : e.toString());
                break;
            }
        }
    }

    /**
     * Kind 3 handles only "pause", calling b() and answering null; the default kind handles
     * "configuration" and "complete", and any other method name gets notImplemented.
     */
    @Override public void onMethodCall(MethodCall methodCall, MethodChannel.Result methodResult) {
        switch (kind) {
            case 3: {
                k2.g_2 pauseController = (k2.g_2) target;
                Intrinsics.checkNotNullParameter(methodCall, "call");
                if (Intrinsics.areEqual(methodCall.method, "pause")) {
                    pauseController.b();
                    methodResult.success(null);
                } else {
                    methodResult.notImplemented();
                }
                break;
            }
            default: {
                BackgroundSyncJob backgroundSyncJob = (BackgroundSyncJob) target;
                boolean isRunning = BackgroundSyncJob.appInForeground;
                Intrinsics.checkNotNullParameter(methodCall, "call");
                if (Intrinsics.areEqual(methodCall.method, "configuration")) {
                    // While any connection is active, "configuration" answers null instead of the
                    // stored map.
                    if (!QuasavoConnectionService.connectionsByUuid.isEmpty()) {
                        methodResult.success(null);
                    } else {
                        // When a key was never stored, the map still holds that key with a null
                        // value.
                        SharedPreferences sharedPreferences =
                                backgroundSyncJob.getSharedPreferences("background-sync", Context.MODE_PRIVATE);
                        Map<String, Object> map = MapsKt.mapOf(new Pair[]{
                                new Pair(
                                        "user",
                                        sharedPreferences.getString("user", null)
                                ),
                                new Pair(
                                        "workspace",
                                        sharedPreferences.getString("workspace", null))
                                }
                        );
                        methodResult.success(map);
                    }
                } else if (Intrinsics.areEqual(methodCall.method, "complete")) {
                    methodResult.success(null);
                    // The caller gets its answer before the posted work runs on the job's handler
                    // thread.
                    backgroundSyncJob.timeoutHandler.post(new app.plugin.DispatchTask(8, backgroundSyncJob, methodCall));
                } else {
                    methodResult.notImplemented();
                }
                break;
            }
        }
    }

    /**
     * Kind 7 hands the completer to CompletionJob.invokeOnCompletion through A3.l_2 and returns a
     * label; every other kind launches a B_2 built from the fetcher and completer in the fetcher's
     * scope g.
     */
    @Override public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (kind) {
            case 7: {
                ((CompletionJob) this.target).invokeOnCompletion(new app.camera.lambdas.DispatchAction(10, completer));
                return "Job.asListenableFuture";
            }
        }
        Q_2 fetcher = (Q_2) target;
        BuildersKt.launch(fetcher.g, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new B_2(fetcher, completer, null));
        return "FetchData for PipeCameraPresence0";
    }

    /**
     * Kind 0 delivers a Location, kind 4 runs the A3.l_2 action, kind 12 forwards to
     * ScanSuccessListener.invoke, and any other kind forwards to AnalyzeSuccessListener.invoke.
     */
    @Override public void onSuccess(Object obj) {
        switch (kind) {
            case 0: {
                ((location.PositionCallbacks) this.target).onPositionChanged((Location) obj);
                break;
            }
            case 4: {
                app.camera.lambdas.DispatchAction action = (app.camera.lambdas.DispatchAction) target;
                action.invoke(obj);
                break;
            }
            case 12: {
                ((ScanSuccessListener) this.target).invoke(obj);
                break;
            }
            default: {
                ((AnalyzeSuccessListener) this.target).invoke(obj);
                break;
            }
        }
    }

    /**
     * Scales j by sampleRate per million and passes the result to Util.constrainValue with bounds
     * 0 and totalSamples - 1. For example, an input of 2,000,000 with sampleRate 1,000 gives 2,000.
     * The product is formed before dividing, which keeps precision but wraps once the input
     * exceeds Long.MAX_VALUE / sampleRate.
     */
    @Override public long c(long j) {
        FlacStreamMetadata timebaseConfig = (FlacStreamMetadata) target;
        return Util.constrainValue(j * timebaseConfig.sampleRate / 1000000L, 0L, timebaseConfig.totalSamples - 1L);
    }

    /**
     * Returns false when the session's camera is null, through the scanner.NoCameraException caught
     * below. It returns true after applying the ratio when l() gives a control, and also when it
     * gives null.
     */
    @Override public boolean setZoom(float ratio) {
        MobileScannerHandler barcodeHandlerImpl = (MobileScannerHandler) target;
        try {
            MobileScanner barcodeCameraSession = barcodeHandlerImpl.mobileScanner;
            Intrinsics.checkNotNull(barcodeCameraSession);
            Camera camera = barcodeCameraSession.camera;
            if (camera == null) {
                throw new scanner.NoCameraException();
            }

            CameraControl cameraControl = camera.getCameraControl();
            if (cameraControl != null) {
                cameraControl.setZoomRatio(ratio);
            }
            return true;
        } catch (scanner.NoCameraException ignored) {
            return false;
        }
    }

    @Override public Object execute() {
        Object obj = this.target;
        switch (kind) {
            // Reads every dropped-event row in a transaction, handing the cursor to I3.o_2 along
            // with the map and query state; endTransaction always runs, and the work commits only
            // if the read finished.
            case 18: {
                ClientMetrics result;
                SQLiteEventStore eventExecutor = (SQLiteEventStore) obj;
                w_2 queryState = new w_2(21, false);
                queryState.W = null;
                queryState.X = new ArrayList();
                queryState.Y = null;
                queryState.V = "";
                HashMap hashMap = new HashMap();
                SQLiteDatabase database = eventExecutor.getDb();
                database.beginTransaction();
                try {
                    result = (ClientMetrics) SQLiteEventStore.tryWithCursor(database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]),
                            new I3.o_2(eventExecutor, hashMap, queryState, 7));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return result;
            }
            case 19: {
                SQLiteEventStore eventExecutor2 = (SQLiteEventStore) obj;
                // For example, a wall clock of 900 and an eventCleanUpAge of 300 give a cutoff of 600, so events with
                // timestamp_ms below 600 are counted and deleted.
                long cutoff = eventExecutor2.wallClock.getTime() - eventExecutor2.config.eventCleanUpAge;
                SQLiteDatabase database = eventExecutor2.getDb();
                database.beginTransaction();
                int delete;
                try {
                    String[] strArr = {String.valueOf(cutoff)};
                    // Each transport's count is recorded as MESSAGE_TOO_OLD before the delete, in
                    // the same transaction, so the counts and the deletion commit together.
                    Cursor rawQuery = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", strArr);
                    try {
                        while (rawQuery.moveToNext()) {
                            int count = rawQuery.getInt(0);
                            String transportName = rawQuery.getString(1);
                            eventExecutor2.recordLogEventDropped(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, transportName);
                        }
                    } finally {
                        rawQuery.close();
                    }
                    delete = database.delete("events", "timestamp_ms < ?", strArr);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Returns the number of deleted rows.
                return delete;
            }
            case 20: {
                SQLiteEventStore eventExecutor3 = ((Uploader) obj).eventStore;
                SQLiteDatabase database = eventExecutor3.getDb();
                database.beginTransaction();
                try {
                    // Clearing the dropped counts and stamping the upload time share one
                    // transaction, so either both apply or neither does.
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventExecutor3.wallClock.getTime()).execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
            // Passes every event returned by eventExecutor.c to batch.scheduler.schedule with the
            // values 1 and false.
            default: {
                WorkInitializer batch = (WorkInitializer) obj;
                SQLiteEventStore eventExecutor = batch.store;
                Iterator<TransportContext> it = ((Iterable<TransportContext>) eventExecutor.c(new t3.c_2(5))).iterator();
                while (it.hasNext()) {
                    TransportContext transportEvent = it.next();
                    batch.scheduler.schedule(transportEvent, 1, false);
                }
                return null;
            }
        }
    }

    public HttpResponse a(HttpRequest request) throws IOException {
        CctTransportBackend backend = (CctTransportBackend) this.target;
        URL url = request.url;
        String tag = Logging.getTag("CctTransportBackend");
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection openConnection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 seconds and the read timeout comes from backend.readTimeout.
        // Redirects are not followed, so 301, 302 and 307 reach the caller together with their
        // Location.
        openConnection.setConnectTimeout(30000);
        openConnection.setReadTimeout(backend.readTimeout);
        openConnection.setDoOutput(true);
        openConnection.setInstanceFollowRedirects(false);
        openConnection.setRequestMethod("POST");
        openConnection.setRequestProperty(
                "User-Agent",
                String.format(
                        "datatransport/%s android/",
                        "3.1.9"
                )
        );
        openConnection.setRequestProperty("Content-Encoding", "gzip");
        openConnection.setRequestProperty("Content-Type", "application/json");
        openConnection.setRequestProperty("Accept-Encoding", "gzip");
        // The API key header is sent only when apiKey is non-null.
        String apiKey = request.apiKey;
        if (apiKey != null) {
            openConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Only opening and encoding the request body map to 500/400 responses; later failures propagate.
        try (OutputStream outputStream = openConnection.getOutputStream();
             GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
            // The payload is encoded as JSON straight into the gzip stream, and closing the
            // resources in reverse order writes the gzip trailer before the connection stream
            // closes.
            r.c_2 encoderHolder = backend.dataEncoder;
            BatchedLogRequest payload = request.requestBody;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
            JsonDataEncoderBuilder options = (JsonDataEncoderBuilder) encoderHolder.U;
            JsonValueObjectEncoderContext encoderContext = new JsonValueObjectEncoderContext(writer, options.objectEncoders, options.valueEncoders, options.fallbackEncoder, options.ignoreNullValues);
            encoderContext.add(payload);
            encoderContext.close();
            encoderContext.jsonWriter.flush();
        } catch (ConnectException | UnknownHostException e) {
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new HttpResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new HttpResponse(400, null, 0L);
        }
        int responseCode = openConnection.getResponseCode();
        String tag2 = Logging.getTag("CctTransportBackend");
        if (Log.isLoggable(tag2, Log.INFO)) {
            Log.i(tag2, String.format("Status Code: %d", responseCode));
        }
        Logging.d("CctTransportBackend", "Content-Type: %s", openConnection.getHeaderField("Content-Type"));
        Logging.d("CctTransportBackend", "Content-Encoding: %s", openConnection.getHeaderField("Content-Encoding"));
        // A redirect returns the Location header as a URL, and a missing header makes the URL
        // constructor throw.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new HttpResponse(responseCode, new URL(openConnection.getHeaderField("Location")), 0L);
        }
        // Any other non-200 code returns without reading the body.
        if (responseCode != 200) {
            return new HttpResponse(responseCode, null, 0L);
        }
        // The body is unzipped only when the response declares gzip, and the parsed
        // nextRequestWaitMillis becomes the third value.
        try (InputStream inputStream = openConnection.getInputStream();
             InputStream contentStream = "gzip".equals(openConnection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream) : inputStream) {
            return new HttpResponse(responseCode, null,
                    LogResponse.fromJson(new BufferedReader(new InputStreamReader(contentStream))).nextRequestWaitMillis);
        }
    }

    /**
     * The kind must match the target type that each dispatching method casts to.
     */
    public MultiTaskHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
