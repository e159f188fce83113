/*
 * Suspend lambda that writes the delegate's byte buffer to a content Uri through the
 * ContentResolver. It then resolves the saved file's Uri and posts DispatchTask kind 0 on the main
 * looper. An IOException is logged and posted as kind 1 instead. The body has no suspension
 * points, so one invokeSuspend call does all the work.
 */
package app.plugin;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.core.Closeables;
import app.core.Results;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;

public final class SaveFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public SaveFileCoroutine(FilePickerDelegate filePickerDelegate, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.delegate = filePickerDelegate;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SaveFileCoroutine(this.delegate, this.uri, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invocation builds a fresh instance bound to the given continuation, then runs its
        // body at once with Unit.
        return ((SaveFileCoroutine)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        FilePickerDelegate owner = this.delegate;
        Context context = owner.activity;
        Results.throwOnFailure(result);
        try {
            byte[] bytes = owner.bytes;
            Intrinsics.checkNotNullParameter(context, "context");
            OutputStream outputStream = context.getContentResolver().openOutputStream(this.uri);
            // When openOutputStream returns null, nothing is written, yet the save is still
            // resolved and reported as successful.
            if(outputStream != null) {
                // With null bytes, the opened stream is closed without being written to.
                if(bytes != null) {
                    try {
                        outputStream.write(bytes);
                    } catch(Throwable e) {
                        // closeFinally closes the stream in the context of e, and e is rethrown.
                        // An IOException reaches the outer catch, while other throwables escape
                        // invokeSuspend.
                        Closeables.closeFinally(outputStream, e);
                        throw e;
                    }
                }

                outputStream.close();
            }

            Uri newFileUri = TaskFactory.resolveOutputUri(
                context,
                this.uri,
                this.delegate.fileName,
                this.delegate.extension);
            // Posting to the main looper makes onFileSaved run on the main thread, not the
            // coroutine's thread.
            new Handler(Looper.getMainLooper()).post(new DispatchTask(0, this.delegate, newFileUri));


        } catch(IOException e) {
            Log.e("FilePickerDelegate", "Error while saving file", e);
            new Handler(Looper.getMainLooper()).post(new DispatchTask(1, this.delegate, e));
        }

        return Unit.INSTANCE;
    }

    public final FilePickerDelegate delegate;
    public final Uri uri;
}
