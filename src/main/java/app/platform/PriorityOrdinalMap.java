/*
 * Maps the ordinals of lowest, low and medium to switch cases 1 to 3, leaves every other constant
 * at 0, and ignores NoSuchFieldError when a constant is missing at runtime.
 */
package app.platform;

import e2.h_2;

/** Ordinal-to-case lookup table for switches over the enum's constants. */
public abstract class PriorityOrdinalMap {

    public static final int[] PRIORITY_SWITCH_MAP = new int[h_2.values().length];

    static {
        try {
            PRIORITY_SWITCH_MAP[h_2.lowest.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PRIORITY_SWITCH_MAP[h_2.low.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PRIORITY_SWITCH_MAP[h_2.medium.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
