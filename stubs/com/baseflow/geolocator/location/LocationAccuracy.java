// Stand-in for the geolocator plugin's LocationAccuracy (the pub.dev plugin is not served here).
package com.baseflow.geolocator.location;

public enum LocationAccuracy {
    lowest, low, medium, high, best, bestForNavigation
}
