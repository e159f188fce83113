/*
 * Immutable value holding one push event: user, event and call identifiers, an expiry, a status, a
 * video flag, caller details, a call-state proof, and message and chat text. Instances come from
 * the full constructor, or from the four-argument shortcut that fills in defaults for a plain
 * call. The static copy builds a new envelope that changes only the four caller-related fields.
 * equals and toString cover all twelve fields in declaration order, and hashCode folds in the same
 * twelve.
 */
package app.audio.bridge;

import app.dispatch.HashCombiner;

import kotlin.jvm.internal.Intrinsics;

public final class CallPushEnvelope {
    public final String event;
    public final String userUuid;
    public final String eventUuid;
    public final String callUuid;
    public final long expiresAt;
    public final String status;
    public final boolean video;
    public final String callerName;
    public final String callerEmployeeUuid;
    public final String callStateProof;
    public final String messageBody;
    public final String chatName;

    /**
     * Shortcut for a plain call: event is fixed to "call", video is false, and status, caller
     * fields, proof, message body and chat name are all empty strings.
     */
    public CallPushEnvelope(String userUuid, String eventUuid, String callUuid, long expiresAt) {
        this("call", userUuid, eventUuid, callUuid, expiresAt, "", false, "", "", "", "", "");
    }

    public CallPushEnvelope(String event, String userUuid, String eventUuid, String callUuid, long expiresAt, String status, boolean video, String callerName, String callerEmployeeUuid, String callStateProof, String messageBody, String chatName) {
        this.event = event;
        this.userUuid = userUuid;
        this.eventUuid = eventUuid;
        this.callUuid = callUuid;
        this.expiresAt = expiresAt;
        this.status = status;
        this.video = video;
        this.callerName = callerName;
        this.callerEmployeeUuid = callerEmployeeUuid;
        this.callStateProof = callStateProof;
        this.messageBody = messageBody;
        this.chatName = chatName;
    }

    // Each bit set in mask keeps the source's value instead of the given one.
    public static CallPushEnvelope copy(CallPushEnvelope source, boolean video, String callerName, String callerEmployeeUuid, String callStateProof, int mask) {
        // Only bits 0x40, 0x80, 0x100 and 0x200 are tested, for video, callerName,
        // callerEmployeeUuid and callStateProof in that order, and any other bit has no effect;
        // mask 0x240 keeps the source's video and callStateProof but takes the given callerName
        // and callerEmployeeUuid, while mask 0 takes all four arguments.
        boolean newVideo = (mask & 0x40) != 0 ? source.video : video;
        String newCallerName;
        if ((mask & 0x80) != 0) {
            newCallerName = source.callerName;
        } else {
            newCallerName = callerName;
        }
        String newCallerEmployeeUuid;
        if ((mask & 0x100) != 0) {
            newCallerEmployeeUuid = source.callerEmployeeUuid;
        } else {
            newCallerEmployeeUuid = callerEmployeeUuid;
        }
        String newCallStateProof;
        if ((mask & 0x200) != 0) {
            newCallStateProof = source.callStateProof;
        } else {
            newCallStateProof = callStateProof;
        }
        // The other eight fields always come from the source unchanged, so copy never alters
        // identifiers, expiry, status or message data.
        return new CallPushEnvelope(source.event, source.userUuid, source.eventUuid, source.callUuid, source.expiresAt, source.status, newVideo, newCallerName, newCallerEmployeeUuid, newCallStateProof, source.messageBody, source.chatName);
    }

    @Override
    public final boolean equals(Object other) {
        // After the identity shortcut, fields are compared one by one in declaration order and the
        // first mismatch returns false; expiresAt and video are primitives compared with !=.
        if (this == other) {
            return true;
        }
        if (!(other instanceof CallPushEnvelope)) {
            return false;
        }
        CallPushEnvelope envelope = (CallPushEnvelope) other;
        if (!Intrinsics.areEqual(this.event, envelope.event)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userUuid, envelope.userUuid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.eventUuid, envelope.eventUuid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.callUuid, envelope.callUuid)) {
            return false;
        }
        if (this.expiresAt != envelope.expiresAt) {
            return false;
        }
        if (!Intrinsics.areEqual(this.status, envelope.status)) {
            return false;
        }
        if (this.video != envelope.video) {
            return false;
        }
        if (!Intrinsics.areEqual(this.callerName, envelope.callerName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.callerEmployeeUuid, envelope.callerEmployeeUuid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.callStateProof, envelope.callStateProof)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.messageBody, envelope.messageBody)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chatName, envelope.chatName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash chains the fields with a multiplier of 31, starting with event and then folding
        // in userUuid and eventUuid through HashCombiner.
        int hash = HashCombiner.combine(HashCombiner.combine(this.event.hashCode() * 31, 31, this.userUuid), 31, this.eventUuid);
        String callUuid = this.callUuid;
        // callUuid is the only field null-checked here: a null contributes 0 before the next
        // multiplication by 31.
        int withCall = (hash + (callUuid == null ? 0 : callUuid.hashCode())) * 31;
        int withStatus = HashCombiner.combine((Long.hashCode(this.expiresAt) + withCall) * 31, 31, this.status);
        int result = HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine((Boolean.hashCode(this.video) + withStatus) * 31, 31, this.callerName), 31, this.callerEmployeeUuid), 31, this.callStateProof), 31, this.messageBody);
        // chatName is added last without a further multiplication, which closes the chain in the
        // same field order that equals uses.
        return this.chatName.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "CallPushEnvelope(event=" + this.event + ", userUuid=" + this.userUuid + ", eventUuid=" + this.eventUuid + ", callUuid=" + this.callUuid
                + ", expiresAt=" + this.expiresAt + ", status=" + this.status + ", video=" + this.video + ", callerName=" + this.callerName + ", callerEmployeeUuid="
                + this.callerEmployeeUuid + ", callStateProof=" + this.callStateProof + ", messageBody=" + this.messageBody + ", chatName=" + this.chatName + ")";
    }
}
