/*
 * The shared ML Kit component logger.
 */
package app.core;

import diagnostics.ComponentLogger;

public final class MlLogs {
    public static final ComponentLogger logger = new ComponentLogger("MlKit");

    private MlLogs() {}
}
