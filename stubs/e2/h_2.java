// Stand-in for the geolocator plugin's LocationAccuracy (renamed; the pub.dev plugin is not served here).
package e2;

public enum h_2 {
    lowest, low, medium, high, best, bestForNavigation
}
