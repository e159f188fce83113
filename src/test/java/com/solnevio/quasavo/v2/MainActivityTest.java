/*
 * Checks that launching MainActivity registers every platform channel the Dart side uses and that
 * solnevio/push answers systemUiStatus with a Boolean. Replies, which flattens each reply into a
 * list value, is shared with the other test classes.
 */
package com.solnevio.quasavo.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import engine.DartMessenger;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Replies that reach the Dart side. */
    static final class Replies implements MethodChannel.Result {
        /**
         * One entry per reply, in order; tests count the entries to catch a handler that answers
         * twice or never.
         */
        final List<Object> values = new ArrayList<>();
        public void success(Object result) { values.add(result); }
        /**
         * Only the error code is kept, as "error:CODE", so tests compare against a plain string.
         */
        public void error(String code, String message, Object details) { values.add("error:" + code); }
        public void notImplemented() { values.add("notImplemented"); }
    }

    @Test
    public void launchAttachesChannelsAndAnswersSystemUiStatus() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // containsAll, not equality, so registering further channels does not break the check.
        assertTrue(DartMessenger.allChannelNames().containsAll(List.of("solnevio/push", "solnevio/background-schedule",
                "solnevio/ringback", "solnevio/audio-route", "solnevio/app-update", "solnevio/push-events",
                "quasavo/media_compression")));
        Replies replies = new Replies();
        DartMessenger.call("solnevio/push", "systemUiStatus", null, replies);
        assertEquals(1, replies.values.size());
        // Only the type is checked; the value depends on the phone-account state of the test
        // device.
        assertTrue(replies.values.get(0) instanceof Boolean);
    }
}
