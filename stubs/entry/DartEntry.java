// Stand-in for Flutter's DartExecutor.DartEntrypoint (renamed; the embedding is not served here).
package entry;

public final class DartEntry {
    public final String bundlePath;
    public final String function;

    public DartEntry(String bundlePath, String function) {
        this.bundlePath = bundlePath;
        this.function = function;
    }
}
