// Stand-in for ML Kit common ModelType (Google Maven AAR, not served here).
package com.google.mlkit.common.sdkinternal;

public enum ModelType {
    UNKNOWN,
    BASE,
    TRANSLATE,
    AUTOML,
    CUSTOM,
    DIGITAL_INK
}
