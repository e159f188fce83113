// Stand-in for Flutter's FlutterApplicationInfo (renamed): where the Dart bundle is.
package loader;

public final class LoaderSettings {
    public final Object entryName;

    public LoaderSettings(Object entryName) {
        this.entryName = entryName;
    }
}
