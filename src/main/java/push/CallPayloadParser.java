/*
 * The push parser under the name the messaging service uses; app.core.CallPushParser does the work.
 */
package push;

import app.core.CallPushParser;

public final class CallPayloadParser extends CallPushParser {
}
