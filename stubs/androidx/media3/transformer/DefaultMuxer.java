// Stand-in for Media3 DefaultMuxer (androidx.media3.transformer): its Factory lists the sample types an MP4 takes.
package androidx.media3.transformer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DefaultMuxer {
    private DefaultMuxer() {}

    public static class Factory {
        public final SampleMimeTypes muxerFactory = new SampleMimeTypes();
    }

    public static final class SampleMimeTypes {
        /**
         * Fixed lists whatever the device's API level, whereas Media3's muxer support varies with
         * it.
         */
        public List getSupportedSampleMimeTypes(int trackType) {
            if (trackType == 1) {
                return Arrays.asList("audio/mp4a-latm", "audio/3gpp", "audio/amr-wb", "audio/opus", "audio/vorbis");
            }
            if (trackType == 2) {
                return Arrays.asList("video/avc", "video/hevc", "video/mp4v-es", "video/3gpp", "video/x-vnd.on2.vp9",
                        "video/av01");
            }
            return Collections.emptyList();
        }
    }
}
