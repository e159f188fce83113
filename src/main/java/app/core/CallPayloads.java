/*
 * The push parser under the name the method-call handler uses; CallPushParser does the work.
 */
package app.core;

public final class CallPayloads extends CallPushParser {
}
