// Stand-in for the geolocator plugin's ErrorCodes enum (renamed; the plugin is not served here).
package d2;

public enum b_2 {
    errorWhileAcquiringPosition
}
