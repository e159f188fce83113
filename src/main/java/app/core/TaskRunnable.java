/*
 * Runs one of five tasks chosen by kind over four untyped slots. Kinds 0 to 2 set an event
 * payload's type and the event's metadata, then hand the event to the logger's sink; kind 1 also
 * records model download details and timings. Kind 3 closes a cascading popup's menu and performs
 * an action on a submenu entry. Any other kind is one tick of an incoming-call ringing loop that
 * reposts itself every second and stops ringing once the call ends, is answered or expires.
 */
package app.core;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.LocaleList;
import android.os.SystemClock;
import android.os.Vibrator;

import androidx.core.os.LocaleListCompat;
import androidx.core.os.LocaleListPlatformWrapper;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.model.RemoteModel;
import com.google.mlkit.common.sdkinternal.CommonUtils;
import com.google.mlkit.common.sdkinternal.ModelType;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;
import com.solnevio.quasavo.v2.AndroidPushBridge;
import com.solnevio.quasavo.v2.QuasavoCallForegroundService;

import diagnostics.ComponentLogger;
import diagnostics.VersionRegistry;
import events.Event;
import holders.Box;
import kotlin.jvm.internal.Intrinsics;
import menu.CascadingPopup;
import menu.MenuEntry;
import menu.MenuModel;
import menu.PopupInfo;
import model.Metadata;
import model.Record;
import pairs.ValuePair;
import app.audio.bridge.CallPushEnvelope;
import telemetry.ArraySeq;
import telemetry.Seq;
import telemetry.SeqIterator;
import telemetry.TelemetryEventType;
import telemetry.TelemetryLogger;
import telemetry.TelemetryOptions;
import telemetry.TextChecks;
import tuples.Quad;

import java.util.Arrays;

public final class TaskRunnable implements Runnable {
    // Selects which task run() performs.
    public final int kind;
    /**
     * Slots read through casts chosen by kind: for kinds 0 and 2 logger, event, event type and SDK
     * version; for kind 1 logger, event, download report and remote model; for kind 3 popup info,
     * menu entry, menu model and a Box holding the popup; otherwise context, AudioManager,
     * NotificationManager and call id.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    @Override
    public final void run() {
        int taskKind = this.kind;
        switch (taskKind) {
            case 0:
                MlEventLogger logger = (MlEventLogger) this.first;
                Event event = (Event) this.second;
                EventType eventType = (EventType) this.third;
                String sdkVersion = (String) this.fourth;
                logger.getClass();
                // The payload's first slot carries the logger options and its second slot receives
                // the event type before the metadata is built.
                Record record = (Record) event.payload;
                record.second = eventType;
                LoggerOptions options = (LoggerOptions) record.first;
                String label = options == null ? null : options.label;
                // A missing options object, a null label or an empty label all become "NA", so the
                // metadata label is never empty.
                if (label == null || label.isEmpty()) {
                    label = "NA";
                }
                event.metadata = logger.buildMetadata(label, sdkVersion);
                // Metadata is attached before dispatch, so the sink receives the event already
                // stamped.
                logger.sink.dispatch(event);
                return;
            case 1:
                MlEventLogger downloadLogger = (MlEventLogger) this.first;
                Event downloadEvent = (Event) this.second;
                DownloadReport report = (DownloadReport) this.third;
                RemoteModel remoteModel = (RemoteModel) this.fourth;
                EventType downloadType = EventType.MODEL_DOWNLOAD;
                Record downloadRecord = (Record) downloadEvent.payload;
                downloadRecord.second = downloadType;
                Task versionTask = downloadLogger.versionTask;
                // Uses the version task's result only if it has already succeeded; otherwise the
                // registry version for the library name is used, so this never waits on the task.
                String version = versionTask.isSuccessful() ? (String) versionTask.getResult() : VersionRegistry.instance.versionOf(downloadLogger.libraryName);
                downloadEvent.metadata = downloadLogger.buildMetadata("NA", version);
                SharedPrefManager sharedPrefManager = downloadLogger.prefs;
                ComponentLogger errorLogger = MlLogs.logger;
                ModelType modelType = report.modelType;
                String modelHash = remoteModel.getModelHash();
                Box infoBox = new Box(13, false);
                Quad descriptor = new Quad(11, false);
                descriptor.first = remoteModel.getModelNameForBackend();
                descriptor.second = ModelOrigin.CLOUD;
                if (modelHash == null) {
                    // A model without a hash is logged with an empty string.
                    modelHash = "";
                }
                descriptor.third = modelHash;
                // Maps the ModelType ordinal onto the kind of remote model that is logged.
                int ordinal = modelType.ordinal();
                // e.g. ordinal 2 maps to BASE_TRANSLATE, 4 to CUSTOM, 5 to BASE_DIGITAL_INK, and
                // any other ordinal to TYPE_UNKNOWN.
                descriptor.fourth = ordinal != 2
                        ? ordinal != 4 ? ordinal != 5 ? RemoteModelKind.TYPE_UNKNOWN : RemoteModelKind.BASE_DIGITAL_INK : RemoteModelKind.CUSTOM
                        : RemoteModelKind.BASE_TRANSLATE;
                infoBox.value = new ModelDescriptor(descriptor);
                ModelInfo modelInfo = new ModelInfo(infoBox);
                // Record slots: third holds the report code, fifth the status, sixth the detail
                // code widened to long, first the model info; second and fourth are the timing
                // fields filled below.
                Record downloadDetails = new Record();
                downloadDetails.third = report.code;
                downloadDetails.fifth = report.status;
                downloadDetails.sixth = (long) report.detailCode;
                downloadDetails.first = modelInfo;
                // First-use latency needs a stored download start; zero means none was recorded,
                // which is logged as an error and leaves the field unset.
                if (report.measureFirstUse) {
                    long modelDownloadBeginTimeMs = sharedPrefManager.getModelDownloadBeginTimeMs(remoteModel);
                    if (modelDownloadBeginTimeMs == 0) {
                        errorLogger.error("RemoteModelUtils", "Model downloaded without its beginning time recorded.");
                    } else {
                        long modelFirstUseTimeMs = sharedPrefManager.getModelFirstUseTimeMs(remoteModel);
                        // The first time this runs, the current elapsed realtime is stored as the
                        // first-use time, so later reports measure to that same instant.
                        if (modelFirstUseTimeMs == 0) {
                            modelFirstUseTimeMs = SystemClock.elapsedRealtime();
                            sharedPrefManager.setModelFirstUseTimeMs(remoteModel, modelFirstUseTimeMs);
                        }
                        // Masking with Long.MAX_VALUE clears the sign bit, so a negative
                        // difference becomes a large positive value, e.g. -1 becomes
                        // Long.MAX_VALUE.
                        downloadDetails.second = (modelFirstUseTimeMs - modelDownloadBeginTimeMs) & Long.MAX_VALUE;
                    }
                }
                if (report.measureDuration) {
                    long modelDownloadBeginTimeMs2 = sharedPrefManager.getModelDownloadBeginTimeMs(remoteModel);
                    if (modelDownloadBeginTimeMs2 == 0) {
                        errorLogger.error("RemoteModelUtils", "Model downloaded without its beginning time recorded.");
                    } else {
                        // Download duration runs from the stored start to now, with the same zero
                        // check and masking as the first-use latency.
                        downloadDetails.fourth = (SystemClock.elapsedRealtime() - modelDownloadBeginTimeMs2) & Long.MAX_VALUE;
                    }
                }
                downloadRecord.third = new DownloadInfo(downloadDetails);
                downloadLogger.sink.dispatch(downloadEvent);
                return;
            case 2:
                TelemetryLogger telemetryLogger = (TelemetryLogger) this.first;
                Event telemetryEvent = (Event) this.second;
                TelemetryEventType telemetryType = (TelemetryEventType) this.third;
                String telemetryVersion = (String) this.fourth;
                ValuePair pair = (ValuePair) telemetryEvent.payload;
                pair.second = telemetryType;
                // Here the payload is a ValuePair: its first slot is the options and its second
                // takes the event type.
                TelemetryOptions telemetryOptions = (TelemetryOptions) pair.first;
                String telemetryLabel;
                if (telemetryOptions != null) {
                    telemetryLabel = telemetryOptions.label;
                    int marker = TextChecks.marker;
                    if (telemetryLabel == null || telemetryLabel.isEmpty()) {
                        telemetryLabel = "NA";
                    }
                } else {
                    telemetryLabel = "NA";
                }
                Metadata metadata = new Metadata();
                metadata.appId = telemetryLogger.appId;
                metadata.appVersion = telemetryLogger.appVersion;
                ArraySeq languages;
                // The system language tags are collected once and cached for all later events.
                synchronized (TelemetryLogger.class) {
                    languages = TelemetryLogger.cachedLanguages;
                    if (languages == null) {
                        LocaleList localeList = Resources.getSystem().getConfiguration().getLocales();
                        LocaleListCompat wrapper = new LocaleListCompat(new LocaleListPlatformWrapper(localeList));
                        Object[] tags = new Object[4];
                        int count = 0;
                        for (int index = 0; index < wrapper.mImpl.mLocaleList.size(); index++) {
                            String tag = CommonUtils.languageTagFromLocale(wrapper.mImpl.mLocaleList.get(index));
                            tag.getClass();
                            int needed = count + 1;
                            int capacity = tags.length;
                            // Grow the buffer by about half, or to the next power of two when that is not enough.
                            if (capacity < needed) {
                                // e.g. four tags filling the initial array make the fifth grow it
                                // to 4 + 2 + 1 = 7 slots; a size that overflows to negative is
                                // clamped to Integer.MAX_VALUE.
                                int newCapacity = capacity + (capacity >> 1) + 1;
                                if (newCapacity < needed) {
                                    int highestOneBit = Integer.highestOneBit(count);
                                    newCapacity = highestOneBit + highestOneBit;
                                }
                                if (newCapacity < 0) {
                                    newCapacity = Integer.MAX_VALUE;
                                }
                                tags = Arrays.copyOf(tags, newCapacity);
                            }
                            tags[count] = tag;
                            count = needed;
                        }
                        SeqIterator emptyIterator = Seq.EMPTY_ITERATOR;
                        // With no locales the shared empty sequence is cached rather than a new
                        // one.
                        if (count == 0) {
                            languages = ArraySeq.EMPTY;
                        } else {
                            languages = new ArraySeq(tags, count);
                        }
                        // Checking and storing inside the same lock means one thread builds the
                        // list and every other thread reuses it.
                        TelemetryLogger.cachedLanguages = languages;
                    }
                }
                metadata.languages = languages;
                metadata.enabled = Boolean.TRUE;
                metadata.label = telemetryLabel;
                metadata.sdkVersion = telemetryVersion;
                // The instance id comes from the task only if it has already succeeded, else from
                // the id stored in preferences.
                metadata.instanceId = telemetryLogger.instanceIdTask.isSuccessful() ? (String) telemetryLogger.instanceIdTask.getResult() : telemetryLogger.prefs.getMlSdkInstanceId();
                metadata.level = 10;
                metadata.detail = telemetryLogger.detail;
                telemetryEvent.metadata = metadata;
                telemetryLogger.sink.dispatch(telemetryEvent);
                return;
            case 3:
                CascadingPopup popup = (CascadingPopup) ((Box) this.fourth).value;
                MenuEntry menuEntry = (MenuEntry) this.second;
                PopupInfo popupInfo = (PopupInfo) this.first;
                // suppressClose is set only around closing the popup info's menu and is cleared
                // straight after.
                if (popupInfo != null) {
                    popup.suppressClose = true;
                    popupInfo.menu.close(false);
                    popup.suppressClose = false;
                }
                // Only an enabled entry that has a submenu gets its action performed, with flag 4
                // and no second argument.
                if (menuEntry.isEnabled() && menuEntry.hasSubMenu()) {
                    ((MenuModel) this.third).performItemAction(menuEntry, null, 4);
                    return;
                }
                return;
            default:
                // The fourth slot is the call id; without a pending envelope for it, control drops
                // to stopRinging at the end.
                CallPushEnvelope callPushEnvelope = (CallPushEnvelope) AndroidPushBridge.pendingCalls.get((String) this.fourth);
                if (callPushEnvelope != null) {
                    // When ringing is not allowed, it stops unless the call foreground service is
                    // running for this very call id.
                    if (!AndroidPushBridge.isUserInteractive((Context) this.first)) {
                        if (!Intrinsics.areEqual(QuasavoCallForegroundService.activeCallUuid, (String) this.fourth)
                                || !QuasavoCallForegroundService.activeCallIsRinging) {
                            AndroidPushBridge.stopAlert();
                            return;
                        }
                    }
                    boolean handled = AndroidPushBridge.isAnswerPending((String) this.fourth);
                    // The call counts as declined when its id is in either the declined or the
                    // cancelled set.
                    int declined = AndroidPushBridge.endedCallUuids.contains((String) this.fourth) || AndroidPushBridge.activeCallUuids.contains((String) this.fourth)
                            ? 1 : 0;
                    long expiresAtMillis = callPushEnvelope.expiresAt;
                    long currentTimeMillis = System.currentTimeMillis();
                    // Keep ringing while the call is still open and has not expired.
                    if (!AndroidPushBridge.acceptedCallUuids.contains((String) this.fourth) && !handled && declined == 0 && expiresAtMillis > currentTimeMillis) {
                        // With no resolvable ringtone the player is released and cleared;
                        // otherwise an existing player that is not playing is restarted, and none
                        // is created here.
                        if (AndroidPushBridge.getRingtoneUri((Context) this.first) == null) {
                            MediaPlayer mediaPlayer = AndroidPushBridge.ringtonePlayer;
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }
                            AndroidPushBridge.ringtonePlayer = null;
                        } else {
                            MediaPlayer mediaPlayer2 = AndroidPushBridge.ringtonePlayer;
                            if (mediaPlayer2 != null && !mediaPlayer2.isPlaying()) {
                                MediaPlayer mediaPlayer3 = AndroidPushBridge.ringtonePlayer;
                                if (mediaPlayer3 != null) {
                                    mediaPlayer3.start();
                                }
                            }
                        }
                        // Ringer mode 0 is RINGER_MODE_SILENT and filter 1 is
                        // INTERRUPTION_FILTER_ALL, so vibration is cancelled when the phone is
                        // silent or any other interruption filter is active.
                        if (((AudioManager) this.second).getRingerMode() == 0 || ((NotificationManager) this.third).getCurrentInterruptionFilter() != 1) {
                            Vibrator vibrator = AndroidPushBridge.vibrator;
                            if (vibrator != null) {
                                vibrator.cancel();
                            }
                        }
                        // Reposting this same runnable after one second keeps the loop alive until
                        // an exit check reaches stopRinging.
                        AndroidPushBridge.mainHandler.postDelayed(this, 1000L);
                        return;
                    }
                }
                // Reached when there is no envelope or the call was answered, handled, declined or
                // expired; ringing stops and nothing is reposted.
                AndroidPushBridge.stopAlert();
                return;
        }
    }

    // Variant whose first argument fills the last slot.
    public TaskRunnable(Object fourth, Object first, Object second, Object third, int kind, boolean fourthFirst) {
        // e.g. passing the call id first puts it in fourth, the slot the default case reads as the
        // call id, with the context following in first.
        this.kind = kind;
        this.fourth = fourth;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Stores arguments in slot order; they must match the casts of the case that kind selects, or
     * run throws ClassCastException.
     */
    public TaskRunnable(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
