// Stand-in for Media3 TransformationRequest and its Builder (androidx.media3.transformer).
package androidx.media3.transformer;

import androidx.media3.common.MimeTypes;

public class TransformationRequest {
    public static class Builder {
        public int hdrMode;
        public String audioMimeType;
        public String videoMimeType;

        public Builder setAudioMimeType(String audioMimeType) {
            // Neither setter checks the type, unlike Media3, which throws IllegalArgumentException
            // for a non-audio or non-video MIME type.
            this.audioMimeType = MimeTypes.normalizeMimeType(audioMimeType);
            return this;
        }

        public Builder setVideoMimeType(String videoMimeType) {
            this.videoMimeType = MimeTypes.normalizeMimeType(videoMimeType);
            return this;
        }

        public TransformationRequest build() {
            return new TransformationRequest(hdrMode, audioMimeType, videoMimeType);
        }
    }

    public final int hdrMode;
    public final String audioMimeType;
    public final String videoMimeType;

    public TransformationRequest(int hdrMode, String audioMimeType, String videoMimeType) {
        this.hdrMode = hdrMode;
        this.audioMimeType = audioMimeType;
        this.videoMimeType = videoMimeType;
    }

    public Builder buildUpon() {
        Builder builder = new Builder();
        builder.hdrMode = hdrMode;
        builder.audioMimeType = audioMimeType;
        builder.videoMimeType = videoMimeType;
        return builder;
    }
}
