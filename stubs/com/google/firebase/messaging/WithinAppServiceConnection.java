// Stand-in for Firebase Messaging WithinAppServiceConnection (Google Maven AAR, not served here): a bind request, the intent and its completion.
package com.google.firebase.messaging;

import android.content.Intent;

public final class WithinAppServiceConnection {
    public static final class BindRequest {
        public interface Completion {
            void trySetResult(Object result);
        }

        public final Intent intent;
        public final Completion taskCompletionSource;

        public BindRequest(Intent intent, Completion taskCompletionSource) {
            this.intent = intent;
            this.taskCompletionSource = taskCompletionSource;
        }
    }
}
