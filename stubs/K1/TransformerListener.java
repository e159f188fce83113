// Stand-in for Media3 Transformer.Listener (androidx.media3.transformer; unnamed in the app): the export's end.
package K1;

public interface TransformerListener {
    void onCompleted(m_2 composition, String outputPath);

    void onError(m_2 composition, Exception error);
}
