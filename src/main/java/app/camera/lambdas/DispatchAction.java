/*
 * Implements a one-argument callback whose body is picked by kind, in the same way as the other
 * adapters. The cases cover several jobs: pruning time-stamped preference sets, switching pause
 * and resume, queueing into deques, testing capture metadata or map entries, rendering a
 * collection element, sending a push token, and completing tasks or jobs. Case 11 rewrites an
 * output's target rotation, case 13 builds a camera graph under a lock, and the default posts a
 * camera event to a channel. The second constructor always builds a kind-15 instance.
 */
package app.camera.lambdas;

import A5.q_2;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import B.o_2;

import F.M_2;
import F.P_2;
import F.z_2;

import androidx.camera.camera2.pipe.CameraGraph;
import androidx.camera.camera2.pipe.FrameMetadata;
import androidx.camera.core.impl.CameraInternal;
import L.J_2;
import androidx.camera.core.impl.UseCaseConfig;
import L.Y_2;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.MutableOptionsBundle;

import androidx.camera.core.impl.utils.CameraOrientationUtil;

import android.content.Context;
import android.hardware.camera2.CaptureResult;
import android.util.Size;

import com.solnevio.quasavo.v2.AndroidPushBridge;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;

import coroutines.CompletionJob;

import kotlin.Unit;
import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.sync.Mutex;

import locks.LockWaiter;

import dev.steenbakker.mobile_scanner.MobileScanner;

import v.U0_2;
import v.o0_2;

import y.y_2;

import z.C0_2;
import z.G1_2;
import z.H1_2;
import z.J1_2;

// Function adapter: kind picks the body that invoke runs; target holds its captured value.
public final class DispatchAction implements Function1<Object, Object> {
    /**
     * Values 0 through 17 select the matching case, and any other value runs the default branch.
     */
    public final int kind;
    public final Object target;

    public DispatchAction(int kind, Object target) {
        this.kind = kind; this.target = target;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch (kind) {
            case 0: {
                RequestKeys requestKeys = (RequestKeys) this.target;
                MutablePreferences mutablePreferences = (MutablePreferences) arg0;
                // Only Set-valued entries are visited. A set that holds the freshly formatted
                // current time is replaced by an unmodifiable set holding just that value and
                // counted, and any other set's key is removed. With three sets where one holds the
                // current time, count ends at 1.
                Preferences.Key countKey = RequestKeys.COUNT_KEY;
                long count = 0;
                for (Map.Entry entry : (Set<Map.Entry>) mutablePreferences.asMap().entrySet()) {
                    if (entry.getValue() instanceof Set) {
                        Preferences.Key key = (Preferences.Key) entry.getKey();
                        Set value = (Set) entry.getValue();
                        String current = requestKeys.formatTime(System.currentTimeMillis());
                        if (value.contains(current)) {
                            // replace the stored set with an immutable one holding only the current value
                            HashSet set = new HashSet<>(1);
                            Objects.requireNonNull(current);
                            if (!set.add(current)) {
                                String message = "duplicate element: " + current;
                                throw new IllegalArgumentException(message);
                            }
                            mutablePreferences.set(key, Collections.unmodifiableSet(set));
                            count++;
                            continue;
                        }
                        mutablePreferences.remove(key);
                    }
                }
                // When no set matched, COUNT_KEY is removed instead of being stored as 0.
                if (count == 0) {
                    mutablePreferences.remove(countKey);
                } else {
                    mutablePreferences.set(countKey, Long.valueOf(count));
                }
                return null;
            }
            case 1: {
                q_2 owner = (q_2) this.target;
                boolean shouldPause = ((Boolean) arg0).booleanValue();
                // True pauses owner.e and does nothing if it is null; false calls owner.d().
                if (shouldPause) {
                    A5.i pausable = owner.e;
                    if (pausable != null) {
                        pausable.pause();
                    }
                } else {
                    owner.d();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                o_2 owner = (o_2) this.target;
                ((ArrayDeque) owner.Y).addLast(arg0);
                return Unit.INSTANCE;
            }
            case 3: {
                A.a_2 sessionState = (A.a_2) this.target;
                ((ArrayDeque) sessionState.f).addLast(arg0);
                return Unit.INSTANCE;
            }
            case 4: {
                Map map = (Map) this.target;
                FrameMetadata frameMetadata = (FrameMetadata) arg0;
                Intrinsics.checkNotNullParameter(frameMetadata, "frameMetadata");
                // The predicate holds only if every key's value in frameMetadata passes CollectionsKt.contains
                // against that key's list. It returns FALSE at the first key that fails, and an
                // empty map gives TRUE.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    CaptureResult.Key key = (CaptureResult.Key) entry.getKey();
                    List value = (List) entry.getValue();
                    Object actual = frameMetadata.get(key);
                    if (!CollectionsKt.contains(value, actual)) {
                        return Boolean.FALSE;
                    }
                }
                return Boolean.TRUE;
            }
            case 5: {
                b0.d_2 expected = (b0.d_2) this.target;
                J_2 item = (J_2) arg0;
                return Boolean.valueOf(Intrinsics.areEqual(item.a, expected));
            }
            case 6: {
                // An element that is the captured collection itself prints as a placeholder
                // instead of going through String.valueOf.
                return arg0 == (collections.KotlinAbstractCollection) this.target ? "(this Collection)" : String.valueOf(arg0);
            }
            case 7: {
                z_2 holder = (z_2) this.target;
                // The Void input is ignored and holder.m is returned as it is.
                return holder.m;
            }
            case 8: {
                String callUuid = (String) this.target;
                Map<String, ? extends Object> call = (Map) arg0;
                Intrinsics.checkNotNullParameter(call, "it");
                // A map without a callUuid entry yields null here, which is then compared with
                // callUuid.
                Object value = call.get("callUuid");
                return Boolean.valueOf(Intrinsics.areEqual(value, callUuid));
            }
            case 9: {
                Context context = (Context) this.target;
                String token = (String) arg0;
                Intrinsics.checkNotNull(token);
                AndroidPushBridge.sendPushToken(context, token);
                return Unit.INSTANCE;
            }
            case 10: {
                CallbackToFutureAdapter.Completer taskCompletion = (CallbackToFutureAdapter.Completer) this.target;
                Throwable error = (Throwable) arg0;
                // Success completes the task with null, cancellation calls setCancelled(), and any other
                // error goes to setException(error).
                if (error != null) {
                    if (error instanceof CancellationException) {
                        taskCompletion.setCancelled();
                    } else {
                        taskCompletion.setException(error);
                    }
                } else {
                    taskCompletion.set(null);
                }
                return Unit.INSTANCE;
            }
            case 11: {
                MobileScanner barcodeCameraSession = (MobileScanner) this.target;
                int rotation = ((Integer) arg0).intValue();
                // With no output set, nothing happens. The current rotation is read from output.h,
                // with -1 meaning unset. If it already equals the request, nothing is rebuilt and
                // I() is skipped. An unset current rotation always leads to a rebuild.
                P_2 output = barcodeCameraSession.analysis;
                boolean changed = true;
                if (output != null) {
                    int currentRotation = ((ImageOutputConfig) output.h).getTargetRotation(-1);
                    if (currentRotation != -1 && currentRotation == rotation) {
                        changed = false;
                    } else {
                        UseCaseConfig.Builder builder = output.l(output.f_2);
                        ImageOutputConfig config = (ImageOutputConfig) builder.getUseCaseConfig();
                        int configRotation = config.getTargetRotation(-1);
                        // Every builder kind writes the rotation under ImageOutputConfig.OPTION_TARGET_ROTATION, and kinds other
                        // than 0 and 1 also write it under ImageOutputConfig.OPTION_APP_TARGET_ROTATION.
                        if (configRotation == -1 || configRotation != rotation) {
                            M_2 typedBuilder = (M_2) builder;
                            switch (typedBuilder.a) {
                                case 0: {
                                    typedBuilder.b.insertOption(ImageOutputConfig.OPTION_TARGET_ROTATION, Integer.valueOf(rotation));
                                    break;
                                }
                                case 1: {
                                    typedBuilder.b.insertOption(ImageOutputConfig.OPTION_TARGET_ROTATION, Integer.valueOf(rotation));
                                    break;
                                }
                                default: {
                                    MutableOptionsBundle options = typedBuilder.b;
                                    options.insertOption(ImageOutputConfig.OPTION_TARGET_ROTATION, Integer.valueOf(rotation));
                                    options.insertOption(ImageOutputConfig.OPTION_APP_TARGET_ROTATION, Integer.valueOf(rotation));
                                    break;
                                }
                            }
                        }
                        // Sizes swap only when the old and new surfaceRotationToDegrees values differ by 90 or 270.
                        // For example, 0 against 270 gives 270 % 180 = 90, so 1920x1080 becomes
                        // 1080x1920, while 90 against 270 gives 0 and the size stays.
                        if (configRotation != -1 && rotation != -1 && configRotation != rotation) {
                            int configDegrees = CameraOrientationUtil.surfaceRotationToDegrees(configRotation);
                            // a quarter turn swaps width and height
                            if (Math.abs(CameraOrientationUtil.surfaceRotationToDegrees(rotation) - configDegrees) % 180 == 90) {
                                Size size = (Size) config.retrieveOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION, null);
                                if (size != null) {
                                    M_2 sizeBuilder = (M_2) builder;
                                    Size size2 = new Size(size.getHeight(), size.getWidth());
                                    switch (sizeBuilder.a) {
                                        case 0: {
                                            sizeBuilder.b.insertOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION, size2);
                                            break;
                                        }
                                        case 1: {
                                            sizeBuilder.b.insertOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION, size2);
                                            break;
                                        }
                                        default: {
                                            sizeBuilder.b.insertOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION, size2);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // The rebuilt config is kept in f_2. h is then f_2 itself when d() is
                        // null, or f_2 combined with the source's getCameraInfoInternal(), e and j.
                        output.f_2 = builder.getUseCaseConfig();
                        CameraInternal source = output.d();
                        if (source == null) {
                            output.h = output.f_2;
                        } else {
                            output.h = output.o(source.getCameraInfoInternal(), output.e, output.j);
                        }
                    }
                    // changed is false only on the early match, so every rebuild ends with
                    // output.I().
                    if (changed) {
                        output.I();
                    }
                }
                return Unit.INSTANCE;
            }
            case 12: {
                o0_2 owner = (o0_2) this.target;
                // owner.j is cleared whatever the error.
                owner.j = null;
                return Unit.INSTANCE;
            }
            case 13: {
                U0_2 owner = (U0_2) this.target;
                CameraGraph.Config config = (CameraGraph.Config) arg0;
                Intrinsics.checkNotNullParameter(config, "config");
                y_2 factory = owner.a;
                // Creation is refused once factory.d is set. Each graph is named CameraGraph- plus
                // the value returned by incrementAndGet on the shared counter. The call to
                // factory.c runs while the lock is still held.
                synchronized (factory.c) {
                    if (factory.d) {
                        throw new IllegalStateException("Check failed.");
                    }
                    n5.b_2 counter = y.n_2.b;
                    counter.getClass();
                    StringBuilder sb = new StringBuilder("CameraGraph-");
                    sb.append(n5.b_2.b.incrementAndGet(counter));
                    y.n_2 graphId = new y.n_2(sb.toString());
                    CameraGraph graph = factory.c(config, graphId);
                    return graph;
                }
            }
            case 14: {
                List list = (List) this.target;
                // Each sink's b() is called whatever the error, in list order.
                for (Y_2 resultSink : (List<Y_2>) list) {
                    resultSink.b();
                }
                return Unit.INSTANCE;
            }
            case 15: {
                Mutex owner = (Mutex) this.target;
                // owner.unlock(null) runs on both success and failure.
                owner.unlock(null);
                return Unit.INSTANCE;
            }
            case 16: {
                CompletionJob job = (coroutines.DeferredJob) this.target;
                Unit result = Unit.INSTANCE;
                // The job is completed with Unit.INSTANCE, and that same value is returned.
                job.complete(result);
                return result;
            }
            case 17: {
                C0_2 owner = (C0_2) this.target;
                // An owner that is not a J1_2 fails here with ClassCastException.
                J1_2 impl = (J1_2) owner;
                CompletionJob job = impl.b;
                Unit result = Unit.INSTANCE;
                job.complete(result);
                return result;
            }
            default: {
                G1_2 owner = (G1_2) this.target;
                z.c_2 activeCamera = (z.c_2) arg0;
                Intrinsics.checkNotNullParameter(activeCamera, "activeCamera");
                A.a_2 state = owner.e;
                // The camera is wrapped in an H1_2 event and offered through trySend to the channel
                // held in owner.e.e.
                H1_2 event = new H1_2(activeCamera);
                coroutines.UnboundedChannel channel = (coroutines.UnboundedChannel) state.e;
                channel.trySend(event);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Only the owner is kept; source is not stored.
     */
    public DispatchAction(Mutex owner, LockWaiter source) {
        this.kind = 15;
        this.target = owner;
    }
}
