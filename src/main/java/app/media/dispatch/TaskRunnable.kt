/*
 * Packs up to three values and an integer kind into one Runnable, so that unrelated pieces of work
 * can be handed to executors, handlers or threads and later run through a single when dispatch.
 * Each branch of run casts first, second and third to the types its kind expects. A caller must
 * therefore pair kind and values correctly, or run fails with a ClassCastException at the first
 * cast. The secondary constructors either fix the kind or pass it through for common callers. The
 * branches cover font loading, intent handling, export error handling with optional editing
 * metrics, audio exporter startup, session queue updates, push message handling and transport
 * event scheduling. The runnable itself keeps no state between runs beyond what each branch writes
 * into the objects it was given.
 */
package app.media.dispatch

import D0.o_2
import T0.H_2

import app.adapter.BackendAdapter
import exporter.AudioExporter
import app.audioexport.AudioExporterLegacy
import app.audioexport.AudioExporterV31
import app.audioexport.AudioFocusRequester
import app.audioexport.AudioSwitchConfig
import app.audiostate.AudioStateMonitor
import app.bitmaps.BitmapHolder
import app.carrier.ContextCarrier
import app.classification.ClassifierHolder
import app.classifier.ClassifierTask
import app.classifier.ResponseEntry
import tasks.TaskCompletion
import app.config.ConfigFactory
import app.context.EventContext
import app.dispatch.DispatchTask
import app.dispatch.SessionState
import app.executor.EventExecutor
import app.exporter.ExporterCallback
import app.exporter.ExporterDelegate
import app.exporter.ExporterFactory
import export.ExporterHolder
import app.exporter.ExporterListener
import export.ExporterOptions
import app.exporter.ExporterTask
import app.fonts.FontProviderFinder
import results.ReleasableHandle
import app.intents.IntentReceiver
import app.intents.ScheduledIntentTask
import app.logging.ErrorLogger
import app.metrics.MetricsReporter
import camera.LiveDataHolder
import app.observe.ObserverHolder
import app.observe.ValueDispatcher
import app.parcel.CollectionHolder
import app.periods.MediaPeriodId
import app.periods.StreamCallback
import app.platform.ResultCompletion
import app.player.PlayerEngine
import app.player.SessionManagerHolder
import app.render.AllocatorConfig
import app.render.FrameCallback
import app.response.ResponseHolder
import app.scheduling.TransportScheduler
import app.tasks.ConnectionTask
import app.tasks.PendingRequest
import app.transform.BitmapConsumer
import app.transform.EditingAttributes
import app.transform.EditingEventBuilders
import transform.ExportRequest
import app.transform.IntRef
import transform.PeriodHolder
import transform.Transformer
import app.transform.TransformerError
import app.transform.TransformerMetrics
import app.transport.EventEncoder
import app.transport.TransportEvent

import androidx.emoji2.text.EmojiCompat
import androidx.lifecycle.Observer

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.metrics.MediaItemInfo
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.util.Pair

import com.google.common.collect.ImmutableList
import com.solnevio.quasavo.v2.AndroidPushBridge
import com.solnevio.quasavo.v2.QuasavoFirebaseService

import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Logger

import org.webrtc.EglRenderer
import org.webrtc.VideoFileRenderer
import org.webrtc.VideoFrame
import org.webrtc.audio.JavaAudioDeviceModule
import io.flutter.plugin.common.MethodChannel

/** Runs one of several small tasks, selected by [kind], on up to three captured values. */
class TaskRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : Runnable {

    /**
     * Stores dispatcher, carrier and target as first, second and third with the given kind;
     * factory is not kept. With kind 20 or any kind that reaches the final branch, target must be
     * a ResponseHolder or a ResultCompletion.
     */
    constructor(
        dispatcher: ValueDispatcher?,
        factory: ConfigFactory?,
        carrier: ContextCarrier?,
        target: Any?,
        kind: Int,
    ) : this(dispatcher, carrier, target, kind)

    /**
     * Fixes kind to 11, so run submits request to the task's processor and settles completion with
     * the result.
     */
    constructor(
        task: ClassifierTask?,
        request: PendingRequest?,
        completion: TaskCompletion?,
    ) : this(task, request, completion, 11)

    /**
     * Fixes kind to 13, the ClassifierHolder counterpart of kind 11: submit the request, then
     * complete or fail the completion.
     */
    constructor(
        holder: ClassifierHolder?,
        request: PendingRequest?,
        completion: TaskCompletion?,
    ) : this(holder, request, completion, 13)

    /**
     * Fixes kind to 19 and stores scheduler, event and encoder in that order; context is not kept,
     * so the encoder becomes third.
     */
    constructor(
        scheduler: TransportScheduler?,
        event: TransportEvent?,
        context: EventContext?,
        encoder: EventEncoder?,
    ) : this(scheduler, event, encoder, 19)

    /**
     * Every branch reads only the three captured values, so the same instance can be run again
     * with the same effect on the objects it holds.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val task = first as o_2
                val callback = second as EmojiCompat.MetadataRepoLoaderCallback
                val executor = third as ThreadPoolExecutor
                try {
                    // A missing provider is thrown inside the try so it takes the same path as a
                    // load failure: callback.onFailed, then executor shutdown.
                    val fontProviderHolder = FontProviderFinder.find(task.context)
                    if (fontProviderHolder == null) {
                        throw RuntimeException(
                            "EmojiCompat font provider not available on this device."
                        )
                    }
                    val fontLoaderState = fontProviderHolder.loader
                    // The executor is written under the loader state's lock before load starts, so
                    // the loader can already see it when its work begins.
                    synchronized(fontLoaderState.mLock) { fontLoaderState.mExecutor = executor }
                    fontProviderHolder.loader.load(FontCallbackTask(callback, executor))
                } catch (e: Throwable) {
                    callback.onFailed(e)
                    // On failure the executor is shut down here, because no load callback will
                    // ever own it.
                    executor.shutdown()
                }
            }
            1 -> {
                val receiver = first as IntentReceiver
                val intent = second as Intent
                val handle = third as ReleasableHandle
                try {
                    // The finally block releases the handle even when handleIntent throws, and the
                    // exception still escapes run.
                    receiver.handleIntent(intent)
                } finally {
                    handle.release(null)
                }
            }
            2 -> {
                // Hands the bitmap and frame callback to the holder's consumer; no copy or check
                // is made here.
                val holder = first as BitmapHolder
                (holder.consumer as BitmapConsumer).accept(
                    second as Bitmap,
                    third as FrameCallback
                )
            }
            3 -> {
                val exportRequest = first as ExportRequest
                val inputsBuilder = second as ImmutableList.Builder<Any>
                val transformerError = third as TransformerError
                // Export failure handling. Error code 7003 may trigger a restart and an early
                // return. Otherwise the failure is recorded on the progress builder, the result is
                // built and sent, metrics may be reported, and the state is reset.
                val holder =
                    exportRequest.holder
                val items =
                    inputsBuilder.build()
                val labels =
                    exportRequest.labels
                // Both labels may be null; only non-null values overwrite the progress builder's
                // labels further down.
                val primaryLabel = labels.primaryLabel as String?
                val secondaryLabel = labels.secondaryLabel as String?
                val exportHolder =
                    holder.transformer as Transformer
                val progress =
                    exportHolder.progress
                val exportException = transformerError
                // The restart path runs only for this error code, and only when the stage is 5 or 6 or isResumed()
                // returns true. Every other error falls through to the failure report.
                if (exportException.errorCode == 7003) {
                    val state = exportHolder.stage
                    val lateState = state == 5 || state == 6
                    if (lateState || exportHolder.isResumed()) {
                        // Clears t and runningRequest and resets the progress builder before restarting, so the
                        // new attempt does not carry the failed attempt's partial state.
                        exportHolder.t = null
                        exportHolder.runningRequest = null
                        progress.reset()
                        progress.stage = 6
                        exportHolder.stage = 0
                        // requireNonNull throws NullPointerException if input or outputPath is unset, so the
                        // restart path needs both to have been set earlier.
                        val input = Objects.requireNonNull(exportHolder.input)
                        val periodHolder =
                            PeriodHolder(
                                Objects.requireNonNull(exportHolder.outputPath),
                                exportHolder.assetLoaderFactory,
                                exportHolder.muxerHolder,
                                0,
                                null
                            )
                        exportHolder.start(
                            input,
                            periodHolder,
                            exportHolder.muxerHolder,
                            0L
                        )
                        // Returning here means the error is never added to the progress builder,
                        // no ConnectionTask is sent and no metrics are reported for this failure.
                        return
                    }
                }
                (progress.builder as ImmutableList.Builder<Any>).addAll(items)
                // A null label leaves any label already on the builder in place instead of erasing
                // it.
                if (primaryLabel != null) {
                    progress.primaryLabel = primaryLabel
                }
                if (secondaryLabel != null) {
                    progress.secondaryLabel = secondaryLabel
                }
                progress.error = exportException
                // cancel(false) lets a task that is already running finish, and shutdownNow stops
                // the executor behind it. Clearing watchdog keeps a later failure from cancelling it
                // twice.
                val scheduledTask = exportHolder.watchdog
                if (scheduledTask != null) {
                    (scheduledTask.future as ScheduledFuture<*>).cancel(false)
                    (scheduledTask.executor as ScheduledExecutorService).shutdownNow()
                    exportHolder.watchdog = null
                }
                // The result is built only after items, labels and the error are on the builder,
                // so the sent result and the metrics both include this failure.
                val result =
                    exportHolder.progress.build()
                // The ConnectionTask carries the holder, the built result and the exception to listeners
                // with event id -1, before any metrics work that might throw.
                exportHolder.listeners.sendEvent(
                    -1,
                    ConnectionTask(exportHolder, result, exportException)
                )
                // Editing metrics are reported only on API 35 or higher and only when metricsEnabled
                // is set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (exportHolder.metricsEnabled) {
                        val intRef = IntRef()
                        // Throws before any metrics are touched if this runs on a looper other
                        // than looper.
                        if (Looper.myLooper() != exportHolder.looper) {
                            throw IllegalStateException(
                                "Transformer is accessed on the wrong thread."
                            )
                        }
                        // progressState decides whether intRef holds a usable value; only 2 leads
                        // to a reported progress. Worked example: with isResumed() true and the stage outside
                        // 1..3, intRef becomes Math.round(85.0f) = 85 and the state is 2, so
                        // progressValue is 85.
                        val progressState = if (exportHolder.isResumed()) {
                            when (exportHolder.stage) {
                                1 ->
                                    exportHolder.stepProgress(
                                        0.0f,
                                        0.15f,
                                        intRef
                                    )
                                2 ->
                                    exportHolder.stepProgress(
                                        15.000001f,
                                        0.4f,
                                        intRef
                                    )
                                3 ->
                                    exportHolder.stepProgress(
                                        55.0f,
                                        0.3f,
                                        intRef
                                    )
                                else -> {
                                    intRef.value =
                                        Math.round(85.0f)
                                    2
                                }
                            }
                        } else {
                            // When isResumed() is false: a stage of 5 or 6 gives state 1, no running request
                            // gives 0, and otherwise the state comes from the request itself.
                            val currentState = exportHolder.stage
                            if (currentState != 5 && currentState != 6) {
                                val runningRequest =
                                    exportHolder.runningRequest
                                if (runningRequest == null) {
                                    0
                                } else {
                                    // The request's lock must be non-null, or the !! throws.
                                    // Reading state and progress under that lock keeps the pair
                                    // consistent.
                                    synchronized(
                                        runningRequest.lock!!
                                    ) {
                                        val requestState = runningRequest.state
                                        // Progress is copied only when the request state is 2;
                                        // other states leave intRef at its initial value, which
                                        // the check below ignores.
                                        if (requestState == 2) {
                                            intRef.value =
                                                runningRequest.progress
                                        }
                                        requestState
                                    }
                                }
                            } else {
                                1
                            }
                        }
                        // -1 marks "no progress known"; the progress attribute is then left off
                        // the event instead of being set to a misleading number.
                        val progressValue =
                            if (progressState ==
                                2
                            ) {
                                intRef.value
                            } else {
                                -1
                            }
                        // requireNonNull throws if metrics was never set, so metrics need a
                        // TransformerMetrics on the holder whenever metricsEnabled is true.
                        val transformerMetrics =
                            Objects.requireNonNull(exportHolder.metrics)
                        val stateFlag =
                            exportHolder.isResumed()
                        val metricsSessionHolder =
                            transformerMetrics.sessionHolder
                        val elapsedRealtime =
                            SystemClock.elapsedRealtime()
                        // The time since creation is elapsedRealtime minus createdAtMillis; for
                        // example, 12000 minus 9500 gives 2500 ms.
                        val builder =
                            EditingEventBuilders.configure(
                                EditingEventBuilders.newBuilder(3)
                                    .setTimeSinceCreatedMillis(
                                        elapsedRealtime -
                                            transformerMetrics.createdAtMillis
                                    )
                            )
                        val name =
                            transformerMetrics.name
                        if (name != null) {
                            EditingEventBuilders.setName(
                                builder,
                                name
                            )
                        }
                        val errorCodes =
                            TransformerMetrics.errorCodes
                        val errorCode =
                            exportException.errorCode
                        // The export error code is translated through
                        // TransformerMetrics.errorCodes, with 1 passed as the value for codes that
                        // have no entry.
                        builder.setErrorCode(
                            errorCodes.get(
                                errorCode,
                                1
                            )
                        )
                        if (progressValue != -1) {
                            EditingAttributes.setProgress(
                                builder,
                                progressValue
                            )
                        }
                        transformerMetrics.addResultDetails(
                            builder,
                            result,
                            stateFlag
                        )
                        // Each input's MediaItemInfo is added in the order returned for
                        // result.inputs, followed by a single output info.
                        val inputInfos = TransformerMetrics.inputInfos(result.inputs)
                        for (index in 0 until inputInfos.size) {
                            EditingEventBuilders.addInput(
                                builder,
                                inputInfos[index] as MediaItemInfo
                            )
                        }
                        EditingEventBuilders.setOutput(
                            builder,
                            TransformerMetrics.outputInfo(result)
                        )
                        val event =
                            builder.build()
                        // The reported flag ensures the ended event is sent at most once per
                        // session holder. It is set only when a session exists, so without a
                        // session nothing is sent and the flag stays false.
                        if (!metricsSessionHolder.reported) {
                            val editingSession =
                                metricsSessionHolder.session
                            if (editingSession != null) {
                                editingSession.reportEditingEndedEvent(
                                    event
                                )
                                metricsSessionHolder.reported = true
                            }
                        }
                        // A failure while closing is logged rather than rethrown, so the state
                        // reset below still runs.
                        try {
                            MetricsReporter.close(metricsSessionHolder)
                        } catch (e: Exception) {
                            ErrorLogger.log(
                                "EditingMetricsCollector",
                                "error while closing the metrics reporter",
                                e
                            )
                        }
                    }
                }
                // Resets stage and runningRequest after every non-restart failure, so the holder is idle when the
                // next export starts.
                exportHolder.stage = 0
                exportHolder.runningRequest = null
            }
            4 -> {
                // An error takes precedence; the list, possibly null, is passed on only when there
                // is no error.
                val error = first as Throwable?
                val observerHolder = second as ObserverHolder
                val list =
                    third as List<*>?
                if (error != null) {
                    observerHolder.observer.onError(error)
                } else {
                    observerHolder.observer.onItems(list)
                }
            }
            5 -> {
                // Scans the holders in order for the first one whose key equals the given key,
                // then passes the observer to that holder's live data when both exist.
                val holders =
                    first as ArrayList<*>
                val observer = second as Observer
                val key = third as String
                var match: Any? = null
                try {
                    val it = holders.iterator()
                    while (true) {
                        if (!it.hasNext()) {
                            break
                        }
                        val next = it.next()
                        if ((next as LiveDataHolder).key() == key) {
                            // Keep the first holder whose key matches.
                            match = next
                            break
                        }
                    }
                    val liveDataHolder =
                        match as LiveDataHolder?
                    if (liveDataHolder != null) {
                        val liveData = liveDataHolder.liveData()
                        if (liveData != null) {
                            // An IllegalArgumentException from the lookup or this call is caught
                            // and dropped, so run ends quietly with no observer change.
                            liveData.removeObserver(observer)
                        }
                    }
                } catch (e: IllegalArgumentException) {
                }
            }
            6 -> {
                // Creates the audio exporter lazily on the first run and caches it on the holder;
                // later runs reuse the cached instance.
                val exporterHolder = first as ExporterHolder
                val exporterFactory = second as ExporterFactory
                val items = (third as ExporterOptions).items
                val audioExporter = exporterHolder.exporter
                val activeExporter = if (audioExporter == null) {
                    val context = exporterHolder.context
                    val listener = ExporterListener(0)
                    val created: AudioExporter =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            val audioConfig = AudioSwitchConfig(false)
                            val audioManager =
                                context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                            val audioFocusRequester =
                                AudioFocusRequester(
                                    context,
                                    audioConfig,
                                    audioManager,
                                    listener
                                )
                            // The state monitor posts through the main looper whichever thread
                            // runs this task.
                            val handler =
                                Handler(Looper.getMainLooper())
                            AudioExporterV31(
                                context,
                                listener,
                                AudioStateMonitor(
                                    audioManager,
                                    handler,
                                    audioConfig
                                ),
                                audioConfig,
                                items,
                                audioFocusRequester,
                                0
                            )
                        } else {
                            AudioExporterLegacy(
                                context,
                                false,
                                listener,
                                items
                            )
                        }
                    // The new exporter is attached to the factory and given its callback before it
                    // is cached, so no other run can pick up a half-configured exporter.
                    ExporterHolder.attach(
                        created,
                        exporterFactory
                    )
                    val callback = ExporterCallback(0)
                    created.setCallback(callback)
                    exporterHolder.exporter = created
                    created
                } else {
                    audioExporter
                }
                // The started flag makes start and setItems happen at most once per holder. Repeat
                // runs return here even when the items differ.
                if (exporterHolder.started) {
                    return
                }
                // Items are set only after start, and started is set last, so an exception from
                // either call leaves the flag false and a later run retries.
                activeExporter.start()
                activeExporter.setItems(items)
                exporterHolder.started = true
            }
            7 -> {
                val audioDeviceModule =
                    // Stop recording, then post the outcome on the delegate's handler.
                    first as JavaAudioDeviceModule
                val delegate =
                    second as ExporterDelegate
                val resultSink = third as MethodChannel.Result
                val handler =
                    delegate.handler
                // The success task is posted only after requestStopRecording returns. Any
                // Throwable instead posts DispatchTask 24 with that throwable to the same result
                // sink.
                try {
                    audioDeviceModule.requestStopRecording()
                    handler.post(ExporterTask(resultSink, 0))
                } catch (e: Throwable) {
                    handler.post(DispatchTask(24, resultSink, e))
                }
            }
            8 -> {
                // Rebuilds the session state's period queue from the builder, then refreshes the
                // state from the player engine.
                val owner = first as H_2
                val periodsBuilder = second as ImmutableList.Builder<Any>
                val mediaPeriodId = third as MediaPeriodId?
                val settings =
                    owner.settings
                val periods = periodsBuilder.build()
                val sessionState =
                    settings.sessionState
                val playerInfo =
                    settings.config
                // Both config and session state must be present; requireNonNull throws before
                // anything is written.
                Objects.requireNonNull(playerInfo)
                Objects.requireNonNull(sessionState)
                // The queue is replaced by an immutable copy, so later changes to the builder's
                // list do not reach the session state.
                sessionState.queue =
                    ImmutableList.copyOf(periods)
                // On a non-empty list, front becomes the first period and target becomes the given
                // id, which must then be non-null. An empty list leaves front and target as they
                // were.
                if (!periods.isEmpty()) {
                    sessionState.front = periods.get(0) as MediaPeriodId?
                    Objects.requireNonNull(mediaPeriodId)
                    sessionState.target = mediaPeriodId
                }
                // current is resolved only when unset, from the config, the new queue, front and
                // the allocator config; an existing current is kept.
                if (sessionState.current as MediaPeriodId? == null) {
                    sessionState.current =
                        SessionState.resolveCurrent(
                            playerInfo,
                            sessionState.queue as ImmutableList<*>?,
                            sessionState.front as MediaPeriodId?,
                            sessionState.allocatorConfig as AllocatorConfig?
                        )
                }
                // The config must also be a PlayerEngine, because its current state drives the
                // final update.
                sessionState.update((playerInfo as PlayerEngine).currentState())
            }
            9 -> {
                val sessionManagerHolder =
                    first as SessionManagerHolder
                // Unpacks the pair into a nullable Int and a nullable MediaPeriodId and forwards
                // both, with the callback, to the parent's listener.
                val pair = second as Pair<*, *>
                val streamCallback = third as StreamCallback
                sessionManagerHolder.parent.listener.onStreamEvent(
                    pair.first as Int?,
                    pair.second as MediaPeriodId?,
                    streamCallback
                )
            }
            10 -> {
                // The enabled flag picks which runnable runs. The chosen one must be non-null or
                // the !! throws; the other may be null.
                val classifierTask =
                    first as ClassifierTask
                val enabledTask = second as Runnable?
                val disabledTask = third as Runnable?
                if (classifierTask.enabled) {
                    enabledTask!!.run()
                } else {
                    disabledTask!!.run()
                }
            }
            11 -> {
                val classifierTask = first as ClassifierTask
                val request =
                    second as PendingRequest
                val completion =
                    third as TaskCompletion
                // Completion is settled only after submit returns normally. A RuntimeException
                // fails it, while Errors are not caught and escape run.
                try {
                    classifierTask.processor.submit(request)
                    completion.complete(null)
                } catch (e: RuntimeException) {
                    completion.fail(e)
                }
            }
            12 -> {
                val collectionHolder =
                    first as CollectionHolder
                // Hands the response entry and the map entry to the holder unchanged.
                collectionHolder.handleEntry(
                    second as ResponseEntry,
                    third as Map.Entry<*, *>
                )
            }
            13 -> {
                val classifierHolder = first as ClassifierHolder
                val request = second as PendingRequest
                val completion =
                    third as TaskCompletion
                // Same contract as kind 11: complete with null after a successful submit, fail
                // with any RuntimeException.
                try {
                    classifierHolder.processor.submit(request)
                    completion.complete(null)
                } catch (e: RuntimeException) {
                    completion.fail(e)
                }
            }
            14 -> {
                val classifierHolder = first as ClassifierHolder
                val enabledTask = second as Runnable?
                val disabledTask = third as Runnable?
                if (classifierHolder.enabled) {
                    enabledTask!!.run()
                } else {
                    disabledTask!!.run()
                }
            }
            15 -> {
                val quasavoFirebaseService =
                    first as QuasavoFirebaseService
                @Suppress("UNCHECKED_CAST")
                val data = second as Map<String, String>
                val countDownLatch =
                    third as CountDownLatch
                // Push message handling goes through the bridge's shared instance. An Exception is
                // logged with only its class's simple name, so message contents stay out of the
                // log.
                try {
                    AndroidPushBridge
                        .handlePushMessage(quasavoFirebaseService, data)
                } catch (e: Exception) {
                    Log.e(
                        "ExampleCallTiming",
                        "native_push_failed type=" + e.javaClass.simpleName
                    )
                } finally {
                    // The latch is counted down in finally, so a thread waiting on it is released
                    // whether handling succeeded or failed.
                    countDownLatch.countDown()
                }
            }
            16 -> {
                // The three values are cast to the renderer, latch and listener types and passed
                // on unchanged.
                EglRenderer.f(
                    first as EglRenderer,
                    second as CountDownLatch,
                    third as EglRenderer.FrameListener
                )
            }
            17 -> {
                EglRenderer.b(
                    first as EglRenderer,
                    second as CountDownLatch,
                    third as EglRenderer.RenderListener
                )
            }
            18 -> {
                // The renderer, buffer and frame are passed on unchanged in that order.
                VideoFileRenderer.d(
                    first as VideoFileRenderer,
                    second as VideoFrame.I420Buffer,
                    third as VideoFrame
                )
            }
            19 -> {
                val transportScheduler =
                    first as TransportScheduler
                val transportEvent =
                    second as TransportEvent
                val eventEncoder =
                    third as EventEncoder
                // The event's backend name selects the backend from the registry. An unregistered
                // name is logged as a warning and the event is not scheduled.
                val backendName = transportEvent.backendName
                val logger: Logger =
                    TransportScheduler.logger
                try {
                    val transportBackend =
                        transportScheduler.backendRegistry.get(backendName)
                    if (transportBackend == null) {
                        val message =
                            "Transport backend '" + backendName +
                                "' is not registered"
                        logger.warning(message)
                    } else {
                        // The encoder is decorated by the backend before scheduling. The event
                        // loop then runs a ScheduledIntentTask of kind 3 with the scheduler, event
                        // and decorated encoder.
                        val decorated =
                            (transportBackend as BackendAdapter)
                                .decorate(eventEncoder)
                        (transportScheduler.eventLoop as EventExecutor).execute(
                            ScheduledIntentTask(
                                transportScheduler,
                                transportEvent,
                                decorated,
                                3
                            )
                        )
                    }
                } catch (e: Exception) {
                    // Any Exception from lookup, decoration or execute is logged with its message
                    // and not rethrown, so the caller never sees scheduling failures.
                    logger.warning(
                        "Error scheduling event " + e.message
                    )
                }
            }
            20 -> {
                val valueDispatcher =
                    first as ValueDispatcher
                val carrier =
                    second as ContextCarrier
                val responseHolder =
                    third as ResponseHolder
                // A config built from the carrier is dispatched together with the response holder.
                valueDispatcher.dispatch(ConfigFactory.from(carrier), responseHolder)
            }
            else -> {
                val valueDispatcher =
                    // Remaining kind: dispatch with a result completion.
                    first as ValueDispatcher
                val carrier =
                    second as ContextCarrier
                val resultCompletion =
                    third as ResultCompletion
                // Any kind outside 0 to 20 ends up here, so such a runnable must carry a
                // ValueDispatcher, a ContextCarrier and a ResultCompletion or the casts fail.
                valueDispatcher.dispatchResult(ConfigFactory.from(carrier), resultCompletion)
            }
        }
    }
}
