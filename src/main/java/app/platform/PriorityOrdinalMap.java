/*
 * Maps the ordinals of lowest, low and medium to switch cases 1 to 3, leaves every other constant
 * at 0, and ignores NoSuchFieldError when a constant is missing at runtime.
 */
package app.platform;

import com.baseflow.geolocator.location.LocationAccuracy;

/** Ordinal-to-case lookup table for switches over the enum's constants. */
public abstract class PriorityOrdinalMap {

    public static final int[] PRIORITY_SWITCH_MAP = new int[LocationAccuracy.values().length];

    static {
        try {
            PRIORITY_SWITCH_MAP[LocationAccuracy.lowest.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PRIORITY_SWITCH_MAP[LocationAccuracy.low.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PRIORITY_SWITCH_MAP[LocationAccuracy.medium.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
