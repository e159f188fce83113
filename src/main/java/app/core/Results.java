/*
 * kotlin.Result's throwOnFailure for Java callers: a failed result rethrows its exception.
 */
package app.core;

public final class Results {
    private Results() {}

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
