// Stand-in for Flutter's PluginRegistry.RequestPermissionsResultListener (io.flutter.plugin.common, renamed).
package J4;

public interface u_2 {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
