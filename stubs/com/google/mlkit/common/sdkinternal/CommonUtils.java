// Stand-in for ML Kit common CommonUtils (Google Maven AAR, not served here).
package com.google.mlkit.common.sdkinternal;

import java.util.Locale;

public final class CommonUtils {
    private CommonUtils() {}

    public static String languageTagFromLocale(Locale locale) {
        return locale.toLanguageTag();
    }
}
