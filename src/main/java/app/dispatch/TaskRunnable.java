/*
 * Runs one of many small deferred jobs through a single Runnable, chosen by taskId, with payload
 * cast to whatever type that job expects. run() switches on the id: short jobs are inlined, and
 * longer ones are delegated to private helpers that mostly lock the payload's monitor before
 * touching its state. The two-argument convenience constructors fix the id at 21, 26 or 27 and
 * ignore their second argument. Any throwable raised by a job, checked or not, leaves run()
 * unchanged through rethrowUnchecked.
 */
package app.dispatch;

import androidx.camera.core.ImageAnalysisNonBlockingAnalyzer;
import androidx.camera.core.ImageProxy;
import F.s0_2;

import K1.m0;
import K1.n0_2;
import K1.r0_2;
import K1.w_2;

import O0.q_2;

import channels.EventStreamState;

import S0.A_2;
import S0.C_2;
import S0.x_2;
import S0.y_2;

import T0.u_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Trace;
import android.provider.FontsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.MetadataListReader;
import androidx.media3.common.audio.AudioManagerCompat;
import androidx.media3.common.util.GlUtil;
import androidx.media3.common.util.SystemHandlerWrapper;
import androidx.media3.common.util.Util;
import androidx.media3.effect.DebugTraceUtil;
import androidx.media3.effect.MultipleInputVideoGraph;
import androidx.media3.effect.VideoFrameProcessingTaskExecutor;
import androidx.media3.exoplayer.AudioBecomingNoisyManager;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.PlayerMessage;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.upstream.SlidingPercentile;
import androidx.media3.transformer.EditedMediaItem;
import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.SequenceAssetLoader;
import androidx.media3.transformer.Transformer;

import com.google.common.collect.ImmutableList;
import com.google.firebase.messaging.WithinAppServiceConnection;

import java.nio.MappedByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import io.flutter.plugin.common.EventChannel;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

public final class TaskRunnable implements Runnable {
	public final int taskId;
	public final Object payload;

	public TaskRunnable(int taskId, Object payload) {
		this.taskId = taskId;
		this.payload = payload;
	}

	/**
	 * Under owner.analyzerLock, clears postedImage and hands any pending cachedImage to
	 * owner.analyzeImage. cachedImage is nulled before the call
	 * so the same pending value cannot be handed on twice.
	 */
	private final void releaseSurface() {
		ImageAnalysisNonBlockingAnalyzer owner = (ImageAnalysisNonBlockingAnalyzer) payload;
		synchronized (owner.analyzerLock) {
			owner.postedImage = null;
			ImageProxy pending = owner.cachedImage;
			if (pending != null) {
				owner.cachedImage = null;
				owner.analyzeImage(pending);
			}
		}
	}

	/**
	 * Joins every queued item, each followed by separator W, and stores the result under key V
	 * with a synchronous commit. For example, items "a" and "b" with "," give "a,b," (note the
	 * trailing separator). Locking the deque keeps it from changing mid-iteration.
	 */
	private final void flushPreferences() {
		B.o_2 queue = (B.o_2) payload;
		synchronized ((ArrayDeque) queue.X) {
			SharedPreferences.Editor edit = ((SharedPreferences) queue.U).edit();
			String key = (String) queue.V;
			StringBuilder sb = new StringBuilder();
			for (String item : (ArrayDeque<String>) queue.X) {
				sb.append(item).append((String) queue.W);
			}
			edit.putString(key, sb.toString()).commit();
		}
	}

	/**
	 * Fails the muxer through muxer.muxerListener.onError with an ExportException carrying code 7002. For
	 * example, maxDelayBetweenMuxerSamplesMs = 10000 produces "Abort: no output sample written in
	 * the last 10000 milliseconds...".
	 */
	private final void reportMuxerTimeout() {
		Transformer muxer = ((r0_2) payload).U;
		long timeoutMs = muxer.maxDelayBetweenMuxerSamplesMs;
		synchronized (DebugTraceUtil.class) {
		}
		String message = "Abort: no output sample written in the last " + timeoutMs
				+ " milliseconds. DebugTrace: \"Tracing disabled\"";
		ExportException error = new ExportException("Muxer error", new IllegalStateException(message), 7002, 0);
		muxer.muxerListener.onError(error);
	}

	/**
	 * Does nothing if the listener is gone. Otherwise, under the meter's lock, it acts only when
	 * no type is recorded yet (n == 0) or meter.e is set.
	 */
	private final void updateNetworkCountry() {
		q_2 observer = (q_2) payload;
		Z0.f listener = (Z0.f) observer.a.get();
		if (listener == null) {
			return;
		}
		int networkType = observer.c.b();
		DefaultBandwidthMeter meter = listener.a;
		synchronized (meter) {
			int previousType = meter.n;
			if (previousType == 0 || meter.e) {
				// An unchanged type with a known country code is a no-op.
				if (previousType == networkType && meter.o != null) {
					return;
				}
				meter.n = networkType;
				// Types 1, 0 and 8 are still recorded in n, but the country lookup and sample
				// reset are skipped.
				if (networkType != 1 && networkType != 0 && networkType != 8) {
					if (meter.o == null) {
						Context context = meter.a;
						String countryCode;
						TelephonyManager telephonyManager;
						String networkCountryIso;
						// Prefers the telephony network country and falls back to the default
						// locale's country when there is no context, no service, or an empty ISO
						// code. Both sources go through Util.toUpperInvariant.
						if (context != null
								&& (telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)) != null
								&& !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
							countryCode = Util.toUpperInvariant(networkCountryIso);
						} else {
							countryCode = Util.toUpperInvariant(Locale.getDefault().getCountry());
						}
						meter.o = countryCode;
					}
					meter.l = meter.a(networkType);
					long elapsedRealtime = SystemClock.elapsedRealtime();
					// Elapsed time counts only if g > 0. For example, h = 1000 and now = 4000
					// gives 3000; otherwise 0 is reported.
					int sampleElapsedMs = meter.g > 0 ? (int) (elapsedRealtime - meter.h) : 0;
					meter.b(meter.i, sampleElapsedMs, meter.l);
					// After reporting, restarts the sampling window: the timestamp becomes now,
					// the counters go to zero, and the sample store is emptied.
					meter.h = elapsedRealtime;
					meter.i = 0L;
					meter.k = 0L;
					meter.j = 0L;
					SlidingPercentile samples = meter.f;
					samples.a.clear();
					samples.c = -1;
					samples.d = 0;
					samples.e = 0;
				}
			}
		}
	}

	/**
	 * W may be null, in which case nothing is released.
	 */
	private final void releaseWakeLock() {
		w_2 lockHolder = (w_2) payload;
		synchronized (lockHolder) {
			PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) lockHolder.W;
			if (wakeLock != null) {
				wakeLock.release();
			}
		}
	}

	private final void releaseWifiLock() {
		w_2 lockHolder = (w_2) payload;
		synchronized (lockHolder) {
			WifiManager.WifiLock wifiLock = (WifiManager.WifiLock) lockHolder.W;
			if (wifiLock != null) {
				wifiLock.release();
			}
		}
	}

	private final void deliverMessage() {
		PlayerMessage message = (PlayerMessage) payload;
		try {
			// message.markAsProcessed(true) runs in the finally block, so the message is marked even when
			// delivery throws.
			synchronized (message) {
			}
			try {
				message.target.handleMessage(message.type, message.payload);
			} finally {
				message.markAsProcessed(true);
			}
		} catch (ExoPlaybackException e) {
			androidx.media3.common.util.Log.e("ExoPlayerImplInternal",
					"Unexpected error delivering message on external thread.", e);
			throw new RuntimeException(e);
		}
	}

	@Override
	public final void run() {
		try {
			int index = 0;
			Object target = payload;
			switch (taskId) {
				case 0: {
					ArrayList executors = (ArrayList) target;
					int size = executors.size();
					// Calls shutdownNow on every executor before waiting on any of them, so they
					// all stop concurrently. Each wait is capped at one second, so n executors can
					// block for at most about n seconds.
					int shutdownIndex = 0;
					while (shutdownIndex < size) {
						Object executor = executors.get(shutdownIndex);
						shutdownIndex++;
						((ExecutorService) executor).shutdownNow();
					}
					int size2 = executors.size();
					while (index < size2) {
						Object executor = executors.get(index);
						index++;
						((ExecutorService) executor).awaitTermination(1L, TimeUnit.SECONDS);
					}
					return;
				}
				case 1: {
					ExecutorService executorService = (ExecutorService) target;
					executorService.shutdownNow();
					executorService.awaitTermination(1L, TimeUnit.SECONDS);
					return;
				}
				case 2: {
					D.b_2 owner = (D.b_2) target;
					BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new D.a_2(owner, null));
					return;
				}
				case 3: {
					FontRequestEmojiCompatConfig.FontRequestMetadataLoader loader = (FontRequestEmojiCompatConfig.FontRequestMetadataLoader) target;
					synchronized (loader.mLock) {
						// With no callback registered, the job returns without loading anything.
						if (loader.mCallback == null) {
							return;
						}
					}
					try {
						FontsContractCompat.FontInfo font = loader.retrieveFontInfo();
						int resultCode = font.getResultCode();
						if (resultCode == FontsContract.Columns.RESULT_CODE_FONT_UNAVAILABLE) {
							synchronized (loader.mLock) {
							}
						}
						// Any nonzero result throws. The catch below turns that into callback.onFailed,
						// just like any other failure.
						if (resultCode != FontsContract.Columns.RESULT_CODE_OK) {
							throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
						}
						I3.w_2 metadata;
						try {
							Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
							Context context = loader.mContext;
							FontsContractCompat.FontInfo[] fonts = new FontsContractCompat.FontInfo[]{font};
							androidx.tracing.Trace.beginSection("TypefaceCompat.createFromFontInfo");
							Typeface typeface;
							// Each beginSection is paired with an endSection in a finally block,
							// so the trace sections stay balanced even on failure.
							try {
								typeface = TypefaceCompat.sTypefaceCompatImpl.createFromFontInfo(context, null, fonts, 0);
							} finally {
								androidx.tracing.Trace.endSection();
							}
							MappedByteBuffer buffer = TypefaceCompatUtil.mmap(loader.mContext, null, font.getUri());
							// A missing buffer or typeface becomes an exception and is reported
							// through the failure path.
							if (buffer == null || typeface == null) {
								throw new RuntimeException("Unable to open file.");
							}
							try {
								Trace.beginSection("EmojiCompat.MetadataRepo.create");
								metadata = new I3.w_2(typeface, MetadataListReader.read(buffer));
							} finally {
								Trace.endSection();
							}
						} finally {
							Trace.endSection();
						}
						synchronized (loader.mLock) {
							EmojiCompat.MetadataRepoLoaderCallback callback = loader.mCallback;
							if (callback != null) {
								callback.onLoaded(metadata);
							}
						}
						// loader.cleanUp() runs after both the success path and the failure path.
						loader.cleanUp();
						return;
					} catch (Throwable th) {
						synchronized (loader.mLock) {
							EmojiCompat.MetadataRepoLoaderCallback callback = loader.mCallback;
							if (callback != null) {
								callback.onFailed(th);
							}
						}
						loader.cleanUp();
						return;
					}
				}
				case 4: {
					loader.FlutterLoaderInitTask engine = (loader.FlutterLoaderInitTask) target;
					engine.loader.flutterJNI.prefetchDefaultFontManager();
					return;
				}
				case 5: {
					Runnable runnable = (Runnable) target;
					// Raises the priority of the current thread before running the wrapped task.
					// The priority is never restored, so it stays for whatever that thread runs
					// afterwards.
					android.os.Process.setThreadPriority(-3);
					runnable.run();
					return;
				}
				case 6:
					releaseSurface();
					return;
				case 7:
					((s0_2) target).q();
					return;
				case 8:
					flushPreferences();
					return;
				case 9: {
					WithinAppServiceConnection.BindRequest work = (WithinAppServiceConnection.BindRequest) target;
					StringBuilder sb = new StringBuilder("Service took too long to process intent: ");
					sb.append(work.intent.getAction());
					Log.w("FirebaseMessaging", sb.append(" finishing.").toString());
					// Logs that the work overran, then completes work.taskCompletionSource with null.
					work.taskCompletionSource.trySetResult(null);
					return;
				}
				case 10:
					((K.f) target).c();
					return;
				case 11:
					((SequenceAssetLoader) target).i(Bitmap.createBitmap(new int[]{Color.BLACK}, 1, 1, Bitmap.Config.ARGB_8888));
					return;
				case 12:
					((m0) target).c();
					return;
				case 13: {
					n0_2 restart = (n0_2) target;
					try {
						// Skipped entirely when p0 is set. Otherwise it adds r0 into c, releases
						// the current h0, and starts a new one on the next item.
						if (!restart.d.p0) {
							restart.d.h();
							restart.c += restart.d.r0;
							restart.d.h0.release();
							restart.d.f0 = false;
							SequenceAssetLoader owner = restart.d;
							int next = owner.g0 + 1;
							owner.g0 = next;
							ImmutableList items = owner.U;
							// Advancing past the last item wraps to index 0 and increments l0. For
							// example, with 3 items and g0 = 2, next is 3, so g0 becomes 0 and l0
							// goes up by one.
							if (next == items.size()) {
								owner.g0 = 0;
								owner.l0++;
							}
							EditedMediaItem item = (EditedMediaItem) items.get(owner.g0);
							SequenceAssetLoader current = restart.d;
							current.h0 = current.W.createAssetLoader(item, Looper.myLooper(), restart.d, restart.d.X);
							restart.d.h0.start();
						}
						return;
					} catch (RuntimeException e) {
						restart.d.onError(ExportException.createForAssetLoader(e, 1000));
						return;
					}
				}
				case 14:
					reportMuxerTimeout();
					return;
				case 15: {
					I4.c_2 registration = (I4.c_2) target;
					((Context) registration.V).unregisterReceiver((AudioBecomingNoisyManager.AudioBecomingNoisyReceiver) registration.W);
					return;
				}
				case 16: {
					AudioBecomingNoisyManager.AudioBecomingNoisyReceiver receiver = (AudioBecomingNoisyManager.AudioBecomingNoisyReceiver) target;
					// Calls F(3, false) only when c.receiverRegistered is true.
					if (receiver.c.receiverRegistered) {
						receiver.a.U.F(3, false);
						return;
					}
					return;
				}
				case 17:
					updateNetworkCountry();
					return;
				case 18:
					releaseWakeLock();
					return;
				case 19:
					releaseWifiLock();
					return;
				case 20: {
					EventStreamState plugin = (EventStreamState) target;
					EventChannel.EventSink sink = plugin.eventSink;
					// With no sink attached, the last value is silently dropped.
					if (sink != null) {
						sink.success(plugin.lastValue);
						return;
					}
					return;
				}
				case 21: {
					y_2 owner = (y_2) target;
					owner.g.d();
					return;
				}
				case 22:
					((L0.j0_2) target).j();
					return;
				case 23: {
					C_2 owner = (C_2) target;
					((VideoFrameProcessingTaskExecutor) owner.U).d(new A_2(owner, 4), true);
					return;
				}
				case 24: {
					MultipleInputVideoGraph graph = (MultipleInputVideoGraph) target;
					try {
						graph.glObjectsProvider.release(GlUtil.getDefaultEglDisplay());
						return;
					} catch (Exception e) {
						androidx.media3.common.util.Log.e("MultiInputVG", "Error releasing GlObjectsProvider", e);
						return;
					}
				}
				case 25: {
					u_2 sink = (u_2) target;
					B.o_2 listener = sink.v0;
					Context context = sink.Y;
					int generatedId = AudioManagerCompat.getAudioManager(context).generateAudioSessionId();
					// A returned -1 is stored as 0. The resulting id is written to listener.Y and
					// also passed to the notify task.
					Integer sessionId = (Integer) (listener.Y = generatedId != AudioManager.ERROR ? generatedId : 0);
					DualPayloadRunnable notifyTask = new DualPayloadRunnable(19, listener, sessionId);
					SystemHandlerWrapper handler = (SystemHandlerWrapper) listener.V;
					// Posts only while the handler's looper thread is still alive, so the
					// notification is never queued on a dead thread.
					if (handler.handler.getLooper().getThread().isAlive()) {
						handler.post(notifyTask);
					}
					return;
				}
				case 26: {
					DefaultAnalyticsCollector collector = ((ExoPlayerImpl) target).analyticsCollector;
					collector.sendEvent(collector.generateCurrentPlayerMediaPeriodEventTime(), 1034, new S0.i(9));
					return;
				}
				case 27:
					deliverMessage();
					return;
				case 28: {
					DefaultAnalyticsCollector collector = (DefaultAnalyticsCollector) target;
					collector.sendEvent(collector.generateCurrentPlayerMediaPeriodEventTime(), 1028, new S0.i(14));
					// The sendEvent call with code 1028 comes before listeners.release() is invoked.
					collector.listeners.release();
					return;
				}
				// Any id not listed above, 29 and beyond included, closes the payload as a V.m_2.
				default:
					((V.m_2) target).close();
					return;
			}
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * The source argument is ignored; only the owner is kept.
	 */
	public TaskRunnable(y_2 owner, x_2 source) {
		taskId = 21;
		payload = owner;
	}

	public TaskRunnable(ExoPlayerImpl player, int flag) {
		taskId = 26;
		payload = player;
	}

	/**
	 * Stores the message, not the player, as the payload.
	 */
	public TaskRunnable(ExoPlayerImpl player, PlayerMessage message) {
		taskId = 27;
		payload = message;
	}

	// Rethrows any throwable unchecked so run() need not declare it.
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// Because T is erased, the cast does nothing at runtime: the original throwable propagates
		// with its own type and stack, and the method never returns normally.
		throw (T) thrown;
	}
}
