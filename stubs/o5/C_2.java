// Stand-in for kotlinx.coroutines Deferred under an obfuscated name (kotlinx-coroutines, served).
package o5;

public interface C_2 {
    // getCompleted
    Object h();
}
