/*
 * Implements a one-argument callback whose body is chosen by kind when it is built, with invoke
 * casting target, argument and its input to whatever that case expects. Most cases are completion
 * handlers that get a Throwable, which is null on success. They either pass the outcome on to
 * another job or task, or drop a registration under the owner's lock. Case 0 edits a preferences
 * object, and case 1 merges configs for an item. If kind and the object types do not match, invoke
 * fails with ClassCastException.
 */
package app.camera.lambdas;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.datastore.preferences.core.MutablePreferences;
import F.M0_2;

import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.UseCaseConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import coroutines.CompletableDeferredValue;
import coroutines.CompletionJob;
import coroutines.DeferredJob;
import coroutines.DeferredValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import v.U0_2;
import v.f0_2;

// Function adapter: kind picks the body that invoke runs; target and argument hold its captured
// values.
public final class CompletionAction implements Function1<Object, Object> {
    /**
     * Values 0 through 6 select the matching case, and any other value, negative ones included,
     * runs the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public CompletionAction(int kind, Object target, Object argument) {
        this.kind = kind; this.target = target; this.argument = argument;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch (kind) {
            case 0: {
                RequestKeys owner = (RequestKeys) this.target;
                String uuid = (String) this.argument;
                // The uuid is written under UUID_KEY first, so the preferences handed to
                // owner.update already carry it.
                MutablePreferences mutablePreferences = (MutablePreferences) arg0;
                // This fails with NullPointerException when owner is null, before any preference
                // is written.
                owner.getClass();
                mutablePreferences.set(RequestKeys.UUID_KEY, uuid);
                owner.update(mutablePreferences, uuid);
                return null;
            }
            case 1: {
                HashMap configsByItem = (HashMap) this.target;
                CameraInfoInternal liveDataHolder = (CameraInfoInternal) this.argument;
                M0_2 item = (M0_2) arg0;
                Intrinsics.checkNotNullParameter(item, "it");
                Object entry = configsByItem.get(item);
                // An item with no entry in the map is an error, not a skip.
                if (entry == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                R.e_2 pair = (R.e_2) entry;
                // Both halves of the looked-up pair go into item.o together with the captured
                // liveDataHolder, and the merged result is what invoke returns.
                UseCaseConfig merged = item.o(liveDataHolder, pair.a, pair.b);
                Intrinsics.checkNotNullExpressionValue(merged, "mergeConfigs(...)");
                return merged;
            }
            case 2: {
                coroutines.HandlerContext handlerHolder = (coroutines.HandlerContext) this.target;
                app.plugin.DispatchTask runnable = (app.plugin.DispatchTask) this.argument;
                // The error is ignored, so the runnable is removed however the completion ended.
                handlerHolder.handler.removeCallbacks(runnable);
                return Unit.INSTANCE;
            }
            case 3: {
                DeferredValue source = (DeferredValue) this.target;
                CompletableDeferredValue destination = (CompletableDeferredValue) this.argument;
                Throwable error = (Throwable) arg0;
                Intrinsics.checkNotNullParameter(source, "<this>");
                Intrinsics.checkNotNullParameter(destination, "destination");
                // A null error means the source finished normally and its getCompleted() value goes
                // to complete. Cancellation is tested before the general failure branch, so it
                // reaches cancel instead of completeExceptionally.
                if (error != null) {
                    if (error instanceof CancellationException) {
                        ((CompletionJob) destination).cancel((CancellationException) error);
                    } else {
                        ((DeferredJob) destination).completeExceptionally(error);
                    }
                } else {
                    Object value = source.getCompleted();
                    ((DeferredJob) destination).complete(value);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                CallbackToFutureAdapter.Completer taskCompletion = (CallbackToFutureAdapter.Completer) this.target;
                // getCompletedInternal() is read only on the success branch, after the deferred has
                // completed without error.
                CompletionJob deferred = (DeferredJob) this.argument;
                Throwable error = (Throwable) arg0;
                if (error != null) {
                    if (error instanceof CancellationException) {
                        taskCompletion.setCancelled();
                    } else {
                        taskCompletion.setException(error);
                    }
                } else {
                    taskCompletion.set(deferred.getCompletedInternal());
                }
                return Unit.INSTANCE;
            }
            case 5: {
                r.h_2 holder = (r.h_2) this.target;
                r.g_2 item = (r.g_2) this.argument;
                // The item is handed to holder.b.f whether or not an error arrived.
                holder.b.f(item);
                return Unit.INSTANCE;
            }
            case 6: {
                List list = (List) this.target;
                f0_2 owner = (f0_2) this.argument;
                Throwable error = (Throwable) arg0;
                // Every waiter gets the same outcome: the error through completeExceptionally, or
                // Unit.INSTANCE through complete on success.
                if (error != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        DeferredJob waiter = (DeferredJob) it.next();
                        waiter.completeExceptionally(error);
                    }
                } else {
                    for (CompletableDeferredValue waiter : (List<CompletableDeferredValue>) list) {
                        ((DeferredJob) waiter).complete(Unit.INSTANCE);
                    }
                }
                // The waiters leave owner.f only after all of them have been completed. Holding
                // owner.d keeps this removal from interleaving with other users of that lock.
                synchronized (owner.d) {
                    owner.f.removeAll(list);
                }
                return Unit.INSTANCE;
            }
            default: {
                U0_2 owner = (U0_2) this.target;
                CompletionJob job = (CompletionJob) this.argument;
                // The job is removed from owner.w under owner.k whatever error it finished with.
                synchronized (owner.k) {
                    owner.w.remove(job);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
