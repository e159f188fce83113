// Stand-in for androidx.concurrent CallbackToFutureAdapter.Resolver (renamed; Google Maven jar, not served here).
package e0;

public interface j_2 {
    Object h(i completer);
}
