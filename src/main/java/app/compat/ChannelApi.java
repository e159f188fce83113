/*
 * API-level guard run before each channel is built; the caller has already checked for API 26+,
 * so there is nothing left to prepare.
 */
package app.compat;

public final class ChannelApi {
    public static void prepare() {
    }
}
