// Stand-in for emoji2's default config lookup of a system emoji-font provider (renamed; Google Maven, not served here).
package app.fonts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.provider.FontRequest;

import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import java.util.Collections;

public final class FontProviderFinder {
    public final FontRequestEmojiCompatConfig.FontRequestMetadataLoader loader;

    private FontProviderFinder(FontRequestEmojiCompatConfig.FontRequestMetadataLoader loader) {
        this.loader = loader;
    }

    /** Null when no system app provides the emoji font. */
    public static FontProviderFinder find(Context context) {
        for (ResolveInfo info : context.getPackageManager()
                .queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)) {
            ProviderInfo provider = info.providerInfo;
            if (provider != null && provider.applicationInfo != null
                    && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                // Passes no certificates, where emoji2's default config fills them from the
                // provider package's signing signatures.
                FontRequest request = new FontRequest(provider.authority, provider.packageName,
                        "emojicompat-emoji-font", Collections.emptyList());
                return new FontProviderFinder(new FontRequestEmojiCompatConfig.FontRequestMetadataLoader(context, request));
            }
        }
        return null;
    }
}
