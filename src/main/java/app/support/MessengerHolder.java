/*
 * Holds a messenger together with the shared MessageStore instance, so every holder refers to the
 * same store.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import messaging.MessageStore;

public final class MessengerHolder {
    public final messaging.Messenger messenger;
    public final MessageStore store;

    public MessengerHolder(messaging.Messenger messenger) {
        Intrinsics.checkNotNullParameter(messenger, "messenger");
        this.messenger = messenger;
        this.store = MessageStore.INSTANCE;
    }
}
