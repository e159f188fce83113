// Stand-in for a library result completion (renamed; not served here).
package app.platform;

public final class ResultCompletion {
}
