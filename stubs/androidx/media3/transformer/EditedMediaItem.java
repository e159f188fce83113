// Stand-in for Media3 EditedMediaItem and its Builder (androidx.media3.transformer).
package androidx.media3.transformer;

import androidx.media3.common.MediaItem;
import androidx.media3.common.audio.SpeedProvider;

public class EditedMediaItem {
    public static class Builder {
        public MediaItem mediaItem;
        public boolean removeAudio;
        public boolean removeVideo;
        public long durationUs = -9223372036854775807L;
        public int frameRate = -2147483647;
        public Effects effects = Effects.EMPTY;
        public SpeedProvider speedProvider = SpeedProvider.DEFAULT;
        public boolean speedApplied;
    }

    public final MediaItem mediaItem;
    public final boolean removeAudio;
    public final boolean removeVideo;
    public final long durationUs;
    public final int frameRate;
    public final Effects effects;
    public final SpeedProvider speedProvider;
    public final boolean speedApplied;

    /**
     * No check here that audio and video are not both removed or that mediaItem is set; Media3
     * rejects removing both and takes the MediaItem in the builder's constructor.
     */
    public EditedMediaItem(Builder builder) {
        mediaItem = builder.mediaItem;
        removeAudio = builder.removeAudio;
        removeVideo = builder.removeVideo;
        durationUs = builder.durationUs;
        frameRate = builder.frameRate;
        effects = builder.effects;
        speedProvider = builder.speedProvider;
        speedApplied = builder.speedApplied;
    }

    public Builder buildUpon() {
        Builder builder = new Builder();
        builder.mediaItem = mediaItem;
        builder.removeAudio = removeAudio;
        builder.removeVideo = removeVideo;
        builder.durationUs = durationUs;
        builder.frameRate = frameRate;
        builder.effects = effects;
        builder.speedProvider = speedProvider;
        builder.speedApplied = speedApplied;
        return builder;
    }
}
