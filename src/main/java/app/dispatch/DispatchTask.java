/*
 * Runs one of many small deferred actions chosen by an integer opcode, carrying the two operands
 * it needs as untyped objects. Callers pick the opcode and pass the matching primary and secondary
 * values, and run casts them back to the types that case expects. The pairing of opcode and
 * operand types is therefore checked only at run time. Most cases forward a value, result or error
 * to a listener, holder or sink. A few carry real logic: tearing down a capture session,
 * classifying the active network, registering an observer, or releasing cameras and surfaces.
 */
package app.dispatch;

import capture.Frame;
import capture.FrameSink;
import capture.PendingImage;
import capture.Releasable;
import capture.TrackedKey;

import io.flutter.plugin.common.MethodChannel;

import transform.ExportListener;
import transform.SampleBuilder;
import transform.Sequence;

import camera.CameraHandle;
import camera.CameraPool;
import camera.DeferrableSurface;
import camera.ImageProcessor;
import camera.TrackingSession;

import media.MetadataBuilder;
import media.TimingBuilder;

import mediautil.MathUtils;
import mediautil.NetworkMonitor;

import pipeline.CodecRunner;
import pipeline.PipePresenceSource;

import playback.PlaybackEngine;

import support.Logger;
import support.Preconditions;
import support.ThreadUtils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.arch.core.internal.SafeIterableMap;

import com.google.common.collect.ImmutableList;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;

import throttle.ThrottlingListener;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 28 each have their own case, and every other value
     * falls to the default branch, which treats the operands as a CodecRunner and an ErrorInfo.
     */
    public final int opcode;
    /**
     * First operand. Its type depends on opcode, and a mismatch shows up as a ClassCastException
     * only when run executes.
     */
    public final Object primary;
    /**
     * Second operand. Of all the cases, only opcode 3 checks it for null before use.
     */
    public final Object secondary;

    public DispatchTask(int opcode, Object primary, Object secondary) {
        this.opcode = opcode;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Handles opcode 15. Under the pool lock it drops one camera from the releasing set. When that
     * empties the set, it completes the pending deinit completer and clears both the completer and
     * its future, so the next deinit starts from a fresh pair.
     */
    private void releaseEntry() {
        CameraPool pool = (CameraPool) this.primary;
        CameraHandle camera = (CameraHandle) this.secondary;
        synchronized (pool.lock) {
            pool.releasingCameras.remove(camera);
            if (pool.releasingCameras.isEmpty()) {
                // getClass serves as a null check, so emptying the set with no pending completer
                // throws NullPointerException instead of passing silently.
                pool.deinitCompleter.getClass();
                pool.deinitCompleter.complete(null);
                pool.deinitCompleter = null;
                pool.deinitFuture = null;
            }
        }
    }

    /**
     * Handles opcode 16. It blocks until the surface's termination future finishes, then
     * decrements the shared total count and logs it with the used count. The secondary operand is
     * a stack-trace string that reaches the log only if termination failed.
     */
    private void checkSurfaceTermination() {
        DeferrableSurface deferrableSurface = (DeferrableSurface) this.primary;
        String stackTrace = (String) this.secondary;
        try {
            deferrableSurface.terminationFuture.get();
            int totalCount = DeferrableSurface.totalCount.decrementAndGet();
            int usedCount = DeferrableSurface.usedCount.get();
            deferrableSurface.logDebugCounts(totalCount, usedCount, "Surface terminated");
        } catch (Exception e) {
            Logger.error("DeferrableSurface", "Unexpected surface termination for " + deferrableSurface + "\nStack Trace:\n" + stackTrace);
            // The closed flag and use count are read under the surface's lock so the message
            // reports one consistent snapshot. The original exception is kept as the cause.
            synchronized (deferrableSurface.lock) {
                throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", deferrableSurface, deferrableSurface.closed, deferrableSurface.useCount), e);
            }
        }
    }

    @Override
    public final void run() {
        // Opcode 21 leaves this 3 unchanged for the GPRS and EDGE subtypes. Every other path there
        // overwrites it.
        int networkTypeCode = 3;
        // Receives the existing observer wrapper found in opcode 14, and stays null when the
        // observer is new.
        Object existingWrapper = null;
        switch (this.opcode) {
            case 0:
                steps.StepPair firstPair = (steps.StepPair) this.primary;
                steps.StepPair secondPair = (steps.StepPair) this.secondary;
                // Both scopes are cancelled unconditionally. If the first cancel throws, the
                // second scope is left active.
                CoroutineScopeKt.cancel(firstPair.scope, null);
                CoroutineScopeKt.cancel(secondPair.scope, null);
                return;
            case 1:
                capture.PendingFrame pendingFrame = (capture.PendingFrame) this.primary;
                ImageProcessor imageProcessor = (ImageProcessor) this.secondary;
                // getClass acts as a null check, so a null frame fails here rather than inside the
                // processor.
                pendingFrame.getClass();
                imageProcessor.submit(pendingFrame);
                return;
            case 2:
                capture.SessionHolder sessionHolder = (capture.SessionHolder) this.primary;
                tasks.TaskCompletion taskCompletionSource = (tasks.TaskCompletion) this.secondary;
                mediautil.FlowController flowController = sessionHolder.flowController;
                // getAndSet lets only the first stop run the flow teardown below. Later calls skip
                // to the executor and thread shutdown and still complete the task.
                if (!flowController.stopped.getAndSet(true)) {
                    queue.Queue frameQueue = flowController.frameQueue;
                    frameQueue.getClass();
                    // The queue is marked inactive first. Then its current frame, count and
                    // pending list are cleared together under the queue lock.
                    frameQueue.active = false;
                    synchronized (frameQueue.lock) {
                        frameQueue.current = null;
                        frameQueue.count = 0;
                        frameQueue.pending.clear();
                    }
                    PipePresenceSource presenceSource = flowController.presenceSource;
                    presenceSource.getClass();
                    Log.i("PipePresenceSrc", "Stopping camera ID flow collection.");
                    // compareAndSet lets only one caller cancel the collection job. The job
                    // reference is cleared afterwards even when it was already null.
                    if (presenceSource.collecting.compareAndSet(true, false)) {
                        Job collectionJob = presenceSource.collectionJob;
                        if (collectionJob != null) {
                            collectionJob.cancel(null);
                        }
                        presenceSource.collectionJob = null;
                    }
                    // The throttling listener is released only if its lazy value was already
                    // created, so stopping never builds one just to release it.
                    if (flowController.throttling.isInitialized()) {
                        ThrottlingListener throttlingListener = (ThrottlingListener) flowController.throttling.getValue();
                        synchronized (throttlingListener.lock) {
                            // A second release of the same listener fails here with
                            // IllegalStateException while its lock is held.
                            if (throttlingListener.released) {
                                throw new IllegalStateException("Check failed.");
                            }
                            throttlingListener.host.deviceRef.get().release();
                            throttlingListener.released = true;
                        }
                    }
                }
                // Executor and thread shutdown run whether or not this call did the flow teardown.
                if (sessionHolder.handlerThread != null) {
                    Executor executor = sessionHolder.executor;
                    if (executor instanceof capture.SerialExecutor) {
                        capture.SerialExecutor serialExecutor = (capture.SerialExecutor) executor;
                        synchronized (serialExecutor.lock) {
                            // Checked under the executor's lock, so concurrent stops call shutdown
                            // on the delegate at most once.
                            if (!serialExecutor.delegate.isShutdown()) {
                                serialExecutor.delegate.shutdown();
                            }
                        }
                    }
                    sessionHolder.handlerThread.quit();
                }
                // Completed last, so a waiter sees success only after the thread has been told to
                // quit. An exception earlier in this case leaves the task uncompleted.
                taskCompletionSource.complete(null);
                return;
            case 3:
                Releasable releasable = (Releasable) this.primary;
                Releasable nextReleasable = (Releasable) this.secondary;
                // If releasing the primary throws, the secondary is never released. A null
                // secondary is simply skipped.
                releasable.release();
                if (nextReleasable != null) {
                    nextReleasable.release();
                    return;
                }
                return;
            case 4:
                PendingImage pendingImage = (PendingImage) this.primary;
                ImageProcessor imageProcessor2 = (ImageProcessor) this.secondary;
                // Same null check as opcode 1, here for a PendingImage.
                pendingImage.getClass();
                imageProcessor2.submit(pendingImage);
                return;
            case 5:
                FrameSink frameSink = (FrameSink) this.primary;
                Frame frame = (Frame) this.secondary;
                frameSink.deliver(frame);
                return;
            case 6:
                messaging.IntentSink activityResultDispatcher = (messaging.IntentSink) this.primary;
                activityResultDispatcher.handle((Intent) this.secondary);
                return;
            case 7:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.primary;
                results.ReleasableHandle initialResultHolder = (results.ReleasableHandle) this.secondary;
                firebaseMessaging.getClass();
                try {
                    // Whatever the call returns or throws is stored in the holder, so no exception
                    // escapes run for this opcode.
                    initialResultHolder.setResult(firebaseMessaging.blockingGetToken());
                    return;
                } catch (Exception e) {
                    initialResultHolder.setException(e);
                    return;
                }
            case 8:
                messaging.TokenProvider fcmTokenProvider = (messaging.TokenProvider) this.primary;
                results.ReleasableHandle initialResultHolder2 = (results.ReleasableHandle) this.secondary;
                try {
                    // Same pattern as opcode 7: the token or the failure goes to the holder.
                    initialResultHolder2.setResult(fcmTokenProvider.getToken());
                    return;
                } catch (Exception e2) {
                    initialResultHolder2.setException(e2);
                    return;
                }
            case 9:
                owner.Owner callbackOwner = (owner.Owner) this.primary;
                // The listener is not called here. It is paired with its owner in a ChunkCallback
                // and queued on the owner's callback queue with event id -1.
                ExportListener exportListener = (ExportListener) this.secondary;
                callbackOwner.callbackQueue.sendEvent(-1, new capture.ChunkCallback(callbackOwner, exportListener));
                return;
            case 10:
                transform.FrameConsumer frameConsumer = (transform.FrameConsumer) this.primary;
                frameConsumer.accept((Bitmap) this.secondary);
                return;
            case 11:
                // Opcode 11 merges the built track groups into the transformer's session progress
                // and copies over any non-null encoder names. It then clears the current request
                // and acts on the transformer's stage.
                transform.ExportRequest exportRequest = (transform.ExportRequest) this.primary;
                ImmutableList.Builder trackGroupsBuilder = (ImmutableList.Builder) this.secondary;
                ExportHolder holder = exportRequest.holder;
                ImmutableList trackGroups = trackGroupsBuilder.build();
                config.EncoderNames names = exportRequest.names;
                String primaryName = (String) names.primaryName;
                String secondaryName = (String) names.secondaryName;
                transform.Transformer transformer = (transform.Transformer) holder.value;
                progress.SessionProgress sessionProgress = transformer.progress;
                ((ImmutableList.Builder) sessionProgress.segments).addAll(trackGroups);
                // A null name leaves the earlier value in place, so a request without names does
                // not erase it.
                if (primaryName != null) {
                    sessionProgress.primaryName = primaryName;
                }
                if (secondaryName != null) {
                    sessionProgress.secondaryName = secondaryName;
                }
                // Cleared before the stage check, so every branch below sees no request in flight.
                transformer.currentRequest = null;
                int stage = transformer.stage;
                // Stage 1 moves to stage 2 and rebuilds the track info with every sample copied.
                // Only the first sample of each sequence gets new timing.
                if (stage == 1) {
                    transformer.stage = 2;
                    transform.TrackInfo trackInfo = transformer.trackInfo;
                    trackInfo.getClass();
                    ImmutableList singletonList = ImmutableList.of(2);
                    transform.TrackInfo builder = trackInfo.buildUpon();
                    ImmutableList sequences = trackInfo.sequences;
                    ArrayList rebuiltSequences = new ArrayList();
                    for (int sequenceIndex = 0; sequenceIndex < sequences.size(); sequenceIndex++) {
                        ImmutableList items = ((Sequence) sequences.get(sequenceIndex)).items;
                        ArrayList rebuiltSamples = new ArrayList();
                        for (int sampleIndex = 0; sampleIndex < items.size(); sampleIndex++) {
                            transform.SampleHolder sample = (transform.SampleHolder) items.get(sampleIndex);
                            SampleBuilder sampleBuilder = sample.buildUpon();
                            media.ChunkMetadata chunkMetadata = sample.metadata;
                            // Only the first sample of each sequence gets its timing re-based.
                            if (sampleIndex == 0) {
                                media.TimeBuilder timeBuilder = chunkMetadata.timing.buildUpon();
                                long offset = chunkMetadata.timing.offset;
                                // The offset passes through internal time and back, with zero as
                                // the base. The result must be non-negative or checkArgument
                                // throws.
                                long rebasedOffset = MathUtils.fromInternalTime(MathUtils.toInternalTime(0L) + offset);
                                Preconditions.checkArgument(rebasedOffset >= 0);
                                timeBuilder.offset = rebasedOffset;
                                TimingBuilder timingBuilder = new TimingBuilder(timeBuilder);
                                MetadataBuilder metadataBuilder = chunkMetadata.buildUpon();
                                metadataBuilder.timing = timingBuilder.build();
                                chunkMetadata = metadataBuilder.build();
                                sampleBuilder.metadata = chunkMetadata;
                            }
                            rebuiltSamples.add(new transform.SampleHolder(sampleBuilder));
                        }
                        transform.SegmentBuilder segmentBuilder = new transform.SegmentBuilder(singletonList);
                        segmentBuilder.items.addAll(rebuiltSamples);
                        rebuiltSequences.add(new Sequence(segmentBuilder));
                    }
                    builder.setSequences(rebuiltSequences);
                    transform.TrackInfo rebuilt = builder.build();
                    transformer.periodHolder.getClass();
                    transform.PeriodHolder periodHolder = transformer.periodHolder;
                    // The period holder must be in state 1 here, and it is moved to state 2.
                    Preconditions.checkState(periodHolder.state == 1);
                    periodHolder.state = 2;
                    // The rebuilt track info is exported next, into the same period holder.
                    transformer.start(rebuilt, periodHolder, transformer.muxerHolder, 0L);
                    return;
                } else if (stage == 2) {
                    transformer.periodHolder = null;
                    transformer.stage = 3;
                    // The whole track info is exported next, into a new period holder for the output.
                    transformer.start(transformer.trackInfo, new transform.PeriodHolder(transformer.outputPath, transformer.assetLoaderFactory, transformer.muxerHolder, 0, null), transformer.muxerHolder, 0L);
                    return;
                } else if (stage == 3) {
                    transformer.stage = 4;
                    // Stage 4 has the output in place, so the export completes.
                    transform.Transformer.finish(transformer);
                    return;
                } else if (stage != 5) {
                    if (stage == 6) {
                        sessionProgress.state = 1;
                    }
                    transform.Transformer.finish(transformer);
                    return;
                } else {
                    // Stage 5 moves to stage 6 and reads the first sample of the first sequence.
                    // That needs at least one sequence holding one sample, or get fails.
                    transformer.stage = 6;
                    transform.TrackInfo trackInfo = transformer.trackInfo;
                    trackInfo.getClass();
                    transform.SampleHolder firstSample = (transform.SampleHolder) ((Sequence) trackInfo.sequences.get(0)).items.get(0);
                    // The remaining media is exported next, into the same period holder.
                    transformer.start(trackInfo, transformer.periodHolder, transformer.muxerHolder, 0L);
                    return;
                }
            case 12:
                TrackingSession trackingSession = (TrackingSession) this.primary;
                Set<TrackedKey> removedKeys = (Set) this.secondary;
                tracking.Tracker trackingController = trackingSession.tracker;
                // Must run on the main thread, and the tracker lock is still taken for the
                // removal.
                ThreadUtils.checkMainThread();
                synchronized (trackingController.lock) {
                    // Matching is by id, not by key equality. Every key sharing a removed key's id
                    // is dropped, and an id with no entries is ignored.
                    for (TrackedKey removedKey : removedKeys) {
                        Iterable keySet = trackingController.entries.keySet();
                        ArrayList matchingKeys = new ArrayList();
                        // Matches are collected first and removed in a second loop, so the map
                        // never changes while its key set is being iterated.
                        for (Object key : keySet) {
                            if (((TrackedKey) key).id.equals(removedKey.id)) {
                                matchingKeys.add(key);
                            }
                        }
                        int size = matchingKeys.size();
                        int index = 0;
                        while (index < size) {
                            Object matchingKey = matchingKeys.get(index);
                            index++;
                            trackingController.entries.remove((TrackedKey) matchingKey);
                        }
                    }
                }
                return;
            case 13:
                CameraHandle cameraHandle = (CameraHandle) this.primary;
                androidx.lifecycle.Observer observer = (androidx.lifecycle.Observer) this.secondary;
                cameraHandle.getCameraInfo().getStateData().removeObserver(observer);
                return;
            case 14:
                camera.LiveDataHolder stateHolder = (camera.LiveDataHolder) this.primary;
                camera.LiveDataObserver stateObserver = (camera.LiveDataObserver) this.secondary;
                androidx.lifecycle.LiveData liveData = stateHolder.getStateData();
                liveData.getClass();
                androidx.lifecycle.LiveData.assertMainThread("observeForever");
                // The observer is wrapped before the lookup, but the wrapper is stored only if the
                // observer has no entry yet.
                androidx.lifecycle.LiveData.ObserverWrapper wrapper = new androidx.lifecycle.LiveData.AlwaysActiveObserver(liveData, stateObserver);
                SafeIterableMap safeIterableMap = liveData.mObservers;
                // The lookup and the append below act as a put-if-absent on the observer map. An
                // existing entry's value is returned and nothing is added.
                SafeIterableMap.Entry existing = safeIterableMap.get(stateObserver);
                if (existing != null) {
                    existingWrapper = existing.mValue;
                } else {
                    SafeIterableMap.Entry newEntry = new SafeIterableMap.Entry(stateObserver, wrapper);
                    // New entries go at the end of the doubly linked entry list. In an empty map
                    // the entry becomes both start and end.
                    safeIterableMap.mSize++;
                    SafeIterableMap.Entry last = safeIterableMap.mEnd;
                    if (last == null) {
                        safeIterableMap.mStart = newEntry;
                        safeIterableMap.mEnd = newEntry;
                    } else {
                        last.mNext = newEntry;
                        newEntry.mPrevious = last;
                        safeIterableMap.mEnd = newEntry;
                    }
                }
                androidx.lifecycle.LiveData.ObserverWrapper previous = (androidx.lifecycle.LiveData.ObserverWrapper) existingWrapper;
                // If the existing wrapper is a LifecycleBoundObserver, registration fails with
                // IllegalArgumentException. Any other existing wrapper makes this call a no-op.
                if (previous instanceof androidx.lifecycle.LiveData.LifecycleBoundObserver) {
                    throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
                }
                // Only a newly added wrapper has activeStateChanged(true) called on it.
                if (previous == null) {
                    wrapper.activeStateChanged(true);
                    return;
                }
                return;
            case 15:
                releaseEntry();
                return;
            case 16:
                checkSurfaceTermination();
                return;
            case 17:
                Context context = (Context) this.primary;
                mediautil.Startable startable = (mediautil.Startable) this.secondary;
                // The AudioManager is stored in the static field before start is called, so it is
                // already in place when start runs.
                audio.AudioHolder.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                startable.start();
                return;
            case 18:
                work.Task task = (work.Task) this.primary;
                CountDownLatch countDownLatch = (CountDownLatch) this.secondary;
                try {
                    task.run();
                    return;
                } finally {
                    // countDown sits in finally, so a thread waiting on the latch is released even
                    // when the task throws.
                    countDownLatch.countDown();
                }
            case 19:
                owner.Owner valueOwner = (owner.Owner) this.primary;
                Object newValue = this.secondary;
                // The new value is stored even when it equals the old one, but only a change sends
                // anything. For example, 3 to 5 sends 5 in both renderer messages and emits event
                // 21, while 5 to 5 sends nothing.
                Object oldValue = valueOwner.lastValue;
                valueOwner.lastValue = newValue;
                // oldValue must be non-null, and the casts below require both values to be
                // Integers.
                if (!oldValue.equals(newValue)) {
                    PlaybackEngine engine = valueOwner.engineHolder.player;
                    ((Integer) oldValue).getClass();
                    Integer volume = (Integer) newValue;
                    int intValue = volume;
                    // The calling thread is checked before any message is sent.
                    engine.verifyThread();
                    engine.sendRendererMessage(volume, 1, 10);
                    engine.sendRendererMessage(volume, 2, 10);
                    engine.listeners.sendEvent(21, new playback.VolumeChange(intValue));
                    return;
                }
                return;
            case 20:
                NetworkMonitor networkMonitor = (NetworkMonitor) this.primary;
                Context context2 = (Context) this.secondary;
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // Each run registers a new receiver for connectivity-change broadcasts that
                // reports to this monitor.
                context2.registerReceiver(new mediautil.NetworkCallback(networkMonitor), filter);
                return;
            case 21:
                mediautil.NetworkCallback networkCallback = (mediautil.NetworkCallback) this.primary;
                Context context3 = (Context) this.secondary;
                NetworkMonitor monitor = networkCallback.monitor;
                // Opcode 21 classifies the active network into an integer code, then reports it to
                // the monitor.
                ConnectivityManager connectivityManager = (ConnectivityManager) context3.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Map the active network to a network type code; 0 when it cannot be determined.
                networkType:
                {
                    if (connectivityManager != null) {
                        NetworkInfo activeNetworkInfo;
                        try {
                            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        } catch (SecurityException unused2) {
                            // A SecurityException while reading network state gives code 0.
                            networkTypeCode = 0;
                            break networkType;
                        }
                        // No active network, or one that is not connected, gives code 1.
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                            networkTypeCode = 1;
                            break networkType;
                        }
                        // Mobile types go on to a subtype check. Wi-Fi, WiMAX and Ethernet map
                        // straight to 2, 5 and 7, and any other type gives 8.
                        switch (activeNetworkInfo.getType()) {
                            case ConnectivityManager.TYPE_MOBILE:
                            case ConnectivityManager.TYPE_MOBILE_DUN:
                            case ConnectivityManager.TYPE_MOBILE_HIPRI:
                                // GPRS and EDGE keep the initial 3. LTE gives 5, IWLAN gives 2,
                                // and NR gives 9 from SDK 29 on. The listed group gives 4, and
                                // unlisted subtypes give 6.
                                switch (activeNetworkInfo.getSubtype()) {
                                    case TelephonyManager.NETWORK_TYPE_GPRS:
                                    case TelephonyManager.NETWORK_TYPE_EDGE:
                                        break networkType;
                                    case TelephonyManager.NETWORK_TYPE_UMTS:
                                    case TelephonyManager.NETWORK_TYPE_CDMA:
                                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                                    case TelephonyManager.NETWORK_TYPE_HSPA:
                                    case TelephonyManager.NETWORK_TYPE_IDEN:
                                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                        networkTypeCode = 4;
                                        break networkType;
                                    case TelephonyManager.NETWORK_TYPE_LTE:
                                        networkTypeCode = 5;
                                        break networkType;
                                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                                        networkTypeCode = 2;
                                        break networkType;
                                    case TelephonyManager.NETWORK_TYPE_NR:
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            networkTypeCode = 9;
                                            break networkType;
                                        }
                                        // Before SDK 29, NR breaks out of both switches
                                        // and reaches the 0 assignment below, as a missing
                                        // ConnectivityManager does.
                                        break;
                                    default:
                                        networkTypeCode = 6;
                                        break networkType;
                                }
                                break;
                            case ConnectivityManager.TYPE_WIFI:
                                networkTypeCode = 2;
                                break networkType;
                            case ConnectivityManager.TYPE_WIMAX:
                                networkTypeCode = 5;
                                break networkType;
                            case ConnectivityManager.TYPE_ETHERNET:
                                networkTypeCode = 7;
                                break networkType;
                            default:
                                networkTypeCode = 8;
                                break networkType;
                        }
                    }
                    networkTypeCode = 0;
                }
                // From SDK 31, code 5 is not reported directly. A telephony callback is registered
                // and at once unregistered, and 5 is reported only if either call throws a
                // RuntimeException.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && networkTypeCode == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context3.getSystemService(Context.TELEPHONY_SERVICE);
                        telephonyManager.getClass();
                        mediautil.TelephonyCallback telephonyCallback = new mediautil.TelephonyCallback(monitor);
                        telephonyManager.registerTelephonyCallback(monitor.executor, telephonyCallback);
                        telephonyManager.unregisterTelephonyCallback(telephonyCallback);
                    } catch (RuntimeException unused) {
                        monitor.updateNetworkType(5);
                    }
                } else {
                    // All other codes, and code 5 before SDK 31, go straight to the monitor.
                    monitor.updateNetworkType(networkTypeCode);
                }
                return;
            case 22:
                ((events.ResultCallback) this.primary).success((LinkedHashMap) this.secondary);
                return;
            case 23:
                export.ExporterHolder exporterHolder = (export.ExporterHolder) this.primary;
                export.ExporterOptions exporterOptions = (export.ExporterOptions) this.secondary;
                exporter.AudioExporter audioExporter = exporterHolder.exporter;
                // Without an exporter, the options are dropped silently.
                if (audioExporter != null) {
                    audioExporter.update(exporterOptions.value);
                    return;
                }
                return;
            // Reports the throwable's message as an error with code stopLocalRecording and no
            // details.
            case 24:
                ((MethodChannel.Result) this.primary).error("stopLocalRecording", ((Throwable) this.secondary).getMessage(), null);
                return;
            case 25:
                pipeline.FailureSink failureSink = (pipeline.FailureSink) this.primary;
                Exception error = (Exception) this.secondary;
                // Opcodes 25, 26 and 28 and the default branch all wrap the error with the same
                // fixed long value before passing it to onError. Only the type owning the listener
                // differs.
                failureSink.listener.onError(media.Timestamps.wrap(-9223372036854775807L, error));
                return;
            case 26:
                pipeline.ChannelHolder channelHolder = (pipeline.ChannelHolder) this.primary;
                InterruptedException exception = (InterruptedException) this.secondary;
                channelHolder.listener.onError(media.Timestamps.wrap(-9223372036854775807L, exception));
                return;
            case 27:
                pipeline.ChannelHolder outputChannel = (pipeline.ChannelHolder) this.primary;
                pipeline.ResultHolder resultHolder = (pipeline.ResultHolder) this.secondary;
                // The listener receives the result's output, not the holder itself.
                outputChannel.listener.onOutput(resultHolder.result.output);
                return;
            case 28:
                CodecRunner codecRunner = (CodecRunner) this.primary;
                InterruptedException interruption = (InterruptedException) this.secondary;
                codecRunner.listener.onError(media.Timestamps.wrap(-9223372036854775807L, interruption));
                return;
            // Catches opcode 29 and any unlisted value alike.
            default:
                CodecRunner failedRunner = (CodecRunner) this.primary;
                mediautil.ErrorInfo errorInfo = (mediautil.ErrorInfo) this.secondary;
                failedRunner.listener.onError(media.Timestamps.wrap(-9223372036854775807L, errorInfo));
                return;
        }
    }
}
