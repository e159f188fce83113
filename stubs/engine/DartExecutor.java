// Stand-in for Flutter's DartExecutor (the embedding is not served here): it holds the engine's messenger and records the
// entrypoint it was asked to run, as no Dart VM runs here.
package engine;

import android.util.Log;

import entry.DartEntry;

import java.util.List;

public final class DartExecutor {
    public final DartMessenger binaryMessenger = new DartMessenger();
    public DartEntry entrypoint;

    public void run(DartEntry entry, List<String> args) {
        if (entrypoint != null) {
            Log.w("DartExecutor", "Attempted to run a DartExecutor that is already running.");
            return;
        }
        entrypoint = entry;
        binaryMessenger.entrypoint = entry.function;
        Log.i("DartExecutor", "Executing Dart entrypoint: " + entry.function + ", bundle " + entry.bundlePath);
    }
}
