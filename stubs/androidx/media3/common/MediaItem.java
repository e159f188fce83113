// Stand-in for Media3 MediaItem and its configurations (androidx.media3.common; Google Maven AAR, not served here).
package androidx.media3.common;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Constructors here are public and take every field unchecked; in Media3 they are private and
 * items are made through MediaItem.Builder or fromUri.
 */
public class MediaItem {
    /** Where the item's media is. */
    public static class LocalConfiguration {
        public final Uri uri;
        public final String mimeType;
        public final Object drmConfiguration;
        public final List subtitleConfigurations;
        public final ImmutableList streamKeys;
        /** Image duration in milliseconds, or unset. */
        public final long imageDurationMs;

        public LocalConfiguration(Uri uri, String mimeType, Object drmConfiguration, List subtitleConfigurations,
                ImmutableList streamKeys, long imageDurationMs) {
            this.uri = uri;
            this.mimeType = mimeType;
            this.drmConfiguration = drmConfiguration;
            this.subtitleConfigurations = subtitleConfigurations;
            this.streamKeys = streamKeys;
            this.imageDurationMs = imageDurationMs;
        }
    }

    public static class ClippingConfiguration {
        /** Start 0, end of stream. */
        public static class Builder {
            public long startPositionMs = 0L;
            public long endPositionMs = Long.MIN_VALUE;
        }

        public final long startPositionMs;
        public final long endPositionMs;

        public ClippingConfiguration(Builder builder) {
            startPositionMs = builder.startPositionMs;
            endPositionMs = builder.endPositionMs;
        }
    }

    public static class LiveConfiguration {
        /** Every value unset. */
        public static class Builder {
            public long targetOffsetMs = -9223372036854775807L;
        }

        public final long targetOffsetMs;

        public LiveConfiguration(Builder builder) {
            targetOffsetMs = builder.targetOffsetMs;
        }
    }

    public static class RequestMetadata {
        public static final RequestMetadata EMPTY = new RequestMetadata();
    }

    public final String mediaId;
    public final ClippingConfiguration clippingConfiguration;
    public final LocalConfiguration localConfiguration;
    public final LiveConfiguration liveConfiguration;
    public final MediaMetadata mediaMetadata;
    public final RequestMetadata requestMetadata;

    public MediaItem(String mediaId, ClippingConfiguration clippingConfiguration, LocalConfiguration localConfiguration,
            LiveConfiguration liveConfiguration, MediaMetadata mediaMetadata, RequestMetadata requestMetadata) {
        this.mediaId = mediaId;
        this.clippingConfiguration = clippingConfiguration;
        this.localConfiguration = localConfiguration;
        this.liveConfiguration = liveConfiguration;
        this.mediaMetadata = mediaMetadata;
        this.requestMetadata = requestMetadata;
    }
}
