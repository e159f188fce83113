// Stand-in for Media3 AudioMixer (androidx.media3.transformer): its Factory.
package androidx.media3.transformer;

public interface AudioMixer {
    interface Factory {
    }
}
