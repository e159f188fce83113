// Stand-in for Media3 DefaultEncoderFactory and its Builder under one name (androidx.media3.transformer).
package androidx.media3.transformer;

import android.content.Context;

public class DefaultEncoderFactory {
    public final Context context;
    /**
     * Both requested settings start null here, not at Media3's DEFAULT settings.
     */
    public VideoEncoderSettings requestedVideoEncoderSettings;
    public AudioEncoderSettings requestedAudioEncoderSettings;

    public DefaultEncoderFactory(Context context) {
        this.context = context;
    }

    public DefaultEncoderFactory(DefaultEncoderFactory builder) {
        this.context = builder.context;
        this.requestedVideoEncoderSettings = builder.requestedVideoEncoderSettings;
        this.requestedAudioEncoderSettings = builder.requestedAudioEncoderSettings;
    }
}
