// Stand-in for kotlinx.coroutines CompletableDeferred under an obfuscated name (kotlinx-coroutines, served).
package o5;

public interface o_2 extends C_2 {
}
