// Stand-in for Media3 AudioMixer.Factory (androidx.media3, renamed).
package S0;

public interface w_2 {
}
