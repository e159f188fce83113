/*
 * Multiplexes many unrelated jobs through one class whose constructors pick a `kind` tag and fill
 * two untyped slots, `primary` and `secondary`, with the objects that role needs. Every later
 * method casts those slots to the types its role stored, so a method only works on an instance
 * built by the matching constructor. The roles include RSA key wrapping in the Android keystore, a
 * weekly wake-alarm scheduler kept in private SharedPreferences, notification building,
 * platform-view commands split between two delegates, camera zoom requests, discovery of backends
 * and registrars from service metadata, and stream operators chosen by `kind`. The alarm methods
 * share state only through the preferences file, and `saveSchedule` or `scheduleNextAlarm` must
 * run before `createWakeIntent` has a generation to embed.
 */
package com.dorsalin.fluttersecurestorage.ciphers

import appctx.ContextProvider
import backend.BackendContext
import backend.BackendSettings
import callbacks.SessionCallbacks
import capture.CameraProperties
import capture.RequestController
import capture.RequestMode
import capture.SessionAdapter
import capture.StateHolder
import channels.EventEmitterImpl
import compat.ViewSupport
import coroutines.PendingResult
import descriptors.FieldSpec
import dispatch.FailureRunnable
import exec.TaskExecutor
import factory.ObjectProvider
import flows.ConditionalSink
import flows.FailingSink
import flows.ForwardingSink
import flows.StreamSupport
import flowsafety.AbortSignal
import flowsafety.CheckedSink
import fontload.FontResult
import icons.IconResource
import inject.ComponentProvider
import input.ImeAnchor
import location.NotificationOptions
import locks.LockMarkers
import metadata.CameraMetadataSource
import notify.NotificationBuilder
import options.StorageOptions
import pipe.CameraMetadataReader
import platformviews.PlatformViewCommands
import platformviews.ResizeCallback
import platformviews.ResizeRequest
import platformviews.ViewEvent
import platformviews.ViewRequest
import provide.InstanceProvider
import registrars.RegistrarName
import results.StringCallback
import scheduling.EventScheduler
import scheduling.EventStore
import scheduling.SchedulerConfig
import session.PendingRequest
import support.SharedHolder
import support.TaskRunnable
import text.GroupValueList
import timing.UptimeClock
import timing.WallClock
import util.ObservableValues
import zoom.ZoomHandler

import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.Typeface
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import android.util.Range
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout

import androidx.core.app.NotificationManagerCompat

import com.quasavo.media.WakeAlarmActivity
import com.quasavo.media.WakeAlarmReceiver
import com.quasavo.media.WakeAlarmService
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery

import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.platform.PlatformViewsAccessibilityDelegate
import io.flutter.plugin.platform.PlatformViewsController2
import io.flutter.plugin.platform.PlatformViewsController
import io.flutter.view.AccessibilityBridge

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.lang.annotation.Annotation
import java.lang.reflect.InvocationTargetException
import java.math.BigInteger
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.spec.MGF1ParameterSpec
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.UUID
import java.util.regex.Matcher

import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.security.auth.x500.X500Principal

import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.json.JSONArray
import org.json.JSONObject

/**
 * Nothing checks `kind` except `get` and `collect`; every other method trusts the slot
 * contents, so calling a method meant for another role ends in a ClassCastException or a null cast
 * failure.
 */
class MultiRoleHandler : b_2, EventChannel.StreamHandler, PlatformViewsAccessibilityDelegate, PlatformViewCommands, InstanceProvider, ZoomHandler, Flow<Any?> {
    /**
     * Set once by a constructor; only `get` and `collect` branch on it, and any value they
     * don't list falls to their `else` branch.
     */
    @JvmField
    val kind: Int

    /**
     * Holds a different type per role, for example a Context, a Handler, a zoom Range, a predicate
     * or an annotation map created lazily.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Paired with `primary`; for the key role it is the keystore alias, for the alarm role the
     * SharedPreferences, for event streams the current emitter.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Takes the slots in the order secondary, then primary, the reverse of the field order.
     */
    constructor(kind: Int, secondary: Any?, primary: Any?) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Because `showNotification` runs with `notify` false, the builder is filled with title, text,
     * icon, intent and flags but nothing is posted yet.
     */
    constructor(context: Context, options: NotificationOptions) {
        kind = 1
        primary = context
        val builder = NotificationBuilder(context, "geolocator_channel_01")
        builder.priority = 1
        secondary = builder
        showNotification(options, false)
    }

    constructor(upstream: Flow<Any?>, predicate: suspend (Any?) -> Boolean) {
        kind = 19
        secondary = upstream
        primary = predicate
    }

    /**
     * The alias joins the package name, a fixed label and the options' suffix, so each suffix gets
     * its own key pair; `f`, `r`, `x` and `buildKeySpec` all read it back from `secondary`.
     */
    constructor(context: Context, options: StorageOptions) {
        kind = 0
        primary = context
        val alias = "${context.packageName}.FlutterSecureStoragePluginKeyOAEP${options.keySuffix()}"
        secondary = alias
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        val privateKey = keyStore.getKey(alias, null)
        val certificate: Certificate? = keyStore.getCertificate(alias)
        // A new pair is generated when either the key or the certificate is missing, so a
        // half-present entry is replaced rather than reused.
        if (privateKey == null || certificate == null) {
            // The key pair is generated with the English locale; the previous locale is restored afterwards.
            val previousLocale = Locale.getDefault()
            // The `finally` block restores the saved locale even when key generation throws.
            try {
                applyLocale(Locale.ENGLISH)
                val notBefore = Calendar.getInstance()
                val notAfter = Calendar.getInstance()
                // The certificate runs from now until 25 years later, e.g. generated in year N it
                // expires in year N+25 on the same calendar day.
                notAfter.add(Calendar.YEAR, 25)
                val generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
                val spec = buildKeySpec(notBefore, notAfter)
                generator.initialize(spec)
                // The returned pair isn't kept; generating inside the AndroidKeyStore provider
                // stores it under the alias, where `f` and `r` look it up.
                generator.generateKeyPair()
            } finally {
                applyLocale(previousLocale)
            }
        }
    }

    /**
     * On API 33 and above the view is prepared before it is stored; the instance also registers
     * itself as the anchor's owner.
     */
    constructor(view: View, manager: InputMethodManager, anchor: ImeAnchor) {
        kind = 4
        if (Build.VERSION.SDK_INT >= 33) {
            ViewSupport.prepareView(view)
        }
        primary = view
        secondary = manager
        anchor.owner = this
    }

    /**
     * Starts with no annotation map; `addAnnotation` creates one on demand and `buildConfig`
     * copies it.
     */
    constructor(name: String) {
        kind = 27
        primary = null
        secondary = name
    }

    constructor(handle: Job) {
        kind = 29
        secondary = handle
        primary = LockMarkers.NONE
    }

    /**
     * Only the matcher is kept; `getGroupValues` later wraps this instance in a GroupValueList.
     */
    constructor(matcher: Matcher, input: String) {
        kind = 10
        secondary = matcher
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        // Replaces any earlier emitter, so only the latest listener receives events; the cast
        // fails if the emitter is not an EventEmitterImpl.
        this.secondary = events as EventEmitterImpl?
    }

    override fun onCancel(arguments: Any?) {
        // Clearing the slot drops the emitter reference once the stream is cancelled.
        this.secondary = null
    }

    /**
     * Leaves both slots null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kinds 9, 24 and 25 get dedicated objects; every other kind just gets a Handler bound to the
     * main looper.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            9 -> {
                val stream = ByteArrayOutputStream(512)
                secondary = stream
                // Bytes written through the DataOutputStream in `primary` land in the buffer held
                // in `secondary`, which starts at 512 bytes and grows as needed.
                primary = DataOutputStream(stream)
            }
            24 -> {
                secondary = SessionAdapter()
                primary = ObservableValues.create(emptyList<Any?>())
            }
            25 -> {
                val holder = StateHolder()
                holder.state = ObservableValues.create(emptyList<Any?>())
                secondary = holder
                // Kind 25 nests a kind-24 instance, so it carries its own SessionAdapter and empty
                // observable list.
                primary = MultiRoleHandler(24)
            }
            else -> primary = Handler(Looper.getMainLooper())
        }
    }

    /**
     * Kind 12 keeps only the context; every other kind also opens the private preferences file
     * that all the alarm methods read and write.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            12 -> {
                secondary = null
                primary = context
            }
            else -> {
                primary = context
                secondary = context.getSharedPreferences("solnevio.wakeAlarm.v1", Context.MODE_PRIVATE)
            }
        }
    }

    /**
     * Both exact-alarm permission and enabled notifications are required; either one missing makes
     * it false.
     */
    fun canRingAlarm(): Boolean = hasExactAlarmPermission() && (this.primary as Context).getSystemService(NotificationManager::class.java)!!.areNotificationsEnabled()

    fun requestExactAlarmPermission(activity: Activity?) {
        val context = this.primary as Context
        // Nothing is launched when permission is already granted or on API levels below 31, where
        // no such settings screen is used.
        if (hasExactAlarmPermission() || Build.VERSION.SDK_INT < 31) return
        // Without an activity the intent is started from the plain context, which on Android needs
        // FLAG_ACTIVITY_NEW_TASK; with an activity no flag is added.
        val intent = Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", Uri.parse("package:${context.packageName}")).addFlags(if (activity == null) Intent.FLAG_ACTIVITY_NEW_TASK else 0)
        (activity ?: context).startActivity(intent)
    }

    /**
     * The annotations are copied into a new HashMap and wrapped unmodifiable, so later
     * `addAnnotation` calls don't change an already built spec; with no annotations the map is
     * empty.
     */
    fun buildConfig(): FieldSpec = FieldSpec(
        this.secondary as String,
        if (this.primary == null) Collections.emptyMap<Class<*>, Annotation>() else Collections.unmodifiableMap(HashMap(this.primary as HashMap<Class<*>, Annotation>))
    )

    /**
     * Compares owner, enabled flag and signature with the stored values; rule contents themselves
     * are not compared, so a rule change is seen only through a different signature.
     */
    fun saveSchedule(owner: String?, enabled: Boolean, signature: String?, rules: List<*>) {
        val context = this.primary as Context
        val rulesJson = JSONArray(rules).toString()
        val preferences = this.secondary as SharedPreferences
        if (preferences.getString("owner", "") == owner && preferences.getBoolean("enabled", false) == enabled && preferences.getString("signature", "") == signature) {
            // With an unchanged config, it reschedules only when enabled and the stored next time
            // is unset (0) or already past; otherwise the existing alarm stays.
            if (enabled && preferences.getLong("next", 0L) <= System.currentTimeMillis()) scheduleNextAlarm()
            return
        }
        // Mask 3 has bit 2 set, so the intent carries the stored next time; the cancel matches on
        // the fixed request code and the same receiver and action.
        context.getSystemService(AlarmManager::class.java)!!.cancel(createWakeIntent(this, 0L, 3))
        context.stopService(Intent(context, WakeAlarmService::class.java))
        // Read before the edit, so it compares the old owner with the new one.
        val sameOwner = preferences.getString("owner", "") == owner
        val editor = preferences.edit()
            .putString("owner", owner)
            .putBoolean("enabled", enabled)
            .putString("rules", rulesJson)
            .putString("signature", signature)
            .putString("generation", UUID.randomUUID().toString())
            .putLong("next", 0L)
            .putBoolean("ringing", false)
        // Stop history survives only when the owner stays the same; for example switching from
        // owner A to owner B drops all stops recorded for A.
        if (!sameOwner) editor.remove("stops")
        // `commit` writes synchronously, and the method returns false rather than throwing on
        // failure.
        editor.commit()
        // Reads the just-written values, so it runs only after the commit.
        scheduleNextAlarm()
    }

    fun removeStop(owner: String?, stopId: String?) {
        val preferences = this.secondary as SharedPreferences
        // A mismatched owner makes this a no-op, so one owner can't edit another's stops.
        if (preferences.getString("owner", "") != owner) return
        val stops = JSONArray(preferences.getString("stops", "[]"))
        val remaining = JSONArray()
        // Every entry with a matching id is dropped, duplicates included; an unknown id leaves the
        // list unchanged but it is still rewritten.
        for (index in 0 until stops.length()) if (stops.getJSONObject(index).optString("id") != stopId) remaining.put(stops[index])
        preferences.edit().putString("stops", remaining.toString()).commit()
    }

    fun buildDiagnostics(ownerId: String?): LinkedHashMap<String, Any?> {
        val preferences = this.secondary as SharedPreferences
        // `getString` with a default only yields null if null was stored, in which case `!!`
        // throws.
        val owner = preferences.getString("owner", "")!!
        val sameOwner = owner == ownerId
        // For a different owner the stored stops are ignored and an empty list is reported.
        val storedStops = JSONArray(if (sameOwner) preferences.getString("stops", "[]") else "[]")
        val stops = (0 until storedStops.length()).map { index ->
            val stop = storedStops.getJSONObject(index)
            mapOf("id" to stop.getString("id"), "owner" to stop.getString("owner"), "at" to stop.getLong("at"))
        }
        // Per-owner values fall back to false or 0 when the caller isn't the stored owner, while
        // permission and error fields are reported regardless.
        val diagnostics = mapOf(
            "enabled" to (sameOwner && preferences.getBoolean("enabled", false)),
            "ruleCount" to (if (sameOwner) JSONArray(preferences.getString("rules", "[]")).length() else 0),
            "exactPermission" to hasExactAlarmPermission(),
            "notificationPermission" to (this.primary as Context).getSystemService(NotificationManager::class.java)!!.areNotificationsEnabled(),
            "nextAt" to (if (sameOwner) preferences.getLong("next", 0L) else 0L),
            "lastFiredAt" to (if (sameOwner) preferences.getLong("firedAt", 0L) else 0L),
            "scheduleError" to (preferences.getString("scheduleError", "") ?: "")
        )
        val diagnosticsJson = JSONObject(diagnostics).toString()
        // The JSON text doubles as a change check: the log line and the stored copy are written
        // only when the snapshot differs from the last one.
        if (preferences.getString("lastDiagnostic", "") != diagnosticsJson) {
            // `apply` writes in the background, unlike the `commit` calls elsewhere.
            preferences.edit().putString("lastDiagnostic", diagnosticsJson).apply()
            Log.i("AcmeWakeAlarm", diagnosticsJson)
        }
        // Starts from the diagnostics map, whose insertion order `mapOf` keeps, and appends the
        // extra keys after it.
        val result = LinkedHashMap<String, Any?>(diagnostics)
        result.putAll(
            mapOf(
                "supported" to true,
                "permission" to canRingAlarm(),
                "ringing" to (sameOwner && preferences.getBoolean("ringing", false)),
                "stops" to stops
            )
        )
        return result
    }

    fun recordPhysicalStop(owner: String?) {
        val context = this.primary as Context
        val preferences = this.secondary as SharedPreferences
        // Records a stop only while the alarm is flagged as ringing for the same owner; otherwise
        // nothing changes.
        if (preferences.getString("owner", "") != owner || !preferences.getBoolean("ringing", false)) return
        val stops = JSONArray(preferences.getString("stops", "[]"))
        stops.put(JSONObject().put("id", UUID.randomUUID().toString()).put("owner", owner).put("at", System.currentTimeMillis()))
        // Only the 16 most recent stops are kept.
        val kept = JSONArray()
        // With 17 entries the loop starts at index 1, dropping the oldest; with 16 or fewer it
        // starts at 0 and keeps all.
        for (index in max(0, stops.length() - 16) until stops.length()) kept.put(stops[index])
        preferences.edit().putBoolean("ringing", false).putString("stops", kept.toString()).commit()
        context.stopService(Intent(context, WakeAlarmService::class.java))
        // Cancels the notification under its fixed id after the service is stopped.
        context.getSystemService(NotificationManager::class.java)!!.cancel(617503)
        Log.i("AcmeWakeAlarm", "physical_stop_recorded")
    }

    fun scheduleNextAlarm() {
        val context = this.primary as Context
        val preferences = this.secondary as SharedPreferences
        // Clears the next time and returns when permission is missing, the schedule is disabled or
        // no owner is stored.
        if (!canRingAlarm() || !preferences.getBoolean("enabled", false) || preferences.getString("owner", "").isNullOrEmpty()) {
            preferences.edit().putLong("next", 0L).commit()
            return
        }
        val now = System.currentTimeMillis()
        val rules = JSONArray(preferences.getString("rules", "[]"))
        var nextAt = Long.MAX_VALUE
        // Eight day offsets (today plus 7) let a rule whose weekday is today but whose time has
        // passed land on the same weekday next week.
        for (dayOffset in 0 until 8) for (index in 0 until rules.length()) {
            val rule = rules.getJSONObject(index)
            // Rules without a days array are skipped; a rule missing hour or minute makes `getInt`
            // throw.
            val days = rule.optJSONArray("days") ?: continue
            val candidate = Calendar.getInstance()
            candidate.add(Calendar.DAY_OF_YEAR, dayOffset)
            candidate[Calendar.HOUR_OF_DAY] = rule.getInt("hour")
            candidate[Calendar.MINUTE] = rule.getInt("minute")
            candidate[Calendar.SECOND] = 0
            candidate[Calendar.MILLISECOND] = 0
            // Day of week with Monday = 1 ... Sunday = 7.
            val weekday = ((candidate[Calendar.DAY_OF_WEEK] + 5) % 7) + 1
            // A candidate must be more than one second in the future, so a time equal to now is
            // pushed to its next matching day.
            if ((0 until days.length()).any { days.getInt(it) == weekday } && candidate.timeInMillis > now + 1_000L) nextAt = min(nextAt, candidate.timeInMillis)
        }
        // With no matching rule it returns without writing, so the previously stored next time
        // stays.
        if (nextAt == Long.MAX_VALUE) return
        // The activity intent is what the system opens from the alarm-clock info.
        val showIntent = PendingIntent.getActivity(context, 617502, Intent(context, WakeAlarmActivity::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        try {
            // Mask 1 leaves bit 2 clear, so the wake intent carries `nextAt` itself; success
            // stores it and removes any earlier error.
            context.getSystemService(AlarmManager::class.java)!!.setAlarmClock(AlarmManager.AlarmClockInfo(nextAt, showIntent), createWakeIntent(this, nextAt, 1))
            preferences.edit().putLong("next", nextAt).remove("scheduleError").commit()
            Log.i("AcmeWakeAlarm", "scheduled_at_ms=$nextAt")
        } catch (exception: Exception) {
            // A failure is recorded as the exception's simple class name with next reset to 0,
            // then rethrown to the caller.
            preferences.edit().putLong("next", 0L).putString("scheduleError", exception.javaClass.simpleName).commit()
            Log.w("AcmeWakeAlarm", "schedule_failed=${exception.javaClass.simpleName}")
            throw exception
        }
    }

    /**
     * The pending request is cleared before the callback runs, so the callback sees it inactive.
     */
    fun resetSession(message: String?) {
        val pending = this.secondary as PendingRequest
        pending.active = false
        pending.request = null
        (this.primary as StringCallback).deliver(message)
    }

    fun onResultReceived(result: FontResult) {
        val executor = this.primary as TaskExecutor
        val holder = this.secondary as SharedHolder
        val status = result.status
        // Status 0 delivers the typeface through the executor; any other status goes to the
        // failure runnable with that status.
        if (status == 0) {
            val typeface: Typeface? = result.typeface
            executor.execute(TaskRunnable(9, holder, typeface))
        } else {
            executor.execute(FailureRunnable(holder, status))
        }
    }

    /**
     * Builds the name-to-class map only on the first call and caches it in `secondary`; later
     * calls only look up the name.
     */
    fun getBackendFactory(name: String): CctBackendFactory? {
        if (this.secondary == null) {
            val context = this.primary as Context
            var metaData: BaseBundle?
            try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    metaData = null
                } else {
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(ComponentName(context, TransportBackendDiscovery::class.java), PackageManager.GET_META_DATA)
                    if (serviceInfo != null) {
                        metaData = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        metaData = null
                    }
                }
            } catch (exception: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                metaData = null
            }
            val backends: Map<String, String>
            if (metaData == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                backends = Collections.emptyMap()
            } else {
                val discovered = HashMap<String, String>()
                // A key such as "backend:com.x.Factory" with value "cct, cct2" maps both trimmed
                // names to "com.x.Factory"; blank entries are ignored and a repeated name keeps
                // whichever key is iterated last.
                for (key in metaData.keySet()) {
                    val value = metaData.get(key)
                    if (value is String && key.startsWith("backend:")) {
                        for (entry in value.split(",")) {
                            val backendName = entry.trim()
                            if (backendName.isNotEmpty()) {
                                // `substring(8)` removes the eight characters of the "backend:"
                                // prefix, leaving the class name.
                                discovered[backendName] = key.substring(8)
                            }
                        }
                    }
                }
                backends = discovered
            }
            // An empty map is cached too, so missing metadata is not read again by this instance.
            this.secondary = backends
        }

        // An unknown name returns null without any reflection.
        val className = (this.secondary as Map<*, *>)[name] as String?
        if (className == null) {
            return null
        }
        return try {
            val factoryClass = Class.forName(className)
            // A class that is not a CctBackendFactory subclass makes `asSubclass` throw
            // ClassCastException, which the catches below don't handle.
            val subclass = factoryClass.asSubclass(CctBackendFactory::class.java)
            // Needs a no-argument constructor; each listed reflection failure is logged and turned
            // into null.
            subclass.getDeclaredConstructor().newInstance()
        } catch (exception: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", exception)
            null
        } catch (exception: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", exception)
            null
        } catch (exception: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", exception)
            null
        } catch (exception: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate " + className, exception)
            null
        } catch (exception: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate " + className, exception)
            null
        }
    }

    companion object {
        // Bit 2 of mask selects the stored next fire time instead of the given one.
        @JvmStatic
        fun createWakeIntent(controller: MultiRoleHandler, at: Long, mask: Int): PendingIntent {
            val preferences = controller.secondary as SharedPreferences
            // The generation is the one saved by the last accepted `saveSchedule`.
            val generation = preferences.getString("generation", "")!!
            val fireAt = if ((mask and 2) != 0) preferences.getLong("next", 0L) else at
            val context = controller.primary as Context
            val intent = Intent(context, WakeAlarmReceiver::class.java).setAction("solnevio.WAKE_FIRE").putExtra("generation", generation).putExtra("at", fireAt)
            // A fixed request code and the same receiver and action make every call refer to one
            // PendingIntent, whose extras FLAG_UPDATE_CURRENT replaces.
            return PendingIntent.getBroadcast(context, 617501, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
    }

    fun showNotification(options: NotificationOptions, notify: Boolean) {
        val context = this.primary as Context
        val icon = options.icon as IconResource
        // The icon is resolved by name and type within the app's package; `getIdentifier` returns
        // 0 when nothing matches.
        var iconId = context.resources.getIdentifier(icon.name, icon.type, context.packageName)
        if (iconId == 0) {
            iconId = context.resources.getIdentifier("ic_launcher", "mipmap", context.packageName)
        }
        // Updates the same builder in place, so repeated calls overwrite the title, text, icon,
        // intent and flags.
        val builder = this.secondary as NotificationBuilder
        builder.contentTitle = NotificationBuilder.limitLength(options.title as String?)
        builder.notification.icon = iconId
        builder.contentText = NotificationBuilder.limitLength(options.text as String?)
        // The content intent opens the app's launcher activity; without one the notification has
        // no content intent.
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        if (launchIntent != null) {
            launchIntent.setPackage(null)
            launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            builder.contentIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else builder.contentIntent = null
        // The ongoing option is applied as a builder flag.
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, options.ongoing)
        this.secondary = builder
        val color = options.color as Int?
        if (color != null) {
            builder.color = color
            this.secondary = builder
        }
        // Posts only when `notify` is true, always under the same id, so a new post replaces the
        // last one.
        if (notify) NotificationManagerCompat.from(context).notify(null, 75415, (this.secondary as NotificationBuilder).build())
    }

    fun addAnnotation(annotation: Annotation) {
        if (this.primary == null) {
            // The map is created on first use.
            this.primary = HashMap<Class<out Annotation>, Annotation>()
        }
        (this.primary as HashMap<Class<out Annotation>, Annotation>)[annotation.annotationType() as Class<out Annotation>] = annotation
    }

    override fun setSynchronized(enabled: Boolean) {
        ((this.secondary as PlatformViewsController).channelHandler.V as PlatformViewsController).synchronizeToNativeViewHierarchy = enabled
    }

    /**
     * The same bridge is written to both delegates.
     */
    override fun attachAccessibilityBridge(bridge: AccessibilityBridge) {
        (this.secondary as PlatformViewsController).accessibilityEventsDelegate.accessibilityBridge = bridge
        (this.primary as PlatformViewsController2).accessibilityEventsDelegate.accessibilityBridge = bridge
    }

    /**
     * The upper end of the zoom range in `primary`; `applyZoom` checks requests against it.
     */
    override fun maxZoomRatio(): Float = ((this.primary as Range<*>).upper as Number).toFloat()

    /**
     * Reads metadata of the service named by the holder's class; any failure to reach it gives an
     * empty list.
     */
    fun discoverComponentRegistrars(): ArrayList<RegistrarName> {
        val registrars = ArrayList<RegistrarName>()
        val holder = this.primary as SharedHolder
        val context = this.secondary as Context
        val discoveryClass = holder.subject as Class<*>
        var metaData: BaseBundle? = null
        try {
            val packageManager = context.packageManager
            if (packageManager == null) {
                Log.w("ComponentDiscovery", "Context has no PackageManager.")
            } else {
                val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(ComponentName(context, discoveryClass), PackageManager.GET_META_DATA)
                if (serviceInfo == null) Log.w("ComponentDiscovery", "$discoveryClass has no service info.")
                else metaData = serviceInfo.metaData
            }
        } catch (exception: PackageManager.NameNotFoundException) {
            Log.w("ComponentDiscovery", "Application info not found.")
        }
        val registrarNames = if (metaData == null) {
            Log.w("ComponentDiscovery", "Could not retrieve metadata, returning empty list of registrars.")
            Collections.emptyList<String>()
        } else {
            val names = ArrayList<String>()
            // Accepts only keys with the components prefix whose value is the registrar marker;
            // `substring(31)` removes that 31-character prefix, leaving the class name.
            for (key in metaData.keySet()) if ("com.google.firebase.components.ComponentRegistrar" == metaData.get(key) && key.startsWith("com.google.firebase.components:")) names.add(key.substring(31))
            names
        }
        for (name in registrarNames) registrars.add(RegistrarName(1, name))
        return registrars
    }

    override fun offsetView(viewId: Int, x: Double, y: Double) {
        // Ids for which the primary delegate's `getPlatformViewById` returns a layout are ignored here; all other
        // ids go to `channelHandler` of the secondary delegate.
        if ((this.primary as PlatformViewsController2).getPlatformViewById(viewId) != null) return
        (this.secondary as PlatformViewsController).channelHandler.offsetView(viewId, x, y)
    }

    override fun updateView(viewId: Int, value: Int) {
        val views = this.primary as PlatformViewsController2
        // When the primary delegate's `getPlatformViewById` finds the id, the call goes to its `channelHandler`; otherwise to
        // the secondary's `channelHandler`.
        if (views.getPlatformViewById(viewId) != null) {
            views.channelHandler.updateView(viewId, value)
            return
        }
        (this.secondary as PlatformViewsController).channelHandler.updateView(viewId, value)
    }

    /**
     * Wraps the key with the alias's RSA public key using OAEP with SHA-256 and MGF1 over SHA-1;
     * `r` must use identical parameters to unwrap.
     */
    override fun f(key: Key): ByteArray {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        val alias = this.secondary as String
        // A missing certificate or public key throws a plain Exception naming the alias.
        val certificate: Certificate = keyStore.getCertificate(alias) ?: throw Exception("No certificate found under alias: $alias")
        val publicKey: PublicKey = certificate.publicKey ?: throw Exception("No key found under alias: $alias")
        val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding", "AndroidKeyStoreBCWorkaround")
        val spec = OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT)
        cipher.init(Cipher.WRAP_MODE, publicKey, spec)
        return cipher.wrap(key)
    }

    override fun usesVirtualDisplay(viewId: Int): Boolean {
        val views = this.primary as PlatformViewsController2
        // Ids known to the primary delegate always give false; others are answered by the
        // secondary delegate.
        if (views.getPlatformViewById(viewId) != null) return false
        return (this.secondary as PlatformViewsController).usesVirtualDisplay(viewId)
    }

    override fun get(): Any {
        // Kind 13 builds a BackendContext; every other kind builds an EventScheduler, and each
        // call returns a new object.
        when (kind) {
            13 -> {
                val context = (this.secondary as ContextProvider).context as Context
                val settings = (this.primary as ComponentProvider).get() as BackendSettings
                return BackendContext(context, settings)
            }
            else -> {
                val wallClock = WallClock()
                val uptimeClock = UptimeClock()
                val store = (this.secondary as ObjectProvider).get()
                val storeProvider = this.primary as ObjectProvider
                // Each scheduler gets fresh clocks and the store obtained from `secondary` at the
                // time of the call.
                return EventScheduler(wallClock, uptimeClock, SchedulerConfig.DEFAULT, store as EventStore, storeProvider)
            }
        }
    }

    override fun resetZoom(requestControl: RequestController): PendingResult {
        // Removes the zoom ratio and, on API 34 and above, the settings override that `applyZoom`
        // may have set.
        val keys = arrayListOf<CaptureRequest.Key<*>>(CaptureRequest.CONTROL_ZOOM_RATIO)
        if (Build.VERSION.SDK_INT >= 34) keys.add(CaptureRequest.CONTROL_SETTINGS_OVERRIDE)
        return requestControl.removeParameters(keys, RequestMode.DEFAULT)
    }

    fun getGroupValues(): List<*> {
        // Created once and reused, so every call returns the same list.
        if (this.primary == null) {
            this.primary = GroupValueList(this)
        }
        return this.primary as GroupValueList
    }

    /**
     * Below API 31 exact alarms count as allowed without checking.
     */
    fun hasExactAlarmPermission(): Boolean = Build.VERSION.SDK_INT < 31 || (this.primary as Context).getSystemService(AlarmManager::class.java)!!.canScheduleExactAlarms()

    override fun createView(request: ViewRequest): Long = (this.secondary as PlatformViewsController).channelHandler.createView(request)

    /**
     * The RSA key is limited to encrypt and decrypt with SHA-256, ECB and OAEP padding, which `f`
     * and `r` rely on; the certificate subject is CN plus the alias, with serial 1.
     */
    fun buildKeySpec(notBefore: Calendar, notAfter: Calendar): KeyGenParameterSpec {
        val alias = this.secondary as String
        return KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT).setCertificateSubject(X500Principal("CN=$alias")).setDigests(KeyProperties.DIGEST_SHA256).setBlockModes(KeyProperties.BLOCK_MODE_ECB).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP).setCertificateSerialNumber(BigInteger.valueOf(1))
            .setCertificateNotBefore(notBefore.time)
            .setCertificateNotAfter(notAfter.time)
            .build()
    }

    override fun cropRegion(): Rect {
        val metadata: CameraMetadataSource = (this.secondary as CameraProperties).metadata
        // `!!` throws if the camera doesn't report an active array size.
        return (metadata as CameraMetadataReader).get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)!! as Rect
    }

    override fun getPlatformViewById(viewId: Int): FrameLayout? {
        val views = this.primary as PlatformViewsController2
        // Prefers the primary delegate's layout and falls back to the secondary's.
        if (views.getPlatformViewById(viewId) != null) {
            return views.getPlatformViewById(viewId)
        }
        return (this.secondary as PlatformViewsController).getPlatformViewById(viewId)
    }

    override fun l(context: Context): Cipher? = null

    /**
     * The lower end of the zoom range in `primary`.
     */
    override fun minZoomRatio(): Float = ((this.primary as Range<*>).lower as Number).toFloat()

    override fun forwardEvent(event: ViewEvent) {
        val views = this.primary as PlatformViewsController2
        if (views.getPlatformViewById(event.viewId) != null) {
            views.channelHandler.forwardEvent(event)
            return
        }
        (this.secondary as PlatformViewsController).channelHandler.forwardEvent(event)
    }

    override fun disposeView(viewId: Int) {
        val views = this.primary as PlatformViewsController2
        if (views.getPlatformViewById(viewId) != null) {
            views.channelHandler.disposeView(viewId)
            return
        }
        (this.secondary as PlatformViewsController).channelHandler.disposeView(viewId)
    }

    /**
     * Always goes to the secondary delegate, with no lookup in the primary.
     */
    override fun attachView(request: ViewRequest) {
        (this.secondary as PlatformViewsController).channelHandler.attachView(request)
    }

    /**
     * Calls the secondary delegate first, then the primary.
     */
    override fun detachAccessibilityBridge() {
        (this.secondary as PlatformViewsController).detachAccessibilityBridge()
        (this.primary as PlatformViewsController2).detachAccessibilityBridge()
    }

    /**
     * Reverses `f`: unwraps with the private key under the alias and returns an AES secret key.
     */
    override fun r(wrappedKey: ByteArray): Key {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        val alias = this.secondary as String
        // A missing entry throws, and an entry that is not a PrivateKey throws as well.
        val privateKey = keyStore.getKey(alias, null) ?: throw Exception("No key found under alias: $alias")
        if (privateKey !is PrivateKey) {
            throw Exception("Not an instance of a PrivateKey")
        }
        val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding", "AndroidKeyStoreBCWorkaround")
        val spec = OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT)
        cipher.init(Cipher.UNWRAP_MODE, privateKey, spec)
        return cipher.unwrap(wrappedKey, "AES", Cipher.SECRET_KEY)
    }

    override fun applyZoom(zoomRatio: Float, requestControl: RequestController): PendingResult {
        val minZoom = this.minZoomRatio()
        // Values outside the range throw IllegalArgumentException; with a range of 1.0 to 8.0, a
        // ratio of 0.5 or 9.0 fails and 1.0 or 8.0 passes.
        require(zoomRatio <= this.maxZoomRatio() && minZoom <= zoomRatio)

        val parameters = mutableMapOf<CaptureRequest.Key<*>, Any>(CaptureRequest.CONTROL_ZOOM_RATIO to zoomRatio)
        if (Build.VERSION.SDK_INT >= 34) {
            val metadata: CameraMetadataSource = (this.secondary as CameraProperties).metadata
            val overrides = (metadata as CameraMetadataReader).get(CameraCharacteristics.CONTROL_AVAILABLE_SETTINGS_OVERRIDES) as IntArray?
            if (overrides != null && CameraMetadata.CONTROL_SETTINGS_OVERRIDE_ZOOM in overrides) {
                parameters[CaptureRequest.CONTROL_SETTINGS_OVERRIDE] = CameraMetadata.CONTROL_SETTINGS_OVERRIDE_ZOOM
            }
        }
        return RequestController.applyParameters(requestControl, parameters)
    }

    override fun resetView(viewId: Int) {
        val views = this.primary as PlatformViewsController2
        if (views.getPlatformViewById(viewId) != null) {
            views.channelHandler.resetView(viewId)
            return
        }
        (this.secondary as PlatformViewsController).channelHandler.resetView(viewId)
    }

    /**
     * `kind` picks the operator; each branch reads its upstream and its function from the two
     * slots.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            16 -> {
                val action = this.primary as suspend (FlowCollector<Any?>, Throwable?) -> Unit
                try {
                    (this.secondary as Flow<Any?>).collect(collector)
                } catch (e: Throwable) {
                    // An upstream failure first runs the completion action with the error through
                    // a failing sink, then is rethrown unchanged.
                    StreamSupport.runCompletion(FailingSink(e), action, e)
                    throw e
                }
                // The checked sink is built only after the upstream finishes normally, and it is
                // released even if the action throws.
                val safeCollector = CheckedSink(collector, coroutineContext)
                try {
                    action(safeCollector, null)
                } finally {
                    safeCollector.releaseIntercepted()
                }
            }

            17 -> {
                // Runs the start action through a checked sink, and only then collects the stream
                // in `primary`.
                val safeCollector = CheckedSink(collector, coroutineContext)
                try {
                    (this.secondary as suspend (FlowCollector<Any?>) -> Unit)(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
                (this.primary as Flow<Any?>).collect(collector)
            }

            18 -> {
                // The handler runs only when `collectCatching` returns an error; a normal finish
                // calls nothing more.
                val error = StreamSupport.collectCatching(this.secondary as MultiRoleHandler, collector)
                if (error != null) {
                    (this.primary as suspend (FlowCollector<Any?>, Throwable) -> Unit)(collector, error)
                }
            }

            19 -> {
                // A new flag per collection keeps state from leaking between separate collections.
                val flag = Ref.BooleanRef()
                (this.secondary as Flow<Any?>).collect(ConditionalSink(flag, collector, this.primary as suspend (Any?) -> Boolean))
            }

            20 -> {
                val sink = ForwardingSink(0, this.primary as suspend (Any?) -> Boolean, collector)
                try {
                    (this.secondary as MultiRoleHandler).collect(sink)
                } catch (e: AbortSignal) {
                    // Only the signal thrown by this branch's own sink ends collection quietly;
                    // signals from other sinks propagate.
                    if (e.owner !== sink) {
                        throw e
                    }
                    // After the early stop, collection still fails if the coroutine was cancelled.
                    coroutineContext.ensureActive()
                }
            }

            else -> (this.secondary as SharedHolder).collect(ForwardingSink(collector, this.primary as suspend (Any?) -> Any?))
        }
    }

    @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
    override fun x() {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        // Deletes both the key and its certificate, so the next key constructor with the same
        // alias generates a fresh pair.
        keyStore.deleteEntry(this.secondary as String)
    }

    override fun resizeView(request: ResizeRequest, callback: ResizeCallback) {
        // Resize requests for ids the primary delegate knows are dropped without calling the
        // callback.
        if ((this.primary as PlatformViewsController2).getPlatformViewById(request.viewId) != null) {
            return
        }
        (this.secondary as PlatformViewsController).channelHandler.resizeView(request, callback)
    }

    fun notifySessionConfigured(cameraId: String) {
        val callbacks = (this.primary as SessionCallbacks).stateCallbacks as List<CameraCaptureSession.StateCallback>
        // Every registered callback gets the same SessionAdapter, in list order.
        for (callback in callbacks) {
            callback.onConfigured(this.secondary as SessionAdapter)
        }
    }

    fun notifySessionClosed(cameraId: String) {
        val callbacks = (this.primary as SessionCallbacks).stateCallbacks as List<CameraCaptureSession.StateCallback>
        for (callback in callbacks) {
            callback.onClosed(this.secondary as SessionAdapter)
        }
    }

    fun notifySessionConfigureFailed(cameraId: String) {
        val callbacks = (this.primary as SessionCallbacks).stateCallbacks as List<CameraCaptureSession.StateCallback>
        for (callback in callbacks) {
            callback.onConfigureFailed(this.secondary as SessionAdapter)
        }
    }

    fun applyLocale(locale: Locale) {
        // Changes the process-wide default and the locale of the resources configuration object
        // itself.
        Locale.setDefault(locale)
        val context = this.primary as Context
        val configuration: Configuration = context.resources.configuration
        configuration.setLocale(locale)
        context.createConfigurationContext(configuration)
    }
}
