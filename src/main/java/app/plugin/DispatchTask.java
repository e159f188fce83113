/*
 * One Runnable that carries out 27 unrelated callbacks, chosen by an integer kind and posted to
 * handlers or executors. SaveFileCoroutine, for example, posts kinds 0 and 1 on the main looper.
 * target and argument are untyped and are cast differently per kind, so the creator must pair each
 * kind with the right object types, or run fails with a ClassCastException. Most kinds pass a
 * value to a method-call result or sink, and some also clear that pending result so it is answered
 * only once. Any kind outside 0 to 25, including 26, is handled as a print failure by the default
 * branch.
 */
package app.plugin;

import inject.Provider;

import io.flutter.plugin.common.MethodChannel;

import io.flutter.plugin.common.MethodCall;

import dispatch.ValueDispatcher;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import events.EventContext;

import pending.PendingResult;

import app.audio.bridge.HeartbeatTimer;

import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.net.Uri;
import android.os.StrictMode;
import android.print.PrintJob;
import android.print.PrintJobInfo;
import android.util.Log;
import android.view.Surface;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.solnevio.quasavo.v2.AndroidPushBridge;
import com.solnevio.quasavo.v2.BackgroundSyncJob;

import checks.KotlinChecks;

import coroutines.EventSubscriber;

import streams.Event;

import capture.CaptureHolder;

import deferred.DeferredProvider;
import deferred.PendingList;

import consumers.Consumer;

import messages.Message;

import threads.ThreadTask;
import threads.FutureImpl;

import holders.Holder;

import concurrent.Completer;

import emitters.ListEmitter;

import scanner.ScannerSession;
import dev.steenbakker.mobile_scanner.MobileScannerHandler;

import state.FlagHolder;

import camera.CameraInfo;

import media.Frame;
import media.FrameListener;
import media.PrintCallback;

import printing.PrintTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class DispatchTask implements Runnable {

    /**
     * Nothing is validated here; a mismatched kind and object types only show up when run
     * executes.
     */
    public DispatchTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (this.kind) {
            // argument is the Uri returned by TaskFactory.resolveOutputUri, and only its path
            // string reaches onFileSaved.
            case 0:
                FilePickerDelegate savedDelegate = (FilePickerDelegate) target;
                String resultUri = ((Uri) argument).getPath();
                savedDelegate.onFileSaved(resultUri);
                return;
            // argument is the IOException caught while saving; its message may be null and is sent
            // after the fixed summary text.
            case 1:
                FilePickerDelegate failedDelegate = (FilePickerDelegate) target;
                String message = ((IOException) argument).getMessage();
                failedDelegate.onFileError("Error while saving file", message);
                return;
            case 2:
                MethodChannel.Result outcomeSink = ((PendingResult) target).sink;
                try {
                    outcomeSink.success(argument);
                } catch (OutOfMemoryError e) {
                    outcomeSink.error("out_of_memory", "Selected files are too large to load into memory.", null);
                }
                return;
            case 3:
                MethodChannel.Result completedResult = (MethodChannel.Result) target;
                completedResult.success((String) argument);
                return;
            case 4:
                HeartbeatTimer timer = (HeartbeatTimer) target;
                String status = (String) argument;
                // closed is read at run time, so a timer closed after this task was posted never
                // notifies its listener.
                if (!timer.closed) {
                    timer.listener.onExpired(status);
                }
                return;
            case 5:
                Context context = (Context) target;
                Map fcm = (Map) argument;
                // Forwards the raw push payload map to the shared bridge instance along with the
                // context.
                AndroidPushBridge.INSTANCE.handlePushMessage(context, fcm);
                return;
            case 6:
                // Unlike most kinds, target holds the call id and argument holds the Context.
                final String callId = (String) target;
                final Context callContext = (Context) argument;
                // When this runs, a call id that is no longer in the active set is logged and
                // ended; an id that is still active is left alone.
                if (!AndroidPushBridge.activeCallUuids.contains(callId)) {
                    Log.i("ExampleCallTiming", "incoming_expired");
                    AndroidPushBridge.endCall(callContext, callId);
                }
                return;
            case 7:
                final BackgroundSyncJob finishedJob = (BackgroundSyncJob) target;
                // This passes true as the second argument, whereas kind 25 passes false.
                finishedJob.jobFinished((JobParameters) argument, true);
                return;
            case 8:
                BackgroundSyncJob resultJob = (BackgroundSyncJob) target;
                resultJob.finishJob(KotlinChecks.orDefault(((MethodCall) argument).arguments, Boolean.TRUE));
                return;
            case 9:
                EventSubscriber subscriber = (EventSubscriber) target;
                Event event = (Event) argument;
                subscriber.onEvent(event);
                return;
            case 10:
                Consumer consumer = (Consumer) target;
                Message callbackMessage = (Message) argument;
                consumer.accept(callbackMessage);
                return;
            case 11:
                DeferredProvider deferredProvider = (DeferredProvider) target;
                Provider provider = (Provider) argument;
                // The one-shot check is made before the lock is taken, so a second provide() fails
                // here with IllegalStateException.
                if (deferredProvider.provider != DeferredProvider.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                EventContext pendingSubscriber = null;
                // Under the lock, the pending subscriber is taken, the field is cleared, and the
                // provider is installed in one step.
                synchronized (deferredProvider) {
                    pendingSubscriber = deferredProvider.pending;
                    deferredProvider.pending = null;
                    deferredProvider.provider = provider;
                }
                pendingSubscriber.handle(provider);
                return;
            case 12:
                PendingList pendingList
                        = (PendingList) target;
                Provider pendingProvider
                        = (Provider) argument;
                List actualList = null;
                // The check for a resolved list and the add or enqueue happen inside one lock on
                // pendingList. Once the list is resolved, the provider's value is added at once;
                // before that, the provider waits in waiting.
                synchronized (pendingList) {
                    if (pendingList.resolved != null) {
                        actualList = pendingList.resolved;
                    }
                    if (actualList == null) {
                        pendingList.waiting.add(pendingProvider);
                    } else {
                        actualList.add(pendingProvider.get());
                    }
                }
                return;
            case 13:
                ThreadTask threadTask
                        = (ThreadTask) target;
                Runnable task
                        = (Runnable) argument;
                // The priority and StrictMode policy are set on the current thread and are not
                // restored when task returns.
                android.os.Process.setThreadPriority(threadTask.priority);
                StrictMode.ThreadPolicy threadPolicy = threadTask.policy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                task.run();
                return;
            case 14:
                Callable callable = (Callable) target;
                // argument is a Holder whose value must be a FutureImpl.
                Completer future = (FutureImpl) ((Holder) argument).value;
                try {
                    future.complete(callable.call());
                    return;
                } catch (Exception e) {
                    // Only Exception completes the future exceptionally; an Error thrown by call()
                    // propagates and leaves the future incomplete.
                    future.completeExceptionally(e);
                    return;
                }
            case 15:
                ListEmitter emitter = (ListEmitter) target;
                emitter.sink.success((ArrayList) argument);
                return;
            case 16:
                ScannerSession session = (ScannerSession) target;
                MethodChannel.Result methodChannelResult
                        = session.result;
                // Without a pending session result, the value is dropped. Unlike kinds 18 and 19,
                // session.result is not cleared after delivery.
                if (methodChannelResult != null) {
                    methodChannelResult.success(argument);
                }
                return;
            case 17:
                ScannerSession errorSession
                        = (ScannerSession) target;
                String errorMessage = (String) argument;
                MethodChannel.Result errorResult
                        = errorSession.result;
                if (errorResult != null) {
                    // The error code is fixed, and only the message varies.
                    errorResult.error("MOBILE_SCANNER_BARCODE_ERROR", errorMessage, null);
                    return;
                }
                return;
            case 18:
                MobileScannerHandler scanner
                        = (MobileScannerHandler) target;
                List barcodes = (List) argument;
                MethodChannel.Result pendingResult = scanner.pendingResult;
                if (pendingResult != null) {
                    // Barcodes are wrapped as a map with name "barcode" and data set to the list.
                    pendingResult.success(MapsKt
                            .mapOf(new Pair("name", "barcode"), new Pair("data", barcodes)));
                }
                // Cleared even when it was already null, so this path answers each pending result
                // at most once.
                scanner.pendingResult = null;
                return;
            case 19:
                MobileScannerHandler failedScanner = (MobileScannerHandler) target;
                String error = (String) argument;
                MethodChannel.Result scannerResult
                        = failedScanner.pendingResult;
                if (scannerResult != null) {
                    scannerResult.error("MOBILE_SCANNER_BARCODE_ERROR", error, null);
                }
                // Cleared after the error so a later barcode event cannot answer the same call
                // again.
                failedScanner.pendingResult = null;
                return;
            case 20:
                MethodChannel.Result cameraResult = (MethodChannel.Result) target;
                CameraInfo cameraInfo = (CameraInfo) argument;
                // The camera description goes out as a flat map, except for size, which is a
                // nested map of width and height.
                cameraResult.success(MapsKt.mapOf(
                    new Pair("textureId", cameraInfo.textureId),
                    new Pair("size", MapsKt.mapOf(
                        new Pair("width", cameraInfo.width),
                        new Pair("height", cameraInfo.height)
                    )),
                    new Pair("naturalDeviceOrientation", cameraInfo.naturalDeviceOrientation),
                    new Pair("handlesCropAndRotation", cameraInfo.handlesCropAndRotation),
                    new Pair("sensorOrientation", cameraInfo.sensorOrientation),
                    new Pair("currentTorchState", cameraInfo.currentTorchState),
                    new Pair("numberOfCameras", cameraInfo.numberOfCameras),
                    new Pair("cameraDirection", cameraInfo.cameraDirection)
                ));
                return;
            case 21:
                ValueDispatcher dispatcher = (ValueDispatcher) target;
                CameraCaptureSession captureSession
                        = (CameraCaptureSession) argument;
                // The target is declared as a ValueDispatcher but must actually be a
                // CaptureHolder, or the cast fails.
                CaptureHolder captureHolder
                        = (CaptureHolder) dispatcher;
                captureHolder.callback.onCaptureSequenceAborted(captureSession, -1);
                return;
            case 22:
                FrameListener frameListener
                        = (FrameListener) target;
                Frame frame = (Frame) argument;
                frameListener.onFrame(frame);
                return;
            case 23:
                Surface surface
                        = (Surface) target;
                SurfaceTexture surfaceTexture
                        = (SurfaceTexture) argument;
                // Both the Surface and its SurfaceTexture are released here, in that order.
                surface.release();
                surfaceTexture.release();
                return;
            case 24:
                FlagHolder flagHolder
                        = (FlagHolder) target;
                Runnable flaggedTask
                        = (Runnable) argument;
                ThreadLocal booleanThreadLocal
                        = flagHolder.flag;
                // The flag is TRUE only while flaggedTask runs. The finally block removes it even
                // if the task throws, so later work on the same thread does not see it.
                booleanThreadLocal.set(Boolean.TRUE);
                try {
                    flaggedTask.run();
                    return;
                } finally {
                    booleanThreadLocal.remove();
                }
            case 25:
                JobInfoSchedulerService schedulerService
                        = (JobInfoSchedulerService) target;
                // Passing false to JobService.jobFinished tells the scheduler not to reschedule
                // the job.
                schedulerService.jobFinished((JobParameters) argument, false);
                return;
            case 26:
                PrintTask printTask
                        = (PrintTask) target;
                boolean[] printing = (boolean[]) argument;
                PrintCallback printCallback
                        = printTask.callback;
                PrintJob printJob = printTask.printJob;
                // A missing print job is treated as failed, so it takes the failure branch.
                int state = printJob == null ? PrintJobInfo.STATE_FAILED : printJob.getInfo().getState();
                // Completed reports success, cancelled reports an unsuccessful finish with no
                // message, and failed reports "Unable to print". Each of these clears printing[0].
                // Any other state reports nothing and leaves the flag unchanged.
                if (state == PrintJobInfo.STATE_COMPLETED) {
                    printCallback.onPrintFinished(printTask, true, null);
                    printing[0] = false;
                    return;
                } else if (state == PrintJobInfo.STATE_CANCELED) {
                    printCallback.onPrintFinished(printTask, false, null);
                    printing[0] = false;
                    return;
                } else {
                    if (state == PrintJobInfo.STATE_FAILED) {
                        printCallback.onPrintFinished(printTask, false, "Unable to print");
                        printing[0] = false;
                        return;
                    }
                    return;
                }
            default:
                PrintTask failedPrintTask = (PrintTask) target;
                Exception failure = (Exception) argument;
                PrintCallback failedCallback = failedPrintTask.callback;
                PrintJob failedPrintJob = failedPrintTask.printJob;
                // Completion is false when there is no job, and the exception's message, which may
                // be null, goes to the callback.
                boolean isCompleted = failedPrintJob != null && failedPrintJob.isCompleted();
                failedCallback.onPrintFinished(failedPrintTask, isCompleted, failure.getMessage());
                return;
        }
    }

    /**
     * Selects the branch in run; target and argument mean something different for each value.
     */
    public final int kind;
    public final Object target;
    public final Object argument;
}
