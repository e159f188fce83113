// Stand-in for the geolocator plugin's ErrorCodes enum (the plugin is not served here).
package com.baseflow.geolocator.errors;

public enum ErrorCodes {
    errorWhileAcquiringPosition
}
