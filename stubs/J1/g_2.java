// Stand-in for Media3 AssetLoader.Factory (androidx.media3.transformer, renamed).
package J1;

public interface g_2 {
}
